/*
 * Edits a flight search and starts a new one. onCreate fills the trip type, airports, dates,
 * passenger counts and cabin class from the "flightfragment" preferences, then wires a listener to
 * each control. The airport lists, the date pickers and the class buttons write their choices back
 * to shared preferences. The search button reads the views and fields, saves them, and opens
 * RoundTripActivty, InternationalRoundTrip or OneWayActivty depending on the trip type and the two
 * country names. Airport picks made in AirportList come back through "airportdeatailspref", and
 * the "modify" branch of onCreate picks them up when this screen is recreated.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ModifyFlightSearch extends AppCompatActivity {
    /**
     * Trip-type tabs; the selected one gets the rounded border drawable and raised elevation from
     * oneTrip or roundTrip.
     */
    LinearLayout one_way, round_way;
    TextView one_wayText, round_wayText;
    CardView arrival_cardView, departure_cardView;
    ProgressBar progressBar;
    FrameLayout progress_frameLay;
    Calendar cal;
    ImageView adult_increment, adult_decrement, child_increment, child_decrement, infants_increment, infants_decrement;
    Intent intent;
    /**
     * Passenger counts that mirror the three counter TextViews. onCreate reloads them from
     * preferences, and the buttons keep adults between 1 and 7 and children and infants between 0
     * and 5.
     */
    private int adult = 1, child = 0, infants = 0;
    /**
     * Departure date strings built once in onCreate. With a stored day 5 and month 3 they read "5
     * Mar Y", "Y-03-5" and "5-03-Y", where the day is not zero-padded but the month is.
     */
    String date, date_1, dep_date;
    LinearLayout economy_class, business_class, first_class, search_button;
    ImageView round_aeroplane, left_arrow, cancle_modify;
    TextView depature_date, departure_month, depature_year, arrival_date, arrival_month, arrival_year, economy_class_text,
            bussiness_class_text, first_class_text, frag_airport_fromcode, frag_airport_fromname, frag_airport_tocode, frag_airport_toname,
            adult_text, child_text, infants_text;


    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    /**
     * Name of the preferences file that holds the current search: counts, dates, airports, country
     * names, class code and travel type.
     */
    public static String FLIGHTFRAGMENT = "flightfragment";
    /**
     * onetrip and roundtrip decide which result screen the search button opens; oneTrip, roundTrip
     * and the arrival card set them as a pair. noSwap turns false after the first airport swap.
     */
    boolean noSwap = true, onetrip = false, roundtrip = false;
    SessionManagement session;
    /**
     * preferences is the saved search, airportdetails_pref is the exchange with AirportList, and
     * oneway_pref ("BookingflightList") is cleared on every create.
     */
    SharedPreferences preferences, airportdetails_pref,oneway_pref;
    SharedPreferences.Editor editor, editor1,oneway_editor;
    /**
     * Class flags. onCreate starts with economy, and each class click sets its own flag and clears
     * the other two, so at most one is true after a click.
     */
    boolean bussiness_class_condtiton = false, economy_cllass_condtiton = false, first_cllass_condtiton = false;

    /**
     * Date the one-way picker opens at. onCreate sets it to today, and a tap on the arrival card
     * sets it to today again; month is zero-based as in Calendar.
     */
    private int year, month, day;
    LinearLayout leftView;
    LinearLayout rightView;
    /**
     * Holds the laid-out width of leftView, not a height; it is the horizontal distance each
     * airport box slides during a swap.
     */
    int viewHeight;
    /**
     * Delay for the posted oneTrip/roundTrip updates. It is private and not assigned in this
     * class, so it stays 0 and the update runs on a later turn of the main looper instead of at
     * once.
     */
    private static int time_out;
    private static int ANIMATION_DURATION = 300;
    /**
     * The full airport names and country names travel with the codes. The country names alone
     * decide domestic versus international at search time.
     */
    String DepartureDate, airport_fromname, airport_toname, airportfromcode, airporttocode, airportfrom_cityname, airportto_cityname,
            airport_tocountryname, airport_fromcountryname;
    LinearLayout airportlist_from, airportlist_to;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.modify_fligh_search);
        super.onCreate(savedInstanceState);
        one_way = (LinearLayout) findViewById(R.id.one_wayLay);
        round_way = (LinearLayout) findViewById(R.id.round_wayLay);

        one_wayText = (TextView) findViewById(R.id.one_wayText);
        round_wayText = (TextView) findViewById(R.id.round_wayText);
        arrival_cardView = (CardView) findViewById(R.id.arrival_cardView);
        departure_cardView = (CardView) findViewById(R.id.departure_cardView);

        progressBar = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        progress_frameLay = (FrameLayout) findViewById(R.id.progress_frameLay);

        adult_increment = (ImageView) findViewById(R.id.increment);
        adult_decrement = (ImageView) findViewById(R.id.decrement);
        child_increment = (ImageView) findViewById(R.id.increment2);
        child_decrement = (ImageView) findViewById(R.id.decrement2);
        infants_increment = (ImageView) findViewById(R.id.increment3);
        infants_decrement = (ImageView) findViewById(R.id.decrement3);
        economy_class = (LinearLayout) findViewById(R.id.economy_class);
        business_class = (LinearLayout) findViewById(R.id.business_class);
        first_class = (LinearLayout) findViewById(R.id.first_class);
        round_aeroplane = (ImageView) findViewById(R.id.round_airoplane);
        left_arrow = (ImageView) findViewById(R.id.left_arrow);
        search_button = (LinearLayout) findViewById(R.id.search_buttonLay);

        depature_date = (TextView) findViewById(R.id.departure_date1);
        departure_month = (TextView) findViewById(R.id.departure_month1);
        depature_year = (TextView) findViewById(R.id.departure_year1);
        arrival_date = (TextView) findViewById(R.id.arrival_date);
        arrival_month = (TextView) findViewById(R.id.arrival_month);
        arrival_year = (TextView) findViewById(R.id.arrival_year);
        economy_class_text = (TextView) findViewById(R.id.economy_class_text);
        bussiness_class_text = (TextView) findViewById(R.id.bussiness_class_text);
        first_class_text = (TextView) findViewById(R.id.first_class_text);
        airportlist_from = (LinearLayout) findViewById(R.id.airportlist_from);
        airportlist_to = (LinearLayout) findViewById(R.id.airportlist_to);
        frag_airport_fromcode = (TextView) findViewById(R.id.frag_airport_fromcode);
        frag_airport_fromname = (TextView) findViewById(R.id.frag_airport_fromname);
        frag_airport_tocode = (TextView) findViewById(R.id.frag_airport_tocode);
        frag_airport_toname = (TextView) findViewById(R.id.frag_airport_toname);
        leftView = (LinearLayout) findViewById(R.id.left_side_lay);
        rightView = (LinearLayout) findViewById(R.id.right_side_lay);
        adult_text = (TextView) findViewById(R.id.adult_text);
        child_text = (TextView) findViewById(R.id.child_text);
        infants_text = (TextView) findViewById(R.id.infants_text);
        cancle_modify=(ImageView)findViewById(R.id.cancle_modify);
        // Shared Calendar reused below to turn the stored departure date and then the arrival date
        // into millis.
        cal = Calendar.getInstance();
        // Economy is preselected without writing TravellClass, so the stored class code changes
        // only when a class button is clicked.
        economy_cllass_condtiton = true;
        intent = getIntent();
        getSupportActionBar().hide();
        session = new SessionManagement(getApplicationContext());
        preferences = getSharedPreferences(FLIGHTFRAGMENT, MODE_PRIVATE);
        airportdetails_pref = getSharedPreferences("airportdeatailspref", MODE_PRIVATE);
        oneway_pref=getSharedPreferences("BookingflightList",MODE_PRIVATE);
        editor = preferences.edit();
        editor1 = airportdetails_pref.edit();
        oneway_editor=oneway_pref.edit();

        // The close icon goes through onBackPressed, so it leaves the screen the same way as the
        // system back key.
        cancle_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Drops every entry in "BookingflightList". commit writes synchronously, so the file is
        // already empty before any result screen can be started from here.
        oneway_editor.clear();
        oneway_editor.commit();
        // Set at once because oneTrip/roundTrip only run after a posted delay; until then the
        // search button would see one-way mode.
        onetrip = true;
        // Before the first layout viewHeight is 0, so a swap tapped that early slides the boxes by
        // 0 pixels.
        ViewTreeObserver viewTreeObserver = leftView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // measure the airport box once it is laid out, for the swap animation
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the width is read once, on the first global
                    // layout.
                    leftView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    viewHeight = leftView.getWidth();
                    leftView.getLayoutParams();
                }
            });
        }
        // Swaps origin and destination (the arrow is visible only in one-way mode). All four texts
        // are read first because the setText calls below overwrite them.
        left_arrow.setOnClickListener(v -> {

            String toCode = frag_airport_tocode.getText().toString().trim();
            String toName = frag_airport_toname.getText().toString().trim();
            String fromCode = frag_airport_fromcode.getText().toString().trim();
            String fromName = frag_airport_fromname.getText().toString().trim();


            // Moves the left box right by its own width over ANIMATION_DURATION; the matching
            // right box moves left by the same amount.
            TranslateAnimation leftViewAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    viewHeight,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0
            );
            leftViewAnimation.setDuration(ANIMATION_DURATION);
            leftViewAnimation.setFillAfter(true);
            leftView.startAnimation(leftViewAnimation);
            leftView.bringToFront();
            // The origin texts take the destination values before any animation finishes; only the
            // view transforms move.
            frag_airport_fromcode.setText(toCode);
            frag_airport_fromname.setText(toName);
            TranslateAnimation rightViewAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    -viewHeight,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0
            );
            rightViewAnimation.setDuration(ANIMATION_DURATION);
            rightViewAnimation.setFillAfter(true);
            rightView.startAnimation(rightViewAnimation);
            rightView.bringToFront();
            frag_airport_tocode.setText(fromCode);
            frag_airport_toname.setText(fromName);
            // Full names and countries are swapped in the fields. Codes and city names are swapped
            // only in the TextViews, which is where the search button reads them.
            String swapName = airport_fromname; airport_fromname = airport_toname; airport_toname = swapName;
            swapName = airport_fromcountryname; airport_fromcountryname = airport_tocountryname; airport_tocountryname = swapName;
            noSwap = false;
            // Started right after the first pair, these replace the running animation on each
            // view, so each box appears to slide in from the other side back to its own place.
            TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.ABSOLUTE,
                    viewHeight,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0);
            translateAnimation2.setDuration(ANIMATION_DURATION);
            translateAnimation2.setFillAfter(true);
            leftView.startAnimation(translateAnimation2);
            leftView.bringToFront();
            TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.ABSOLUTE,
                    -viewHeight,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0);

            translateAnimation3.setDuration(ANIMATION_DURATION);
            translateAnimation3.setFillAfter(true);
            rightView.startAnimation(translateAnimation3);
            rightView.bringToFront();
        });
        // Today's date as the default start for the one-way picker; Calendar.MONTH is zero-based.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


        // Counts default to 1 adult, 0 children and 0 infants when the search has not stored them
        // yet.
        adult_text.setText(String.valueOf(preferences.getInt("noofadult", 1)));
        child_text.setText(String.valueOf(preferences.getInt("noofchild", 0)));
        infants_text.setText(String.valueOf(preferences.getInt("noofinfants", 0)));
        // The pickers store the month 1-based (the "MM" value), so it is reduced by one before
        // Calendar.set.
        int depaturedate = preferences.getInt("departureDate", 0);
        int deparuremonth = preferences.getInt("departureMonth", 0);
        int deparureyear = preferences.getInt("departureYear", 0);
        Log.e("date", String.valueOf(deparuremonth));
        cal.set(deparureyear, deparuremonth - 1, depaturedate);
        Date departuredate1 = new Date(cal.getTimeInMillis());

        date = depaturedate + " " + new SimpleDateFormat("MMM").format(departuredate1) + " " + deparureyear;
        date_1 = deparureyear + "-" + new SimpleDateFormat("MM").format(departuredate1) + "-" + depaturedate;
        dep_date = depaturedate + "-" + new SimpleDateFormat("MM").format(departuredate1) + "-" + deparureyear;
        // The counters are parsed back from the TextViews they were just written to, keeping the
        // int fields and the visible numbers equal.
        int noofadult=Integer.parseInt(adult_text.getText().toString());
        int noofchild=Integer.parseInt(child_text.getText().toString());
        int  noofinfants=Integer.parseInt(infants_text.getText().toString());
        adult=noofadult;
        child=noofchild;
        infants=noofinfants;
        long currentDate = System.currentTimeMillis();
        // This "MMM" formatter is reused below for the default arrival month name.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM");
        String dateString = formatter.format(currentDate);
        /**updating textviews**/
        depature_date.setText(String.valueOf(depaturedate));
        departure_month.setText(new SimpleDateFormat("MMM").format(departuredate1));
        depature_year.setText(String.valueOf(deparureyear));


        DateFormat year1 = new SimpleDateFormat("yyyy");
        DateFormat month1 = new SimpleDateFormat("dd");
        new SimpleDateFormat("EE");
        // Default arrival is the day after departure. Calendar is lenient, so day 31 + 1 of a
        // 31-day month rolls into the 1st of the next month.
        int add_one = deparureyear, add_month = deparuremonth - 1, add_date = depaturedate + 1;
        cal.set(add_one, add_month, add_date);
        long date2 = cal.getTimeInMillis();
        // The arrival day is printed with the "dd" pattern, so day 1 shows as "01".
        arrival_date.setText(String.valueOf(month1.format(date2)));
        arrival_month.setText(String.valueOf(formatter.format(date2)));
        arrival_year.setText(String.valueOf(year1.format(date2)));

        // The arrival card stays flat until round-trip mode raises it.
        arrival_cardView.setCardElevation(0);

        // The launching Intent has to carry "triptype"; getStringExtra returns null without it,
        // and the equalsIgnoreCase call then throws. Every value other than "oneway" is handled as
        // a round trip.
        if (intent.getStringExtra("triptype").equalsIgnoreCase("oneway")) {
            oneTrip();
        } else if (intent.getStringExtra("triptype").equalsIgnoreCase("roundtrip")) {
            roundTrip();
            // Round trips replace the default next-day arrival with the stored return date, whose
            // month is also 1-based.
            int arrivaldate = preferences.getInt("arrivalDate", 0);
            int arrivalmonth = preferences.getInt("arrivalMonth", 0);
            int arrivalyear = preferences.getInt("arrivalYear", 0);
            cal.set(arrivalyear, arrivalmonth - 1, arrivaldate);
            Date arrivaldate1 = new Date(cal.getTimeInMillis());
            String date11 = arrivaldate + " " + new SimpleDateFormat("MMM").format(arrivaldate1) + " " + arrivalyear;


            arrival_date.setText(String.valueOf(arrivaldate));
            arrival_month.setText(new SimpleDateFormat("MMM").format(arrivaldate1));
            arrival_year.setText(String.valueOf(arrivalyear));


        } else {
            roundTrip();
            int arrivaldate = preferences.getInt("arrivalDate", 0);
            int arrivalmonth = preferences.getInt("arrivalMonth", 0);
            int arrivalyear = preferences.getInt("arrivalYear", 0);
            cal.set(arrivalyear, arrivalmonth - 1, arrivaldate);
            Date arrivaldate1 = new Date(cal.getTimeInMillis());
            String date11 = arrivaldate + " " + new SimpleDateFormat("MMM").format(arrivaldate1) + " " + arrivalyear;


            arrival_date.setText(String.valueOf(arrivaldate));
            arrival_month.setText(new SimpleDateFormat("MMM").format(arrivaldate1));
            arrival_year.setText(String.valueOf(arrivalyear));
        }

        // When an airport picked on this screen comes back ("flight_condition" is "modify" and the
        // list was opened from here), the airports come from airportdetails_pref, once; otherwise
        // they are the searched ones in FLIGHTFRAGMENT. Missing keys fall back to BLR to DEL with
        // "INDIA" on both sides, which counts as domestic at search time.
        if (airportdetails_pref.getString("flight_condition","").equalsIgnoreCase("modify")
                && airportdetails_pref.getString("airportlist_page","").equalsIgnoreCase("ModifyFlighSearch")){
            // The flag is removed at once, so a later recreation falls through to the saved-search
            // branch instead of reusing a stale pick.
            editor1.remove("flight_condition").commit();
            // Keys without a suffix hold the origin and keys ending in "1" hold the destination;
            // the list click handlers below write the same keys.
            airportfromcode = airportdetails_pref.getString("airportcode","BLR");
            airportfrom_cityname = airportdetails_pref.getString("airportcityname","Bangalore");
            airport_fromname = airportdetails_pref.getString("airportname","Bangalore");
            airporttocode = airportdetails_pref.getString("airportcode1","DEL");

            airportto_cityname = airportdetails_pref.getString("airportcityname1","Delhi");
            airport_toname = airportdetails_pref.getString("airportname1","Indira Gandhi Airport");
            airport_tocountryname = airportdetails_pref.getString("airportcountryname1","INDIA");
            airport_fromcountryname = airportdetails_pref.getString("airportcountryname","INDIA");




            frag_airport_fromcode.setText(airportfromcode);
            frag_airport_fromname.setText(airportfrom_cityname);
            frag_airport_tocode.setText(airporttocode);
            frag_airport_toname.setText(airportto_cityname);
            Boolean airportstatus = airportdetails_pref.getBoolean("airportstatus", false);
            Boolean airportlist_from = airportdetails_pref.getBoolean("airportlist_from", false);
            Boolean airportlist_to = airportdetails_pref.getBoolean("airportlist_to", false);
            if (airportstatus) {
                if (airportlist_from) {
                    frag_airport_fromcode.setText(airportfromcode);
                    frag_airport_fromname.setText(airportfrom_cityname);
                    frag_airport_tocode.setText(airporttocode);
                    frag_airport_toname.setText(airportto_cityname);
                } else if (airportlist_to) {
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
        }
        else {

            /**
             * getting airport name and codes
             */
            airportfromcode = preferences.getString("airportfromcode","BLR");
            airportfrom_cityname = preferences.getString("airportfromname","Bangalore");
            airport_fromname = preferences.getString("DepartAirport","Bangalore");

            airporttocode = preferences.getString("airporttocode","DEL");
            airportto_cityname = preferences.getString("airporttoname","Delhi");
            airport_toname = preferences.getString("ArriveAirport","Indira Gandhi Airport");
            airport_tocountryname = preferences.getString("airportcountryname1","INDIA");
            airport_fromcountryname = preferences.getString("airportcountryname","INDIA");

            frag_airport_fromcode.setText(airportfromcode);
            frag_airport_fromname.setText(airportfrom_cityname);
            frag_airport_tocode.setText(airporttocode);
            frag_airport_toname.setText(airportto_cityname);

        }

        // Forwards this screen's extras, including "triptype", to AirportList so they survive the
        // round trip through that list.
        airportlist_from.setOnClickListener(v -> {
            Intent intent = new Intent(this, AirportList.class).putExtras(getIntent());
            // airportlist_status tells the list which side is being chosen, and airportlist_page
            // is the value the modify branch checks for on return.
            editor1.putString("airportlist_status", "airportlist_from1");
            // The pick comes back through the "modify" branch above, which reads both sides from
            // this file, so the side that is not picked is kept as shown here.
            editor1.putString("airportcode1", frag_airport_tocode.getText().toString());
            editor1.putString("airportcityname1", frag_airport_toname.getText().toString());
            editor1.putString("airportname1", airport_toname);
            editor1.putString("airportcountryname1", airport_tocountryname);
            editor1.putString("airportlist_page", "ModifyFlighSearch");
            editor1.commit();
            startActivity(intent);
        });
        // Mirror of the origin handler: the origin is saved under the keys without a suffix, so
        // only the destination changes on return.
        airportlist_to.setOnClickListener(v -> {

            Intent intent = new Intent(this, AirportList.class).putExtras(getIntent());
            editor1.putString("airportlist_status", "airportlist_to1");
            editor1.putString("airportcode", frag_airport_fromcode.getText().toString());
            editor1.putString("airportcityname", frag_airport_fromname.getText().toString());
            editor1.putString("airportname", airport_fromname);
            editor1.putString("airportcountryname", airport_fromcountryname);
            editor1.putString("airportlist_page", "ModifyFlighSearch");
            editor1.commit();
            startActivity(intent);
        });
        // Both branches make the same call. The departure picker stores departureDate/Month/Year
        // and "departure_date1", and it also moves the arrival to the following day.
        departure_cardView.setOnClickListener(y -> {


            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                datePickerDialogAPI17(depature_date, departure_month, depature_year, "departureDate", "departureMonth", "departureYear", "departure_date1", "OnewayTrip");
            } else {
                datePickerDialogAPI17(depature_date, departure_month, depature_year, "departureDate", "departureMonth", "departureYear", "departure_date1", "OnewayTrip");

            }


        });
        // Tapping the return date switches to round-trip mode straight away, without the posted
        // delay roundTrip uses, then opens the return picker.
        arrival_cardView.setOnClickListener(y -> {
            onetrip = false;
            roundtrip = true;
            round_way.setBackgroundResource(R.drawable.rounded_border_edittext);
            round_wayText.setTextColor(getResources().getColor(R.color.colorPrimary));

            one_way.setBackgroundResource(0);
            one_wayText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

            arrival_cardView.setEnabled(true);


            round_aeroplane.setVisibility(View.VISIBLE);
            left_arrow.setVisibility(View.GONE);

            // Resets the year, month and day fields to today, which is where the one-way picker
            // opens next time.
            final Calendar c1 = Calendar.getInstance();
            year = c1.get(Calendar.YEAR);
            month = c1.get(Calendar.MONTH);
            day = c1.get(Calendar.DAY_OF_MONTH);

            c1.set(year, month, day + 1);
            c1.add(day + 1, 0);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                datePickerDialogAPI17(arrival_date, arrival_month, arrival_year, "arrivalDate", "arrivalMonth", "arrivalYear", "ReturnDate", "ReturnTrip");
            } else {

                // setElevation exists only from API 21, so the card is raised only on the
                // non-KitKat branch.
                round_way.setElevation(10);
                arrival_cardView.setCardElevation(17);
                arrival_cardView.setElevation(17);

                datePickerDialogAPI17(arrival_date, arrival_month, arrival_year, "arrivalDate", "arrivalMonth", "arrivalYear", "ReturnDate", "ReturnTrip");
            }

        });

        one_way.setOnClickListener(view -> oneTrip());
        round_way.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(View view) {
                roundTrip();

            }
        });

        // The check allows a step only below 7, so 7 adults is the ceiling; a further click does
        // nothing and shows no message.
        adult_increment.setOnClickListener(y -> {
            int total = adult ; //1 adult in it
            if (total < 7) {
                adult = adult + 1;
                adult_text.setText(String.valueOf(adult));
            }
        });

        // At least one adult is kept; at 1 the click only shows a toast.
        adult_decrement.setOnClickListener(y -> {
            if (adult <= 1) {
                Toast.makeText(ModifyFlightSearch.this, "One adult passenger is required", Toast.LENGTH_SHORT).show();
            } else {
                adult = adult -1;
                adult_text.setText(String.valueOf(adult));
            }
        });
        // Children stop at 5 and infants at 5. Neither count is checked against the number of
        // adults.
        child_increment.setOnClickListener(y -> {
            int total = child ;
            if (total < 5) {
                child = child + 1;
                child_text.setText(String.valueOf(child));
            }

        });
        child_decrement.setOnClickListener(y -> {
            if (child <= 0) {
                Toast.makeText(ModifyFlightSearch.this, "Invalid Selection", Toast.LENGTH_SHORT).show();
            } else {
                child = child -1;
                child_text.setText(String.valueOf(child));
            }
        });
        infants_increment.setOnClickListener(y -> {
            int total = infants ;
            if (total < 5) {
                infants = infants + 1;
                infants_text.setText(String.valueOf(infants));
            }
        });
        infants_decrement.setOnClickListener(y -> {
            if (infants <= 0) {
                Toast.makeText(ModifyFlightSearch.this, "Invalid Selection", Toast.LENGTH_SHORT).show();
            } else {
                infants = infants -1;
                infants_text.setText(String.valueOf(infants));
            }
        });

        // Each class button restyles all three boxes so exactly one looks selected, then commits a
        // class code to TravellClass: 2 here, 4 for business and 6 for first.
        economy_class.setOnClickListener(y -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // State-list animators exist only from API 21, so this lift effect is loaded only
                // there, again on every click.
                StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(this, R.animator.lift_on_touch);
                economy_class.setStateListAnimator(stateListAnimator);
            }
            economy_cllass_condtiton = true;
            bussiness_class_condtiton = false;
            first_cllass_condtiton = false;

            economy_class.setBackgroundResource(R.drawable.activated_simple_border);
            business_class.setBackgroundResource(R.drawable.class_border);
            first_class.setBackgroundResource(R.drawable.simple_border_right);

            economy_class_text.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            bussiness_class_text.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            first_class_text.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                economy_class.setElevation(10);
                business_class.setElevation(0);
                first_class.setElevation(0);
            }

            // fitsSystemWindows is moved to the chosen box along with the highlight.
            economy_class.setFitsSystemWindows(true);
            business_class.setFitsSystemWindows(false);
            first_class.setFitsSystemWindows(false);
            editor.putInt("TravellClass", 2);
            editor.commit();
        });

        first_class.setOnClickListener(y -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(this, R.animator.lift_on_touch);
                first_class.setStateListAnimator(stateListAnimator);

            }
            economy_cllass_condtiton = false;
            bussiness_class_condtiton = false;
            first_cllass_condtiton = true;

            first_class.setBackgroundResource(R.drawable.activated_simple_border);
            business_class.setBackgroundResource(R.drawable.class_border);
            economy_class.setBackgroundResource(R.drawable.simple_border);

            first_class_text.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            bussiness_class_text.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            economy_class_text.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                first_class.setElevation(10);
                business_class.setElevation(0);
                economy_class.setElevation(0);
            }
            first_class.setFitsSystemWindows(true);
            business_class.setFitsSystemWindows(false);
            economy_class.setFitsSystemWindows(false);
            // First class stores code 6 in TravellClass.
            editor.putInt("TravellClass", 6);
            editor.commit();
        });

        // Unlike the other two class buttons, this one sets no state-list animator.
        business_class.setOnClickListener(y -> {

            economy_cllass_condtiton = false;
            bussiness_class_condtiton = true;
            first_cllass_condtiton = false;


            business_class.setBackgroundResource(R.drawable.activited_class_border);
            economy_class.setBackgroundResource(R.drawable.simple_border);
            first_class.setBackgroundResource(R.drawable.simple_border_right);

            bussiness_class_text.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            economy_class_text.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            first_class_text.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                economy_class.setElevation(0);
                first_class.setElevation(0);
                business_class.setElevation(10);
            }
            economy_class.setFitsSystemWindows(false);
            first_class.setFitsSystemWindows(false);
            business_class.setFitsSystemWindows(true);
            // Business class stores code 4 in TravellClass.
            editor.putInt("TravellClass", 4);
            editor.commit();
        });
        // The search needs an active, connected network from getActiveNetworkInfo; without one it
        // only shows the no-internet dialog.
        search_button.setOnClickListener(y -> {
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getActiveNetworkInfo();

            if (mWifi != null && mWifi.isConnected()) {
                if (economy_cllass_condtiton || bussiness_class_condtiton || first_cllass_condtiton) {
                    // The departure day text holds only digits (from an int or the "dd" pattern),
                    // so "05" parses to 5.
                    day = Integer.parseInt(depature_date.getText().toString());
                    // The country names are staged here and written by the commit in whichever
                    // branch runs.
                    editor.putString("airportcountryname", airport_fromcountryname);
                    editor.putString("airportcountryname1", airport_tocountryname);
                    if (roundtrip) {
                        Log.e("country", airport_tocountryname + airport_fromcountryname);
                        // A round trip counts as domestic only when both country names equal
                        // "INDIA", ignoring case. Any other pair, including the swapped defaults,
                        // opens InternationalRoundTrip.
                        if (airport_fromcountryname.equalsIgnoreCase("INDIA") && airport_tocountryname.equalsIgnoreCase("INDIA")) {
                            Log.e("country1", airport_tocountryname + airport_fromcountryname);
                            Intent intent = new Intent(this, RoundTripActivty.class);
                            intent.putExtra("roundtrip", roundtrip);
                            intent.putExtra("onetrip", onetrip);
                            // Counts go into the extras as strings and into preferences as ints;
                            // receivers of each have to read the matching type.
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
                            // TravelType is stored as the domestic or international string
                            // resource, depending on the branch.
                            editor.putString("TravelType", getString(R.string.domestic));
                            editor.commit();
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, InternationalRoundTrip.class);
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
                            editor.putString("TravelType", getString(R.string.domestic));
                        } else {
                            editor.putString("TravelType", getString(R.string.international));
                        }
                        Intent intent = new Intent(this, OneWayActivty.class);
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
                        editor.putString("depature_date", String.valueOf(day));
                        editor.commit();
                        startActivity(intent);
                    }
                } else {
                    // Reached only when all three class flags are false.
                    Toast.makeText(ModifyFlightSearch.this, "Please select one class", Toast.LENGTH_SHORT).show();
                }
            } else {

                // The dialog view is inflated without a parent; its go-back button only dismisses
                // the dialog and leaves the search unchanged.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MaterialDialogSheet);
                View view = getLayoutInflater().inflate(R.layout.no_internet_layout, null);
                builder.setView(view);
                Button go_back = (Button) view.findViewById(R.id.goback);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                go_back.setOnClickListener(view1 -> alertDialog.dismiss());
            }

        });

    }

    /**
     * Shows a date picker and writes the choice into the three given TextViews and into
     * preferences under the given keys. A tripType of "ReturnTrip" opens a return picker bounded
     * by the stored departure. Any other value opens a departure picker bounded by now, which also
     * pushes the arrival to the next day.
     */
    public void datePickerDialogAPI17(final TextView date, final TextView month, final TextView year, String day1, String month1,
                                      String year1, String dateString1, String tripType) {

        if (tripType.equalsIgnoreCase("ReturnTrip")) {

            // The return picker opens at the stored departure date. The minimum is one second
            // before it, so the departure day itself can be picked.
            Calendar calendar = Calendar.getInstance();
            int year5 = preferences.getInt("departureYear", 0);
            int month5 = preferences.getInt("departureMonth", 0);
            int datey = preferences.getInt("departureDate", 0);
            Log.e("yearrr", year5 + " " + (month5) + " " + datey);
            calendar.set(year5, month5 - 1, datey);
            DatePickerDialog picker = new DatePickerDialog(this, (view1, selectedYear, monthOfYear, dayOfMonth) -> {

                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(selectedYear, monthOfYear, dayOfMonth);
                long arrivaldate = calendar1.getTimeInMillis();

                if (tripType.equalsIgnoreCase("ReturnTrip")) {
                    try {
                        GregorianCalendar gc = new GregorianCalendar();
                        // The shown month abbreviation is parsed with the default locale's "MMM"
                        // pattern to recover the zero-based month; m adds one to build a
                        // "dd/MM/yyyy" departure.
                        gc.setTime(new SimpleDateFormat("MMM").parse(departure_month.getText().toString()));
                        int dep_month = gc.get(Calendar.MONTH);
                        gc.setTime(new SimpleDateFormat("MMM").parse(arrival_month.getText().toString()));
                        int arrmonth = gc.get(Calendar.MONTH);
                        String dt = depature_date.getText().toString() + "/" + departure_month.getText().toString() + "/" + depature_year.getText().toString();
                        String m = depature_date.getText().toString() + "/" + (dep_month + 1) + "/" + depature_year.getText().toString();
                        String d1 = arrival_date.getText().toString() + "/" + arrmonth + "/" + arrival_year.getText().toString();
                        Log.e("m", m + d1);
                        Log.e("m1", dt + "  " + dep_month + "   " + m);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date strDate = sdf.parse(m);
                        Date arrivaldate1 = sdf.parse(d1);
                        Log.e("Date", strDate + "  " + arrivaldate1);
                        Date time = new SimpleDateFormat("dd/MM/yyyy").parse(m);
                        Date arrival = new SimpleDateFormat("dd/MM/yyyy").parse(d1);
                        Log.e("Date", time + " " + arrival);
                        // Compare two dates
                        DateFormat yearFormat = new SimpleDateFormat("yyyy");
                        DateFormat monthFormat = new SimpleDateFormat("MMM");
                        DateFormat dayFormat = new SimpleDateFormat("dd");
                        String arrivaldate2 = null;

                        // Both dates become zero-padded "yyyy-MM-dd" strings. At that fixed width,
                        // string order matches date order, so compareTo can compare them.
                        DepartureDate = yearFormat.format(time) + "-" + new SimpleDateFormat("MM").format(time) + "-" + dayFormat.format(time);
                        arrivaldate2 = yearFormat.format(arrivaldate) + "-" + new SimpleDateFormat("MM").format(arrivaldate) + "-" + dayFormat.format(arrivaldate);
                        Log.e("departuredate", DepartureDate);
                        Log.e("arriavldate", arrivaldate2);
                        Log.e("diffrent bitween", String.valueOf(DepartureDate.compareTo(arrivaldate2)));
                        // compareTo below 1 accepts an arrival on or after the departure. For
                        // example, "…-03-10" against "…-03-10" gives 0 and is accepted, while an
                        // earlier arrival gives a positive value and shows the toast.
                        if (DepartureDate.compareTo(arrivaldate2) < 1) {
                            date.setText(String.valueOf(dayFormat.format(arrivaldate)));
                            month.setText(monthFormat.format(arrivaldate));
                            year.setText(yearFormat.format(arrivaldate));

                            Log.e("Month", String.valueOf(Integer.parseInt(new SimpleDateFormat("MM").format(monthOfYear))));
                            // The return date is stored as day, 1-based month and year ints, plus
                            // the "yyyy-MM-dd" string under dateString1.
                            editor.putInt(day1, Integer.parseInt(dayFormat.format(arrivaldate)));
                            editor.putInt(month1, Integer.parseInt(new SimpleDateFormat("MM").format(arrivaldate)));
                            editor.putInt(year1, Integer.parseInt(yearFormat.format(arrivaldate)));
                            editor.putString(dateString1, arrivaldate2);
                            editor.commit();
                        } else {
                            Toast.makeText(ModifyFlightSearch.this, "please select different date", Toast.LENGTH_LONG).show();
                        }
                        Log.e("Day Selected", this.day + " / " + this.month + " / " + this.year + " " + arrivaldate2 + DepartureDate);

                    } catch (ParseException e) {
                        // A month text that the default locale cannot parse lands here, and the
                        // exception text is shown as a toast.
                        e.printStackTrace();
                        Toast.makeText(ModifyFlightSearch.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, year5, (month5 - 1), datey);
            picker.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
            picker.show();

        } else {

            // Departure picker. The minimum is one second before now, so today can be picked; the
            // initial selection comes from the year, month and day fields.
            DatePickerDialog picker = new DatePickerDialog(this, (view1, selectedYear, monthOfYear, dayOfMonth) -> {


                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(selectedYear, monthOfYear, dayOfMonth);
                long day4 = calendar1.getTimeInMillis();
                Calendar calendar = Calendar.getInstance();
                String date6 = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

                Log.e("formattedDate", date6);

                DateFormat day5 = new SimpleDateFormat("yyyy");
                DateFormat day11 = new SimpleDateFormat("dd");
                SimpleDateFormat day6 = new SimpleDateFormat("MM");

                String arrivaldate = null;
                arrivaldate = this.year + "-" + new SimpleDateFormat("MM").format(day4) + "-" + day11.format(day4);
                Log.e("selectedDate", arrivaldate);
                Log.e("differenceBitween", String.valueOf(date6.compareTo(arrivaldate)));
                // Day, month abbreviation and year are shown separately; the day uses "dd", so it
                // is zero-padded here.
                date.setText(String.valueOf(day11.format(day4)));
                month.setText(new SimpleDateFormat("MMM").format(day4));
                year.setText(day5.format(day4));
                // The arrival is moved to the day after the new departure. DAY_OF_YEAR + 1 rolls
                // over month and year ends, so 31 Dec gives 1 Jan of the next year.
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(Calendar.YEAR, Integer.parseInt(day5.format(day4)));
                calendar2.set(Calendar.MONTH, monthOfYear);
                calendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar2.add(Calendar.DAY_OF_YEAR, 1);
                long arrivaldate4 = calendar2.getTimeInMillis();
                arrival_date.setText(String.valueOf((day11.format(arrivaldate4))));
                arrival_month.setText(String.valueOf(new SimpleDateFormat("MMM").format(arrivaldate4)));
                arrival_year.setText(String.valueOf((day5.format(arrivaldate4))));
                int data_date = 1;
                // The departure string is "d-MM-yyyy" with an unpadded day, such as "5-03-Y",
                // unlike the "yyyy-MM-dd" string the return picker stores.
                DepartureDate = (dayOfMonth + "-" + day6.format(day4) + "-" + selectedYear);

                editor.putInt(day1, Integer.parseInt(day11.format(day4)));
                editor.putInt(month1, Integer.parseInt(new SimpleDateFormat("MM").format(day4)));
                editor.putInt(year1, Integer.parseInt(day5.format(day4)));
                editor.putString(dateString1, DepartureDate);
                // Calendar.MONTH is zero-based, so one is added to keep the stored arrival month
                // 1-based like every other stored month.
                editor.putInt("arrivalDate", calendar2.get(Calendar.DAY_OF_MONTH)).putInt("arrivalMonth", calendar2.get(Calendar.MONTH) + 1).putInt("arrivalYear", calendar2.get(Calendar.YEAR));
                editor.commit();
                Log.e("Day Selected", dayOfMonth + " / " + monthOfYear + " / " + this.year + " " + DepartureDate);
            }, this.year, this.month, day);
            picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            picker.show();
        }

    }

    /**
     * Switches to one-way mode on a posted Runnable. It disables the arrival card so no return
     * date can be chosen and shows the swap arrow in place of the round-trip icon.
     */
    private void oneTrip() {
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
            arrival_cardView.setEnabled(false);
            round_aeroplane.setVisibility(View.GONE);
            left_arrow.setVisibility(View.VISIBLE);
        }, time_out);
    }

    /**
     * Switches to round-trip mode on a posted Runnable. It enables and raises the arrival card and
     * hides the swap arrow, so airports can only be swapped in one-way mode.
     */
    private void roundTrip() {

        new Handler().postDelayed(new Runnable() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void run() {
                onetrip = false;
                roundtrip = true;
                round_way.setBackgroundResource(R.drawable.rounded_border_edittext);
                round_wayText.setTextColor(getResources().getColor(R.color.buttonColor));
                round_wayText.setTypeface(Typeface.DEFAULT_BOLD);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    round_way.setElevation(10);
                    one_way.setElevation(0);

                    arrival_cardView.setElevation(17);
                    arrival_cardView.setCardElevation(17);

                }
                one_way.setBackgroundResource(0);
                one_wayText.setTextColor(getResources().getColor(R.color.buttonColor));
                one_wayText.setTypeface(Typeface.DEFAULT_BOLD);
                arrival_cardView.setEnabled(true);
                round_aeroplane.setVisibility(View.VISIBLE);
                left_arrow.setVisibility(View.GONE);
            }
        }, time_out);

    }


    /**
     * Both the back key and the close icon go through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
