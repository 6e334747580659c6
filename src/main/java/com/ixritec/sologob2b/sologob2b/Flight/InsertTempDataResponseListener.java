/*
 * Reads the reply to an InsertTempData save. When Error.Description equals "Success", ignoring
 * case, it writes that description into the activity's preferences editor under
 * "InsertTempDataStatus" and commits it.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class InsertTempDataResponseListener implements Response.Listener<JSONObject> {
    final MakePaymentActivity.InsertTempData data;

    InsertTempDataResponseListener(MakePaymentActivity.InsertTempData insertTempData) {
        this.data = insertTempData;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            String Code,Description;
            JSONObject  Error=response.getJSONObject("Error");
            Code=Error.getString("Code");
            Description=Error.getString("Description");
            // Only Description decides success, but Code must also be present, or the
            // JSONException skips the preference write.
            if (Description.equalsIgnoreCase("Success")){
                data.activity.editor.putString("InsertTempDataStatus",Description);
                // commit writes before Result is read, so a missing Result or TempDataID still
                // leaves the status saved.
                data.activity.editor.commit();
                JSONObject Result=response.getJSONObject("Result");
                String TempDataID=Result.getString("TempDataID");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("MInsertTempDataresponse", response.toString());
    }
}
