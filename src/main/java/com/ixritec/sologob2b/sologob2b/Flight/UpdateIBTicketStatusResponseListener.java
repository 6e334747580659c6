/*
 * Handles the response to the inbound ticket status update. It reads Error.Code and
 * Error.Description, then hides the activity's loader and logs the response.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateIBTicketStatusResponseListener implements Response.Listener<JSONObject> {
    final UpdateIBTicketStatusRunnable task;

    UpdateIBTicketStatusResponseListener(UpdateIBTicketStatusRunnable task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONObject responseObj = response.getJSONObject("Error");
            String errCode = responseObj.getString("Code");
            String errDesc = responseObj.getString("Description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // hiding loader
        task.ibStatus.activity.hideLoader();
        Log.e("UpdateIBTicketresponse", response.toString());
    }
}
