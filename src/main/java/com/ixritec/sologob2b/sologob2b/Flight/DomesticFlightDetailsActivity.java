/*
 * Shows the priced details of a domestic round trip and passes the chosen pair of flights on to
 * booking. On start it reads both legs' search keys from the OneWayFragmentPref preferences and,
 * if a network is up, runs SearchFlights. Its fare-quote reply fills the list with onward segments
 * and sets the onward total, and only then does it start ReturnSearchFlights, which adds the
 * return segments and builds the grand total and the per-passenger breakdown. Both quotes go
 * through customerFare, which keeps each leg's agent fare in agentFares, and all requests share
 * one Volley queue that onDestroy stops. Book now writes totals, airlines and fares into the
 * flight preferences and opens FlightBookingPage, while View fare rule fetches the onward fare
 * rule and shows it in a WebView.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixritec.sologob2b.sologob2b.MainActivity;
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
 * The state of both quotes lives in fields that the anonymous callbacks of the three request tasks
 * share. Those callbacks run on the main thread, because the tasks post their work with
 * runOnUiThread and Volley delivers replies there, so no field is touched from two threads. The
 * activity passes itself to the adapter as its listener.
 */
public class DomesticFlightDetailsActivity extends AppCompatActivity implements CustomFlightSearch_Adapter.FlightAdapterListener {

    private RecyclerView recyclerView;
    CustomFlightSearch_Adapter flightList_adapter;
    Toolbar toolbar;
    Button booknowBtn;
    /**
     * These are the onward leg's search keys from OneWayFragmentPref. Each quote reply overwrites
     * TraceId and SrdvType, and SearchFareRule sends whatever the two hold at the moment of the
     * click.
     */
    String TraceId, SrdvType, ResultIndex, SrdvIndex, OriginFlightAmount;
    /**
     * Each holds the last segment built for its leg: flightSearch for the onward leg,
     * flightSearch1 for the return leg. The parse loops reassign them once per segment, so Book
     * now reads the airline of each leg's final segment, and both stay null until their quote has
     * parsed.
     */
    custom_flightSearch flightSearch, flightSearch1;
    List<custom_flightSearch> flightDetailsList;
    /**
     * The sum of the onward and return customer fares, set only in the return quote's success
     * path. It stays 0 before that, or if the return quote fails.
     */
    int GrandTotalAmount;
    TextView flight_details_Amount;
    LinearLayout bottom_submit;
    String departure_Date, arrival_Date, totime, fromtime, offeredprice, OriginTotalTravelTime;
    String fromname, toname, fromcode, tocode, airlinename;
    Animation downtotop;
    /**
     * Per-passenger-type amounts from each quote's FareBreakdown. Adult/Child/Infants and the
     * suffixes 1/2/3 match PassengerType 1, 2 and 3. A type that a quote does not send keeps 0, so
     * the summed displays add nothing for it.
     */
    int OriginBasefare, ReturnBasefare, AdultOriginBasefare, AdultReturnBasefare,
            OriginTax, ReturnTax, ReturnTaxfare1, ReturnTaxfare2, ReturnTaxfare3,
            OriginTaxfare1, OriginTaxfare2, OriginTaxfare3,
            ChildReturnBasefare, ChildOriginBasefare, InfantsReturnBasefare, InfantsOriginBasefare;
    /**
     * These rows show both legs added together. The child and infant rows are made visible only
     * when a breakdown contains that passenger type.
     */
    TextView amountforadult, amountforchild, amountforinfants, amountfortaxes, flight_amountChanged;
    LinearLayout amountforadult_lay, amountforchild_lay, amountforinfants_lay, amountfortaxes_lay;
    String TotalAccumulatedDuration;
    /**
     * Set true only when the onward quote is an LCC fare whose price changed. ReturnSearchFlights
     * reads it to choose its banner branch, so the onward quote must finish first.
     */
    Boolean OriginIsLcc =false;
    LinearLayout stop_layout, domestic_fare_alert_lay;
    TextView ViewFareRule;
    /**
     * preferences, under FlightHomeFragment.FLIGHTFRAGMENT, receives everything this screen
     * writes, including the IsLCC flags, the raw breakdowns and the Book now values.
     * onewaypreference is only read here, for the search keys.
     */
    SharedPreferences preferences, onewaypreference;
    SharedPreferences.Editor editor, onewayEditor;
    SessionManagement sessionManagement;
    ProgressDialog progressDialog;
    /**
     * The customer fare of each leg as customerFare returned it, with the agent markup.
     */
    int ReturnTotalAmount, OrigintotalAmount;
    /** Each leg's agent fare (onward 0, return 1), what the wallet is debited. */
    final int[] agentFares = new int[2];
    /**
     * The return leg's keys, read once in onCreate. Only ReturnSearchFlights sends them, and no
     * reply overwrites them.
     */
    String ReturnSrdvType, ReturnSrdvIndex, ReturnTraceId, ReturnResultIndex;
    /**
     * ReturnTotalTravelTime is shown on the first return row. ReturnFlightAmount is half of the
     * old total in the return fare banner and must parse as an int there.
     */
    String ReturnTotalTravelTime, ReturnFlightAmount;
    String OrigintotalDuration, ReturntotalDuration;

