/*
 * Sets the main layout, puts FlightHomeFragment into flight_home_container and acts as that
 * fragment's interaction listener.
 */
package com.ixritec.sologob2b.sologob2b;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;

/**
 * Flight search home: hosts FlightHomeFragment, the flight search form.
 */
public class MainActivity extends AppCompatActivity implements FlightHomeFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A restored activity keeps its fragment, so the replace runs only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flight_home_container, FlightHomeFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Callbacks from the fragment are accepted and ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
