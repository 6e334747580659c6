/*
 * One static Volley queue, built lazily from the application context, carries every SMS request;
 * sendSms fills the form from ConstantUrl values and the given text.
 */
package com.ixritec.sologob2b.sologob2b.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends SMS notices through the SMS API handed out by getApiUrlData. Nothing waits for the answer.
 */
public class BaseClass {

    private static RequestQueue sQueue;

    /**
     * Synchronized so two threads cannot each build a queue; the application context keeps no
     * activity alive.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public BaseClass() {
    }

    public void sendSms(Context context, final String message, final String mobile) {
        // A null or blank number sends nothing.
        if (mobile == null || mobile.trim().isEmpty()) {
            return;
        }
        try {
            StringRequest request = new StringRequest(Request.Method.POST, ConstantUrl.SENDSMS,
                    response -> { }, error -> { }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("authkey", ConstantUrl.AUTHKEY);
                    params.put("sender", ConstantUrl.SENDORID);
                    params.put("mobile", mobile.trim());
                    params.put("message", message == null ? "" : message);
                    return params;
                }
            };
            getQueue(context).add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
