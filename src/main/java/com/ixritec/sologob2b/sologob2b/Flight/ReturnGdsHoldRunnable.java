/*
 * Builds and sends the POST that places a GDS hold for the return flight. run() parses the
 * activity's returnJson as the passenger array and combines it with the account credentials from
 * constantUrl and the return leg's SrdvType, SrdvIndex, TraceId and ResultIndex. It then queues a
 * Volley JsonObjectRequest to the GdsHold endpoint. The reply goes to
 * ReturnGdsHoldResponseListener, which reaches the activity through this runnable's hold field; a
 * network error only hides the loader and logs.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.ixritec.sologob2b.sologob2b.ConstantUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReturnGdsHoldRunnable implements Runnable {
    /**
     * This is shared with ReturnGdsHoldResponseListener, which reads hold.activity for every
     * follow-up call.
     */
    final MakePaymentActivity.ReturnGdsHold hold;

    ReturnGdsHoldRunnable(MakePaymentActivity.ReturnGdsHold returnGdsHold) {
        this.hold = returnGdsHold;
    }

    @Override
    public void run() {

        try {
            String HoldBook = hold.activity.returnJson;
            // returnJson must be JSON array text; otherwise the JSONException is caught below,
            // nothing is sent and the loader is left as it was.
            JSONArray HoldBookArray = new JSONArray(HoldBook);
            Log.e("returnJson",hold.activity.returnJson);
            JSONObject hold_book_param = new JSONObject();

            hold_book_param.put("UserID",  hold.activity.constantUrl.USERID);
            hold_book_param.put("UserType", hold.activity.constantUrl.USERTYPE);
            hold_book_param.put("AppID", hold.activity.constantUrl.APPID);
            hold_book_param.put("AppPassword", hold.activity.constantUrl.APPPASSWORD);
            hold_book_param.put("ClientId", hold.activity.constantUrl.CLIENTID);
            hold_book_param.put("UserName", hold.activity.constantUrl.USERNAME);
            hold_book_param.put("Password", hold.activity.constantUrl.PASSWORD);
            hold_book_param.put("SrdvType",hold.activity.ReturnSrdvType);
            hold_book_param.put("SrdvIndex", hold.activity.ReturnSrdvIndex);
            // The Return* identifiers are sent rather than the outbound TraceId and ResultIndex;
            // the listener later passes the same ReturnTraceId to ReturnGdsTicket.
            hold_book_param.put("TraceId", hold.activity.ReturnTraceId);
            hold_book_param.put("ResultIndex", hold.activity.ReturnResultIndex);
            hold_book_param.put("Passengers", HoldBookArray);
            Log.e("Passengers",String.valueOf(HoldBookArray));
            Log.e("jonstring", String.valueOf(hold_book_param.toString().isEmpty()));

            // A new queue is created on every run, using the activity as its Context.
            RequestQueue queue = Volley.newRequestQueue(hold.activity);
            final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    hold.activity.constantUrl.GdsHold, hold_book_param,
                    new ReturnGdsHoldResponseListener(this), error -> {
                hold.activity.hideLoader();
                Log.e("error1", error.toString());
            });

            int socketTimeout = ConstantUrl.MY_SOCKET_TIMEOUT_MS; // 120 seconds
            // With Volley's default of one retry and a multiplier of 1, a timed-out hold is sent
            // once more, and the timeout doubles from 120000 ms to 240000 ms for that second try.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            jsonObjReq.setRetryPolicy(policy);
            queue.getCache().clear();
            // The listener is registered before add, so it is in place when the request finishes
            // and stops this queue's threads.
            queue.addRequestFinishedListener(request -> queue.stop());
            queue.add(jsonObjReq);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
