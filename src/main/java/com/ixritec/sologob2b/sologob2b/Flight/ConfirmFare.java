/*
 * Shows a summary of the chosen trip before payment: travellers, contact, departure date, route
 * and grand total. All of these are read from the preferences file named by
 * FlightHomeFragment.FLIGHTFRAGMENT, which earlier screens must have filled. The payment button
 * sends a logged-out user through SessionManagement's login check and a logged-in one to
 * InsertBooking.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.ArrayList;
import java.util.Set;

public class ConfirmFare extends AppCompatActivity {
    TextView travellars_name,travellar_contact,travellars_date,departe_flightname,arrival_flightname,amount,debitCard;
    Button make_payment_now;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    SharedPreferences onewaypreference;
    Intent intent;
    SessionManagement sessionManagement;
    String GrandTotalFare,BookingID;
    ArrayList<String> SampleArrayList = new ArrayList<String>();
    boolean IsLCC,ReturnIsLCC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_fare);
        travellars_name=(TextView)findViewById(R.id.travellars_name);
        travellar_contact=(TextView)findViewById(R.id.travellars_contact);
        travellars_date=(TextView)findViewById(R.id.travellars_date);
        departe_flightname=(TextView)findViewById(R.id.departe_flight);
        arrival_flightname=(TextView)findViewById(R.id.arrival_flight);
        make_payment_now=(Button)findViewById(R.id.make_payment_now);
        amount=(TextView)findViewById(R.id.amt);
        preferences=getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);
        onewaypreference=getSharedPreferences("OneWayFragmentPref", MODE_PRIVATE);
        sessionManagement=new SessionManagement(ConfirmFare.this);
        editor=preferences.edit();
        intent=getIntent();
        // Each lookup defaults to an empty string, so a missing entry shows as a blank field
        // rather than raising an error.
        String phone_no1=  preferences.getString("phone_no","");
        String email_id=  preferences.getString("email_id","");
        String departure_date=  preferences.getString("departure_date1","");
        String airportfromname=  preferences.getString("airportfromname","");
        String airporttoname=  preferences.getString("airporttoname","");
        GrandTotalFare=preferences.getString("GrandTotalFare","");
        BookingID=preferences.getString("InsertBookingID","");
        String contact= phone_no1+","+email_id;
        // Traveller names are stored as a string set under "title"; they are listed in the set's
        // iteration order, which a Set does not fix.
        Set<String> Title=  preferences.getStringSet("title",null);
        SampleArrayList.addAll(Title);
        StringBuilder sb = new StringBuilder();
        // Joins the names one per line: for the names A and B the builder becomes "A\nB", with no
        // newline before the first or after the last.
        boolean first = true;
        for(String str: SampleArrayList)
        {
            if(!first)
                sb.append('\n');
            sb.append(str);
            first=false;
        }
        travellars_name.setText(sb.toString());
        travellar_contact.setText(contact);
        travellars_date.setText(departure_date);
        arrival_flightname.setText(airporttoname);
        departe_flightname.setText(airportfromname);
        // The total is shown exactly as stored, after the rupee string and a space.
        amount.setText(getString(R.string.rupee)+" "+GrandTotalFare);
        // Login is checked on each press rather than once at creation, so a user who logs in and
        // returns goes on to booking with the next press.
        make_payment_now.setOnClickListener(view -> {
            if(!sessionManagement.isLoggedIn()){
                sessionManagement.checkLogin();
            }
            else {
                startActivity(new Intent(ConfirmFare.this,InsertBooking.class));
            }
        });
    }
}
