/*
 * Stand-in for com.google.android.gms.maps (Google Maps Android API) which cannot be had here:
 * only the AndroidX-based play-services-maps is served, and it cannot sit beside the support library.
 * Called back by SupportMapFragment.getMapAsync once the map object is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
