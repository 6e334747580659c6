/*
 * Fetches the full hotel city list from the server in one POST and saves it twice: the raw JSON
 * response goes to HotelSession, and when the reply's Error.Description is Success each city in
 * Result is inserted through DatabaseHandler. The call only queues the request; parsing and
 * storing happen later in the Volley response listener, which then stops the private queue. The
 * static fields are set on every call and read by the callback when the reply arrives, so a second
 * call before the first reply replaces the session and handler the first reply uses.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Dao.DatabaseHandler;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelModal.HotelCity;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelBaseClass {
    private static ConstantUrl constantUrl;
    static DatabaseHandler databaseHandler;
    static HotelSession hotelSession;

    // Downloads the full hotel city list, caches the response in the session and stores each city in the database.
    public static void get_fullHotelCity(Context mcontext)
    {

        hotelSession=new HotelSession(mcontext);
        databaseHandler = new DatabaseHandler(mcontext);
        constantUrl=new ConstantUrl(mcontext);
        try {

            // Request body with the account values from ConstantUrl; the second UserType put
            // replaces the first with the same value, so one UserType key is sent.
            JSONObject hoteldata_send = new JSONObject();
            hoteldata_send.put("UserID", constantUrl.USERID);
            hoteldata_send.put("UserType", constantUrl.USERTYPE);
            hoteldata_send.put("AppID", constantUrl.APPID);
            hoteldata_send.put("AppPassword", constantUrl.APPPASSWORD);
            hoteldata_send.put("CustomerID",constantUrl.CUSTOMERID);
            hoteldata_send.put("UserType", constantUrl.USERTYPE);

            // A fresh queue per call with its own worker threads; both listeners stop it once this
            // single request is done.
            final RequestQueue MyRequestQueue = Volley.newRequestQueue(mcontext);
            // Timeout of 60 * 2000 = 120000 ms, two minutes, and 0 retries, so a slow or failed
            // request reaches the error listener after one attempt.
            DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(60 * 2000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            MyRequestQueue.getCache().clear();

            JsonObjectRequest myobjRequest = new JsonObjectRequest(

                    Request.Method.POST, constantUrl.FULLHOTELCITYCODE, hoteldata_send, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", String.valueOf(response));
                    // The response is handed to the session before the Error block is read, so it
                    // is stored whatever Description says.
                    hotelSession.storeHotelCityArray(response);

                    try {
                        JSONObject jsonObject = response.getJSONObject("Error");
                        String errCode = jsonObject.getString("Code");
                        String errDescription = jsonObject.getString("Description");
                        // Only a Description equal to Success, ignoring case, leads to storing
                        // cities; any other reply leaves the database untouched.
                        if (errDescription.equalsIgnoreCase("Success"))
                        {
                            JSONArray jresult=response.getJSONArray("Result");
                            Log.e("resultlength", String.valueOf(jresult.length()));
                            for (int i=0;i<jresult.length();i++)
                            {
                                HotelCity hotelCity=new HotelCity();
                                JSONObject jobject=jresult.getJSONObject(i);
                                // A missing key in any entry throws a JSONException, ending the
                                // loop at that entry with the earlier cities already inserted.
                                hotelCity.setId(jobject.getString("id"));
                                hotelCity.setCountry(jobject.getString("country"));
                                hotelCity.setCityid(jobject.getString("cityid"));
                                hotelCity.setDestination(jobject.getString("Destination"));
                                hotelCity.setStateprovince(jobject.getString("stateprovince"));
                                hotelCity.setStateProvinceCode(jobject.getString("StateProvinceCode"));
                                hotelCity.setCountrycode(jobject.getString("countrycode"));
                                long  city_id=databaseHandler.addHotelCIty(jobject.getString("id"),jobject.getString("cityid"),jobject.getString("Destination"),jobject.getString("stateprovince"),jobject.getString("StateProvinceCode"),jobject.getString("country"),jobject.getString("countrycode"));
                                // Only a return value of exactly 1 is logged as stored; any other
                                // value logs not store, and the loop goes on either way.
                                if (city_id==1){
                                    Log.e("sqldata","store");
                                }else {
                                    Log.e("sqldata","not store");
                                }
                            }
                        }


                    } catch (Exception e) {
                        Log.e("hotelcity", "Failed to parse or store hotel cities", e);
                    }
                    // Reached even when parsing failed, since the catch above falls through to
                    // here.
                    MyRequestQueue.stop();

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("error", String.valueOf(error));
                    // On a timeout or network error nothing is written to the session or the
                    // database.
                    MyRequestQueue.stop();


                }
            });
            myobjRequest.setRetryPolicy(mRetryPolicy);
            // Adding starts the request asynchronously, so the method returns before any city is
            // stored; an exception while building the body is caught and dropped.
            MyRequestQueue.add(myobjRequest);
        } catch (Exception e) {
        }
    }
}
