/*
 * Reports the outbound ticket result to the server. run() builds a POST body from the activity's
 * credentials and the five strings in params, logs it with the two password fields removed, and
 * adds it to the activity's shared Volley queue. The inline listener reads Error.Code and
 * Error.Description, and also Result.UpdatedID when the description is "Success". It then hides
 * the loader and logs the response whatever was parsed. The error listener hides the loader too.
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

class UpdateOBTicketStatusRunnable implements Runnable {
    final MakePaymentActivity.UpdateOBTicketStatus obStatus;

    /**
     * Holds positional values sent as BookingId, OBTicketStatus, OBTicketPNR, OBTicketBookingID
     * and OBBookError. At least five entries are needed, or params[n] throws
     * ArrayIndexOutOfBoundsException, which the catch below does not handle.
     */
    final String[] params;

    UpdateOBTicketStatusRunnable(MakePaymentActivity.UpdateOBTicketStatus obStatus, String[] params) {
        this.obStatus = obStatus;
        this.params = params;
    }

    @Override
    public void run() {
        try {

            JSONObject TicketParam = new JSONObject();
            TicketParam.put("UserID",  obStatus.activity.constantUrl.USERID);
            TicketParam.put("UserType",  obStatus.activity.constantUrl.USERTYPE);
            TicketParam.put("AppID",  obStatus.activity.constantUrl.APPID);
            TicketParam.put("AppPassword",  obStatus.activity.constantUrl.APPPASSWORD);
            TicketParam.put("ClientId",  obStatus.activity.constantUrl.CLIENTID);
            TicketParam.put("UserName",  obStatus.activity.constantUrl.USERNAME);
            TicketParam.put("Password",  obStatus.activity.constantUrl.PASSWORD);
            TicketParam.put("BookingId", params[0]);
            TicketParam.put("OBTicketStatus", params[1]);
            TicketParam.put("OBTicketPNR", params[2]);
            TicketParam.put("OBTicketBookingID", params[3]);
            TicketParam.put("OBBookError", params[4]);
            // credentials are kept out of the log
            JSONObject loggedParam = new JSONObject(TicketParam.toString());
            loggedParam.remove("AppPassword");
            loggedParam.remove("Password");
            Log.e("UpdateOBTicketparama", String.valueOf(loggedParam));

            Log.e("jonstring", String.valueOf(TicketParam.toString().isEmpty()));

            JsonObjectRequest jsonObjectRequet = new JsonObjectRequest(Request.Method.POST,  obStatus.activity.constantUrl.UpdateOBTicketStatus, TicketParam, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject responseObj = response.getJSONObject("Error");
                        String errCode = responseObj.getString("Code");
                        String errDesc = responseObj.getString("Description");
                        // Description, not Code, decides the branch, compared case-insensitively
                        // with "Success". Result is read only in that case, so a response with any
                        // other description needs no Result object.
                        if (errDesc.equalsIgnoreCase("Success")) {
                            JSONObject result = response.getJSONObject("Result");
                            String updatedId = result.getString("UpdatedID");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    //hide Loader
                    obStatus.activity.hideLoader();
                    Log.e("UpdateOBTicketresponse", response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure after the retries only hides the loader and logs the error.
                    obStatus.activity.hideLoader();
                    Log.e("UpdateOBTicketerror1", error.toString());
                }
            });
            RequestQueue requestQueue = obStatus.activity.getSharedRequestQueue();
            // Uses the same 30000 ms timeout and single default retry as the inbound update. Under
            // the 1.0 multiplier, the retry's timeout grows to 60000 ms.
            RetryPolicy policy = new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f);
            jsonObjectRequet.setRetryPolicy(policy);
            // Clears the shared queue's whole cache, so entries cached by other requests on this
            // queue are dropped as well.
            requestQueue.getCache().clear();
            requestQueue.add(jsonObjectRequet);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
