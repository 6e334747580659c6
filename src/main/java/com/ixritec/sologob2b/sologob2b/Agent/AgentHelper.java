/*
 * Sends credentialed JSON POST requests to the agent and API servers for agent data, service
 * fares, balance deductions and balance logs, and works out flight and hotel customer fares on the
 * device from markup settings kept in the session. Each request method builds a body from the
 * ConstantUrl credentials plus its own fields. It sends the body through one lazily created
 * RequestQueue with a 10-second timeout and hands the response text to the caller's
 * VolleyCallback. The two calculation methods run synchronously. Each reads a markup JSON string
 * from SessionManagement, takes a discount off the publish fare, adds DSA and agent markups, and
 * returns a JSON string of rounded amounts.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request carries the four credential fields from ConstantUrl. Responses reach the caller
 * only as raw JSON text through onSuccess. A request that fails on the network reaches it there
 * too, as a refusal with no Result (see failure), except the configuration call, whose caller
 * stores what it gets.
 */
public class AgentHelper {
    /**
     * Sent in every agent-specific body, keyed "AgentID" in getData and deductAgentBalance and
     * "agentId" in the other calls; the server must receive the exact key each endpoint expects.
     */
    public String agentId;
    private Context ctx;
    JSONObject dataArray = new JSONObject();
    private RequestQueue dataRequestQueue;
    /**
     * Replaced with a fresh instance on every fare calculation, built from the application context
     * that FacebookSdk holds rather than from ctx.
     */
    SessionManagement sessionManagement;
    /**
     * getRechargeFare is the only call that sends this.
     */
    public String distributorId;
    /**
     * Built once per helper from the constructor's context; it supplies both the credential fields
     * and the base URLs of every request.
     */
    private final ConstantUrl constantUrl;

    /**
     * Only stores the identifiers; the request queue is not created until the first request is
     * sent.
     */
    public AgentHelper(Context context, String agentId, String distributorId) {
        this.agentId = agentId;
        this.ctx = context;
        this.distributorId = distributorId;
        this.constantUrl = new ConstantUrl(context);
    }

    /**
     * A network failure in the shape of the server's own refusals: an Error whose code is not "0",
     * and no Result.
     */
    private static String failure(VolleyError error) {
        // Both "Code" and "ErrorCode" are set to "1", so a caller that checks either one sees a
        // non-zero code, and the Volley error text fills both message fields.
        try {
            return new JSONObject().put("Error", new JSONObject().put("Code", "1").put("ErrorCode", "1")
                    .put("Description", error.toString()).put("ErrorMessage", error.toString())).toString();
        } catch (JSONException e) {
            // Returning "{}" means the callback still receives parseable JSON text if building the
            // error object fails.
            return "{}";
        }
    }

    /**
     * Created on first use and then reused, so every later call shares the same queue and its
     * worker threads.
     */
    private RequestQueue getRequestQueue() {
        if (dataRequestQueue == null) {
            dataRequestQueue = Volley.newRequestQueue(ctx);
        }
        return dataRequestQueue;
    }