    ConstantUrl constantUrl;
    /**
     * Created lazily by quoteQueue and stopped and cleared in onDestroy.
     */
    private RequestQueue sharedQueue;
    /**
     * Wires the views, preferences and list, then starts the onward quote. The return quote
     * follows from the onward quote's success, so nothing here waits for a reply.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domestic_flight_details);
        // The layout's own toolbar1 replaces the hidden action bar, and its navigation icon acts
        // as Back.
        getSupportActionBar().hide();

        constantUrl=new ConstantUrl(DomesticFlightDetailsActivity.this);

        recyclerView = findViewById(R.id.domestic_flightdetails_list);
        flight_details_Amount = findViewById(R.id.domestic_flight_details_Amount);
        amountforadult = findViewById(R.id.domestic_amountforadult);
        amountforchild = findViewById(R.id.domestic_amountforchild);
        amountforinfants = findViewById(R.id.domestic_amountforinfants);
        amountfortaxes = findViewById(R.id.domestic_amountfortaxes);
        amountforadult_lay = findViewById(R.id.domestic_amountforadult_lay);
        amountforchild_lay = findViewById(R.id.domestic_amountforchild_lay);
        amountforinfants_lay = findViewById(R.id.domestic_amountforinfants_lay);
        amountfortaxes_lay = findViewById(R.id.domestic_amountfortexes_lay);
        flight_amountChanged = findViewById(R.id.domestic_flight_amountChanged);
        booknowBtn = findViewById(R.id.domestic_details_bottom_booknow);
        domestic_fare_alert_lay = findViewById(R.id.domestic_fare_alert_lay);
        ViewFareRule = findViewById(R.id.ViewFareRule);

        toolbar = findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        sessionManagement=new SessionManagement(getApplicationContext());
        preferences = getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);
        editor = preferences.edit();
        onewaypreference = getSharedPreferences("OneWayFragmentPref", MODE_PRIVATE);
        onewayEditor = onewaypreference.edit();


        // The list starts empty and is the same instance the adapter holds. Both quote callbacks
        // append to it and then call notifyDataSetChanged, so it must be appended to, not
        // replaced, or the adapter would keep showing the old list.
        flightDetailsList = new ArrayList<>();
        flightList_adapter = new CustomFlightSearch_Adapter(DomesticFlightDetailsActivity.this, flightDetailsList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(flightList_adapter);


        // Each key falls back to getString's default when absent, and the quotes send such values
        // unchanged. The server's ErrorMessage then decides which path the reply takes.
        SrdvType = onewaypreference.getString("SrdvType", "");
        SrdvIndex = onewaypreference.getString("SrdvIndex", "");
        TraceId = onewaypreference.getString("TraceId", "");
        ResultIndex = onewaypreference.getString("ResultIndex", "");
        OriginTotalTravelTime = onewaypreference.getString("OriginTotalTravelTime", "");
        OriginFlightAmount = onewaypreference.getString("FlightAmount", "");
        Log.e("ReturnResultIndex1", ResultIndex);
        ReturnTraceId = onewaypreference.getString("ReturnTraceId", "");
        ReturnSrdvType = onewaypreference.getString("ReturnSrdvType", "");
        ReturnSrdvIndex = onewaypreference.getString("ReturnSrdvIndex", "");
        ReturnResultIndex = onewaypreference.getString("ReturnResultIndex", "");
        ReturnTotalTravelTime = onewaypreference.getString("ReturnTotalTravelTime", "");
        ReturnFlightAmount = onewaypreference.getString("ReturnFlightAmount", "");
        Log.e("ReturnTraceId2", ReturnSrdvType);
        Log.e("ReturnSrdvType2", ReturnSrdvType);
        Log.e("ReturnResultIndex2", ReturnResultIndex);


        // Connectivity is checked only once. When offline, a dialog opens whose Go back button
        // only closes it, and no quote is requested, so the list stays empty and Book now returns
        // at its null check.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activenetwork = cm.getActiveNetworkInfo();
        if (activenetwork != null && activenetwork.isConnected()) {
            new SearchFlights().execute();
        } else {

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(DomesticFlightDetailsActivity.this, R.style.MaterialDialogSheet);
            View mView = LayoutInflater.from(DomesticFlightDetailsActivity.this).inflate(R.layout.no_internet_layout, null);
            mBuilder.setView(mView);
            final Button goback = mView.findViewById(R.id.goback);

            final AlertDialog dialog = mBuilder.create();
            dialog.show();

            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

        }
        // Each click starts a new SearchFareRule, which sends the onward SrdvIndex and ResultIndex
        // with the current TraceId and SrdvType.
        ViewFareRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new SearchFareRule().execute();

            }
        });

        booknowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in goes through SessionManagement's login check, with
                // the domestic_flightbooking string passed to storeLoginState. Nothing is written
                // to the flight preferences in that case.
                if (!sessionManagement.isLoggedIn()) {
                    sessionManagement.checkLogin();
                    sessionManagement.storeLoginState(getString(R.string.domestic_flightbooking));
                } else {
                    if (flightSearch == null || flightSearch1 == null) {
                        return;
                    }

                    // Stored amounts: GrandTotalFare is both legs together, TotalFare is the
                    // outbound leg and CustomerFare is the return leg. ReturnTotalFare and
                    // ReturnCustomerFare are both set to the combined total; AgentFare is both
                    // legs' agent fares.
                    editor.putString("BookingType", "Return");
                    // For example, onward 4600 and return 5300 store GrandTotalFare 9900,
                    // TotalFare 4600 and CustomerFare 5300.
                    editor.putString("GrandTotalFare", String.valueOf(GrandTotalAmount));
                    editor.putString("TotalFare", String.valueOf(OrigintotalAmount));
                    editor.putString("CustomerFare",String.valueOf(ReturnTotalAmount));
                    // flightSearch and flightSearch1 are assigned only while each quote's segments
                    // are parsed. Until both quotes have been handled, Book now does nothing.
                    editor.putString("AirlineName", flightSearch.getAirline_name());
                    editor.putString("AirlineCode", flightSearch.getAirline_code());
                    editor.putString("ReturnAirlineName", flightSearch1.getAirline_name());
                    editor.putString("ReturnAirlineCode", flightSearch1.getAirline_code());
                    editor.putString("ReturnTotalFare", String.valueOf(GrandTotalAmount));
                    editor.putString("ReturnCustomerFare", String.valueOf(GrandTotalAmount));
                    // For example, agent fares of 4400 onward and 5100 return store 9500. Each
                    // half was written by customerFare when its quote parsed.
                    editor.putString("AgentFare", String.valueOf(agentFares[0] + agentFares[1]));
                    Log.e("TotalFare", String.valueOf(OrigintotalAmount) + ReturnTotalAmount);
                    // commit writes synchronously, so every value is saved before
                    // FlightBookingPage starts.
                    editor.commit();

                    Intent available_info = new Intent(DomesticFlightDetailsActivity.this, FlightBookingPage.class);
                    startActivity(available_info);
                }
            }
        });
    }

    /**
     * Requests the fare quote for the return keys. It is started only from SearchFlights' success
     * callback, so OrigintotalAmount, OriginIsLcc and the onward base fares are already set when
     * its reply arrives.
     */
    public class ReturnSearchFlights extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            try {

