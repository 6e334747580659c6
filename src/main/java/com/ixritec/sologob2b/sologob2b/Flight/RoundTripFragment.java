/*
 * Shows round-trip search results as a list of FlightDetails rows and lets the user pick one.
 * onCreateView reads passenger counts, airport codes and dates from the
 * FlightHomeFragment.FLIGHTFRAGMENT preferences. When a network is active it runs SearchFlights,
 * which posts a two-segment JSON search through a Volley queue and turns Results[1] of the reply
 * into rows priced by AgentHelper.markupCalulation. Each reply is also cached under
 * "FlightResponse", and the filter dialog rebuilds the same flightDetailsList from that cache by
 * airline name and stop count. The next and previous buttons shift the dates and search again, and
 * picking a row stores Return-prefixed keys in two preference files and passes its amount to the
 * host activity.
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
import android.support.v7.widget.DividerItemDecoration;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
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
import com.ixritec.sologob2b.sologob2b.modal.FlightDetails;
import com.ixritec.sologob2b.sologob2b.utils.MyDividerItemDecoration;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows clicked in FlightList_Adapter reach onFlightSelected because this fragment is handed to the
 * adapter as its FlightAdapterListener. The Animation.AnimationListener callbacks at the end are
 * empty, so registering for the slide-up animation adds no side effect.
 */
public class RoundTripFragment extends Fragment implements FlightList_Adapter.FlightAdapterListener, Animation.AnimationListener {
    private static final String STRING_VALUE = "stringValue";
    public Context context;
    Button nextSearchbtn, preSearchbtn;
    /**
     * Host activity, cast in onAttach; onFlightSelected hands it the chosen row's TotalAmount and
     * the literal name "RoundTripFragment".
     */
    RoundTripFlightListener oneWayFlightListener;
    /**
     * Set in onAttach only when the host implements OnFragmentInteractionListener (otherwise
     * onAttach throws) and reset to null in onDetach, which is why onButtonPressed checks it
     * before use.
     */
    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    TextView departureDate, returndate, departureWeek, returnweekday;
    private ActivityCommunicator activityCommunicator;
    private String activityAssignedValue = "";
    /**
     * date1 and date hold the departure and return days as year-month-day with no zero padding,
     * e.g. month 3 day 7 gives "...-3-7", and are the arguments of the first search. TraceId and
     * SrdvType are overwritten by each successful reply and by each filter rebuild, and
     * onFlightSelected writes out whatever values they hold at the moment of the click.
     */
    String currentTime, date, datearr, dep_date, arr_date, date1, TraceId, SrdvType, airportfromcode, airportfromname, airporttocode,
            airporttoname, ReturnSrdvIndex, ReturnTraceId;
    /**
     * preferences is the FLIGHTFRAGMENT file: it supplies the search inputs, caches the last reply
     * under "FlightResponse" and receives the selection. onewaypreference is the
     * "OneWayFragmentPref" file, which gets a copy of the Return-prefixed selection keys.
     */
    SharedPreferences preferences, onewaypreference;
    TextView SNF;

    int adult, child, infants;
    ShimmerFrameLayout mShimmerViewContainer;
    SharedPreferences.Editor editor, onewayeditor;
    ConstantUrl constantUrl;
    FloatingActionButton filter;
    /**
     * Airline names appended once per row built, both by the reply handler and by an unfiltered
     * filter rebuild; nothing here clears it, so the filter dialog passes it through
     * removeDuplicates before listing it.
     */
    ArrayList<String> AirlineJSonObject = new ArrayList<>();
    /**
     * Stop labels such as "0 stop" and "1 stop" collected alongside the rows; their text has to
     * match the labels the stop filter maps back to numbers, where "0 stop", "1 stop" and "2 stop"
     * are recognised.
     */
    ArrayList<String> StopJSonObject = new ArrayList<>();
    /**
     * Filled only by the unfiltered filter rebuild through Integer.valueOf(final_CustomerFare); a
     * value with a decimal point makes Integer.valueOf throw, which that row's catch(Exception)
     * swallows, so the row is skipped before it is added.
     */
    private List<Integer> fareList = new ArrayList<>();
    String nextDateSearch, preDateSearch;
    /**
     * nextdate and preDate start at the departure day, nextdatereturn and preDatereturn at the
     * return day. Each date button ends by copying its results into the other pair, so both pairs
     * hold the dates of the latest button search.
     */
    Date nextdate, preDate, nextdatereturn, preDatereturn;
    SessionManagement sessionManagement;
    Animation animMoveToTop;
    ProgressDialog progressDialog;
    /**
     * Not assigned in this file, so it stays 0; the reply handler first sets each row's
     * TotalAmount from it and then overwrites that with final_CustomerFare from the markup.
     */
    int GrandtotalAmount;
    /**
     * Created lazily with the application context on the first request and reused for later
     * searches; onDestroy stops it.
     */
    private RequestQueue requestQueue;
    public RoundTripFragment() {
        // Required empty public constructor
    }

    List<FlightDetails> flightDetailsList;
    RecyclerView recyclerView;
    FlightList_Adapter flightList_adapter;

