/*
 * Shows one-way flight search results for one date, with a fare calendar strip, airline and stop
 * filters, and a hand-off to the booking details screen. When a network is connected, onCreate
 * fetches the agent markup and only then runs SearchFlights, while flightList fills the calendar
 * strip. SearchFlight caches each raw response under FlightResponse, then rebuilds
 * flightDetailsList, pricing each fare through AgentHelper.markupCalulation. The filter dialog
 * rebuilds the list from that cache, while the arrow buttons and calendar taps search again,
 * keeping preDate and nextdate on the shown day. onFlightSelected writes the choice to preferences
 * and opens FlightDetailsActivity.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.FlightList_Adapter;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.modal.FlightDetails;
import com.ixritec.sologob2b.sologob2b.utils.MyDividerItemDecoration;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.DateFormat;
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
 * Serves as its own listener for three sources: FlightList_Adapter calls onFlightSelected when a
 * row is chosen, the slide-up animation calls the three empty Animation callbacks, and
 * Flightconfirmfare_Adapter calls onBusSelected when a calendar day is tapped.
 */
public class OneWayActivty extends AppCompatActivity implements FlightList_Adapter.FlightAdapterListener, Animation.AnimationListener, Flightconfirmfare_Adapter.TransSelected {
    /**
     * Name of a private SharedPreferences file opened into onewaypreference in onCreate. It is
     * separate from the home fragment's file, which holds the search inputs, the cached response
     * and the chosen flight.
     */
    public static final String PREFERENCE = "OneWayActivityPreference";
    RecyclerView recyclerView;
    Animation animMoveToTop;
    TextView no_ofadult,no_ofchild,no_ofinfants;
    /**
     * Trip type and cabin flags copied from the launching intent; this class only passes them on
     * to preferences in onFlightSelected.
     */
    boolean roundtrip,onetrip,economy_class,bussiness_class;
    LinearLayout roundtrip_datelay,onetrip_datelay,search_list;
    TextView from_shortname,to_shortname,departureDate,departureWeek;
    ConstantUrl constantUrl;
    /**
     * preferences is the file named by FlightHomeFragment.FLIGHTFRAGMENT. It supplies the
     * departure date parts and TravellClass, receives the raw search response under
     * FlightResponse, and receives the selected flight's fields before FlightDetailsActivity
     * starts.
     */
    SharedPreferences preferences,onewaypreference;
    SharedPreferences.Editor editor,onewayEditor;
    Toolbar toolbar;
    FloatingActionButton filter;
    FlightList_Adapter flightList_adapter;
    /**
     * Backing list of FlightList_Adapter. The adapter is built on this same object, so searches
     * and filters clear and refill it in place and then call notifyDataSetChanged; reassigning the
     * field would detach the adapter.
     */
    List<FlightDetails> flightDetailsList;
    private RecyclerView recyclerView2;
    /**
     * Collects every final_CustomerFare value as an Integer from the unfiltered listings. Nothing
     * in this class clears it, so values accumulate across searches on other dates.
     */
    private List<Integer> fareList = new ArrayList<>();
    FrameLayout frameLayout;
    SessionManagement sessionManagement;
    /**
     * date1 is the first search date as "year-MM-day" with the day not zero-padded. SrdvType and
     * TraceId are overwritten each time a response is parsed and are saved with the chosen flight.
     */
    String date1,dep_date,SrdvType,TraceId;
    /**
     * Passenger counts stay as the strings from the intent; onCreate and onFlightSelected parse
     * them with Integer.parseInt, and SearchFlight sends them to the API as strings.
     */
    String date,adult,child,infants,airporttocode,airportfromcode,airporttoname,airportfromname;
    /**
     * Loader dialog created by showLoader and dismissed by hideLoader; onCreate calls showLoader
     * before any code that can reach hideLoader.
     */
    AlertDialog alertboxdialog;
    /**
     * yyyy-MM-dd strings built by the next and previous buttons and passed to SearchFlights.
     */
    String nextDateSearch,preDateSearch;
    String currentTime;
    TextView offerfare, offerfaretext;
    ImageView back_button,cancelfilter;
    Intent intent;TextView  modify_searh;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Entries for the horizontal calendar strip, filled by flightList from the calendar fare
     * response, one per result.
     */
    private List<FlightConfirmFare_Modal> flightConfirmfareList;
    Flightconfirmfare_Adapter flightConfirmFare_adapter;
    Button nextSearchbtn,preSearchbtn;
    /**
     * Date cursors for the arrow buttons. Both start at the departure date, and every date change
     * ends with both set to the day just searched, so either one names the shown day.
     */
    Date nextdate,preDate;
    ImageView imageIcon;
/**
 * Toggle whose text alternates between "SNF" and "HNF"; its click listener shows or hides the
 * offer fare views in the list rows.
 */
TextView SNF;
    /**
     * Airline names and "n stop" labels, one entry per fare listed without a filter, with repeats.
     * The filter dialog removes the repeats with removeDuplicates before showing them as choices.
     */
    ArrayList<String> AirlineJSonObject = new ArrayList<>();
    ArrayList<String> StopJSonObject = new ArrayList<>();
ProgressDialog progressDialog;long GrandtotalAmount; ProgressDialog pDialog;
    /**
     * Volley queue for flight searches, created on first use in SearchFlight, reused by later
     * searches and stopped in onDestroy.
     */
    private RequestQueue searchQueue;
   /**
    * Returns a new list holding each element once, in order of first appearance, compared by
    * equals through contains. For example ["Indigo", "GoAir", "Indigo"] gives ["Indigo", "GoAir"],
    * and an empty list gives an empty list. The input is left unchanged, and each contains call
    * scans the result, so the cost grows with the square of the size.
    */
   public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        ArrayList<T> result = new ArrayList<T>();
        for (T item : list) {
            if (!result.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_one_way_activty);
        SNF=findViewById(R.id.SNF);

        back_button = findViewById(R.id.back_button);
        // The action bar is hidden; the layout's own back_button and modify_searh take over its
        // navigation role.
        getSupportActionBar().hide();
        constantUrl = new ConstantUrl(OneWayActivty.this);

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        roundtrip_datelay = findViewById(R.id.roundtrip_datelay);
        onetrip_datelay = findViewById(R.id.onedtrip_datelay);
        from_shortname = findViewById(R.id.oneway_bookingflight_from_shortname);
        to_shortname = findViewById(R.id.oneway_bookingflight_to_shortname);
        no_ofadult = findViewById(R.id.bookingflight_no_ofadult);
        departureDate = findViewById(R.id.oneway_departureDate);
        departureWeek = findViewById(R.id.oneway_departureWeek);
        recyclerView = findViewById(R.id.flightdetails_list);
        modify_searh=findViewById(R.id.modify_searh);
        recyclerView2 = findViewById(R.id.flightfarecalender_recycler);
        imageIcon=findViewById(R.id.icon);
        filter = findViewById(R.id.filter);
        onewaypreference = getSharedPreferences(PREFERENCE, MODE_PRIVATE);
        onewayEditor = onewaypreference.edit();
        nextSearchbtn = findViewById(R.id.nextSearchBtn);
        preSearchbtn = findViewById(R.id.preSearchBtn);

        sessionManagement = new SessionManagement(getApplicationContext());

        intent = getIntent();
        // Opens the shared search-input file; onCreate reads the departure date parts from it, and
        // flightList and SearchFlight read TravellClass.
        preferences = getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);
        editor = preferences.edit();
        // Played on the results list each time a successful search response arrives; this activity
        // is registered as the listener, but its callbacks do nothing.
        animMoveToTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        animMoveToTop.setAnimationListener(this);

        flightDetailsList = new ArrayList<>();
        // The adapter receives this activity twice: as a context and as the FlightAdapterListener
        // that gets onFlightSelected.
        flightList_adapter = new FlightList_Adapter(this, flightDetailsList, this);
        LinearLayoutManager lManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        MyDividerItemDecoration dividerItemDecoration = new MyDividerItemDecoration(this,DividerItemDecoration.VERTICAL,0);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(flightList_adapter);

        flightConfirmfareList = new ArrayList<>();
        // The cast holds because flightConfirmfareList was just created as an ArrayList; the
        // adapter shares that list, so flightList only adds items and notifies.
        flightConfirmFare_adapter = new Flightconfirmfare_Adapter((ArrayList<FlightConfirmFare_Modal>) flightConfirmfareList, this,this);
        // Horizontal layout for the fare calendar strip, with a horizontal divider between days.
        LinearLayoutManager calenderLayout2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView2.setLayoutManager(calenderLayout2);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        MyDividerItemDecoration dividerItemDecoration3 = new MyDividerItemDecoration(this,DividerItemDecoration.HORIZONTAL,0);
        recyclerView2.addItemDecoration(dividerItemDecoration3);
        recyclerView2.setAdapter(flightConfirmFare_adapter);

