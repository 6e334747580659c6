/*
 * Shows a payment screen with a single row, the money-transfer booking, which opens the DMT main
 * activity in a new activity.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixritec.sologob2b.sologob2b.DMT.DMTMainActivity;
import com.ixritec.sologob2b.sologob2b.R;

public class Payment extends Fragment {
    LinearLayout dmt_booking;
    public Payment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_payment, container, false);

        dmt_booking = view.findViewById(R.id.dmt_booking);


        // The click starts the activity from the fragment, using its host activity as the Intent's
        // context.
        dmt_booking.setOnClickListener((v) -> {
                startActivity(new Intent(getActivity(), DMTMainActivity.class));
        });
        return view;
    }
}
