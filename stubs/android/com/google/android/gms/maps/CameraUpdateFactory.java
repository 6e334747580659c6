/*
 * Stand-in for com.google.android.gms.maps (Google Maps Android API) which cannot be had here:
 * only the AndroidX-based play-services-maps is served, and it cannot sit beside the support library.
 * Builds camera moves.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
