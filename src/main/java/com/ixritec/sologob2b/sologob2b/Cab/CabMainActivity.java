/*
 * Screen for setting up a cab search: it shows the pickup and drop city names and a travel date,
 * and sends the user to CabCityActivity to choose cities. City names are read from the
 * "cabpreferenece" preferences with fixed defaults, and the date starts at the current day.
 * Tapping the date row opens a DatePickerDialog whose callback rewrites the four date TextViews.
 * Before each city screen opens, the city rows store in the same preferences which end of the trip
 * is being chosen.
 */
package com.ixritec.sologob2b.sologob2b.Cab;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Bus.BusSession;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CabMainActivity extends AppCompatActivity {
    public static final String CABPREFERENCE = "cabpreferenece";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private ConstantUrl constantUrl;
    LinearLayout From_city_name_view, destination_location, checkin_date, departdateview;
    /**
     * Set once in onCreate from the current calendar; month is Calendar's zero-based value, and
     * these fields seed the picker's initial selection every time it opens.
     */
    private int date, month, year, day;
    TextView bus_checkin_date, bus_checkin_month, bus_checkin_year, bus_checkin_day, from_bus, to_bus, searchbuses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_main);
        getSupportActionBar().setTitle("Cab Booking");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = getSharedPreferences(CABPREFERENCE, MODE_PRIVATE);
        editor = preferences.edit();
        constantUrl = new ConstantUrl(this);
        bus_checkin_date = (TextView) findViewById(R.id.bus_checkin_date);
        bus_checkin_month = (TextView) findViewById(R.id.bus_checkin_month);
        bus_checkin_year = (TextView) findViewById(R.id.bus_checkin_year);
        bus_checkin_day = (TextView) findViewById(R.id.bus_checkin_day);
        From_city_name_view = (LinearLayout) findViewById(R.id.depart_location);
        checkin_date = (LinearLayout) findViewById(R.id.checkin_date);
        departdateview = (LinearLayout) findViewById(R.id.departdateview);
        destination_location = (LinearLayout) findViewById(R.id.destination_location);
        from_bus = (TextView) findViewById(R.id.from_bus);
        to_bus = (TextView) findViewById(R.id.to_bus);
        searchbuses = (TextView) findViewById(R.id.searchbuses);
        final CabMainActivity activity = this;

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        date = c.get(Calendar.DATE);
        day = c.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        long checkin = System.currentTimeMillis();

        // Both names come from this activity's own preferences file under the bus session keys, so
        // "Noida" and "Delhi" show until something stores a name there.
        from_bus.setText(preferences.getString(BusSession.FROM_CITYNAME, "Noida"));
        to_bus.setText(preferences.getString(BusSession.TO_CITYNAME, "Delhi"));

        // These patterns use the device's default locale, so "MMM" and "EE" produce month and
        // weekday names in the device language.
        SimpleDateFormat sdate = new SimpleDateFormat("MMM");
        DateFormat dateformat = new SimpleDateFormat("EE");
        SimpleDateFormat datess = new SimpleDateFormat("dd");
        Log.e("date", String.valueOf(date + "/" + sdate.format(checkin) + "/" + year));
        bus_checkin_date.setText(datess.format(checkin) + " ");
        bus_checkin_month.setText(sdate.format(checkin) + " ");
        bus_checkin_year.setText(String.valueOf(year));
        bus_checkin_day.setText(" , " + dateformat.format(checkin));

        departdateview.setOnClickListener(view -> {
            datePickerDialogAPI17(bus_checkin_date,bus_checkin_month,bus_checkin_year,bus_checkin_day, constantUrl.HOTELCHECKINDATE, constantUrl.HOTELCHECKINMONTH, constantUrl.HOTELCHECKINYEAR, constantUrl.HOTELCHECKINDAY,"");

        });

        From_city_name_view.setOnClickListener(view -> {
            Intent intent = new Intent(activity, CabCityActivity.class);
            // commit() writes synchronously, so the "cabcity_from" marker is stored before
            // CabCityActivity starts and can read it.
            editor.putString("cabcity_type","cabcity_from");
            editor.commit();
            startActivity(intent);
        });

        destination_location.setOnClickListener(view -> {
            Intent intent = new Intent(activity, CabCityActivity.class);
            editor.putString("cabcity_type","cabcity_to");
            editor.commit();
            startActivity(intent);
        });

        // Unlike the city rows, this opens CabCityActivity without writing "cabcity_type", so
        // whatever value was stored last stays in place.
        searchbuses.setOnClickListener(view -> {
        startActivity(new Intent(CabMainActivity.this, CabCityActivity.class));


        });
    }

    /**
     * Only the first four views are written; the picker always opens on the year, month and date
     * fields captured in onCreate, not on the last date picked.
     */
    public void datePickerDialogAPI17(TextView startDate,TextView startMonth,TextView startYear,TextView startDay,String threedtxt, String threedtxt1, String threedtxt2,String threedtxt3,String bus) {
        DatePickerDialog dpDialog = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> {
            long checkIndates = 0;
            Calendar cal = Calendar.getInstance();
            // monthOfYear arrives zero-based, so January is 0 and prints as "01" with "MM"; the
            // time of day stays at the current time, and only date fields are formatted.
            cal.set(year1, monthOfYear, dayOfMonth);
            checkIndates = cal.getTimeInMillis();
            DateFormat dateformats = new SimpleDateFormat("yyyy");
            DateFormat nameofMonth = new SimpleDateFormat("MMM");
            DateFormat datess = new SimpleDateFormat("dd");
            DateFormat dateformat = new SimpleDateFormat("EE");
            try {
                DateFormat monthformat = new SimpleDateFormat("MM");
                // Reads the date shown now from the activity's own fields rather than the
                // parameters, trimming the trailing and leading spaces added when the text was
                // set.
                String checkindate = bus_checkin_date.getText().toString().trim() + "/" + bus_checkin_month.getText().toString().trim() + "/" + bus_checkin_year.getText().toString().trim();
                // Parsing "MMM" uses the same default locale that wrote the month name; if parsing
                // throws, the catch below runs and none of the views are updated.
                Date checkindatesf = new SimpleDateFormat("dd/MMM/yyyy").parse(checkindate);
                // Rebuilds the shown date as day-month-year with a numeric month, for example
                // "07-01-" followed by the year for the seventh of January.
                String checkInDate = datess.format(checkindatesf) + "-" + monthformat.format(checkindatesf) + "-" + dateformats.format(checkindatesf);
                Log.e("checkIndate1", checkInDate);

                String DepartureDate = datess.format(checkIndates) + "-" + new SimpleDateFormat("MM").format(checkIndates) + "-" + dateformats.format(checkIndates);


                Log.e("DepartureDate", String.valueOf(DepartureDate));
                // compareTo works on the two strings character by character, beginning with the
                // day digits.
                Log.e("diffrent bitween", String.valueOf(DepartureDate.compareTo(checkInDate)));

                startDate.setText(datess.format(checkIndates)+" ");
                startMonth.setText(nameofMonth.format(checkIndates)+" ");
                startYear.setText(dateformats.format(checkIndates));
                startDay.setText(" , "+dateformat.format(checkIndates));
            } catch (Exception e1) {
                Log.e("exception", String.valueOf(e1));
            }

        }, year, month, date);

        dpDialog.show();
    }

}
