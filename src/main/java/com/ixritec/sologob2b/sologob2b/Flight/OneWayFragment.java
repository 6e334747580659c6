/*
 * Shows the fare results of a flight search. It reads passenger counts, airports and travel dates
 * from the FLIGHTFRAGMENT preference file, sends one search request through Volley, and fills a
 * RecyclerView with FlightDetails rows whose prices come from AgentHelper markup. Each raw
 * response is stored in both preference files, and the filter dialog rebuilds the list from the
 * stored copy by airline and stop count. Next and previous buttons move the departure date by one
 * day and search again. Tapping a row writes its identifiers to both preference files and reports
 * its fare to the host through OneWayFlightListener.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.MainActivity;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.FlightList_Adapter;
import com.ixritec.sologob2b.sologob2b.interfaces.ActivityCommunicator;
import com.ixritec.sologob2b.sologob2b.interfaces.FragmentCommunicator;
import com.ixritec.sologob2b.sologob2b.modal.FlightDetails;
import com.ixritec.sologob2b.sologob2b.utils.MyDividerItemDecoration;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OneWayFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link OneWayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OneWayFragment extends Fragment implements FlightList_Adapter.FlightAdapterListener,
        FragmentCommunicator, Animation.AnimationListener {
    /**
     * Bundle key under which activityAssignedValue is saved in onSaveInstanceState and read back
     * in onCreate, so a value pushed by the host survives recreation.
     */
    private static final String STRING_VALUE = "stringValue";
    public Context context;
    /**
     * Name of this fragment's own preference file. It holds the raw search response under "list"
     * and the chosen flight's identifiers, dates and fare after a row is tapped.
     */
    public static final String PREFERENCE = "OneWayFragmentPref";
    ProgressDialog progressDialog;
    FlightList_Adapter flightList_adapter;
    RecyclerView recyclerView;
    private List<FlightConfirmFare_Modal> flightConfirmfareList;

    /**
     * date1 and date hold the departure and return dates as "year-month-day" with no zero padding,
     * built in onCreateView. For month 3 and day 5 the text ends in "-3-5". They are the first
     * search's parameters and are stored as DepartDate and ReturnDate when a row is chosen.
     */
    String date, date1, nextDateSearch, preDateSearch, airporttocode, airporttoname, airportfromcode, airportfromname;
    /**
     * The four date TextViews are looked up in the host activity's layout, not in this fragment's
     * view. SNF is the fragment's own toggle label, whose text flips between "SNF" and "HNF".
     */
    TextView departureDate, departureWeek, returndate, returnweekday, SNF;
    Button nextSearchbtn, preSearchbtn;
    /**
     * nextdate and preDate both hold the departure date currently shown. Each day button sets both
     * to its new date, so either button starts from the same day. nextdatereturn and preDatereturn
     * do the same for the return date.
     */
    Date nextdate, preDate, nextdatereturn, preDatereturn;
    /**
     * dep_date and arr_date are day-month-year strings with a two-digit month. TraceId and
     * SrdvType are copied from the latest response that carried no known error message, and are
     * written to preferences when a row is chosen.
     */
    String arr_date, dep_date, SrdvType, TraceId, currentTime;

    ShimmerFrameLayout mShimmerViewContainer;

    AlertDialog alertboxdialog;
    String datearr;
    /**
     * Passenger counts read once in onCreateView and sent as AdultCount, ChildCount and
     * InfantCount in every search. They default to zero when the keys are missing.
     */
    int adult, child, infants;
    /**
     * Receives the integer final_CustomerFare of each row added by the unfiltered filter rebuild.
     */
    private List<Integer> fareList = new ArrayList<>();
    /**
     * Airline names and stop labels gathered as plain strings during the unfiltered filter
     * rebuild. Both lists only grow. removeDuplicates trims repeats each time they are shown as
     * choices in the filter dialog.
     */
    ArrayList<String> AirlineJSonObject = new ArrayList<String>();
    ArrayList<String> StopJSonObject = new ArrayList<String>();

    Animation animMoveToTop;
    TextView test;
    /**
     * Holds its default of zero in the shown code. The response handler sets it as a row's total
     * amount just before final_CustomerFare replaces that value.
     */
    int GrandtotalAmount;
    FloatingActionButton filter;

    /**
     * preferences is the shared search file named by FlightHomeFragment.FLIGHTFRAGMENT, which
     * holds the search input and the FlightResponse copy used by the filter. onewaypreference is
     * this fragment's own file.
     */
    SharedPreferences preferences, onewaypreference;
    SessionManagement sessionManagement;
    List<FlightDetails> flightDetailsList;
    ConstantUrl constantUrl;
    /**
     * Created lazily by the first search, reused by later ones, and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    SharedPreferences.Editor editor, onewayeditor;

    /**
     * Host callback set in onAttach and cleared in onDetach. onButtonPressed checks it for null
     * before use.
     */
    private OnFragmentInteractionListener mListener;

    private ActivityCommunicator activityCommunicator;
    /**
     * Last value delivered through passDataToFragment. It starts empty and is restored from the
     * saved state bundle when one exists.
     */
    private String activityAssignedValue = "";

    /**
     * Takes no arguments. Every search input reaches the fragment through shared preferences, not
     * through a Bundle.
     */
    public static OneWayFragment newInstance() {

        return new OneWayFragment();
    }

    /**
     * Restores activityAssignedValue only when the fragment is being recreated. On a fresh start
     * it keeps its empty default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            activityAssignedValue = savedInstanceState.getString(STRING_VALUE);
        }
    }

    /**
     * Saves the host-assigned value under STRING_VALUE so onCreate can restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STRING_VALUE, activityAssignedValue);
    }

    /**
     * Builds the view, wires the list to its adapter, reads the saved search, then starts the
     * first search if a network is connected. It also installs the filter dialog and the day
     * buttons, which reuse the Calendar created here. All later list changes mutate
     * flightDetailsList in place, so the adapter built here keeps seeing them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_one_way, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.oneway_flightdetails_list);
        mShimmerViewContainer = (ShimmerFrameLayout) v.findViewById(R.id.shimmer_view_container);
        SNF = v.findViewById(R.id.SNF);
        filter = (FloatingActionButton) v.findViewById(R.id.filter);

        // Search input written by the home screen is read from this file. The editor also writes
        // FlightResponse and the selection data back into it.
        preferences = getActivity().getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, Context.MODE_PRIVATE);
        editor = preferences.edit();

        onewaypreference = getActivity().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        onewayeditor = onewaypreference.edit();

        sessionManagement = new SessionManagement(getActivity());
        // Keeps this instance, and so its fields such as requestQueue and the current dates,
        // across configuration changes. The views are still rebuilt by this method.
        setRetainInstance(true);

        // These ids must exist in the host activity's layout. findViewById returns null otherwise,
        // and the day buttons call setText on these views.
        departureDate = (TextView) getActivity().findViewById(R.id.roundtrip_departure_date);
        departureWeek = (TextView) getActivity().findViewById(R.id.roundtrip_departure_week);
        returndate = (TextView) getActivity().findViewById(R.id.roundtrip_arrival_date);
        returnweekday = (TextView) getActivity().findViewById(R.id.roundtrip_arrival_week);

        // The slide-up animation runs on the RecyclerView when a response without a known error
        // arrives. This fragment is its listener, but every listener callback is empty.
        animMoveToTop = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.slide_up);
        animMoveToTop.setAnimationListener(this);

        flightDetailsList = new ArrayList<>();
        // The adapter keeps this list object. Later code clears and refills it and then calls
        // notifyDataSetChanged, and never swaps in a new list.
        flightList_adapter = new FlightList_Adapter(getActivity(), flightDetailsList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new MyDividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(flightList_adapter);

        // Missing keys give zero passengers of that type.
        adult = preferences.getInt("noofadult", 0);
        child = preferences.getInt("noofchild", 0);
        infants = preferences.getInt("noofinfants", 0);

        airporttocode = preferences.getString("airporttocode", "");
        airporttoname = preferences.getString("airporttoname", "");
        airportfromcode = preferences.getString("airportfromcode", "");
        airportfromname = preferences.getString("airportfromname", "");

        // This Calendar is also captured by the next and previous button listeners. Each click
        // sets it fresh from a Date before adding or subtracting a day, so earlier values left in
        // it do not matter.
        Calendar cal = Calendar.getInstance();

        int dyy = preferences.getInt("departureDate", 0);
        int dmm = preferences.getInt("departureMonth", 0);
        int dyear = preferences.getInt("departureYear", 0);
        // Saved months are 1-based while Calendar months are 0-based, hence the minus one. A saved
        // departureMonth of 3 becomes index 2, which is March.
        cal.set(dyear, dmm - 1, dyy);
        Date date = new Date(cal.getTimeInMillis());

        date1 = dyear + "-" + dmm + "-" + dyy;
        // The day stays unpadded and the month is formatted with two digits. Day 5 of month 3
        // gives "5-03-" followed by the year.
        dep_date = dyy + "-" + (new SimpleDateFormat("MM").format((date))) + "-" + dyear;

        // Two separate Date objects at the same instant, so later reassigning one does not move
        // the other.
        nextdate = new Date(cal.getTimeInMillis());
        preDate = new Date(cal.getTimeInMillis());
        int dya = preferences.getInt("arrivalDate", 0);
        int dma = preferences.getInt("arrivalMonth", 0);
        int ayear = preferences.getInt("arrivalYear", 0);
        // The shared Calendar now moves to the return date and stays there until a day button
        // resets it.
        cal.set(ayear, dma - 1, dya);
        Date date2 = new Date(cal.getTimeInMillis());

        // this.date is needed because the local Date named date shadows the String field here.
        this.date = ayear + "-" + dma + "-" + dya;
        arr_date = dya + "-" + (new SimpleDateFormat("MM").format((date2))) + "-" + ayear;

        // Day plus short month name of the return date, such as "5 Mar" for day 5 of March.
        datearr = dya + " " + new SimpleDateFormat("MMM").format((date2));

        nextdatereturn = new Date(cal.getTimeInMillis());
        preDatereturn = new Date(cal.getTimeInMillis());

        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            // The first search sends the unpadded date1 and return-date strings. The day buttons
            // later send zero-padded "yyyy-MM-dd" strings.
            new SearchFlights().execute(date1, this.date);
        } else {
            // With no connection no search is queued. A dialog with a single go-back button is
            // shown, and that button only dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MaterialDialogSheet);
            View customLayout = inflater.inflate(R.layout.no_internet_layout, null);
            builder.setView(customLayout);
            Button goback = (Button) customLayout.findViewById(R.id.goback);
            AlertDialog dialog = builder.create();
            dialog.show();

            goback.setOnClickListener(view -> dialog.dismiss());
        }

        // Each tap builds a new dialog. It has a multi-choice list of collected airline names and
        // a single-choice list of collected stop labels. Apply rebuilds the results from the
        // stored response using the choices made in this dialog.
        filter.setOnClickListener(filterView -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MaterialDialogSheet);
            View customLayout = LayoutInflater.from(getActivity()).inflate(R.layout.fliter_search_layout, null);
            final ListView airline_list = (ListView) customLayout.findViewById(R.id.airline_list);
            final ImageView cancelfilter = customLayout.findViewById(R.id.cancelfilter);
            final ListView stop_list = (ListView) customLayout.findViewById(R.id.stop_list);
            Button apply_btn = (Button) customLayout.findViewById(R.id.apply_filter);
            final String[] items = new String[]{"Indigo", "GoAir", "Air India"};
            // Choices come from names gathered by earlier unfiltered rebuilds, deduplicated in
            // first-seen order. If no such rebuild has run, the list is empty.
            ArrayList<String> airlinearray = removeDuplicates(AirlineJSonObject);
            ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_multiple_choice, airlinearray);
            airline_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            airline_list.setAdapter(arrayAdapter);

            ArrayList<String> stoparray = removeDuplicates(StopJSonObject);
            ArrayAdapter arrayAdapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, stoparray);
            stop_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            stop_list.setAdapter(arrayAdapter1);
            builder.setView(customLayout);
            final Dialog filterdialog = builder.create();

            // Created per dialog, this holds at most one key, "Stop0Filter", set when a stop row
            // is tapped. Apply checks whether its length is 0 or 1 to decide whether a stop filter
            // applies.
            final JSONObject filterjsonObject = new JSONObject();
            stop_list.setOnItemClickListener((parent, view, position, id) -> {

                // The text is read from a laid-out child row and used only for the toast. The
                // stored filter value comes from the adapter item instead.
                String selectedItem = ((TextView) stop_list.getChildAt(stop_list.getCheckedItemPosition())).getText().toString();

                try {
                    // put replaces any earlier stop choice, so the object keeps only the last
                    // tapped label, such as "1 stop".
                    filterjsonObject.put("Stop0Filter", parent.getItemAtPosition(position));
                    Toast.makeText(getActivity(), selectedItem, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Log.e("FilterException", String.valueOf(e));
                }

            });

            // Apply closes the dialog and turns the checked airlines into a JSON array of
            // {"Airlinename": name}. It then rebuilds flightDetailsList from the stored response,
            // choosing one of four paths: no filter, stop only, airline only, or both.
            apply_btn.setOnClickListener(v1 -> {
                filterdialog.dismiss();
                // The sparse array is keyed by list position. Rows unchecked after being checked
                // stay in it with value false, which is why valueAt is tested before adding a
                // name.
                SparseBooleanArray checked = airline_list.getCheckedItemPositions();
                SparseBooleanArray stopchecked = stop_list.getCheckedItemPositions();
                ArrayList<Integer> selectedItems = new ArrayList<Integer>();
                final JSONArray filterjsonArray = new JSONArray();
                final JSONArray filterjsonArraystop = new JSONArray();
                Log.e("checked size", String.valueOf(checked));
                final JSONArray filterjsonArrayairline = new JSONArray();
                for (int i = 0; i < checked.size(); i++) {
                    int position = checked.keyAt(i);
                    Log.e("checked position", String.valueOf(position));
                    try {
                        if (checked.valueAt(i)) {
                            JSONObject filterjsonObjectairline = new JSONObject();
                            filterjsonObjectairline.put("Airlinename", (String) arrayAdapter.getItem(position));
                            filterjsonArrayairline.put(filterjsonObjectairline);
                        }
                    } catch (Exception e) {
                        Log.e("FilterException", String.valueOf(e));
                    }
                }
                filterjsonArray.put(filterjsonArrayairline);
                filterjsonArray.put(filterjsonArraystop);
                Log.e("StopfilterjsonObject", String.valueOf(filterjsonObject));

                try {
                    // The response handler stores the raw search response under this key. The
                    // filter reads it back instead of searching again.
                    String filterdata = preferences.getString("FlightResponse", "");
                    JSONObject object = new JSONObject(filterdata);
                    // An empty stored object ends the rebuild before the list is cleared, so the
                    // current rows stay on screen.
                    if (object.length() == 0) {
                        return;
                    }
                    // Clearing first means only rows that pass the chosen filter come back.
                    // TraceId and SrdvType are refreshed from the same stored response.
                    flightDetailsList.clear();
                    TraceId = object.getString("TraceId");
                    SrdvType = object.getString("SrdvType");
                    Log.e("TraceId", TraceId);
                    Log.e("SrdvType", SrdvType);
                    // Like the response handler, this rebuild reads only the first entry of
                    // Results.
                    JSONArray jsonArray = object.getJSONArray("Results");
                    Log.e("jsonArray", String.valueOf(jsonArray));
                    for (int i = 0; i < 1; i++) {
                        JSONArray fare = jsonArray.getJSONArray(i);
                        Log.e("fare", String.valueOf(fare));
                        for (int j = 0; j < fare.length(); j++) {
                            JSONObject jsonObject1 = fare.getJSONObject(j);
                            // IsRefundable is read as text. JSONObject.getString turns a boolean
                            // true into "true", which the refund label check compares against
                            // while ignoring case.
                            String airlineName, Airlineflightcode, airlineimagecode, isrefudable = jsonObject1.getString("IsRefundable");
                            final String srdvindex = jsonObject1.getString("SrdvIndex");
                            final String resultindex = jsonObject1.getString("ResultIndex");
                            final Boolean GSTAllowed = jsonObject1.getBoolean("GSTAllowed");
                            final Boolean ISGSTMANDATRY = jsonObject1.getBoolean("IsGSTMandatory");

                            Log.e("SrdvIndex", srdvindex);
                            Log.e("ResultIndex", resultindex);

                            // Fares are read with getString and parsed as doubles, so both numeric
                            // and quoted numeric JSON values are accepted.
                            JSONObject FareObject = jsonObject1.getJSONObject("Fare");
                            Double offeredfare, publishedfare, basefare, yqtax;
                            offeredfare = Double.parseDouble(FareObject.getString("OfferedFare"));
                            publishedfare = Double.parseDouble(FareObject.getString("PublishedFare"));
                            basefare = Double.parseDouble(FareObject.getString("BaseFare"));
                            yqtax = Double.parseDouble(FareObject.getString("YQTax"));

                            Log.e("totalAmount", String.valueOf(Math.round(publishedfare)));

                            JSONArray segmentjsonArray = jsonObject1.getJSONArray("Segments");
                            Log.e("segmentArray", String.valueOf(segmentjsonArray));
                            Log.e("segmentsize1", String.valueOf(segmentjsonArray.length()));
                            // Only the first journey of each result is filtered
                            JSONArray segmentjson = segmentjsonArray.getJSONArray(0);
                            Log.e("segmenmtjson", String.valueOf(segmentjson));
                            // stop is the number of legs in the first journey. The last leg
                            // supplies the arrival time and, for connections, the accumulated
                            // duration.
                            int stop = segmentjson.length();
                            JSONObject jsonObject = (JSONObject) segmentjson.get(stop - 1);
                            String arrivalTime, totalduration;
                            // A journey with connections uses the last leg's AccumulatedDuration,
                            // and a single-leg journey uses its own Duration. Minutes are split
                            // into hours and minutes, so 135 becomes "2h 15m".
                            if (stop > 1) {
                                Log.e("segmentsize2", String.valueOf(segmentjson.length()));
                                String duration = jsonObject.getString("AccumulatedDuration");
                                Log.e("AccumulatedDuration", duration);
                                String hour = Integer.parseInt(duration) / 60 + "h";
                                String min = Integer.parseInt(duration) % 60 + "m";
                                totalduration = hour + " " + min;
                                arrivalTime = jsonObject.getString("ArrTime");
                            } else {
                                String duration = jsonObject.getString("Duration");
                                String hour = Integer.parseInt(duration) / 60 + "h";
                                String min = Integer.parseInt(duration) % 60 + "m";
                                totalduration = hour + " " + min;
                                Log.e("duration", totalduration);
                                arrivalTime = jsonObject.getString("ArrTime");
                            }
                            JSONObject jsonDepArrTime = (JSONObject) segmentjson.get(0);

                            String depTime = jsonDepArrTime.getString("DepTime");
                            Log.e("DepTime", depTime);
                            String time1 = depTime;
                            // DepTime is split at "T" into its date and time parts. For a value
                            // ending "T06:45:00", the time part is "06:45:00".
                            String[] dayArr = time1.split("T");
                            String day = dayArr[0];
                            String dayTime1 = dayArr[1];

                            String arrivalTime1 = arrivalTime;
                            String[] arrivalArr = arrivalTime1.split("T");
                            String arrivalday = arrivalArr[0];
                            String arrtime = arrivalArr[1];

                            // SimpleDateFormat.parse reads "HH:mm" from the start of the string
                            // and ignores the seconds after it. Formatting back gives "06:45". A
                            // time part it cannot parse throws ParseException, which ends the
                            // whole rebuild in the outer catch.
                            final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                            final Date dateObj = dateFormat.parse(arrtime);
                            final Date dateObj1 = dateFormat.parse(dayTime1);

                            // Airline name, code and flight number shown for the row come from the
                            // first leg.
                            JSONObject Airlineobject = jsonDepArrTime.getJSONObject("Airline");

                            FlightDetails flightDetails = new FlightDetails();
                            // With no stop label and no airline checked, every result of the first
                            // group is added. Its airline name and stop label are also collected
                            // as choices for the next filter dialog.
                            if (filterjsonObject.length() == 0 && filterjsonArrayairline.length() == 0) {
                                try {
                                    airlineName = Airlineobject.getString("AirlineName");
                                    Airlineflightcode = Airlineobject.getString("FlightNumber");
                                    airlineimagecode = Airlineobject.getString("AirlineCode");

                                    // Appended on every unfiltered rebuild. Repeats are removed
                                    // only when the names are shown in the dialog.
                                    AirlineJSonObject.add(airlineName);
                                    flightDetails.setFlightName(airlineName);
                                    flightDetails.setFromTime(String.valueOf(dateFormat.format(dateObj1)));
                                    flightDetails.setToTime(String.valueOf(dateFormat.format(dateObj)));
                                    flightDetails.setFlightImage(airlineimagecode + ".gif");
                                    flightDetails.setTotalDuration(totalduration);
                                    flightDetails.setFlightcode_no(airlineimagecode + "-" + Airlineflightcode);
                                    flightDetails.setSrdvIndex(srdvindex);
                                    flightDetails.setResultIndex(resultindex);
                                    flightDetails.setGSTAllowed(GSTAllowed);
                                    flightDetails.setGSTMandatory(ISGSTMANDATRY);

                                    // The markup result is parsed as JSON and must carry
                                    // agent_fare, final_CustomerFare, offerType and offerValue. In
                                    // this branch a missing key or bad JSON is caught by the inner
                                    // catch below, which skips just this row.
                                    String userDetails = new AgentHelper(FacebookSdk.getApplicationContext(), "", sessionManagement.getUserDetails().get("distributorId"))
                                            .markupCalulation(String.valueOf(publishedfare), String.valueOf(offeredfare), String.valueOf(basefare), airlineimagecode, String.valueOf(yqtax));
                                    JSONObject dataObject = new JSONObject(userDetails);
                                    flightDetails.setOfferfare(dataObject.getString("agent_fare"));
                                    flightDetails.setTotalAmount(dataObject.getString("final_CustomerFare"));

                                    // Integer.valueOf needs a whole-number string. A fare such as
                                    // "5200.5" throws NumberFormatException, the inner catch takes
                                    // it, and the row is not added.
                                    fareList.add(Integer.valueOf(dataObject.getString("final_CustomerFare")));

                                    String offerType = dataObject.getString("offerType");
                                    String offerValue = dataObject.getString("offerValue");

                                    // A percentage offer adds that share of the customer fare, so
                                    // 5000 with offerValue 10 gives 5500. A fix offer adds the
                                    // value itself, so 5000 with 200 gives 5200. Any other
                                    // offerType leaves ExtraShowFare unset.
                                    if (offerType.equalsIgnoreCase("percentage")){
                                        Double offervalue = Double.parseDouble(dataObject.getString("final_CustomerFare")) * Double.parseDouble(offerValue) / 100;
                                        Double totalamount = Double.parseDouble(dataObject.getString("final_CustomerFare")) + offervalue;
                                        flightDetails.setExtraShowFare(String.valueOf(Math.round(totalamount)));

                                    }else if (offerType.equalsIgnoreCase("fix")){
                                        Double totalamount = Double.parseDouble(dataObject.getString("final_CustomerFare")) + Double.parseDouble(offerValue);
                                        flightDetails.setExtraShowFare(String.valueOf(Math.round(totalamount)));

                                    }
                                    // Any IsRefundable text other than "true", in any case, gets
                                    // the non-refundable label.
                                    if (isrefudable.equalsIgnoreCase("true")) {
                                        flightDetails.setAmountrefund(getString(R.string.refundable));
                                    } else {
                                        flightDetails.setAmountrefund(getString(R.string.nonrefundable));
                                    }

                                    // Stops are legs minus one, so three legs show "2 stop". A
                                    // single leg shows "non-stop" but is collected as "0 stop",
                                    // which matches the label the stop filter compares against.
                                    if (stop > 1) {
                                        flightDetails.setFlightTerminal(stop - 1 + " stop");
                                        StopJSonObject.add(stop -1 + " stop");
                                    } else {
                                        flightDetails.setFlightTerminal("non-stop");
                                        StopJSonObject.add("0 stop");
                                    }

                                    flightDetailsList.add(flightDetails);
                                    // The adapter is notified after each added row, not once after
                                    // the loop.
                                    flightList_adapter.notifyDataSetChanged();

                                    // This listener is replaced for every added row, so the last
                                    // one set is the one that runs. It toggles the offer fare
                                    // views of rows that currently have a view holder. Rows bound
                                    // later are not changed by this loop.
                                    SNF.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {

                                            // A label of "HNF" means the offer fares are showing,
                                            // so this tap hides them and sets the label to "SNF".
                                            // Any other label shows them and sets it to "HNF".
                                            boolean people = SNF.getText().toString().trim().equals("HNF");

                                            if (people) {
                                                for (int i = 0; i < flightDetailsList.size(); i++) {

                                                    // findViewHolderForAdapterPosition returns null for
                                                    // rows with no bound view holder, so those rows are
                                                    // skipped.
                                                    if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                                        View holder = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                        TextView offerfare = (TextView) holder.findViewById(R.id.offerfare);
                                                        TextView offerfaretext = (TextView) holder.findViewById(R.id.offerfaretext);
                                                        offerfare.setVisibility(View.INVISIBLE);
                                                        offerfaretext.setVisibility(View.INVISIBLE);
                                                    }
                                                }

                                                SNF.setText("SNF");
                                            } else {
                                                SNF.setText("HNF");
                                                for (int i = 0; i < flightDetailsList.size(); i++) {

                                                    if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                                        View holder = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                        TextView offerfare = (TextView) holder.findViewById(R.id.offerfare);
                                                        TextView offerfaretext = (TextView) holder.findViewById(R.id.offerfaretext);
                                                        offerfare.setVisibility(View.VISIBLE);
                                                        offerfaretext.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    // Only this no-filter branch catches per row. In the filtered
                                    // branches a JSONException stops the loop and reaches the
                                    // outer catch, keeping the rows added so far.
                                    e.printStackTrace();
                                    Log.e("exception", String.valueOf(e));
                                }
                            } else {
                                // At least one filter is set. The three conditions below exclude
                                // each other, so exactly one of them runs for each result.
                                Log.e("stop", filterjsonObject.length() + " " + filterjsonArrayairline.length());
                                // count starts at zero for each result. A stop label outside "0
                                // stop", "1 stop" and "2 stop" leaves it at zero.
                                int count = 0;
                                if (filterjsonObject.length() >= 1 && filterjsonArrayairline.length() == 0) {
                                    String countstop;
                                    // The chosen label maps to a stop count, so "1 stop" gives 1.
                                    countstop = filterjsonObject.getString("Stop0Filter");
                                    if (countstop.equalsIgnoreCase("2 stop")) {
                                        count = 2;
                                        Log.e("countstop", String.valueOf(count));
                                    } else if (countstop.equalsIgnoreCase("0 stop")) {
                                        count = 0;
                                        Log.e("countstop 0", String.valueOf(count));
                                    } else if (countstop.equalsIgnoreCase("1 stop")) {
                                        count = 1;
                                        Log.e("countstop 0", String.valueOf(count));
                                    }
                                    Log.e("segmentjson.length()", String.valueOf(segmentjson.length() - 1));
                                    if (stop > 1) {
                                        Log.e("countstop", String.valueOf(count));
                                    } else {
                                        Log.e("countstop 0", String.valueOf(count));
                                    }

                                    // A result is kept when its legs minus one equal the chosen
                                    // count. With "1 stop", a two-leg journey passes and a
                                    // single-leg one does not.
                                    if (count == stop - 1) {

                                        airlineName = Airlineobject.getString("AirlineName");
                                        Airlineflightcode = Airlineobject.getString("FlightNumber");
                                        airlineimagecode = Airlineobject.getString("AirlineCode");

                                        Log.e("FilterAirlineName", airlineName + count + "");
                                        flightDetails.setFlightName(airlineName);
                                        flightDetails.setFlightImage(airlineimagecode+".gif");
                                        flightDetails.setFromTime(String.valueOf(dateFormat.format(dateObj1)));
                                        flightDetails.setToTime(String.valueOf(dateFormat.format(dateObj)));
                                        flightDetails.setTotalDuration(totalduration);
                                        flightDetails.setFlightcode_no(airlineimagecode + "-" + Airlineflightcode);
                                        flightDetails.setSrdvIndex(srdvindex);
                                        flightDetails.setResultIndex(resultindex);
                                        flightDetails.setGSTAllowed(GSTAllowed);
                                        flightDetails.setGSTMandatory(ISGSTMANDATRY);

                                        String userDetails = new AgentHelper(FacebookSdk.getApplicationContext(), "", sessionManagement.getUserDetails().get("distributorId"))
                                                .markupCalulation(String.valueOf(publishedfare), String.valueOf(offeredfare), String.valueOf(basefare), airlineimagecode, String.valueOf(yqtax));
                                        JSONObject dataObject = new JSONObject(userDetails);
                                        flightDetails.setOfferfare(dataObject.getString("agent_fare"));
                                        flightDetails.setTotalAmount(dataObject.getString("final_CustomerFare"));

                                        String offerType = dataObject.getString("offerType");
                                        String offerValue = dataObject.getString("offerValue");

                                        if (offerType.equalsIgnoreCase("percentage")){
                                            Double offervalue = Double.parseDouble(dataObject.getString("final_CustomerFare")) * Double.parseDouble(offerValue) / 100;
                                            Double totalamount = Double.parseDouble(dataObject.getString("final_CustomerFare")) + offervalue;
                                            flightDetails.setExtraShowFare(String.valueOf(Math.round(totalamount)));

                                        }else if (offerType.equalsIgnoreCase("fix")){
                                            Double totalamount = Double.parseDouble(dataObject.getString("final_CustomerFare")) + Double.parseDouble(offerValue);
                                            flightDetails.setExtraShowFare(String.valueOf(Math.round(totalamount)));

                                        }
                                        if (isrefudable.equalsIgnoreCase("true")) {
                                            flightDetails.setAmountrefund(getString(R.string.refundable));
                                        } else {
                                            flightDetails.setAmountrefund(getString(R.string.nonrefundable));
                                        }

                                        if (stop > 1) {
                                            flightDetails.setFlightTerminal(stop - 1 + " stop");
                                        } else {
                                            flightDetails.setFlightTerminal("non-stop");
                                        }

                                        flightDetailsList.add(flightDetails);

                                    }
                                    // Called once per result in this branch, whether or not the
                                    // result was added.
                                    flightList_adapter.notifyDataSetChanged();
                                }

                                Log.e("filterjsonArray123", filterjsonObject.length() + " " + filterjsonArrayairline.length());
                                // Airline-only filter: a result is added when its first-leg
                                // airline name equals a checked name, ignoring case.
                                if (filterjsonArrayairline.length() >= 1 && filterjsonObject.length() == 0) {

                                    for (int m = 0; m < filterjsonArrayairline.length(); m++) {
                                        String filterairlinename = filterjsonArrayairline.getJSONObject(m).getString("Airlinename");
                                        Log.e("segmentjson.length()", String.valueOf(segmentjson.length() - 1));
                                        // The check compares the name from the response with the
                                        // checked name collected earlier from the same kind of
                                        // field.
                                        if (Airlineobject.getString("AirlineName").equalsIgnoreCase(filterairlinename)) {

                                            airlineName = Airlineobject.getString("AirlineName");
                                            Airlineflightcode = Airlineobject.getString("FlightNumber");
                                            airlineimagecode = Airlineobject.getString("AirlineCode");

                                            Log.e("FilterAirlineName", airlineName);
                                            flightDetails.setFlightName(airlineName);
                                            flightDetails.setFlightImage(airlineimagecode+".gif");
                                            flightDetails.setFromTime(String.valueOf(dateFormat.format(dateObj1)));
                                            flightDetails.setToTime(String.valueOf(dateFormat.format(dateObj)));
                                            flightDetails.setTotalDuration(totalduration);
                                            flightDetails.setFlightcode_no(airlineimagecode + "-" + Airlineflightcode);
                                            flightDetails.setSrdvIndex(srdvindex);
                                            flightDetails.setResultIndex(resultindex);
                                            flightDetails.setGSTAllowed(GSTAllowed);
                                            flightDetails.setGSTMandatory(ISGSTMANDATRY);

                                            String userDetails = new AgentHelper(FacebookSdk.getApplicationContext(), "", sessionManagement.getUserDetails().get("distributorId"))
                                                    .markupCalulation(String.valueOf(publishedfare), String.valueOf(offeredfare), String.valueOf(basefare), airlineimagecode, String.valueOf(yqtax));
                                            JSONObject dataObject = new JSONObject(userDetails);
                                            flightDetails.setOfferfare(dataObject.getString("agent_fare"));
                                            flightDetails.setTotalAmount(dataObject.getString("final_CustomerFare"));

                                            String offerType = dataObject.getString("offerType");
                                            String offerValue = dataObject.getString("offerValue");

                                            if (offerType.equalsIgnoreCase("percentage")){
                                                Double offervalue = Double.parseDouble(dataObject.getString("final_CustomerFare")) * Double.parseDouble(offerValue) / 100;
                                                Double totalamount = Double.parseDouble(dataObject.getString("final_CustomerFare")) + offervalue;
                                                flightDetails.setExtraShowFare(String.valueOf(Math.round(totalamount)));

                                            }else if (offerType.equalsIgnoreCase("fix")){
                                                Double totalamount = Double.parseDouble(dataObject.getString("final_CustomerFare")) + Double.parseDouble(offerValue);
                                                flightDetails.setExtraShowFare(String.valueOf(Math.round(totalamount)));

                                            }
                                            if (isrefudable.equalsIgnoreCase("true")) {
                                                flightDetails.setAmountrefund(getString(R.string.refundable));
                                            } else {
                                                flightDetails.setAmountrefund(getString(R.string.nonrefundable));
                                            }

                                            if (stop > 1) {
                                                // stop is reduced in place before building the
                                                // label, which gives the same legs-minus-one count
                                                // as the unfiltered branch, for example "1 stop" for
                                                // two legs.
                                                stop--;
                                                flightDetails.setFlightTerminal(stop + " stop");
                                            } else {
                                                flightDetails.setFlightTerminal("non-stop");
                                            }
                                            flightDetailsList.add(flightDetails);
                                        }
                                    }
                                    flightList_adapter.notifyDataSetChanged();
                                }

                                // Both filters set: a result is added only when its airline
                                // matches a checked name and its stop count equals the chosen
                                // count.
                                if (filterjsonArrayairline.length() >= 1 && filterjsonObject.length() >= 1) {

                                    String countstop;
                                    countstop = filterjsonObject.getString("Stop0Filter");
                                    for (int m = 0; m < filterjsonArrayairline.length(); m++) {
                                        JSONObject jsonObject3 = filterjsonArrayairline.getJSONObject(m);
                                        String filterairlinename = jsonObject3.getString("Airlinename");

                                        // fgg is the result's stop count: legs minus one for
                                        // connections, otherwise zero. It is computed again for
                                        // each checked name.
                                        int fgg=0;
                                        if (countstop.equalsIgnoreCase("2 stop")) {
                                            count = 2;
                                            Log.e("countstop", String.valueOf(count));
                                        } else if (countstop.equalsIgnoreCase("0 stop")){
                                            count = 0;
                                            Log.e("countstop 0", String.valueOf(count));
                                        }
                                        else if (countstop.equalsIgnoreCase("1 stop")){
                                            count = 1;
                                            Log.e("countstop 0", String.valueOf(count));
                                        }
                                        Log.e("segmentjson.length()", String.valueOf(segmentjson.length() - 1));
                                        if (stop > 1) {
                                            int gg = stop;
                                            fgg = gg -1;
                                            Log.e("countstop", String.valueOf(fgg));
                                        } else{
                                            Log.e("countstop 0", String.valueOf(0));
                                        }
                                        // Both tests must pass. A checked airline with the wrong
                                        // number of stops is left out.
                                        if (Airlineobject.getString("AirlineName").equalsIgnoreCase(filterairlinename) && fgg==count){

                                            airlineName = Airlineobject.getString("AirlineName");
                                            Airlineflightcode = Airlineobject.getString("FlightNumber");
                                            airlineimagecode = Airlineobject.getString("AirlineCode");

                                            Log.e("FilterAirlineName", airlineName + count + "");
                                            flightDetails.setFlightName(airlineName);
                                            flightDetails.setFlightImage(airlineimagecode+".gif");
                                            flightDetails.setFromTime(String.valueOf(dateFormat.format(dateObj1)));
                                            flightDetails.setToTime(String.valueOf(dateFormat.format(dateObj)));
                                            flightDetails.setTotalDuration(totalduration);
                                            flightDetails.setFlightcode_no(airlineimagecode + "-" + Airlineflightcode);
                                            flightDetails.setSrdvIndex(srdvindex);
                                            flightDetails.setResultIndex(resultindex);
                                            flightDetails.setGSTAllowed(GSTAllowed);
                                            flightDetails.setGSTMandatory(ISGSTMANDATRY);

                                            String userDetails = new AgentHelper(FacebookSdk.getApplicationContext(), "", sessionManagement.getUserDetails().get("distributorId"))
                                                    .markupCalulation(String.valueOf(publishedfare), String.valueOf(offeredfare), String.valueOf(basefare), airlineimagecode, String.valueOf(yqtax));
                                            JSONObject dataObject = new JSONObject(userDetails);
                                            flightDetails.setOfferfare(dataObject.getString("agent_fare"));
                                            flightDetails.setTotalAmount(dataObject.getString("final_CustomerFare"));

                                            String offerType = dataObject.getString("offerType");
                                            String offerValue = dataObject.getString("offerValue");

                                            if (offerType.equalsIgnoreCase("percentage")){
                                                Double offervalue = Double.parseDouble(dataObject.getString("final_CustomerFare")) * Double.parseDouble(offerValue) / 100;
                                                Double totalamount = Double.parseDouble(dataObject.getString("final_CustomerFare")) + offervalue;
                                                flightDetails.setExtraShowFare(String.valueOf(Math.round(totalamount)));

                                            }else if (offerType.equalsIgnoreCase("fix")){
                                                Double totalamount = Double.parseDouble(dataObject.getString("final_CustomerFare")) + Double.parseDouble(offerValue);
                                                flightDetails.setExtraShowFare(String.valueOf(Math.round(totalamount)));

                                            }
                                            if (isrefudable.equalsIgnoreCase("true")) {
                                                flightDetails.setAmountrefund(getString(R.string.refundable));
                                            } else {
                                                flightDetails.setAmountrefund(getString(R.string.nonrefundable));
                                            }

                                            if (stop > 1) {
                                                // The label uses the decremented stop, so two legs
                                                // read "1 stop".
                                                stop--;
                                                flightDetails.setFlightTerminal(stop + " stop");
                                            } else {
                                                flightDetails.setFlightTerminal("non-stop");
                                            }
                                            flightDetailsList.add(flightDetails);

                                        }
                                    }
                                    flightList_adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Set again after the rebuild loop so the toggle works after filtered
                        // passes too. Its behaviour matches the listener set in the no-filter
                        // branch.
                        SNF.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                boolean people = SNF.getText().toString().trim().equals("HNF");

                                if (people) {
                                    for (int i = 0; i < flightDetailsList.size(); i++) {

                                        if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                            View holder = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                            TextView offerfare = (TextView) holder.findViewById(R.id.offerfare);
                                            TextView offerfaretext = (TextView) holder.findViewById(R.id.offerfaretext);
                                            offerfare.setVisibility(View.INVISIBLE);
                                            offerfaretext.setVisibility(View.INVISIBLE);
                                        }
                                    }

                                    SNF.setText("SNF");
                                } else {
                                    SNF.setText("HNF");
                                    for (int i = 0; i < flightDetailsList.size(); i++) {

                                        if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                            View holder = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                            TextView offerfare = (TextView) holder.findViewById(R.id.offerfare);
                                            TextView offerfaretext = (TextView) holder.findViewById(R.id.offerfaretext);
                                            offerfare.setVisibility(View.VISIBLE);
                                            offerfaretext.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A JSONException or ParseException only prints a trace. Rows added before the
                    // failure stay in the list.
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            });

            // Closing the dialog through cancel discards the choices without rebuilding.
            cancelfilter.setOnClickListener(v12 -> filterdialog.dismiss());
            // The dialog is shown only after all its listeners are attached.
            filterdialog.show();

        });

        // Both day buttons come from this fragment's own layout, unlike the date TextViews.
        nextSearchbtn = (Button) v.findViewById(R.id.nextSearchBtn);
        preSearchbtn = (Button) v.findViewById(R.id.preSearchBtn);


        // Moves the departure search forward by one day. It reads the current day from preDate,
        // adds one through the shared Calendar, searches again, updates the host's date labels and
        // then keeps preDate and nextdate in step.
        nextSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Day, month and year are taken back out of the Date as text so the shared
                // Calendar can be set to that calendar day, keeping its own time of day.
                int dyy = Integer.parseInt(new SimpleDateFormat("dd").format(preDate));
                int dmm = Integer.parseInt(new SimpleDateFormat("MM").format(preDate));
                int dyear = Integer.parseInt(new SimpleDateFormat("yyyy").format(preDate));
                cal.set(dyear, dmm - 1, dyy);

                // Calendar.add rolls over month and year, so the last day of a month moves to the
                // first day of the next.
                cal.add(Calendar.DATE, 1);
                nextdate = new Date(cal.getTimeInMillis());
                // getNextDate rebuilds the same calendar day, so the return date keeps its day
                // while the departure moves.
                nextdatereturn = getNextDate(nextdatereturn);
                nextDateSearch = new SimpleDateFormat("yyyy-MM-dd").format(nextdate);
                // Unlike the first search, these dates are zero-padded "yyyy-MM-dd" strings.
                new SearchFlights().execute(nextDateSearch, new SimpleDateFormat("yyyy-MM-dd").format(nextdatereturn));
                // The forward button shows the year in the date label. The backward button uses
                // "dd MMM" without it.
                String DCurrentMonthDay = new SimpleDateFormat("dd MMM yyyy").format(nextdate);
                departureDate.setText(DCurrentMonthDay);
                departureWeek.setText(new SimpleDateFormat("EE").format(nextdate));
                returndate.setText(new SimpleDateFormat("dd MMM yyyy").format(nextdatereturn));
                returnweekday.setText(new SimpleDateFormat("EE").format(nextdatereturn));

                // Both fields are set to the new date, so a following previous tap steps back from
                // this day.
                preDate = nextdate;
                preDatereturn = nextdatereturn;
            }
        });

        // Moves the departure search back by one day. It starts from nextdate, which equals
        // preDate after any earlier button tap. There is no check against today here, and the
        // server's "Departure Date can not less than today date" reply is shown as a dialog by the
        // response handler.
        preSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int dyy = Integer.parseInt(new SimpleDateFormat("dd").format(nextdate));
                int dmm = Integer.parseInt(new SimpleDateFormat("MM").format(nextdate));
                int dyear = Integer.parseInt(new SimpleDateFormat("yyyy").format(nextdate));
                cal.set(dyear, dmm - 1, dyy);

                // Subtracting one day also rolls back across month and year starts.
                cal.add(Calendar.DATE, -1);
                preDate = new Date(cal.getTimeInMillis());
                preDateSearch = new SimpleDateFormat("yyyy-MM-dd").format(preDate);
                // getPreDate adds zero days, so the return date keeps its calendar day.
                preDatereturn = getPreDate(preDatereturn);
                new SearchFlights().execute(preDateSearch, new SimpleDateFormat("yyyy-MM-dd").format(preDatereturn));

                String DCurrentMonthDay = new SimpleDateFormat("dd MMM").format(preDate);
                departureDate.setText(DCurrentMonthDay);
                departureWeek.setText(new SimpleDateFormat("EE").format(preDate));
                returndate.setText(new SimpleDateFormat("dd MMM").format(preDatereturn));
                returnweekday.setText(new SimpleDateFormat("EE").format(preDatereturn));

                // Both fields now hold the earlier day, so a following next tap steps forward from
                // it.
                nextdate = preDate;
                nextdatereturn = preDatereturn;
            }
        });
        return v;
    }

    /**
     * Forwards the Uri to the host only while it is attached. After onDetach the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host must implement both OnFragmentInteractionListener and OneWayFlightListener. The
     * first missing interface raises RuntimeException, and the second cast raises
     * ClassCastException. onDetach clears only mListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        oneWayFlightListener = (OneWayFlightListener) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Sets a fresh Calendar to the Date's day, month and year and adds zero days. The result has
     * the same calendar day, with the current time of day.
     */
    private Date getNextDate(Date date1) {
        Calendar cal = Calendar.getInstance();
        int dyy = Integer.parseInt(new SimpleDateFormat("dd").format(date1));
        int dmm = Integer.parseInt(new SimpleDateFormat("MM").format(date1));
        int dyear = Integer.parseInt(new SimpleDateFormat("yyyy").format(date1));
        cal.set(dyear, dmm - 1, dyy);
        cal.add(Calendar.DATE, 0);
        Date date = new Date(cal.getTimeInMillis());
        return date;
    }

    /**
     * Works the same way as getNextDate, giving a Date on the same calendar day with the current
     * time of day.
     */
    private Date getPreDate(Date date1) {
        Calendar cal = Calendar.getInstance();
        int dyy = Integer.parseInt(new SimpleDateFormat("dd").format(date1));
        int dmm = Integer.parseInt(new SimpleDateFormat("MM").format(date1));
        int dyear = Integer.parseInt(new SimpleDateFormat("yyyy").format(date1));
        cal.set(dyear, dmm - 1, dyy);
        cal.add(Calendar.DATE, 0);
        Date date = new Date(cal.getTimeInMillis());
        return date;
    }

    /**
     * AsyncTask whose background step only posts the request building to the UI thread. The
     * network call runs on Volley's threads, and results arrive in its listeners. params[0] is the
     * departure date and params[1] the return date, both as year-month-day text.
     */
    public class SearchFlights extends AsyncTask<String, Void, String> {
        /**
         * Returns null, and there is no onPostExecute, so the task's own result is unused. If the
         * fragment is detached, getActivity() is null and the resulting exception is caught and
         * printed below.
         */
        @Override
        protected String doInBackground(String... params) {

            Log.e("params", String.valueOf(params));
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // The first segment runs from the origin to the destination on
                            // params[0]. The second reverses the route on params[1]. Both use
                            // midnight as the preferred departure and arrival time.
                            JSONArray segmentArray = new JSONArray();
                            JSONObject segmentObjectone = new JSONObject();
                            segmentObjectone.put("Origin", airportfromcode);
                            segmentObjectone.put("Destination", airporttocode);
                            segmentObjectone.put("FlightCabinClass", preferences.getInt("TravellClass", 0));
                            segmentObjectone.put("PreferredDepartureTime", params[0] + "T00:00:00");
                            segmentObjectone.put("PreferredArrivalTime", params[0] + "T00:00:00");
                            segmentArray.put(segmentObjectone);


                            JSONArray segmentArray1 = new JSONArray();
                            JSONObject segmentObjectone1 = new JSONObject();
                            segmentObjectone1.put("Origin", airporttocode);
                            segmentObjectone1.put("Destination", airportfromcode);
                            // Cabin class comes from the saved TravellClass, or zero if missing.
                            segmentObjectone1.put("FlightCabinClass", preferences.getInt("TravellClass", 0));
                            segmentObjectone1.put("PreferredDepartureTime", params[1] + "T00:00:00");
                            segmentObjectone1.put("PreferredArrivalTime", params[1] + "T00:00:00");

                            segmentArray.put(segmentObjectone1);

                            // The request body combines the fixed ConstantUrl account fields, the
                            // passenger counts, JourneyType "2" and both segments.
                            JSONObject jsonObjects = new JSONObject();
                            jsonObjects.put("UserID", constantUrl.USERID);
                            jsonObjects.put("UserType", constantUrl.USERTYPE);
                            jsonObjects.put("AppID", constantUrl.APPID);
                            jsonObjects.put("AppPassword", constantUrl.APPPASSWORD);
                            jsonObjects.put("EndUserIp", constantUrl.ENDUSERIP);
                            jsonObjects.put("ClientId", constantUrl.CLIENTID);
                            jsonObjects.put("UserName", constantUrl.USERNAME);
                            jsonObjects.put("Password", constantUrl.PASSWORD);
                            jsonObjects.put("AdultCount", adult);
                            jsonObjects.put("ChildCount", child);
                            jsonObjects.put("InfantCount", infants);
                            jsonObjects.put("JourneyType", "2");
                            jsonObjects.put("Segments", segmentArray);

                            // Only the segments are logged, the request also carries credentials
                            Log.e("jsonparama1", String.valueOf(segmentArray));
                            String parama = jsonObjects.toString();
                            // The loader shown here is hidden by both the success and the error
                            // listener.
                            ConstantUrl.showLoader(getActivity());
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ConstantUrl.SEARCHFLIGHT, jsonObjects, new Response.Listener<JSONObject>() {
                                // Stores the response, shows a dialog for known error messages,
                                // then builds one row per journey of each result in the first
                                // Results group. It prices each row through AgentHelper and sets
                                // the offer fare toggle. Any parse failure stops the loop. The
                                // adapter refresh and shimmer hide below run in every case.
                                @Override
                                public void onResponse(final JSONObject response1) {
                                    ConstantUrl.hideLoader();
                                    // commit writes synchronously, so reading "list" back on the
                                    // next lines returns this response.
                                    onewayeditor.putString("list", response1.toString());
                                    onewayeditor.commit();
                                    String accomodationDetail = onewaypreference.getString("list", null);
                                    final JSONObject object;
                                    try {
                                        // The same response is copied into the shared file, where
                                        // the filter dialog reads it later.
                                        editor.putString("FlightResponse", String.valueOf(response1));
                                        editor.commit();
                                        // The list is cleared before parsing. A response without
                                        // Error.ErrorMessage throws at the next step and leaves
                                        // the list empty after the refresh below.
                                        flightDetailsList.clear();
                                        object = new JSONObject(accomodationDetail);
                                        String ErrorMessage = object.getJSONObject("Error").getString("ErrorMessage");
                                        // Messages are matched case-insensitively against fixed
                                        // texts, each with its own dialog. After any of these
                                        // dialogs, parsing still goes on to Results. If that array
                                        // is missing, the JSONException is caught below.
                                        if (ErrorMessage.equalsIgnoreCase("No Result Found.")) {
                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                            builder.setMessage("Not found any result go back and search defferene date");
                                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // For "No Result Found." only, pressing ok opens
                                                    // MainActivity and finishes the current host
                                                    // activity.
                                                    startActivity(new Intent(getActivity(), MainActivity.class));
                                                    getActivity().finish();
                                                }
                                            });
                                            android.support.v7.app.AlertDialog alertDialog = builder.create();
                                            alertDialog.show();
                                        } else if (ErrorMessage.equalsIgnoreCase("Fare Quote failed from the Supplier end. Please try again.")) {
                                            // The remaining known errors only show their message
                                            // with an ok button that dismisses the dialog.
                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                            builder.setMessage("Fare Quote failed from the Supplier end. Please try again.");
                                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            android.support.v7.app.AlertDialog alertDialog = builder.create();
                                            alertDialog.show();
                                        } else if (ErrorMessage.equalsIgnoreCase("Departure date of 2nd segment can't be less than arrival of 1st segment.")) {
                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                            builder.setMessage("Departure date of 2nd segment can't be less than arrival of 1st segment.");
                                            builder.setPositiveButton("ok", (dialog, which) -> dialog.dismiss());
                                            android.support.v7.app.AlertDialog alertDialog = builder.create();
                                            alertDialog.show();
                                        } else if (ErrorMessage.equalsIgnoreCase("InValid Session")) {
                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                            builder.setMessage("InValid Session");
                                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            android.support.v7.app.AlertDialog alertDialog = builder.create();
                                            alertDialog.show();
                                        } else if (ErrorMessage.equalsIgnoreCase("Departure Date can not less than today date")) {
                                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                                            builder.setMessage("Departure Date can not less than today date.");
                                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            android.app.AlertDialog alertDialog = builder.create();
                                            alertDialog.show();
                                        } else {
                                            // Any other message, including an empty one, counts as
                                            // success. The list slides up and TraceId and SrdvType
                                            // are taken from this response. After an error they
                                            // keep their earlier values.
                                            recyclerView.startAnimation(animMoveToTop);

                                            TraceId = object.getString("TraceId");
                                            SrdvType = object.getString("SrdvType");
                                            Log.e("TraceId", TraceId);
                                            Log.e("SrdvType", SrdvType);
                                        }

                                        // Results is an array of result groups, each itself a JSON
                                        // array. A single group is logged entry by entry.
                                        JSONArray jsonArray = object.getJSONArray("Results");
                                        Log.e("jsonArray", String.valueOf(jsonArray.length()));
                                        if (jsonArray.length() == 1) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONArray jsonArray3 = jsonArray.getJSONArray(i);
                                                Log.e("jsonarray3", String.valueOf(jsonArray3));
                                            }
                                        }

                                        // Only the first Results entry is shown, here and in the
                                        // filter pass.
                                        JSONArray fare = (JSONArray) jsonArray.get(0);
                                        Log.e("jsonarray", String.valueOf(fare));
                                        Log.e("fare", String.valueOf(fare));
                                        // Each entry of the first group is one fare result with
                                        // its own fare, flags and journeys.
                                        for (int j = 0; j < fare.length(); j++) {


                                            JSONObject jsonObject1 = fare.getJSONObject(j);
                                            // IsRefundable as text, compared later against "true"
                                            // while ignoring case.
                                            String airlineName, Airlineflightcode, airlineimagecode, isrefudable = jsonObject1.getString("IsRefundable");
                                            final String srdvindex = jsonObject1.getString("SrdvIndex");
                                            final String resultindex = jsonObject1.getString("ResultIndex");
                                            final Boolean GSTAllowed = jsonObject1.getBoolean("GSTAllowed");
                                            final Boolean ISGSTMANDATRY = jsonObject1.getBoolean("IsGSTMandatory");

                                            Log.e("SrdvIndex", srdvindex);
                                            Log.e("ResultIndex", resultindex);

                                            Log.e("IsRefundable", isrefudable);

                                            JSONObject FareObject = jsonObject1.getJSONObject("Fare");
                                            Double offeredfare, publishedfare, basefare, yqtax;
                                            // Published, offered, base and YQ fares are parsed
                                            // here and passed as strings to the markup
                                            // calculation.
                                            offeredfare = Double.parseDouble(FareObject.getString("OfferedFare"));
                                            publishedfare = Double.parseDouble(FareObject.getString("PublishedFare"));
                                            basefare = Double.parseDouble(FareObject.getString("BaseFare"));
                                            yqtax = Double.parseDouble(FareObject.getString("YQTax"));

                                            Log.e("totalAmount", String.valueOf(Math.round(publishedfare)));

                                            JSONArray segment = jsonObject1.getJSONArray("Segments");
                                            // Each journey of a result adds one row, so a result
                                            // with two journeys gives two rows sharing the same
                                            // fare and indexes. The SNF listener is replaced once
                                            // per journey.
                                            for (int k = 0; k < segment.length(); k++) {
                                                JSONArray segmentjson = segment.getJSONArray(k);
                                                // Legs in this journey. The last leg supplies the
                                                // arrival time and duration.
                                                int stop = segmentjson.length();
                                                JSONObject jsonObject = (JSONObject) segmentjson.get(stop - 1);
                                                Log.e("jsonObject1", String.valueOf(jsonObject));
                                                String arrivalTime, totalduration;
                                                if (stop > 1) {
                                                    String duration1 = jsonObject.getString("AccumulatedDuration");
                                                    String hour = Integer.parseInt(duration1) / 60 + "h";
                                                    String min = Integer.parseInt(duration1) % 60 + "m";
                                                    // No space is put between hours and minutes here, so
                                                    // 135 minutes shows as "2h15m". The filter rebuild
                                                    // writes "2h 15m".
                                                    totalduration = hour + "" + min;
                                                    arrivalTime = jsonObject.getString("ArrTime");
                                                } else {
                                                    String duration1 = jsonObject.getString("Duration");
                                                    String hour = Integer.parseInt(duration1) / 60 + "h";
                                                    String min = Integer.parseInt(duration1) % 60 + "m";
                                                    totalduration = hour + "" + min;
                                                    arrivalTime = jsonObject.getString("ArrTime");
                                                }
                                                JSONObject jsonDepArrTime = (JSONObject) segmentjson.get(0);

                                                // One row per journey, with the overall times and
                                                // duration and the first leg's airline and number.
                                                for (int l = 0; l < 1; l++) {
                                                    // With l fixed at 0, this is the first leg, the same
                                                    // object as jsonDepArrTime.
                                                    JSONObject jsonObject2 = segmentjson.getJSONObject(l);
                                                    String depTime = jsonDepArrTime.getString("DepTime");
                                                    String time = depTime;
                                                    String[] days = time.split("T");
                                                    String day = days[0];
                                                    String dayTime = days[1];

                                                    String arrivalTime1 = arrivalTime;
                                                    String[] arrivalDays = arrivalTime1.split("T");
                                                    String arrivalDay = arrivalDays[0];
                                                    String arrivalDayTime = arrivalDays[1];

                                                    final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                                    // Parsing reads "HH:mm" from the start of the time
                                                    // text and ignores the seconds. A failure ends the
                                                    // whole response loop in the ParseException catch.
                                                    final Date dateObj = dateFormat.parse(arrivalDayTime);
                                                    final Date dateObj1 = dateFormat.parse(dayTime);

                                                    JSONObject Airlineobject = jsonObject2.getJSONObject("Airline");
                                                    airlineName = Airlineobject.getString("AirlineName");
                                                    Airlineflightcode = Airlineobject.getString("FlightNumber");
                                                    airlineimagecode = Airlineobject.getString("AirlineCode");

                                                    FlightDetails flightDetails = new FlightDetails();
                                                    flightDetails.setFlightName(airlineName);

                                                    // This first total is replaced by final_CustomerFare
                                                    // once the markup result is read.
                                                    flightDetails.setTotalAmount(String.valueOf(GrandtotalAmount));
                                                    flightDetails.setFromTime(String.valueOf(dateFormat.format(dateObj1)));
                                                    flightDetails.setToTime(String.valueOf(dateFormat.format(dateObj)));
                                                    flightDetails.setFlightImage(airlineimagecode + ".gif");
                                                    flightDetails.setTotalDuration(totalduration);
                                                    flightDetails.setFlightcode_no(airlineimagecode + "-" + Airlineflightcode);
                                                    flightDetails.setSrdvIndex(srdvindex);
                                                    flightDetails.setResultIndex(resultindex);
                                                    flightDetails.setGSTAllowed(GSTAllowed);
                                                    flightDetails.setGSTMandatory(ISGSTMANDATRY);

                                                    // markupCalulation is called twice with the same
                                                    // arguments, once for this log and once for
                                                    // dataObject. Here the activity is the context,
                                                    // while the filter rebuild uses the application
                                                    // context.
                                                    Log.e("userDetails",String.valueOf(new AgentHelper(getActivity(), "", sessionManagement.getUserDetails().get("distributorId"))
                                                            .markupCalulation(String.valueOf(publishedfare), String.valueOf(offeredfare), String.valueOf(basefare),airlineimagecode,String.valueOf(yqtax))));

                                                    // The markup result must parse as JSON with
                                                    // agent_fare, final_CustomerFare, offerType and
                                                    // offerValue. A missing key throws JSONException,
                                                    // which ends the response loop.
                                                    JSONObject dataObject = new JSONObject(new AgentHelper(getActivity(), "", sessionManagement.getUserDetails().get("distributorId"))
                                                            .markupCalulation(String.valueOf(publishedfare), String.valueOf(offeredfare), String.valueOf(basefare),airlineimagecode,String.valueOf(yqtax)));
                                                    Log.e("markupvalues", String.valueOf(dataObject));

                                                    flightDetails.setOfferfare(dataObject.getString("agent_fare"));
                                                    flightDetails.setTotalAmount(dataObject.getString("final_CustomerFare"));
                                                    String offerType = dataObject.getString("offerType");
                                                    String offerValue = dataObject.getString("offerValue");

                                                    // Same offer rule as in the filter rebuild: a
                                                    // percentage of the customer fare or a fixed amount
                                                    // is added and rounded, and other types leave
                                                    // ExtraShowFare unset.
                                                    if (offerType.equalsIgnoreCase("percentage")){
                                                        Double offervalue = Double.parseDouble(dataObject.getString("final_CustomerFare")) * Double.parseDouble(offerValue) / 100;
                                                        Double totalamount = Double.parseDouble(dataObject.getString("final_CustomerFare")) + offervalue;
                                                        flightDetails.setExtraShowFare(String.valueOf(Math.round(totalamount)));

                                                    }else if (offerType.equalsIgnoreCase("fix")){
                                                        Double totalamount = Double.parseDouble(dataObject.getString("final_CustomerFare")) + Double.parseDouble(offerValue);
                                                        flightDetails.setExtraShowFare(String.valueOf(Math.round(totalamount)));

                                                    }

                                                    if (isrefudable.equalsIgnoreCase("true")) {
                                                        flightDetails.setAmountrefund(getString(R.string.refundable));
                                                    } else {
                                                        flightDetails.setAmountrefund(getString(R.string.nonrefundable));
                                                    }

                                                    // stop is reduced before the label, and no space is
                                                    // added, so three legs show "2stop". The filter
                                                    // rebuild writes "2 stop".
                                                    if (stop > 1) {
                                                        stop--;
                                                        flightDetails.setFlightTerminal(stop + "stop");
                                                    } else {
                                                        flightDetails.setFlightTerminal("non-stop");
                                                    }

                                                    // Rows are added without notifying the adapter. The
                                                    // single notifyDataSetChanged after the catch blocks
                                                    // refreshes the list.
                                                    flightDetailsList.add(flightDetails);
                                                }

                                                // Toggles the offer fare views of rows that have a
                                                // view holder: "HNF" hides them and sets "SNF", and
                                                // any other label shows them and sets "HNF".
                                                SNF.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View view) {

                                                        boolean people = SNF.getText().toString().trim().equals("HNF");

                                                        if (people) {
                                                            for (int i = 0; i < flightDetailsList.size(); i++) {

                                                                if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                                                    View holder = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                                    TextView offerfare = (TextView) holder.findViewById(R.id.offerfare);
                                                                    TextView offerfaretext = (TextView) holder.findViewById(R.id.offerfaretext);
                                                                    offerfare.setVisibility(View.INVISIBLE);
                                                                    offerfaretext.setVisibility(View.INVISIBLE);
                                                                }
                                                            }

                                                            SNF.setText("SNF");
                                                        } else {
                                                            SNF.setText("HNF");
                                                            for (int i = 0; i < flightDetailsList.size(); i++) {

                                                                if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                                                    View holder = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                                    TextView offerfare = (TextView) holder.findViewById(R.id.offerfare);
                                                                    TextView offerfaretext = (TextView) holder.findViewById(R.id.offerfaretext);
                                                                    offerfare.setVisibility(View.VISIBLE);
                                                                    offerfaretext.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        }
                                                    }
                                                });

                                            }
                                        }

                                    } catch (JSONException e) {
                                        // Parse failures only print a trace. The code after the
                                        // catch blocks still refreshes the list with whatever rows
                                        // were added.
                                        e.printStackTrace();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // These run after either catch, so once a response arrives the
                                    // list refreshes and the shimmer is hidden even if parsing
                                    // failed. A network error closes them in the error listener.
                                    flightList_adapter.notifyDataSetChanged();
                                    mShimmerViewContainer.stopShimmerAnimation();
                                    mShimmerViewContainer.setVisibility(View.GONE);
                                    Log.e("response", response1.toString());
                                }
                            }, new Response.ErrorListener() {
                                // Network failures and timeouts after the retry end here without
                                // changing the list.
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // The loader and the shimmer are closed and the user is told.
                                    ConstantUrl.hideLoader();
                                    mShimmerViewContainer.stopShimmerAnimation();
                                    mShimmerViewContainer.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "Something wrong", Toast.LENGTH_LONG).show();
                                    Log.e("error", error.toString());
                                }
                            });
                            // One RequestQueue is created on the first search and reused by later
                            // searches, so they share its Volley worker threads.
                            if (requestQueue == null) {
                                requestQueue = Volley.newRequestQueue(getActivity());
                            }
                            // Each attempt waits up to 30000 ms. One retry is allowed, and with a
                            // backoff multiplier of 1 Volley doubles the timeout, so the retry
                            // waits up to 60000 ms.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
                            // The queue's cache is cleared before each search, so earlier cached
                            // responses are dropped.
                            requestQueue.getCache().clear();
                            // Adding to the queue starts the request. Its listeners run on the
                            // main thread.
                            requestQueue.add(jsonObjectRequest);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nothing is returned because all results are handled in the Volley listeners.
            return null;
        }
    }

    /**
     * Records the tapped row so the next screens can continue the booking. DepartDate and
     * ReturnDate keep the dates read in onCreateView, while departure_date1 uses preDate and so
     * follows the day buttons. The host then receives the row's customer fare tagged
     * "OneWayFragment".
     */
    @Override
    public void onFlightSelected(FlightDetails flightDetails) {

        // The selection is written to both preference files. The shared FLIGHTFRAGMENT copy also
        // carries the departure date, OneTripSelected and the GST flags read by the next screens.
        onewayeditor.putString("SrdvType", SrdvType);
        onewayeditor.putString("SrdvIndex", flightDetails.getSrdvIndex());
        onewayeditor.putString("TraceId", TraceId);
        onewayeditor.putString("ResultIndex", flightDetails.getResultIndex());
        onewayeditor.putString("OriginTotalTravelTime", flightDetails.getTotalDuration());
        onewayeditor.putString("FlightAmount", flightDetails.getTotalAmount());
        onewayeditor.commit();

        editor.putString("SrdvType", SrdvType);
        editor.putString("SrdvIndex", flightDetails.getSrdvIndex());
        editor.putString("TraceId", TraceId);
        editor.putString("ResultIndex", flightDetails.getResultIndex());
        editor.putString("OriginTotalTravelTime", flightDetails.getTotalDuration());
        editor.putString("FlightAmount", flightDetails.getTotalAmount());
        // preDate is formatted as unpadded day, two-digit month and four-digit year, so day 5 of
        // month 3 gives "5-03-" followed by the year.
        editor.putString("departure_date1", new SimpleDateFormat("d-MM-yyyy").format(preDate));
        editor.putBoolean("OneTripSelected",true);
        editor.commit();

        // These two keys go only to this fragment's file, and the GST flags only to the shared
        // file. Both editors are committed again.
        onewayeditor.putString("DepartDate", date1);
        onewayeditor.putString("ReturnDate", date);
        editor.putBoolean("GSTAllowed", flightDetails.getGSTAllowed());
        editor.putBoolean("IsGSTMandatory", flightDetails.getGSTMandatory());
        onewayeditor.commit();
        editor.commit();

        // The host gets the fare shown to the customer. onAttach cast the host to this interface.
        oneWayFlightListener.onFlightSelected(flightDetails.getTotalAmount(),"OneWayFragment");
    }

    /**
     * The shimmer restarts on every resume. Once a response or an error has hidden it with GONE,
     * it animates out of sight.
     */
    @Override
    public void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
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
     * The shimmer is stopped before the superclass pause.
     */
    @Override
    public void onPause() {
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Stopping the queue halts Volley's dispatchers, so a pending search does not deliver after
     * destruction. With setRetainInstance, this runs only when the fragment is finally removed.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Stores the host's value so onSaveInstanceState can keep it.
     */
    @Override
    public void passDataToFragment(String someValue) {
        this.activityAssignedValue = someValue;
    }

    /**
     * The host receives the chosen fare as text and the name of the fragment that sent it.
     */
    public interface OneWayFlightListener {
        void onFlightSelected(String totalfare,String from);
    }

    /**
     * Set in onAttach from the host context and not cleared in onDetach.
     */
    OneWayFlightListener oneWayFlightListener;

    /**
     * Keeps the first occurrence of each element in its original order, compared with equals, so
     * ["A", "B", "A"] gives ["A", "B"]. The input list is not changed. An empty input gives an
     * empty list. Each contains call scans the new list, so the work grows with the square of the
     * size.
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
}
