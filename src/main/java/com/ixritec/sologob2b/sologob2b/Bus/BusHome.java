/*
 * Bus search screen: it shows origin and destination names read from the BUSPREFERENCE store and a
 * departure date split across four text views that starts at today. The date is kept in that store
 * under depart_date as yyyy-MM-dd'T'00:00:00, written at start and again after each pick in
 * datePickerDialogAPI17. Tapping a city view stores which end is being chosen under buscity_type
 * and opens BusCities. The search button opens BusList, which reads the cities and depart_date
 * from the same store, so those values must be committed before it starts.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BusHome extends AppCompatActivity {

    TextView bus_checkin_date,bus_checkin_month,bus_checkin_year,bus_checkin_day,from_bus,to_bus, searchbuses;

    LinearLayout From_city_name_view,checkin_date,departdateview,destination_location;

    /**
     * Set once in onCreate from the current time and used to preset the date dialog; month is
     * zero-based as Calendar gives it, and date and day hold the same day-of-month value.
     */
    private int year,month,date,day;

    private ConstantUrl constantUrl;

    public static final  String BUSPREFERENCE="buspreferenece";

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_home);
        getSupportActionBar().setTitle("Bus Booking");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // MODE_PRIVATE store shared by name with BusList; the editor is kept for the activity's
        // life and every write here commits it.
        preferences = getSharedPreferences(BUSPREFERENCE, MODE_PRIVATE);
        editor = preferences.edit();
        constantUrl = new ConstantUrl(BusHome.this);

        bus_checkin_date=findViewById(R.id.bus_checkin_date);
        bus_checkin_month=findViewById(R.id.bus_checkin_month);
        bus_checkin_year=findViewById(R.id.bus_checkin_year);
        bus_checkin_day=findViewById(R.id.bus_checkin_day);
        From_city_name_view=findViewById(R.id.depart_location);
        checkin_date=findViewById(R.id.checkin_date);
        departdateview=findViewById(R.id.departdateview);
        destination_location=findViewById(R.id.destination_location);
        from_bus=findViewById(R.id.from_bus);
        to_bus=findViewById(R.id.to_bus);
        searchbuses=findViewById(R.id.searchbuses);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        date = calendar.get(Calendar.DATE);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        long date1 = System.currentTimeMillis();
        // Runs on every onCreate, so depart_date goes back to today even if an earlier pick was
        // saved; the quoted 'T00:00:00' zeroes the time part, and commit() writes synchronously so
        // the value is stored before BusList can start.
        editor.putString("depart_date", new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(date1)).commit();

        // Fixed fallback names are shown when no city has been stored yet.
        from_bus.setText(preferences.getString(BusSession.FROM_CITYNAME,"Noida"));
        to_bus.setText(preferences.getString(BusSession.TO_CITYNAME,"Delhi"));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM");
        DateFormat dayFormat1 = new SimpleDateFormat("EE");
        DateFormat dateFormat1 = new SimpleDateFormat("dd");

        Log.e("date", String.valueOf(String.valueOf(date + "/" + simpleDateFormat.format(date1) + "/" + year)));

        // The trailing spaces and the ' , ' prefix are layout spacing; datePickerDialogAPI17 trims
        // them to parse these same views back into a date.
        bus_checkin_date.setText(dateFormat1.format(date1)+" ");
        bus_checkin_month.setText(simpleDateFormat.format(date1)+" ");
        bus_checkin_year.setText(String.valueOf(year));
        bus_checkin_day.setText(" , "+dayFormat1.format(date1));



        departdateview.setOnClickListener(view -> datePickerDialogAPI17(bus_checkin_date,bus_checkin_month,bus_checkin_year,bus_checkin_day,
                constantUrl.HOTELCHECKINDATE,
                constantUrl.HOTELCHECKINMONTH,
                constantUrl.HOTELCHECKINYEAR,
                constantUrl.HOTELCHECKINDAY
                ,""));


        // Both city views open BusCities; only the committed buscity_type value differs,
        // 'buscity_from' here and 'buscity_to' below.
        From_city_name_view.setOnClickListener(view -> {
            Intent intent = new Intent(BusHome.this,BusCities.class);
            editor.putString("buscity_type","buscity_from");
            editor.commit();
            startActivity(intent);
        });

        destination_location.setOnClickListener(view -> {
            Intent intent = new Intent(BusHome.this,BusCities.class);
            editor.putString("buscity_type","buscity_to");
            editor.commit();
            startActivity(intent);

        });


        searchbuses.setOnClickListener(view -> {
            Intent intent = new Intent(BusHome.this,BusList.class);
            startActivity(intent);

        });





    }



    public void datePickerDialogAPI17(final TextView dateView, final TextView monthView,final TextView yearView,final TextView dayView,
                                      final String key,final String key1,final String key2,final String key3,
                                      final String extra
    )
    {
        DatePickerDialog.OnDateSetListener onDateSetListener =
                (view, selectedYear, selectedMonth, selectedDayOfMonth) -> {
                    Calendar calendar = Calendar.getInstance();
                    // selectedMonth is zero-based like Calendar's, so it passes straight through;
                    // the time of day stays current but the formats below drop it.
                    calendar.set(selectedYear, selectedMonth, selectedDayOfMonth);

                    long date = calendar.getTimeInMillis();

                    DateFormat dateFormat1 = new SimpleDateFormat("yyyy");
                    DateFormat dateFormat = new SimpleDateFormat("MMM");
                    DateFormat days = new SimpleDateFormat("dd");
                    DateFormat Daysformate = new SimpleDateFormat("EE");


                    try {

                        DateFormat dateFormat2 = new SimpleDateFormat("MM");

                        // Rebuilds the shown date from the bus_checkin_* fields, not the
                        // parameters: trimmed '07 ', 'Mar ' and the year become '07/Mar/' plus the
                        // year for the dd/MMM/yyyy parse. MMM uses the default locale both when
                        // shown and when parsed back.
                        String checkInDate = bus_checkin_date.getText().toString().trim() + "/" + bus_checkin_month.getText().toString().trim() + "/" + bus_checkin_year.getText().toString().trim();

                        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MMM/yyyy");
                        Date myCheckInDate = myFormat.parse(checkInDate);

                        // These dd-MM-yyyy strings feed only the logs; their compareTo is lexical,
                        // so it orders by day before month.
                        String checkIndate1 = days.format(myCheckInDate) + "-" + dateFormat2.format(myCheckInDate) + "-" + dateFormat1.format(myCheckInDate);
                        Log.e("checkIndate1", checkIndate1);
                        String DepartureDate = days.format(date) + "-" + new SimpleDateFormat("MM").format(date) + "-" + dateFormat1.format(date);
                        Log.e("DepartureDate", String.valueOf(DepartureDate));
                        Log.e("diffrent bitween", String.valueOf(DepartureDate.compareTo(checkIndate1)));

                        // These updates and the preference write follow the parse inside the try,
                        // so if the shown text cannot be parsed the pick is only logged and
                        // nothing changes.
                        dateView.setText(days.format(date) + " ");
                        monthView.setText(dateFormat.format(date) + " ");
                        yearView.setText(dateFormat1.format(date));
                        dayView.setText(" , " + Daysformate.format(date));
                        editor.putString("depart_date", new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(date)).commit();


                    } catch (Exception e11) {
                        Log.e("exception", String.valueOf(e11));
                    }

                };


        // The dialog opens at the date captured in onCreate, not at the last pick.
        new DatePickerDialog(BusHome.this, onDateSetListener, year, month, day).show();

    }



}