    /**
     * Takes no arguments: every search input is read from shared preferences in onCreateView, so
     * those values must be written before this fragment's view is created.
     */
    public static RoundTripFragment newInstance() {
        RoundTripFragment fragment = new RoundTripFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads inputs from preferences, wires the recycler to flightDetailsList, derives the date
     * fields, starts the first search or shows a no-internet dialog, then installs the filter and
     * date-button listeners. The first search uses unpadded date strings, while later searches
     * from the date buttons use yyyy-MM-dd. The listeners capture the local Calendar cal and the
     * row list, so they keep working on this view's state after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_round_trip, container, false);
        recyclerView = rootView.findViewById(R.id.roundtrip_flightdetails_list);

        mShimmerViewContainer =rootView.findViewById(R.id.shimmer_view_container);
        SNF =(TextView)rootView.findViewById(R.id.SNF);
        filter =rootView.findViewById(R.id.filter);
        // Every later read of search inputs goes through these preferences; a missing int reads as
        // 0 and a missing string as "", and those defaults go straight into the request body.
        preferences = getActivity().getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, Context.MODE_PRIVATE);
        editor = preferences.edit();
        constantUrl =new ConstantUrl(getContext());
        onewaypreference =getActivity().getSharedPreferences("OneWayFragmentPref", Context.MODE_PRIVATE);
        onewayeditor = onewaypreference.edit();
        sessionManagement =new SessionManagement(getActivity());
        // Keeps this fragment object, and so its fields such as the gathered lists and dates,
        // across a configuration change; the view is still inflated again, which reruns this
        // method and its first search.
        setRetainInstance(true);
        // These four labels are looked up in the activity's view tree, not in rootView, so the
        // host layout must contain these ids; only the date buttons write to them.
        departureDate = (TextView) getActivity().findViewById(R.id.roundtrip_departure_date);
        departureWeek = (TextView) getActivity().findViewById(R.id.roundtrip_departure_week);
        returndate = (TextView) getActivity().findViewById(R.id.roundtrip_arrival_date);
        returnweekday = (TextView)getActivity(). findViewById(R.id.roundtrip_arrival_week);
        // Loaded with the FacebookSdk application context; the reply handler plays it on the
        // recycler only when the reply carries none of the known error messages.
        animMoveToTop = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.slide_up);
        animMoveToTop.setAnimationListener(this);
        flightDetailsList=new ArrayList<>();
        // Every rebuild clears and refills this same list instance and then calls
        // notifyDataSetChanged, rather than creating a new list.
        flightList_adapter = new FlightList_Adapter(getActivity(), flightDetailsList, this);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        int standardItemMargin = 36;
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, standardItemMargin));
        recyclerView.setAdapter(flightList_adapter);

        // Passenger counts are sent unchanged as AdultCount, ChildCount and InfantCount; a missing
        // key sends 0.
        adult =preferences.getInt("noofadult",0);
        child =preferences.getInt("noofchild",0);
        infants =preferences.getInt("noofinfants",0);

        airporttocode=preferences.getString("airporttocode","");
        airporttoname =preferences.getString("airporttoname","");
        airportfromcode=preferences.getString("airportfromcode","");
        airportfromname = preferences.getString("airportfromname","");
        Calendar cal = Calendar.getInstance();

        // The stored month is 1-based while Calendar months are 0-based, hence depmon-1: a stored
        // month 3 becomes Calendar index 2, the third month. cal comes from getInstance, so
        // set(year, month, day) keeps the current time of day, and every Date derived from cal
        // carries that time.
        int depdate =preferences.getInt("departureDate",0);
        int depmon =preferences.getInt("departureMonth",0);
        int depyyyy= preferences.getInt("departureYear",0);
        cal.set(depyyyy, depmon-1, depdate);
        Date myDate = new Date(cal.getTimeInMillis() );
        // Unpadded form used as the first search's departure argument: year Y, month 3, day 7
        // gives "Y-3-7", which is sent as "Y-3-7T00:00:00".
        date1=depyyyy+"-"+depmon+"-"+depdate;
        SimpleDateFormat mdyFormat = new SimpleDateFormat("MM");
        // Day unpadded, month two digits from the "MM" pattern: day 7 of month 3 gives "7-03-"
        // followed by the year.
        dep_date=depdate+"-"+mdyFormat.format(myDate)+"-"+depyyyy;
        // Two separate Date objects of the same instant, so the date buttons can reassign one
        // field without affecting the other.
        nextdate=new Date(cal.getTimeInMillis());
        preDate =new Date( cal.getTimeInMillis());
        int arrdate =preferences.getInt("arrivalDate",0);
        int arrmon =preferences.getInt("arrivalMonth",0);
        int arryyyyy= preferences.getInt("arrivalYear",0);
        // Reusing cal leaves the departure Dates above unchanged, since they were copied out
        // through getTimeInMillis before its fields are reset for the return day.
        cal.set(arryyyyy, arrmon-1, arrdate);
        Date myDate1 = new Date(cal.getTimeInMillis() );
        date = arryyyyy+"-"+arrmon+"-"+arrdate;
        SimpleDateFormat mdyFormat1 = new SimpleDateFormat("MM");
        arr_date =arrdate+"-"+mdyFormat1.format(myDate1)+"-"+arryyyyy;
        // Day plus the default-locale short month name, e.g. day 7 of month 3 gives "7 Mar" in an
        // English locale.
        datearr = arrdate+" "+new SimpleDateFormat("MMM").format(myDate1);
        nextdatereturn=new Date(cal.getTimeInMillis());
        preDatereturn= new Date(cal.getTimeInMillis());


        // Connectivity is checked only here; the date buttons start searches without this check
        // and leave failures to the Volley error listener.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // params[0] is the departure date and params[1] the return date; SearchFlights builds
            // the outbound segment from the first and the return segment from the second.
            new SearchFlights().execute(date1,date);
        }
        else {
            // With no active network no search is started, so the list stays empty and the shimmer
            // started in onResume keeps running; Go back only dismisses this dialog.
            AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(getActivity(), R.style.MaterialDialogSheet);
            View dialogView = inflater.inflate(R.layout.no_internet_layout, null);
            dialogBuilder.setView(dialogView);
            Button Goback=(Button)dialogView.findViewById(R.id.goback);
            final AlertDialog b = dialogBuilder.create();
            b.show();
            Goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    b.dismiss();

                }
            });
        }

        // Builds a new dialog on each tap, so checked airlines and the chosen stop do not carry
        // over between openings. Its choices come from the names and stop labels gathered by
        // earlier builds, de-duplicated in first-seen order.
        filter.setOnClickListener(v -> {

            AlertDialog.Builder Builder1 = new AlertDialog.Builder(getActivity(), R.style.MaterialDialogSheet);
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fliter_search_layout, null);
            final ListView airline_list = (ListView) dialogView.findViewById(R.id.airline_list);
            final ImageView cancelfilter =(ImageView) dialogView.findViewById(R.id.cancelfilter);
            final ListView stop_list= (ListView) dialogView.findViewById(R.id.stop_list);
            final Button apply_filter = (Button) dialogView.findViewById(R.id.apply_filter);


             String[] countries = new String[]{
                    "Indigo", "GoAir", "Air India"};
            // Multiple-choice list: positions checked here are turned back into names through
            // adapter1 when Apply is pressed.
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_multiple_choice, removeDuplicates(AirlineJSonObject));
            airline_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            airline_list.setAdapter(adapter1);
            // Single-choice list; its selection is recorded by the item click listener into
            // stopfilterjsonObject rather than read back on Apply.
            final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_single_choice, removeDuplicates(StopJSonObject));
            stop_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            stop_list.setAdapter(adapter2);
            Builder1.setView(dialogView);
            final Dialog alert =Builder1.create();
            // Local to this dialog: empty means no stop filter, and after a click it holds the
            // single key "Stop0Filter" with the chosen label.
            final JSONObject stopfilterjsonObject = new JSONObject();
            // Each click puts the clicked item's label under "Stop0Filter", replacing any earlier
            // choice, and shows a short toast.
            stop_list.setOnItemClickListener((parent, view, position, id) -> {

                String mystring =((TextView) stop_list.getChildAt(stop_list.getCheckedItemPosition()))
                        .getText().toString();

                try {
                    stopfilterjsonObject.put("Stop0Filter",parent.getItemAtPosition(position));
                    Toast.makeText(getActivity(), mystring, Toast.LENGTH_SHORT).show();

                }catch (Exception exception){
                    Log.e("FilterException", String.valueOf(exception));
                }
            });

            // Apply closes the dialog, collects the checked airline names into airlinejsonArray as
            // {"Airlinename": name} objects, then rebuilds flightDetailsList from the cached
            // reply, keeping only rows that pass the active filters. With nothing selected the
            // rebuild lists every row again.
            apply_filter.setOnClickListener(v1 -> {
                alert.dismiss();
                SparseBooleanArray checked = airline_list.getCheckedItemPositions();
                SparseBooleanArray checked1 = stop_list.getCheckedItemPositions();
                ArrayList <Integer>  strings = new ArrayList<Integer>();
                JSONArray filterjsonArray  = new JSONArray();
                JSONArray jsonarray1  = new JSONArray();
                JSONArray airlinejsonArray  = new JSONArray();
                Log.e("checked size", String.valueOf(checked));
                // getCheckedItemPositions can keep entries with the value false for rows that were
                // checked and then unchecked, so each entry is tested with valueAt before its name
                // is added.
                for (int i = 0; i < checked.size(); i++) {
                    int position = checked.keyAt(i);
                    Log.e("checked position", String.valueOf(position));
                    try {
                        // Add if it is checked i.e.) == TRUE!
                        if (checked.valueAt(i)) {
                            JSONObject fiterairline = new JSONObject();
                            fiterairline.put("Airlinename", adapter1.getItem(position));

                            airlinejsonArray.put(fiterairline);
                        }


                    } catch (Exception exception) {
                        Log.e("FilterException", String.valueOf(exception));
                    }
                }
                filterjsonArray.put(airlinejsonArray);
                filterjsonArray.put(jsonarray1);
                Log.e("StopfilterjsonObject", String.valueOf(stopfilterjsonObject));

                try {
                    // Reads the reply cached by the last search. With no cached reply the default
                    // "" makes new JSONObject throw a JSONException, which the catch at the end
                    // logs, leaving the current list as it was.
                    String jsonString = preferences.getString("FlightResponse", "");
                    JSONObject jobj = new JSONObject(jsonString);
                    // A cached empty object returns before the list is cleared, so the rows
                    // already shown stay.
                    if (jobj.length() == 0) {
                        return;
                    } else {
                        // The list is cleared before any row is read, so an exception partway
                        // through leaves only the rows added up to that point. TraceId and
                        // SrdvType are refreshed from the cached reply so that a later selection
                        // uses values from the same reply as its row.
                        flightDetailsList.clear();
                        TraceId = jobj.getString("TraceId");
                        SrdvType = jobj.getString("SrdvType");
                        Log.e("TraceId", TraceId);
                        Log.e("SrdvType", SrdvType);
                        // Like the response handler, this rebuild reads only Results[1]. For each
                        // result it reads only the first segment group (index 0).
                        JSONArray jArray = jobj.getJSONArray("Results");
                        Log.e("jsonArray", String.valueOf(jArray));
                        for (int i = 1; i < 2; i++) {
                            JSONArray fare = jArray.getJSONArray(i);
                            Log.e("fare", String.valueOf(fare));
                            for (int j = 0; j < fare.length(); j++) {
                                JSONObject fare_json = fare.getJSONObject(j);
                                final Double offeredfare, basefare,yqtax;
                                String IsRefundable = fare_json.getString("IsRefundable");
                                String SrdvIndex = fare_json.getString("SrdvIndex");
                                String ResultIndex = fare_json.getString("ResultIndex");
                                Boolean GSTAllowed = fare_json.getBoolean("GSTAllowed");
                                Boolean IsGSTMandatory = fare_json.getBoolean("IsGSTMandatory");
                                Log.e("SrdvIndex", SrdvIndex);
                                Log.e("ResultIndex", ResultIndex);
                                final Double totalAmount;
                                JSONObject Fare = fare_json.getJSONObject("Fare");
                                // Fares are parsed from their string form into Double and later
                                // passed back through Double.toString, e.g. an OfferedFare of 4500
                                // becomes 4500.0 and reaches markupCalulation as "4500.0".
                                offeredfare = Double.parseDouble(Fare.getString("OfferedFare"));
                                totalAmount = Double.parseDouble(Fare.getString("PublishedFare"));
                                basefare = Double.parseDouble(Fare.getString("BaseFare"));
                                yqtax = Double.parseDouble(Fare.getString("YQTax"));
                                Log.e("totalAmount", String.valueOf(Math.round(totalAmount)));
                                JSONArray FirstSegment = fare_json.getJSONArray("Segments");

                                Log.e("segmentArray", String.valueOf(FirstSegment.toString()));
                                Log.e("segmentsize1", String.valueOf(FirstSegment.length()));
                                final JSONArray segmentjson = FirstSegment.getJSONArray(0);
                                Log.e("segmenmtjson", String.valueOf(segmentjson));

                                // A group of n legs has n-1 stops, e.g. three legs give countstop1
                                // = 2. The last leg is where the trip ends, so its ArrTime is the
                                // arrival time and, with more than one leg, its
                                // AccumulatedDuration is the total time; a single leg uses its own
                                // Duration.
                                int countstop1 = segmentjson.length() - 1;
                                JSONObject segmentmentjson1 = (JSONObject) segmentjson.get(countstop1);
                                String duration, arrtime;
                                if (segmentjson.length() > 1) {
                                    Log.e("segmentsize2", String.valueOf(segmentjson.length()));
                                     String acc_duration = segmentmentjson1.getString("AccumulatedDuration");
                                    Log.e("AccumulatedDuration", acc_duration);

                                    // Minutes are split into hours and remainder: 135 gives 135/60
                                    // = 2 and 135%60 = 15, shown as "2h 15m" with a space in this
                                    // rebuild.
                                    int hours = Integer.parseInt(acc_duration) / 60;
                                    int minutes = Integer.parseInt(acc_duration) % 60;
                                    duration = hours + "h " + minutes + "m";
                                    arrtime = segmentmentjson1.getString("ArrTime");
                                }
                                else {
                                    String durations = segmentmentjson1.getString("Duration");
                                    int hours = Integer.parseInt(durations) / 60;
                                    int minutes = Integer.parseInt(durations) % 60;
                                    duration = hours + "h " + minutes + "m";
                                    Log.e("duration", duration);
                                    arrtime = segmentmentjson1.getString("ArrTime");
                                }
                                // The first leg supplies the departure time, paired with the last
                                // leg's arrival time read above.
                                JSONObject segmentmentjson = (JSONObject) segmentjson.get(0);
                                String DepTime = segmentmentjson.getString("DepTime");
                                Log.e("DepTime", DepTime);
                                // Times arrive as date and time joined by "T"; the part after it,
                                // e.g. "06:30:00", is parsed with "HH:mm", which reads the leading
                                // hours and minutes and ignores the rest, and is later formatted
                                // back as "06:30".
                                String[] separated = DepTime.split("T");
                                String depdatestr = separated[0];
                                String deptime = separated[1];

                                String[] separated_ar_tim = arrtime.split("T");
                                String ardate = separated_ar_tim[0];
                                String artime = separated_ar_tim[1];
                                SimpleDateFormat newformate = new SimpleDateFormat("HH:mm");
                                final Date arrivaltime = newformate.parse(artime);
                                final Date depttime = newformate.parse(deptime);

                                // The airline, flight number and logo of a row all come from the
                                // first leg, so a connecting itinerary is listed under its first
                                // carrier.
                                final JSONObject Airline = segmentmentjson.getJSONObject("Airline");
                                final FlightDetails flightDetails = new FlightDetails();

                                // Four cases follow from the filters: none set, stop only, airline
                                // only, and both. Only the no-filter case re-appends names and
                                // stop labels for the next dialog and adds to fareList; the
                                // filtered cases leave those lists as they are.
                                if (stopfilterjsonObject.length() == 0 && airlinejsonArray.length() == 0) {
                                    try {
                                        String Flightname = Airline.getString("AirlineName");
                                        String FlightNumber = Airline.getString("FlightNumber");
                                        String AirlineCode = Airline.getString("AirlineCode");

                                        AirlineJSonObject.add(Flightname);
                                        flightDetails.setFlightName(Flightname);

                                        flightDetails.setFromTime(String.valueOf(newformate.format(depttime)));
                                        flightDetails.setToTime(String.valueOf(newformate.format(arrivaltime)));
                                        flightDetails.setFlightImage(AirlineCode + ".gif");
                                        flightDetails.setTotalDuration(duration);
                                        flightDetails.setFlightcode_no(AirlineCode + "-" + FlightNumber);
                                        flightDetails.setSrdvIndex(SrdvIndex);
                                        flightDetails.setResultIndex(ResultIndex);
                                        flightDetails.setGSTAllowed(GSTAllowed);
                                        flightDetails.setGSTMandatory(IsGSTMandatory);
                                        // Markup is computed per row: the session's distributorId
                                        // and the fares go into markupCalulation, whose result is
                                        // parsed as JSON for agent_fare, final_CustomerFare,
                                        // offerType and offerValue; a result that is not JSON
                                        // throws, and the catch below skips this row.
                                        Context  context =FacebookSdk.getApplicationContext();
                                        HashMap<String, String> user = sessionManagement.getUserDetails();
                                        String distributorId = user.get("distributorId");
                                        AgentHelper agent = new AgentHelper(context, "", distributorId);
                                        String groupname = agent.markupCalulation(totalAmount.toString(),offeredfare.toString(),basefare.toString(),AirlineCode,yqtax.toString());
                                        final JSONObject jObject= new JSONObject(groupname);

                                        // agent_fare becomes the offer fare that the SNF toggle
                                        // shows or hides, and final_CustomerFare the TotalAmount
                                        // that onFlightSelected later passes on.
                                        flightDetails.setOfferfare(jObject.getString("agent_fare"));
                                        flightDetails.setTotalAmount(jObject.getString("final_CustomerFare"));
                                        fareList.add(Integer.valueOf(jObject.getString("final_CustomerFare")));
                                        String offertype = jObject.getString("offerType");
                                        String offervalue = jObject.getString("offerValue");
                                        // ExtraShowFare adds the offer to final_CustomerFare and
                                        // rounds: "percentage" with fare 5000 and value 10 gives
                                        // 5000 + 5000*10/100 = 5500; "fix" with value 250 gives
                                        // 5250. Any other offerType leaves ExtraShowFare unset.
                                        if (offertype.equalsIgnoreCase("percentage")){
                                            Double gstvalue = (Double.parseDouble(jObject.getString("final_CustomerFare"))*Double.parseDouble(offervalue))/100;
                                            flightDetails.setExtraShowFare(String.valueOf(Math.round((Double.parseDouble(jObject.getString("final_CustomerFare"))+gstvalue))));
                                        }else if (offertype.equalsIgnoreCase("fix")){
                                            flightDetails.setExtraShowFare(String.valueOf(Math.round((Double.parseDouble(jObject.getString("final_CustomerFare"))+Double.parseDouble(offervalue)))));

                                        }
                                        // IsRefundable is read with getString, so a JSON boolean
                                        // true and the string "true" both give the refundable
                                        // label.
                                        if (IsRefundable.equalsIgnoreCase("true")) {
                                            flightDetails.setAmountrefund(getString(R.string.refundable));
                                        } else {
                                            flightDetails.setAmountrefund(getString(R.string.nonrefundable));
                                        }
                                        // Non-stop rows are labelled "non-stop" but recorded as "0
                                        // stop" in StopJSonObject, the form the stop filter maps
                                        // back to 0.
                                        if (segmentjson.length() > 1) {
                                            flightDetails.setFlightTerminal(countstop1 + " stop");
                                            StopJSonObject.add(countstop1+" stop");
                                        } else {
                                            flightDetails.setFlightTerminal("non-stop");
                                            StopJSonObject.add("0 stop");
                                        }
                                        flightDetailsList.add(flightDetails);
                                        // The adapter is notified after each row, so the list
                                        // fills in while the loop runs.
                                        flightList_adapter.notifyDataSetChanged();
                                        // The SNF label doubles as a toggle: when it reads "HNF" a
                                        // click hides the offerfare and offerfaretext views and
                                        // switches it to "SNF", otherwise it shows them and
                                        // switches it to "HNF". Only rows with a bound view holder
                                        // at click time change; rows bound later show whatever the
                                        // adapter sets. Setting it per row replaces the previous
                                        // listener with one that behaves the same.
                                        SNF.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                String h = SNF.getText().toString().trim();
                                                if (h.equals("HNF")) {
                                                    for (int i = 0; i < flightDetailsList.size(); i++) {
                                                        if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                                            View itemView = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                            TextView roomtypename = itemView.findViewById(R.id.offerfare);
                                                            TextView roomtypename1 = itemView.findViewById(R.id.offerfaretext);

                                                            roomtypename.setVisibility(View.INVISIBLE);
                                                            roomtypename1.setVisibility(View.INVISIBLE);

                                                        }
                                                    }

                                                    SNF.setText("SNF");
                                                } else {

                                                    SNF.setText("HNF");
                                                    for (int i = 0; i < flightDetailsList.size(); i++) {
                                                        if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                                            View itemView = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                            TextView roomtypename = itemView.findViewById(R.id.offerfare);
                                                            TextView roomtypename1 = itemView.findViewById(R.id.offerfaretext);

                                                            roomtypename.setVisibility(View.VISIBLE);
                                                            roomtypename1.setVisibility(View.VISIBLE);
                                                        }

                                                    }
                                                }
                                            }
                                        });
                                    } catch(Exception exception){
                                        // Any failure for this row, such as a markup result that
                                        // is not JSON or a fare Integer.valueOf cannot parse,
                                        // skips only this row; the loop goes on to the next
                                        // result.
                                        exception.printStackTrace();
                                        Log.e("exception", String.valueOf(exception));
                                    }

                                }
                                else {
                                    Log.e("stop", String.valueOf((stopfilterjsonObject.length() + " " + airlinejsonArray.length())));

                                    // Stop filter alone: the chosen label is mapped to a number
                                    // ("0 stop", "1 stop", "2 stop" give 0, 1, 2; any other label
                                    // gives 0) and a row is kept when its own stop count equals
                                    // it, e.g. "1 stop" keeps groups of two legs.
                                    if (stopfilterjsonObject.length() >= 1 && airlinejsonArray.length() == 0 ) {

                                        String  Stop0Filter =stopfilterjsonObject.getString("Stop0Filter");
                                        int countstop =0;
                                        if (Stop0Filter.equalsIgnoreCase("2 stop")) {
                                            countstop = 2;
                                            Log.e("countstop", String.valueOf(countstop));
                                        }else if(Stop0Filter.equalsIgnoreCase("0 stop")) {
                                            countstop = 0;
                                            Log.e("countstop 0", String.valueOf(countstop));
                                        }else if(Stop0Filter.equalsIgnoreCase("1 stop")) {
                                            countstop = 1;
                                            Log.e("countstop 0", String.valueOf(countstop));
                                        }else {
                                            countstop = 0;
                                        }
                                        Log.e("segmentjson.length()", String.valueOf(segmentjson.length() - 1));
                                        // Both branches only log; the decision is the countstop1
                                        // comparison below.
                                        if (segmentjson.length() > 1) {
                                            Log.e("countstop", String.valueOf(countstop));
                                        } else {
                                            Log.e("countstop 0", String.valueOf(countstop));

                                        }
                                        if (countstop1 == countstop) {
                                            String Flightname = Airline.getString("AirlineName");
                                            String FlightNumber = Airline.getString("FlightNumber");
                                            String AirlineCode = Airline.getString("AirlineCode");
                                            Log.e("FilterAirlineName", Flightname+countstop);
                                            flightDetails.setFlightName(Flightname);
                                            flightDetails.setFlightImage(AirlineCode + ".gif");
                                            flightDetails.setFromTime(String.valueOf(newformate.format(depttime)));
                                            flightDetails.setToTime(String.valueOf(newformate.format(arrivaltime)));
                                            flightDetails.setTotalDuration(duration);
                                            flightDetails.setFlightcode_no(AirlineCode + "-" + FlightNumber);
                                            flightDetails.setSrdvIndex(SrdvIndex);
                                            flightDetails.setResultIndex(ResultIndex);
                                            flightDetails.setGSTAllowed(GSTAllowed);
                                            flightDetails.setGSTMandatory(IsGSTMandatory);
                                            Context  context1 =FacebookSdk.getApplicationContext();
                                            HashMap<String, String> user1 = sessionManagement.getUserDetails();
                                            String distributorId1 = user1.get("distributorId");
                                            AgentHelper agent1 = new AgentHelper(context1, "", distributorId1);
                                            String groupname1 = agent1.markupCalulation(totalAmount.toString(),offeredfare.toString(),basefare.toString(),AirlineCode,yqtax.toString());
                                            final JSONObject jObject1= new JSONObject(groupname1);
                                            flightDetails.setOfferfare(jObject1.getString("agent_fare"));
                                            flightDetails.setTotalAmount(jObject1.getString("final_CustomerFare"));
                                            String offertype1 = jObject1.getString("offerType");
                                            String offervalue1 = jObject1.getString("offerValue");
                                            if (offertype1.equalsIgnoreCase("percentage")){
                                                Double gstvalue = (Double.parseDouble(jObject1.getString("final_CustomerFare"))*Double.parseDouble(offervalue1))/100;
                                                flightDetails.setExtraShowFare(String.valueOf(Math.round((Double.parseDouble(jObject1.getString("final_CustomerFare"))+gstvalue))));
                                            }else if (offertype1.equalsIgnoreCase("fix")){
                                                flightDetails.setExtraShowFare(String.valueOf(Math.round((Double.parseDouble(jObject1.getString("final_CustomerFare"))+Double.parseDouble(offervalue1)))));

                                            }

                                            if (IsRefundable.equalsIgnoreCase("true")) {
                                                flightDetails.setAmountrefund(getString(R.string.refundable));
                                            } else {
                                                flightDetails.setAmountrefund(getString(R.string.nonrefundable));
                                            }
                                            if (segmentjson.length() > 1) {
                                                flightDetails.setFlightTerminal(countstop1 + " stop");
                                            } else {
                                                flightDetails.setFlightTerminal("non-stop");

                                            }
                                            flightDetailsList.add(flightDetails);

                                        }
                                        // Notified once per result whether or not a row was added,
                                        // since the list was cleared before the loop.
                                        flightList_adapter.notifyDataSetChanged();

                                    }

                                    Log.e("filterjsonArray123", stopfilterjsonObject.length() + " " + airlinejsonArray.length());
                                    // Airline filter alone: a row is kept when its first-leg
                                    // AirlineName equals, ignoring case, one of the checked names;
                                    // rows keep the order of the results.
                                    if ( airlinejsonArray.length() >= 1 && stopfilterjsonObject.length() == 0) {

                                        for (int k = 0; k < airlinejsonArray.length(); k++) {
                                            JSONObject Airlinejson = airlinejsonArray.getJSONObject(k);
                                             String Airlinename = Airlinejson.getString("Airlinename");
                                            Log.e("segmentjson.length()", String.valueOf(segmentjson.length() - 1));
                                             if (Airline.getString("AirlineName").equalsIgnoreCase(Airlinename)) {
                                                String Flightname = Airline.getString("AirlineName");
                                                String FlightNumber = Airline.getString("FlightNumber");
                                                String AirlineCode = Airline.getString("AirlineCode");
                                                Log.e("FilterAirlineName", Flightname);
                                                flightDetails.setFlightName(Flightname);
                                                flightDetails.setFlightImage(AirlineCode + ".gif");
                                                flightDetails.setFromTime(String.valueOf(newformate.format(depttime)));
                                                flightDetails.setToTime(String.valueOf(newformate.format(arrivaltime)));
                                                flightDetails.setTotalDuration(duration);
                                                flightDetails.setFlightcode_no(AirlineCode + "-" + FlightNumber);
                                                flightDetails.setSrdvIndex(SrdvIndex);
                                                flightDetails.setResultIndex(ResultIndex);
                                                flightDetails.setGSTAllowed(GSTAllowed);
                                                flightDetails.setGSTMandatory(IsGSTMandatory);
                                                Context  context1 =FacebookSdk.getApplicationContext();
                                                HashMap<String, String> user1 = sessionManagement.getUserDetails();
                                                String distributorId1 = user1.get("distributorId");
                                                AgentHelper agent1 = new AgentHelper(context1, "", distributorId1);
                                                String groupname1 = agent1.markupCalulation(totalAmount.toString(),offeredfare.toString(),basefare.toString(),AirlineCode,yqtax.toString());
                                                final JSONObject jObject1= new JSONObject(groupname1);
                                                flightDetails.setOfferfare(jObject1.getString("agent_fare"));
                                                flightDetails.setTotalAmount(jObject1.getString("final_CustomerFare"));
                                                String offertype1 = jObject1.getString("offerType");
                                                String offervalue1 = jObject1.getString("offerValue");
                                                if (offertype1.equalsIgnoreCase("percentage")){
                                                    Double gstvalue = (Double.parseDouble(jObject1.getString("final_CustomerFare"))*Double.parseDouble(offervalue1))/100;
                                                    flightDetails.setExtraShowFare(String.valueOf(Math.round((Double.parseDouble(jObject1.getString("final_CustomerFare"))+gstvalue))));
                                                }else if (offertype1.equalsIgnoreCase("fix")){
                                                    flightDetails.setExtraShowFare(String.valueOf(Math.round((Double.parseDouble(jObject1.getString("final_CustomerFare"))+Double.parseDouble(offervalue1)))));

                                                }


                                                if (IsRefundable.equalsIgnoreCase("true")) {
                                                    flightDetails.setAmountrefund(getString(R.string.refundable));
                                                } else {
                                                    flightDetails.setAmountrefund(getString(R.string.nonrefundable));
                                                }
                                                // each further match counts one stop less
                                                if (countstop1 > 0) {
                                                    flightDetails.setFlightTerminal(countstop1 + " stop");
                                                    countstop1--;
                                                } else {
                                                    flightDetails.setFlightTerminal("non-stop");

                                                }
                                                flightDetailsList.add(flightDetails);

                                            }

                                        }
                                        flightList_adapter.notifyDataSetChanged();
                                    }
                                    // Both filters: a row is kept when its first-leg airline
                                    // matches a checked name and its stop count equals the chosen
                                    // stop number. stopcount is countstop1 floored at 0, and
                                    // countstop is recomputed from the same label on each pass of
                                    // the loop.
                                    if (airlinejsonArray.length() >= 1 && stopfilterjsonObject.length() >= 1) {
                                        String Airlinename="";
                                        String Stop0Filter =stopfilterjsonObject.getString("Stop0Filter");
                                        for (int k = 0; k < airlinejsonArray.length(); k++) {

                                            int countstop =0;
                                            if (Stop0Filter.equalsIgnoreCase("2 stop")) {
                                                countstop = 2;
                                                Log.e("countstop", String.valueOf(countstop));
                                            }else if(Stop0Filter.equalsIgnoreCase("0 stop")) {
                                                countstop = 0;
                                                Log.e("countstop 0", String.valueOf(countstop));
                                            }else if(Stop0Filter.equalsIgnoreCase("1 stop")) {
                                                countstop = 1;
                                                Log.e("countstop 0", String.valueOf(countstop));
                                            }else {
                                                countstop = 0;
                                            }

                                            JSONObject Airlinejson = airlinejsonArray.getJSONObject(k);
                                            Airlinename = Airlinejson.getString("Airlinename");
                                            Log.e("segmentjson.length()", String.valueOf(segmentjson.length() - 1));
                                            int stopcount;
                                            if (countstop1 > 0) {
                                                stopcount = countstop1;
                                                Log.e("countstop", String.valueOf(stopcount));
                                            } else {
                                                stopcount = 0;
                                                Log.e("countstop 0", String.valueOf(stopcount));

                                            }

                                            if (Airline.getString("AirlineName").equalsIgnoreCase(Airlinename)) {
                                                if (stopcount == countstop) {
                                                    String Flightname = Airline.getString("AirlineName");
                                                    String FlightNumber = Airline.getString("FlightNumber");
                                                    String AirlineCode = Airline.getString("AirlineCode");
                                                    Log.e("FilterAirlineName", Flightname+countstop);
                                                    flightDetails.setFlightName(Flightname);
                                                    flightDetails.setFlightImage(AirlineCode + ".gif");
                                                    flightDetails.setFromTime(String.valueOf(newformate.format(depttime)));
                                                    flightDetails.setToTime(String.valueOf(newformate.format(arrivaltime)));
                                                    flightDetails.setTotalDuration(duration);
                                                    flightDetails.setFlightcode_no(AirlineCode + "-" + FlightNumber);
                                                    flightDetails.setSrdvIndex(SrdvIndex);
                                                    flightDetails.setResultIndex(ResultIndex);
                                                    flightDetails.setGSTAllowed(GSTAllowed);
                                                    flightDetails.setGSTMandatory(IsGSTMandatory);
                                                    Context  context1 =FacebookSdk.getApplicationContext();
                                                    HashMap<String, String> user1 = sessionManagement.getUserDetails();
                                                    String distributorId1 = user1.get("distributorId");
                                                    AgentHelper agent1 = new AgentHelper(context1, "", distributorId1);
                                                    String groupname1 = agent1.markupCalulation(totalAmount.toString(),offeredfare.toString(),basefare.toString(),AirlineCode,yqtax.toString());
                                                    final JSONObject jObject1= new JSONObject(groupname1);
                                                    flightDetails.setOfferfare(jObject1.getString("agent_fare"));
                                                    flightDetails.setTotalAmount(jObject1.getString("final_CustomerFare"));
                                                    String offertype1 = jObject1.getString("offerType");
                                                    String offervalue1 = jObject1.getString("offerValue");
                                                    if (offertype1.equalsIgnoreCase("percentage")){
                                                        Double gstvalue = (Double.parseDouble(jObject1.getString("final_CustomerFare"))*Double.parseDouble(offervalue1))/100;
                                                        flightDetails.setExtraShowFare(String.valueOf(Math.round((Double.parseDouble(jObject1.getString("final_CustomerFare"))+gstvalue))));
                                                    }else if (offertype1.equalsIgnoreCase("fix")){
                                                        flightDetails.setExtraShowFare(String.valueOf(Math.round((Double.parseDouble(jObject1.getString("final_CustomerFare"))+Double.parseDouble(offervalue1)))));

                                                    }
                                                    if (IsRefundable.equalsIgnoreCase("true")) {
                                                        flightDetails.setAmountrefund(getString(R.string.refundable));
                                                    } else {
                                                        flightDetails.setAmountrefund(getString(R.string.nonrefundable));
                                                    }
                                                    // each further match counts one stop less
                                                    if (countstop1 > 0) {
                                                        flightDetails.setFlightTerminal(countstop1 + " stop");
                                                        countstop1--;
                                                    } else {
                                                        flightDetails.setFlightTerminal("non-stop");

                                                    }
                                                    flightDetailsList.add(flightDetails);
                                                }
                                            }
                                        }
                                        flightList_adapter.notifyDataSetChanged();

                                    }
                                }
                            }
                            // Installed after every rebuild so the SNF toggle also works when only
                            // the filtered branches, which do not set it, add rows; it behaves
                            // like the listener set per row.
                            SNF.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    String h = SNF.getText().toString().trim();
                                    if (h.equals("HNF")) {
                                        for (int i = 0; i < flightDetailsList.size(); i++) {
                                            if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                                View itemView = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                TextView roomtypename = itemView.findViewById(R.id.offerfare);
                                                TextView roomtypename1 = itemView.findViewById(R.id.offerfaretext);

                                                roomtypename.setVisibility(View.INVISIBLE);
                                                roomtypename1.setVisibility(View.INVISIBLE);

                                            }
                                        }

                                        SNF.setText("SNF");
                                    } else {

                                        SNF.setText("HNF");
                                        for (int i = 0; i < flightDetailsList.size(); i++) {
                                            if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                                View itemView = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                TextView roomtypename = itemView.findViewById(R.id.offerfare);
                                                TextView roomtypename1 = itemView.findViewById(R.id.offerfaretext);

                                                roomtypename.setVisibility(View.VISIBLE);
                                                roomtypename1.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    }
                                }
                            });
                        }
                    }
                }catch (ParseException | JSONException e) {
                    // A JSONException or ParseException ends the rebuild; rows added before it
                    // stay in the list.
                    e.printStackTrace();
                }

            });
            // Cancel closes the dialog without rebuilding; since stopfilterjsonObject belongs to
            // this dialog, a stop chosen here is dropped with it.
            cancelfilter.setOnClickListener(v12 -> {
                alert.dismiss();
            });

            alert.show();


        });
        // Both buttons search again with shifted dates and then update the activity's date labels;
        // they share the captured cal and the four Date fields.
        nextSearchbtn = (Button) rootView.findViewById(R.id.nextSearchBtn);
        preSearchbtn = (Button) rootView.findViewById(R.id.preSearchBtn);
        // Next: nextdate is rebuilt from preDate's day, month and year with add(DATE, 0), so the
        // new search keeps the previous departure day, while the return day moves one later
        // through getNextDate. E.g. departure day 10 and return day 14 search with 10 and 15, and
        // the labels show those days with the year.
        nextSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int date1=0;
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
                date1 = Integer.parseInt(simpleDateformat.format(preDate));

                int mon =0;
                SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("MM");
                mon = Integer.parseInt(simpleDateformat1.format(preDate));

                int year =0;
                SimpleDateFormat simpleDateformat2 = new SimpleDateFormat("yyyy");
                year = Integer.parseInt(simpleDateformat2.format(preDate));

                // cal is the Calendar from onCreateView, so these calls also overwrite the fields
                // the Previous button later sets again; its time of day is still the one from when
                // the view was created.
                cal.set(year, mon - 1, date1);
                cal.add(Calendar.DATE, 0);
                nextdate = new Date(cal.getTimeInMillis());


                nextdatereturn = getNextDate(nextdatereturn);
                SimpleDateFormat simpleDateformat5 = new SimpleDateFormat("yyyy-MM-dd");
                // yyyy-MM-dd pads month and day, e.g. month 3 day 7 gives "...-03-07", unlike the
                // unpadded strings of the first search.
                nextDateSearch = simpleDateformat5.format(nextdate);
                SimpleDateFormat simpleDateformat6 = new SimpleDateFormat("yyyy-MM-dd");
                String nextDatereturnSearch = simpleDateformat6.format(nextdatereturn);
                new SearchFlights().execute(nextDateSearch, nextDatereturnSearch);

                SimpleDateFormat simpleDateformat3 = new SimpleDateFormat("dd MMM yyyy");
                String nextdate1 = simpleDateformat3.format(nextdate);
                departureDate.setText(nextdate1);


                SimpleDateFormat simpleDateformat4 = new SimpleDateFormat("EE");
                String nextweek =simpleDateformat4.format(nextdate);
                departureWeek.setText(nextweek);

                SimpleDateFormat simpleDateformat8 = new SimpleDateFormat("dd MMM yyyy");
                String returnDate = simpleDateformat8.format(nextdatereturn);
                returndate.setText(returnDate);


                SimpleDateFormat simpleDateformat7 = new SimpleDateFormat("EE");
                String dates = simpleDateformat7.format(nextdatereturn);
                returnweekday.setText(dates);
                // Copying into preDate and preDatereturn keeps both pairs on the dates just
                // searched, so Previous starts from here.
                preDate = nextdate;
                preDatereturn = nextdatereturn;


            }
        });
        // Previous mirrors Next: preDate is rebuilt from nextdate's day unchanged and the return
        // day moves one earlier through getPreDate, e.g. departure 10 and return 15 search with 10
        // and 14. Its labels use "dd MMM" without the year.
        preSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int date1=0;
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
                date1 = Integer.parseInt(simpleDateformat.format(nextdate));

                int mon =0;
                SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("MM");
                mon = Integer.parseInt(simpleDateformat1.format(nextdate));

                int year =0;
                SimpleDateFormat simpleDateformat2 = new SimpleDateFormat("yyyy");
                year = Integer.parseInt(simpleDateformat2.format(nextdate));

                cal.set(year, mon - 1, date1);
                cal.add(Calendar.DATE, 0);
                preDate = new Date(cal.getTimeInMillis());

                SimpleDateFormat simpleDateformat5 = new SimpleDateFormat("yyyy-MM-dd");
                preDateSearch = simpleDateformat5.format(preDate);
                preDatereturn = getPreDate(preDatereturn);
                SimpleDateFormat simpleDateformat6 = new SimpleDateFormat("yyyy-MM-dd");
                String preDatereturnSearch = simpleDateformat6.format(preDatereturn);
                new SearchFlights().execute(preDateSearch,preDatereturnSearch);
                SimpleDateFormat simpleDateformat3 = new SimpleDateFormat("dd MMM");
                String predate1 = simpleDateformat3.format(preDate);
                departureDate.setText(predate1);
                SimpleDateFormat simpleDateformat4 = new SimpleDateFormat("EE");
                String preweek =simpleDateformat4.format(preDate);
                departureWeek.setText(preweek);


                SimpleDateFormat simpleDateformat8 = new SimpleDateFormat("dd MMM");
                String returnDate = simpleDateformat8.format(preDatereturn);
                returndate.setText(returnDate);


                SimpleDateFormat simpleDateformat7 = new SimpleDateFormat("EE");
                String dates = simpleDateformat7.format(preDatereturn);
                returnweekday.setText(dates);
                // Copying back into nextdate and nextdatereturn lets Next continue from the dates
                // just searched.
                nextdate=preDate;
                nextdatereturn = preDatereturn;
            }
        });

        return rootView;

    }
    /**
     * Reads the day, month and year of curDate in the default time zone, sets them on a fresh
     * Calendar (keeping the current time of day) and adds one day; Calendar.add carries over month
     * and year ends, so the last day of month 12 becomes day 1 of month 1 in the next year.
     */
    private Date getNextDate(Date curDate){
        int date1=0;
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
        date1 = Integer.parseInt(simpleDateformat.format(curDate));

        int mon =0;
        SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("MM");
        mon = Integer.parseInt(simpleDateformat1.format(curDate));

        int year =0;
        SimpleDateFormat simpleDateformat2 = new SimpleDateFormat("yyyy");
        year = Integer.parseInt(simpleDateformat2.format(curDate));

        Calendar cals = Calendar.getInstance();
        cals.set(year, mon - 1, date1);
        cals.add(Calendar.DATE, 1);

        Date nextDate = new Date(cals.getTimeInMillis());
        return nextDate;
    }
    /**
     * Same steps as getNextDate but subtracts one day; day 1 of month 3 becomes the last day of
     * month 2, which is 28 or 29 depending on the year.
     */
    private Date getPreDate (Date curDate){
        int date1=0;
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
        date1 = Integer.parseInt(simpleDateformat.format(curDate));

        int mon =0;
        SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("MM");
        mon = Integer.parseInt(simpleDateformat1.format(curDate));

        int year =0;
        SimpleDateFormat simpleDateformat2 = new SimpleDateFormat("yyyy");
        year = Integer.parseInt(simpleDateformat2.format(curDate));

        Calendar cals = Calendar.getInstance();
        cals.set(year, mon - 1, date1);
        cals.add(Calendar.DATE, -1);

        Date preDate = new Date(cals.getTimeInMillis());
        return preDate;
    }
    /**
     * doInBackground only posts work to the UI thread, where the request body, listeners and
     * Volley request are built; the network call runs on Volley's threads and its listeners are
     * delivered back on the UI thread. It expects two arguments, the departure and return dates as
     * year-month-day strings, and returns null, with no onPostExecute to read it.
     */
    public class SearchFlights extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(final String... params) {
            // String.valueOf on the array logs its type and identity, not the dates.
            Log.e("params", String.valueOf(params));
            try {

                // If the fragment is detached when this runs, getActivity() is null and the
                // resulting exception is caught by the outer catch, so no search is made.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Outbound segment: Origin and Destination come from the stored
                            // airport codes, and both preferred times are midnight of params[0].
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();

                            jsonObject.put("Origin", airportfromcode);

                            jsonObject.put("Destination", airporttocode);

                            // Cabin class is the int stored under "TravellClass", 0 when missing.
                            jsonObject.put("FlightCabinClass", preferences.getInt("TravellClass",0));

                            jsonObject.put("PreferredDepartureTime",  params[0]+"T00:00:00");

                            jsonObject.put("PreferredArrivalTime", params[0]+"T00:00:00");

                            jsonArray.put(jsonObject);
                            JSONArray jsonArray1 = new JSONArray();
                            JSONObject jsonObject1 = new JSONObject();

                            // Return segment: the airports are swapped and the date is params[1].
                            // Its cabin class also comes from TravellClass.
                            jsonObject1.put("Origin", airporttocode);

                            jsonObject1.put("Destination", airportfromcode);

                            jsonObject1.put("FlightCabinClass", preferences.getInt("TravellClass",0));

                            jsonObject1.put("PreferredDepartureTime",  params[1]+"T00:00:00");

                            jsonObject1.put("PreferredArrivalTime", params[1]+"T00:00:00");

                            jsonArray.put(jsonObject1);
                            // Top-level body: account and app credentials come from ConstantUrl
                            // fields, followed by the passenger counts, JourneyType as the string
                            // "2", and the two segments in the order outbound then return.
                            JSONObject js = new JSONObject();
                            js.put("UserID", constantUrl.USERID);

                            js.put("UserType",constantUrl.USERTYPE);

                            js.put("AppID", constantUrl.APPID);

                            js.put("AppPassword",constantUrl.APPPASSWORD);

                            js.put("EndUserIp", constantUrl.ENDUSERIP);

                            js.put("ClientId", constantUrl.CLIENTID);

                            js.put("UserName", constantUrl.USERNAME);

                            js.put("Password", constantUrl.PASSWORD);

                            js.put("AdultCount",adult);

                            js.put("ChildCount", child);

                            js.put("InfantCount", infants);

                            js.put("JourneyType", "2");

                            js.put("Segments", jsonArray );

                            String url = js.toString();
                            // The loader shown here is hidden by whichever listener fires,
                            // response or error.
                            constantUrl.showLoader(getActivity());

                            final String urlTopHeadLine = constantUrl.SEARCHFLIGHT;

                            // Success path: hides the loader, caches the raw reply, clears the
                            // list and checks the server's error message before building rows from
                            // Results[1].
                            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    constantUrl.hideLoader();
                                    String listJson = onewaypreference.getString("list", null);
                                    try {
                                        Log.e("response1", response.toString());
                                        // The reply is cached before its error message is checked,
                                        // so the filter dialog later rebuilds from this reply even
                                        // if it reported an error. commit writes synchronously, so
                                        // the cache is in place before the rows are built.
                                        editor.putString("FlightResponse", String.valueOf(response));
                                        editor.commit();
                                        flightDetailsList.clear();
                                        // A reply without an "Error" object throws here; the catch
                                        // below logs it and the code after the catch still
                                        // notifies the adapter of the now empty list and hides the
                                        // shimmer.
                                        JSONObject error = response.getJSONObject("Error");
                                        String errormsg = error.getString("ErrorMessage");
                                        // The messages are matched case-insensitively against
                                        // fixed server texts. "No Result Found." shows a dialog
                                        // whose OK starts MainActivity and finishes the host
                                        // activity.
                                        if (errormsg.equalsIgnoreCase("No Result Found.")) {
                                            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                            alertDialogBuilder.setMessage("Not found any result go back and search defferene date");
                                            alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    startActivity(new Intent(getActivity(), MainActivity.class));
                                                    getActivity().finish();
                                                }
                                            });

                                            alertDialogBuilder.show();

                                        } else if (errormsg.equalsIgnoreCase("Fare Quote failed from the Supplier end. Please try again.")) {

                                            // This and the next two known messages show a dialog
                                            // that only dismisses. None of these branches returns,
                                            // so Results is still read below and, if absent,
                                            // throws into the catch.
                                            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                            alertDialogBuilder.setMessage("Fare Quote failed from the Supplier end. Please try again.");
                                            alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            alertDialogBuilder.create().show();
                                        } else if (errormsg.equalsIgnoreCase("Departure date of 2nd segment can't be less than arrival of 1st segment.")) {

                                            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                            alertDialogBuilder.setMessage("Departure date of 2nd segment can't be less than arrival of 1st segment.");
                                            alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            alertDialogBuilder.create().show();
                                        } else if (errormsg.equalsIgnoreCase("Departure Date can not less than today date")) {
                                            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
                                            alertDialogBuilder.setMessage("Departure Date can not less than today date.");
                                            alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            });

                                            alertDialogBuilder.create().show();
                                        } else {
                                            // Only a reply without a known error message plays the
                                            // slide-up animation and updates TraceId and SrdvType;
                                            // after an error the values from the previous search
                                            // stay.
                                            recyclerView.startAnimation(animMoveToTop);
                                            TraceId = response.getString("TraceId");
                                            SrdvType = response.getString("SrdvType");
                                            Log.e("TraceId1", TraceId);
                                            Log.e("SrdvType", SrdvType);

                                        }
                                        // Results needs at least two entries; get(1) on a shorter
                                        // array throws into the JSONException catch.
                                        JSONArray jsonArray1 = response.getJSONArray("Results");

                                        // Unlike the filter rebuild, each segment group of a
                                        // result becomes its own row, so a result with two groups
                                        // yields two rows sharing one fare, SrdvIndex and
                                        // ResultIndex.
                                        JSONArray jsonArray = (JSONArray) jsonArray1.get(1);
                                        Log.e("jsonarray1", String.valueOf(jsonArray));
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject fare_json = jsonArray.getJSONObject(j);
                                            final Double offeredfare, basefare,yqtax;
                                            String IsRefundable = fare_json.getString("IsRefundable");
                                            String SrdvIndex = fare_json.getString("SrdvIndex");
                                            String ResultIndex = fare_json.getString("ResultIndex");
                                            Boolean GSTAllowed = fare_json.getBoolean("GSTAllowed");
                                            Boolean IsGSTMandatory = fare_json.getBoolean("IsGSTMandatory");
                                            Log.e("SrdvIndex", SrdvIndex);
                                            Log.e("ResultIndex1", ResultIndex);
                                            final Double totalAmount;
                                            JSONObject Fare = fare_json.getJSONObject("Fare");
                                            offeredfare = Double.parseDouble(Fare.getString("OfferedFare"));
                                            totalAmount = Double.parseDouble(Fare.getString("PublishedFare"));
                                            basefare = Double.parseDouble(Fare.getString("BaseFare"));
                                            yqtax = Double.parseDouble(Fare.getString("YQTax"));
                                            Log.e("totalAmount", String.valueOf(Math.round(totalAmount)));
                                            JSONArray FirstSegment = fare_json.getJSONArray("Segments");

                                            for (int k = 0; k < FirstSegment.length(); k++) {
                                                final JSONArray segmentjson = FirstSegment.getJSONArray(k);
                                                int countstop1 = segmentjson.length() - 1;
                                                JSONObject segmentmentjson1 = (JSONObject) segmentjson.get(countstop1);
                                                String duration, arrtime;
                                                if (segmentjson.length() > 1) {
                                                    String acc_duration = segmentmentjson1.getString("AccumulatedDuration");
                                                    int hours = Integer.parseInt(acc_duration) / 60;
                                                    int minutes = Integer.parseInt(acc_duration) % 60;
                                                    // Same hours and minutes split as in the filter
                                                    // rebuild but without a space, e.g. 135 minutes
                                                    // gives "2h15m".
                                                    duration = hours + "h" + minutes + "m";
                                                    arrtime = segmentmentjson1.getString("ArrTime");
                                                } else {
                                                    String durations = segmentmentjson1.getString("Duration");
                                                    int hours = Integer.parseInt(durations) / 60;
                                                    int minutes = Integer.parseInt(durations) % 60;
                                                    duration = hours + "h" + minutes + "m";
                                                    Log.e("duration", duration);
                                                    arrtime = segmentmentjson1.getString("ArrTime");

                                                }
                                                JSONObject segmentmentjson = (JSONObject) segmentjson.get(0);
                                                // Runs once with m = 0, so the airline details come
                                                // from the first leg, the same leg segmentmentjson
                                                // holds for DepTime.
                                                for (int m = 0; m < 1; m++) {
                                                    JSONObject sub_segmentjson = segmentjson.getJSONObject(m);
                                                    Log.e("sub_segmentjson", String.valueOf(sub_segmentjson));
                                                    String DepTime = segmentmentjson.getString("DepTime");
                                                    Log.e("DepTime", DepTime);
                                                    String[] separated = DepTime.split("T");
                                                    String depdate = separated[0];
                                                    String deptime = separated[1];

                                                    String[] separated_ar_tim = arrtime.split("T");
                                                    String ardate = separated_ar_tim[0];
                                                    String artime = separated_ar_tim[1];
                                                    SimpleDateFormat newformate = new SimpleDateFormat("HH:mm");
                                                    final Date arrivaltime = newformate.parse(artime);
                                                    final Date depttime = newformate.parse(deptime);

                                                    JSONObject Airline = sub_segmentjson.getJSONObject("Airline");
                                                    String Flightname = Airline.getString("AirlineName");
                                                    String FlightNumber = Airline.getString("FlightNumber");
                                                    String AirlineCode = Airline.getString("AirlineCode");
                                            // Names added here feed the filter dialog's airline
                                            // list.
                                            AirlineJSonObject.add(Flightname);

                                                    final FlightDetails flightDetails = new FlightDetails();
                                                    flightDetails.setFlightName(Flightname);
                                                    flightDetails.setTotalAmount(String.valueOf(GrandtotalAmount));
                                                    flightDetails.setFromTime(String.valueOf(newformate.format(depttime)));
                                                    flightDetails.setToTime(String.valueOf(newformate.format(arrivaltime)));
                                                    flightDetails.setFlightImage(AirlineCode + ".gif");
                                                    flightDetails.setTotalDuration(duration);
                                                    flightDetails.setFlightcode_no(AirlineCode + "-" + FlightNumber);
                                                    flightDetails.setSrdvIndex(SrdvIndex);
                                                    flightDetails.setResultIndex(ResultIndex);
                                                    flightDetails.setGSTAllowed(GSTAllowed);
                                                    flightDetails.setGSTMandatory(IsGSTMandatory);

                                                    Context  context =FacebookSdk.getApplicationContext();
                                                    HashMap<String, String> user = sessionManagement.getUserDetails();
                                                    String distributorId = user.get("distributorId");
                                                    AgentHelper agent = new AgentHelper(context, "", distributorId);
                                                    String groupname = agent.markupCalulation(totalAmount.toString(),offeredfare.toString(),basefare.toString(),AirlineCode,yqtax.toString());
                                                    final JSONObject jObject= new JSONObject(groupname);
                                                    flightDetails.setOfferfare(jObject.getString("agent_fare"));
                                                    flightDetails.setTotalAmount(jObject.getString("final_CustomerFare"));
                                                    String offertype = jObject.getString("offerType");
                                                    String offervalue = jObject.getString("offerValue");
                                                    if (offertype.equalsIgnoreCase("percentage")){
                                                        Double gstvalue = (Double.parseDouble(jObject.getString("final_CustomerFare"))*Double.parseDouble(offervalue))/100;
                                                        flightDetails.setExtraShowFare(String.valueOf(Math.round((Double.parseDouble(jObject.getString("final_CustomerFare"))+gstvalue))));
                                                    }else if (offertype.equalsIgnoreCase("fix")){
                                                        flightDetails.setExtraShowFare(String.valueOf(Math.round((Double.parseDouble(jObject.getString("final_CustomerFare"))+Double.parseDouble(offervalue)))));

                                                    }
                                                    if (IsRefundable.equalsIgnoreCase("true")) {
                                                        flightDetails.setAmountrefund(getString(R.string.refundable));
                                                    } else {
                                                        flightDetails.setAmountrefund(getString(R.string.nonrefundable));
                                                    }
                                                    // The row label here has no space, e.g. "1stop",
                                                    // while StopJSonObject gets "1 stop", the form the
                                                    // stop filter parses.
                                                    if (countstop1 > 0) {
                                                        flightDetails.setFlightTerminal(countstop1 + "stop");
                                               StopJSonObject.add(countstop1+" stop");
                                                        countstop1--;
                                                    } else {
                                                        flightDetails.setFlightTerminal("non-stop");
                                                StopJSonObject.add("0 stop");
                                                    }
                                                    flightDetailsList.add(flightDetails);

                                                }
                                                // Reinstalled for every segment group with the same
                                                // toggle behaviour as in the filter rebuild; the
                                                // last one installed handles clicks.
                                                SNF.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                        String h = SNF.getText().toString().trim();
                                                        if (h.equals("HNF")) {
                                                            for (int i = 0; i < flightDetailsList.size(); i++) {
                                                                if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                                                    View itemView = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                                    TextView roomtypename = itemView.findViewById(R.id.offerfare);
                                                                    TextView roomtypename1 = itemView.findViewById(R.id.offerfaretext);

                                                                    roomtypename.setVisibility(View.INVISIBLE);
                                                                    roomtypename1.setVisibility(View.INVISIBLE);

                                                                }
                                                            }

                                                            SNF.setText("SNF");
                                                        } else {

                                                            SNF.setText("HNF");
                                                            for (int i = 0; i < flightDetailsList.size(); i++) {
                                                                if (recyclerView.findViewHolderForAdapterPosition(i) != null) {

                                                                    View itemView = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                                    TextView roomtypename = itemView.findViewById(R.id.offerfare);
                                                                    TextView roomtypename1 = itemView.findViewById(R.id.offerfaretext);

                                                                    roomtypename.setVisibility(View.VISIBLE);
                                                                    roomtypename1.setVisibility(View.VISIBLE);
                                                                }

                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                    } catch (JSONException e) {
                                        // A JSONException or ParseException stops the loop; rows
                                        // already added remain and are still shown by the notify
                                        // after the catch.
                                        e.printStackTrace();

                                    }catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs after the try, also when one of the two caught
                                    // exceptions ended it, so the adapter is refreshed and the
                                    // shimmer hidden in those cases too.
                                    flightList_adapter.notifyDataSetChanged();
                                    mShimmerViewContainer.stopShimmerAnimation();
                                    mShimmerViewContainer.setVisibility(View.GONE);
                                }

                            };

                            // Each known error type shows a toast, and the shimmer is stopped.
                            Response.ErrorListener error = (VolleyError errors) -> {
                                constantUrl.hideLoader();
                                mShimmerViewContainer.stopShimmerAnimation();
                                mShimmerViewContainer.setVisibility(View.GONE);
                                Log.e("error", errors.toString());
                                // TimeoutError and NoConnectionError are tested before
                                // NetworkError because in Volley NoConnectionError is a subclass
                                // of NetworkError; error types not listed show no toast.
                                if (errors instanceof TimeoutError || errors instanceof NoConnectionError) {
                                    Toast.makeText(getActivity(), "error_network_timeout", Toast.LENGTH_LONG).show();
                                } else if (errors instanceof AuthFailureError) {
                                    Toast.makeText(getActivity(), "Authentication failed. Please try again.", Toast.LENGTH_LONG).show();
                                } else if (errors instanceof ServerError) {
                                    Toast.makeText(getActivity(), "Server error. Please try again.", Toast.LENGTH_LONG).show();
                                } else if (errors instanceof NetworkError) {
                                    Toast.makeText(getActivity(), "Network error. Please try again.", Toast.LENGTH_LONG).show();
                                } else if (errors instanceof ParseError) {
                                    Toast.makeText(getActivity(), "Could not read the search results. Please try again.", Toast.LENGTH_LONG).show();
                                }
                            };

                            // A POST with js as the JSON body; listener and error are the two
                            // callbacks built above.
                            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                                    urlTopHeadLine, js, listener, error);

                            if (requestQueue == null) {
                                requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
                            }
                            // 30000 ms per attempt, with Volley's default retry count and backoff
                            // multiplier.
                            int socketTimeout = 30000;// 30 seconds
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                            jsonObjReq.setRetryPolicy(policy);
                            // The queue's whole response cache is cleared before each search is
                            // queued.
                            requestQueue.getCache().clear();
                            requestQueue.add(jsonObjReq);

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
     * Writes the selected row's SrdvIndex, ResultIndex, duration and TotalAmount, with the current
     * TraceId and SrdvType, under Return-prefixed keys to both preference files; the
     * FLIGHTFRAGMENT file also gets RoundTripSelected and the two GST flags. Both edits are
     * committed before the host is notified, so a host reading them in its callback sees the new
     * values. The amount passed on is the row's final_CustomerFare.
     */
    @Override
    public void onFlightSelected(FlightDetails FlightJson) {

        onewayeditor.putString("ReturnSrdvType",SrdvType);
        onewayeditor.putString("ReturnSrdvIndex",FlightJson.getSrdvIndex());
        onewayeditor.putString("ReturnTraceId",TraceId);
        onewayeditor.putString("ReturnResultIndex",FlightJson.getResultIndex());
        onewayeditor.putString("ReturnTotalTravelTime",FlightJson.getTotalDuration());

        onewayeditor.putString("ReturnFlightAmount",FlightJson.getTotalAmount());

        onewayeditor.commit();
        editor.putString("ReturnSrdvType",SrdvType);
        editor.putString("ReturnSrdvIndex",FlightJson.getSrdvIndex());
        editor.putString("ReturnTraceId",TraceId);
        editor.putString("ReturnResultIndex",FlightJson.getResultIndex());
        editor.putString("ReturnTotalTravelTime",FlightJson.getTotalDuration());

        editor.putString("ReturnFlightAmount",FlightJson.getTotalAmount());
        editor.putBoolean("RoundTripSelected",true);
        editor.putBoolean("GSTAllowed",FlightJson.getGSTAllowed());
        editor.putBoolean("IsGSTMandatory",FlightJson.getGSTMandatory());

        editor.commit();
        Log.e("ReturnSrdvIndex",FlightJson.getSrdvIndex());
        Log.e("ReturnResultIndex",FlightJson.getResultIndex());
        oneWayFlightListener.onFlightSelected(FlightJson.getTotalAmount(),"RoundTripFragment");
    }

    /**
     * The host activity must implement this; onAttach casts to it without a check, so a host that
     * does not implement it fails there with a ClassCastException.
     */
    public interface RoundTripFlightListener {
        public void onFlightSelected(String searchInput, String fragmentName);
    }

    /**
     * Forwards uri to the host only while mListener is set, that is between onAttach and onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    /**
     * Requires the host to implement both interfaces: without OnFragmentInteractionListener this
     * throws a RuntimeException naming the context, and without RoundTripFlightListener the cast
     * below throws ClassCastException.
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
        oneWayFlightListener = (RoundTripFlightListener) context;
    }
    /**
     * The shimmer runs while the fragment is resumed. A response or an error also stops and hides
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
    }
    /**
     * Stops the shimmer before the rest of the pause so it does not animate while the fragment is
     * paused; onResume starts it again.
     */
    @Override
    public void onPause() {
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Drops the host reference, so onButtonPressed does nothing after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Stops the queue's dispatchers so no further queued search is processed after the fragment is
     * destroyed; the field is null when no search was ever queued.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
    /**
     * Keeps the first occurrence of each element in original order, comparing with equals through
     * contains, e.g. [A, B, A] gives [A, B]; an empty list gives an empty list. Each contains
     * scans the new list, so the cost grows with the square of the size.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> origin) {

        ArrayList<T> newList = new ArrayList<T>();
        for (T element : origin) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Empty callbacks: the slide-up animation needs no follow-up work when it starts, ends or
     * repeats.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