        back_button.setOnClickListener(v -> onBackPressed());
        modify_searh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                 // Opens ModifyFlightSearch with triptype "oneway"; this activity is not finished
                 // and stays under it on the back stack.
                 startActivity(new Intent(OneWayActivty.this,ModifyFlightSearch.class).putExtra("triptype","oneway"));
            }
        });
        // cal is captured by both arrow-button listeners, which reset its date on every click
        // before adding or subtracting a day.
        final Calendar cal = Calendar.getInstance();
        // The departure date parts default to 0 when missing. The month is stored 1-based, as the
        // month - 1 in cal.set shows: day 5 and month 3 give the fifth of March.
        final int day = preferences.getInt("departureDate", 0);
        final int month = preferences.getInt("departureMonth", 0);
        final int year = preferences.getInt("departureYear", 0);

        Log.e("date", String.valueOf(month));
        cal.set(year, month - 1, day);
        Date currentDate = new Date(cal.getTimeInMillis());
        // Display label such as "5 Mar" followed by the year; the month abbreviation follows the
        // default locale.
        date = day + " " + new SimpleDateFormat("MMM").format(currentDate) + " " + year;

        // The month comes from "MM" and is zero-padded, but the day is the raw int, so day 5 in
        // month 3 gives "year-03-5". The arrow buttons and calendar taps use zero-padded
        // yyyy-MM-dd instead.
        date1 = year + "-" + new SimpleDateFormat("MM").format(currentDate) + "-" + day;
        // Same parts in day-month-year order, for example "5-03-" followed by the year.
        dep_date = day + "-" + new SimpleDateFormat("MM").format(currentDate) + "-" + year;
        // Both cursors begin at the departure date; the arrow buttons move from here.
        nextdate = new Date(cal.getTimeInMillis());
        preDate = new Date(cal.getTimeInMillis());
        departureDate.setText(date);
        Log.e("date", date);

        final Calendar nowCalendar = Calendar.getInstance();
        currentTime = new SimpleDateFormat("HH:mm:ss").format(nowCalendar.getTime());


        // "EE" gives the short weekday name of the departure date in the default locale.
        DateFormat sdf = new SimpleDateFormat("EE");

        String dayOfTheWeek = sdf.format(currentDate);

        departureWeek.setText(dayOfTheWeek);

        roundtrip = intent.getBooleanExtra("roundtrip", false);
        onetrip = intent.getBooleanExtra("onetrip", false);
        adult = intent.getStringExtra("noofadult");
        child = intent.getStringExtra("noofchild");
        infants = intent.getStringExtra("noofinfants");
        economy_class = intent.getBooleanExtra("economy_class", false);
        bussiness_class = intent.getBooleanExtra("bussiness_class", false);
        airporttocode = intent.getStringExtra("airporttocode");
        airporttoname = intent.getStringExtra("airporttoname");
        airportfromcode = intent.getStringExtra("airportfromcode");
        airportfromname = intent.getStringExtra("airportfromname");

        // Any missing or non-numeric count makes Integer.parseInt throw here. The local sum
        // shadows the TextView field of the same name, hence this.no_ofadult below. A total of 1
        // shows "1 Traveller"; 3 shows "3 Travellers".
        int no_ofadult = Integer.parseInt(adult) + Integer.parseInt(child) + Integer.parseInt(infants);
        if (no_ofadult > 1) {
            this.no_ofadult.setText(no_ofadult + " Travellers");
        } else {
            this.no_ofadult.setText(no_ofadult + " Traveller");
        }

        from_shortname.setText(airportfromcode);
        to_shortname.setText(airporttocode);

        Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        Animation slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
// The loader opens before the connectivity check. It is closed by hideLoader at the end of a
// search response, or by stopSearchLoading when the markup step or the search fails.
showLoader();
        ConnectivityManager connectivityMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so both the null check and
        // isConnected guard the markup request.
        NetworkInfo activeNetworkInfo = connectivityMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
        {

            // The agent markup is fetched first. Only an error code of "0" stores Result in the
            // session and starts the fare search, so the list is built only after the markup has
            // been saved. Other codes and failures close the loader and placeholder.
            new AgentHelper(getApplicationContext(), sessionManagement.getUserDetails().get("AgentID"),
                    sessionManagement.getUserDetails().get("distributorId")).
                    getFlightBookingFare(new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.e("Final res", result);

                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        // The markup response carries its status as a string under Error.Code; a
                        // missing Error or Result object throws and lands in the catch below.
                        JSONObject errorObject = jsonObject.getJSONObject("Error");
                        String errorCode = errorObject.getString("Code");
                        if (errorCode.equals("0"))
                        {
                            JSONObject resultObject = jsonObject.getJSONObject("Result");
                            // The markup Result is stored in the session before the search starts,
                            // so markupCalulation can price the fares from it.
                            sessionManagement.setAgentMarkup(resultObject.toString());
                            new SearchFlights().execute(date1);
                        } else {
                            stopSearchLoading();
                            Toast.makeText(OneWayActivty.this, "Something wrong", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        stopSearchLoading();
                        Toast.makeText(OneWayActivty.this, "Something wrong", Toast.LENGTH_LONG).show();
                    }

                }
            },"","","",true,"","");
        } else {
            // With no network only this dialog appears; goback closes the dialog and leaves the
            // activity open.
            AlertDialog.Builder mbuilder = new AlertDialog.Builder(this,
                    R.style.MaterialDialogSheet);
            View mView = LayoutInflater.from(this).inflate(R.layout.no_internet_layout, null);
            mbuilder.setView(mView);
            Button goback = mView.findViewById(R.id.goback);
            final AlertDialog alertd = mbuilder.create();
            alertd.show();
            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertd.dismiss();
                }
            });

        }


        // Requested whether or not a network was found; it runs independently of the markup and
        // search chain and only fills the calendar strip.
        flightList();

