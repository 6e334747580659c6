/*
 * Shows the fare quote for one selected one-way flight and lets the user go on to booking.
 * onCreate reads the chosen result from the flight search preferences and, when the device is
 * online, runs SearchFlights. SearchFlights posts a Volley request to the fare quote endpoint, and
 * its reply fills the fare summary, the per-passenger base fares, the taxes and one list row per
 * segment. It also stores fares and flags back into the same preferences through the shared
 * editor. The booking button only continues once flightSearch and GSTAllowed have been set by that
 * reply. SearchFareRule sends the same identifiers to the fare rule endpoint and shows the
 * returned HTML in a dialog.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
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

public class FlightDetailsActivity extends AppCompatActivity implements CustomFlightSearch_Adapter.FlightAdapterListener {
    /**
     * Arrival time of the selected result, read from preferences in onCreate.
     */
    String totime = null;
    /**
     * Values copied from the search screen's preferences in onCreate. SrdvType is later replaced
     * by each API reply, and SrdvIndex and ResultIndex are sent unchanged with every request.
     */
    String departure_Date, fromcode, tocode, fromname, airlinename, offeredprice, SrdvType, SrdvIndex,
            fromtime, totalDuration, toname, OrigintotalDuration, ResultIndex;
    String FromAirportCode, FromAirportName, FromCityName, ToAirportCode, ToAirportName, ToCityName;
    Toolbar toolbar;
    /**
     * flight_details_Amount shows the marked-up customer fare; ViewFareRule starts the fare rule
     * request when tapped.
     */
    TextView flight_details_Amount, flight_amountChanged, ViewFareRule;
    RecyclerView recyclerView;
    /**
     * Cabin flags read from preferences. They default to false when the search screen never stored
     * them.
     */
    Boolean bussiness_class, economy_class;
    /**
     * The adapter holds a reference to flightDetailsList, so rows added to that list appear after
     * notifyDataSetChanged.
     */
    CustomFlightSearch_Adapter flightList_adapter;
    List<custom_flightSearch> flightDetailsList;
    /**
     * Row built for the most recent segment parsed. After parsing it holds the last segment of the
     * outbound leg. The booking click uses it, and it stays null until a fare quote reply has been
     * read.
     */
    custom_flightSearch flightSearch;
    SharedPreferences preferences;
    /**
     * Single editor shared by every method here. Values put through it are saved only when some
     * later commit on it runs.
     */
    SharedPreferences.Editor editor;
    /**
     * totalAmount receives the new marked-up fare when a low-cost carrier reports a price change.
     */
    int totalAmount, GrandtotalAmount;
    ProgressDialog progressDialog;
    LinearLayout bottom_submit, details_list_lay, amountforadult_lay, amountforchild_lay, amountforinfants_lay, amountfortaxes_lay, stop_layout;
    /**
     * Null until the fare quote reply is parsed. The booking click checks for null to tell whether
     * fares are loaded.
     */
    Boolean GSTAllowed;
    CheckBox gst_checkbox;
    TextView amountforadult, amountforchild, amountforinfants, amountfortaxes;
    SessionManagement sessionManagement;
    /**
     * Session trace id for the search. It is read from preferences first and then replaced by the
     * value each API reply returns.
     */
    String TraceId;
    /**
     * Base fares per passenger type, taken from FareBreakdown. They start at 0, so a type missing
     * from the reply adds nothing to the tax sum.
     */
    int baseFareAdult = 0;
    int baseFareChild = 0, baseFareInfants = 0;
    ConstantUrl constantUrl;
    String TotalAccumulatedDuration, totalTravelTime;
    /**
     * Created lazily by getRequestQueue and shared by both API tasks.
     */
    RequestQueue requestQueue;

    /**
     * Wires up the views and the segment list, then loads the selected result from the search
     * screen's preferences. It starts the fare quote request only when a network connection is
     * active. The fare rule and booking actions depend on that request's reply.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's own toolbar, toolbar1, provides the back navigation, so the default action
        // bar is hidden.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_flight_details);
        details_list_lay = findViewById(R.id.details_list_lay);
        recyclerView = findViewById(R.id.custom_flightdetails_list);
        toolbar = findViewById(R.id.toolbar1);
        bottom_submit = findViewById(R.id.details_bottom_layroundtrip);
        ViewFareRule = findViewById(R.id.ViewFareRule);
        constantUrl = new ConstantUrl(FlightDetailsActivity.this);
        flight_details_Amount = findViewById(R.id.flight_details_Amount);
        flight_amountChanged = findViewById(R.id.flight_amountChanged);
        amountforadult = findViewById(R.id.amountforadult);
        amountforchild = findViewById(R.id.amountforchild);
        amountforinfants = findViewById(R.id.amountforinfants);
        amountfortaxes = findViewById(R.id.amountfortaxes);

        amountforadult_lay = findViewById(R.id.amountforadult_lay);
        amountforchild_lay = findViewById(R.id.amountforchild_lay);
        amountforinfants_lay = findViewById(R.id.amountforinfants_lay);
        amountfortaxes_lay = findViewById(R.id.amountfortexes_lay);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        gst_checkbox = findViewById(R.id.gst_checkbox);
        sessionManagement = new SessionManagement(FlightDetailsActivity.this);
        flightDetailsList = new ArrayList<>();
        // The activity itself is passed as the row selection listener, so onFlightSelected
        // receives row taps.
        flightList_adapter = new CustomFlightSearch_Adapter(FlightDetailsActivity.this, flightDetailsList, FlightDetailsActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(flightList_adapter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Uses the same preferences file the search fragment writes. All reads below and all later
        // writes through editor go to that file.
        preferences = getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);
        editor = preferences.edit();
        // When the key is absent, the default is the literal text "null", not a null reference.
        departure_Date = preferences.getString("departure_date1", "null");
        bussiness_class = preferences.getBoolean("bussiness_class", false);
        economy_class = preferences.getBoolean("economy_class", false);
        airlinename = preferences.getString("flightname", "");
        offeredprice = preferences.getString("offeredprice", "");
        fromtime = preferences.getString("fromtime", "");
        totime = preferences.getString("totime", "");
        totalDuration = preferences.getString("totalduration", "");
        fromcode = preferences.getString("fromcode", "");
        tocode = preferences.getString("tocode", "");
        fromname = preferences.getString("fromname", "");
        toname = preferences.getString("toname", "");
        SrdvType = preferences.getString("SrdvType", "");
        SrdvIndex = preferences.getString("SrdvIndex", "");
        // TraceId and ResultIndex identify the chosen result within the search session. Both API
        // requests send them.
        TraceId = preferences.getString("TraceId", "");
        ResultIndex = preferences.getString("ResultIndex", "");
        // Total travel time computed by the search screen. It is shown only on the first segment
        // row.
        totalTravelTime = preferences.getString("Totaltime", "");

        ConnectivityManager cm = (ConnectivityManager) FlightDetailsActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // before isConnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // With no connection, no request is sent. flightSearch and GSTAllowed then stay null,
            // and the booking button only shows the not-loaded toast.
            new SearchFlights().execute();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(FlightDetailsActivity.this, R.style.MaterialDialogSheet);
            View view = LayoutInflater.from(FlightDetailsActivity.this).inflate(R.layout.no_internet_layout, null);
            alertDialog.setView(view);
            final Button btnDone = view.findViewById(R.id.goback);
            final AlertDialog dialog = alertDialog.create();
            dialog.show();
            btnDone.setOnClickListener(v1 -> dialog.dismiss());
        }

        // Each tap starts a new fare rule task, which shows its own progress dialog and sends its
        // own request.
        ViewFareRule.setOnClickListener(v -> new SearchFareRule().execute());


        // Three cases: a user who is not logged in is sent through the session login check; fares
        // not yet loaded give a toast; otherwise booking details are saved and the booking screen
        // opens.
        bottom_submit.setOnClickListener(v -> {
            if (!sessionManagement.isLoggedIn()) {
                sessionManagement.checkLogin();
                // Stores the flight booking string with the session's login state.
                sessionManagement.storeLoginState(getString(R.string.flightbooking));

            } else if (flightSearch == null || GSTAllowed == null) {
                Toast.makeText(FlightDetailsActivity.this, "Fare details are not loaded yet", Toast.LENGTH_LONG).show();
            } else {
                // Saves the airline details of flightSearch, which is the last segment parsed,
                // together with the GST flag for the booking screen.
                editor.putString("BookingType", "OneWay");
                editor.putString("AirlineName", flightSearch.getAirline_name());
                editor.putString("AirlineCode", flightSearch.getAirline_code());
                editor.putString("FlightName", flightSearch.getFlightname());
                editor.putBoolean("GSTAllowed", GSTAllowed);
                // The commit also writes out any values that onFlightSelected had staged on the
                // same editor.
                editor.commit();
                Log.e("InsertBookingDetails", "" + flightSearch.getFlightfrom() + " " + flightSearch.getFlight_fromairportname() + " " +
                        flightSearch.getFlight_fromcode() + flightSearch.getDeparture_flight_date() +
                        " " + flightSearch.getFlightto() + " " + flightSearch.getFlight_tocode() + " " + flightSearch.getFlight_toairportname() + " " +
                        flightSearch.getTotal_amount() + " " + flightSearch.getFlightname() + " " + flightSearch.getAirline_code());
                Intent intent = new Intent(FlightDetailsActivity.this, FlightBookingPage.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Stages the tapped row's departure city, airport and code on the shared editor without
     * committing. They are saved only when a later commit on that editor runs, such as the one in
     * the booking click.
     */
    @Override
    public void onFlightSelected(custom_flightSearch searchdetail) {
        editor.putString("DepartCity", searchdetail.getFlight_fromcode());
        editor.putString("DepartAirport", searchdetail.getFlight_fromairportname());
        editor.putString("DepartAirportCode", searchdetail.getFlight_fromcode());
        editor.putString("DepartCity", searchdetail.getFlight_fromcode());
        editor.putString("DepartAirport", searchdetail.getFlight_fromairportname());
        editor.putString("DepartAirportCode", searchdetail.getFlight_fromcode());
    }

    /**
     * time differnece method
     **/
    public String printDifference(String startDate, String endDate) {
        // Millisecond sizes of a second, minute, hour and day, used to split the difference into
        // hours and minutes.
        long different = 0, secondsInMilli = 1000, minutesInMilli = secondsInMilli * 60,
                hoursInMilli = minutesInMilli * 60,
                daysInMilli = hoursInMilli * 24;
        String time = null;
        try {

            // Both times parse against the same base day, so subtracting them gives the gap within
            // one day.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date d1, d2;
            d1 = format.parse(startDate);
            d2 = format.parse(endDate);
            //in milliseconds
            different = d2.getTime() - d1.getTime();

            // end time is past midnight
            if (different < 0) {
                SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
                Date d3, d4;
                // SimpleDateFormat is lenient by default, so "24:00" parses to midnight of the
                // next day. For example, "22:30" to "01:15" gives (24:00 − 22:30) + (01:15 −
                // 00:00) = 1h30m + 1h15m, which is "2h 45m".
                d3 = format1.parse("24:00");
                d4 = format1.parse("00:00");
                different = d3.getTime() - d1.getTime();
                different = different + (d2.getTime() - d4.getTime());
            }
            // The day is removed first, so only hours and minutes are reported.
            different = different % daysInMilli;
            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;
            long elapsedMinutes = different / minutesInMilli;
            Log.i("log_tag", "Hours: " + elapsedHours + ", Mins: " + elapsedMinutes);
            time = elapsedHours + "h " + elapsedMinutes + "m";
            Log.e("time1", time);
        } catch (Exception ex) {
            // On a parse failure the trace is printed and time stays null.
            ex.printStackTrace();
        }
        Log.e("time", time);
        return time;
    }

    /**
     * alert dailog for any message
     **/
    public void showAlertMsg(String alertMsg, final ProgressDialog progressDialog) {
        android.support.v7.app.AlertDialog.Builder alertBu = new android.support.v7.app.AlertDialog.Builder(FlightDetailsActivity.this);
        alertBu.setMessage(alertMsg);
        alertBu.setCancelable(false);
        alertBu.setPositiveButton("ok", (dialog, which) -> {
            dialog.dismiss();
            progressDialog.dismiss();
            FlightDetailsActivity.this.onBackPressed();
        });
        android.support.v7.app.AlertDialog alertDialog = alertBu.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates the Volley queue on first use, so both API tasks share one queue bound to this
     * activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(FlightDetailsActivity.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // requestQueue is null if no request was ever made. Stopping it ends the queue's
        // dispatchers when the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Tells the user the fare changed, showing the first argument as the earlier amount and the
     * second as the current one. The fare quote reply passes the list price from preferences and
     * the new marked-up fare. The dialog can only be closed by one of its buttons.
     */
    public void openFairALert(String newamount, int oldamount) {
        String msg = "Fare alert amount changed" + " " + "from" + " " + newamount + " " + "to" + " " + oldamount;
        AlertDialog.Builder builder = new AlertDialog.Builder(FlightDetailsActivity.this);
        builder.setTitle("Fare Alert").setMessage(msg).setCancelable(false);

        builder.setPositiveButton("Continune", (dialog, which) -> {

            dialog.dismiss();
            // Shows the segment list again, which the fare quote reply hid when a low-cost
            // carrier's price changed.
            details_list_lay.setVisibility(View.VISIBLE);
        }).setNegativeButton("Search again", (dialog, which) -> {

            // Returns to the main screen and finishes this activity, dropping the changed quote.
            startActivity(new Intent(FlightDetailsActivity.this, MainActivity.class));

            finish();

            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Here I have called the FareQuote API.
     **/
    public class SearchFlights extends AsyncTask<String, Void, String> {
        /**
         * The whole request is posted back to the UI thread because it shows a progress dialog and
         * its callbacks update views. Volley does the network work off the main thread and calls
         * back on it. doInBackground therefore returns null right away.
         */
        @Override
        protected String doInBackground(String... strings) {
            Log.e("params", String.valueOf(strings));
            try {
                FlightDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Request body: the account constants from ConstantUrl plus the four
                            // values that identify the chosen result in the current search
                            // session.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("UserID", ConstantUrl.USERID);
                            jsonObject.put("UserType", ConstantUrl.USERTYPE);
                            jsonObject.put("AppID", ConstantUrl.APPID);
                            jsonObject.put("AppPassword", ConstantUrl.APPPASSWORD);
                            jsonObject.put("EndUserIp", ConstantUrl.ENDUSERIP);
                            jsonObject.put("ClientId", ConstantUrl.CLIENTID);
                            jsonObject.put("UserName", ConstantUrl.USERNAME);
                            jsonObject.put("Password", ConstantUrl.PASSWORD);
                            jsonObject.put("SrdvType", SrdvType);
                            jsonObject.put("SrdvIndex", SrdvIndex);
                            jsonObject.put("TraceId", TraceId);
                            jsonObject.put("ResultIndex", ResultIndex);
                            Log.e("jonstring", String.valueOf(jsonObject.toString().isEmpty()));

                            // Not cancellable, so it stays until the response or error listener
                            // dismisses it.
                            progressDialog = ProgressDialog.show(
                                    FlightDetailsActivity.this,
                                    "",
                                    "Please wait...",
                                    false, false);
                            String FAREUOTE_IRIS = ConstantUrl.FAREUOTE;
                            Response.Listener<JSONObject> jsonObjectListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // Dismissed before parsing, so neither the error alerts nor
                                    // the parse failure alert leave a spinner behind.
                                    progressDialog.dismiss();

                                    Log.e("FAREUOTEresponse", response.toString());
                                    try {

                                        // The Error object is read first. Any nonzero code stops
                                        // processing before the fare fields are touched.
                                        JSONObject errorObject = response.getJSONObject("Error");
                                        String ErrorMesage = errorObject.getString("ErrorMessage");
                                        int ErrorCode = errorObject.getInt("ErrorCode");

                                        // Three known errors get an alert that leaves the screen.
                                        // Any other nonzero code returns with no message, and the
                                        // list stays empty.
                                        if (ErrorCode != 0) {
                                            if (ErrorMesage.equalsIgnoreCase("No Result Found")) {
                                                showAlertMsg("Not found any result go back and search defferene date", progressDialog);
                                            } else if (ErrorMesage.equalsIgnoreCase("Fare Quote failed from the Supplier end. Please try again.")) {
                                                showAlertMsg("Fare Quote failed from the Supplier end. Please try again.", progressDialog);
                                            } else if (ErrorCode == 6) {
                                                showAlertMsg("Your session (TraceId) is expired. Go back and try again", progressDialog);
                                            }

                                            return;
                                        }
                                        // The TraceId and SrdvType from the reply replace the
                                        // stored ones, so a later fare rule request sends these
                                        // values.
                                        TraceId = response.getString("TraceId");

                                        SrdvType = response.getString("SrdvType");
                                        Log.e("TraceId", "" + TraceId);
                                        Log.e("SrdvType", "" + SrdvType);

                                        JSONObject Results = response.getJSONObject("Results");

                                        // From here on the booking click can proceed, as long as
                                        // flightSearch is also set below.
                                        GSTAllowed = Results.getBoolean("GSTAllowed");

                                        Boolean IsPriceChanged = Results.getBoolean("IsPriceChanged");
                                        final Boolean IsLCC = Results.getBoolean("IsLCC");
                                        // IsLCC is saved to preferences for later screens.
                                        editor.putBoolean("IsLCC", IsLCC);
                                        editor.commit();
                                        JSONObject Fare = Results.getJSONObject("Fare");
                                        final String getPublishedFare = Fare.getString("PublishedFare");
                                        String getOfferedFare = Fare.getString("OfferedFare");
                                        // Fare fields arrive as strings and are parsed to doubles.
                                        // A value that is not a number throws, and the catch below
                                        // shows the unable-to-read alert.
                                        Double getBaseFare = Double.parseDouble(Fare.getString("BaseFare"));
                                        Double getYQTax = Double.parseDouble(Fare.getString("YQTax"));
                                        String AKCode = Results.getString("AirlineCode");
                                        Double publishedFareValue = Double.parseDouble(getPublishedFare);

                                        // When a low-cost carrier's price changed, the details are
                                        // hidden until the user presses Continue in the fare
                                        // alert.
                                        if (IsLCC) {
                                            if (IsPriceChanged == true) {
                                                details_list_lay.setVisibility(View.GONE);
                                            }

                                        }

                                        AgentHelper markupCalculator = new AgentHelper(getApplicationContext(), "", "");
                                        // The markup calculation receives the published, offered
                                        // and base fares, the airline code and the YQ tax. It
                                        // returns a JSON string whose final_CustomerFare and
                                        // agent_fare values are used below.
                                        JSONObject markupObject = new JSONObject(markupCalculator.markupCalulation(publishedFareValue.toString(), getOfferedFare.toString(), getBaseFare.toString(), AKCode, getYQTax.toString()));
                                        if (IsLCC && IsPriceChanged) {
                                            // The list showed the marked-up fare, so the new one is marked up too.
                                            totalAmount = markupObject.getInt("final_CustomerFare");
                                            openFairALert(offeredprice, totalAmount);
                                        }

                                        // The header shows the marked-up customer fare with the
                                        // rupee sign.
                                        flight_details_Amount.setText(getString(R.string.rupee) + " " + markupObject.getString("final_CustomerFare"));

                                        final JSONArray jsonArray = Results.getJSONArray("FareBreakdown");
                                        // The raw breakdown array is saved as a string and then
                                        // read back, only to be logged.
                                        editor.putString("FareBreakdown", String.valueOf(jsonArray));
                                        editor.commit();
                                        String arglist = preferences.getString("FareBreakdown", "");
                                        Log.e("jsonArray", arglist);
                                        Log.e("FareBreakdown", String.valueOf(jsonArray));

                                        // PassengerType 1 is adult, 2 is child and 3 is infant,
                                        // following the rows they fill. The adult row is always
                                        // shown. The child and infant rows are made visible only
                                        // when their type appears.
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject FareBreakdownObject = jsonArray.getJSONObject(i);

                                            Log.e("FareBreakdownObject", String.valueOf(FareBreakdownObject));
                                            int PassengerType = FareBreakdownObject.getInt("PassengerType");
                                            Log.e("passengerType", String.valueOf(PassengerType));
                                            if (PassengerType == 1) {
                                                // getInt on a decimal base fare truncates it to an
                                                // int, so any fraction is dropped before the tax
                                                // subtraction.
                                                baseFareAdult = FareBreakdownObject.getInt("BaseFare");
                                                FareBreakdownObject.getInt("Tax");
                                                amountforadult.setText(String.valueOf(baseFareAdult));

                                            }
                                            if (PassengerType == 2) {
                                                baseFareChild = FareBreakdownObject.getInt("BaseFare");
                                                amountforchild_lay.setVisibility(View.VISIBLE);
                                                FareBreakdownObject.getInt("Tax");
                                                amountforchild.setText(String.valueOf(baseFareChild));

                                            }
                                            if (PassengerType == 3) {
                                                baseFareInfants = FareBreakdownObject.getInt("BaseFare");
                                                amountforinfants_lay.setVisibility(View.VISIBLE);
                                                FareBreakdownObject.getInt("Tax");
                                                amountforinfants.setText(String.valueOf(baseFareInfants));

                                            }
                                            // taxes are the customer fare minus all base fares
                                            int baseFareTotal = (baseFareAdult) + ((baseFareChild)) + (baseFareInfants);
                                            // Recomputed on every element, so the value left after
                                            // the loop uses every base fare seen. For example, a
                                            // customer fare of 5000 with adult 3000 and child 1200
                                            // gives a tax of 800. A result such as 799.6 rounds to
                                            // 800.
                                            Double finalCustomerFare = Double.parseDouble(markupObject.getString("final_CustomerFare"));
                                            Double tax = finalCustomerFare - baseFareTotal;
                                            Long taxrounded = Math.round(tax);


                                            amountfortaxes.setText(String.valueOf(taxrounded));

                                        }
                                        /**
                                         * Here I am storing data to SharedPrefereance
                                         **/
                                        editor.putString("GrandTotalFare", markupObject.getString("final_CustomerFare"));
                                        // The same marked-up customer fare is stored under three
                                        // keys, next to the agent fare, for use after this screen.
                                        editor.putString("TotalFare", markupObject.getString("final_CustomerFare"));
                                        editor.putString("CustomerFare", markupObject.getString("final_CustomerFare"));
                                        editor.putString("AgentFare", markupObject.getString("agent_fare"));
                                        editor.commit();

                                        // Segments is an array of legs, each an array of segments.
                                        // Only the first leg is read, which suits a one-way
                                        // booking.
                                        JSONArray segmentObject = Results.getJSONArray("Segments");
                                        Log.e("segment", "" + segmentObject.toString());
                                        JSONArray OriginSegment = segmentObject.getJSONArray(0);
                                        Log.e("OriginSegment", String.valueOf(OriginSegment));
                                        Log.e("segment", "" + segmentObject.toString());

                                        // Each segment of the leg becomes one list row, in the
                                        // reply's order.
                                        for (int k = 0; k < OriginSegment.length(); k++) {
                                            JSONObject OriginJsonObj = OriginSegment.getJSONObject(k);
                                            Log.e("OriginJsonObj", "" + OriginJsonObj.toString());

                                            JSONObject Airline = OriginJsonObj.getJSONObject("Airline");
                                            JSONObject Origin = OriginJsonObj.getJSONObject("Origin");
                                            JSONObject Destination = OriginJsonObj.getJSONObject("Destination");

                                            Log.e("Origin", Origin.toString());
                                            Log.e("Destination", Destination.toString());

                                            String FromAirportCode = Origin.getString("AirportCode");
                                            String FromAirportName = Origin.getString("AirportName");
                                            String FromCityName = Origin.getString("CityName");
                                            Origin.getString("CountryName");

                                            String AirportCode = Airline.getString("AirlineCode");
                                            String AirlineName = Airline.getString("AirlineName");
                                            String FlightNumber = Airline.getString("FlightNumber");
                                            String ToAirportCode = Destination.getString("AirportCode");
                                            String ToAirportName = Destination.getString("AirportName");
                                            String ToCityName = Destination.getString("CityName");
                                            Destination.getString("CountryName");
                                            Log.e("FromAirportCode", FromAirportCode);
                                            Log.e("ToAirportCode", ToAirportCode);

                                            String DepDateTime = OriginSegment.getJSONObject(k).getString("DepTime");
                                            String ArrTime = OriginSegment.getJSONObject(k).getString("ArrTime");

                                            Log.e("Value of k", String.valueOf(k));
                                            // The first segment uses its own Duration and the last
                                            // uses AccumulatedDuration, both in minutes. For
                                            // example, 310 becomes "5h10m". With a single segment
                                            // only the first branch runs.
                                            if (k == 0) {
                                                String segmentDuration = OriginSegment.getJSONObject(k).getString("Duration");
                                                int Total_minutes = Integer.parseInt(segmentDuration) % 60;
                                                int Total_hours = Integer.parseInt(segmentDuration) / 60;
                                                TotalAccumulatedDuration = Total_hours + "h" + Total_minutes + "m";
                                                Log.e("duration", TotalAccumulatedDuration);
                                            } else if (k == OriginSegment.length() - 1) {
                                                String segmentDuration = OriginSegment.getJSONObject(k).getString("AccumulatedDuration");
                                                int Total_minutes = Integer.parseInt(segmentDuration) % 60;
                                                int Total_hours = Integer.parseInt(segmentDuration) / 60;
                                                TotalAccumulatedDuration = Total_hours + "h" + Total_minutes + "m";
                                                Log.e("duration", TotalAccumulatedDuration);
                                            }

                                            // DepTime and ArrTime hold a date and a time joined by
                                            // "T". A value without "T" throws on index 1 and ends
                                            // in the unable-to-read alert.
                                            String[] deptimesplit = DepDateTime.split("T");
                                            String FromDateStr = deptimesplit[0];
                                            String FromTime = deptimesplit[1];
                                            String[] toTimesplit = ArrTime.split("T");
                                            String ToDateStr = toTimesplit[0];
                                            String ToTime = toTimesplit[1];

                                            // Parsing with "HH:mm" reads only the leading hours
                                            // and minutes and ignores any seconds. Formatting
                                            // again gives a plain "HH:mm".
                                            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

                                            Date endDate = formatter.parse(ToTime);
                                            Date timefrom = formatter.parse(FromTime);

                                            SimpleDateFormat onlydate = new SimpleDateFormat("dd-MM-yyyy");
                                            // The date is parsed but the result is discarded. A
                                            // string that does not fit this pattern throws and is
                                            // handled by the catch below.
                                            onlydate.parse(FromDateStr);

                                            // A new row object is made for each segment, so the
                                            // flightSearch field ends up pointing at the last one.
                                            flightSearch = new custom_flightSearch();
                                            flightSearch.setFlightfrom(FromAirportCode);
                                            flightSearch.setFlightto(ToAirportCode);
                                            flightSearch.setFlight_fromairportname(FromAirportName);
                                            flightSearch.setFlight_toairportname(ToAirportName);

                                            // The city names go into the from and to code setters.
                                            // The airport codes go into the from and to setters
                                            // above.
                                            flightSearch.setFlight_fromcode(FromCityName);
                                            flightSearch.setFlight_tocode(ToCityName);

                                            String FilghtName_Code = AirlineName + "(" + AirportCode + "-" + FlightNumber + ")";
                                            flightSearch.setFlightname(FilghtName_Code);

                                            // The icon name is built from the airline code, for
                                            // example "XY.gif".
                                            String flightimage = AirportCode + ".gif";
                                            flightSearch.setFlight_icon(flightimage);
                                            flightSearch.setFlight_fromtime(formatter.format(timefrom));
                                            flightSearch.setFlight_totime(formatter.format(endDate));
                                            flightSearch.setDeparture_flight_date(FromDateStr);
                                            flightSearch.setArrival_flight_date(ToDateStr);
                                            flightSearch.setFlight_status_indicator("airplane_return.png");

                                            flightSearch.setAirline_code(AirportCode);
                                            flightSearch.setAirline_name(AirlineName);
                                            // Every row carries the whole marked-up fare, not a
                                            // share per segment.
                                            flightSearch.setTotal_amount(markupObject.getString("final_CustomerFare"));
                                            printDifference(formatter.format(timefrom), formatter.format(timefrom));
                                            if (k == 0) {
                                                // Only the first row gets the total travel time read
                                                // from preferences in onCreate.
                                                flightSearch.setFlight_totalTravel_time(totalTravelTime);
                                            }

                                            flightDetailsList.add(flightSearch);
                                        }
                                        // The adapter is notified once, after all rows have been
                                        // added.
                                        flightList_adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Any missing key or parse failure in the reply lands
                                        // here. The alert's ok button leaves the screen.
                                        showAlertMsg("Unable to read fare details. Please try again", progressDialog);
                                    }

                                }
                            };
                            // Dismisses the spinner and shows a toast for each known Volley error
                            // type. The screen is left in every case, including error types with
                            // no toast.
                            Response.ErrorListener errorListener = error -> {
                                progressDialog.dismiss();
                                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                    Toast.makeText(FlightDetailsActivity.this, "Connection TimeOut Please try again", Toast.LENGTH_LONG).show();
                                } else if (error instanceof AuthFailureError) {
                                    Toast.makeText(FlightDetailsActivity.this, "Connection AuthFailureError Please try again", Toast.LENGTH_LONG).show();
                                } else if (error instanceof ServerError) {
                                    Toast.makeText(FlightDetailsActivity.this, "Connection ServerError Please try again", Toast.LENGTH_LONG).show();
                                } else if (error instanceof NetworkError) {
                                    Toast.makeText(FlightDetailsActivity.this, "Connection NetworkError Please try again", Toast.LENGTH_LONG).show();
                                } else if (error instanceof ParseError) {
                                    Toast.makeText(FlightDetailsActivity.this, "Connection ParseError Please try again", Toast.LENGTH_LONG).show();
                                }
                                FlightDetailsActivity.this.onBackPressed();
                                Log.e("error", error.toString());
                            };


                            // POST with the JSON body. Volley parses the reply as a JSON object,
                            // and a reply that is not JSON reaches the error listener as a
                            // ParseError.
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, FAREUOTE_IRIS,
                                    jsonObject,
                                    jsonObjectListener,
                                    errorListener
                            );
                            RequestQueue request_queue = getRequestQueue();
                            // 30000 ms timeout with one retry. With a backoff multiplier of 1.0,
                            // Volley doubles the timeout to 60000 ms for the retry.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                                    1,
                                    1.0f));
                            // The cache is cleared so that this request is not answered from an
                            // earlier stored response. One queue is shared by the requests of
                            // this screen.
                            request_queue.getCache().clear();
                            request_queue.add(jsonObjectRequest);

                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * this api is specific for fare rule
     **/
    public class SearchFareRule extends AsyncTask<String, Void, String> {
        /**
         * Uses the same posting pattern as SearchFlights: the request is built on the UI thread,
         * and the method returns null at once while Volley runs the call.
         */
        @Override
        protected String doInBackground(String... strings) {
            Log.e("params", String.valueOf(strings));
            try {
                FlightDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Same identifying body as the fare quote request. TraceId and
                            // SrdvType are the values replaced by the latest reply.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("UserID", ConstantUrl.USERID);
                            jsonObject.put("UserType", ConstantUrl.USERTYPE);
                            jsonObject.put("AppID", ConstantUrl.APPID);
                            jsonObject.put("AppPassword", ConstantUrl.APPPASSWORD);
                            jsonObject.put("EndUserIp", ConstantUrl.ENDUSERIP);
                            jsonObject.put("ClientId", ConstantUrl.CLIENTID);
                            jsonObject.put("UserName", ConstantUrl.USERNAME);
                            jsonObject.put("Password", ConstantUrl.PASSWORD);
                            jsonObject.put("SrdvType", SrdvType);
                            jsonObject.put("SrdvIndex", SrdvIndex);
                            jsonObject.put("TraceId", TraceId);
                            jsonObject.put("ResultIndex", ResultIndex);
                            Log.e("jonstring", String.valueOf(jsonObject.toString().isEmpty()));

                            progressDialog = ProgressDialog.show(
                                    FlightDetailsActivity.this,
                                    "Please wait...",
                                    "fetching fare rule",
                                    false, false);
                            // Posts to the fare rule URL, even though the variable keeps the fare
                            // quote name.
                            String FAREUOTE_IRIS = ConstantUrl.FARERULE;
                            Response.Listener<JSONObject> jsonObjectListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    progressDialog.dismiss();

                                    Log.e("FAREUOTEresponse", response.toString());
                                    try {

                                        // This reply also replaces TraceId and SrdvType for later
                                        // requests.
                                        TraceId = response.getString("TraceId");

                                        SrdvType = response.getString("SrdvType");
                                        Log.e("TraceId", "" + TraceId);
                                        Log.e("SrdvType", "" + SrdvType);
                                        JSONArray jsonArray = response.getJSONArray("Results");
                                        Log.e("results", String.valueOf(jsonArray));
                                        // Only the first result's FareRuleDetail is shown. An
                                        // empty Results array throws and is only logged.
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                        String FareRuleDetail = jsonObject1.getString("FareRuleDetail");
                                        Log.e("FareRuleDetail", FareRuleDetail);

                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FlightDetailsActivity.this, R.style.MaterialDialogSheet);
                                        View view = LayoutInflater.from(FlightDetailsActivity.this).inflate(R.layout.farerule_webview, null);
                                        alertDialog.setView(view);
                                        WebView wb = (WebView) view.findViewById(R.id.fareruleWebView);
                                        // JavaScript stays off. The HTML is loaded as data with a
                                        // null base URL, so it is shown as markup only.
                                        wb.getSettings().setJavaScriptEnabled(false);
                                        wb.loadDataWithBaseURL(null, FareRuleDetail, "text/html", "utf-8", null);
                                        // Each successful reply opens a new dialog. It is closed
                                        // like any other dialog, since no button is wired here.
                                        final AlertDialog dialog = alertDialog.create();
                                        dialog.show();
                                    } catch (Exception e) {
                                        // Parse failures are only logged. The spinner was already
                                        // dismissed, and the user sees no message.
                                        e.printStackTrace();
                                    }

                                }
                            };
                            // Unlike the fare quote errors, a fare rule failure only dismisses the
                            // spinner and logs, so the user stays on this screen.
                            Response.ErrorListener errorListener = error -> {
                                progressDialog.dismiss();
                                Log.e("error", error.toString());
                            };


                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, FAREUOTE_IRIS,
                                    jsonObject,
                                    jsonObjectListener,
                                    errorListener
                            );
                            RequestQueue request_queue = getRequestQueue();
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                                    1,
                                    1.0f));
                            // Clears the shared queue's cache before each fare rule request, as
                            // the fare quote request does.
                            request_queue.getCache().clear();
                            request_queue.add(jsonObjectRequest);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
