/*
 * Shows the results of an international round-trip flight search in one activity. onCreate reads
 * the route, dates and traveller counts saved in shared preferences, fills the header, requests a
 * calendar of fares for a horizontal list, and starts SearchFlights for the departure and return
 * dates once the agent fare settings load. The results live in flightList, which the adapter
 * displays and which the filter dialog clears and rebuilds from the search response stored in
 * preferences under "FlightResponse". The next and previous buttons shift both dates by one day
 * and search again. Tapping a row saves its indexes through the shared editor and opens the
 * details page, and the book-now bar saves the last tapped row's fare and airlines and opens the
 * booking page. showLoader must run before hideLoader, and date1 and the airport codes must be set
 * before flightList() builds its request.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.International_FlightList_Adapter;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.modal.InternationalFlightDetails;
import com.ixritec.sologob2b.sologob2b.utils.MyDividerItemDecoration;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for row taps from the results adapter, for the slide-up
 * animation and for the fare calendar adapter; the animation callbacks and onBusSelected have
 * empty bodies, so among these callbacks only onFlightSelected acts.
 */
public class InternationalRoundTrip extends AppCompatActivity implements International_FlightList_Adapter.FlightAdapterListener, Animation.AnimationListener,Flightconfirmfare_Adapter.TransSelected {
    RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    /**
     * Entries for the horizontal fare calendar, filled by flightList() from the calendar fare
     * reply.
     */
    private List<FlightConfirmFare_Modal> flightConfirmfareList;
    /**
     * Rows of the results list; this list object is passed to mAdapter, so code that clears or
     * adds to it calls notifyDataSetChanged on mAdapter afterwards.
     */
    List<InternationalFlightDetails> flightList;
    International_FlightList_Adapter mAdapter;
    FloatingActionButton filter;
    Animation animMoveToTop;
    /**
     * Scratch fields for the parts of the result being parsed; each rebuild overwrites them before
     * copying into a new InternationalFlightDetails, so they describe only the last result read.
     * date1 holds the departure date as unpadded year-month-day, and date first holds the
     * departure label and then the return date string sent to the search.
     */
    String SrdvType, originObjectAirportName, destinationObjectAirportCode, originObjectAirportCode, destinationObjectAirportName,
           originDeptime, arrivalDeptime, arr_date, dep_date, date, date1, datearr,destinationairlinecode, destinationairlinename, destinationairlinenumber, originairlinecode, originairlinename, originairlinenumber,
            airportfromcode, airporttocode, airporttoname, airportfromname, returnoriginairlinename, returnoriginairlinenumber, returnoriginairlinecode, returnoriginObjectAirportCode, returnoriginObjectAirportName,
            returnoriginDeptime, returnarrivalDeptime, TraceId, originAccumulatedDuration, returnAccumulatedDuration,
            returndestinationairlinecode, returndestinationairlinename, returndestinationairlinenumber, returndestinationObjectAirportCode, returndestinationObjectAirportName;
    /**
     * totalAmount is the offered fare rounded to whole units, and GrandtotalAmount adds one per
     * cent of it when the session is logged in and two per cent when not, using integer division.
     */
    int totalAmount,GrandtotalAmount;
    SharedPreferences preferences,onewaypreference;
    SharedPreferences.Editor editor,onewayeditor;
    SessionManagement sessionManagement;
    LinearLayout booknow_btn;
    TextView offerfare, SNF, departureDate,to_shortname,book_total_amount,no_ofadult, returndate, from_shortname, returnweekday, departureWeek;
    AlertDialog alertboxdialog;
    ShimmerFrameLayout mShimmerViewContainer;
    /**
     * selectedFlight stays null until a row is tapped, which the book-now handler checks before
     * saving anything; flightDetails is the row being built during a rebuild.
     */
    InternationalFlightDetails flightDetails, selectedFlight;
    List<Integer> fareList = new ArrayList<>();
    /**
     * Airline names and stop labels offered in the filter dialog; the dialog drops repeats with
     * removeDuplicates before listing them.
     */
    ArrayList<String> AirlineJSonObject = new ArrayList<>();
    ArrayList<String> StopJSonObject = new ArrayList<String>();
    /**
     * Set per result during a rebuild, outbound count in subsegementarray1Size and return count in
     * subsegementarray2Size, then reduced by one in place to make the stop label.
     */
    int adult,child,infants, subsegementarray1Size,subsegementarray2Size;
    Flightconfirmfare_Adapter flightConfirmFare_adapter;
    ConstantUrl constantUrl;
    Toolbar toolbar;
    TextView offerfaretext, modify_searh;
    String nextDateSearch;
    Button nextSearchbtn,preSearchbtn;
    /**
     * Date navigation state: after each button press preDate and nextdate both hold the shown
     * departure date, and preDatereturn and nextdatereturn the shown return date, so either button
     * starts from the current dates.
     */
    Date nextdate, preDate, nextdatereturn, preDatereturn;
    String preDateSearch;
    String currentTime;
    ImageView back_button;
    /**
     * Kept so onDestroy can stop the Volley queue that flightList() creates.
     */
    private RequestQueue fareRequestQueue;
    /**
     * Returns a new list holding each element's first occurrence in the original order, comparing
     * with equals through contains, so the cost grows with the square of the size; [A, B, A, C]
     * gives [A, B, C], and an empty list gives an empty list. The input list is only read.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {

        // Create a new ArrayList
        ArrayList<T> newList = new ArrayList<T>();

        // Traverse through the first list
        for (T element : list) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {

                newList.add(element);
            }
        }
        // return the new list
        return newList;
    }
    /**
     * Wires views and adapters, reads the saved search, starts the calendar fare request, shows
     * the loader and, when a network is connected, loads the agent fare settings before the first
     * flight search; the filter, date and book-now handlers are attached at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_round_trip);
        recyclerView = findViewById(R.id.international_flight_list);
        recyclerView2 = findViewById(R.id.flightfarecalender_recycler);
        constantUrl = new ConstantUrl(this);
        book_total_amount = findViewById(R.id.international_details_Amount);
        booknow_btn = findViewById(R.id.international_bottom_booknow);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // The layout supplies its own header with a back icon and a modify-search link, so the
        // theme's action bar is hidden.
        getSupportActionBar().hide();
        SNF = findViewById(R.id.SNF);
        from_shortname = findViewById(R.id.oneway_bookingflight_from_shortname);
        to_shortname=findViewById(R.id.oneway_bookingflight_to_shortname);
        no_ofadult = findViewById(R.id.bookingflight_no_ofadult);
        filter = findViewById(R.id.filter);
        departureDate = findViewById(R.id.oneway_departureDate);
        departureWeek = findViewById(R.id.oneway_departureWeek);
        returndate=findViewById(R.id.return_departureDate);
        returnweekday=findViewById(R.id.return_departureWeek);
        modify_searh = findViewById(R.id.modify_searh);
        back_button = findViewById(R.id.back_button);
        // The back icon behaves like the system back button.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        modify_searh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Modify search opens ModifyFlightSearch with the extra "triptype" set to
                // "intTrip", leaving this activity on the back stack.
                startActivity(new Intent(InternationalRoundTrip.this, ModifyFlightSearch.class).putExtra("triptype","intTrip"));
            }
        });
        sessionManagement = new SessionManagement(InternationalRoundTrip.this);
        // The slide-up animation reports to this activity, whose animation callbacks do nothing.
        animMoveToTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        animMoveToTop.setAnimationListener(this);
        flightList = new ArrayList<>();
        // The adapter reports row taps to this activity through onFlightSelected.
        mAdapter = new International_FlightList_Adapter(this, flightList, this);
        RecyclerView.LayoutManager lLayout = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 0));
        recyclerView.setAdapter(mAdapter);
        flightConfirmfareList = new ArrayList<>();
        // The fare calendar adapter receives flightConfirmfareList cast to a raw ArrayList and
        // this activity as its listener; flightList() appends to that list and then notifies this
        // adapter.
        flightConfirmFare_adapter = new Flightconfirmfare_Adapter((ArrayList) flightConfirmfareList, this, this);
        // A horizontal layout so the calendar fares scroll sideways in one row.
        RecyclerView.LayoutManager lLayout1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView2.setLayoutManager(lLayout1);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.HORIZONTAL, 0));
        recyclerView2.setAdapter(flightConfirmFare_adapter);
        // Search inputs are read from the preferences file named by
        // FlightHomeFragment.FLIGHTFRAGMENT, and editor writes the chosen row's details into the
        // same file for the details and booking pages; the filter also reads the stored
        // "FlightResponse" from it.
        preferences = getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);
        editor = preferences.edit();
        // These counts drive the traveller label and the search request.
        adult = preferences.getInt("noofadult", 1);
        child = preferences.getInt("noofchild", 0);
        infants = preferences.getInt("noofinfants", 0);
        // The airport codes go into the header and into the calendar fare request.
        airporttocode = preferences.getString("airporttocode", "");
        airporttoname = preferences.getString("airporttoname", "");
        airportfromcode = preferences.getString("airportfromcode", "");
        airportfromname = preferences.getString("airportfromname", "");
        from_shortname.setText(airportfromcode);
        to_shortname.setText(airporttocode);
        // Every traveller counts for the label, infants included: 1 adult gives "1 Traveller", 2
        // adults and 1 infant give "3 Travellers".
        int totalTravelller = adult+child+infants;
        if(totalTravelller>1){
            no_ofadult.setText(totalTravelller + " Travellers");
        }
        else{
            no_ofadult.setText(totalTravelller + " Traveller");
        }
        Calendar c = Calendar.getInstance();
        // The stored month is one-based, so a saved month of 3 is set as Calendar month index 2,
        // which is March.
        int day = preferences.getInt("departureDate", 0);
        int month = preferences.getInt("departureMonth", 0);
        int year = preferences.getInt("departureYear", 0);

        c.set(year, month - 1, day);
        Date date11 = new Date(c.getTimeInMillis());

        // date1 keeps the numbers unpadded, so day 5 of month 3 gives year-3-5; flightList() and
        // the first search both send this string.
        date1 = year + "-" + month + "-" + day;
        SimpleDateFormat newDateFormat = new SimpleDateFormat("MM");
        String monthString = newDateFormat.format(date11);
        // dep_date pads only the month: day 5 of March gives 5-03 followed by the year.
        dep_date = day + "-" + monthString + "-" + year;
        SimpleDateFormat newDateFormat1 = new SimpleDateFormat("MMM");
        String monthString1 = newDateFormat1.format(date11);
        // The header label: day 5 of March gives "5 Mar", with the month name in the device's
        // default locale.
        date = day + " " + monthString1;

        // Both navigation dates start at the departure date; the next button later reads preDate
        // and the previous button reads nextdate.
        nextdate = new Date(c.getTimeInMillis()) ;
        preDate = new Date(c.getTimeInMillis()) ;
        departureDate.setText(date);
        // "EE" gives the short weekday name, such as "Tue" in English.
        departureWeek.setText(new SimpleDateFormat("EE").format(date11));
        int day12 = preferences.getInt("arrivalDate", 0);
        int month12 = preferences.getInt("arrivalMonth", 0);
        int year12 = preferences.getInt("arrivalYear", 0);
        // The same Calendar is reused for the return date, so c holds the return date from here
        // on; the date buttons set it again before each use.
        c.set(year12, month12 - 1, day12);
        Date arrivaldate = new Date(c.getTimeInMillis());
        // date now holds the return date as unpadded year-month-day; the departure label was
        // already set from its earlier value, so this overwrite must stay after that setText.
        date = year12 + "-" + month12 + "-" + day12;
        SimpleDateFormat newDateFormat1arrival = new SimpleDateFormat("MM");
        String monthString1arrival = newDateFormat1arrival.format(arrivaldate);
        // arr_date pads only the month, like dep_date.
        arr_date = day12 + "-" + monthString1arrival + "-" + year12;

        SimpleDateFormat newDateFormatarr = new SimpleDateFormat("MMM");
        String monthStringarr = newDateFormatarr.format(arrivaldate);
        datearr = day12 + " " + monthStringarr;
        // The return navigation dates start at the return date; flightList() uses its own Calendar
        // and showLoader does not touch c, so preDatereturn gets the same value below.
        nextdatereturn = new Date(c.getTimeInMillis());
        // Requests the calendar fares now, using date1 and the airport codes read above, whether
        // or not the network check below passes.
        flightList();
        // The loading dialog stays up until hideLoader dismisses it or the user presses back;
        // stopSearchLoading calls hideLoader when the agent fare step fails.
        showLoader();
        preDatereturn = new Date(c.getTimeInMillis());
        returndate.setText(datearr);
        returnweekday.setText(new SimpleDateFormat("EE").format(arrivaldate));
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            // The agent fare settings are fetched with the agent and distributor ids from the
            // stored user details.
            AgentHelper agentHelper = new AgentHelper(getApplicationContext(),sessionManagement.getUserDetails().get("AgentID"),sessionManagement.getUserDetails().get("distributorId"));
            agentHelper.getFlightBookingFare(new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.e("Final res",result);
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        // When Error.Code is "0" the Result object is stored as the agent markup,
                        // and only then does the first search start with date1 and the return date
                        // string; any other code, or an exception such as a missing key, ends the
                        // wait through stopSearchLoading.
                        if(jsonObject.getJSONObject("Error").getString("Code").equals("0")){
                            sessionManagement.setAgentMarkup(jsonObject.getJSONObject("Result").toString());
                            new SearchFlights().execute(date1, date);

                        }
                        else{
                            stopSearchLoading();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        stopSearchLoading();
                    }
                }
            },"","","",true,"","");
        } else {
            // Without a connection no search starts; a dialog explains it and its button dismisses
            // only the dialog, leaving the activity open.
            AlertDialog.Builder alertbox = new AlertDialog.Builder(InternationalRoundTrip.this, R.style.MaterialDialogSheet);
            View mView = LayoutInflater.from(InternationalRoundTrip.this).inflate(R.layout.no_internet_layout, null);
            alertbox.setView(mView);
            Button goback = mView.findViewById(R.id.goback);
            final AlertDialog dialog = alertbox.create();
            dialog.show();
            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
        }
        // Each tap builds a new filter dialog from the airline names and stop labels gathered so
        // far, so choices from an earlier opening are not kept.
        filter.setOnClickListener(v -> {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(InternationalRoundTrip.this,R.style.MaterialDialogSheet);
            View mView = LayoutInflater.from(InternationalRoundTrip.this).inflate(R.layout.fliter_search_layout,null);
            ListView listView_Airline=mView.findViewById(R.id.airline_list);
            ImageView cancelfilter=mView.findViewById(R.id.cancelfilter);

            ListView listView_stop=mView.findViewById(R.id.stop_list);
            Button apply=mView.findViewById(R.id.apply_filter);
            final String[] Airlines =  {"Indigo", "GoAir", "Air India"};
            // Airlines allow several checks, while the stop list allows one choice.
            ArrayAdapter<String> airlinesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, removeDuplicates(AirlineJSonObject));
            listView_Airline.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView_Airline.setAdapter(airlinesAdapter);
            final ArrayAdapter<String> stopAdapters = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, removeDuplicates(StopJSonObject));
            listView_stop.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView_stop.setAdapter(stopAdapters);
            alertbox.setView(mView);
            final AlertDialog dialog = alertbox.create();
            // filterstoparray belongs to this opening of the dialog; tapping a stop stores its
            // label at once under "Stop0Filter", and a non-empty object switches the rebuild to
            // the filtered path.
            JSONObject filterstoparray = new JSONObject();
            // Each tap replaces the same key, so the object holds the last tapped label.
            listView_stop.setOnItemClickListener((parent, view, position, id) -> {
                String selectedItem= (String) parent.getItemAtPosition(position);
                try{
                        filterstoparray.put("Stop0Filter", parent.getItemAtPosition(position));
                        Toast.makeText(InternationalRoundTrip.this,selectedItem,Toast.LENGTH_SHORT).show();

                }
               catch (Exception e){
                   Log.e("FilterException", String.valueOf(e));
               }
            });



            // Apply closes the dialog first, then turns the checked positions into filters and
            // rebuilds the list from the stored response.
            apply.setOnClickListener(v1 -> {
                dialog.dismiss();
                // getCheckedItemPositions maps adapter positions to their checked state, and an
                // unchecked item can remain with the value false, which is why each valueAt is
                // tested.
                SparseBooleanArray checked = listView_Airline.getCheckedItemPositions();
                SparseBooleanArray checkedItem = listView_stop.getCheckedItemPositions();

                ArrayList<String> selectedItems = new ArrayList<String>();
                JSONArray filterstoparr=new JSONArray();
                JSONArray Airlinearry=new JSONArray();
                //for multiple checked values
                Log.e("checked size", String.valueOf(checked));
                // Each checked airline becomes an object with the key "Airlinename"; two checked
                // airlines give two such objects.
                JSONArray filterjsonarrayAirline=new JSONArray();
                for (int i = 0; i < checked.size(); i++) {

                    // Item position in adapter
                    int position = checked.keyAt(i);
                    Log.e("checked position", String.valueOf(position));
                    // Add airline if it is checked
                    try{
                        if (checked.valueAt(i)) {
                            JSONObject filterairlinejson = new JSONObject();
                            filterairlinejson.put("Airlinename",airlinesAdapter.getItem(position));
                            filterjsonarrayAirline.put(filterairlinejson);

                        }
                    }

                    catch (Exception e){
                        Log.e("FilterException", String.valueOf(e));
                    }
                }

                // With single choice at most one position is true; it rewrites "Stop0Filter" with
                // that label, the same label the tap already stored.
                for (int i1 = 0; i1 < checkedItem.size(); i1++) {
                    // Item position in adapter
                    int positionItem = checkedItem.keyAt(i1);
                    Log.e("checked position", String.valueOf(positionItem));
                    // Add stop if it is checked
                    try{
                        if (checkedItem.valueAt(i1)) {
                            filterstoparray.put("Stop0Filter",stopAdapters.getItem(positionItem));
                            filterstoparr.put(filterstoparray);
                        }
                    }

                    catch (Exception e){
                        Log.e("FilterException", String.valueOf(e));
                    }
                }
                Airlinearry.put(filterjsonarrayAirline);
                Airlinearry.put(filterstoparr);
                Log.e("FilterAiirlineArray", String.valueOf(filterjsonarrayAirline));
                Log.e("StopfilterjsonArray", String.valueOf(filterstoparr));
                Log.e("StopfilterjsonObject", String.valueOf(filterstoparray));

                // Rebuild the list from the stored search response using the selected filters
                try {
                    // The rebuild works from the last search response saved in preferences rather
                    // than a new request; a stored empty object leaves the list as it is.
                    JSONObject jsonObject = new JSONObject(preferences.getString("FlightResponse", ""));
                    if(jsonObject.length()!=0){

                        try {
                            // The list is cleared before parsing, so the rebuilt rows replace what
                            // was shown; TraceId and SrdvType are refreshed from the same response
                            // for later row taps.
                            flightList.clear();
                            TraceId = jsonObject.getString("TraceId");
                            SrdvType= jsonObject.getString("SrdvType");
                            JSONArray mFareArray = jsonObject.getJSONArray("Results");
                            Log.e("jsonArray", String.valueOf(mFareArray));
                            // Only a Results array holding exactly one inner array is rebuilt;
                            // each element of that inner array is one priced result whose Segments
                            // hold the outbound and return legs.
                            if (mFareArray.length() == 1) {

                                for (int j = 0; j < mFareArray.length(); j++) {

                                    JSONArray mArray1 = mFareArray.getJSONArray(j);
                                    for (int k = 0; k < mArray1.length(); k++) {
                                        JSONObject mObject = mArray1.getJSONObject(k);
                                        String IsRefundable = mObject.getString("IsRefundable");
                                        String SrdvIndex = mObject.getString("SrdvIndex");
                                        String ResultIndex = mObject.getString("ResultIndex");
                                        Boolean GSTAllowed = mObject.getBoolean("GSTAllowed");
                                        Boolean isGSTMandatory = mObject.getBoolean("IsGSTMandatory");
                                        JSONObject mfare = mObject.getJSONObject("Fare");
                                        String OfferFare = mfare.getString("OfferedFare");
                                        String PublishedFare= mfare.getString("PublishedFare");
                                        // BaseFare and YQTax are parsed to Double so their
                                        // toString() forms can be passed to the markup
                                        // calculation.
                                        Double BaseFare = Double.parseDouble(mfare.getString("BaseFare"));
                                        Double YQTax = Double.parseDouble(mfare.getString("YQTax"));
                                        // The offered fare is rounded to the nearest whole unit,
                                        // so 4999.6 becomes 5000.
                                        float f = Float.parseFloat(OfferFare);
                                        totalAmount = Math.round(f);

                                        // Integer arithmetic: 5000 becomes 5050 when logged in and
                                        // 5100 otherwise, and 4999 becomes 5048 when logged in
                                        // because 4999/100 truncates to 49.
                                        if(sessionManagement.isLoggedIn()){
                                            GrandtotalAmount = totalAmount + ((totalAmount*1)/100);
                                        }
                                        else{
                                            GrandtotalAmount = totalAmount + ((totalAmount*2)/100);
                                        }

                                        // Index 0 is the outbound leg and index 1 the return leg,
                                        // each an array of flight segments; a result without a
                                        // second entry throws, and the catch outside the loops
                                        // then ends the rebuild for all remaining results too.
                                        JSONArray segments = mObject.getJSONArray("Segments");
                                        int subSegments = segments.length();
                                        JSONArray subsegementarray1 = (JSONArray) segments.get(1);
                                        JSONArray subsegementarray = (JSONArray) segments.get(0);

                                        // The duration in minutes becomes hours and minutes, so
                                        // 135 gives "2h15m" and 60 gives "1h0m"; with more than
                                        // one segment every pass reads segment 1's
                                        // AccumulatedDuration, and with one segment the single
                                        // pass reads its Duration.
                                        for (int i = 0; i < subsegementarray.length(); i++) {

                                            if(subsegementarray.length()>1){

                                                JSONObject Object1 = subsegementarray.getJSONObject(1);

                                                Log.e("AccumulatedDuration",Object1.getString("AccumulatedDuration"));
                                                String accumulatedDuration =  Object1.getString("AccumulatedDuration");
                                                Log.e("AccumulatedDuration2",accumulatedDuration);

                                                originAccumulatedDuration =  Integer.parseInt(accumulatedDuration)/60+"h"+Integer.parseInt(accumulatedDuration)%60+"m";
                                            }
                                            else{
                                                JSONObject Object1 = subsegementarray.getJSONObject(i);
                                                Log.e("AccumulatedDuration",Object1.getString("Duration"));
                                                String accumulatedDuration =  Object1.getString("Duration");
                                                Log.e("AccumulatedDuration2",accumulatedDuration);

                                                originAccumulatedDuration =  Integer.parseInt(accumulatedDuration)/60+"h"+Integer.parseInt(accumulatedDuration)%60+"m";
                                            }

                                        }

                                        // The return leg's duration label is built the same way
                                        // into returnAccumulatedDuration.
                                        for (int i1 = 0; i1 < subsegementarray1.length(); i1++) {

                                            if(subsegementarray1.length()>1){

                                                JSONObject Object1 = subsegementarray1.getJSONObject(1);
                                                Object1.getString("AccumulatedDuration");
                                                String accumulatedDuration =  Object1.getString("AccumulatedDuration");
                                                returnAccumulatedDuration =  Integer.parseInt(accumulatedDuration)/60+"h"+Integer.parseInt(accumulatedDuration)%60+"m";
                                            }
                                            else{
                                                JSONObject Object1 = subsegementarray1.getJSONObject(i1);
                                                String accumulatedDuration = Object1.getString("Duration");
                                                returnAccumulatedDuration =  Integer.parseInt(accumulatedDuration)/60+"h"+Integer.parseInt(accumulatedDuration)%60+"m";
                                            }

                                        }
                                        subsegementarray1Size= subsegementarray.length();
                                        subsegementarray2Size=subsegementarray1.length();
                                        int sub1 = subsegementarray1.length();
                                        // obj1 and obj2 are the first and last return segments,
                                        // and obj3 and obj4 the first and last outbound segments;
                                        // for a one-segment leg first and last are the same
                                        // object. obj11 is the first return airline, obj12 the
                                        // first outbound airline and obj13 the last outbound
                                        // airline.
                                        JSONObject obj1 = (JSONObject) subsegementarray1.get(0);
                                        JSONObject obj2 = (JSONObject) subsegementarray1.get(sub1-1);
                                        JSONObject obj11 = obj1.getJSONObject("Airline");

                                        int sub2 = subsegementarray.length();
                                        JSONObject obj3 = (JSONObject) subsegementarray.get(0);
                                        JSONObject obj4 = (JSONObject) subsegementarray.get(sub2-1);
                                        JSONObject obj12 = obj3.getJSONObject("Airline");
                                        JSONObject obj13 = obj4.getJSONObject("Airline");

                                        // The unfiltered path adds every result. The filtered path
                                        // below keeps a result with the chosen stop count on either
                                        // leg, as the stop list offers each leg's count, if a stop
                                        // is chosen, and with one of the checked airlines, if any.
                                        if(filterstoparray.length()==0&&filterjsonarrayAirline.length()==0){
                                            try{
                                                originairlinename = obj12.getString("AirlineName");
                                                originairlinenumber = obj12.getString("FlightNumber");
                                                originairlinecode = obj12.getString("AirlineCode");
                                                JSONObject oriiginObject = obj3.getJSONObject("Origin");
                                                originObjectAirportCode = oriiginObject.getString("AirportCode");
                                                originObjectAirportName = oriiginObject.getString("AirportName");
                                                // DepTime is split at "T", and the part after it,
                                                // such as "06:30:00", becomes the shown departure
                                                // time.
                                                String[] depTime = obj3.getString("DepTime").split("T");
                                                String dep_date = depTime[0];
                                                originDeptime = depTime[1];
                                                // The destination side comes from the last outbound
                                                // segment, so for a connecting flight it is the
                                                // final airport and its arrival time.
                                                destinationairlinename = obj13.getString("AirlineName");
                                                destinationairlinenumber = obj13.getString("FlightNumber");
                                                destinationairlinecode = obj13.getString("AirlineCode");

                                                JSONObject destinationObject = obj4.getJSONObject("Destination");
                                                destinationObjectAirportCode = destinationObject.getString("AirportCode");
                                                destinationObjectAirportName = destinationObject.getString("AirportName");
                                                String[] arrTime = obj4.getString("ArrTime").split("T");
                                                String arr_date = arrTime[0];
                                                arrivalDeptime = arrTime[1];


                                                // Return fields take the airline and the origin and
                                                // departure of the first return segment, and the
                                                // destination and arrival of the last.
                                                returnoriginairlinename = obj11.getString("AirlineName");
                                                returnoriginairlinenumber = obj11.getString("FlightNumber");
                                                returnoriginairlinecode = obj11.getString("AirlineCode");

                                                JSONObject returnoriginObject = obj1.getJSONObject("Origin");
                                                returnoriginObjectAirportCode = returnoriginObject.getString("AirportCode");
                                                returnoriginObjectAirportName = returnoriginObject.getString("AirportName");
                                                String[] depTime1 = obj1.getString("DepTime").split("T");
                                                String dep_date_return = depTime1[0];
                                                returnoriginDeptime = depTime1[1];
                                                JSONObject obj15 = obj2.getJSONObject("Airline");
                                                returndestinationairlinename = obj15.getString("AirlineName");
                                                returndestinationairlinenumber = obj15.getString("FlightNumber");
                                                returndestinationairlinecode = obj15.getString("AirlineCode");

                                                JSONObject returndestinationObject = obj2.getJSONObject("Destination");
                                                returndestinationObjectAirportCode = returndestinationObject.getString("AirportCode");
                                                returndestinationObjectAirportName = returndestinationObject.getString("AirportName");
                                                String[] arrTime1 = obj2.getString("ArrTime").split("T");
                                                String arr_date_return = arrTime1[0];
                                                returnarrivalDeptime = arrTime1[1];

                                                // A fresh object per result, so rows share no state.
                                                flightDetails = new InternationalFlightDetails();

                                                flightDetails.setInter_dep_flightfrom(originObjectAirportCode);
                                                flightDetails.setInter_dep_flightto(destinationObjectAirportCode);
                                                flightDetails.setInter_dep_flightfromtime(originDeptime);
                                                flightDetails.setInter_dep_flighttotime(arrivalDeptime);
                                                flightDetails.setInter_dep_flightcode(originairlinecode + "-" + originairlinenumber);
                                                flightDetails.setInter_dep_flightname(originairlinename);
                                                // The airline image name is the airline code with
                                                // ".gif" appended.
                                                flightDetails.setInter_dep_flightimage(originairlinecode + ".gif");
                                                flightDetails.setInter_dep_airlinecode(originairlinecode);

                                                // The return row's airports are the outbound
                                                // airports swapped rather than read from the return
                                                // segments; its times and airline come from the
                                                // return segments.
                                                flightDetails.setInter_arriv_flightfrom(destinationObjectAirportCode);
                                                flightDetails.setInter_arriv_flightto(originObjectAirportCode);
                                                flightDetails.setInter_arriv_flightcode(returnoriginairlinecode + "-" + returnoriginairlinenumber);
                                                flightDetails.setInter_arriv_flightfromtime(returnoriginDeptime);
                                                flightDetails.setInter_arriv_flighttotime(returnarrivalDeptime);

                                                flightDetails.setInter_arriv_flightname(returnoriginairlinename);
                                                flightDetails.setInter_arriv_flightimage(returnoriginairlinecode + ".gif");
                                                flightDetails.setInter_arriv_airlinecode(returnoriginairlinecode);

                                                // markupCalulation receives the published, offered
                                                // and base fares, the outbound airline code and the
                                                // YQ tax as strings and returns a JSON string; its
                                                // agent_fare becomes the offer fare, its
                                                // final_CustomerFare the total amount, and offerType
                                                // with offerValue decide the extra amount.
                                                final JSONObject finalFare = new JSONObject(new AgentHelper(getApplicationContext(),"",sessionManagement.getUserDetails().get("distributorId")).markupCalulation(PublishedFare.toString(),OfferFare.toString(),BaseFare.toString(),originairlinecode,YQTax.toString()));
                                                flightDetails.setOfferfare(finalFare.getString("agent_fare"));
                                                //setting total ammount as final customer fare
                                                flightDetails.setTotalAmount(finalFare.getString("final_CustomerFare"));
                                                String offerType = finalFare.getString("offerType");
                                                String offerValue = finalFare.getString("offerValue");
                                                // A "percentage" offer of 10 on a final customer
                                                // fare of 5000 gives 5500, and a "fix" offer of 200
                                                // gives 5200, each rounded to a whole number; any
                                                // other type leaves the extra amount unset.
                                                if (offerType.equalsIgnoreCase("percentage")) {
                                                    Double a1 = Double.parseDouble(finalFare.getString("final_CustomerFare")) * Double.parseDouble(offerValue);
                                                    Double grandTotal = a1/100 + Double.parseDouble(finalFare.getString("final_CustomerFare"));
                                                    // rounding Off

                                                    flightDetails.setExtraAmount(String.valueOf(Math.round(grandTotal)));
                                                } else if (offerType.equalsIgnoreCase("fix")) {
                                                    Double grandTotal = Double.parseDouble(finalFare.getString("final_CustomerFare")) + Double.parseDouble(offerValue);
                                                    flightDetails.setExtraAmount(String.valueOf(Math.round(grandTotal)));
                                                }

                                                try {
                                                    flightDetails.setGSTAllowed(GSTAllowed);
                                                    flightDetails.setGSTMandatory(isGSTMandatory);
                                                    flightDetails.setSrdvIndex(SrdvIndex);
                                                    flightDetails.setResultIndex(ResultIndex);

                                                    // inter_totalAMount carries GrandtotalAmount, the
                                                    // surcharged offered fare, which the book-now
                                                    // handler later saves.
                                                    flightDetails.setInter_totalAMount(String.valueOf(GrandtotalAmount));

                                                    // The flag is compared as text, so "true" in any
                                                    // letter case counts as refundable.
                                                    if (IsRefundable.equalsIgnoreCase("true")) {
                                                        flightDetails.setInter_amounr_refundable(getString(R.string.refundable));

                                                    } else {
                                                        flightDetails.setInter_amounr_refundable(getString(R.string.nonrefundable));
                                                    }
                                                    // The stop count is one less than the segment count:
                                                    // three outbound segments with a 135-minute journey
                                                    // give "2h15m 2stop", and one segment gives "2h15m
                                                    // non-stop".
                                                    if(subsegementarray1Size>1){

                                                        subsegementarray1Size =subsegementarray1Size-1;
                                                        flightDetails.setInter_dep_flighttotaltime_stop(originAccumulatedDuration+" "+ subsegementarray1Size+"stop");
                                                    }
                                                    else{
                                                        flightDetails.setInter_dep_flighttotaltime_stop(originAccumulatedDuration+" non-stop");
                                                    }
                                                    if(subsegementarray2Size>1){
                                                        subsegementarray2Size =subsegementarray2Size-1;
                                                        flightDetails.setInter_arriv_flighttotaltime_stop(returnAccumulatedDuration+" "+subsegementarray2Size+"stop");
                                                    }
                                                    else{
                                                        flightDetails.setInter_arriv_flighttotaltime_stop(returnAccumulatedDuration+" non-stop");
                                                    }

                                                    // Each row is added and the adapter notified right
                                                    // away.
                                                    flightList.add(flightDetails);

                                                    mAdapter.notifyDataSetChanged();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                        }
                                        else{

                                            // Stop labels are "<legs - 1>-stop", as the search lists them.
                                            String stopLabel = filterstoparray.optString("Stop0Filter");
                                            // With two outbound segments and one return segment,
                                            // both "1-stop" and "0-stop" match; an empty label
                                            // matches every result.
                                            if(stopLabel.isEmpty() || stopLabel.equals((sub2 - 1) + "-stop") || stopLabel.equals((sub1 - 1) + "-stop")){

                                                // With no airline checked, one pass keeps the result
                                                // whatever its airlines.
                                                for (int i3 = 0; i3 < Math.max(1, filterjsonarrayAirline.length()); i3++) {

                                                    // With no airline checked the single pass uses an
                                                    // empty name, which passes the test below.
                                                    String filterAriname = filterjsonarrayAirline.length() == 0 ? "" : filterjsonarrayAirline.getJSONObject(i3).getString("Airlinename");
                                                    // && binds tighter than ||, so a result passes when
                                                    // no airline is checked or when both the first
                                                    // outbound airline and the first return airline
                                                    // equal the checked name, ignoring case; a trip
                                                    // whose legs start with different airlines passes no
                                                    // single airline choice.
                                                    if (filterAriname.isEmpty() || obj12.getString("AirlineName").equalsIgnoreCase(filterAriname)&&obj11.getString("AirlineName").equalsIgnoreCase(filterAriname)) {

                                                        originairlinename = obj12.getString("AirlineName");
                                                        originairlinenumber = obj12.getString("FlightNumber");
                                                        originairlinecode = obj12.getString("AirlineCode");
                                                        JSONObject oriiginObject = obj3.getJSONObject("Origin");
                                                        originObjectAirportCode = oriiginObject.getString("AirportCode");
                                                        originObjectAirportName = oriiginObject.getString("AirportName");
                                                        String[] depTime = obj3.getString("DepTime").split("T");
                                                        String dep_date = depTime[0];
                                                        originDeptime = depTime[1];
                                                        destinationairlinename = obj13.getString("AirlineName");
                                                        destinationairlinenumber = obj13.getString("FlightNumber");
                                                        destinationairlinecode = obj13.getString("AirlineCode");

                                                        JSONObject destinationObject = obj4.getJSONObject("Destination");
                                                        destinationObjectAirportCode = destinationObject.getString("AirportCode");
                                                        destinationObjectAirportName = destinationObject.getString("AirportName");
                                                        String[] arrTime = obj4.getString("ArrTime").split("T");
                                                        String arr_date = arrTime[0];
                                                        arrivalDeptime = arrTime[1];


                                                        returnoriginairlinename = obj11.getString("AirlineName");
                                                        returnoriginairlinenumber = obj11.getString("FlightNumber");
                                                        returnoriginairlinecode = obj11.getString("AirlineCode");

                                                        JSONObject returnoriginObject = obj1.getJSONObject("Origin");
                                                        returnoriginObjectAirportCode = returnoriginObject.getString("AirportCode");
                                                        returnoriginObjectAirportName = returnoriginObject.getString("AirportName");
                                                        String[] depTime1 = obj1.getString("DepTime").split("T");
                                                        String dep_date_return = depTime1[0];
                                                        returnoriginDeptime = depTime1[1];
                                                        JSONObject obj15 = obj2.getJSONObject("Airline");
                                                        returndestinationairlinename = obj15.getString("AirlineName");
                                                        returndestinationairlinenumber = obj15.getString("FlightNumber");
                                                        returndestinationairlinecode = obj15.getString("AirlineCode");

                                                        JSONObject returndestinationObject = obj2.getJSONObject("Destination");
                                                        returndestinationObjectAirportCode = returndestinationObject.getString("AirportCode");
                                                        returndestinationObjectAirportName = returndestinationObject.getString("AirportName");
                                                        String[] arrTime1 = obj2.getString("ArrTime").split("T");
                                                        String arr_date_return = arrTime1[0];
                                                        returnarrivalDeptime = arrTime1[1];

                                                        // Built exactly as in the unfiltered path, from the
                                                        // same segment objects and fare calculation.
                                                        flightDetails = new InternationalFlightDetails();
                                                        flightDetails.setInter_dep_flightfrom(originObjectAirportCode);
                                                        flightDetails.setInter_dep_flightto(destinationObjectAirportCode);
                                                        flightDetails.setInter_dep_flightfromtime(originDeptime);
                                                        flightDetails.setInter_dep_flighttotime(arrivalDeptime);
                                                        flightDetails.setInter_dep_flightcode(originairlinecode + "-" + originairlinenumber);
                                                        flightDetails.setInter_dep_flightname(originairlinename);
                                                        flightDetails.setInter_dep_flightimage(originairlinecode + ".gif");
                                                        flightDetails.setInter_dep_airlinecode(originairlinecode);

                                                        flightDetails.setInter_arriv_flightfrom(destinationObjectAirportCode);
                                                        flightDetails.setInter_arriv_flightto(originObjectAirportCode);
                                                        flightDetails.setInter_arriv_flightcode(returnoriginairlinecode + "-" + returnoriginairlinenumber);
                                                        flightDetails.setInter_arriv_flightfromtime(returnoriginDeptime);
                                                        flightDetails.setInter_arriv_flighttotime(returnarrivalDeptime);

                                                        flightDetails.setInter_arriv_flightname(returnoriginairlinename);
                                                        flightDetails.setInter_arriv_flightimage(returnoriginairlinecode + ".gif");
                                                        flightDetails.setInter_arriv_airlinecode(returnoriginairlinecode);

                                                        final JSONObject finalFare = new JSONObject(new AgentHelper(getApplicationContext(),"",sessionManagement.getUserDetails().get("distributorId")).markupCalulation(PublishedFare.toString(),OfferFare.toString(),BaseFare.toString(),originairlinecode,YQTax.toString()));
                                                        flightDetails.setOfferfare(finalFare.getString("agent_fare"));
                                                        //setting total ammount as final customer fare
                                                        flightDetails.setTotalAmount(finalFare.getString("final_CustomerFare"));
                                                        String offerType = finalFare.getString("offerType");
                                                        String offerValue = finalFare.getString("offerValue");
                                                        if (offerType.equalsIgnoreCase("percentage")) {
                                                            Double a1 = Double.parseDouble(finalFare.getString("final_CustomerFare")) * Double.parseDouble(offerValue);
                                                            Double grandTotal = a1/100 + Double.parseDouble(finalFare.getString("final_CustomerFare"));
                                                            // rounding Off

                                                            flightDetails.setExtraAmount(String.valueOf(Math.round(grandTotal)));
                                                        } else if (offerType.equalsIgnoreCase("fix")) {
                                                            Double grandTotal = Double.parseDouble(finalFare.getString("final_CustomerFare")) + Double.parseDouble(offerValue);
                                                            flightDetails.setExtraAmount(String.valueOf(Math.round(grandTotal)));
                                                        }

                                                        try {
                                                            flightDetails.setGSTAllowed(GSTAllowed);
                                                            flightDetails.setGSTMandatory(isGSTMandatory);
                                                            flightDetails.setSrdvIndex(SrdvIndex);
                                                            flightDetails.setResultIndex(ResultIndex);

                                                            flightDetails.setInter_totalAMount(String.valueOf(GrandtotalAmount));

                                                            if (IsRefundable.equalsIgnoreCase("true")) {
                                                                flightDetails.setInter_amounr_refundable(getString(R.string.refundable));

                                                            } else {
                                                                flightDetails.setInter_amounr_refundable(getString(R.string.nonrefundable));
                                                            }
                                                            if(subsegementarray1Size>1){

                                                                subsegementarray1Size =subsegementarray1Size-1;
                                                                flightDetails.setInter_dep_flighttotaltime_stop(originAccumulatedDuration+" "+ subsegementarray1Size+"stop");
                                                            }
                                                            else{
                                                                flightDetails.setInter_dep_flighttotaltime_stop(originAccumulatedDuration+" non-stop");
                                                            }
                                                            if(subsegementarray2Size>1){
                                                                subsegementarray2Size =subsegementarray2Size-1;
                                                                flightDetails.setInter_arriv_flighttotaltime_stop(returnAccumulatedDuration+" "+subsegementarray2Size+"stop");
                                                            }
                                                            else{
                                                                flightDetails.setInter_arriv_flighttotaltime_stop(returnAccumulatedDuration+" non-stop");
                                                            }

                                                            // Here the adapter is notified after each airline
                                                            // pass rather than inside this try.
                                                            flightList.add(flightDetails);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    mAdapter.notifyDataSetChanged();
                                                }

                                            }

                                        }
                                    }

                                    // The SNF view's click handler is set again after each inner
                                    // results array; its behaviour lives in
                                    // OfferFareToggleListener.
                                    SNF.setOnClickListener(new OfferFareToggleListener(InternationalRoundTrip.this));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // After parsing the list is redrawn once more and the shimmer placeholder
                        // is stopped and hidden, also when a JSON error ended parsing early.
                        mAdapter.notifyDataSetChanged();
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);

                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();

                }

            });
            // Cancel closes the dialog without touching the list.
            cancelfilter.setOnClickListener(v2 -> dialog.dismiss());
            dialog.show();
        });
        nextSearchbtn = findViewById(R.id.nextSearchBtn);
        preSearchbtn = findViewById(R.id.preSearchBtn);
        nextSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next search starts from preDate, which holds the shown departure date, moves
                // c one day ahead and moves the return date one day with getNextDate; departure 5
                // and return 12 become 6 and 13.
                int date = Integer.parseInt(new SimpleDateFormat("dd").format(preDate));
                int month = Integer.parseInt(new SimpleDateFormat("MM").format(preDate));
                int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(preDate));
                c.set(year, month - 1, date);
                c.add(Calendar.DATE, +1);
                nextdate = new Date(c.getTimeInMillis()) ;
                nextdatereturn =  getNextDate(nextdatereturn);
                nextDateSearch = new SimpleDateFormat("yyyy-MM-dd").format(nextdate);
                // This search sends zero-padded yyyy-MM-dd dates, while the first search sends the
                // unpadded strings built in onCreate.
                new SearchFlights().execute(nextDateSearch, new SimpleDateFormat("yyyy-MM-dd").format(nextdatereturn));
                String type = new SimpleDateFormat("dd MMM").format(nextdate);
                departureDate.setText(type);
                departureWeek.setText(new SimpleDateFormat("EE").format(nextdate));
                returndate.setText(new SimpleDateFormat("dd MMM").format(nextdatereturn));
                returnweekday.setText(new SimpleDateFormat("EE").format(nextdatereturn));
                // Both navigation fields now hold the new dates, so a following previous press
                // steps back from them.
                preDate=nextdate;
                preDatereturn=nextdatereturn;
            }
        });

        preSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous search mirrors the next one, starting from nextdate: departure 6
                // and return 13 become 5 and 12, and a 1st rolls back to the last day of the month
                // before.
                int date = Integer.parseInt(new SimpleDateFormat("dd").format(nextdate));
                int month = Integer.parseInt(new SimpleDateFormat("MM").format(nextdate));
                int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(nextdate));
                c.set(year, month - 1, date);
                c.add(Calendar.DATE, -1);

                preDate = new Date(c.getTimeInMillis()) ;
                preDateSearch = new SimpleDateFormat("yyyy-MM-dd").format(preDate);
                preDatereturn = getPreDate(preDatereturn);
                new SearchFlights().execute(preDateSearch, new SimpleDateFormat("yyyy-MM-dd").format(preDatereturn));

                String type = new SimpleDateFormat("dd MMM").format(preDate);
                departureDate.setText(type);
                departureWeek.setText(new SimpleDateFormat("EE").format(preDate));
                returndate.setText(new SimpleDateFormat("dd MMM").format(preDatereturn));
                returnweekday.setText(new SimpleDateFormat("EE").format(preDatereturn));
                nextdate=preDate;
                nextdatereturn=preDatereturn;
            }
        });
        // Stores the book-now choice before opening the booking page: the row last tapped, with
        // its own total.
        booknow_btn.setOnClickListener(v -> {
            // Without a tapped row nothing is saved and the user is asked to pick a flight.
            if (selectedFlight == null) {
                Toast.makeText(InternationalRoundTrip.this, "Please select a flight", Toast.LENGTH_LONG).show();
                return;
            }
            editor.putString("BookingType", "Return");
            // TotalFare and CustomerFare both receive the row's inter_totalAMount, and the airline
            // names and codes are those of each leg's first segment.
            editor.putString("TotalFare", selectedFlight.getInter_totalAMount());
            editor.putString("CustomerFare", selectedFlight.getInter_totalAMount());
            editor.putString("AirlineName", selectedFlight.getInter_dep_flightname());
            editor.putString("AirlineCode", selectedFlight.getInter_dep_airlinecode());
            editor.putString("ReturnAirlineName", selectedFlight.getInter_arriv_flightname());
            editor.putString("ReturnAirlineCode", selectedFlight.getInter_arriv_airlinecode());
            // commit writes synchronously, so FlightBookingPage can read the values when it
            // starts.
            editor.commit();
            startActivity(new Intent(InternationalRoundTrip.this, FlightBookingPage.class));
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the placeholder animation each time the activity comes to the foreground.
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        // Stops the animation while the activity is not in the foreground.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue created for the calendar fare request; the null test covers a
        // queue that was never created.
        if (fareRequestQueue != null) {
            fareRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Keeps the row for the book-now bar, and stores the activity-wide SrdvType and TraceId
     * together with this row's indexes and duration labels, committed synchronously before
     * RoundFlightDetails starts. TraceId is assigned by the search and the filter rebuild.
     */
    @Override
    public void onFlightSelected(InternationalFlightDetails flightDetails) {
        selectedFlight = flightDetails;
        editor.putString("SrdvType", SrdvType);
        editor.putString("SrdvIndex", flightDetails.getSrdvIndex());
        editor.putString("TraceId", TraceId);
        editor.putString("ResultIndex", flightDetails.getResultIndex());
        editor.putString("OriginTotalTravelTime", flightDetails.getInter_dep_flighttotaltime_stop());
        editor.putString("ReturnTotalTravelTime", flightDetails.getInter_arriv_flighttotaltime_stop());
        editor.commit();
        startActivity(new Intent(InternationalRoundTrip.this, RoundFlightDetails.class));
        // The toast shows the first outbound airline of the tapped row.
        Toast.makeText(this, flightDetails.getInter_dep_flightname(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Moves a date one day later by reading its day, month and year and adding one day on a fresh
     * Calendar, which rolls over month and year ends, so the 31st of a 31-day month becomes the
     * 1st of the next; the time of day is the current time, not the input's.
     */
    private Date getNextDate(Date date) {
        Calendar c =  Calendar.getInstance();
        int date1 = Integer.parseInt(new SimpleDateFormat("dd").format(date));
        int month =Integer.parseInt(new SimpleDateFormat("MM").format(date));
        int year =Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
        c.set(year, month - 1, date1);
        c.add(Calendar.DATE, +1);
        return new Date(c.getTimeInMillis());
    }
    /**
     * Works like getNextDate but one day earlier, so the 1st of a month becomes the last day of
     * the month before.
     */
    private Date getPreDate(Date date) {
        Calendar c =  Calendar.getInstance();
        int date1 = Integer.parseInt(new SimpleDateFormat("dd").format(date));
        int month =Integer.parseInt(new SimpleDateFormat("MM").format(date));
        int year =Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
        c.set(year, month - 1, date1);
        c.add(Calendar.DATE, -1);
        return new Date(c.getTimeInMillis());
    }
    /**
     * Posts a calendar fare query for the outbound route and date1 and fills the fare calendar
     * from the reply; it only appends, so a second call would add to what is shown.
     */
    private void flightList(){
        // The endpoint is the base URL from ConstantUrl followed by "GetCalendarFare".
        String url = constantUrl.BASEURL+"GetCalendarFare";
        JSONObject postFlightList = new JSONObject();
        Calendar c =  Calendar.getInstance();
        try {
            // Client credentials and the end-user IP come from ConstantUrl.
            postFlightList.put("EndUserIp",constantUrl.ENDUSERIP);
            postFlightList.put("ClientId",constantUrl.CLIENTID);
            postFlightList.put("UserName",constantUrl.USERNAME);
            postFlightList.put("Password",constantUrl.PASSWORD);
            postFlightList.put("JourneyType","1");

            // One segment from the departure airport to the destination; both preferred times are
            // midnight of date1, so year-3-5 gives year-3-5T00:00:00.
            JSONArray segements = new JSONArray();
            JSONObject sigsegements = new JSONObject();
            sigsegements.put("Origin",airportfromcode);
            sigsegements.put("Destination",airporttocode);
            sigsegements.put("FlightCabinClass","1");
            sigsegements.put("PreferredDepartureTime",date1+"T00:00:00");
            sigsegements.put("PreferredArrivalTime",date1+"T00:00:00");

            segements.put(sigsegements);
            postFlightList.put("Segments",segements);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, postFlightList, response -> {
            try {
                Log.e("response",response.toString());
                // Results are read only when Error.ErrorCode is "0", while the adapter is notified
                // in either case.
                if(response.getJSONObject("Error").getString("ErrorCode").equals("0")){

                    JSONArray jsonArray = response.getJSONArray("Results");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject singleobject = jsonArray.getJSONObject(i);
                        String airlineCode = singleobject.getString("AirlineCode");
                        String fareString = singleobject.getString("Fare");
                        String dateString =  singleobject.getString("DepartureDate");
                        String str = dateString;
                        // DepartureDate is split at "T", then its date part at "-" into year,
                        // month and day, and shown as dd-MM-yyyy, so day 5 of month 3 becomes
                        // 05-03 followed by the year.
                        String[] fullDate = str.split("T");
                        String[] dates = fullDate[0].split("-");
                        int year12 = Integer.parseInt(dates[0]);
                        int month12 = Integer.parseInt(dates[1]);
                        int day12 = Integer.parseInt(dates[2]);
                        // Calendar months are zero-based
                        c.set(year12, month12 - 1, day12);
                        Date arrivaldate = new Date(c.getTimeInMillis());
                        SimpleDateFormat newDateFormatarr = new SimpleDateFormat("dd-MM-yyyy");
                        String monthStringarr = newDateFormatarr.format(arrivaldate);

                        flightConfirmfareList.add(new FlightConfirmFare_Modal(airlineCode,fareString,monthStringarr));
                    }
                }
                flightConfirmFare_adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, new Response.ErrorListener() {
            // A failed request is only logged, so the calendar keeps whatever it held.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // A new queue is created on each call and kept in fareRequestQueue for onDestroy.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        fareRequestQueue = requestQueue;
        // The timeout comes from ConstantUrl.MY_SOCKET_TIMEOUT_MS, with Volley's default retry
        // count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.getCache().clear();
        requestQueue.add(jsonObjectRequest);
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Taps on a fare calendar entry are ignored.
     */
    @Override
    public void onBusSelected(FlightConfirmFare_Modal modal) {

    }

    /**
     * The search work runs on the main thread: doInBackground only posts a
     * RoundTripSearchRunnable, given this task and the date strings, through runOnUiThread and
     * returns null at once. params[0] is the departure date and params[1] the return date.
     */
    public class SearchFlights extends AsyncTask<String, Void,String> {
        /**
         * Reference to the enclosing activity, kept as a field of the task.
         */
        final InternationalRoundTrip activity = InternationalRoundTrip.this;

        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            try {
                InternationalRoundTrip.this.runOnUiThread(new RoundTripSearchRunnable(this, params));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
    /**
     * Builds and shows the loading dialog and keeps it in alertboxdialog for hideLoader; each call
     * creates a new dialog and replaces that reference.
     */
    public void showLoader() {

        View mView = LayoutInflater.from(InternationalRoundTrip.this).inflate(R.layout.loader_view_layout_box_custom, null);

        AlertDialog.Builder alertbox = new AlertDialog.Builder(InternationalRoundTrip.this);
        alertbox.setView(mView);

        alertboxdialog = alertbox.create();

        // The transparent window background lets the custom layout show without the default dialog
        // frame.
        if(alertboxdialog.getWindow()!=null){
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView camp_pr_status_text = (TextView) mView.findViewById(R.id.searchmsg);


        camp_pr_status_text.setText("Searching Lowest Fares...");
        // Back can close the dialog, but a touch outside it cannot.
        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);
        alertboxdialog.show();

        ImageView imageView = (ImageView) mView.findViewById(R.id.animatedcheckimg);
        // The loader image is looked up by its drawable name at run time and loaded into the view
        // with Glide.
        int imageId = getResources().getIdentifier("sologo_loder", "drawable", getPackageName());
        Glide.with(InternationalRoundTrip.this).load(imageId).into(imageView);

    }
    /**
     * Dismisses the dialog from the most recent showLoader; calling it before any showLoader would
     * hit a null reference.
     */
    public void hideLoader(){

        alertboxdialog.dismiss();
    }

    /**
     * Failure path for the agent fare step: closes the loader, stops and hides the shimmer and
     * shows a "Something wrong" toast.
     */
    private void stopSearchLoading() {
        hideLoader();
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);
        Toast.makeText(this, "Something wrong", Toast.LENGTH_LONG).show();
    }
}
