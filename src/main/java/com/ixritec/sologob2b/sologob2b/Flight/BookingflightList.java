/*
 * Hosts the flight results fragment and picks it from the "roundtrip" and "onetrip" boolean extras
 * of the starting intent. A one-way fragment is put in the frame first. It is then replaced by a
 * round-trip fragment when "roundtrip" is true, which takes precedence over "onetrip". When only
 * "onetrip" is true, a fresh one-way fragment replaces it instead. Passenger counts are read from
 * string extras and a private preferences file is opened, but the fragments are created with no
 * arguments here.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

/**
 * Implements both fragments' interaction listeners so either fragment can be attached; the shared
 * callback does nothing.
 */
public class BookingflightList extends AppCompatActivity
        implements OneWayFragment.OnFragmentInteractionListener,
         RoundTripFragment.OnFragmentInteractionListener {

    Fragment fragment=null;
    FrameLayout frameLayout;
    boolean roundtrip,onetrip;
    Intent intent;
    public static final String PREFERENCE="BookingflightList";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    TextView from_fullname,to_fullname,from_shortname,to_shortname,no_ofadult,no_ofchild,no_ofinfants;
    String adult,child,infants;
    LinearLayout onetrip_datelay,roundtrip_datelay,search_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_bookingflight_list);
        getSupportActionBar().hide();
        frameLayout=(FrameLayout)findViewById(R.id.framelayout);
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        // Ensures the frame holds a fragment even when neither extra is true.
        fragmentTransaction.replace(R.id.framelayout,OneWayFragment.newInstance());
        fragmentTransaction.commit();
        intent=getIntent();
        preferences=getSharedPreferences(PREFERENCE, MODE_PRIVATE);
        editor=preferences.edit();
        roundtrip=intent.getBooleanExtra("roundtrip",false);
        onetrip=intent.getBooleanExtra("onetrip",false);
        // Counts arrive as strings under "noofadult", "noofchild" and "noofinfants"; each is null
        // when its extra is absent.
        adult=intent.getStringExtra("noofadult");
        child=intent.getStringExtra("noofchild");
        infants=intent.getStringExtra("noofinfants");
        if(roundtrip){
            fragment=RoundTripFragment.newInstance();
        }
        else if(onetrip){
            fragment=OneWayFragment.newInstance();
        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.framelayout, fragment);
            transaction.commit();
        }
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
