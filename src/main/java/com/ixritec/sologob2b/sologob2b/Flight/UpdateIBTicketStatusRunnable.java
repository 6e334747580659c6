/*
 * Reports the inbound ticket result to the server. run() builds a POST body from the activity's
 * credentials and the five strings in params, logs it with the two password fields removed, and
 * adds it to the activity's shared Volley queue. The response goes to
 * UpdateIBTicketStatusResponseListener and a failure goes to the inline error listener. Both of
 * them hide the activity's loader.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateIBTicketStatusRunnable implements Runnable {
    final MakePaymentActivity.UpdateIBTicketStatus ibStatus;

    /**
     * Holds five positional values sent as BookingId, IBTicketStatus, IBTicketPNR,
     * IBTicketBookingID and IBBookError. With fewer than five entries, params[n] throws
     * ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
     */
    final String[] params;

    UpdateIBTicketStatusRunnable(MakePaymentActivity.UpdateIBTicketStatus ibStatus, String[] params) {
        this.ibStatus = ibStatus;
        this.params = params;
    }

    @Override
    public void run() {
        try {

            JSONObject TicketParam = new JSONObject();
            TicketParam.put("UserID",  ibStatus.activity.constantUrl.USERID);
            TicketParam.put("UserType",  ibStatus.activity.constantUrl.USERTYPE);
            TicketParam.put("AppID",  ibStatus.activity.constantUrl.APPID);
            TicketParam.put("AppPassword",  ibStatus.activity.constantUrl.APPPASSWORD);
            TicketParam.put("ClientId", ibStatus.activity.constantUrl.CLIENTID);
            TicketParam.put("UserName", ibStatus.activity.constantUrl.USERNAME);
            TicketParam.put("Password", ibStatus.activity.constantUrl.PASSWORD);
            TicketParam.put("BookingId", params[0]);
            TicketParam.put("IBTicketStatus", params[1]);
            TicketParam.put("IBTicketPNR", params[2]);
            TicketParam.put("IBTicketBookingID", params[3]);
            TicketParam.put("IBBookError", params[4]);
            // credentials are kept out of the log
            JSONObject loggedParam = new JSONObject(TicketParam.toString());
            loggedParam.remove("AppPassword");
            loggedParam.remove("Password");
            Log.e("UpdateIBTicketparama", String.valueOf(loggedParam));

            Log.e("jonstring", String.valueOf(TicketParam.toString().isEmpty()));
            // The reply is handled by UpdateIBTicketStatusResponseListener, which hides
            // the loader.
            JsonObjectRequest jsonObjectRequet = new JsonObjectRequest(Request.Method.POST, ibStatus.activity.constantUrl.UpdateIBTicketStatus, TicketParam, new UpdateIBTicketStatusResponseListener(this), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure after the retries only hides the loader and logs the error.
                    ibStatus.activity.hideLoader();
                    Log.e("UpdateIBTicketerror", error.toString());
                }
            });
            // This is the activity's shared queue, unlike the one ReturnTicketLccRunnable builds,
            // so it is not stopped here.
            RequestQueue requestQueue = ibStatus.activity.getSharedRequestQueue();
            // Uses a 30000 ms timeout with Volley's default of one retry. With a backoff
            // multiplier of 1.0 the retry waits 60000 ms, so the same status POST can reach the
            // server twice.
            RetryPolicy policy = new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f);
            jsonObjectRequet.setRetryPolicy(policy);
            requestQueue.getCache().clear();
            requestQueue.add(jsonObjectRequet);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
