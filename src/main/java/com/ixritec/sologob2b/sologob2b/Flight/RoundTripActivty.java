/*
 * Shows a round-trip search result screen with two tabs, one per flight leg, and a bottom bar that
 * totals the chosen fares. onCreate reads the route and passenger counts from the launching Intent
 * and the travel dates from the FLIGHTFRAGMENT preferences, then fetches the agent markup and
 * builds the tabs only inside that call's callback. Each tab reports a pick through
 * onFlightSelected, which stores that leg's fare in the PREFERENCE file so the total survives
 * between picks. The submit bar moves on to the details screen only when both selection flags in
 * the FLIGHTFRAGMENT preferences are true, and onBackPressed wipes the stored fares.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RoundTripActivty extends AppCompatActivity implements OneWayFragment.OnFragmentInteractionListener, RoundTripFragment.OnFragmentInteractionListener, OneWayFragment.OneWayFlightListener,RoundTripFragment.RoundTripFlightListener {
    /**
     * Name of the private preferences file that holds each leg's fare between selections;
     * onBackPressed empties it.
     */
    public static final String PREFERENCE = "BookingflightList";
    SharedPreferences localPreference;
    SharedPreferences.Editor localeditor;
    TabLayout tabLayout;
    ViewPager viewPager;
    Intent intent;
    SharedPreferences preferences;
    boolean onetrip, roundtrip;
    TextView from_fullname, from_shortname, to_fullname, to_shortname;
    String adult, child, infants, airporttocode,airporttoname,airportfromcode,airportfromname;
    TextView departureDate,departureWeek,no_ofadult,no_ofchild,no_ofinfants,arriavalDate,arrivalWeek;
    LinearLayout onetrip_datelay,search_list,booknow_btn, roundtrip_datelay,oneway_bottom_submitlay;
    TextView oneway_bottom_submitamount,modify_searh;
    ImageView back_button;
    FrameLayout frameLayout;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_round_trip_activty);
        getSupportActionBar().hide();
        from_shortname = (TextView) findViewById(R.id.bookingflight_from_shortname);
        from_fullname = (TextView) findViewById(R.id.bookingflight_from_fullname);
        to_shortname = (TextView) findViewById(R.id.bookingflight_to_shortname);
        to_fullname = (TextView) findViewById(R.id.bookingflight_to_fullname);
        no_ofadult=(TextView)findViewById(R.id.bookingroundtrip_no_ofadult);
        no_ofchild=(TextView)findViewById(R.id.bookingroundtrip_no_ofchild);
        no_ofinfants=(TextView)findViewById(R.id.bookingroundtrip_no_ofinfants);
        booknow_btn = (LinearLayout) findViewById(R.id.bottom_layroundtrip);
        departureDate=(TextView)findViewById(R.id.roundtrip_departure_date);
        departureWeek=(TextView)findViewById(R.id.roundtrip_departure_week);
        arriavalDate=(TextView)findViewById(R.id.roundtrip_arrival_date);
        arrivalWeek=(TextView)findViewById(R.id.roundtrip_arrival_week);
        oneway_bottom_submitlay=(LinearLayout)findViewById(R.id.oneway_bottom_layroundtrip);
        oneway_bottom_submitamount=(TextView)findViewById(R.id.oneway_details_Amount);
        back_button=(ImageView)findViewById(R.id.back_button);
        modify_searh=(TextView)findViewById(R.id.modify_searh);
        viewPager=(ViewPager)findViewById(R.id.viewpager);
        intent = getIntent();
        preferences=getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);
        localPreference = getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        localeditor = localPreference.edit();
        editor=preferences.edit();
        // The submit handler reads these two flags, so clearing them on entry means values left
        // from an earlier search cannot let the user continue without picking both legs again.
        editor.remove("OneTripSelected").remove("RoundTripSelected").commit();

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The adapter is only set later, in setupViewPager, once the markup request answers; the
        // TabLayout fills its tabs when that adapter arrives.
        tabLayout.setupWithViewPager(viewPager);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        modify_searh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RoundTripActivty.this, ModifyFlightSearch.class).putExtra("triptype", "roundtrip"));
            }
        });


        // Passenger counts and airport codes and names arrive as Intent string extras; in the
        // count labels below, a missing extra shows as the word null.
        adult = intent.getStringExtra("noofadult");
        child = intent.getStringExtra("noofchild");
        infants = intent.getStringExtra("noofinfants");
        airporttocode = intent.getStringExtra("airporttocode");
        airporttoname = intent.getStringExtra("airporttoname");
        airportfromcode = intent.getStringExtra("airportfromcode");
        airportfromname = intent.getStringExtra("airportfromname");
        no_ofadult.setText("Adult(s): "+adult);
        no_ofchild.setText("Child(s): "+child);
        no_ofinfants.setText("Infant(s): "+infants);
        from_shortname.setText(airportfromcode);
        from_fullname.setText(airportfromname);
        to_shortname.setText(airporttocode);
        to_fullname.setText(airporttoname);
        Calendar calendar = Calendar.getInstance();
        // Stored months are 1-based, so one is subtracted for Calendar's 0-based months: a stored
        // 3 becomes index 2, which "MMM" prints as the third month's short name and "EE" turns
        // into the weekday. Missing keys default to 0, and the lenient Calendar rolls such values
        // into a neighbouring month and year rather than throwing.
        int dept_day=preferences.getInt("departureDate",0);
        int dept_month=preferences.getInt("departureMonth",0);
        int dept_year=preferences.getInt("departureYear",0);
        Log.e("depaer_month",String.valueOf(dept_month));
        calendar.set(dept_year,dept_month-1,dept_day);
        Date date=new Date(calendar.getTimeInMillis());
        // Day and year are printed straight from the stored ints; only the month name comes from
        // the formatter, in the device's default locale.
        String formatted_date=""+dept_day+" "+new SimpleDateFormat("MMM").format(date)+" "+dept_year;
        departureDate.setText(formatted_date);
        departureWeek.setText(new SimpleDateFormat("EE").format(date));
        Log.e("depaer_month1", new SimpleDateFormat("MMM").format(date));

        // The return date reuses the same Calendar; set() overwrites year, month and day but keeps
        // the time of day taken from getInstance().
        int arrival_day=preferences.getInt("arrivalDate",0);
        int arrival_month=preferences.getInt("arrivalMonth",0);
        int arrival_year=preferences.getInt("arrivalYear",0);
        calendar.set(arrival_year,arrival_month-1,arrival_day);
        Date date1=new Date(calendar.getTimeInMillis());
        String formatted_dat1=""+arrival_day+" "+new SimpleDateFormat("MMM").format(date1)+" "+arrival_year;
        arriavalDate.setText(formatted_dat1);
        arrivalWeek.setText(new SimpleDateFormat("EE").format(date1));

        SessionManagement session = new SessionManagement(getApplicationContext());
        // Fetches the agent's fare markup and saves the reply's Result object in the session as a
        // JSON string. setupViewPager runs after the try block inside the callback, so the tabs
        // are built even when parsing fails, but not until the callback fires.
        new AgentHelper(getApplicationContext(), session.getUserDetails().get("AgentID"), session.getUserDetails().get("distributorId")).getFlightBookingFare(result -> {
            try {
                session.setAgentMarkup(new JSONObject(result).getJSONObject("Result").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setupViewPager(viewPager);
        }, "", "", "", true, "", "");





        // The one-way flag is checked before the return flag, so when neither leg is picked only
        // the one-way message is shown.
        oneway_bottom_submitlay.setOnClickListener((View v) -> {
            boolean roundTrip = preferences.getBoolean("RoundTripSelected", false);
            boolean oneTrip = preferences.getBoolean("OneTripSelected", false);
            if (!oneTrip) {
                Log.e("oneTrip", String.valueOf(oneTrip));
                Toast.makeText(RoundTripActivty.this, "Please select at least one flight in OneWay", Toast.LENGTH_LONG).show();
            }
            else if (!roundTrip) {
                Log.e("RoundTrip", String.valueOf(roundTrip));
                Toast.makeText(RoundTripActivty.this, "Please select at least one flight in RoundWay", Toast.LENGTH_LONG).show();
            }else {
                startActivity(new Intent(RoundTripActivty.this, DomesticFlightDetailsActivity.class));

            }
        });



    }

    /**
     * Builds the two tabs: the first is titled from-code to to-code for the outbound leg, the
     * second has the codes reversed, e.g. AAA-BBB then BBB-AAA.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OneWayFragment(), airportfromcode+"-"+airporttocode);
        adapter.addFragment(new RoundTripFragment(),airporttocode+"-"+airportfromcode);
        viewPager.setAdapter(adapter);
    }

    /**
     * Called by either fragment with the fare as text and the fragment's name as type. Each leg's
     * fare goes under its own key, so a new pick replaces only that leg's amount. The total then
     * sums both stored fares, and a leg not yet picked counts as 0: picks of 4500.5 and 3200 give
     * 7700.5, toasted rounded as 7701 and shown as ₹ 7700.5. A type matching neither name stores
     * nothing but still recomputes the total.
     */
    @Override
    public void onFlightSelected(String selected, String type) {
        float onewayAmt, roundtripAmt;

        if (type.equalsIgnoreCase("OneWayFragment")) {
            onewayAmt=Float.parseFloat(selected);
            localeditor.putFloat("OneWayFragment_Amt", onewayAmt);
            localeditor.commit();
        }
        else if (type.equalsIgnoreCase("RoundTripFragment")) {
            roundtripAmt=Float.parseFloat(selected);
            localeditor.putFloat("RoundTripFragment_Amt", roundtripAmt);
            localeditor.commit();
        }



        float onewayamountfinal = localPreference.getFloat("OneWayFragment_Amt", 0.0f);
        float roundwayamountfinal = localPreference.getFloat("RoundTripFragment_Amt", 0.0f);
        float finalamt=onewayamountfinal+roundwayamountfinal;
        int value=Math.round(finalamt);
        Toast.makeText(this, String.valueOf(value), Toast.LENGTH_SHORT).show();
        // The bar's visibility follows whether this call's text is empty, not whether both legs
        // have been chosen.
        if (selected.length() == 0) {
            oneway_bottom_submitlay.setVisibility(View.GONE);
        }
        else{
            oneway_bottom_submitlay.setVisibility(View.VISIBLE);
            Toast.makeText(this, String.valueOf(value), Toast.LENGTH_SHORT).show();
            oneway_bottom_submitamount.setText("₹ "+finalamt);

        }


    }



    @Override
    public void onFragmentInteraction(Uri uri) {

    }
    /**
     * Clears every stored fare so the next round-trip search starts its total from zero.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        localeditor.clear();
        localeditor.commit();
        finish();
    }


      /**
       * Keeps fragments and titles in two parallel lists that addFragment fills together, so one
       * position indexes the same tab in both.
       */
      class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
