/*
 * Drives a flight search form. The user picks one-way or round trip, origin and destination
 * airports, dates, passenger counts and cabin class. A search then starts one of three result
 * activities, chosen by trip mode and by whether both countries equal "INDIA". Form state is split
 * between fields and the "flightfragment" preferences, which the return-date picker and the search
 * handlers read back, so date and class choices are committed as they happen. Airport choices are
 * read from a second preferences file that the fragment also writes before opening the airport
 * list. Each search is saved as JSON through DatabaseHandler, and up to six saved searches appear
 * as a horizontal list whose taps replay them.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.ixritec.sologob2b.sologob2b.Dao.DatabaseHandler;
import com.ixritec.sologob2b.sologob2b.Flight.AirportList;
import com.ixritec.sologob2b.sologob2b.Flight.InternationalRoundTrip;
import com.ixritec.sologob2b.sologob2b.Flight.OneWayActivty;
import com.ixritec.sologob2b.sologob2b.Flight.RoundTripActivty;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.RecentSearchAdapter;
import com.ixritec.sologob2b.sologob2b.modal.RecentFlightSearch;
import com.ixritec.sologob2b.sologob2b.utils.MyDividerItemDecoration;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RecentSearchAdapter.RecentFlightListener so the adapter built in onCreateView can
 * hand a tapped saved search back to onRecentFlightSelected.
 */
public class FlightHomeFragment extends Fragment implements RecentSearchAdapter.RecentFlightListener {

    /**
     * Name of the preferences file that holds the live form state. It stores date parts under
     * departureDate/Month/Year and arrivalDate/Month/Year, with months stored 1-based. It also
     * holds TravellClass, passenger counts, airport codes and names, and TravelType.
     */
    public static String FLIGHTFRAGMENT = "flightfragment";
    /**
     * Request code passed by runtimePermission and matched in onRequestPermissionsResult; the
     * request it tags covers contacts, external storage and both location permissions.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    CardView arrival_cardView, departure_cardView;
    LinearLayout one_way, round_way, economy_class, business_class, first_class;
    LinearLayout airportlist_from, airportlist_to;
    ImageView adult_increment, adult_decrement, child_increment, child_decrement, infants_increment, infants_decrement, round_aeroplane;
    TextView adult_count, child_count, infants_count;
    TextView one_wayText, round_wayText;
    TextView depature_date, arrival_date, departure_month, arrival_month, depature_year, arrival_year, economy_class_text, bussiness_class_text, first_class_text,
            frag_airport_fromcode, frag_airport_fromname, frag_airport_tocode, frag_airport_toname;
    ProgressBar progressBar;
    FrameLayout progress_frameLay;
    LinearLayout search_button;
    private OnFragmentInteractionListener mListener;
    /**
     * Calendar-style date parts, with month 0-based, used to open the departure picker. They are
     * set to today in onCreateView and again when the return card is tapped, and day is
     * overwritten from the departure label when a search runs.
     */
    private int day, month, year;
    /**
     * Trip mode flags: onetrip starts true in onCreateView, and the one-way button, round-trip
     * button and return-date card each set one flag and clear the other.
     */
    boolean onetrip;
    boolean roundtrip;

    /**
     * Passenger counters kept within adult 1..7, child 0..5 and infants 0..5 by the plus and minus
     * handlers; onCreateView overwrites them from the count labels before any handler runs.
     */
    private int adult = 1, child = 0, infants = 0;
    /**
     * Cabin class flags: economy is set true in onCreateView, and each class button sets its own
     * flag and clears the other two, mirroring the TravellClass codes 2, 4 and 6 it writes.
     */
    boolean bussiness_class_condtiton, economy_cllass_condtiton, first_cllass_condtiton;
    SharedPreferences preferences;
    /**
     * airportdetails_pref holds the airport choices read at startup; oneway_pref is the
     * "BookingflightList" file, which onCreateView empties.
     */
    SharedPreferences airportdetails_pref, oneway_pref;
    /**
     * editor writes the form state file, editor1 the airport details file and oneway_editor the
     * booking list file; each write here is followed by commit, which saves synchronously.
     */
    SharedPreferences.Editor editor, editor1, oneway_editor;
    SessionManagement session;
    /**
     * Last departure string built by the date picker: "yyyy-MM-dd" in the return branch,
     * "d-MM-yyyy" in the departure branch.
     */
    String DepartureDate;
    ImageView left_arrow;
    /**
     * Length in milliseconds of each slide played by the airport swap arrow.
     */
    private static int ANIMATION_DURATION = 300;
    /**
     * Holds the width of leftView, measured once after the first layout pass, and used as the
     * slide distance for the swap animation; it stays 0 until that pass runs.
     */
    int viewHeight;
    LinearLayout leftView, rightView;
    /**
     * Airport details taken from the airport preferences, with built-in defaults when nothing was
     * chosen yet. The full names and country names travel with a swap and are written back before
     * the airport list opens. The two country names decide the domestic or international path of a
     * search.
     */
    String airportfromcode, airportfrom_cityname, airport_fromname, airport_fromcountryname, airporttocode, airportto_cityname, airport_toname, airport_tocountryname;
    /**
     * List handed to the recent-search adapter; it is filled once in onCreateView from the
     * database, newest six entries only.
     */
    private List<RecentFlightSearch> recentFlighList;
    RecentSearchAdapter recentSearchAdapter;
    DatabaseHandler databaseHandler;
    boolean noSwap = true;
    /**
     * JSON records of the searches made through this fragment instance; the whole list is passed
     * to storeRecentSearch after each search, so it grows by one per search.
     */
    ArrayList<JSONObject> recent_search = new ArrayList<>();
    RecyclerView recent_flight_list;
    /**
     * Delay in milliseconds for the trip-mode button runnables; nothing in this class assigns it,
     * so it holds its default of 0 and the runnables run on the next pass of the main thread's
     * message queue.
     */
    private static int time_out;

    public FlightHomeFragment() {
        // Required empty public constructor
    }


