/*
 * Handles a failed round-trip search request, whether a network error or a timeout. It logs the
 * error, shows a toast, then opens a no-flights dialog built from a layout. The
 * RoundTripSearchRunnable it holds supplies the activity used for both loaders and the dialog.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

class RoundTripSearchErrorListener implements Response.ErrorListener {
    final RoundTripSearchRunnable parent;

    RoundTripSearchErrorListener(RoundTripSearchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both loaders are hidden so the screen is not left blocked, and the user is told that no
        // flights came back.
        parent.searchFlights.activity.hideLoader();
        ConstantUrl.hideLoader();
        Log.e("error", error.toString());
        Toast.makeText(parent.searchFlights.activity, "No Flights Available", Toast.LENGTH_SHORT).show();
        AlertDialog.Builder alertbox = new AlertDialog.Builder(parent.searchFlights.activity, R.style.MaterialDialogSheet);
        // The view is inflated with a null parent, so the layout params of the root are not
        // applied when the dialog hosts it.
        View mView = LayoutInflater.from(parent.searchFlights.activity).inflate(R.layout.flights_notavailble_layout, null);
        alertbox.setView(mView);
        final AlertDialog dialog = alertbox.create();
        // A tap anywhere on the inflated view dismisses the dialog. The dialog reference is final
        // so this listener can capture it.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
