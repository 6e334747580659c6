package com.ixritec.sologob2b.sologob2b.Flight;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InternationalRoundTrip$SearchFlights$1$1 implements Response.ErrorListener {
    final InternationalRoundTrip$SearchFlights$1 parent;

    InternationalRoundTrip$SearchFlights$1$1(InternationalRoundTrip$SearchFlights$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loader is hidden so the screen is not left blocked. The error is only logged, never
        // shown.
        parent.this$1.this$0.hideLoader();
        Log.e("error", error.toString());
    }

}
