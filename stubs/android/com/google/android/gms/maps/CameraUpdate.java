/*
 * Stand-in for com.google.android.gms.maps (Google Maps Android API) which cannot be had here:
 * only the AndroidX-based play-services-maps is served, and it cannot sit beside the support library.
 * A camera move: the point the camera is to centre on.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