                // doInBackground only posts this Runnable, so the request is built and the dialog
                // shown on the UI thread, which ProgressDialog.show needs. Volley then does the
                // network work on its own threads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray jsonArray = new JSONArray();
                            JSONObject FareBreakdown = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("UserID", constantUrl.USERID);
                            jsonObject.put("UserType", constantUrl.USERTYPE);
                            jsonObject.put("AppID", constantUrl.APPID);
                            jsonObject.put("AppPassword", constantUrl.APPPASSWORD);
                            jsonObject.put("EndUserIp", constantUrl.ENDUSERIP);
                            jsonObject.put("ClientId", constantUrl.CLIENTID);
                            jsonObject.put("UserName", constantUrl.USERNAME);
                            jsonObject.put("Password", constantUrl.PASSWORD);
                            jsonObject.put("SrdvType", ReturnSrdvType);
                            jsonObject.put("SrdvIndex", ReturnSrdvIndex);
                            jsonObject.put("TraceId", ReturnTraceId);
                            jsonObject.put("ResultIndex", ReturnResultIndex);

                            Log.e("jonstring", String.valueOf(jsonObject.toString().isEmpty()));
                            // The user cannot cancel it. Either Volley callback closes it.
                            final ProgressDialog progressDialog = ProgressDialog.show(DomesticFlightDetailsActivity.this, "",
                                    "Please wait...", false, false);
                            String FAREUOTE = constantUrl.FAREUOTE;
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, FAREUOTE, jsonObject, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    progressDialog.dismiss();
                                    Log.e("ReturnFAREUOTEresponse", response.toString());
                                    try {
                                        String Error;
                                        // If the Error object or its ErrorMessage is missing,
                                        // JSONException is thrown and the catch below swallows it,
                                        // leaving the dialog closed and the list unchanged.
                                        Error = response.getJSONObject("Error").getString("ErrorMessage");
                                        // Only these two exact messages, compared ignoring case,
                                        // are treated as failures. Each shows a dialog whose ok
                                        // leaves the screen through onBackPressed. Any other
                                        // message falls through to parsing.
                                        if (Error.equalsIgnoreCase("No Result Found")) {

                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DomesticFlightDetailsActivity.this);
                                            builder.setMessage("Not found any result go back and search defferene date");
                                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    progressDialog.dismiss();
                                                    onBackPressed();
                                                }
                                            });
                                            builder.create().show();
                                        } else if (Error.equalsIgnoreCase("Fare Quote failed from the Supplier end. Please try again.")) {
                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DomesticFlightDetailsActivity.this);
                                            builder.setMessage("Fare Quote failed from the Supplier end. Please try again.");
                                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    progressDialog.dismiss();
                                                    onBackPressed();

                                                }
                                            });
                                            builder.create().show();
                                        } else {
                                            // The return reply overwrites the same TraceId and
                                            // SrdvType fields that the onward quote set and that
                                            // SearchFareRule sends.
                                            TraceId = response.getString("TraceId");
                                            SrdvType = response.getString("SrdvType");
                                            Log.e("TraceId", TraceId);
                                            Log.e("SrdvType", SrdvType);
                                            JSONObject Results = response.getJSONObject("Results");
                                            String ReturnFromAirportCode, ReturnToAirportCode,
                                                    ReturnFromCityCode, ReturnToCityCode,
                                                    ReturnFrompairportCOde, ReturnTopairportCOde;
                                            // getBoolean throws if either flag is absent, which
                                            // ends the handler in the catch before any amount is
                                            // set.
                                            Boolean IsPriceChanged = Results.getBoolean("IsPriceChanged");
                                            Boolean IsLCC = Results.getBoolean("IsLCC");
                                            // Stored under ReturnIsLCC, beside the onward IsLCC
                                            // that SearchFlights stored.
                                            editor.putBoolean("ReturnIsLCC", IsLCC);
                                            editor.commit();
                                            JSONObject Fare = Results.getJSONObject("Fare");
                                            float PublishedFare;
                                            // The plain path is taken only when neither quote
                                            // flagged a change: the return leg is not an LCC fare
                                            // whose price changed, and the outbound quote did not
                                            // set OriginIsLcc. Any other case goes to the banner
                                            // branch, which shows the old and new totals before
                                            // updating the amount.
                                            if (!(IsLCC && IsPriceChanged) && (OriginIsLcc != true)) {
                                                PublishedFare = Float.parseFloat(Fare.getString("PublishedFare"));
                                                // The leg's customer fare, with the agent markup.
                                                ReturnTotalAmount = customerFare(Results, Fare, 1);
                                                // This needs OrigintotalAmount from the onward
                                                // quote. For example, 4600 + 5300 displays the rupee
                                                // sign followed by 9900.
                                                GrandTotalAmount = ReturnTotalAmount + OrigintotalAmount;
                                                flight_details_Amount.setText(getString(R.string.rupee)
                                                        + " " + GrandTotalAmount);
                                                Log.e("ReturnTotalAmount1", String.valueOf(ReturnTotalAmount));


                                            } else {
                                                // The banner path computes the same customer fare as
                                                // the plain path. Only the display differs.
                                                String priceofreturn = Fare.getString("PublishedFare");
                                                PublishedFare = Float.parseFloat(priceofreturn);
                                                ReturnTotalAmount = customerFare(Results, Fare, 1);
                                                Log.e("ReturnTotalAmount1", String.valueOf(ReturnTotalAmount) + " " + priceofreturn);
                                                // The old total comes from the two stored amount
                                                // strings, and both must parse as ints, or
                                                // NumberFormatException ends the handler before the
                                                // list is filled. For example, stored 4500 and 5200
                                                // give 9700, and new fares 4600 and 5300 give the
                                                // banner text from 9700 to 9900.
                                                int AmountThen = Integer.parseInt(ReturnFlightAmount) + Integer.parseInt(OriginFlightAmount);
                                                Log.e("FraredChanged", "Fare alert amount changed from " + AmountThen + " to " + (ReturnTotalAmount + OrigintotalAmount));
                                                flight_amountChanged.setVisibility(View.VISIBLE);
                                                flight_amountChanged.setText("Fare alert amount changed from " + AmountThen + " to " + (ReturnTotalAmount + OrigintotalAmount));
                                                flight_amountChanged.setTextColor(Color.BLACK);
                                                // Hides the banner 3000 ms later and attaches the
                                                // downtoup animation at that point.
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        flight_amountChanged.setVisibility(View.GONE);
                                                        downtotop = AnimationUtils.loadAnimation(DomesticFlightDetailsActivity.this,
                                                                R.anim.downtoup);
                                                        flight_amountChanged.setAnimation(downtotop);

                                                    }
                                                }, 3000);
                                                GrandTotalAmount = ReturnTotalAmount + OrigintotalAmount;
                                                flight_details_Amount.setText(getString(R.string.rupee)
                                                        + " " + GrandTotalAmount);

                                            }

                                            Log.e("OrigintotalAmount1", String.valueOf(OrigintotalAmount));
                                            Log.e("Origintax1", String.valueOf(OriginTax));
                                            Log.e("ReturnTotalAmount", String.valueOf(ReturnTotalAmount));
                                            Log.e("Returntax", String.valueOf(ReturnTax));

                                            // The raw return breakdown is kept as
                                            // ReturnFareBreakdown, beside the onward
                                            // FareBreakdown.
                                            JSONArray FareBreakdown_array = Results.getJSONArray("FareBreakdown");
                                            editor.putString("ReturnFareBreakdown", String.valueOf(FareBreakdown_array));
                                            editor.commit();
                                            Log.e("FareBreakdown", String.valueOf(FareBreakdown_array));
                                            // Each entry sets the return fields for its
                                            // PassengerType and shows the return plus onward base
                                            // fare for that type. For example, adult 3000 onward
                                            // and 3200 return show 6200.
                                            for (int j = 0; j < FareBreakdown_array.length(); j++) {
                                                JSONObject FareBreakdown_object = FareBreakdown_array.getJSONObject(j);
                                                Log.e("FareBreakdownObject", String.valueOf(FareBreakdown_object));
                                                int PassengerType = FareBreakdown_object.getInt("PassengerType");
                                                Log.e("passengerType", String.valueOf(PassengerType));
                                                Log.e("ReturnBasefare", String.valueOf(ReturnBasefare));
                                                Log.e("OriginBasefare", String.valueOf(OriginBasefare));
                                                Log.e("BothBasefare", String.valueOf(ReturnBasefare + OriginBasefare));
                                                if (PassengerType == 1) {
                                                    ReturnTaxfare1 = FareBreakdown_object.getInt("Tax");
                                                    AdultReturnBasefare = FareBreakdown_object.getInt("BaseFare");
                                                    amountforadult.setText(String.valueOf(AdultReturnBasefare + AdultOriginBasefare));
                                                }
                                                if (PassengerType == 2) {
                                                    amountforchild_lay.setVisibility(View.VISIBLE);
                                                    ReturnTaxfare2 = FareBreakdown_object.getInt("Tax");
                                                    ChildReturnBasefare = FareBreakdown_object.getInt("BaseFare");
                                                    amountforchild.setText(String.valueOf(ChildReturnBasefare + ChildOriginBasefare));
                                                }
                                                if (PassengerType == 3) {
                                                    amountforinfants_lay.setVisibility(View.VISIBLE);
                                                    ReturnTaxfare3 = FareBreakdown_object.getInt("Tax");
                                                    InfantsReturnBasefare = FareBreakdown_object.getInt("BaseFare");
                                                    amountforinfants.setText(String.valueOf(InfantsReturnBasefare + InfantsOriginBasefare));
                                                }
                                                // Taxes shown are the grand total minus the base fares of both legs
                                                int baseFareTotal=AdultReturnBasefare + AdultOriginBasefare + (ChildReturnBasefare + ChildOriginBasefare) + (InfantsReturnBasefare + InfantsOriginBasefare);
                                                // Recomputed for every entry from whichever base
                                                // fares are set so far, so the value from the last
                                                // entry is what remains shown. For example, a grand
                                                // total of 9900 with adult base fares of 3000 and
                                                // 3200 and no other types gives 3700.
                                                int taxTotal=GrandTotalAmount - baseFareTotal;
                                                String taxText=String.valueOf(taxTotal);
                                                // The trip through String and Float returns the same
                                                // int for these amounts, for example 3700 to 3700.0
                                                // to 3700.
                                                int faretax=Math.round(Float.parseFloat(taxText));
                                                // The sum of the return Tax values is only logged.
                                                // The displayed taxes come from the subtraction
                                                // above.
                                                ReturnTax =  ReturnTaxfare1+ReturnTaxfare2+ReturnTaxfare3;

                                                Log.e("BothBasefare", String.valueOf(ReturnTax));
                                                amountfortaxes.setText(String.valueOf(faretax));

                                            }
                                            // Segments[0] holds this quote's segment group, and
                                            // only that first group is read.
                                            JSONArray Segments = Results.getJSONArray("Segments");
                                            JSONArray OriginSegments = Segments.getJSONArray(0);
                                            Log.e("OriginSegment", String.valueOf(OriginSegments));
                                            Log.e("segment", Segments.toString());
                                            for (int k = 0; k < OriginSegments.length(); k++) {
                                                JSONObject OriginJsonObj = OriginSegments.getJSONObject(k);
                                                Log.e("OriginJsonObj", OriginJsonObj.toString());
                                                JSONObject Airline = OriginJsonObj.getJSONObject("Airline");
                                                JSONObject Origin = OriginJsonObj.getJSONObject("Origin");
                                                JSONObject Destination = OriginJsonObj.getJSONObject("Destination");
                                                Log.e("Origin",Origin.toString());
                                                Log.e("Destination",Destination.toString());
                                                ReturnFromAirportCode = Origin.getString("AirportCode");
                                                ReturnFrompairportCOde = Origin.getString("AirportName");
                                                ReturnFromCityCode = Origin.getString("CityName");
                                                Origin.getString("CountryName");
                                                String OriginAirlineCode = Airline.getString("AirlineCode");
                                                String OriginAirlineName = Airline.getString("AirlineName");
                                                String OriginFlightNumber = Airline.getString("FlightNumber");
                                                ReturnToAirportCode = Destination.getString("AirportCode");
                                                ReturnTopairportCOde = Destination.getString("AirportName");
                                                ReturnToCityCode = Destination.getString("CityName");
                                                Destination.getString("CountryName");
                                                Log.e("FromAirportCode", ReturnFromAirportCode);
                                                Log.e("ToAirportCode", ReturnToAirportCode);

                                                String ReturnfromDateArrival = OriginJsonObj.getString("DepTime");
                                                String RetrunfirstDeparturetime = OriginJsonObj.getString("ArrTime");


                                                Log.e("Value of k", String.valueOf(k));
                                                // AccumulatedDuration, in minutes, is read only from
                                                // the second segment, so only legs with at least two
                                                // segments set it. For example, 205 gives 3h25m, and
                                                // a non-numeric value throws into the catch.
                                                if (k == 1) {
                                                    String totalDuration = OriginJsonObj.getString("AccumulatedDuration");
                                                    int hour = Integer.parseInt(totalDuration) / 60;
                                                    int minute = Integer.parseInt(totalDuration) % 60;
                                                    TotalAccumulatedDuration = hour + "h" + minute + "m";
                                                    Log.e("duration", TotalAccumulatedDuration);

                                                }

                                                // DepTime and ArrTime are split at T into a date
                                                // part and a time part. A value without a T throws
                                                // ArrayIndexOutOfBoundsException, which ends the
                                                // handler in the catch.
                                                String[] ReturndepartureArray = ReturnfromDateArrival.split("T");
                                                String ReturndepartureDate = ReturndepartureArray[0];
                                                String ReturnfirstDeparture = ReturndepartureArray[1];
                                                String[] Returnarrivedate = RetrunfirstDeparturetime.split("T");
                                                String ReturnarriveDate = Returnarrivedate[0];
                                                String ReturnfirstDeparturebutdate = Returnarrivedate[1];

                                                // HH:mm parses the leading hours and minutes and
                                                // ignores the rest, so 10:30:00 is shown as 10:30
                                                // when formatted back.
                                                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                                Date Returnarrivedate_Obj = format.parse(ReturnfirstDeparturebutdate);
                                                Date ReturnfirstDeparturetime_Obj = format.parse(ReturnfirstDeparture);
                                                SimpleDateFormat departure_arrive_format = new SimpleDateFormat("dd-MM-yyyy");
                                                departure_arrive_format.parse(ReturndepartureDate);

                                                // A new object is made per segment, so rows never
                                                // share state. After the loop, flightSearch1 holds
                                                // the last return segment.
                                                flightSearch1 = new custom_flightSearch();

                                                flightSearch1.setFlightfrom(ReturnFromAirportCode);
                                                flightSearch1.setFlightto(ReturnToAirportCode);
                                                flightSearch1.setFlight_fromairportname(ReturnFrompairportCOde);
                                                flightSearch1.setFlight_toairportname(ReturnTopairportCOde);
                                                flightSearch1.setFlight_fromcode(ReturnFromCityCode);
                                                flightSearch1.setFlight_tocode(ReturnToCityCode);
                                                flightSearch1.setFlightname(OriginAirlineName + "(" + OriginAirlineCode + "-"
                                                        + OriginFlightNumber + ")");
                                                flightSearch1.setFlight_icon(OriginAirlineCode + ".gif");
                                                flightSearch1.setFlight_fromtime(format.format(ReturnfirstDeparturetime_Obj));
                                                flightSearch1.setFlight_totime(format.format(Returnarrivedate_Obj));
                                                flightSearch1.setDeparture_flight_date(ReturndepartureDate);
                                                flightSearch1.setArrival_flight_date(ReturnarriveDate);
                                                flightSearch1.setFlight_status_indicator("airplane.png");
                                                flightSearch1.setAirline_name(OriginAirlineName);
                                                flightSearch1.setAirline_code(OriginAirlineCode);
                                                // Only the first segment of the leg carries the
                                                // total travel time read from the preferences.
                                                if (k == 0) {
                                                    flightSearch1.setFlight_totalTravel_time(ReturnTotalTravelTime);
                                                }

                                                // Return rows are appended after the onward rows
                                                // that SearchFlights added earlier.
                                                flightDetailsList.add(flightSearch1);

                                            }
                                            flightList_adapter.notifyDataSetChanged();
                                        }


                                    } catch (Exception e) {
                                        // Any parse failure lands here. Rows added before the
                                        // failure stay in the list, but notifyDataSetChanged is
                                        // skipped for them.
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On a network or HTTP error only the dialog closes.
                                    // GrandTotalAmount stays 0 and flightSearch1 stays null, so
                                    // Book now does nothing.
                                    progressDialog.dismiss();
                                    Log.e("error", error.toString());

                                }
                            });
                            // The same queue serves all three requests, and its cache is emptied
                            // before each add.
                            RequestQueue requestQueue = quoteQueue();
                            // A 30000 ms timeout with one retry. With the multiplier of 1.0, the
                            // timeout grows by its own size for the retry, so the second try waits
                            // up to 60000 ms.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

                            //clear the cache
                            requestQueue.getCache().clear();

                            //Adding request to queue
                            requestQueue.add(jsonObjectRequest);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Requests the fare quote for the onward keys, fills the onward rows and OrigintotalAmount,
     * then starts ReturnSearchFlights. A failure at any step stops the chain there, so the return
     * quote is never requested.
     */
    public class SearchFlights extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            try {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("UserID", constantUrl.USERID);
                            jsonObject.put("UserType", constantUrl.USERTYPE);
                            jsonObject.put("AppID", constantUrl.APPID);
                            jsonObject.put("AppPassword", constantUrl.APPPASSWORD);
                            jsonObject.put("EndUserIp", constantUrl.ENDUSERIP);
                            jsonObject.put("ClientId", constantUrl.CLIENTID);
                            jsonObject.put("UserName", constantUrl.USERNAME);
                            jsonObject.put("Password", constantUrl.PASSWORD);
                            jsonObject.put("SrdvType", SrdvType);
                            jsonObject.put("SrdvIndex",SrdvIndex);
                            jsonObject.put("TraceId", TraceId);
                            jsonObject.put("ResultIndex", ResultIndex);
                            Log.e("jonstring", String.valueOf(jsonObject.toString().isEmpty()));
                            final ProgressDialog progressDialog = ProgressDialog.show(DomesticFlightDetailsActivity.this, "",
                                    "Please wait...", false, false);
                            String FAREUOTE = constantUrl.FAREUOTE;
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, FAREUOTE, jsonObject, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    progressDialog.dismiss();
                                    Log.e("FAREUOTEresponse", response.toString());
                                    try {
                                        // As in the return quote, only the two exact messages
                                        // below count as failures.
                                        String Error = response.getJSONObject("Error").getString("ErrorMessage");
                                        if (Error.equalsIgnoreCase("No Result Found")) {

                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DomesticFlightDetailsActivity.this);
                                            builder.setMessage("Not found any result go back and search defferene date");
                                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    progressDialog.dismiss();
                                                    onBackPressed();
                                                }
                                            });
                                            builder.create().show();
                                        } else if (Error.equalsIgnoreCase("Fare Quote failed from the Supplier end. Please try again.")) {
                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DomesticFlightDetailsActivity.this);
                                            builder.setMessage("Fare Quote failed from the Supplier end. Please try again.");
                                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    progressDialog.dismiss();
                                                    onBackPressed();

                                                }
                                            });
                                            builder.create().show();
                                        } else {
                                            // Overwritten with this reply's values before anything
                                            // else is parsed.
                                            TraceId = response.getString("TraceId");
                                            SrdvType = response.getString("SrdvType");
                                            Log.e("TraceId", TraceId);
                                            Log.e("SrdvType", SrdvType);
                                            JSONObject Results = response.getJSONObject("Results");
                                            String FromAirportCode, ToAirportCode,
                                                    FromCityCode, ToCityCode,
                                                    FrompairportCOde, TopairportCOde;

                                            Boolean IsPriceChanged = Results.getBoolean("IsPriceChanged");
                                            Boolean IsLCC = Results.getBoolean("IsLCC");
                                            editor.putBoolean("IsLCC", IsLCC);
                                            editor.commit();
                                            // The raw onward breakdown is stored under
                                            // FareBreakdown before any amount is computed, so it
                                            // is saved even if later parsing fails.
                                            JSONArray FareBreakdown_array = Results.getJSONArray("FareBreakdown");
                                            editor.putString("FareBreakdown", String.valueOf(FareBreakdown_array));
                                            editor.commit();
                                            Log.e("FareBreakdown", String.valueOf(FareBreakdown_array));
                                            // Only the onward fields are set here. The visible
                                            // adult, child and infant amounts are written later by
                                            // the return quote, which adds both legs.
                                            for (int j = 0; j < FareBreakdown_array.length(); j++) {
                                                JSONObject FareBreakdown_object = FareBreakdown_array.getJSONObject(j);
                                                Log.e("FareBreakdownObject", String.valueOf(FareBreakdown_object));
                                                int PassengerType = FareBreakdown_object.getInt("PassengerType");
                                                Log.e("passengerType", String.valueOf(PassengerType));

                                                if (PassengerType == 1) {

                                                    OriginTaxfare1 = FareBreakdown_object.getInt("Tax");
                                                    AdultOriginBasefare = FareBreakdown_object.getInt("BaseFare");

                                                }
                                                if (PassengerType == 2) {
                                                    amountforchild_lay.setVisibility(View.VISIBLE);
                                                    OriginTaxfare2 = FareBreakdown_object.getInt("Tax");
                                                    ChildOriginBasefare = FareBreakdown_object.getInt("BaseFare");
                                                }
                                                if (PassengerType == 3) {
                                                    amountforinfants_lay.setVisibility(View.VISIBLE);
                                                    InfantsOriginBasefare = FareBreakdown_object.getInt("BaseFare");
                                                    OriginTaxfare3 = FareBreakdown_object.getInt("Tax");
                                                }
                                                // A running sum of the onward per-type Tax values,
                                                // recomputed after each entry.
                                                OriginTax = (OriginTaxfare1 + OriginTaxfare2 + OriginTaxfare3);
                                            }
                                            JSONObject ReturnFare = Results.getJSONObject("Fare");
                                            Log.e("ReturnFare", ReturnFare.toString());
                                            float publishedprice_return;
                                            // An LCC quote whose price changed sets OriginIsLcc
                                            // and opens the fare alert. The dialog does not block,
                                            // so parsing goes on and the return quote starts while
                                            // the alert is still on screen.
                                            if ((IsLCC == true) && (IsPriceChanged == true)) {
                                                String priceofreturn = ReturnFare.getString("PublishedFare");
                                                publishedprice_return = Float.parseFloat(priceofreturn);
                                                // The leg's customer fare, with the agent markup.
                                                OrigintotalAmount = customerFare(Results, ReturnFare, 0);
                                                OriginIsLcc = true;
                                                // The old amount is the stored FlightAmount string
                                                // and the new one is the marked-up customer fare,
                                                // for example from 4500 to 4600.
                                                openFairALert(OriginFlightAmount, OrigintotalAmount);
                                                Log.e("OrigintotalAmount1", String.valueOf(OrigintotalAmount) + " " + priceofreturn);
                                            }
                                            else {
                                                publishedprice_return = Float.parseFloat(ReturnFare.getString("PublishedFare"));
                                                OrigintotalAmount = customerFare(Results, ReturnFare, 0);
                                            }

                                            Log.e("OrigintotalAmount", String.valueOf(OrigintotalAmount));
                                            Log.e("Origintax", String.valueOf(OriginTax));

                                            JSONArray Segments1 = Results.getJSONArray("Segments");
                                            JSONArray OriginSegments = Segments1.getJSONArray(0);
                                            Log.e("OriginSegment", String.valueOf(OriginSegments));
                                            Log.e("segment", Segments1.toString());
                                            // Builds one list row per onward segment. The
                                            // duration, time and date handling matches the return
                                            // loop.
                                            for (int k = 0; k < OriginSegments.length(); k++) {
                                                JSONObject OriginJsonObj = OriginSegments.getJSONObject(k);
                                                Log.e("OriginJsonObj", OriginJsonObj.toString());
                                                JSONObject Airline = OriginJsonObj.getJSONObject("Airline");
                                                JSONObject Origin = OriginJsonObj.getJSONObject("Origin");
                                                JSONObject Destination = OriginJsonObj.getJSONObject("Destination");
                                                Log.e("Origin", Origin.toString());
                                                Log.e("Destination", Destination.toString());
                                                FromAirportCode = Origin.getString("AirportCode");
                                                FrompairportCOde = Origin.getString("AirportName");
                                                FromCityCode = Origin.getString("CityName");
                                                Origin.getString("CountryName");
                                                String OriginAirlineCode = Airline.getString("AirlineCode");
                                                String OriginAirlineName = Airline.getString("AirlineName");
                                                String OriginFlightNumber = Airline.getString("FlightNumber");
                                                ToAirportCode = Destination.getString("AirportCode");
                                                TopairportCOde = Destination.getString("AirportName");
                                                ToCityCode = Destination.getString("CityName");
                                                Destination.getString("CountryName");
                                                Log.e("FromAirportCode", FromAirportCode);
                                                Log.e("ToAirportCode", ToAirportCode);

                                                String fromDateArrival = OriginJsonObj.getString("DepTime");
                                                String firstDeparturetime = OriginJsonObj.getString("ArrTime");


                                                Log.e("Value of k", String.valueOf(k));
                                                if (k == 1) {
                                                    String totalDuration = OriginJsonObj.getString("AccumulatedDuration");
                                                    int hour = Integer.parseInt(totalDuration) / 60;
                                                    int minute = Integer.parseInt(totalDuration) % 60;
                                                    TotalAccumulatedDuration = hour + "h" + minute + "m";
                                                    Log.e("duration", TotalAccumulatedDuration);

                                                }

                                                String[] departureArray = fromDateArrival.split("T");
                                                String departureDate = departureArray[0];
                                                String firstDeparture = departureArray[1];
                                                String[] arrivedate = firstDeparturetime.split("T");
                                                String arriveDate = arrivedate[0];
                                                String firstDeparturebutdate = arrivedate[1];

                                                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                                Date arrivedate_Obj = format.parse(firstDeparturebutdate);
                                                Date firstDeparturetime_Obj = format.parse(firstDeparture);
                                                SimpleDateFormat departure_arrive_format = new SimpleDateFormat("dd-MM-yyyy");
                                                departure_arrive_format.parse(departureDate);

                                                flightSearch = new custom_flightSearch();

                                                flightSearch.setFlightfrom(FromAirportCode);
                                                flightSearch.setFlightto(ToAirportCode);
                                                flightSearch.setFlight_fromairportname(FrompairportCOde);
                                                flightSearch.setFlight_toairportname(TopairportCOde);
                                                flightSearch.setFlight_fromcode(FromCityCode);
                                                flightSearch.setFlight_tocode(ToCityCode);
                                                flightSearch.setFlightname(OriginAirlineName + "(" + OriginAirlineCode + "-"
                                                        + OriginFlightNumber + ")");
                                                flightSearch.setFlight_icon(OriginAirlineCode + ".gif");
                                                flightSearch.setFlight_fromtime(format.format(firstDeparturetime_Obj));
                                                flightSearch.setFlight_totime(format.format(arrivedate_Obj));
                                                flightSearch.setDeparture_flight_date(departureDate);
                                                flightSearch.setArrival_flight_date(arriveDate);
                                                flightSearch.setFlight_status_indicator("airplane_return.png");
                                                flightSearch.setAirline_name(OriginAirlineName);
                                                flightSearch.setAirline_code(OriginAirlineCode);
                                                if (k == 0) {
                                                    flightSearch.setFlight_totalTravel_time(OriginTotalTravelTime);
                                                }

                                                // Onward rows are added first, so they appear above
                                                // the return rows.
                                                flightDetailsList.add(flightSearch);
                                            }

                                            flightList_adapter.notifyDataSetChanged();
                                            // No other code starts the return quote. It runs only
                                            // once the onward rows and OrigintotalAmount are in
                                            // place.
                                            new ReturnSearchFlights().execute();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    progressDialog.dismiss();
                                    Log.e("error1", error.toString());

                                }
                            });
                            RequestQueue requestQueue = quoteQueue();
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

                            //clear the cache
                            requestQueue.getCache().clear();

                            //Adding request to queue
                            requestQueue.add(jsonObjectRequest);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Fetches the fare rule for the onward SrdvIndex and ResultIndex and shows the first result as
     * HTML. TraceId and SrdvType hold whatever the most recent quote reply left in them.
     */
    public class SearchFareRule extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            try {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray jsonArray = new JSONArray();
                            JSONObject FareBreakdown = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("UserID", constantUrl.USERID);
                            jsonObject.put("UserType", constantUrl.USERTYPE);
                            jsonObject.put("AppID", constantUrl.APPID);
                            jsonObject.put("AppPassword",constantUrl.APPPASSWORD);
                            jsonObject.put("EndUserIp", constantUrl.ENDUSERIP);
                            jsonObject.put("ClientId",constantUrl.CLIENTID);
                            jsonObject.put("UserName", constantUrl.USERNAME);
                            jsonObject.put("Password", constantUrl.PASSWORD);
                            jsonObject.put("SrdvType", SrdvType);
                            jsonObject.put("SrdvIndex", SrdvIndex);
                            jsonObject.put("TraceId", TraceId);
                            jsonObject.put("ResultIndex", ResultIndex);

                            Log.e("jonstring", String.valueOf(jsonObject.toString().isEmpty()));
                            // Held in the field rather than a local, and both callbacks below
                            // dismiss it through the field.
                            progressDialog = ProgressDialog.show(DomesticFlightDetailsActivity.this, "Please wait...",
                                    "fetching fare rule", false, false);
                            String FARERULE = constantUrl.FARERULE;
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, FARERULE, jsonObject, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    progressDialog.dismiss();
                                    Log.e("FAREUOTEresponse", response.toString());
                                    try {

                                        TraceId = response.getString("TraceId");
                                        SrdvType = response.getString("SrdvType");
                                        Log.e("TraceId", TraceId);
                                        Log.e("SrdvType", SrdvType);
                                        // Only Results[0].FareRuleDetail is used. An empty or
                                        // missing array throws here, the error is only printed,
                                        // and no dialog opens.
                                        JSONArray results_Array = response.getJSONArray("Results");
                                        Log.e("results", results_Array.toString());
                                        JSONObject obj = results_Array.getJSONObject(0);
                                        String FareRuleDetail = obj.getString("FareRuleDetail");
                                        Log.e("FareRuleDetail", FareRuleDetail);
                                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(DomesticFlightDetailsActivity.this, R.style.MaterialDialogSheet);
                                        View mView = LayoutInflater.from(DomesticFlightDetailsActivity.this).inflate(R.layout.farerule_webview, null);
                                        mBuilder.setView(mView);

                                        WebView mWebView = mView.findViewById(R.id.fareruleWebView);
                                        mWebView.getSettings().setJavaScriptEnabled(false); // fare rule is static markup
                                        // With a null base URL, loadDataWithBaseURL loads the
                                        // markup under about:blank.
                                        mWebView.getSettings().setAllowFileAccess(false);
                                        String mimeType = "text/html; charset=utf-8";
                                        String encoding = "utf-8";
                                        String htmlText = FareRuleDetail;

                                        mWebView.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);
                                        mBuilder.create();
                                        mBuilder.show();


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    progressDialog.dismiss();
                                    Log.e("error", error.toString());

                                }
                            });
                            RequestQueue requestQueue = quoteQueue();
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

                            //clear the cache
                            requestQueue.getCache().clear();

                            //Adding request to queue
                            requestQueue.add(jsonObjectRequest);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Opens a dialog that cannot be cancelled and shows the old and new onward amounts. Continue
     * closes it and reveals domestic_fare_alert_lay. Search again opens MainActivity and finishes
     * this screen.
     */
    public void openFairALert(String total, int news) {
        String fare_total = "Fare alert amount changed from " + total + " to " + news;
        AlertDialog.Builder builder = new AlertDialog.Builder(DomesticFlightDetailsActivity.this);
        builder.setTitle("Fare Alert")
                .setMessage(fare_total)
                .setCancelable(false);
        builder.setPositiveButton("Continune",
                (dialog, which) -> {
                    dialog.dismiss();
                    domestic_fare_alert_lay.setVisibility(View.VISIBLE);
                })
                .setNegativeButton("Search again",
                        (dialog, which) -> {
                            // finish removes this screen from the back stack, so Back from
                            // MainActivity does not return here.
                            Intent intent = new Intent(this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onFlightSelected(custom_flightSearch contact) {


    }

    /** A quoted leg's customer fare: its published fare with the agent markup, as the results list showed it; keeps the leg's agent fare. */
    private int customerFare(JSONObject results, JSONObject fare, int leg) throws JSONException {
        // markupCalulation returns a JSON string, which is parsed here. getString throws
        // JSONException if the fare lacks PublishedFare, OfferedFare, BaseFare or YQTax, while a
        // missing AirlineCode is passed as optString's default.
        JSONObject markup = new JSONObject(new AgentHelper(this, "", "").markupCalulation(fare.getString("PublishedFare"), fare.getString("OfferedFare"),
                fare.getString("BaseFare"), results.optString("AirlineCode"), fare.getString("YQTax")));
        // Written before returning, so Book now can add agentFares[0] and agentFares[1]. The leg
        // value must be 0 or 1, or the array write throws.
        agentFares[leg] = markup.getInt("agent_fare");
        return markup.getInt("final_CustomerFare");
    }

    /** One request queue shared by all requests of this screen. */
    private RequestQueue quoteQueue() {
        // Built on first use with the application context, so the queue does not hold a reference
        // to this activity.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping ends the queue's dispatcher threads with the screen. Setting it to null lets a
        // later quoteQueue call build a fresh queue.
        if (sharedQueue != null) {
            sharedQueue.stop();
            sharedQueue = null;
        }
        super.onDestroy();
    }
}
