/*
 * Lists the hotel bookings of the logged-in agent: onCreate reads the AgentID from
 * SessionManagement and calls parseJSON, which posts it with the app identifiers to the bookings
 * endpoint. Each entry of the reply's Result array becomes a HotelModel in mhotellist, which
 * HotelListAdapter shows in a vertical RecyclerView. An Error Code of "4" reveals the
 * booking_notfound layout instead. The shared loader from ConstantUrl is shown before the request
 * and hidden in every callback path.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelList extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    HotelListAdapter hotelListAdapter;
    RecyclerView.LayoutManager layoutManager;
    SessionManagement sessionManagement;
    String User_id;
    LinearLayout booking_notfound;
    private RequestQueue requestQueue;
    /**
     * Appended to on each successful response and handed by reference to a new adapter each time.
     */
    private ArrayList<HotelModel> mhotellist = new ArrayList<>();
    private ConstantUrl constantUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list);


        constantUrl = new ConstantUrl(this);
        recyclerView = findViewById(R.id.hotellist);
        // Fixed size tells the RecyclerView that adapter changes won't resize it, which lets it
        // skip re-measuring on updates.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        requestQueue = Volley.newRequestQueue(this);

        booking_notfound = findViewById(R.id.booking_notfound);


        sessionManagement = new SessionManagement(getApplicationContext());
        // Must be read before parseJSON runs, because the request body sends it as agentId.
        User_id = sessionManagement.getUserDetails().get("AgentID");


        getSupportActionBar().hide();
        toolbar = findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        parseJSON();
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped before super.onDestroy so no further queued requests are dispatched
        // for this closing screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Sends the bookings request and fills mhotellist from the reply; the loader shown here is
     * closed in the success path, the JSON failure path and the error listener.
     */
    private void parseJSON() {
        String url = ConstantUrl.AGENT_DB_URL + "GetAllHotelBookingsList";

        JSONObject params = new JSONObject();
        try {
            params.put("UserID", ConstantUrl.USERID);
            params.put("AppID", ConstantUrl.APPID);
            params.put("AppPassword", ConstantUrl.APPPASSWORD);
            params.put("agentId", User_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConstantUrl.showLoader(HotelList.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject errorobj = response.getJSONObject("Error");
                    // Code is read as a string, so "0" and "4" are compared as text; if Error is
                    // missing, getJSONObject throws before the log line.
                    String code = errorobj.getString("Code");
                    Log.e("response", response.toString());

                    if (code.equalsIgnoreCase("0")) {
                        JSONArray resultarr = response.getJSONArray("Result");
                        // Every field is read with getString, so one entry missing a key throws
                        // and jumps to the catch, leaving earlier entries in the list but no
                        // adapter set.
                        for (int i = 0; i < resultarr.length(); i++) {
                            JSONObject hotellistobjj = resultarr.getJSONObject(i);
                            String HotelName = hotellistobjj.getString("HotelName");
                            String BookingStatus = hotellistobjj.getString("BookingStatus");
                            String ChackInDate = hotellistobjj.getString("ChackInDate");
                            String ChackOutDate = hotellistobjj.getString("ChackOutDate");
                            String Location = hotellistobjj.getString("Location");
                            String RefId = hotellistobjj.getString("RefId");
                            String Room = hotellistobjj.getString("Room");
                            String Adult = hotellistobjj.getString("Adult");


                            mhotellist.add(new HotelModel(HotelName, BookingStatus, ChackInDate, ChackOutDate, Location, RefId, Room, Adult));
                        }
                    } else if (code.equalsIgnoreCase("4")) {
                        booking_notfound.setVisibility(View.VISIBLE);
                    }
                    // Here "this" is the response listener; the adapter's constructor doesn't keep
                    // it, and a fresh adapter over the same list replaces any previous one.
                    hotelListAdapter = new HotelListAdapter(mhotellist, this);

                    recyclerView.setAdapter(hotelListAdapter);
                    ConstantUrl.hideLoader();
                } catch (JSONException e) {
                    ConstantUrl.hideLoader();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures hide the loader and show a retry message; the list
                // and empty-state layout are left as they were.
                error.printStackTrace();
                ConstantUrl.hideLoader();
                Toast.makeText(HotelList.this, "Unable to load bookings. Please try again.", Toast.LENGTH_LONG).show();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }


}