    /**
     * Builds the fragment with no argument bundle; all form state is set up in onCreateView rather
     * than from arguments.
     */
    public static FlightHomeFragment newInstance() {
        FlightHomeFragment fragment = new FlightHomeFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the whole form. It looks up every view, loads saved searches and requests
     * permissions. It then seeds dates, counts and airports, writes the initial date parts and
     * class to the form state file, and attaches every click handler. The handlers share the
     * fields above and the form state file, so this must run before any of them can fire.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view below is looked up by id in this layout; a missing id leaves a null field
        // that fails only when that field is first used.
        View view = inflater.inflate(R.layout.fragment_flight_home, container, false);

        one_way = (LinearLayout) view.findViewById(R.id.one_wayLay);
        round_way = (LinearLayout) view.findViewById(R.id.round_wayLay);
        one_wayText = (TextView) view.findViewById(R.id.one_wayText);
        round_wayText = (TextView) view.findViewById(R.id.round_wayText);

        arrival_cardView = (CardView) view.findViewById(R.id.arrival_cardView);
        departure_cardView = (CardView) view.findViewById(R.id.departure_cardView);
        progressBar = (ProgressBar) view.findViewById(R.id.pbHeaderProgress);
        progress_frameLay = (FrameLayout) view.findViewById(R.id.progress_frameLay);
        adult_increment = (ImageView) view.findViewById(R.id.increment);
        adult_decrement = (ImageView) view.findViewById(R.id.decrement);
        child_increment = (ImageView) view.findViewById(R.id.increment2);
        child_decrement = (ImageView) view.findViewById(R.id.decrement2);
        infants_increment = (ImageView) view.findViewById(R.id.increment3);
        infants_decrement = (ImageView) view.findViewById(R.id.decrement3);
        adult_count = (TextView) view.findViewById(R.id.adult_count);
        child_count = (TextView) view.findViewById(R.id.child_count);
        infants_count = (TextView) view.findViewById(R.id.infants_count);
        economy_class = (LinearLayout) view.findViewById(R.id.economy_class);
        business_class = (LinearLayout) view.findViewById(R.id.business_class);
        first_class = (LinearLayout) view.findViewById(R.id.first_class);

        round_aeroplane = (ImageView) view.findViewById(R.id.round_airoplane);
        left_arrow = (ImageView) view.findViewById(R.id.left_arrow);

        search_button = (LinearLayout) view.findViewById(R.id.search_buttonLay);
        depature_date = (TextView) view.findViewById(R.id.departure_date1);
        departure_month = (TextView) view.findViewById(R.id.departure_month1);
        depature_year = (TextView) view.findViewById(R.id.departure_year1);
        arrival_date = (TextView) view.findViewById(R.id.arrival_date);
        arrival_month = (TextView) view.findViewById(R.id.arrival_month);
        arrival_year = (TextView) view.findViewById(R.id.arrival_year);

        economy_class_text = (TextView) view.findViewById(R.id.economy_class_text);
        bussiness_class_text = (TextView) view.findViewById(R.id.bussiness_class_text);
        first_class_text = (TextView) view.findViewById(R.id.first_class_text);
        airportlist_from = (LinearLayout) view.findViewById(R.id.airportlist_from);
        airportlist_to = (LinearLayout) view.findViewById(R.id.airportlist_to);
        frag_airport_fromcode = (TextView) view.findViewById(R.id.frag_airport_fromcode);
        frag_airport_fromname = (TextView) view.findViewById(R.id.frag_airport_fromname);
        frag_airport_tocode = (TextView) view.findViewById(R.id.frag_airport_tocode);
        frag_airport_toname = (TextView) view.findViewById(R.id.frag_airport_toname);

        leftView = (LinearLayout) view.findViewById(R.id.left_side_lay);
        rightView = (LinearLayout) view.findViewById(R.id.right_side_lay);

        // Economy is the default class, matching the TravellClass 2 committed further down.
        economy_cllass_condtiton = true;
        // SessionManagement is built on the application context rather than the hosting activity.
        session = new SessionManagement(FacebookSdk.getApplicationContext());
        // Three separate preference files: the form state, the airport choices and the booking
        // list.
        preferences = getActivity().getSharedPreferences(FLIGHTFRAGMENT, Context.MODE_PRIVATE);
        airportdetails_pref = getActivity().getSharedPreferences("airportdeatailspref", Context.MODE_PRIVATE);
        oneway_pref = getActivity().getSharedPreferences("BookingflightList", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor1 = airportdetails_pref.edit();
        oneway_editor = oneway_pref.edit();

        databaseHandler = new DatabaseHandler(getActivity());
        // Empties the "BookingflightList" file each time the view is created, so entries left
        // there by earlier screens are removed before a new search.
        oneway_editor.clear();
        oneway_editor.commit();
        // The form opens in one-way mode; roundtrip keeps its default false.
        onetrip = true;

        recent_flight_list = (RecyclerView) view.findViewById(R.id.recent_flight_lidt);
        recentFlighList = new ArrayList<RecentFlightSearch>();
        // The adapter gets the list filled below and this fragment as the listener that receives
        // taps on a saved search.
        recentSearchAdapter = new RecentSearchAdapter(getActivity(), recentFlighList, this);
        // Horizontal layout with reverseLayout set to true, so list position 0 is laid out at the
        // far edge instead of the start.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
        recent_flight_list.setLayoutManager(mLayoutManager);
        recent_flight_list.setItemAnimator(new DefaultItemAnimator());
        recent_flight_list.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 0));
        recent_flight_list.setAdapter(recentSearchAdapter);

        // The loop below treats the highest index of this list as the newest saved search.
        ArrayList<String> arrayList = databaseHandler.getFlightJSOn();

        try {
            // The stored entries are joined with ArrayList.toString into one array text such as
            // "[a, b]". If any entry fails to parse, the catch below only logs, and the rest of the
            // loop is skipped.
            JSONArray jsonArray = new JSONArray(arrayList.toString());
            // Show at most the six most recent searches
            for (int i=jsonArray.length()-1; i>=Math.max(0, jsonArray.length()-6); --i) {
                // The keys read below mirror the JSON built by the search button. getString also
                // accepts the counts that were stored as numbers, turning them into text, while
                // the flags need getBoolean and the class code needs getInt.
                Log.e("jsonobject", String.valueOf(jsonArray.getJSONObject(i)));
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RecentFlightSearch recentFlightSearch = new RecentFlightSearch();
                recentFlightSearch.setDeparture_flight_code(jsonObject.getString("airportfromcode"));
                recentFlightSearch.setArrival_flight_code(jsonObject.getString("airporttocode"));
                recentFlightSearch.setDeparture_flight_name(jsonObject.getString("airportfromname"));
                recentFlightSearch.setArrival_flight_name(jsonObject.getString("airporttoname"));
                String depture_date = jsonObject.getString("depature_date");
                String departure_month1 = jsonObject.getString("departure_monthWord");
                String departure_month = jsonObject.getString("departure_month");
                String departure_year = jsonObject.getString("depature_year");
                String arrival_date = jsonObject.getString("arrival_date");
                String arrival_month1 = jsonObject.getString("arrival_monthWord");
                String arrival_month = jsonObject.getString("arrival_month");
                String arrival_year = jsonObject.getString("arrival_year");
                String adult = jsonObject.getString("noofadult");
                String child = jsonObject.getString("noofchild");
                String infants = jsonObject.getString("noofinfants");
                String fromcountryname = jsonObject.getString("airportfromcountryname");
                String tocountryname = jsonObject.getString("airporttocountryname");
                Boolean roundtrip = jsonObject.getBoolean("roundtrip");
                Boolean onetrip = jsonObject.getBoolean("onetrip");
                String depature_date1 = jsonObject.getString("depature_date1");
                Boolean economy_class = jsonObject.getBoolean("economy_class");
                Boolean bussiness_class = jsonObject.getBoolean("bussiness_class");
                Boolean first_class = jsonObject.getBoolean("first_class");
                int TravellClass = jsonObject.getInt("TravellClass");

                recentFlightSearch.setRoundtrip(roundtrip);
                recentFlightSearch.setOnetrip(onetrip);
                recentFlightSearch.setDepature_date1(depature_date1);
                recentFlightSearch.setEconomy_cllass_condtiton(economy_class);
                recentFlightSearch.setBussiness_class_condtiton(bussiness_class);
                recentFlightSearch.setFirst_cllass_condtiton(first_class);
                // The class code is kept as text in the model and parsed back to an int when the
                // search is replayed.
                recentFlightSearch.setTravellClass(String.valueOf(TravellClass));
                recentFlightSearch.setDeparture_date(depture_date);
                recentFlightSearch.setDeparture_month(departure_month);
                recentFlightSearch.setDeparture_year(departure_year);
                recentFlightSearch.setArrival_date(arrival_date);
                recentFlightSearch.setArrival_month(arrival_month);
                recentFlightSearch.setArrival_year(arrival_year);
                recentFlightSearch.setAdult(adult);
                recentFlightSearch.setChild(child);
                recentFlightSearch.setInfants(infants);
                recentFlightSearch.setCountryfromname(fromcountryname);
                recentFlightSearch.setCountrytoname(tocountryname);
                // Card labels take the form "<month word>, <day> <year>", built from the stored
                // month word, day and year text.
                recentFlightSearch.setArrival_day(arrival_month1 + ", " + arrival_date + " " + arrival_year);
                recentFlightSearch.setDeparture_day(departure_month1 + ", " + depture_date + " " + departure_year);

                recentFlighList.add(recentFlightSearch);
                Log.e("recentFlighList", String.valueOf(recentFlighList));
            }
            // With eight stored entries, the loop visits indices 7 down to 2 and adds them newest
            // first; reversing gives 2 through 7, oldest first, as the adapter's order.
            Collections.reverse(recentFlighList);
            Log.e("recentFlighList1", String.valueOf(recentFlighList));

            // One full refresh after all entries are added and reordered.
            recentSearchAdapter.notifyDataSetChanged();
        } catch (Exception e){
            Log.e("exception", String.valueOf(e));
        }

        // On each view creation, the four permissions are requested if any one of them is not yet
        // granted.
        if (!checkPermission()) {

            runtimePermission();
        }