    /**
     * Asks for the stored record of this agent; the server's reply is passed on unparsed.
     */
    public void getData(final VolleyCallback volleyCallback) {
        JSONObject requestBody = new JSONObject();

        // If a put fails, the exception is only printed and the request still goes out with
        // whatever fields were added before the failure.
        try {
            requestBody.put("UserID", constantUrl.USERID );
            requestBody.put("UserType", constantUrl.USERTYPE );
            requestBody.put("AppID", constantUrl.APPID );
            requestBody.put("AppPassword", constantUrl.APPPASSWORD );
            requestBody.put("AgentID", this.agentId );
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        final String URL = constantUrl.AGENT_DB_URL + "AgentDataByAgentID";
        final Response.Listener<JSONObject> responseListener = response -> {
            Log.i(VolleyLog.TAG, response.toString());
            volleyCallback.onSuccess(response.toString());
        };
        // A network failure or timeout is routed to onSuccess as well, so the caller must inspect
        // the Error block to tell it apart from a real reply.
        final Response.ErrorListener errorListener = error -> {
            Log.e(VolleyLog.TAG,error.toString());
            volleyCallback.onSuccess(failure(error));
        };
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, requestBody, responseListener, errorListener);
        // 10,000 ms per attempt with Volley's default retry count and backoff, so a slow server
        // can be asked more than once.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All calls share one RequestQueue built from ctx.
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Sends only the four credential fields, with no agent or distributor id, to the shared API
     * base URL rather than the agent database URL.
     */
    public void getApiUrlsData(final VolleyCallback volleyCallback) {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("UserID", constantUrl.USERID);
            requestBody.put("UserType", constantUrl.USERTYPE);
            requestBody.put("AppID", constantUrl.APPID);
            requestBody.put("AppPassword", constantUrl.APPPASSWORD);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(VolleyLog.TAG, requestBody.toString());
        String URL = constantUrl.API_BASE_URL_FOR_ALL + "getApiUrlData";
        final Response.Listener<JSONObject> responseListener = response -> {
            Log.i(VolleyLog.TAG, response.toString());
            volleyCallback.onSuccess(response.toString());
        };
        // On failure the error is only logged and the callback is never invoked.
        final Response.ErrorListener errorListener = error -> Log.e(VolleyLog.TAG, error.toString());
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, requestBody, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Unlike getData, this body uses lower-case keys and also carries the distributor id together
     * with the amount and operator code as strings.
     */
    public void getRechargeFare(final VolleyCallback volleyCallback, String amount, String operatorCode) {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("UserID", constantUrl.USERID );
            requestBody.put("UserType", constantUrl.USERTYPE );
            requestBody.put("AppID", constantUrl.APPID );
            requestBody.put("AppPassword", constantUrl.APPPASSWORD );
            requestBody.put("agentId", this.agentId);
            requestBody.put("amount", amount);
            requestBody.put("operatorCode", operatorCode);
            requestBody.put("distributorId", distributorId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Log.e("recharge ammount",requestBody.toString());
        final String URL = constantUrl.AGENT_DB_URL + "getRechargeFare";
        final Response.Listener<JSONObject> responseListener = response -> {
            Log.i("recharge response", response.toString());
            volleyCallback.onSuccess(response.toString());
        };
        // Failures reach the caller through failure(), with the same Error shape as a server
        // refusal.
        final Response.ErrorListener errorListener = error -> {
            Log.e("recharge error",error.toString());
            volleyCallback.onSuccess(failure(error));
        };
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, requestBody, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * The amount and remark are sent exactly as given; no numeric check is made on the device.
     */
    public void deductAgentBalance(final VolleyCallback volleyCallback, String finalFare, String remark) {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("UserID", constantUrl.USERID );
            requestBody.put("UserType", constantUrl.USERTYPE );
            requestBody.put("AppID", constantUrl.APPID );
            requestBody.put("AppPassword", constantUrl.APPPASSWORD );
            requestBody.put("AgentID", this.agentId);
            requestBody.put("DeductAmount", finalFare);
            requestBody.put("Remark", remark);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        final String URL = constantUrl.AGENT_DB_URL + "deductAgentBalance";
        final Response.Listener<JSONObject> responseListener = response -> {
            Log.i(VolleyLog.TAG, response.toString());
            volleyCallback.onSuccess(response.toString());
        };
        final Response.ErrorListener errorListener = error -> {
            Log.e(VolleyLog.TAG, error.toString());
            volleyCallback.onSuccess(failure(error));
        };
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, requestBody, responseListener, errorListener);
        // Zero retries: after a 10-second timeout the failure is reported once and the same
        // deduction is not sent to the server again.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Records a balance entry for this agent with the given amount and remark, using lower-case
     * keys unlike deductAgentBalance.
     */
    public void InsertBalanceLog(final VolleyCallback volleyCallback, String finalFare, String remark) {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("UserID", constantUrl.USERID );
            requestBody.put("UserType", constantUrl.USERTYPE );
            requestBody.put("AppID", constantUrl.APPID );
            requestBody.put("AppPassword", constantUrl.APPPASSWORD );
            requestBody.put("agentId", this.agentId);
            requestBody.put("amount",  finalFare);
            requestBody.put("remark", remark);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        final String URL = constantUrl.AGENT_DB_URL + "insertBalanceLog";
        final Response.Listener<JSONObject> responseListener = response -> {
            Log.i(VolleyLog.TAG, response.toString());
            volleyCallback.onSuccess(response.toString());
        };
        final Response.ErrorListener errorListener = error -> {
            Log.e(VolleyLog.TAG, error.toString());
            volleyCallback.onSuccess(failure(error));
        };
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, requestBody, responseListener, errorListener);
        // Like the deduction, this request is never resent after a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * The "dsaId" field repeats the credential user id, so the DSA is always the logged-in user of
     * ConstantUrl.
     */
    public void getDMTFare(final VolleyCallback volleyCallback, String amount) {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("UserID", constantUrl.USERID );
            requestBody.put("UserType", constantUrl.USERTYPE );
            requestBody.put("AppID", constantUrl.APPID );
            requestBody.put("AppPassword", constantUrl.APPPASSWORD );
            requestBody.put("agentId", this.agentId);
            requestBody.put("dsaId", constantUrl.USERID);
            requestBody.put("amount", amount);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        final String URL = constantUrl.AGENT_DB_URL + "get_dmt_fare";
        final Response.Listener<JSONObject> responseListener = response -> {
            Log.i(VolleyLog.TAG, response.toString());
            volleyCallback.onSuccess(response.toString());
        };
        final Response.ErrorListener errorListener = error -> {
            Log.e(VolleyLog.TAG, error.toString());
            volleyCallback.onSuccess(failure(error));
        };
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, requestBody, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }
    // -------------------- Flight Discount and Markup Start ------------------------------------
        public void getFlightBookingFare(final VolleyCallback volleyCallback, String publishFare, String offerFare, String AirlineCode,boolean IsDomestic,String baseFare,String yqFare) {
     // Sends the fares as strings and IsDomestic as a JSON boolean; dsaId again repeats the
     // credential user id.
     JSONObject requestBody = new JSONObject();
      try {
           requestBody.put("UserID", constantUrl.USERID );
           requestBody.put("UserType", constantUrl.USERTYPE );
           requestBody.put("AppID", constantUrl.APPID );
           requestBody.put("AppPassword", constantUrl.APPPASSWORD );
           requestBody.put("dsaId", constantUrl.USERID);
           requestBody.put("agentId", this.agentId);
           requestBody.put("publishFare", publishFare);
           requestBody.put("offerFare", offerFare);
           requestBody.put("airlineCode", AirlineCode);
           requestBody.put("baseFare", baseFare);
           requestBody.put("yqFare", yqFare);
           requestBody.put("IsDomestic", IsDomestic);
          Log.e("flightparams",String.valueOf(requestBody));
      } catch (JSONException e1) {
           e1.printStackTrace();
     }
     Log.e(VolleyLog.TAG, requestBody.toString());
       final String URL = constantUrl.AGENT_DB_URL + "get_flight_agent_fare";
     final Response.Listener<JSONObject> responseListener = response -> {
          Log.i(VolleyLog.TAG, response.toString());
      volleyCallback.onSuccess(response.toString());
     };
     final Response.ErrorListener errorListener = error -> {
        Log.e(VolleyLog.TAG, error.toString());
        volleyCallback.onSuccess(failure(error));
    };
    final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, requestBody, responseListener, errorListener);
    request.setRetryPolicy(new DefaultRetryPolicy(10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    RequestQueue queue = getRequestQueue();
    queue.add(request);
    }

    /**
     * Computes flight fares from the agent markup JSON in the session. The publish fare is cut by
     * a DSA discount and then raised by a DSA markup, which gives agent_fare. The discount is
     * added back and an agent markup applied, which gives final_CustomerFare. For each part, an
     * entry keyed by the airline code takes precedence over the "all" entry, and a part given as a
     * JSON array contributes nothing.
     */
    public  String markupCalulation(String publishFare, String offerFare, String airBaseFare, String AirlineCode,String yqFare){
          sessionManagement=new SessionManagement(FacebookSdk.getApplicationContext());
        String markupData=sessionManagement.getAgentMarkup();
        Double markUpTotal    = 0.0;
        Double agentFare  = 0.0;
        JSONObject obj = new JSONObject();
        // Parsed before the try block, so a non-numeric publishFare throws NumberFormatException
        // to the caller; inside the try, only JSONException is caught, so bad numbers there
        // propagate too.
        agentFare = Double.valueOf(publishFare);
        Log.e("AgentFare12",String.valueOf(agentFare));
        Log.e("markupdata",String.valueOf(markupData));
        try {
        // If the session string is not a JSON object, the catch below runs and the method returns
        // "{}".
        JSONObject json = new JSONObject(markupData);
        Log.e("markupJson",String.valueOf(json));
        // Both keys must be present before any fare is calculated
        json.getString("offerType");
        json.getString("offerValue");
        // Looked up with get, so a missing key throws JSONException and the result holds none of
        // the fare fields.
        Object flightDsaDisount = json.get("dsaDiscountsArray");
        // An array here means no discount: agentFare stays at publishFare and markUpTotal stays 0.
        if (flightDsaDisount instanceof JSONArray) {
         // It's an array
        } else if (flightDsaDisount instanceof JSONObject) {
        JSONObject disountData =(JSONObject) flightDsaDisount;
        Log.e("dasdiscount",String.valueOf(disountData));
        // It's an object {}
        if (disountData != null){
        // The airline-specific entry is used when present; otherwise the "all" entry must exist.
        if (disountData.has(AirlineCode) && disountData.getJSONObject(AirlineCode).getString("airline_code") != null) {
        if (disountData.getJSONObject(AirlineCode).getString("amount_type").equals("fix")) {
            // The fixed type takes fix_value percent of the publish-to-offer gap: with publish
            // 5000, offer 4600 and fix_value 50, the discount is 400 × 50 / 100 = 200, so
            // agentFare becomes 4800.
            markUpTotal =  (Double.parseDouble(publishFare) - Double.parseDouble(offerFare)) * Double.parseDouble(disountData.getJSONObject(AirlineCode).getString("fix_value"))/100;
            agentFare =  Double.parseDouble(publishFare) - markUpTotal;
        }else{
        // The other type applies the "basic" rate to the base fare and to the YQ fare: base 4000
        // and YQ 500 at a rate of 2 give 80 + 10 = 90, so agentFare becomes 4910.
        Double baseMarkup = ((Double.parseDouble(airBaseFare) * Double.parseDouble(disountData.getJSONObject(AirlineCode).getString("basic")))/100);
          Double yqMarkup = ((Double.parseDouble(yqFare) * Double.parseDouble(disountData.getJSONObject(AirlineCode).getString("basic")))/100);
        markUpTotal = baseMarkup + yqMarkup;
        agentFare = Double.parseDouble(publishFare) - markUpTotal;
        }
        }else{
        // When neither the airline code nor "all" is present, getJSONObject throws and the catch
        // returns whatever has been put so far, which is nothing at this point.
        if (disountData.getJSONObject("all").getString("amount_type").equals("fix")) {
        markUpTotal = (Double.parseDouble(publishFare) - Double.parseDouble(offerFare)) * Double.parseDouble(disountData.getJSONObject("all").getString("fix_value")) / 100;
        agentFare = Double.parseDouble(publishFare) - markUpTotal;
        } else {
        Double baseMarkup = ((Double.parseDouble(airBaseFare) * Double.parseDouble(disountData.getJSONObject("all").getString("basic"))) / 100);
        Double yqMarkup = ((Double.parseDouble(yqFare) * Double.parseDouble(disountData.getJSONObject("all").getString("basic"))) / 100);
        markUpTotal = baseMarkup + yqMarkup;
        agentFare = Double.parseDouble(publishFare) - markUpTotal;
        }

        }

        }
        }
        // The DSA markup is added to the already discounted agentFare; a missing airline entry and
        // a missing "all" entry together mean no markup, not an error.
        Object flightDsaMarkUp = json.get("dsaMarkupArray");
        if (flightDsaMarkUp instanceof JSONArray) {
        // It's an array
        } else if (flightDsaMarkUp instanceof JSONObject) {
        JSONObject dsaMarkUp =(JSONObject) flightDsaMarkUp;
        if(dsaMarkUp.has(AirlineCode)) {
        if (dsaMarkUp.getJSONObject(AirlineCode).getString("dsamark_amount_type").equals("fix")) {
        // With the fixed type, the value is added as a flat amount: 4800 plus a dsamark_value of
        // 100 gives 4900.
        Double dsamarkup_value = Double.parseDouble(dsaMarkUp.getJSONObject(AirlineCode).getString("dsamark_value"));
        agentFare = agentFare + dsamarkup_value;
        } else {
        Double dsamarkup_value = Double.parseDouble(dsaMarkUp.getJSONObject(AirlineCode).getString("dsamark_value"));
        // The percentage is taken of the publish fare, not of the discounted fare: 1 percent of
        // 5000 adds 50.
        agentFare = agentFare + (Double.parseDouble(publishFare) * dsamarkup_value) / 100;
        }
        }else{
        if(dsaMarkUp.has("all")){
        if (dsaMarkUp.getJSONObject("all").getString("dsamark_amount_type").equals("fix")) {
        Double dsamarkup_value = Double.parseDouble(dsaMarkUp.getJSONObject("all").getString("dsamark_value"));
        agentFare = agentFare + dsamarkup_value;} else {
        Double dsamarkup_value = Double.parseDouble(dsaMarkUp.getJSONObject("all").getString("dsamark_value"));
        agentFare = agentFare + (Double.parseDouble(publishFare) * dsamarkup_value) / 100;
        }
        }
        }
        }
        // Math.round stores a long, so agent_fare is a whole number, for example 4900.
        obj.put("agent_fare",  Math.round(agentFare));
        // Adding the discount back gives the customer the publish fare plus the DSA markup before
        // any agent markup: 4900 + 200 = 5100.
        Double finalAgentFare = agentFare + markUpTotal;
        // The agent markup follows the same airline-then-"all" lookup and the same fixed or
        // percent-of-publish-fare rules as the DSA markup.
        Object agentMarkup = json.get("agentMarkupArray");
        if (agentMarkup instanceof JSONArray) {
        // It's an array
        } else if (agentMarkup instanceof JSONObject) {
        JSONObject agentMarkupPrice =(JSONObject) agentMarkup;
        if(agentMarkupPrice.has(AirlineCode)) {
        if (agentMarkupPrice.getJSONObject(AirlineCode).getString("agemark_amount_type").equals("fix")) {
        Double agentmarkup_value = Double.parseDouble(agentMarkupPrice.getJSONObject(AirlineCode).getString("agemark_value"));
        // A fixed agemark_value of 150 would take 5100 to 5250.
        finalAgentFare = finalAgentFare + agentmarkup_value;
        } else {
        Double agentmarkup_value = Double.parseDouble(agentMarkupPrice.getJSONObject(AirlineCode).getString("agemark_value"));
        finalAgentFare = finalAgentFare + (Double.parseDouble(publishFare) * agentmarkup_value) / 100;
        }
        }else{
        if(agentMarkupPrice.has("all")){
        if (agentMarkupPrice.getJSONObject("all").getString("agemark_amount_type").equals("fix")) {
        Double agentmarkup_value = Double.parseDouble(agentMarkupPrice.getJSONObject("all").getString("agemark_value"));
        finalAgentFare = finalAgentFare + agentmarkup_value;
        } else {
        Double agentmarkup_value = Double.parseDouble(agentMarkupPrice.getJSONObject("all").getString("agemark_value"));
        finalAgentFare = finalAgentFare + (Double.parseDouble(publishFare) * agentmarkup_value) / 100;
        }
        }
        }
        }
        // Only this total includes the agent markup; agent_fare above does not.
        obj.put("final_CustomerFare",  Math.round(finalAgentFare));
        // A non-numeric base fare throws NumberFormatException here, after agent_fare and
        // final_CustomerFare have been put, and the exception is not caught.
        obj.put("base_fare",  Math.round(Double.parseDouble(airBaseFare)));
        // The offer type and value are copied through unchanged so the caller can display them
        // next to the fares.
        obj.put("offerType",  json.getString("offerType"));
        obj.put("offerValue",  json.getString("offerValue"));
        } catch (JSONException e) {
        e.printStackTrace();
        Log.e("AgentException",String.valueOf(e));
        }
        Log.e("finalJsonData",String.valueOf((obj.toString())));
        return (obj.toString());
        }

    // -------------------- Flight Discount and Markup End --------------------------------------

    // -------------------- Hotel Discount and Markup Start ---------------------------------------
    public void getHotelBookingFare(final VolleyCallback volleyCallback, String publishFare, String offerFare) {
        // Like the flight request, but without airline, base or YQ fields, and posted to the hotel
        // fare endpoint.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserID", constantUrl.USERID);
            requestBody.put("UserType", constantUrl.USERTYPE);
            requestBody.put("AppID", constantUrl.APPID);
            requestBody.put("AppPassword", constantUrl.APPPASSWORD);
            requestBody.put("dsaId", constantUrl.USERID);
            requestBody.put("agentId", this.agentId);
            requestBody.put("publishFare", publishFare);
            requestBody.put("offerFare", offerFare);
            Log.e("hotelparams",String.valueOf(requestBody));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e(VolleyLog.TAG, requestBody.toString());
        final String URL = constantUrl.AGENT_DB_URL + "get_hotel_fare";
        final Response.Listener<JSONObject> responseListener = response -> {
            Log.i(VolleyLog.TAG, response.toString());
            volleyCallback.onSuccess(response.toString());
        };
        final Response.ErrorListener errorListener = error -> {
            Log.e(VolleyLog.TAG, error.toString());
            volleyCallback.onSuccess(failure(error));
        };
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, requestBody, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Computes hotel fares from the hotel markup JSON in the session. A discount taken from the
     * publish-to-offer gap lowers agentFare. Then the first DSA range, and after it the first
     * agent range, whose bounds include the publish fare each add a markup. The returned JSON
     * holds the totals and each rounded component.
     */
    public String HotelmarkupCalulation(String publishFare, String offerFare){
        sessionManagement=new SessionManagement(FacebookSdk.getApplicationContext());
        String markupData=sessionManagement.getAgentHotelMarkup();
        Double markUpTotal              = 0.0;
        Double dsaMarkupData            = 0.0;
        Double  AgentMarkUp             = 0.0;
        Double agentFare                = 0.0;
        JSONObject fJsonObject = new JSONObject();
        // As in the flight calculation, this parse sits outside the try, so non-numeric input
        // propagates as NumberFormatException.
        agentFare = Double.valueOf(publishFare);
        try {
            JSONObject json = new JSONObject(markupData);
            Object hDsaDiscount = json.get("dsaDiscountsArray");
            // A string value means no discount, so markUpTotal stays 0 and agentFare stays at the
            // publish fare.
            if (hDsaDiscount instanceof String) {
                // It's a string
            } else if (hDsaDiscount instanceof JSONObject) {
                // It's an object {}
                if(hDsaDiscount != null){
                    // hdis_fix is a percentage of the gap: publish 3000, offer 2800 and hdis_fix
                    // 50 give a discount of 200 × 50 / 100 = 100, so agentFare becomes 2900.
                    markUpTotal = (Double.parseDouble(publishFare) - Double.parseDouble(offerFare)) * Double.parseDouble(((JSONObject) hDsaDiscount).getString("hdis_fix"))/100;
                    agentFare =  Double.parseDouble(publishFare) - markUpTotal;
                }
            }
            // getJSONArray throws if the value is not an array, which sends control to the catch
            // with no fields put yet.
            JSONArray dsaMarkupMArray = json.getJSONArray("dsaMarkupArray");
            if (dsaMarkupMArray.length() > 0) {
                for (int i=0; i < dsaMarkupMArray.length(); i++){
                    // Both range ends are inclusive and are compared against the publish fare;
                    // break keeps only the first matching entry, so overlapping ranges resolve in
                    // array order.
                    if(Double.parseDouble(publishFare) >= Double.parseDouble(dsaMarkupMArray.getJSONObject(i).getString("dsamark_min_range")) && Double.parseDouble(publishFare) <= Double.parseDouble(dsaMarkupMArray.getJSONObject(i).getString("dsamark_max_range"))){
                        if (dsaMarkupMArray.getJSONObject(i).getString("dsamark_amount_type").equals("fix")) {
                            agentFare = agentFare + Double.parseDouble(dsaMarkupMArray.getJSONObject(i).getString("dsamark_value"));
                            dsaMarkupData = Double.parseDouble(dsaMarkupMArray.getJSONObject(i).getString("dsamark_value"));
                            break;
                        } else {
                            Double dsamarkup_value = Double.parseDouble(dsaMarkupMArray.getJSONObject(i).getString("dsamark_value"));
                            // The hotel percentage applies to the discounted agentFare, unlike the
                            // flight method: 2 percent of 2900 is 58, so agentFare becomes 2958.
                            dsaMarkupData   = (agentFare * dsamarkup_value) / 100;
                            agentFare       = agentFare + dsaMarkupData;
                            break;
                        }
                    }
                }
            }

            // Records the fare after the discount and DSA markup, rounded to a whole number.
            fJsonObject.put("agent_Hotelfare",  Math.round(agentFare));
            JSONArray agentMarkupMArray = json.getJSONArray("agentMarkupArray");
            if (agentMarkupMArray.length() > 0) {
                for (int j=0; j < agentMarkupMArray.length(); j++){
                    // The agent ranges are also matched on the original publish fare, not on the
                    // marked-up fare.
                    if(Double.parseDouble(publishFare) >= Double.parseDouble(agentMarkupMArray.getJSONObject(j).getString("agemark_min_range")) && Double.parseDouble(publishFare) <= Double.parseDouble(agentMarkupMArray.getJSONObject(j).getString("agemark_max_range"))){
                        if (agentMarkupMArray.getJSONObject(j).getString("agemark_amount_type").equals("fix")) {
                            agentFare = agentFare + Double.parseDouble(agentMarkupMArray.getJSONObject(j).getString("agemark_value"));
                            AgentMarkUp = Double.parseDouble(agentMarkupMArray.getJSONObject(j).getString("agemark_value"));
                            break;
                        } else {
                            Double dsamarkup_value = Double.parseDouble(agentMarkupMArray.getJSONObject(j).getString("agemark_value"));
                            // This percentage compounds on the DSA-marked fare: 1 percent of 2958
                            // is 29.58, so agentFare becomes 2987.58.
                            AgentMarkUp     = (agentFare * dsamarkup_value) / 100;
                            agentFare       = agentFare + AgentMarkUp;
                            break;
                        }
                    }
                }
            }

            // The discount is added back for the customer: 2987.58 + 100 = 3087.58, which rounds
            // to 3088.
            fJsonObject.put("finalHotelCustomerFare",  Math.round(agentFare + markUpTotal));
            // Each component is rounded on its own, so the rounded parts need not add up exactly
            // to the rounded totals.
            fJsonObject.put("DsaHotelMarkup",  Math.round(dsaMarkupData));
            fJsonObject.put("AgentHotelMarkup",  Math.round(AgentMarkUp));
            fJsonObject.put("DsaDiscount",  Math.round(markUpTotal));

        } catch (JSONException e) {
            // On JSONException the object is returned with only the fields put before the failure.
            e.printStackTrace();
        }
        return   (fJsonObject.toString());
    }

}
