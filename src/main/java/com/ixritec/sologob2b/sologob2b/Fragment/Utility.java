/*
 * Inflates the utility menu layout and wires six tiles to activities, each started with no extras:
 * the recharge, gas, data card, electricity, DTH and landline tiles open RechargeActivity,
 * GasMainActivity, DataCardActivity, ElectryCItyMainActivity, DTHMainActivity and LandlineMain.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixritec.sologob2b.sologob2b.DTH.DTHMainActivity;
import com.ixritec.sologob2b.sologob2b.Datacard.DataCardActivity;
import com.ixritec.sologob2b.sologob2b.Electricity.ElectryCItyMainActivity;
import com.ixritec.sologob2b.sologob2b.Landline.LandlineMain;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeActivity;
import com.ixritec.sologob2b.sologob2b.gAS.GasMainActivity;

public class Utility extends Fragment {

    LinearLayout flight_booking,hotel_booking,bus_booking,holiday_booking,train_booking,cab_booking;
    LinearLayout Landline,dmt_booking, electricity_booking,recharge_activty,gas_booking,datacardbtn,dth_bookkng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the fragment manager attaches the returned view to container
        // itself.
        View view=inflater.inflate(R.layout.fragment_utility, container, false);

       
        // Field names differ from the layout ids: recharge_activty reads recharge_booking,
        // dth_bookkng reads dth_booking, datacardbtn reads datacard_booking and Landline reads
        // landline_booking; a missing id leaves the field null and its setOnClickListener call
        // throws.
        recharge_activty=(LinearLayout)view.findViewById(R.id.recharge_booking);
        gas_booking=(LinearLayout)view.findViewById(R.id.gas_booking);
        electricity_booking=(LinearLayout)view.findViewById(R.id.electricity_booking);
        dth_bookkng=(LinearLayout)view.findViewById(R.id.dth_booking);
        datacardbtn=(LinearLayout)view.findViewById(R.id.datacard_booking);
        Landline=(LinearLayout)view.findViewById(R.id.landline_booking);


        // Each tap starts a new activity on top of the host, which is not finished here.
        recharge_activty.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), RechargeActivity.class));
        });
        gas_booking.setOnClickListener(view12 -> {
            startActivity(new Intent(getActivity(), GasMainActivity.class));

        });
        datacardbtn.setOnClickListener(view13 -> {
            startActivity(new Intent(getActivity(), DataCardActivity.class));
        });

        electricity_booking.setOnClickListener(view14 -> {
            startActivity(new Intent(getActivity(), ElectryCItyMainActivity.class));
        });
        // This lambda reuses the parameter name view12 from the gas listener; each lambda has its
        // own scope, so the names don't clash.
        dth_bookkng.setOnClickListener(view12 -> {
            startActivity(new Intent(getActivity(), DTHMainActivity.class));
        });
        Landline.setOnClickListener(view15 -> {
            startActivity(new Intent(getActivity(), LandlineMain.class));
        });
        // The returned view becomes the fragment's content, with all six listeners already
        // attached.
        return view;
    }
}