        // Measures leftView only after layout, when its width is known; if the observer is not
        // alive, viewHeight stays 0 and the swap slides move zero distance.
        ViewTreeObserver vto = leftView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the measurement run once, not on every
                    // later layout pass.
                    leftView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    viewHeight = leftView.getWidth();
                    leftView.getLayoutParams();
                }
            });
        }
        // The swap arrow is visible only in one-way mode, since the round-trip handlers hide it.
        // The codes and city labels swap through their text; the full names and countries swap
        // through the fields.
        left_arrow.setOnClickListener(v -> {

            // All four labels are read before any of them is overwritten; reading after the first
            // setText would copy the same airport into both slots. The airport and country names
            // stored by the search are swapped with the labels.
            String swapName = airport_fromname; airport_fromname = airport_toname; airport_toname = swapName;
            swapName = airport_fromcountryname; airport_fromcountryname = airport_tocountryname; airport_tocountryname = swapName;
            // Captures the destination label text for the origin side and the origin label text
            // for the destination side.
            String up_fromcode = frag_airport_tocode.getText().toString().trim();
            String up_fromname = frag_airport_toname.getText().toString().trim();
            String down_tocode = frag_airport_fromcode.getText().toString().trim();
            String down_toname = frag_airport_fromname.getText().toString().trim();

            // Each side slides the width of leftView toward the other side.
            TranslateAnimation slideDown = new TranslateAnimation(0, viewHeight, 0, 0);
            slideDown.setDuration(ANIMATION_DURATION);
            slideDown.setFillAfter(true);
            leftView.startAnimation(slideDown);

            leftView.bringToFront();

            // The origin labels now show what the destination labels held before the tap.
            frag_airport_fromcode.setText(up_fromcode);
            frag_airport_fromname.setText(up_fromname);


            TranslateAnimation slideUp = new TranslateAnimation(0, -viewHeight, 0, 0);
            slideUp.setDuration(ANIMATION_DURATION);
            slideUp.setFillAfter(true);
            rightView.startAnimation(slideUp);

            rightView.bringToFront();

            // The destination labels take the old origin text, completing the swap.
            frag_airport_tocode.setText(down_tocode);
            frag_airport_toname.setText(down_toname);

            noSwap = false;

            // startAnimation on a view that already has one replaces it. The slides that play out
            // are this pair: each side starts offset by the width and moves back to its own place.
            TranslateAnimation slideUp1 = new TranslateAnimation(viewHeight, 0, 0, 0);
            slideUp1.setDuration(ANIMATION_DURATION);
            slideUp1.setFillAfter(true);
            leftView.startAnimation(slideUp1);

            leftView.bringToFront();

            TranslateAnimation slideDown1 = new TranslateAnimation(-viewHeight, 0, 0, 0);
            slideDown1.setDuration(ANIMATION_DURATION);
            slideDown1.setFillAfter(true);
            rightView.startAnimation(slideDown1);

            rightView.bringToFront();
        });

//Set Current Date and Time
        final Calendar c = Calendar.getInstance();
        // Today's date, with MONTH 0-based, seeds the departure labels and the departure picker.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // The count labels must hold integer text in the layout, or parseInt throws here while the
        // view is being built.
        int adultCount = Integer.parseInt(adult_count.getText().toString());
        int childCount = Integer.parseInt(child_count.getText().toString());
        int infantsCount = Integer.parseInt(infants_count.getText().toString());
        this.adult = adultCount;
        this.child = childCount;
        this.infants = infantsCount;

        long date = System.currentTimeMillis();

        // "MMM" gives the abbreviated month word in the default locale; the return picker later
        // parses that same word back into a month.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        String month_name = sdf.format(date);

        depature_date.setText(String.valueOf(day));
        departure_month.setText(month_name);
        depature_year.setText(String.valueOf(year));
        // Adding one day rolls across month and year ends. From the last day of a month, the
        // return labels show day 1 of the next month, and the month and year below come from the
        // rolled calendar.
        c.add(Calendar.DATE, 1);
        arrival_date.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        arrival_month.setText(sdf.format(c.getTime()));
        arrival_year.setText(String.valueOf(c.get(Calendar.YEAR)));
        // The return card is shown flat because the form opens in one-way mode.
        arrival_cardView.setCardElevation(0);

        // Date parts are stored as ints with a 1-based month. For example, Calendar month index 0
        // is stored as 1, and the return picker subtracts 1 again.
        editor.putInt("departureDate", Integer.parseInt(depature_date.getText().toString()));
        editor.putInt("departureMonth", month + 1);
        editor.putInt("departureYear", Integer.parseInt(depature_year.getText().toString()));
        editor.putInt("arrivalDate", Integer.parseInt(arrival_date.getText().toString()));
        // Read from the calendar already moved forward one day, so a return date in the next month
        // stores that month.
        editor.putInt("arrivalMonth", c.get(Calendar.MONTH) + 1);
        editor.putInt("arrivalYear", Integer.parseInt(arrival_year.getText().toString()));
        // Class code 2 stands for the economy default; the class buttons write 2, 4 or 6.
        editor.putInt("TravellClass", 2);
        editor.commit();

        // Defaults apply when the airport file has no entry for a key; codes and city names fill
        // the labels, while full names and countries go to the fields.
        airportfromcode = airportdetails_pref.getString("airportcode", "BLR");
        airportfrom_cityname = airportdetails_pref.getString("airportcityname", "Bangalore");
        airport_fromname = airportdetails_pref.getString("airportname", "Bangalore");
        airporttocode = airportdetails_pref.getString("airportcode1", "DEL");
        airportto_cityname = airportdetails_pref.getString("airportcityname1", "Delhi");
        airport_toname = airportdetails_pref.getString("airportname1", "Indira Gandhi Airport");
        airport_tocountryname = airportdetails_pref.getString("airportcountryname1", "INDIA");
        airport_fromcountryname = airportdetails_pref.getString("airportcountryname", "INDIA");
        Boolean getairportstatus = airportdetails_pref.getBoolean("airportstatus", false);
        Boolean getairportlist_from = airportdetails_pref.getBoolean("airportlist_from", false);
        Boolean getairportlist_to = airportdetails_pref.getBoolean("airportlist_to", false);
        // Every branch sets the same four labels. When airportstatus is true but neither side flag
        // is set, the labels keep the text from the layout.
        if (getairportstatus) {
            if (getairportlist_from) {
                frag_airport_fromcode.setText(airportfromcode);
                frag_airport_fromname.setText(airportfrom_cityname);
                frag_airport_tocode.setText(airporttocode);
                frag_airport_toname.setText(airportto_cityname);
            } else if (getairportlist_to) {
                frag_airport_fromcode.setText(airportfromcode);
                frag_airport_fromname.setText(airportfrom_cityname);
                frag_airport_tocode.setText(airporttocode);
                frag_airport_toname.setText(airportto_cityname);
            }
        } else {
            frag_airport_fromcode.setText(airportfromcode);
            frag_airport_fromname.setText(airportfrom_cityname);
            frag_airport_tocode.setText(airporttocode);
            frag_airport_toname.setText(airportto_cityname);
        }

//Navigate to AirportList
        airportlist_from.setOnClickListener(v -> {
            // Before opening the airport list, records which side is being chosen
            // ("airportlist_from1") and the caller page value.
            Intent i = new Intent(getActivity(), AirportList.class);
            editor1.putString("airportlist_status", "airportlist_from1");
            // The pick comes back to a form that reads both sides from this file, so the side that
            // is not picked is kept as shown here.
            editor1.putString("airportcode1", frag_airport_tocode.getText().toString());
            editor1.putString("airportcityname1", frag_airport_toname.getText().toString());
            editor1.putString("airportname1", airport_toname);
            editor1.putString("airportcountryname1", airport_tocountryname);
            editor1.putString("airportlist_page", "notModifyFlighSearch");
            editor1.commit();
            startActivity(i);
        });
        airportlist_to.setOnClickListener(v -> {
            // Mirror of the origin handler: marks the destination side ("airportlist_to1") and
            // saves the current origin under the unsuffixed keys so it survives the trip to the
            // airport list.
            Intent i = new Intent(getActivity(), AirportList.class);
            editor1.putString("airportlist_status", "airportlist_to1");
            editor1.putString("airportcode", frag_airport_fromcode.getText().toString());
            editor1.putString("airportcityname", frag_airport_fromname.getText().toString());
            editor1.putString("airportname", airport_fromname);
            editor1.putString("airportcountryname", airport_fromcountryname);
            editor1.putString("airportlist_page", "notModifyFlighSearch");
            editor1.commit();
            startActivity(i);
        });


