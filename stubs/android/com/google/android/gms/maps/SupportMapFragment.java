/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Maps Android API) which cannot
 * be had here: only the AndroidX-based play-services-maps is served, and it cannot sit beside the
 * support library. A support Fragment whose view draws the map's markers around the camera target
 * (Web Mercator at a fixed zoom) on a plain background, without map tiles.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Draws a plain grid and pins instead of map tiles and takes no touch gestures, so unlike the
 * library's fragment the map cannot be panned or zoomed.
 */
public class SupportMapFragment extends Fragment {

    /**
     * Scale is fixed at zoom 14, 256 pixels times 2^14 across the world, and no camera zoom is
     * read.
     */
    private static final double WORLD_PIXELS = 256.0 * (1 << 14);

    private MapCanvasView mapView;
    private final GoogleMap googleMap = new GoogleMap(new Runnable() {
        @Override
        public void run() {
            if (mapView != null) {
                mapView.invalidate();
            }
        }
    });

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapCanvasView(inflater.getContext(), googleMap);
        return mapView;
    }

    @Override
    public void onDestroyView() {
        mapView = null;
        super.onDestroyView();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(googleMap);
            }
        });
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180.0) / 360.0 * WORLD_PIXELS;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, p.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD_PIXELS;
    }

    static class MapCanvasView extends ImageView {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MapCanvasView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            this.density = context.getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.rgb(0xE5, 0xEC, 0xE0));
            setContentDescription("Map");
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(Color.rgb(0xC8, 0xD2, 0xC4));
            float step = 40 * density;
            for (float x = 0; x < w; x += step) {
                canvas.drawLine(x, 0, x, h, paint);
            }
            for (float y = 0; y < h; y += step) {
                canvas.drawLine(0, y, w, y, paint);
            }
            LatLng centre = map.getCameraTarget();
            double cx = mercatorX(centre);
            double cy = mercatorY(centre);
            paint.setTextSize(12 * density);
            for (Marker marker : map.getMarkers()) {
                float x = (float) (w / 2.0 + (mercatorX(marker.getPosition()) - cx) * density);
                float y = (float) (h / 2.0 + (mercatorY(marker.getPosition()) - cy) * density);
                if (x < 0 || y < 0 || x > w || y > h) {
                    continue;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
                canvas.drawCircle(x, y - 10 * density, 7 * density, paint);
                canvas.drawLine(x, y - 10 * density, x, y, paint);
                if (marker.getTitle() != null) {
                    paint.setColor(Color.rgb(0x21, 0x21, 0x21));
                    // Titles are always drawn beside the pin, while the library shows a title only
                    // in the info window of a tapped marker.
                    canvas.drawText(marker.getTitle(), x + 10 * density, y - 6 * density, paint);
                }
            }
        }
    }
}
