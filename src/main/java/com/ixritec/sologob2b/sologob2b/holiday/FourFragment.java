/*
 * Shows a holiday's terms and policy on one tab. It takes the HTML from its arguments and displays
 * it as plain text.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

public class FourFragment extends Fragment {
    TextView Policydetail;
    HolidayDetailModel holidayDetailModel;
    String policydata;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_four, container, false);
        // The arguments come from newInstance. A fragment created without them gets null from
        // getArguments and fails here.
        policydata=getArguments().getString("policydata");

        Policydetail=rootView.findViewById(R.id.policy);

       // toString drops the spans that Html.fromHtml builds, so the tags are removed and only
       // unformatted text is shown.
       Policydetail.setText(Html.fromHtml(policydata).toString());

        return rootView;
    }

    public static FourFragment newInstance(int someInt, String policydata) {
        FourFragment fragment = new FourFragment();
        Bundle bundlwe = new Bundle();
        bundlwe.putInt("someInt", someInt);
        bundlwe.putString("policydata",policydata);
        fragment.setArguments(bundlwe);

        return fragment;
    }
}
