/*
 * Stand-in for com.google.android.gms.maps (Google Maps Android API) which cannot be had here:
 * only the AndroidX-based play-services-maps is served, and it cannot sit beside the support library.
 * The map object: it records the markers added and the camera target, and asks its
 * view to redraw after each change.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private final Runnable onChange;

    GoogleMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        onChange.run();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        onChange.run();
    }

    List<Marker> getMarkers() {
        return markers;
    }

    LatLng getCameraTarget() {
        return cameraTarget;
    }
}
