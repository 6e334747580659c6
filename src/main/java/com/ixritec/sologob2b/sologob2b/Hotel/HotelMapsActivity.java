/*
 * Hosts a SupportMapFragment from activity_hotel_maps, requests its map in onCreate, and in
 * onMapReady places a single titled marker at the fixed LatLng(-34, 151) and centres the camera on
 * it. No Intent data is read, so every launch shows the same point.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixritec.sologob2b.sologob2b.R;

public class HotelMapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_maps);

        // The cast relies on the layout's map id belonging to a SupportMapFragment; the callback
        // arrives later on onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng sydney = new LatLng(-34, 151);
        mMap.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));
        // moveCamera centres on the marker at once and keeps the default zoom.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
    }
}