//CardView OnClickListeners
        departure_cardView.setOnClickListener(v -> {

            // Both branches open the same departure picker, which writes the departure keys and
            // departure_date1 and resets the return labels to the following day.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                datePickerDialogAPI17(depature_date, departure_month, depature_year, "departureDate", "departureMonth", "departureYear", "departure_date1", "OnewayTrip");

            } else {
                datePickerDialogAPI17(depature_date, departure_month, depature_year, "departureDate", "departureMonth", "departureYear", "departure_date1", "OnewayTrip");

            }
        });

        arrival_cardView.setOnClickListener(v -> {
            // Tapping the return card switches to round-trip mode at once, without the posted
            // delay used by the mode buttons, and then opens the return picker.
            onetrip = false;
            roundtrip = true;
            round_way.setBackgroundResource(R.drawable.rounded_border_edittext);
            round_wayText.setTextColor(getResources().getColor(R.color.colorPrimary));
            one_way.setBackgroundResource(0);
            one_wayText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            arrival_cardView.setEnabled(true);
            round_aeroplane.setVisibility(View.VISIBLE);
            left_arrow.setVisibility(View.GONE);
            final Calendar c12 = Calendar.getInstance();
            year = c12.get(Calendar.YEAR);
            month = c12.get(Calendar.MONTH);
            day = c12.get(Calendar.DAY_OF_MONTH);

            c12.set(year, month, day + 1);
            c12.add(day + 1, 0);

            // Both branches open the same return picker with the arrival keys and "ReturnDate"; on
            // Lollipop and later the round-trip tab and return card are also raised.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                datePickerDialogAPI17(arrival_date, arrival_month, arrival_year, "arrivalDate", "arrivalMonth", "arrivalYear", "ReturnDate", "ReturnTrip");

            } else {
                round_way.setElevation(10);
                arrival_cardView.setCardElevation(17);
                arrival_cardView.setElevation(17);

                datePickerDialogAPI17(arrival_date, arrival_month, arrival_year, "arrivalDate", "arrivalMonth", "arrivalYear", "ReturnDate", "ReturnTrip");
            }


        });

        one_way.setOnClickListener(v -> {
            // Runs after time_out milliseconds, so the mode flags change only when the posted
            // runnable runs, not during the click itself.
            new Handler().postDelayed(() -> {
                onetrip = true;
                roundtrip = false;
                one_way.setBackgroundResource(R.drawable.rounded_border_edittext);
                one_wayText.setTextColor(getResources().getColor(R.color.buttonColor));
                one_wayText.setTypeface(Typeface.DEFAULT_BOLD);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    round_way.setElevation(0);
                    one_way.setElevation(14);
                    arrival_cardView.setCardElevation(0);
                    arrival_cardView.setElevation(0);
                }
                round_way.setBackgroundResource(0);
                round_wayText.setTextColor(getResources().getColor(R.color.buttonColor));

                round_wayText.setTypeface(Typeface.DEFAULT_BOLD);
                // With the return card disabled its listener no longer fires, so in one-way mode
                // round trip comes back only through the round-trip button.
                arrival_cardView.setEnabled(false);
                round_aeroplane.setVisibility(View.GONE);
                // The swap arrow shows in one-way mode and the round-trip plane icon hides, the
                // reverse of the round-trip handler.
                left_arrow.setVisibility(View.VISIBLE);


            }, time_out);
        });
        round_way.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onClick(View view) {

                // Same posted pattern as the one-way button: flags and styling change when the
                // runnable runs after time_out.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onetrip = false;
                        roundtrip = true;
                        round_way.setBackgroundResource(R.drawable.rounded_border_edittext);
                        round_wayText.setTextColor(getResources().getColor(R.color.buttonColor));
                        round_wayText.setTypeface(Typeface.DEFAULT_BOLD);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            round_way.setElevation(10);
                            one_wayText.setElevation(0);
                            arrival_cardView.setElevation(17);
                            arrival_cardView.setCardElevation(17);

                        }
                        one_way.setBackgroundResource(0);
                        one_wayText.setTextColor(getResources().getColor(R.color.buttonColor));
                        one_wayText.setTypeface(Typeface.DEFAULT_BOLD);
                        // Re-enables the return card that the one-way handler disabled, so the
                        // return date can be picked again.
                        arrival_cardView.setEnabled(true);
                        round_aeroplane.setVisibility(View.VISIBLE);
                        left_arrow.setVisibility(View.GONE);

                    }
                }, time_out);
            }

        });

