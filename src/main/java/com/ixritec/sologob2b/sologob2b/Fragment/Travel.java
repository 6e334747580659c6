/*
 * Inflates the travel menu layout and turns six of its tiles into launchers, each starting one
 * activity with no extras: the flight tile opens MainActivity, and the hotel, bus, holiday, train
 * and cab tiles open HotelHome, BusHome, HolidayMainActivity, TrainMainActivity and
 * CabMainActivity.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixritec.sologob2b.sologob2b.Bus.BusHome;
import com.ixritec.sologob2b.sologob2b.Cab.CabMainActivity;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelHome;
import com.ixritec.sologob2b.sologob2b.MainActivity;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.holiday.HolidayMainActivity;
import com.ixritec.sologob2b.sologob2b.train.TrainMainActivity;

public class Travel extends Fragment {
    LinearLayout flight_booking,hotel_booking,bus_booking,holiday_booking,train_booking,cab_booking;
    LinearLayout Landline,dmt_booking, electricity_booking,recharge_activty,gas_booking,datacardbtn,dth_bookkng;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would give the view a parent twice.
        View view=inflater.inflate(R.layout.fragment_travel, container, false);



        // Each id must exist in fragment_travel, or findViewById returns null and the matching
        // setOnClickListener call below throws.
        hotel_booking=(LinearLayout)view.findViewById(R.id.hotel_booking);
        flight_booking=(LinearLayout)view.findViewById(R.id.flight_booking);
        bus_booking=(LinearLayout)view.findViewById(R.id.bus_booking);
        holiday_booking=(LinearLayout)view.findViewById(R.id.holiday_booking);
        train_booking=(LinearLayout)view.findViewById(R.id.train_booking);
        cab_booking=(LinearLayout)view.findViewById(R.id.cab_booking);


        // Every listener only starts an activity with the hosting activity as context; nothing is
        // put in the intent and this fragment's host is not finished.
        flight_booking.setOnClickListener(view1 -> {

            startActivity(new Intent(getActivity(), MainActivity.class));

        });
        hotel_booking.setOnClickListener(view12 -> {
            startActivity(new Intent(getActivity(),HotelHome.class));

        });


        bus_booking.setOnClickListener(view13 -> {
            startActivity(new Intent(getActivity(),BusHome.class));

        });

        holiday_booking.setOnClickListener(view14 -> {
            startActivity(new Intent(getActivity(),HolidayMainActivity.class));

        });


        train_booking.setOnClickListener(view15 -> {
            startActivity(new Intent(getActivity(), TrainMainActivity.class));

        });

        cab_booking.setOnClickListener(view16 -> {
            startActivity(new Intent(getActivity(), CabMainActivity.class));

        });
        // The listeners are attached to views inside this returned view, so they live as long as
        // the fragment's view does.
        return view;


    }
}
