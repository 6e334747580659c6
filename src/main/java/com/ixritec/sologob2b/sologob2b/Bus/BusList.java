/*
 * Bus search results screen: onCreate binds a RecyclerView to an adapter that holds the same
 * busListModals list, then calls get_bus_cities once. That method posts a JSON search built from
 * ConstantUrl credentials and the BUSPREFERENCE values, and on success appends one BusListModal
 * per result and notifies the adapter. An error code in the reply, or a failed request, shows a
 * toast and leaves the screen. A tapped row comes back through onBusSelected and opens SeatLayout
 * with that row's model; the Volley queue lives in a field and is stopped in onDestroy.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusList extends AppCompatActivity implements BusListAdaptor.BusSelected{

    private static final String TAG = "BusList";

    RecyclerView recyclerView;

    RecyclerView.LayoutManager layoutManager;
    /**
     * The adapter keeps this same list object; rows are appended here and the adapter is notified
     * afterwards.
     */
    ArrayList<BusListModal> busListModals = new ArrayList<>();
    BusListAdaptor busListAdaptor;
    private ConstantUrl constantUrl;
    SharedPreferences preferences;
    private RequestQueue busQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);

        preferences = getSharedPreferences(BusHome.BUSPREFERENCE, MODE_PRIVATE);

        recyclerView = findViewById(R.id.buslist);

        layoutManager = new LinearLayoutManager(this);

        RecyclerView.LayoutManager mLayoutManagers = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManagers);

        recyclerView.setHasFixedSize(true);

        constantUrl = new ConstantUrl(BusList.this);

        busListAdaptor = new BusListAdaptor(busListModals,this);
        recyclerView.setAdapter(busListAdaptor);

        get_bus_cities();



    }


    /**
     * Builds the search body and POSTs it to BUSAPIURL + "Search". Absent preferences become empty
     * strings, so the request is still sent; the listeners below run on the main thread.
     */
    public void get_bus_cities() {



        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("UserID", constantUrl.USERID);

            jsonObject.put("UserType", constantUrl.USERTYPE);
            jsonObject.put("AppID", constantUrl.APPID);
            jsonObject.put("AppPassword", constantUrl.APPPASSWORD);
            jsonObject.put("EndUserIp", constantUrl.ENDUSERIP);
            jsonObject.put("ClientId", constantUrl.BUSCLIENTID);
            jsonObject.put("UserName",constantUrl.BUSUSERNAME);
            jsonObject.put("Password",constantUrl.BUSPASSWORD);
            jsonObject.put("source_city",preferences.getString(BusSession.FROM_CITYNAME,""));
            jsonObject.put("source_code",preferences.getString(BusSession.FROM_CITYDESTINATIONCODE,""));
            jsonObject.put("destination_city",preferences.getString(BusSession.TO_CITYNAME,""));
            jsonObject.put("destination_code",preferences.getString(BusSession.TO_CITYDESTINATIONCODE,""));
            jsonObject.put("depart_date",preferences.getString("depart_date",""));

        } catch (Exception e) {

        }

        Log.e(TAG, "Bus search: " + jsonObject.optString("source_city") + " -> " + jsonObject.optString("destination_city"));


        RequestQueue requestQueue = null;



        // Not cancelable by the user (last argument false); each of the two listeners dismisses it
        // first.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Fetching Cities", "Please wait...", false, false);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, constantUrl.BUSAPIURL + "Search", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                progressDialog.dismiss();
                Log.e("Busresponse", String.valueOf(response));
                try {

                    // A missing Error, Result or field throws JSONException, caught below; the
                    // dialog is already gone and the list stays as it was.
                    JSONObject error = response.getJSONObject("Error");

                    String ErrorCode = error.getString("ErrorCode");
                    String ErrorMessage = error.getString("ErrorMessage");

                    // ErrorCode is compared as a string: '0' fills the list, while '2' and every
                    // other code show ErrorMessage and go back via onBackPressed.
                    if (ErrorCode.equalsIgnoreCase("0")){

                        JSONObject jsonObject1 = response.getJSONObject("Result");

                        JSONArray jsonArray = jsonObject1.getJSONArray("BusResult");

                        // One TraceID per response, copied into each row as its sessionId.
                        String TraceID = response.getJSONObject("Result").getString("TraceID");

                        for (int i = 0; i < jsonArray.length() ; i++)
                        {
                            // A missing key in any row throws out of the loop; rows added before
                            // it stay in the list but notifyDataSetChanged is not reached.
                            JSONObject busresult = jsonArray.getJSONObject(i);

                         JSONObject price =  busresult.getJSONObject("Price");

                           // Arguments match BusListModal's constructor by position; nested arrays
                           // and the Price object are kept as JSON text so the model holds only
                           // Strings, and time receives a fixed literal.
                           BusListModal busListModal = new BusListModal( busresult.getString("RouteId"),
                                    busresult.getString("BusType"),
                                    busresult.getString("ServiceName"),
                                    busresult.getString("TravelName"),
                                    busresult.getString("Currency"),
                                    busresult.getString("DepartureTime"),
                                    busresult.getString("ArrivalTime"),
                                    busresult.getString("BusSource"),
                                    busresult.getString("AvailableSeats"),
                                    busresult.getString("AvailableFares"),
                                    price.getString("PublishedFare"),
                                    TraceID,
                                   busresult.getJSONArray("CancelPolicy").toString(),
                                   busresult.getJSONArray("BoardingPointsDetails").toString(),
                                   busresult.getJSONArray("DroppingPointsDetails").toString(),
                                   busresult.getJSONObject("Price").toString(),
                                   "2018-12-10T00:00:00",
                                   busresult.getString("SrdvIndex")
                                    );

                            busListModals.add(busListModal);

                        }
                        busListAdaptor.notifyDataSetChanged();


                    }
                    else if (ErrorCode.equalsIgnoreCase("2")){

                        Toast.makeText(BusList.this, ErrorMessage, Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }else {
                        Toast.makeText(BusList.this, ErrorMessage, Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("error", String.valueOf(error));

                // Network or HTTP failure: after the toast the activity sets RESULT_OK with an
                // empty intent and closes.
                Toast.makeText(BusList.this,"Somthing want wrong",Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });

        // 120-second initial timeout with Volley's default retry count and backoff multiplier; a
        // retry sends the POST again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // The activity keeps one queue, stopped in onDestroy.
        if (busQueue == null) {
            busQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue = busQueue;

        requestQueue.add(jsonObjectRequest);

    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatch threads; clearing the field lets a later
        // get_bus_cities call build a new queue.
        if (busQueue != null) {
            busQueue.stop();
            busQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBusSelected(BusListModal busListModal) {

        // The whole row model travels as a Serializable extra under the key 'BusListModal'.
        Intent intent = new Intent(BusList.this,SeatLayout.class);
        intent.putExtra("BusListModal", busListModal);
        startActivity(intent);

    }
}