//No. of Adults,child and Infants Increment and Decrement

        adult_increment.setOnClickListener(v -> {
            // At the cap of 7 adults a tap does nothing and shows no message.
            if (adult < 7) {
                adult = adult + 1;
                adult_count.setText(String.valueOf(adult));
            }

        });
        adult_decrement.setOnClickListener(v -> {

            // The minimum is one adult; a tap at 1 shows a toast and leaves the count unchanged.
            if (adult <= 1) {
                Toast.makeText(getActivity(), "One adult passenger is required", Toast.LENGTH_SHORT).show();

            } else {
                adult = adult - 1;
                adult_count.setText(String.valueOf(adult));
            }
        });
        child_increment.setOnClickListener(v -> {
            // Children are capped at 5; taps at the cap are ignored.
            if (child < 5) {
                child = child + 1;
                child_count.setText(String.valueOf(child));
            }

        });
        child_decrement.setOnClickListener(v -> {

            // At zero children a tap shows "Invalid Selection" instead of going negative.
            if (child <= 0) {
                Toast.makeText(getActivity(), "Invalid Selection", Toast.LENGTH_SHORT).show();

            } else {
                child = child - 1;
                child_count.setText(String.valueOf(child));
            }

        });
        infants_increment.setOnClickListener(v -> {

            // Infants are capped at 5, the same as children.
            if (infants < 5) {
                infants = infants + 1;
                infants_count.setText(String.valueOf(infants));
            }

        });
        infants_decrement.setOnClickListener(v -> {

            // At zero infants a tap shows "Invalid Selection" and leaves the count at 0.
            if (infants <= 0) {
                Toast.makeText(getActivity(), "Invalid Selection", Toast.LENGTH_SHORT).show();

            } else {
                infants = infants - 1;
                infants_count.setText(String.valueOf(infants));
            }

        });
        economy_class.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the tapped class gets the lift-on-touch animator before it
                // is restyled.
                StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(getActivity(), R.animator.lift_on_touch);
                economy_class.setStateListAnimator(stateListAnimator);
            }

            // Exactly one class flag ends up true after any class button, which the search handler
            // depends on.
            economy_cllass_condtiton = true;
            bussiness_class_condtiton = false;
            first_cllass_condtiton = false;
            economy_class.setBackgroundResource(R.drawable.activated_simple_border);
            business_class.setBackgroundResource(R.drawable.class_border);
            first_class.setBackgroundResource(R.drawable.simple_border_right);
            economy_class_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            bussiness_class_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            first_class_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                economy_class.setElevation(10);
                business_class.setElevation(0);
                first_class.setElevation(0);
            }
            economy_class.setFitsSystemWindows(true);
            business_class.setFitsSystemWindows(false);
            first_class.setFitsSystemWindows(false);

            // Committed at once so the search handler, which reads TravellClass from the
            // preferences, sees the new class.
            editor.putInt("TravellClass", 2);
            editor.commit();
        });

        first_class.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(getActivity(), R.animator.lift_on_touch);
                first_class.setStateListAnimator(stateListAnimator);
            }
            economy_cllass_condtiton = false;
            bussiness_class_condtiton = false;
            first_cllass_condtiton = true;
            first_class.setBackgroundResource(R.drawable.activated_simple_border);
            business_class.setBackgroundResource(R.drawable.class_border);
            economy_class.setBackgroundResource(R.drawable.simple_border);
            first_class_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            bussiness_class_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            economy_class_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                first_class.setElevation(10);
                business_class.setElevation(0);
                economy_class.setElevation(0);
            }
            first_class.setFitsSystemWindows(true);
            business_class.setFitsSystemWindows(false);
            economy_class.setFitsSystemWindows(false);

            // Code 6 is written for first class.
            editor.putInt("TravellClass", 6);
            editor.commit();
        });
        business_class.setOnClickListener(v -> {

            // Business class has no lift animator, unlike the other two buttons, but clears the
            // other flags the same way.
            economy_cllass_condtiton = false;
            bussiness_class_condtiton = true;
            first_cllass_condtiton = false;

            business_class.setBackgroundResource(R.drawable.activited_class_border);
            economy_class.setBackgroundResource(R.drawable.simple_border);
            first_class.setBackgroundResource(R.drawable.simple_border_right);
            bussiness_class_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            economy_class_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            first_class_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                economy_class.setElevation(0);
                first_class.setElevation(0);
                business_class.setElevation(10);
            }
            economy_class.setFitsSystemWindows(false);
            first_class.setFitsSystemWindows(false);
            business_class.setFitsSystemWindows(true);

            // Code 4 is written for business class.
            editor.putInt("TravellClass", 4);
            editor.commit();
        });


        search_button.setOnClickListener(v -> {
            // getActiveNetworkInfo returns null when no network is active; that case and a network
            // that is not connected both lead to the no-internet dialog.
            ConnectivityManager connMgr = (ConnectivityManager) getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {

                if (!economy_cllass_condtiton && !bussiness_class_condtiton && !first_cllass_condtiton) {
                    Toast.makeText(getActivity(), "Please select one class", Toast.LENGTH_SHORT).show();

                } else {

                    // The departure day comes from the label as an int. It is sent as the
                    // depature_date extra on round trips and saved as depature_date1 in the search
                    // record.
                    day = Integer.parseInt(depature_date.getText().toString());
                    // The round-trip flag is checked before the one-way flag. If neither is set,
                    // no activity starts, but the search is still recorded below. The countries
                    // are kept beside the searched airports for the Modify screen.
                    editor.putString("airportcountryname", airport_fromcountryname);
                    editor.putString("airportcountryname1", airport_tocountryname);
                    if (roundtrip) {
                        Log.e("country", airport_tocountryname + airport_fromcountryname);
                        // Domestic means both country names equal "INDIA" ignoring case. For
                        // example, an origin of "india" and a destination of "INDIA" go to
                        // RoundTripActivty, and any other pair goes to InternationalRoundTrip.
                        if (airport_fromcountryname.equalsIgnoreCase("INDIA") && airport_tocountryname.equalsIgnoreCase("INDIA")) {
                            Log.e("country1", airport_tocountryname + airport_fromcountryname);
                            Intent intent = new Intent(getActivity(), RoundTripActivty.class);
                            intent.putExtra("roundtrip", roundtrip);
                            intent.putExtra("onetrip", onetrip);
                            // Counts travel as strings in the extras but are stored as ints in the
                            // preferences just below.
                            intent.putExtra("noofadult", String.valueOf(adult));
                            intent.putExtra("noofchild", String.valueOf(child));
                            intent.putExtra("noofinfants", String.valueOf(infants));
                            intent.putExtra("depature_date", day);
                            intent.putExtra("economy_class", economy_cllass_condtiton);
                            intent.putExtra("bussiness_class", bussiness_class_condtiton);
                            intent.putExtra("first_class", first_cllass_condtiton);
                            intent.putExtra("airportfromcode", frag_airport_fromcode.getText().toString());
                            intent.putExtra("airporttocode", frag_airport_tocode.getText().toString());
                            intent.putExtra("airportfromname", frag_airport_fromname.getText().toString());
                            intent.putExtra("airporttoname", frag_airport_toname.getText().toString());


                            // Counts, codes, labels and full airport names are saved before the
                            // activity starts, so they are already committed when it opens.
                            editor.putInt("noofadult", adult);
                            editor.putInt("noofchild", child);
                            editor.putInt("noofinfants", infants);
                            editor.putString("airportfromcode", frag_airport_fromcode.getText().toString());
                            editor.putString("airporttocode", frag_airport_tocode.getText().toString());
                            editor.putString("airportfromname", frag_airport_fromname.getText().toString());
                            editor.putString("airporttoname", frag_airport_toname.getText().toString());
                            editor.putString("DepartAirport", airport_fromname);
                            editor.putString("ArriveAirport", airport_toname);
                            // TravelType comes from string resources, domestic here and
                            // international in the other branch.
                            editor.putString("TravelType", getString(R.string.domestic));
                            editor.commit();

                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(getActivity(), InternationalRoundTrip.class);
                            intent.putExtra("roundtrip", roundtrip);
                            intent.putExtra("onetrip", onetrip);
                            intent.putExtra("noofadult", String.valueOf(adult));
                            intent.putExtra("noofchild", String.valueOf(child));
                            intent.putExtra("noofinfants", String.valueOf(infants));
                            intent.putExtra("depature_date", day);
                            intent.putExtra("economy_class", economy_cllass_condtiton);
                            intent.putExtra("bussiness_class", bussiness_class_condtiton);
                            intent.putExtra("first_class", first_cllass_condtiton);
                            intent.putExtra("airportfromcode", frag_airport_fromcode.getText().toString());
                            intent.putExtra("airporttocode", frag_airport_tocode.getText().toString());
                            intent.putExtra("airportfromname", frag_airport_fromname.getText().toString());
                            intent.putExtra("airporttoname", frag_airport_toname.getText().toString());


                            editor.putInt("noofadult", adult);
                            editor.putInt("noofchild", child);
                            editor.putInt("noofinfants", infants);
                            editor.putString("airportfromcode", frag_airport_fromcode.getText().toString());
                            editor.putString("airporttocode", frag_airport_tocode.getText().toString());
                            editor.putString("airportfromname", frag_airport_fromname.getText().toString());
                            editor.putString("airporttoname", frag_airport_toname.getText().toString());
                            editor.putString("DepartAirport", airport_fromname);
                            editor.putString("ArriveAirport", airport_toname);
                            editor.putString("TravelType", getString(R.string.international));
                            editor.commit();
                            startActivity(intent);
                        }

                    } else if (onetrip) {
                        if (airport_fromcountryname.equalsIgnoreCase("INDIA") && airport_tocountryname.equalsIgnoreCase("INDIA")) {
                            // A one-way search picks TravelType with the same "INDIA" test but
                            // starts the same one-way activity either way.
                            editor.putString("TravelType", getString(R.string.domestic));
                        } else {
                            editor.putString("TravelType", getString(R.string.international));
                        }
                        Intent intent = new Intent(getActivity(), OneWayActivty.class);
                        intent.putExtra("roundtrip", roundtrip);
                        intent.putExtra("onetrip", onetrip);
                        intent.putExtra("noofadult", String.valueOf(adult));
                        intent.putExtra("noofchild", String.valueOf(child));
                        intent.putExtra("noofinfants", String.valueOf(infants));
                        intent.putExtra("economy_class", economy_cllass_condtiton);
                        intent.putExtra("bussiness_class", bussiness_class_condtiton);
                        intent.putExtra("first_class", first_cllass_condtiton);
                        intent.putExtra("airportfromcode", frag_airport_fromcode.getText().toString());
                        intent.putExtra("airporttocode", frag_airport_tocode.getText().toString());
                        intent.putExtra("airportfromname", frag_airport_fromname.getText().toString());
                        intent.putExtra("airporttoname", frag_airport_toname.getText().toString());


                        editor.putInt("noofadult", adult);
                        editor.putInt("noofchild", child);
                        editor.putInt("noofinfants", infants);
                        editor.putString("airportfromcode", frag_airport_fromcode.getText().toString());
                        editor.putString("airporttocode", frag_airport_tocode.getText().toString());
                        editor.putString("airportfromname", frag_airport_fromname.getText().toString());
                        editor.putString("airporttoname", frag_airport_toname.getText().toString());
                        editor.putString("DepartAirport", airport_fromname);
                        editor.putString("ArriveAirport", airport_toname);
                        // Only the one-way path stores the departure day as a string under
                        // depature_date.
                        editor.putString("depature_date", String.valueOf(day));
                        editor.commit();
                        startActivity(intent);
                    }
                    try {
                        // The keys here must match the ones read when onCreateView loads saved
                        // searches. Month words come from the labels, and month numbers from the
                        // 1-based preference values.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("airportfromcode", frag_airport_fromcode.getText().toString());
                        jsonObject.put("airporttocode", frag_airport_tocode.getText().toString());
                        jsonObject.put("airportfromname", frag_airport_fromname.getText().toString());
                        jsonObject.put("airporttoname", frag_airport_toname.getText().toString());
                        jsonObject.put("depature_date", depature_date.getText().toString());
                        jsonObject.put("departure_monthWord", departure_month.getText().toString());
                        jsonObject.put("departure_month", preferences.getInt("departureMonth", 0));
                        jsonObject.put("depature_year", depature_year.getText().toString());
                        jsonObject.put("arrival_date", arrival_date.getText().toString());
                        jsonObject.put("arrival_monthWord", arrival_month.getText().toString());
                        jsonObject.put("arrival_month", preferences.getInt("arrivalMonth", 0));
                        jsonObject.put("arrival_year", arrival_year.getText().toString());
                        // Counts are stored as numbers; loading reads them back as text with
                        // getString.
                        jsonObject.put("noofadult", adult);
                        jsonObject.put("noofchild", child);
                        jsonObject.put("noofinfants", infants);
                        jsonObject.put("airportfromcountryname", airport_fromcountryname);
                        jsonObject.put("airporttocountryname", airport_tocountryname);
                        jsonObject.put("roundtrip", roundtrip);
                        jsonObject.put("onetrip", onetrip);
                        // depature_date1 holds the integer day parsed from the departure label.
                        jsonObject.put("depature_date1", day);
                        jsonObject.put("economy_class", economy_cllass_condtiton);
                        jsonObject.put("bussiness_class", bussiness_class_condtiton);
                        jsonObject.put("first_class", first_cllass_condtiton);
                        // The class code is read back from the preferences, with 0 if the key is
                        // missing.
                        jsonObject.put("TravellClass", preferences.getInt("TravellClass", 0));

                        session.getRecentSearch();
                        // recent_search keeps every record made by this fragment instance, and the
                        // whole list is handed to storeRecentSearch below.
                        recent_search.add(jsonObject);

                        // A return value of 1 is logged as success and anything else as failure;
                        // the search still proceeds either way.
                        long response = databaseHandler.addFlightJSON(jsonObject);
                        if (response == 1) {
                            Log.e("dbResponse", "Success");

                        } else {
                            Log.e("dbResponse", "UnSuccess");

                        }

                        // The on-screen recent list is filled only in onCreateView, so this new
                        // record shows up the next time the view is created.
                        session.storeRecentSearch(recent_search);
                    } catch (Exception e) {
                    }

                }
            } else {

                // The no-internet dialog reuses the inflater given to onCreateView; its go-back
                // button only dismisses it.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MaterialDialogSheet);
                LayoutInflater inflater1 = inflater;
                View dialogView = inflater1.inflate(R.layout.no_internet_layout, null);
                builder.setView(dialogView);
                Button goback = (Button) dialogView.findViewById(R.id.goback);

                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                goback.setOnClickListener(v1 -> {
                    alertDialog.dismiss();
                });
            }
            session.getRecentSearch();
            Log.e("recentSearch", String.valueOf(arrayList));
        });

        return view;
    }

    /**
     * Forwards a Uri to the host activity when one is attached, and does nothing after onDetach
     * has cleared the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Clears the host reference, so onButtonPressed becomes a no-op once the fragment is
        // detached.
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRecentFlightSelected(RecentFlightSearch recentFlightSearch) {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {

            // This check reads the form's current class flags, not the flags stored in the tapped
            // record.
            if (!economy_cllass_condtiton && !bussiness_class_condtiton && !first_cllass_condtiton) {
                Toast.makeText(getActivity(), "Please select one class", Toast.LENGTH_SHORT).show();

            } else {

                // Country names from the record are staged in the editor and committed with the
                // rest in the chosen branch.
                editor.putString("airportcountryname", recentFlightSearch.getCountryfromname());
                editor.putString("airportcountryname1", recentFlightSearch.getCountrytoname());
                if (recentFlightSearch.getRoundtrip()) {
                    Log.e("country", recentFlightSearch.getCountrytoname() + recentFlightSearch.getCountryfromname());
                    if (recentFlightSearch.getCountryfromname().equalsIgnoreCase("INDIA") && recentFlightSearch.getCountrytoname().equalsIgnoreCase("INDIA")) {
                        Log.e("country1", airport_tocountryname + airport_fromcountryname);
                        Intent intent = new Intent(getActivity(), RoundTripActivty.class);
                        intent.putExtra("roundtrip", recentFlightSearch.getRoundtrip());
                        intent.putExtra("onetrip", recentFlightSearch.getOnetrip());
                        // Counts are passed as the text stored in the record.
                        intent.putExtra("noofadult", recentFlightSearch.getAdult());
                        intent.putExtra("noofchild", recentFlightSearch.getChild());
                        intent.putExtra("noofinfants", recentFlightSearch.getInfants());
                        intent.putExtra("depature_date", recentFlightSearch.getDepature_date1());
                        intent.putExtra("economy_class", recentFlightSearch.getEconomy_cllass_condtiton());
                        intent.putExtra("bussiness_class", recentFlightSearch.getBussiness_class_condtiton());
                        intent.putExtra("first_class", recentFlightSearch.getFirst_cllass_condtiton());
                        intent.putExtra("airportfromcode", recentFlightSearch.getDeparture_flight_code());
                        intent.putExtra("airporttocode", recentFlightSearch.getArrival_flight_code());
                        intent.putExtra("airportfromname", recentFlightSearch.getDeparture_flight_name());
                        intent.putExtra("airporttoname", recentFlightSearch.getArrival_flight_name());


                        // Counts and date parts are parsed with Integer.parseInt; a record holding
                        // non-numeric text throws NumberFormatException here, since nothing in
                        // this method catches it.
                        editor.putInt("noofadult", Integer.parseInt(recentFlightSearch.getAdult()));
                        editor.putInt("noofchild", Integer.parseInt(recentFlightSearch.getChild()));
                        editor.putInt("noofinfants", Integer.parseInt(recentFlightSearch.getInfants()));
                        editor.putString("airportfromcode", recentFlightSearch.getDeparture_flight_code());
                        editor.putString("airporttocode", recentFlightSearch.getArrival_flight_code());
                        editor.putString("airportfromname", recentFlightSearch.getDeparture_flight_name());
                        editor.putString("airporttoname", recentFlightSearch.getArrival_flight_name());
                        // Writing the record's date parts replaces the dates the form committed,
                        // so the stored dates, not the dates on screen, are in the preferences
                        // when the activity starts.
                        editor.putInt("departureDate", Integer.parseInt(recentFlightSearch.getDeparture_date()));
                        editor.putInt("departureMonth",Integer.parseInt(recentFlightSearch.getDeparture_month()));
                        editor.putInt("departureYear", Integer.parseInt(recentFlightSearch.getDeparture_year()));
                        editor.putInt("arrivalDate", Integer.parseInt(recentFlightSearch.getArrival_date()));
                        editor.putInt("arrivalMonth", Integer.parseInt(recentFlightSearch.getArrival_month()));
                        editor.putInt("arrivalYear", Integer.parseInt(recentFlightSearch.getArrival_year()));
                        editor.putInt("TravellClass", Integer.parseInt(recentFlightSearch.getTravellClass()));
                        editor.putString("TravelType", getString(R.string.domestic));
                        editor.commit();

                        startActivity(intent);

                    } else {
                        // The international round trip gets the same extras and preference writes
                        // as the domestic one, apart from TravelType.
                        Intent intent = new Intent(getActivity(), InternationalRoundTrip.class);
                        intent.putExtra("roundtrip", recentFlightSearch.getRoundtrip());
                        intent.putExtra("onetrip", recentFlightSearch.getOnetrip());
                        intent.putExtra("noofadult", recentFlightSearch.getAdult());
                        intent.putExtra("noofchild", recentFlightSearch.getChild());
                        intent.putExtra("noofinfants", recentFlightSearch.getInfants());
                        intent.putExtra("depature_date", recentFlightSearch.getDepature_date1());
                        intent.putExtra("economy_class", recentFlightSearch.getEconomy_cllass_condtiton());
                        intent.putExtra("bussiness_class", recentFlightSearch.getBussiness_class_condtiton());
                        intent.putExtra("first_class", recentFlightSearch.getFirst_cllass_condtiton());
                        intent.putExtra("airportfromcode", recentFlightSearch.getDeparture_flight_code());
                        intent.putExtra("airporttocode", recentFlightSearch.getArrival_flight_code());
                        intent.putExtra("airportfromname", recentFlightSearch.getDeparture_flight_name());
                        intent.putExtra("airporttoname", recentFlightSearch.getArrival_flight_name());


                        editor.putInt("noofadult", Integer.parseInt(recentFlightSearch.getAdult()));
                        editor.putInt("noofchild", Integer.parseInt(recentFlightSearch.getChild()));
                        editor.putInt("noofinfants", Integer.parseInt(recentFlightSearch.getInfants()));
                        editor.putString("airportfromcode", recentFlightSearch.getDeparture_flight_code());
                        editor.putString("airporttocode", recentFlightSearch.getArrival_flight_code());
                        editor.putString("airportfromname", recentFlightSearch.getDeparture_flight_name());
                        editor.putString("airporttoname", recentFlightSearch.getArrival_flight_name());
                        editor.putString("TravelType", getString(R.string.international));
                        editor.putInt("departureDate", Integer.parseInt(recentFlightSearch.getDeparture_date()));
                        editor.putInt("departureMonth",Integer.parseInt(recentFlightSearch.getDeparture_month()));
                        editor.putInt("departureYear", Integer.parseInt(recentFlightSearch.getDeparture_year()));
                        editor.putInt("arrivalDate", Integer.parseInt(recentFlightSearch.getArrival_date()));
                        editor.putInt("arrivalMonth", Integer.parseInt(recentFlightSearch.getArrival_month()));
                        editor.putInt("arrivalYear", Integer.parseInt(recentFlightSearch.getArrival_year()));
                        editor.putInt("TravellClass", Integer.parseInt(recentFlightSearch.getTravellClass()));
                        editor.commit();
                        startActivity(intent);
                    }

                } else if (recentFlightSearch.getOnetrip()) {
                    // One-way replay chooses TravelType with the same "INDIA" test and then always
                    // starts the one-way activity.
                    if (recentFlightSearch.getCountryfromname().equalsIgnoreCase("INDIA") && recentFlightSearch.getCountrytoname().equalsIgnoreCase("INDIA")) {
                        editor.putString("TravelType", getString(R.string.domestic));
                    } else {
                        editor.putString("TravelType", getString(R.string.international));
                    }
                    Intent intent = new Intent(getActivity(), OneWayActivty.class);
                    intent.putExtra("roundtrip", recentFlightSearch.getRoundtrip());
                    intent.putExtra("onetrip", recentFlightSearch.getOnetrip());
                    intent.putExtra("noofadult", recentFlightSearch.getAdult());
                    intent.putExtra("noofchild", recentFlightSearch.getChild());
                    intent.putExtra("noofinfants", recentFlightSearch.getInfants());
                    intent.putExtra("economy_class", recentFlightSearch.getEconomy_cllass_condtiton());
                    intent.putExtra("bussiness_class", recentFlightSearch.getBussiness_class_condtiton());
                    intent.putExtra("first_class", recentFlightSearch.getFirst_cllass_condtiton());
                    intent.putExtra("airportfromcode", recentFlightSearch.getDeparture_flight_code());
                    intent.putExtra("airporttocode", recentFlightSearch.getArrival_flight_code());
                    intent.putExtra("airportfromname", recentFlightSearch.getDeparture_flight_name());
                    intent.putExtra("airporttoname", recentFlightSearch.getArrival_flight_name());


                    editor.putInt("noofadult", Integer.parseInt(recentFlightSearch.getAdult()));
                    editor.putInt("noofchild", Integer.parseInt(recentFlightSearch.getChild()));
                    editor.putInt("noofinfants", Integer.parseInt(recentFlightSearch.getInfants()));
                    editor.putString("airportfromcode", recentFlightSearch.getDeparture_flight_code());
                    editor.putString("airporttocode", recentFlightSearch.getArrival_flight_code());
                    editor.putString("airportfromname", recentFlightSearch.getDeparture_flight_name());
                    editor.putString("airporttoname", recentFlightSearch.getArrival_flight_name());
                    // The one-way replay also stores the record's depature_date1 as the
                    // depature_date text.
                    editor.putString("depature_date", recentFlightSearch.getDepature_date1());
                    editor.putInt("departureDate", Integer.parseInt(recentFlightSearch.getDeparture_date()));
                    editor.putInt("departureMonth",Integer.parseInt(recentFlightSearch.getDeparture_month()));
                    editor.putInt("departureYear", Integer.parseInt(recentFlightSearch.getDeparture_year()));
                    editor.putInt("arrivalDate", Integer.parseInt(recentFlightSearch.getArrival_date()));
                    editor.putInt("arrivalMonth", Integer.parseInt(recentFlightSearch.getArrival_month()));
                    editor.putInt("arrivalYear", Integer.parseInt(recentFlightSearch.getArrival_year()));
                    editor.putInt("TravellClass", Integer.parseInt(recentFlightSearch.getTravellClass()));
                    editor.commit();
                    startActivity(intent);
                }
            }
        }
    }

    private Date getDateWithYear(int paramInt) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.set(1, paramInt);
        localCalendar.set(2, 0);
        localCalendar.set(5, 1);
        localCalendar.set(11, 0);
        localCalendar.set(12, 0);
        localCalendar.set(13, 0);
        localCalendar.set(14, 0);
        return localCalendar.getTime();
    }

    //Run Time Permission


    public void runtimePermission() {
        // Asks for four permissions at once; the result arrives in onRequestPermissionsResult
        // under MY_PERMISSIONS_REQUEST_CAMERA.
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_CAMERA);
    }

    /**
     * Returns true only when all four permissions are granted; a single missing one makes
     * onCreateView request all four again.
     */
    public boolean checkPermission() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int FourthPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED &&
                FourthPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only this fragment's request code is handled here; any other code goes to the
        // superclass.
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_CAMERA:

                // An empty result array, which the platform returns for a cancelled request, shows
                // no toast.
                if (grantResults.length > 0) {

                    // Results follow the order of the request array: contacts, external storage,
                    // fine location, then coarse location; the toast depends on the first three.
                    boolean ContactsPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadExternalStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean LocationStoragePermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (ContactsPermission && ReadExternalStoragePermission && LocationStoragePermission) {

                        Toast.makeText(getActivity(), "Permission Granted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens a date picker for either the departure or the return date. The three TextViews receive
     * the picked day, month word and year. The three keys store the day, 1-based month and year as
     * ints, and depart_day stores the full date string. trip_type "ReturnTrip" selects the return
     * branch; any other value selects the departure branch.
     */
    public void datePickerDialogAPI17(final TextView see_day, final TextView see_month, final TextView see_year, final String day, final String month, final String year1, final String depart_day, final String trip_type) {
        if (trip_type.equalsIgnoreCase("ReturnTrip")) {
            Calendar cal = Calendar.getInstance();
            // The departure parts committed earlier, in onCreateView or by the departure picker,
            // bound the return picker; 0 is the fallback if a key is missing.
            int departureYear = preferences.getInt("departureYear", 0);
            int departureMonth = preferences.getInt("departureMonth", 0);
            int departureDay = preferences.getInt("departureDate", 0);
            Log.e("yearrr", departureYear + " " + departureMonth + " " + departureDay);
            // Converts the stored 1-based month to the 0-based index that Calendar and
            // DatePickerDialog use; for example, 3 becomes 2.
            int departureMonthIndex = departureMonth - 1;
            // The return date cannot be earlier than the stored departure date
            cal.set(departureYear, departureMonthIndex, departureDay);

            // The picker opens on the stored departure date rather than on today.
            DatePickerDialog dp = new DatePickerDialog(getActivity(), (view, selectedYear, selectedMonth, selectedDay) -> {
                Calendar cal1 = Calendar.getInstance();
                // Only the date fields are set, so cal1 keeps the current time of day; milliTime1
                // is used only to format day, month and year.
                cal1.set(selectedYear, selectedMonth, selectedDay);
                long milliTime1 = cal1.getTimeInMillis();


                if (trip_type.equalsIgnoreCase("ReturnTrip")) {

                    try {
                        Calendar cal1f = new GregorianCalendar();
                        SimpleDateFormat sdff = new SimpleDateFormat("MMM");
                        // Both month words are parsed with the default locale that was used to
                        // set the labels.
                        cal1f.setTime((sdff.parse(departure_month.getText().toString())));
                        // month1 is the 0-based index of the departure month word; for example,
                        // the word for the third month gives 2.
                        int month1 = cal1f.get(Calendar.MONTH);
                        Calendar cal1r = new GregorianCalendar();
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
                        cal1r.setTime((sdf.parse(arrival_month.getText().toString())));
                        int month2 = cal1r.get(Calendar.MONTH);

                        String Time = (depature_date.getText().toString() + "/" + departure_month.getText().toString() + "/" + depature_year.getText().toString());
                        // Builds the departure date as day/month/year with a 1-based month.
                        // Departure label 7 with month index 2 gives "7/3/<year>", which the
                        // "dd/MM/yyyy" parser below accepts.
                        String Time1 = (depature_date.getText().toString() + "/" + (month1 + 1) + "/" + depature_year.getText().toString());
                        String Time2 = (arrival_date.getText().toString() + "/" + month2 + "/" + arrival_year.getText().toString());
                        Log.e("m", Time1 + Time2);
                        Log.e("m1", Time + "  " + month1 + "   " + Time1);
                        SimpleDateFormat formatt = new SimpleDateFormat("dd/MM/yyyy");
                        Date date1 = formatt.parse(Time1);
                        Date date2 = formatt.parse(Time2);

                        Log.e("Date", date1 + "  " + date2);

                        SimpleDateFormat sdf12 = new SimpleDateFormat("dd/MM/yyyy");
                        Date strDate = sdf12.parse(Time1);
                        Date strDate1 = sdf12.parse(Time2);
                        Log.e("Date", strDate + " " + strDate1);

                        DateFormat df_year_departure = new SimpleDateFormat("yyyy");
                        DateFormat df_month_departure = new SimpleDateFormat("MMM");
                        SimpleDateFormat df_month = new SimpleDateFormat("MM");
                        DateFormat df_day_departure = new SimpleDateFormat("dd");
                        // Reformats the parsed departure as zero-padded "yyyy-MM-dd", for example
                        // "<year>-03-07".
                        DepartureDate = df_year_departure.format(strDate) + "-" + df_month.format(strDate) + "-" + df_day_departure.format(strDate);
                        // The picked return date in the same "yyyy-MM-dd" form, so the two strings
                        // can be compared character by character.
                        String ArrivalDate = df_year_departure.format(milliTime1) + "-" + df_month.format(milliTime1) + "-" + df_day_departure.format(milliTime1);

                        Log.e("departuredate", DepartureDate);
                        Log.e("arriavldate", ArrivalDate);
                        // With equal-width, zero-padded fields, string order matches date order.
                        // "<year>-03-07" against a return of "<year>-03-05" gives a positive
                        // result; against "<year>-03-09" it gives a negative one.
                        int bitween = DepartureDate.compareTo(ArrivalDate);
                        Log.e("diffrent bitween", String.valueOf(bitween));

                        // A result below 1 means the return date is the same day as the departure
                        // or later, so the pick is accepted; an earlier date only shows a toast
                        // and changes nothing.
                        if (bitween < 1) {
                            see_day.setText(df_day_departure.format(milliTime1));
                            see_month.setText(df_month_departure.format(milliTime1));
                            see_year.setText(df_year_departure.format(milliTime1));
                            Log.e("Month", String.valueOf(Integer.parseInt(df_month.format(selectedMonth))));

                            // The day, month and year are stored as ints, with the month taken
                            // from "MM" and therefore 1-based.
                            editor.putInt(day, Integer.parseInt(df_day_departure.format(milliTime1)));
                            editor.putInt(month, Integer.parseInt(df_month.format(milliTime1)));
                            editor.putInt(year1, Integer.parseInt(df_year_departure.format(milliTime1)));
                            // The full return date is stored as "yyyy-MM-dd" under the key passed
                            // as depart_day, "ReturnDate" from the return card.
                            editor.putString(depart_day, ArrivalDate);
                            editor.commit();
                        } else {
                            Toast.makeText(getActivity(), "please select different date", Toast.LENGTH_LONG).show();
                        }

                        Log.e("Day Selected", FlightHomeFragment.this.day + " / " + FlightHomeFragment.this.month + " / " + FlightHomeFragment.this.year + " " + ArrivalDate + DepartureDate);

                    } catch (ParseException e) {
                        // If a month word cannot be parsed back into a month, nothing is stored
                        // and the exception text is shown in a toast.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }

            }, departureYear, departureMonthIndex, departureDay);
            // The earliest selectable date is the stored departure day, at the current time of day
            // less one second, so no day before the departure can be picked.
            dp.getDatePicker().setMinDate(cal.getTimeInMillis() - 1000);
            dp.show();
        } else {


            // The departure picker opens on the date held in year, month and day, which is today
            // at startup.
            DatePickerDialog dp = new DatePickerDialog(getActivity(), (view, selectedYear, selectedMonth, selectedDay) -> {
                Calendar cal1 = Calendar.getInstance();
                // As in the return branch, only the date fields are set on cal1, and the time of
                // day stays current.
                cal1.set(selectedYear, selectedMonth, selectedDay);
                long milliTime1 = cal1.getTimeInMillis();
                Calendar absoluteTimeReference = Calendar.getInstance();

                SimpleDateFormat formatcurrentdate = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = formatcurrentdate.format(absoluteTimeReference.getTime());
                Log.e("formattedDate", formattedDate);

                DateFormat df_year_departure = new SimpleDateFormat("yyyy");

                DateFormat df_day_departure = new SimpleDateFormat("dd");

                SimpleDateFormat df_month = new SimpleDateFormat("MM");
                String ArrivalDate = FlightHomeFragment.this.year + "-" + df_month.format(milliTime1) + "-" + df_day_departure.format(milliTime1);

                Log.e("selectedDate", ArrivalDate);
                int bitween = formattedDate.compareTo(ArrivalDate);
                Log.e("differenceBitween", String.valueOf(bitween));

                // The departure labels show the picked day, month word and year.
                see_day.setText(df_day_departure.format(milliTime1));
                see_month.setText(new SimpleDateFormat("MMM").format(milliTime1));
                see_year.setText(df_year_departure.format(milliTime1));
                // The return date defaults to the day after the selected departure
                cal1.set(Calendar.YEAR, Integer.parseInt(df_year_departure.format(milliTime1)));
                cal1.set(Calendar.MONTH, selectedMonth);
                cal1.set(Calendar.DAY_OF_MONTH, selectedDay);
                // Adding one day rolls across months and years. Picking the last day of a month
                // sets the return labels to day 1 of the next month, and the last day of the year
                // moves the return year forward.
                cal1.add(Calendar.DAY_OF_YEAR, 1);
                long milliTime = cal1.getTimeInMillis();
                arrival_date.setText(String.valueOf(df_day_departure.format(milliTime)));
                arrival_month.setText(String.valueOf(new SimpleDateFormat("MMM").format(milliTime)));
                arrival_year.setText(String.valueOf(df_year_departure.format(milliTime)));
                // The departure string uses an unpadded day and a padded month, so day 5 of month
                // index 2 gives "5-03-<year>".
                DepartureDate = selectedDay + "-" + (df_month.format(milliTime1)) + "-" + selectedYear;

                // The return date follows the labels set above.
                editor.putInt("arrivalDate", cal1.get(Calendar.DAY_OF_MONTH)).putInt("arrivalMonth", cal1.get(Calendar.MONTH) + 1).putInt("arrivalYear", cal1.get(Calendar.YEAR));
                // The departure day, 1-based month and year go under the keys passed in, which are
                // departureDate, departureMonth and departureYear from the departure card.
                editor.putInt(day, Integer.parseInt(df_day_departure.format(milliTime1)));
                editor.putInt(month, Integer.parseInt(df_month.format(milliTime1)));
                editor.putInt(year1, Integer.parseInt(df_year_departure.format(milliTime1)));
                // The full departure string goes under depart_day, which the departure card passes
                // as "departure_date1".
                editor.putString(depart_day, DepartureDate);
                editor.commit();

                Log.e("Day Selected", selectedDay + " / " + selectedMonth + " / " + FlightHomeFragment.this.year + " " + DepartureDate);
            }, this.year, this.month, this.day);
            // The earliest selectable departure is today, at the current time less one second.
            dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dp.show();
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