// Each tap builds a new dialog, so earlier choices are not kept. The choices come from the airline
// and stop labels gathered by the latest unfiltered listing.
filter.setOnClickListener(v -> {
AlertDialog.Builder filterbuilder = new AlertDialog.Builder(OneWayActivty.this, R.style.MaterialDialogSheet);
    View filterView = LayoutInflater.from(OneWayActivty.this).inflate(R.layout.fliter_search_layout, null);
    ListView airline_list = filterView.findViewById(R.id.airline_list);

    ImageView cancelfilter = filterView.findViewById(R.id.cancelfilter);
    ListView stop_list = filterView.findViewById(R.id.stop_list);
    Button apply_filter = filterView.findViewById(R.id.apply_filter);

    String[] words={"Indigo","GoAir","Air India"};

    // Multiple-choice airline list over the deduplicated names; checked positions index into
    // myadapter, which the apply handler uses to read the names back.
    ArrayAdapter<String> myadapter = new ArrayAdapter<String>(OneWayActivty.this,android.R.layout.simple_list_item_multiple_choice,removeDuplicates(AirlineJSonObject));
    airline_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    airline_list.setAdapter(myadapter);
    // Single-choice stop list over deduplicated labels such as "0 stop" or "1 stop".
    ArrayAdapter<String> myadapter2 = new ArrayAdapter<String>(OneWayActivty.this,android.R.layout.simple_list_item_single_choice,removeDuplicates(StopJSonObject));
    stop_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    stop_list.setAdapter(myadapter2);

    filterbuilder.setView(filterView);
    // Holds the chosen stop label under Stop0Filter once a stop row is tapped. Its length, 0 or 1,
    // together with the count of checked airlines, selects one of the four branches when the
    // filter is applied.
    final JSONObject filterjsonObject = new JSONObject();
    final Dialog dialog = filterbuilder.create();

    stop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Reads the text of the checked row's view only to show it in a toast; the stored
            // value below comes from the adapter item instead.
            TextView selected = (TextView) stop_list.getChildAt(stop_list.getCheckedItemPosition());
            String selectedstop_text = selected.getText().toString();

            try
            {
                // A later tap overwrites the same key, so only the last chosen stop label is kept.
                filterjsonObject.put("Stop0Filter",parent.getItemAtPosition(position));
                Toast.makeText(OneWayActivty.this, selectedstop_text, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e("FilterException", String.valueOf(e));
            }


        }
    });

    // Applying closes the dialog, collects the chosen airlines, then rebuilds the list from the
    // cached FlightResponse without a new network request.
    apply_filter.setOnClickListener(v12 -> {
        dialog.dismiss();
        // For a multiple-choice list this sparse array can hold false entries for positions that
        // were checked and then unchecked, which is why valueAt is tested below.
        SparseBooleanArray checked = airline_list.getCheckedItemPositions();
        SparseBooleanArray stop = stop_list.getCheckedItemPositions();

        ArrayList<Integer> stoparraylist = new ArrayList<>();

        JSONArray airjsonarray = new JSONArray();
        JSONArray stopjsonarray = new JSONArray();
        Log.e("checked size", String.valueOf(checked));
        JSONArray array4checkedposition = new JSONArray();

        // Builds array4checkedposition as objects of the form {"Airlinename": name}, one per
        // position still checked.
        for (int i = 0; i < checked.size(); i++) {
            int key = checked.keyAt(i);
            Log.e("checked position", String.valueOf(key));
            try {
                if (checked.valueAt(i)) {
                    JSONObject filterjsonObject1 = new JSONObject();
                    filterjsonObject1.put("Airlinename",myadapter.getItem(key));
                    array4checkedposition.put(filterjsonObject1);
                }
            } catch (Exception e) {
                Log.e("FilterException", String.valueOf(e));
            }
        }
        airjsonarray.put(array4checkedposition);
        airjsonarray.put(stopjsonarray);
        Log.e("StopfilterjsonObject", String.valueOf(filterjsonObject));
        try {
            // With no cached response the default "" makes the JSONObject constructor throw; the
            // JSONException catch below ends the handler and the list is left unchanged.
            String preference_result = preferences.getString("FlightResponse", "");

        JSONObject jsonObject = new JSONObject(preference_result);
            // A cached "{}" also returns early, before the list is cleared.
            if (jsonObject.length() == 0){
                return;
            }

            // Cleared only after a non-empty cache was parsed, so a bad cache never empties the
            // visible list.
            flightDetailsList.clear();

            // Taken from the cache so a flight chosen after filtering is saved with the same trace
            // values as the search that produced it.
            TraceId = jsonObject.getString("TraceId");
            SrdvType = jsonObject.getString("SrdvType");
            Log.e("TraceId", String.valueOf(TraceId));
            Log.e("SrdvType", String.valueOf(SrdvType));
            // Results is an array of arrays; each inner array holds fare objects, and the nested
            // loops visit every fare object.
            JSONArray jsonArray = jsonObject.getJSONArray("Results");
            Log.e("jsonArray", jsonArray.toString());


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray fareJsonArray = jsonArray.getJSONArray(i);
                Log.e("fare", String.valueOf(fareJsonArray));


                for (int j = 0; j < fareJsonArray.length(); j++) {

                    JSONObject fareObject = fareJsonArray.getJSONObject(j);

                    String isRefundable = fareObject.getString("IsRefundable");
                    String SrdvIndex = fareObject.getString("SrdvIndex");
                    String ResultIndex = fareObject.getString("ResultIndex");
                    final Boolean GSTAllowed = fareObject.getBoolean("GSTAllowed");
                    final Boolean IsGSTMandatory = fareObject.getBoolean("IsGSTMandatory");
                    Log.e("SrdvIndex", SrdvIndex);
                    Log.e("ResultIndex", ResultIndex);




                    JSONObject priceObject = fareObject.getJSONObject("Fare");
                    Double offeredFare = Double.parseDouble(priceObject.getString("OfferedFare"));
                    final Double totalAmount = Double.parseDouble(priceObject.getString("PublishedFare"));
                    Double BaseFare = Double.parseDouble(priceObject.getString("BaseFare"));
                    Double YQTax = Double.parseDouble(priceObject.getString("YQTax"));

                    Log.e("totalAmount", String.valueOf(Math.round(totalAmount)));
                    // Only the first element of Segments is read; it is an array of legs, and its
                    // first leg supplies the airline, flight number and departure time.
                    JSONArray segmentArrayJson = fareObject.getJSONArray("Segments");
                    Log.e("segmentArray", segmentArrayJson.toString());
                    Log.e("segmentsize1", String.valueOf(segmentArrayJson.length()));

                    JSONArray segmentjson = segmentArrayJson.getJSONArray(0);
                    Log.e("segmenmtjson", String.valueOf(segmentjson));
                    // a journey of n legs has n - 1 stops
                    int stopCount = segmentjson.length() - 1;


                    String duration = null;
                    String arraytime = null;

                    //calculate total duration
                    if (segmentjson.length() > 1) {
                        // With several legs the last leg's AccumulatedDuration gives the journey
                        // total and its ArrTime the final arrival; a single leg uses its own
                        // Duration and ArrTime.
                        Log.e("segmentsize2", String.valueOf(segmentjson.length()));
                        JSONObject lastObjectSegment = (JSONObject) segmentjson.get(segmentjson.length() - 1);
                        String totalDuration = lastObjectSegment.getString("AccumulatedDuration");
                        Log.e("AccumulatedDuration", totalDuration);

                        // Converts minutes to hours and minutes with integer division and
                        // remainder: 135 gives "2h 15m", 60 gives "1h 0m".
                        duration = Integer.parseInt(totalDuration) / 60 + "h " + Integer.parseInt(totalDuration) % 60 + "m";
                        arraytime = lastObjectSegment.getString("ArrTime");

                    } else {
                        JSONObject objectSegment = (JSONObject) segmentjson.get(0);
                        String totalDuration = objectSegment.getString("Duration");
                        duration = Integer.parseInt(totalDuration) / 60 + "h " + Integer.parseInt(totalDuration) % 60 + "m";
                        Log.e("duration", duration);
                        arraytime = objectSegment.getString("ArrTime");
                    }

                    JSONObject timeObject = (JSONObject) segmentjson.get(0);

                    // DepTime has the form date "T" time; splitting on "T" keeps the time part,
                    // such as "06:30:00". SimpleDateFormat.parse(String) stops after the "HH:mm"
                    // pattern and ignores the trailing seconds, so formatting back gives "06:30".
                    String deptTime = timeObject.getString("DepTime");
                    Log.e("DepTime", deptTime);
                    String[] Sepdeptlist = deptTime.split("T");
                    String deptdate = Sepdeptlist[0];
                    final String departuretime = Sepdeptlist[1];

                    String[] Separlist = arraytime.split("T");
                    String arrdate = Separlist[0];
                    String arrtime = Separlist[1];


                    SimpleDateFormat fromUser = new SimpleDateFormat("HH:mm");
                    final Date arrivaltime = fromUser.parse(arrtime);
                    final Date departutetime = fromUser.parse(departuretime);


                    // The airline comes from the first leg only, so a journey with legs on several
                    // carriers is listed and filtered under the first one.
                    JSONObject AirlineObject = timeObject.getJSONObject("Airline");
                    FlightDetails flightobj = new FlightDetails();


                    // no filter selected: list every fare
                    if (filterjsonObject.length()==0&&array4checkedposition.length()==0){
                        try
                        {
                            String AirlineName = AirlineObject.getString("AirlineName");
                            String FlightNumber = AirlineObject.getString("FlightNumber");
                            String AirlineCode = AirlineObject.getString("AirlineCode");

                            // Appended again on each unfiltered rebuild; the repeats are hidden
                            // when the next dialog deduplicates the list.
                            AirlineJSonObject.add(AirlineName);


                            flightobj.setFlightName(AirlineName);
                            flightobj.setFromTime(String.valueOf(fromUser.format(departutetime)));


                            flightobj.setToTime(String.valueOf(fromUser.format(arrivaltime)));
                            // The image name is the airline code plus ".gif", for example
                            // "XX.gif".
                            flightobj.setFlightImage(AirlineCode + ".gif");
                            flightobj.setTotalDuration(duration);
                            flightobj.setFlightcode_no(AirlineCode + "-" + FlightNumber);
                            flightobj.setSrdvIndex(SrdvIndex);
                            flightobj.setResultIndex(ResultIndex);
                            flightobj.setGSTAllowed(GSTAllowed);
                            flightobj.setGSTMandatory(IsGSTMandatory);



                            // markupCalulation returns a JSON string, and this code reads
                            // agent_fare, final_CustomerFare, offerType and offerValue from it.
                            // The agent id argument is passed as "".
                            String markuppriceJsonObject = new AgentHelper(getApplicationContext(),
                                    "", sessionManagement.getUserDetails().get("distributorId")).
                                    markupCalulation(totalAmount.toString(), offeredFare.toString(), BaseFare.toString(), AirlineCode, YQTax.toString());
                            JSONObject jsonObject2 = new JSONObject(markuppriceJsonObject);

                            // The names cross over: the local offerfare holds agent_fare and goes
                            // to setOfferfare, while the local agent_fare holds final_CustomerFare
                            // and goes to setTotalAmount.
                            String offerfare = jsonObject2.getString("agent_fare");
                            String agent_fare = jsonObject2.getString("final_CustomerFare");
                            flightobj.setOfferfare(offerfare);
                            flightobj.setTotalAmount(agent_fare);
                            // Integer.valueOf accepts only a whole-number string, such as "5000".
                            fareList.add(Integer.valueOf(jsonObject2.getString("final_CustomerFare")));
                            String share_offerType = jsonObject2.getString("offerType");
                            String offer_val = jsonObject2.getString("offerValue");
                            // ExtraShowFare adds the offer to final_CustomerFare. With
                            // "percentage", a fare of 5000 and a value of 10 give 5000 + 500 =
                            // 5500; with "fix", 5000 and 200 give 5200. Any other offerType leaves
                            // it unset.
                            if (share_offerType.equalsIgnoreCase("percentage"))
                            {
                                Double percentage = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) * Double.parseDouble(offer_val) / 100;
                                Double ex_Fare = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) + percentage;

                                flightobj.setExtraShowFare(String.valueOf(Math.round(ex_Fare)));

                            } else if (share_offerType.equalsIgnoreCase("fix"))
                            {
                                Double ex_Fare = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) + Double.parseDouble(offer_val);
                                flightobj.setExtraShowFare(String.valueOf(Math.round(ex_Fare)));
                            }

                            // IsRefundable is read as a string and compared to "true" ignoring
                            // case, so a JSON boolean true also matches.
                            if (isRefundable.equalsIgnoreCase("true"))
                            {
                                flightobj.setAmountrefund(getString(R.string.refundable));
                            } else
                            {
                                flightobj.setAmountrefund(getString(R.string.nonrefundable));
                            }


                            // Three legs show "2 stop". A single leg shows "non-stop" on the row
                            // but adds "0 stop" to the filter choices, and the filter branches
                            // below match that label.
                            if (segmentjson.length() > 1)
                            {
                                flightobj.setFlightTerminal(stopCount + " stop");
                                StopJSonObject.add(stopCount + " stop");

                            } else {
                                flightobj.setFlightTerminal("non-stop");
                                StopJSonObject.add("0 stop");
                            }

                            flightDetailsList.add(flightobj);
                            // Notified once per added fare, so the list updates while the loops
                            // run.
                            flightList_adapter.notifyDataSetChanged();
                            // Reinstalled for every fare; all copies behave the same, and the last
                            // one set stays.
                            SNF.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view)
                                {
                                    // With text "HNF", hides the offerfare and offerfaretext views
                                    // and switches the text to "SNF"; otherwise switches to "HNF"
                                    // and shows them. Only rows that currently have a view holder
                                    // change; rows bound later get whatever the adapter sets.
                                    if (SNF.getText().toString().trim().equals("HNF"))
                                    {
                                        for (int i = 0; i < flightDetailsList.size(); i++)
                                        {
                                            if (recyclerView.findViewHolderForAdapterPosition(i) != null)
                                            {
                                                View v1 = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                TextView textView = (TextView) v1.findViewById(R.id.offerfare);
                                                TextView textView2 = (TextView) v1.findViewById(R.id.offerfaretext);
                                                textView.setVisibility(View.INVISIBLE);
                                                textView2.setVisibility(View.INVISIBLE);

                                            }
                                        }
                                        SNF.setText("SNF");
                                    }else {
                                        SNF.setText("HNF");
                                        for (int i = 0; i < flightDetailsList.size();i++)
                                        {
                                            if (recyclerView.findViewHolderForAdapterPosition(i)!=null)
                                            {
                                                View v1 =recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                TextView textView = (TextView) v1.findViewById(R.id.offerfare);
                                                TextView textView2 = (TextView) v1.findViewById(R.id.offerfaretext);
                                                textView.setVisibility(View.VISIBLE);
                                                textView2.setVisibility(View.VISIBLE);

                                            }


                                        }
                                    }



                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("exception", String.valueOf(e));


                        }
                        // Skips the three filter branches for this fare, since the unfiltered
                        // branch has already handled it.
                        continue;
                    }


                    Log.e("stop",String.valueOf(filterjsonObject.length())+" "+String.valueOf(array4checkedposition.length()));
                    // only a stop filter selected
                    if (filterjsonObject.length()>=1&&array4checkedposition.length()==0){
                        // Maps the stored label to a count: "0 stop" to 0, "1 stop" to 1, "2 stop"
                        // to 2; any other label keeps 0.
                        String stopcount = filterjsonObject.getString("Stop0Filter");
                        int converttoInteger = 0;

                        if (stopcount.equalsIgnoreCase("2 stop")){
                            converttoInteger = 2;
                            Log.e("countstop", String.valueOf(converttoInteger));

                        }else if (stopcount.equalsIgnoreCase("0 stop")){
                            converttoInteger = 0;
                            Log.e("countstop 0", String.valueOf(converttoInteger));

                        } else if (stopcount.equalsIgnoreCase("1 stop")){
                            converttoInteger = 1;
                            Log.e("countstop 0", String.valueOf(converttoInteger));

                        }

                        // stopcheck equals the leg count minus one: 1 leg gives 0, 3 legs give 2.
                        int stopcheck = -1;
                        Log.e("segmentjson.length()", String.valueOf(segmentjson.length()-1));

                        if (segmentjson.length() > 1) {
                            Log.e("countstop",String.valueOf(converttoInteger));
                            stopcheck = stopCount;
                        }else {
                            Log.e("countstop 0", String.valueOf(converttoInteger));
                            stopcheck = 0;
                        }


                        // Only fares whose stop count equals the chosen one are added; this branch
                        // adds nothing to fareList or to the airline and stop choice lists.
                        if (stopcheck==converttoInteger) {
                            String AirlineName = AirlineObject.getString("AirlineName");
                            String FlightNumber = AirlineObject.getString("FlightNumber");
                            final String AirlineCode = AirlineObject.getString("AirlineCode");
                            Log.e("FilterAirlineName",AirlineName+converttoInteger);
                            flightobj.setFlightName(AirlineName);
                            flightobj.setFlightImage(AirlineCode + ".gif");
                            flightobj.setFromTime(String.valueOf(fromUser.format(departutetime)));
                            flightobj.setToTime(String.valueOf(fromUser.format(arrivaltime)));
                            flightobj.setTotalDuration(duration);
                            flightobj.setFlightcode_no(AirlineCode + "-" + FlightNumber);
                            flightobj.setSrdvIndex(SrdvIndex);
                            flightobj.setResultIndex(ResultIndex);
                            flightobj.setGSTAllowed(GSTAllowed);
                            flightobj.setGSTMandatory(IsGSTMandatory);




                            String markuppriceJsonObject = new AgentHelper(getApplicationContext(),
                                    "", sessionManagement.getUserDetails().get("distributorId")).
                                    markupCalulation(totalAmount.toString(), offeredFare.toString(), BaseFare.toString(), AirlineCode, YQTax.toString());
                            JSONObject jsonObject2 = new JSONObject(markuppriceJsonObject);
                            String offerfare = jsonObject2.getString("agent_fare");
                            String agent_fare = jsonObject2.getString("final_CustomerFare");
                            flightobj.setOfferfare(offerfare);
                            flightobj.setTotalAmount(agent_fare);

                            String share_offerType = jsonObject2.getString("offerType");
                            String offer_val = jsonObject2.getString("offerValue");
                            if (share_offerType.equalsIgnoreCase("percentage"))
                            {
                                Double percentage = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) * Double.parseDouble(offer_val) / 100;
                                Double ex_Fare = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) + percentage;

                                flightobj.setExtraShowFare(String.valueOf(Math.round(ex_Fare)));

                            } else if (share_offerType.equalsIgnoreCase("fix")) {
                                Double ex_Fare = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) + Double.parseDouble(offer_val);
                                flightobj.setExtraShowFare(String.valueOf(Math.round(ex_Fare)));
                            }


                            if (isRefundable.equalsIgnoreCase("true")) {
                                flightobj.setAmountrefund(getString(R.string.refundable));
                            } else {
                                flightobj.setAmountrefund(getString(R.string.nonrefundable));
                            }

                            if (segmentjson.length() > 1) {
                                flightobj.setFlightTerminal(stopCount + " stop");
                            } else {
                                flightobj.setFlightTerminal("non-stop");
                            }
                            flightDetailsList.add(flightobj);
                        }
                        // Notified once per fare visited, whether or not it matched.
                        flightList_adapter.notifyDataSetChanged();
                    }



                    Log.e("filterjsonArray123",filterjsonObject.length()+" "+array4checkedposition.length());

                        // only airlines selected
                        if (array4checkedposition.length()>=1&&filterjsonObject.length()==0){
                            int segmentCount = segmentjson.length();
                            // Compares the fare's first-leg airline with each chosen name,
                            // ignoring case; the fare is added once for each chosen name that
                            // matches.
                            for (int ck = 0; ck < array4checkedposition.length(); ck++) {
                                JSONObject jsonObject1 = array4checkedposition.getJSONObject(ck);
                                String filairlinename = jsonObject1.getString("Airlinename");
                                Log.e("segmentjson.length()", String.valueOf(segmentjson.length()-1));


                                if (AirlineObject.getString("AirlineName").equalsIgnoreCase(filairlinename))
                                {
                                    String AirlineName = AirlineObject.getString("AirlineName");
                                    String FlightNumber = AirlineObject.getString("FlightNumber");
                                    final String AirlineCode = AirlineObject.getString("AirlineCode");
                                    Log.e("FilterAirlineName",AirlineName);
                                    flightobj.setFlightName(AirlineName);
                                    flightobj.setFlightImage(AirlineCode + ".gif");
                                    flightobj.setFromTime(String.valueOf(fromUser.format(departutetime)));


                                    flightobj.setToTime(String.valueOf(fromUser.format(arrivaltime)));

                                    flightobj.setTotalDuration(duration);
                                    flightobj.setFlightcode_no(AirlineCode + "-" + FlightNumber);
                                    flightobj.setSrdvIndex(SrdvIndex);
                                    flightobj.setResultIndex(ResultIndex);
                                    flightobj.setGSTAllowed(GSTAllowed);
                                    flightobj.setGSTMandatory(IsGSTMandatory);



                                    String markuppriceJsonObject = new AgentHelper(getApplicationContext(),
                                            "", sessionManagement.getUserDetails().get("distributorId")).
                                            markupCalulation(totalAmount.toString(), offeredFare.toString(), BaseFare.toString(), AirlineCode, YQTax.toString());
                                    JSONObject jsonObject3 = new JSONObject(markuppriceJsonObject);
                                    String share_offerType = jsonObject3.getString("offerType");
                                    String offer_val = jsonObject3.getString("offerValue");
                                    if (share_offerType.equalsIgnoreCase("percentage")) {
                                        Double percentage = Double.parseDouble(jsonObject3.getString("final_CustomerFare")) * Double.parseDouble(offer_val) / 100;
                                        Double ex_Fare = Double.parseDouble(jsonObject3.getString("final_CustomerFare")) + percentage;

                                        flightobj.setExtraShowFare(String.valueOf(Math.round(ex_Fare)));

                                    } else if (share_offerType.equalsIgnoreCase("fix")) {
                                        Double ex_Fare = Double.parseDouble(jsonObject3.getString("final_CustomerFare")) + Double.parseDouble(offer_val);
                                        flightobj.setExtraShowFare(String.valueOf(Math.round(ex_Fare)));
                                    }

                                    String offerfare = jsonObject3.getString("agent_fare");
                                    String agent_fare = jsonObject3.getString("final_CustomerFare");
                                    flightobj.setOfferfare(offerfare);
                                    flightobj.setTotalAmount(agent_fare);



                                    if (isRefundable.equalsIgnoreCase("true")) {
                                        flightobj.setAmountrefund(getString(R.string.refundable));
                                    } else {
                                        flightobj.setAmountrefund(getString(R.string.nonrefundable));
                                    }

                                    // segmentCount starts as the fare's leg count and is
                                    // decremented on a match to form the label: 2 legs show "1
                                    // stop".
                                    if (segmentCount > 1) {
                                        segmentCount--;
                                        flightobj.setFlightTerminal(segmentCount + " stop");
                                    } else {
                                        flightobj.setFlightTerminal("non-stop");
                                    }
                                    flightDetailsList.add(flightobj);
                                }
                            }
                            flightList_adapter.notifyDataSetChanged();
                    }

                        // airlines and a stop filter selected
                        if (array4checkedposition.length()>=1&&filterjsonObject.length()>=1){

                            // The stop label and its count are read once here and again on every
                            // pass of the airline loop below; every pass gives the same count.
                            String stopcount = filterjsonObject.getString("Stop0Filter");
                            int converttoInteger = 0;
                            int segmentCount = segmentjson.length();


                            for (int ck = 0; ck < array4checkedposition.length(); ck++) {

                                if (stopcount.equalsIgnoreCase("2 stop")){
                                    converttoInteger = 2;
                                    Log.e("countstop", String.valueOf(converttoInteger));

                                }else if (stopcount.equalsIgnoreCase("0 stop")){
                                    converttoInteger = 0;
                                    Log.e("countstop 0", String.valueOf(converttoInteger));

                                } else if (stopcount.equalsIgnoreCase("1 stop")){
                                    converttoInteger = 1;
                                    Log.e("countstop 0", String.valueOf(converttoInteger));

                                }
                                JSONObject jsonObject1 = array4checkedposition.getJSONObject(ck);
                                String filairlinename = jsonObject1.getString("Airlinename");

                                int multiplestopLengthOfCarrotArray = 0;

                                Log.e("segmentjson.length()", String.valueOf(segmentjson.length()-1));
                                // The fare's stop count is derived from segmentCount: 3 legs give
                                // 2, 1 leg gives 0.
                                if (segmentCount > 1)
                                {
                                    multiplestopLengthOfCarrotArray = segmentCount-1;
                                    Log.e("countstop",String.valueOf(multiplestopLengthOfCarrotArray));
                                }else {
                                    multiplestopLengthOfCarrotArray = 0;
                                    Log.e("countstop 0", String.valueOf(multiplestopLengthOfCarrotArray));
                                }



                                // Both conditions must hold: the first-leg airline matches a
                                // chosen name, ignoring case, and the stop count equals the chosen
                                // one.
                                if (AirlineObject.getString("AirlineName").equalsIgnoreCase(filairlinename)&&converttoInteger==multiplestopLengthOfCarrotArray)
                                {
                                    String AirlineName = AirlineObject.getString("AirlineName");
                                    String FlightNumber = AirlineObject.getString("FlightNumber");
                                    final String AirlineCode = AirlineObject.getString("AirlineCode");
                                    Log.e("FilterAirlineName",AirlineName+converttoInteger);
                                    flightobj.setFlightName(AirlineName);
                                    flightobj.setFlightImage(AirlineCode + ".gif");
                                    flightobj.setFromTime(String.valueOf(fromUser.format(departutetime)));


                                    flightobj.setToTime(String.valueOf(fromUser.format(arrivaltime)));
                                    flightobj.setTotalDuration(duration);
                                    flightobj.setFlightcode_no(AirlineCode + "-" + FlightNumber);
                                    flightobj.setSrdvIndex(SrdvIndex);
                                    flightobj.setResultIndex(ResultIndex);
                                    flightobj.setGSTAllowed(GSTAllowed);
                                    flightobj.setGSTMandatory(IsGSTMandatory);



                                    String markuppriceJsonObject = new AgentHelper(getApplicationContext(),
                                            "", sessionManagement.getUserDetails().get("distributorId")).
                                            markupCalulation(totalAmount.toString(), offeredFare.toString(), BaseFare.toString(), AirlineCode, YQTax.toString());
                                    JSONObject jsonObject2 = new JSONObject(markuppriceJsonObject);
                                    String offerfare = jsonObject2.getString("agent_fare");
                                    String agent_fare = jsonObject2.getString("final_CustomerFare");
                                    flightobj.setOfferfare(offerfare);
                                    flightobj.setTotalAmount(agent_fare);

                                    String share_offerType = jsonObject2.getString("offerType");
                                    String offer_val = jsonObject2.getString("offerValue");
                                    if (share_offerType.equalsIgnoreCase("percentage"))
                                    {
                                        Double percentage = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) * Double.parseDouble(offer_val) / 100;
                                        Double ex_Fare = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) + percentage;

                                        flightobj.setExtraShowFare(String.valueOf(Math.round(ex_Fare)));

                                    } else if (share_offerType.equalsIgnoreCase("fix"))
                                    {
                                        Double ex_Fare = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) + Double.parseDouble(offer_val);
                                        flightobj.setExtraShowFare(String.valueOf(Math.round(ex_Fare)));
                                    }


                                    if (isRefundable.equalsIgnoreCase("true")) {
                                        flightobj.setAmountrefund(getString(R.string.refundable));
                                    } else {
                                        flightobj.setAmountrefund(getString(R.string.nonrefundable));
                                    }

                                    if (segmentCount > 1) {
                                        segmentCount--;
                                        flightobj.setFlightTerminal(segmentCount + " stop");
                                    } else {
                                        flightobj.setFlightTerminal("non-stop");
                                    }
                                    flightDetailsList.add(flightobj);
                                }

                            }
                            flightList_adapter.notifyDataSetChanged();
                        }


                }
                // Installed once per outer Results group after its fares are processed, with the
                // same toggle as the listener set in the unfiltered branch.
                OneWayActivty.this.SNF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        if (OneWayActivty.this.SNF.getText().toString().trim().equals("HNF"))
                        {
                            for (int i = 0; i < OneWayActivty.this.flightDetailsList.size(); i++)
                            {
                                if (OneWayActivty.this.recyclerView.findViewHolderForAdapterPosition(i) != null)
                                {
                                    View v1 = OneWayActivty.this.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                    TextView textView = (TextView) v1.findViewById(R.id.offerfare);
                                    TextView textView2 = (TextView) v1.findViewById(R.id.offerfaretext);
                                    textView.setVisibility(View.INVISIBLE);
                                    textView2.setVisibility(View.INVISIBLE);

                                }
                            }
                            OneWayActivty.this.SNF.setText("SNF");
                        }else {
                            OneWayActivty.this.SNF.setText("HNF");
                            for (int i = 0; i < OneWayActivty.this.flightDetailsList.size();i++)
                            {
                                if (OneWayActivty.this.recyclerView.findViewHolderForAdapterPosition(i)!=null)
                                {
                                    View v1 =OneWayActivty.this.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                    TextView textView = (TextView) v1.findViewById(R.id.offerfare);
                                    TextView textView2 = (TextView) v1.findViewById(R.id.offerfaretext);
                                    textView.setVisibility(View.VISIBLE);
                                    textView2.setVisibility(View.VISIBLE);

                                }


                            }
                        }



                    }
                });

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }


    });
    // Cancelling discards the selections, because the next tap on the filter builds a new dialog
    // and a new filter object.
    cancelfilter.setOnClickListener(v1 -> dialog.dismiss());



    dialog.show();
});


        // Steps one day forward from preDate, which holds the shown day, searches that day and
        // updates the labels. If the fifth is shown, the search is for the sixth, and both cursors
        // end on the sixth.
        nextSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilds cal from preDate's day, month and year, then cal.add moves across month
                // and year ends; for example, the last day of a month steps to the first day of
                // the next.
                int day = Integer.parseInt(new SimpleDateFormat("dd").format(preDate));
                int month = Integer.parseInt(new SimpleDateFormat("MM").format(preDate));
                int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(preDate));
                cal.set(year, month - 1, day);
                cal.add(Calendar.DATE, 1);

                nextdate = new Date(cal.getTimeInMillis());
                // Zero-padded yyyy-MM-dd, so the fifth of March gives "…-03-05", unlike the
                // unpadded date1 used for the first search.
                nextDateSearch = new SimpleDateFormat("yyyy-MM-dd").format(nextdate);
                new SearchFlights().execute(nextDateSearch);
                String secondSalary1 = new SimpleDateFormat("dd MMM yyyy").format(nextdate);
                departureDate.setText(secondSalary1);
                DateFormat sdf = new SimpleDateFormat("EE");

                String dayOfTheWeek = sdf.format(nextdate);

                departureWeek.setText(dayOfTheWeek);
                preDate = nextdate;
            }
        });



        // Mirror of the next button: starts from nextdate, subtracts one day with cal.add,
        // searches, and leaves both cursors on the new day.
        preSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int day = Integer.parseInt(new SimpleDateFormat("dd").format(nextdate));
                int month = Integer.parseInt(new SimpleDateFormat("MM").format(nextdate));
                int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(nextdate));
                cal.set(year, month - 1, day);
                cal.add(Calendar.DATE, -1);
                preDate = new Date(cal.getTimeInMillis());
                preDateSearch = new SimpleDateFormat("yyyy-MM-dd").format(preDate);
                new SearchFlights().execute(preDateSearch);
                String secondSalary1 = new SimpleDateFormat("dd MMM yyyy").format(preDate);
                departureDate.setText(secondSalary1);
                DateFormat sdf = new SimpleDateFormat("EE");

                String dayOfTheWeek = sdf.format(preDate);

                departureWeek.setText(dayOfTheWeek);
                nextdate = preDate;
            }
        });

    }

    /**
     * Posts a calendar fare request for the route and the first search date, then adds one strip
     * entry per result. It uses date1 only, so the strip is not refreshed when the arrows or strip
     * taps change the shown day.
     */
    private void flightList() {
        String url =ConstantUrl.BASEURL+"GetCalendarFare";
        final JSONObject object = new JSONObject();
        final Calendar calendar = Calendar.getInstance();

        try
        {

            // Client identity fields come from ConstantUrl constants; JourneyType "1" is the same
            // value SearchFlight sends.
            object.put("EndUserIp", ConstantUrl.ENDUSERIP);
            object.put("ClientId", ConstantUrl.CLIENTID);
            object.put("UserName", ConstantUrl.USERNAME);
            object.put("Password", ConstantUrl.PASSWORD);
            object.put("JourneyType", "1");


            JSONArray segmentarray = new JSONArray();
            JSONObject segmentobject = new JSONObject();
            segmentobject.put("Origin", airportfromcode);
            segmentobject.put("Destination", airporttocode);
            // Cabin class is the int stored under TravellClass, defaulting to 0 when absent.
            segmentobject.put("FlightCabinClass", preferences.getInt("TravellClass", 0));
            segmentobject.put("PreferredDepartureTime", date1 + "T00:00:00");
            segmentobject.put("PreferredArrivalTime", date1 + "T00:00:00");
            segmentarray.put(segmentobject);
            object.put("Segments", segmentarray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try
                {
                    Log.e("Calendarfareresponse", response.toString());
                    // This response reports status under Error.ErrorCode, unlike the markup
                    // response's Error.Code; a non-"0" code adds nothing, and the notify below
                    // then has no changes to show.
                    String statusCode = response.getJSONObject("Error").getString("ErrorCode");


                    if (statusCode.equals("0")) {
                        JSONArray results =response.getJSONArray("Results");
                        // Each result gives AirlineCode, Fare and DepartureDate. The date part
                        // before "T" is split into year, month and day and reformatted as
                        // "dd-MM-yyyy", the form onBusSelected parses back: "…-03-07T00:00:00"
                        // becomes "07-03-…".
                        for(int i=0;i<results.length();i++) {
                           JSONObject calobj= results.getJSONObject(i);
                           String airlinecode=calobj.getString("AirlineCode");

                            String calfare=calobj.getString("Fare");
                            String departuredate=calobj.getString("DepartureDate");
                            String[] Sepdeptlist = departuredate.split("T");
                            String deptdate = Sepdeptlist[0];
                           String Sepeddeptdate [] =deptdate.split("-");
                           // Calendar months are zero-based
                           calendar.set(Integer.parseInt(Sepeddeptdate[0]),Integer.parseInt(Sepeddeptdate[1]) - 1,Integer.parseInt(Sepeddeptdate[2]));

                            Date date = new Date(calendar.getTimeInMillis());
                           flightConfirmfareList.add(new FlightConfirmFare_Modal(airlinecode,calfare,new SimpleDateFormat("dd-MM-yyyy").format(date)));
                       }


                    }

                    flightConfirmFare_adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Errors are only printed; the strip stays empty and the search list is not affected.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });

        // A separate queue is created for this call; it is not the searchQueue that onDestroy
        // stops.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Timeout of ConstantUrl.MY_SOCKET_TIMEOUT_MS, one retry, backoff multiplier 1.0, so the
        // retry waits the same timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.getCache().clear();
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onFlightSelected(FlightDetails flight)
    {
        // The booking details are handed over through the home fragment's preferences file;
        // FlightDetailsActivity is started with no extras.
        editor.putBoolean("roundtrip", roundtrip);
        editor.putBoolean("onetrip", onetrip);
        // Counts are stored as ints, so a non-numeric count string throws here before anything is
        // committed.
        editor.putInt("noofadult", Integer.parseInt(adult));
        editor.putInt("noofchild", Integer.parseInt(child));
        editor.putInt("noofinfants", Integer.parseInt(infants));
        // preDate always holds the shown day, so the saved date matches the results on screen, for
        // example "5-03-" followed by the year, with an unpadded day.
        editor.putString("departure_date1",new SimpleDateFormat("d-MM-yyyy").format(preDate));
        editor.putBoolean("economy_class", economy_class);
        editor.putBoolean("bussiness_class",bussiness_class);
        editor.putString("flightname", flight.getFlightName());
        // offeredprice receives getTotalAmount, which SearchFlight and the filter set from
        // final_CustomerFare.
        editor.putString("offeredprice", flight.getTotalAmount());
        editor.putString("fromtime", flight.getFromTime());
        editor.putString("totime", flight.getToTime());
        editor.putString("totalduration", flight.getTotalDuration());
        editor.putString("fromcode",airportfromcode);
        editor.putString("tocode",airporttocode);
        editor.putString("fromname",airportfromname);
        editor.putString("toname",airporttoname);
        // SrdvType and TraceId are the values from the last parsed response, whether it came from
        // a live search or from the cache during filtering.
        editor.putString("SrdvType",SrdvType);
        editor.putString("SrdvIndex",flight.getSrdvIndex());
        editor.putString("TraceId",TraceId);
        editor.putString("ResultIndex",flight.getResultIndex());
        editor.putString("Totaltime",flight.getTotalDuration());
        editor.putBoolean("GSTAllowed",flight.getGSTAllowed());
        editor.putBoolean("IsGSTMandatory",flight.getGSTMandatory());

        // commit writes synchronously, so every value is stored before FlightDetailsActivity
        // starts.
        editor.commit();

        Intent intent = new Intent(OneWayActivty.this, FlightDetailsActivity.class);
        startActivity(intent);
        Toast.makeText(this, flight.getFlightName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity, and finish is called again after it;
        // the search error paths also leave through this method.
        super.onBackPressed();
        finish();
    }




    /**
     * Required by Animation.AnimationListener; no action is taken when the slide-up animation
     * starts, ends or repeats.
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

    /**
     * Date strings are passed as params[0]. doInBackground runs on a worker thread but only posts
     * SearchFlight back with runOnUiThread, so SearchFlight, including its view updates, runs on
     * the main thread; the network call itself is made asynchronously by Volley.
     */
    public class SearchFlights extends AsyncTask<String,Void,String>
    {

        @Override
        protected String doInBackground(final String... params)
        {Log.e("params", String.valueOf(params));
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                       SearchFlight(params[0]);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Posts a search for the given date, caches the raw response, clears and refills the flight,
     * airline and stop lists, and ends the loading state. The date string is sent as given, so
     * callers pass either date1 or a yyyy-MM-dd string.
     */
    public void SearchFlight(String date1)
    {
        try
        {


            // Single-segment one-way request: route from the intent, cabin class from preferences,
            // and midnight of the date as both preferred times.
            JSONArray segmentarray = new JSONArray();
            final JSONObject segmentobject = new JSONObject();
            segmentobject.put("Origin", airportfromcode);
            segmentobject.put("Destination", airporttocode);
            segmentobject.put("FlightCabinClass", preferences.getInt("TravellClass",0));
            segmentobject.put("PreferredDepartureTime", date1 + "T00:00:00");
            segmentobject.put("PreferredArrivalTime", date1 + "T00:00:00");
            segmentarray.put(segmentobject);

            JSONObject object = new JSONObject();
            object.put("UserID", ConstantUrl.USERID);
            object.put("UserType", ConstantUrl.USERTYPE);
            object.put("AppID", ConstantUrl.APPID);
            object.put("AppPassword", ConstantUrl.APPPASSWORD);
            object.put("EndUserIp", ConstantUrl.ENDUSERIP);
            object.put("ClientId", ConstantUrl.CLIENTID);
            object.put("UserName", ConstantUrl.USERNAME);
            object.put("Password", ConstantUrl.PASSWORD);
            object.put("AdultCount", adult);
            object.put("ChildCount", child);
            object.put("InfantCount", infants);
            object.put("JourneyType","1");
            object.put("Segments", segmentarray);





            Log.e("jsonparama", String.valueOf(object));
            Log.e("jonstring", String.valueOf(object.toString().isEmpty()));
            // A second loader owned by ConstantUrl, closed by ConstantUrl.hideLoader at the start
            // of both listeners; the activity's own alertboxdialog is handled separately.
            ConstantUrl.showLoader(this);


            String url = ConstantUrl.SEARCHFLIGHT;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response)
                {

                    ConstantUrl.hideLoader();

                    // Cached before the status is checked, so even an error response replaces the
                    // cache that the filter dialog reads.
                    editor.putString("FlightResponse", String.valueOf(response));
                    editor.commit();
                    // Each search starts from empty lists; fareList is the only collection not
                    // cleared.
                    AirlineJSonObject.clear();
                    StopJSonObject.clear();
                    flightDetailsList.clear();

                    try
                    {

                        JSONObject errorObject = response.getJSONObject("Error");
                        String errorMessage = errorObject.getString("ErrorMessage");
                        int errorCode = errorObject.getInt("ErrorCode");

                        // A non-zero ErrorCode shows the server's ErrorMessage; pressing ok
                        // dismisses the dialog and calls onBackPressed, which closes this screen.
                        if (errorCode!=0){
                            android.support.v7.app.AlertDialog.Builder builder = new
                                    android.support.v7.app.AlertDialog.Builder(OneWayActivty.this);
                            builder.setMessage(errorMessage);
                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    onBackPressed();
                                }
                            });
                            builder.show();
                        } else {


                            // The slide-up animation runs only for a successful response, before
                            // any row is added.
                            recyclerView.startAnimation(animMoveToTop);
                            TraceId = response.getString("TraceId");
                            SrdvType = response.getString("SrdvType");
                            Log.e("TraceId", String.valueOf(TraceId));
                            Log.e("SrdvType", String.valueOf(SrdvType));
                            JSONArray jsonArray = response.getJSONArray("Results");
                            Log.e("jsonArray", jsonArray.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray fareJsonArray = jsonArray.getJSONArray(i);
                                Log.e("fare", String.valueOf(fareJsonArray));


                                for (int j = 0; j < fareJsonArray.length(); j++) {

                                    JSONObject fareObject = fareJsonArray.getJSONObject(j);

                                    String isRefundable = fareObject.getString("IsRefundable");
                                    String SrdvIndex = fareObject.getString("SrdvIndex");
                                    String ResultIndex = fareObject.getString("ResultIndex");
                                    final Boolean GSTAllowed = fareObject.getBoolean("GSTAllowed");
                                    final Boolean IsGSTMandatory = fareObject.getBoolean("IsGSTMandatory");
                                    Log.e("SrdvIndex", SrdvIndex);
                                    Log.e("ResultIndex", ResultIndex);



                                    JSONObject priceObject = fareObject.getJSONObject("Fare");
                                    final Double offeredFare = Double.parseDouble(priceObject.getString("OfferedFare"));
                                    final Double totalAmount = Double.parseDouble(priceObject.getString("PublishedFare"));
                                    final Double BaseFare = Double.parseDouble(priceObject.getString("BaseFare"));
                                    final Double YQTax = Double.parseDouble(priceObject.getString("YQTax"));

                                    Log.e("totalAmount", String.valueOf(Math.round(totalAmount)));
                                    JSONArray segmentArrayJson = fareObject.getJSONArray("Segments");
                                    Log.e("segmentArray", segmentArrayJson.toString());
                                    Log.e("segmentsize1", String.valueOf(segmentArrayJson.length()));

                                    // Legs, duration, times and airline are read exactly as in the
                                    // filter rebuild: first element of Segments,
                                    // AccumulatedDuration of the last leg for several legs,
                                    // Duration for one leg.
                                    JSONArray segmentjson = segmentArrayJson.getJSONArray(0);
                                    Log.e("segmenmtjson", String.valueOf(segmentjson));


                                    String duration = null;
                                    String arraytime = null;


                                    if (segmentjson.length() > 1) {
                                        Log.e("segmentsize2", String.valueOf(segmentjson.length()));
                                        JSONObject lastObjectSegment = (JSONObject) segmentjson.get(segmentjson.length() - 1);
                                        String totalDuration = lastObjectSegment.getString("AccumulatedDuration");
                                        Log.e("AccumulatedDuration", totalDuration);

                                        duration = Integer.parseInt(totalDuration) / 60 + "h " + Integer.parseInt(totalDuration) % 60 + "m";
                                        arraytime = lastObjectSegment.getString("ArrTime");

                                    } else {
                                        JSONObject objectSegment = (JSONObject) segmentjson.get(0);
                                        String totalDuration = objectSegment.getString("Duration");
                                        duration = Integer.parseInt(totalDuration) / 60 + "h " + Integer.parseInt(totalDuration) % 60 + "m";
                                        Log.e("duration", duration);
                                        arraytime = objectSegment.getString("ArrTime");
                                    }

                                    JSONObject timeObject = (JSONObject) segmentjson.get(0);

                                    String deptTime = timeObject.getString("DepTime");
                                    Log.e("DepTime", deptTime);
                                    String[] Sepdeptlist = deptTime.split("T");
                                    String deptdate = Sepdeptlist[0];
                                    final String departuretime = Sepdeptlist[1];

                                    String[] Separlist = arraytime.split("T");
                                    String arrdate = Separlist[0];
                                    String arrtime = Separlist[1];


                                    SimpleDateFormat fromUser = new SimpleDateFormat("HH:mm");
                                    final Date arrivaltime = fromUser.parse(arrtime);
                                    final Date departutetime = fromUser.parse(departuretime);


                                    JSONObject AirlineObject = timeObject.getJSONObject("Airline");
                                    String AirlineName = AirlineObject.getString("AirlineName");
                                    String FlightNumber = AirlineObject.getString("FlightNumber");
                                    final String AirlineCode = AirlineObject.getString("AirlineCode");
                                    // Every fare's airline is recorded here, which is what the
                                    // filter dialog later offers as airline choices.
                                    AirlineJSonObject.add(AirlineName);

                                    FlightDetails flightobj = new FlightDetails();
                                    flightobj.setFlightName(AirlineName);
                                    flightobj.setFromTime(String.valueOf(fromUser.format(departutetime)));


                                    flightobj.setToTime(String.valueOf(fromUser.format(arrivaltime)));
                                    flightobj.setFlightImage(AirlineCode + ".gif");

                                    flightobj.setTotalDuration(duration);
                                    flightobj.setFlightcode_no(AirlineCode + "-" + FlightNumber);
                                    flightobj.setSrdvIndex(SrdvIndex);
                                    flightobj.setResultIndex(ResultIndex);
                                    flightobj.setGSTAllowed(GSTAllowed);
                                    flightobj.setGSTMandatory(IsGSTMandatory);




                                    String markuppriceJsonObject = new AgentHelper(getApplicationContext(),
                                            "", sessionManagement.getUserDetails().get("distributorId")).
                                            markupCalulation(totalAmount.toString(), offeredFare.toString(), BaseFare.toString(),AirlineCode, YQTax.toString());

                                    // markupCalulation prices each fare from the markup stored in
                                    // the session by onCreate; the same cross-over applies, with
                                    // agent_fare going to setOfferfare and final_CustomerFare to
                                    // setTotalAmount.
                                    JSONObject jsonObject2 = new JSONObject(markuppriceJsonObject);

                                    String offerfare = jsonObject2.getString("agent_fare");
                                    String agent_fare = jsonObject2.getString("final_CustomerFare");

                                    flightobj.setOfferfare(offerfare);
                                    flightobj.setTotalAmount(agent_fare);


                                    String share_offerType = jsonObject2.getString("offerType");
                                    String offer_val = jsonObject2.getString("offerValue");
                                    if (share_offerType.equalsIgnoreCase("percentage")) {
                                        Double percentage = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) * Double.parseDouble(offer_val) / 100;
                                        Double ex_Fare = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) + percentage;
                                        flightobj.setExtraShowFare(String.valueOf(Math.round(ex_Fare)));

                                    } else if (share_offerType.equalsIgnoreCase("fix")) {
                                        Double ex_Fare = Double.parseDouble(jsonObject2.getString("final_CustomerFare")) + Double.parseDouble(offer_val);
                                        flightobj.setExtraShowFare(String.valueOf(Math.round(ex_Fare)));
                                    }


                                    // Added only after the markup fields were read; a
                                    // final_CustomerFare string with a decimal point would throw
                                    // NumberFormatException from Integer.valueOf.
                                    fareList.add(Integer.valueOf(jsonObject2.getString("final_CustomerFare")));


                                    if (isRefundable.equalsIgnoreCase("true")) {
                                        flightobj.setAmountrefund(getString(R.string.refundable));
                                    } else {
                                        flightobj.setAmountrefund(getString(R.string.nonrefundable));
                                    }


                                    // Row label and filter choice are added together, so
                                    // StopJSonObject holds one label per listed fare, for example
                                    // "1 stop" for two legs.
                                    if (segmentjson.length() > 1) {
                                        int stops = segmentjson.length() - 1;
                                        flightobj.setFlightTerminal(stops + " stop");
                                        StopJSonObject.add(stops + " stop");
                                    } else {
                                        flightobj.setFlightTerminal("non-stop");
                                        StopJSonObject.add("0 stop");
                                    }

                                    // Added without notifying; a single notifyDataSetChanged after
                                    // parsing shows all rows at once.
                                    flightDetailsList.add(flightobj);

                                }


                                // Installed once per outer Results group; every copy has the same
                                // effect and the last one set stays.
                                OneWayActivty.this.SNF.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        if (OneWayActivty.this.SNF.getText().toString().trim().equals("HNF"))
                                        {
                                            for (int i = 0; i < OneWayActivty.this.flightDetailsList.size(); i++)
                                            {
                                                if (OneWayActivty.this.recyclerView.findViewHolderForAdapterPosition(i) != null)
                                                {
                                                    View v1 = OneWayActivty.this.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                    TextView textView = (TextView) v1.findViewById(R.id.offerfare);
                                                    TextView textView2 = (TextView) v1.findViewById(R.id.offerfaretext);
                                                    textView.setVisibility(View.INVISIBLE);
                                                    textView2.setVisibility(View.INVISIBLE);

                                                }
                                            }
                                            OneWayActivty.this.SNF.setText("SNF");
                                        }else {
                                            OneWayActivty.this.SNF.setText("HNF");
                                            for (int i = 0; i < OneWayActivty.this.flightDetailsList.size();i++)
                                            {
                                                if (OneWayActivty.this.recyclerView.findViewHolderForAdapterPosition(i)!=null)
                                                {
                                                    View v1 =OneWayActivty.this.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                                                    TextView textView = (TextView) v1.findViewById(R.id.offerfare);
                                                    TextView textView2 = (TextView) v1.findViewById(R.id.offerfaretext);
                                                    textView.setVisibility(View.VISIBLE);
                                                    textView2.setVisibility(View.VISIBLE);

                                                }


                                            }
                                        }



                                    }
                                });

                            }
                        }

                    } catch (JSONException e) {
                        // A parse failure stops the loops; rows already added stay, and the code
                        // after the catch still hides the loader and refreshes the list.
                        e.printStackTrace();
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    // Dismisses the dialog opened by showLoader in onCreate, whether or not
                    // parsing finished.
                    hideLoader();

                    // Runs on both successful and error codes, so a failed search shows an empty
                    // list because the list was cleared above.
                    flightList_adapter.notifyDataSetChanged();


                    // The shimmer placeholder is stopped and removed once results or an error code
                    // have been handled.
                    mShimmerViewContainer.stopShimmerAnimation();
                    mShimmerViewContainer.setVisibility(View.GONE);

                    Log.e("response", response.toString());
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    ConstantUrl.hideLoader();

                    // The order of checks matters: NoConnectionError is a subclass of NetworkError
                    // in Volley, so it is caught by this first branch, which keeps the screen
                    // open. Every later branch shows a toast and leaves the screen through
                    // onBackPressed.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(OneWayActivty.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                        stopSearchLoading();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(OneWayActivty.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(OneWayActivty.this, "Server error", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(OneWayActivty.this, "Network error", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(OneWayActivty.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }else {
                        Toast.makeText(OneWayActivty.this, "Something wrong", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }

                    Log.e("error", error.toString());
                }
            });

            // Created once and reused, so repeated date changes do not create new queues;
            // onDestroy stops it.
            if (searchQueue == null) {
                searchQueue = Volley.newRequestQueue(this);
            }
            RequestQueue requestQueue = searchQueue;

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
            // Clears the cache before each request.
            requestQueue.getCache().clear();
            requestQueue.add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the shimmer while the activity is not in the foreground.
     */
    @Override
    public void onPause()
    {
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Restarts the shimmer on every resume; once results have set it to GONE, the running
     * animation is not visible.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
    }

    /**
     * Stops the search queue's dispatchers when the activity is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        if (searchQueue != null) {
            searchQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Parses the tapped entry's "dd-MM-yyyy" date, searches that day as yyyy-MM-dd and updates the
     * date and weekday labels. If the date cannot be parsed, the catch prints the error and the
     * screen and cursors stay unchanged.
     */
    @Override
    public void onBusSelected(FlightConfirmFare_Modal flightConfirmFare_modal)
    {
        Date onclickdate = null;
        try
        {
            onclickdate = new SimpleDateFormat("dd-MM-yyyy").parse(flightConfirmFare_modal.DepartureDate);
            new SearchFlights().execute(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").format(onclickdate)));
            String secondSalary1 = new SimpleDateFormat("dd MMM yyyy").format(onclickdate);
            Calendar calendar=Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            calendar.setTime(sdf.parse(flightConfirmFare_modal.DepartureDate));

           // The numeric day of the week is only logged; the label uses the "EE" name.
           int day =   calendar.get(Calendar.DAY_OF_WEEK);

           SimpleDateFormat sdf1 = new SimpleDateFormat("EE");

            long milliSeconds= calendar.getTimeInMillis();

            departureDate.setText(secondSalary1);
            Log.e("week",String.valueOf(day)+" "+sdf1.format(milliSeconds));

            departureWeek.setText(String.valueOf( sdf1.format(milliSeconds)));
            // Both cursors move to the tapped day, which the arrow buttons count from.
            preDate = nextdate = onclickdate;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Builds a new transparent-background dialog from loader_view_layout_box_custom each time and
     * stores it in alertboxdialog, replacing any previous reference. The back key can cancel it,
     * but a touch outside cannot. The animated image is the drawable named "sologo_app_loder",
     * looked up by name; getIdentifier returns 0 when no such drawable exists.
     */
    public void  showLoader() {
        final View dialogView = LayoutInflater.from(OneWayActivty.this).inflate(R.layout.loader_view_layout_box_custom, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OneWayActivty.this);
        dialogBuilder.setView(dialogView);

        alertboxdialog = dialogBuilder.create();
        if (alertboxdialog.getWindow() != null) {
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView loadertext = dialogView.findViewById(R.id.searchmsg);
        loadertext.setText("Searching Lowest Fares...");


        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);

        alertboxdialog.show();
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.animatedcheckimg);
        int imgname = getResources().getIdentifier("sologo_app_loder", "drawable", getPackageName());
        Glide.with(this)
                .load(imgname)
                .into(imageView);

    }
    /**
     * Dismisses only the dialog most recently created by showLoader.
     */
    public void hideLoader(){
        alertboxdialog.dismiss();
    }

    /**
     * Shared end of loading for failures: closes the loader dialog and stops and removes the
     * shimmer placeholder.
     */
    private void stopSearchLoading() {
        hideLoader();
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    /**
     * The modify_search menu is inflated, although the action bar is hidden in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.modify_search, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The item id is read but not used; every selection goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Prints whether i is one of 0, 1 or 2 and always returns i unchanged: 3 prints "3 is not
     * found." and returns 3.
     */
    public int checkValue(int i) {
        int[] values = new int[]{0, 1, 2};
        boolean found = false;
        for (int j : values) {
            if (j == i) {
                found = true;
                break;
            }
        }
        if (found) {
            System.out.println(i + " is found.");
        } else {
            System.out.println(i + " is not found.");
        }
        return i;
    }
    /**
     * Caps non-negative values at 2: 0 gives 0, 1 gives 1, 5 gives 2. Negative values fall through
     * and are returned unchanged, so -1 gives -1.
     */
    public int check(int number) {
        if(number == 0) {
            return 0;
        } else if(number == 1) {
            return 1;
        } else if(number >= 2) {
            return 2;
        }

        return number;
    }
}
