/*
 * Stand-in for com.google.android.gms.maps (Google Maps Android API) which cannot be had here:
 * only the AndroidX-based play-services-maps is served, and it cannot sit beside the support library.
 * A point given by latitude and longitude in degrees.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
