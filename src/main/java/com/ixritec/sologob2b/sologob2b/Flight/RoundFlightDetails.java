/*
 * Shows the priced details of one selected round-trip flight result and lets a logged-in user go
 * on to booking. onCreate reads the search identifiers saved by the search screen. When a network
 * is connected, SearchFlights posts them to the fare-quote endpoint, and its response fills the
 * fare views, writes the computed fares back into the same preferences and fills the segment list.
 * SearchFareRule posts the same identifiers to the fare-rule endpoint and shows the returned HTML
 * in a dialog. The book-now handler reads the segment kept in flightSearch and opens the booking
 * screen, which reads what both handlers stored.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.CustomFlightSearch_Adapter;
import com.ixritec.sologob2b.sologob2b.modal.custom_flightSearch;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to the adapter as its listener, but onFlightSelected is empty, so the rows only
 * display data and booking is driven by the button.
 */
public class RoundFlightDetails extends AppCompatActivity implements CustomFlightSearch_Adapter.FlightAdapterListener {
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. Rows are appended in response order, all onward
     * segments and then all return segments, and the adapter is told once at the end.
     */
    List<custom_flightSearch> flightDetailsList;
    /**
     * Holds the last onward segment built from the fare quote. It stays null until a response
     * parses at least one onward segment, and while it is null the book-now button does nothing
     * for a logged-in user.
     */
    custom_flightSearch flightSearch;
    CustomFlightSearch_Adapter flightList_adapter;
    TextView flight_details_Amount, amountforadult, amountforchild, amountforinfants, amountfortaxes, flight_amountChanged, ViewFareRule;
    LinearLayout amountforadult_lay, amountforchild_lay, amountforinfants_lay, amountfortaxes_lay, stop_layout;
    Button booknowBtn;
    LinearLayout bottom_submit;
    /**
     * Read once from preferences and sent unchanged with both requests.
     */
    String ResultIndex;
    /**
     * SrdvType, SrdvIndex and TraceId come from preferences in onCreate. TraceId and SrdvType are
     * then replaced by the values in each response, so a fare-rule request made after the quote
     * sends the refreshed values.
     */
    String departure_Date, arrival_Date, airlinename, fromtime, totime, fromname, toname, fromcode, tocode, offeredprice, SrdvType, SrdvIndex, TraceId;
    /**
     * The origin and return totals come from preferences and are shown on the first row of each
     * direction. TotalAccumulatedDuration is worked out from the response as hours and minutes.
     */
    String OrigintotalDuration, ReturntotalDuration, TotalAccumulatedDuration;
    SharedPreferences onewaypreference;
    SharedPreferences.Editor onewayEditor;
    /**
     * Preferences file named by FlightHomeFragment.FLIGHTFRAGMENT. It is read here for the search
     * identifiers and written with fares and booking fields for the next screen.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Set from the fare-quote response. It stays false if no quote has parsed, and that is the
     * value book-now stores.
     */
    boolean GSTAllowed;
    /**
     * Shared by both requests; each request assigns it just before sending, and its callbacks
     * dismiss it.
     */
    ProgressDialog progressDialog;
    Toolbar toolbar;
    ConstantUrl constantUrl;
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_flight_details);
        // The action bar is hidden, and navigation goes through the layout's own toolbar set up
        // below.
        getSupportActionBar().hide();
        recyclerView = findViewById(R.id.custom_flightdetails_list);
        flight_details_Amount = findViewById(R.id.inter_flight_details_Amount);
        amountforadult = findViewById(R.id.inter_amountforadult);
        amountforchild = findViewById(R.id.inter_amountforchild);
        amountforinfants = findViewById(R.id.inter_amountforinfants);
        amountfortaxes = findViewById(R.id.inter_amountfortaxes);
        amountforadult_lay = findViewById(R.id.inter_amountforadult_lay);
        amountforchild_lay = findViewById(R.id.inter_amountforchild_lay);
        amountforinfants_lay = findViewById(R.id.inter_amountforinfants_lay);
        amountfortaxes_lay = findViewById(R.id.inter_amountfortexes_lay);
        flight_amountChanged = findViewById(R.id.inter_flight_amountChanged);
        booknowBtn = findViewById(R.id.custom_details_bottom_booknow);
        ViewFareRule = findViewById(R.id.ViewFareRule);
        toolbar = findViewById(R.id.toolbar1);
        constantUrl = new ConstantUrl(this);


        // The toolbar's navigation icon behaves the same as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The editor is reused by the quote response handler and the book-now handler, and each
        // batch of writes ends with commit.
        preferences = getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);
        editor = preferences.edit();

        sessionManagement = new SessionManagement(getApplicationContext());
        flightDetailsList = new ArrayList<>();
        // The adapter gets this same list instance, so rows appear by appending to
        // flightDetailsList and then calling notifyDataSetChanged.
        flightList_adapter = new CustomFlightSearch_Adapter(RoundFlightDetails.this, flightDetailsList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(flightList_adapter);
        // Missing keys fall back to empty strings, which are sent as they are in both requests.
        SrdvType = preferences.getString("SrdvType", "");
        SrdvIndex = preferences.getString("SrdvIndex", "");
        TraceId = preferences.getString("TraceId", "");
        ResultIndex = preferences.getString("ResultIndex", "");
        OrigintotalDuration = preferences.getString("OriginTotalTravelTime", "");
        ReturntotalDuration = preferences.getString("ReturnTotalTravelTime", "");
        // Connectivity is checked once. Without an active, connected network no request is made,
        // the list stays empty and flightSearch stays null.
        final ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // SearchFlights only posts its work to the main thread; Volley runs the network call
            // itself.
            new SearchFlights().execute();


        } else {
            // The goback button only dismisses this dialog, and the activity remains on an empty
            // details screen.
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RoundFlightDetails.this, R.style.MaterialDialogSheet);
            View dialogView2 = LayoutInflater.from(RoundFlightDetails.this).inflate(R.layout.no_internet_layout, null);
            builder.setView(dialogView2);
            Button goback = dialogView2.findViewById(R.id.goback);
            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

        }

        // A user who is not logged in is handed to checkLogin and nothing is stored. A logged-in
        // user books only after a quote has produced flightSearch.
        booknowBtn.setOnClickListener(view -> {


            if (!sessionManagement.isLoggedIn()) {
                sessionManagement.checkLogin();
            } else if (flightSearch != null) {
                // The booking type and the airline of the last onward segment are stored next to
                // the fares the quote stored earlier. commit writes synchronously, so the values
                // are saved before FlightBookingPage starts.
                editor.putString("BookingType", "OneWay");
                editor.putString("AirlineName", flightSearch.getAirline_name());
                editor.putString("AirlineCode", flightSearch.getAirline_code());
                editor.putString("FlightName", flightSearch.getFlightname());
                editor.putBoolean("GSTAllowed",GSTAllowed);
                editor.commit();
                startActivity(new Intent(RoundFlightDetails.this, FlightBookingPage.class));
            }

        });

        // Each tap sends a new fare-rule request built from the current identifier fields.
        ViewFareRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SearchFareRule().execute();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Creates a single queue with the application context on first use, so both tasks share it and
     * its cache.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * doInBackground only posts a Runnable to the UI thread and returns null at once. The request
     * is built, sent and answered through Volley callbacks on the main thread, which is why the
     * progress dialog, views and dialogs can be touched directly.
     */
    public class SearchFareRule extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(final String... params) {
            Log.e("params", String.valueOf(params));


            try {

                // The progress dialog and, later, the result dialog must be created on the main
                // thread, so the whole request setup runs there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject1 = new JSONObject();

                            // The body holds the fixed credentials from ConstantUrl plus the four
                            // identifiers. TraceId and SrdvType are the values left by the most
                            // recent response.
                            final JSONObject request = new JSONObject();
                            request.put("UserID", constantUrl.USERID);
                            request.put("UserType", constantUrl.USERTYPE);
                            request.put("AppID", constantUrl.APPID);
                            request.put("AppPassword", constantUrl.APPPASSWORD);
                            request.put("EndUserIp", constantUrl.ENDUSERIP);
                            request.put("ClientId", constantUrl.CLIENTID);
                            request.put("UserName", constantUrl.USERNAME);
                            request.put("Password", constantUrl.PASSWORD);
                            request.put("SrdvType",SrdvType);
                            request.put("SrdvIndex",SrdvIndex);
                            request.put("TraceId",TraceId);
                            request.put("ResultIndex",ResultIndex);

                            Log.e("jonstring", String.valueOf(request.toString().isEmpty()));
                            // The last argument makes the dialog non-cancelable, so it stays up
                            // until the success or error callback dismisses it.
                            progressDialog = ProgressDialog.show(RoundFlightDetails.this, "Please wait...", "fetching fare rule", false, false);

                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, constantUrl.FARERULE, request, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    progressDialog.dismiss();
                                     Log.e("FAREUOTEresponse",response.toString());
                                    try {
                                        // Overwrites the shared fields, so the next request of
                                        // either kind sends these values.
                                        TraceId = response.getString("TraceId");
                                        SrdvType = response.getString("SrdvType");
                                        Log.e("TraceId",TraceId);
                                        Log.e("SrdvType",SrdvType);
                                        JSONArray jsonArray = response.getJSONArray("Results");
                                        Log.e("results",jsonArray.toString());


                                            // Only the first entry of Results is read. An empty
                                            // array or a missing FareRuleDetail throws and ends in
                                            // the catch below, which shows a toast.
                                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                            String fareRuleDetail = jsonObject.getString("FareRuleDetail");
                                            Log.e("FareRuleDetail", fareRuleDetail);
                                            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RoundFlightDetails.this, R.style.MaterialDialogSheet);
                                            View dialogView2 = LayoutInflater.from(RoundFlightDetails.this).inflate(R.layout.farerule_webview, null);
                                            builder.setView(dialogView2);
                                            WebView webView = dialogView2.findViewById(R.id.fareruleWebView);
                                            // The rule text is rendered as HTML, decoded as UTF-8,
                                            // with script enabled and no base URL.
                                            webView.getSettings().setJavaScriptEnabled(true);
                                            webView.loadDataWithBaseURL(null, fareRuleDetail, "text/html", "utf-8", null);
                                            builder.create();
                                            // show on the builder creates and displays the dialog
                                            // that holds the web view.
                                            builder.show();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(RoundFlightDetails.this, "Unable to load fare rule", Toast.LENGTH_SHORT).show();
                                    }


                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    progressDialog.dismiss();
                                    Log.e("error", error.toString());

                                }
                            });

                            RequestQueue requestQueue = getRequestQueue();
                            // The first attempt waits up to 30000 ms, and retries use Volley's
                            // default count and backoff multiplier.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    30000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                            ));

                            // The shared queue's cache is cleared before the request is added.
                            requestQueue.getCache().clear();
                            requestQueue.add(jsonObjectRequest);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

            } catch (Exception ce) {
                ce.printStackTrace();

            }

            return null;
        }

    }


    /**
     * Row selections are ignored on this screen; booking starts only from the book-now button.
     */
    @Override
    public void onFlightSelected(custom_flightSearch booking) {

    }

    /**
     * Follows the same pattern as SearchFareRule: doInBackground only posts to the UI thread, and
     * Volley delivers the fare quote back there. It is started once, from onCreate, when a network
     * is connected.
     */
    public class SearchFlights extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(final String... params) {
            Log.e("params", String.valueOf(params));


            try {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject1 = new JSONObject();

                            final JSONObject request = new JSONObject();
                            request.put("UserID", constantUrl.USERID);
                            request.put("UserType", constantUrl.USERTYPE);
                            request.put("AppID", constantUrl.APPID);
                            request.put("AppPassword", constantUrl.APPPASSWORD);
                            request.put("EndUserIp", constantUrl.ENDUSERIP);
                            request.put("ClientId", constantUrl.CLIENTID);
                            request.put("UserName", constantUrl.USERNAME);
                            request.put("Password", constantUrl.PASSWORD);
                            request.put("SrdvType",SrdvType);
                            request.put("SrdvIndex",SrdvIndex);
                            request.put("TraceId",TraceId);
                            request.put("ResultIndex",ResultIndex);

                            Log.e("jonstring", String.valueOf(request.toString().isEmpty()));
                            // Non-cancelable, like the fare-rule dialog; only the callbacks
                            // dismiss it.
                            progressDialog = ProgressDialog.show(RoundFlightDetails.this, "", "Please wait...", false, false);

                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, constantUrl.FAREUOTE, request, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    progressDialog.dismiss();
                                     Log.e("FAREUOTEresponse",response.toString());
                                    try {
                                         // Refreshed identifiers replace the stored fields, so a
                                         // later fare-rule request uses them.
                                         TraceId = response.getString("TraceId");
                                         SrdvType = response.getString("SrdvType");
                                         Log.e("TraceId",TraceId);
                                        Log.e("SrdvType",SrdvType);
                                        // Here Results is a single object, while the fare-rule
                                        // response carries an array.
                                        JSONObject jsonObject = response.getJSONObject("Results");
                                        GSTAllowed = jsonObject.getBoolean("GSTAllowed");

                                        // IsPriceChanged and IsLCC together decide the fare alert
                                        // below, and IsLCC is also stored for booking.
                                        boolean prbool = jsonObject.getBoolean("IsPriceChanged");
                                        boolean lccbool = jsonObject.getBoolean("IsLCC");
                                        JSONArray jsonarry = jsonObject.getJSONArray("FareBreakdown");
                                        Log.e("FareBreakdown", String.valueOf(jsonarry));
                                        // One tax slot per passenger type, starting at zero; a
                                        // type missing from the breakdown adds nothing to the
                                        // total.
                                        int passengertax = 0;
                                        int childtax = 0;

                                        int infantstax = 0;

                                        // For example, an adult entry with tax 500 followed by a
                                        // child entry with tax 300 makes the tax label read 500
                                        // and then 800. A second entry of the same type replaces
                                        // that type's tax instead of adding to it.
                                        for (int b = 0; b < jsonarry.length(); b++) {
                                            JSONObject jsonobj = jsonarry.getJSONObject(b);
                                            Log.e("FareBreakdownObject", String.valueOf(jsonobj));

                                            int passengertype = jsonobj.getInt("PassengerType");
                                            Log.e("passengerType", String.valueOf(passengertype));
                                            int basefare = jsonobj.getInt("BaseFare");


                                            // Type 1 fills the adult base fare. Its row is not
                                            // made visible here, unlike the child and infant rows
                                            // below.
                                            if (passengertype == 1) {
                                                passengertax = jsonobj.getInt("Tax");
                                                amountforadult.setText(String.valueOf(basefare));


                                            }
                                            if (passengertype == 2) {
                                                amountforchild_lay.setVisibility(View.VISIBLE);
                                                childtax = jsonobj.getInt("Tax");
                                                amountforchild.setText(String.valueOf(basefare));
                                            }
                                            if (passengertype == 3) {
                                                amountforinfants_lay.setVisibility(View.VISIBLE);
                                                infantstax = jsonobj.getInt("Tax");
                                                amountforinfants.setText(String.valueOf(basefare));
                                            }
                                            // The sum is recomputed and written on every pass, so
                                            // the label ends with the total after the last entry.
                                            // With an empty breakdown the label keeps its layout
                                            // text.
                                            int passengerAllTaxes = passengertax + childtax + infantstax;
                                            amountfortaxes.setText(String.valueOf(passengerAllTaxes));
                                        }
                                        JSONObject fareObject = jsonObject.getJSONObject("Fare");
                                        String publishedfare = fareObject.getString("PublishedFare");
                                        String agent_offeredfare = fareObject.getString("OfferedFare");
                                        // The base fare and YQ tax are parsed to Double and turned
                                        // back into text, so "1500" reaches the markup helper as
                                        // "1500.0". A non-numeric value throws
                                        // NumberFormatException into the catch.
                                        Double baseFare = Double.parseDouble(fareObject.getString("BaseFare"));
                                        Double yqTaxFare = Double.parseDouble(fareObject.getString("YQTax"));
                                        String airLineCode = jsonObject.getString("AirlineCode");

                                        // The alert shows only when the fare is both low-cost and
                                        // changed, and it shows the offered fare before markup.
                                        if (lccbool && prbool) {
                                            flight_amountChanged.setVisibility(View.VISIBLE);
                                            flight_amountChanged.setText("Fare alert amount changed to " + agent_offeredfare);
                                            flight_amountChanged.setTextColor(Color.BLACK);
                                            // Hide the fare alert again after three seconds
                                            Handler handler = new Handler();
                                            // The Handler is created on the main thread, so the
                                            // hide runs on the main looper 3000 ms later.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flight_amountChanged.setVisibility(View.GONE);
                                                }
                                            }, 3000);
                                        }
                                        // The markup helper returns JSON text; final_CustomerFare
                                        // and agent_fare are read from it.
                                        AgentHelper agentHelper = new AgentHelper(getApplicationContext(), "", "");
                                        String agentresponse = agentHelper.markupCalulation(publishedfare.toString(), agent_offeredfare.toString(), baseFare.toString(), airLineCode, yqTaxFare.toString());
                                        JSONObject agentjsonObject = new JSONObject(agentresponse);
                                        flight_details_Amount.setText(getString(R.string.rupee) + " " + agentjsonObject.getString("final_CustomerFare"));
                                        // The same customer fare is stored under three keys, along
                                        // with the agent fare, IsLCC and the breakdown as JSON
                                        // text. These are committed before the segments are
                                        // parsed, so a segment failure still leaves the fares
                                        // stored.
                                        editor.putString("GrandTotalFare",agentjsonObject.getString("final_CustomerFare"));
                                        editor.putString("TotalFare",agentjsonObject.getString("final_CustomerFare"));
                                        editor.putString("CustomerFare", agentjsonObject.getString("final_CustomerFare"));
                                        editor.putString("AgentFare", agentjsonObject.getString("agent_fare"));
                                        editor.putBoolean("IsLCC", lccbool);
                                        editor.putString("FareBreakdown", String.valueOf(jsonarry));
                                        editor.commit();
                                        // Segments is an array of arrays: index 0 is the onward
                                        // leg and index 1 the return leg. Fewer than two legs
                                        // throws here, before any row is added.
                                        JSONArray segmentsInArray = jsonObject.getJSONArray("Segments");
                                        JSONArray originSegment = segmentsInArray.getJSONArray(0);
                                        JSONArray returnSegment = segmentsInArray.getJSONArray(1);
                                        Log.e("OriginSegment",String.valueOf(originSegment));
                                        Log.e("ReturnSegment",String.valueOf(returnSegment));
                                        Log.e("segment",segmentsInArray.toString());
                                        // Each onward segment becomes one row. flightSearch is
                                        // reassigned on every pass, so after the loop it holds the
                                        // last onward segment, and book-now reads that one.
                                        for (int k = 0; k < originSegment.length(); k++) {

                                            JSONObject orginSegmentobj = originSegment.getJSONObject(k);
                                            Log.e("OriginJsonObj",orginSegmentobj.toString());
                                            JSONObject orginAirLineObj = orginSegmentobj.getJSONObject("Airline");
                                            JSONObject orginObj = orginSegmentobj.getJSONObject("Origin");
                                            JSONObject destMainobj = orginSegmentobj.getJSONObject("Destination");
                                            Log.e("Origin",orginObj.toString());
                                            Log.e("Destination",destMainobj.toString());
                                            String fromairportCode = orginObj.getString("AirportCode");
                                            String fromairportname = orginObj.getString("AirportName");
                                            String fromcityname = orginObj.getString("CityName");
                                            String fromcountryname = orginObj.getString("CountryName");
                                            String Code = orginAirLineObj.getString("AirlineCode");
                                            String AirlineName = orginAirLineObj.getString("AirlineName");
                                            String FlightNumber = orginAirLineObj.getString("FlightNumber");
                                            String toairportCode = destMainobj.getString("AirportCode");
                                            String toairportname = destMainobj.getString("AirportName");
                                            String tocityname = destMainobj.getString("CityName");
                                            String tocountryname = destMainobj.getString("CountryName");
                                            Log.e("FromAirportCode",fromairportCode);
                                            Log.e("ToAirportCode",toairportCode);

                                            String fromairporttime = orginSegmentobj.getString("DepTime");
                                            String toairporttime = orginSegmentobj.getString("ArrTime");
                                            Log.e("Value of k", String.valueOf(k));
                                            // Only the second segment's AccumulatedDuration is
                                            // read, in minutes: 135 gives 135/60 = 2 and 135%60 =
                                            // 15, so "2h15m". A single-segment leg leaves the
                                            // value unchanged, and a non-integer string throws
                                            // into the catch.
                                            if (k == 1) {
                                                String duration = orginSegmentobj.getString("AccumulatedDuration");
                                                int h = Integer.parseInt(duration) / 60;
                                                int m = Integer.parseInt(duration) % 60;
                                                TotalAccumulatedDuration = h + "h" + m + "m";
                                                Log.e("duration", TotalAccumulatedDuration);
                                            }
                                            // DepTime and ArrTime are split at "T": the part
                                            // before is the date and the part after is the time. A
                                            // value without "T" throws an index error, which the
                                            // catch handles.
                                            String[] depspilt = fromairporttime.split("T");
                                            String departuredate = depspilt[0];
                                            String departuretime = depspilt[1];
                                            String[] arrsplit = toairporttime.split("T");
                                            String arrivaldate = arrsplit[0];
                                            String arrivaltime = arrsplit[1];
                                            // Parsing with "HH:mm" reads the leading hours and
                                            // minutes and ignores the rest, so "14:05:00" is shown
                                            // as "14:05". Text that does not start with a time
                                            // throws ParseException into the catch.
                                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                            Date arrivaldateObj = sdf.parse(arrivaltime);
                                            Date departuredateObj = sdf.parse(departuretime);
                                            // The departure date must parse with this pattern or
                                            // the catch is reached, but the row shows the raw date
                                            // strings.
                                            SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");
                                            Date newDate = spf.parse(departuredate);

                                            flightSearch = new custom_flightSearch();
                                            flightSearch.setFlightfrom(fromairportCode);
                                            flightSearch.setFlightto(toairportCode);
                                            flightSearch.setFlight_fromairportname(fromairportname);
                                            flightSearch.setFlight_toairportname(toairportname);
                                            flightSearch.setFlight_fromcode(fromcityname);
                                            flightSearch.setFlight_tocode(tocityname);
                                            // With airline code "AB" and flight number "101", the
                                            // name reads "Name(AB-101)" and the icon is "AB.gif".
                                            flightSearch.setFlightname(AirlineName + "(" + Code + "-" + FlightNumber + ")");
                                            flightSearch.setFlight_icon(Code + ".gif");
                                            flightSearch.setFlight_fromtime(sdf.format(departuredateObj));
                                            flightSearch.setFlight_totime(sdf.format(arrivaldateObj));
                                            flightSearch.setDeparture_flight_date(departuredate);
                                            flightSearch.setArrival_flight_date(arrivaldate);
                                            flightSearch.setFlight_status_indicator("airplane_return.png");
                                            flightSearch.setAirline_code(Code);
                                            flightSearch.setAirline_name(AirlineName);
                                            // Only the first row of the onward leg gets the stored
                                            // total travel time.
                                            if (k == 0) {
                                                flightSearch.setFlight_totalTravel_time(OrigintotalDuration);
                                            }
                                            flightDetailsList.add(flightSearch);
                                        }
                                        // Return segments use their own entries so flightSearch keeps the last onward segment
                                        for (int k = 0; k < returnSegment.length(); k++) {

                                            JSONObject returnSegmentobj = returnSegment.getJSONObject(k);
                                            Log.e("ReturnOriginJsonObj",returnSegmentobj.toString());
                                            JSONObject returnAirLineObj = returnSegmentobj.getJSONObject("Airline");
                                            JSONObject returnObj = returnSegmentobj.getJSONObject("Origin");
                                            JSONObject destMainobj = returnSegmentobj.getJSONObject("Destination");
                                            Log.e("ReturnOrigin",returnObj.toString());
                                            Log.e("ReturnDestination",destMainobj.toString());
                                            String fromairportCode = returnObj.getString("AirportCode");
                                            String fromairportname = returnObj.getString("AirportName");
                                            String fromcityname = returnObj.getString("CityName");
                                            String fromcountryname = returnObj.getString("CountryName");
                                            String Code = returnAirLineObj.getString("AirlineCode");
                                            String AirlineName = returnAirLineObj.getString("AirlineName");
                                            String FlightNumber = returnAirLineObj.getString("FlightNumber");
                                            String toairportCode = destMainobj.getString("AirportCode");
                                            String toairportname = destMainobj.getString("AirportName");
                                            String tocityname = destMainobj.getString("CityName");
                                            String tocountryname = destMainobj.getString("CountryName");
                                            Log.e("ReturnFromAirportCode",fromairportCode);
                                            Log.e("ReturnToAirportCode",toairportCode);

                                            String fromairporttime = returnSegmentobj.getString("DepTime");
                                            String toairporttime = returnSegmentobj.getString("ArrTime");
                                            Log.e("Value of k", String.valueOf(k));
                                            // Uses the same minutes-to-hours rule as the onward
                                            // leg and overwrites the value computed there.
                                            if (k == 1) {
                                                String duration = returnSegmentobj.getString("AccumulatedDuration");
                                                int h = Integer.parseInt(duration) / 60;
                                                int m = Integer.parseInt(duration) % 60;
                                                TotalAccumulatedDuration = h + "h" + m + "m";
                                                Log.e("Returnduration", TotalAccumulatedDuration);
                                            }
                                            String[] depspilt = fromairporttime.split("T");
                                            String departuredate = depspilt[0];
                                            String departuretime = depspilt[1];
                                            String[] arrsplit = toairporttime.split("T");
                                            String arrivaldate = arrsplit[0];
                                            String arrivaltime = arrsplit[1];
                                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                            Date arrivaldateObj = sdf.parse(arrivaltime);
                                            Date departuredateObj = sdf.parse(departuretime);
                                            SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");
                                            Date newDate = spf.parse(departuredate);

                                            // Return rows do not set an airline code or name,
                                            // unlike onward rows; booking reads those only from
                                            // flightSearch.
                                            custom_flightSearch returnFlightSearch = new custom_flightSearch();
                                            returnFlightSearch.setFlightfrom(fromairportCode);
                                            returnFlightSearch.setFlightto(toairportCode);
                                            returnFlightSearch.setFlight_fromairportname(fromairportname);
                                            returnFlightSearch.setFlight_toairportname(toairportname);
                                            returnFlightSearch.setFlight_fromcode(fromcityname);
                                            returnFlightSearch.setFlight_tocode(tocityname);
                                            returnFlightSearch.setFlightname(AirlineName + "(" + Code + "-" + FlightNumber + ")");
                                            returnFlightSearch.setFlight_icon(Code + ".gif");
                                            returnFlightSearch.setFlight_fromtime(sdf.format(departuredateObj));
                                            returnFlightSearch.setFlight_totime(sdf.format(arrivaldateObj));
                                            returnFlightSearch.setDeparture_flight_date(departuredate);
                                            returnFlightSearch.setArrival_flight_date(arrivaldate);
                                            returnFlightSearch.setFlight_status_indicator("airplane.png");
                                            if (k == 0) {
                                                returnFlightSearch.setFlight_totalTravel_time(ReturntotalDuration);
                                            }
                                            flightDetailsList.add(returnFlightSearch);
                                        }
                                        // The list is refreshed once, after both directions are
                                        // added. It is reached only if every segment parses. An
                                        // exception above is handled in the catch, which also
                                        // refreshes the list.
                                        flightList_adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        // Rows appended before the failure are still shown by this
                                        // refresh; the fares may already be committed, depending
                                        // on where parsing stopped.
                                        e.printStackTrace();
                                        flightList_adapter.notifyDataSetChanged();
                                        Toast.makeText(RoundFlightDetails.this, "Unable to load flight details", Toast.LENGTH_SHORT).show();
                                    }


                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On a network or HTTP failure the dialog closes and the list
                                    // stays empty, so book-now does nothing for a logged-in user.
                                    progressDialog.dismiss();
                                    Log.e("error", error.toString());

                                }
                            });

                            RequestQueue requestQueue = getRequestQueue();
                            // Uses the same 30000 ms first timeout and default retry settings as
                            // the fare-rule request.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    30000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                            ));

                            requestQueue.getCache().clear();
                            requestQueue.add(jsonObjectRequest);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

            } catch (Exception ce) {
                ce.printStackTrace();

            }

            // No onPostExecute is defined, so this result is never used; the real outcome arrives
            // through the Volley callbacks.
            return null;
        }

    }
}
