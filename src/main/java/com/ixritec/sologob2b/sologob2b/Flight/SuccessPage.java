/*
 * Shows the booking confirmation after a flight purchase and mails the ticket. onCreate opens a
 * loader dialog, reads the passenger counts and the Origin and Return booking details from the
 * FLIGHTFRAGMENT preferences, and posts the InsertBookingID with the stored email to the
 * print_ticket endpoint through a Volley queue. Both reply callbacks close the loader, and success
 * also starts the check-mark animation. The return section is made visible only for a Return
 * booking type, and both the continue button and back lead to MainActivity.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.MainActivity;
import com.ixritec.sologob2b.sologob2b.R;

import org.json.JSONObject;

public class SuccessPage extends AppCompatActivity {
    SharedPreferences preferences;
    /**
     * Created in onCreate and stopped in onDestroy; send_ticket_mail adds its request here.
     */
    private RequestQueue dataRequestQueue;
    private ConstantUrl constantUrl;
    /**
     * Set by showLoader and dismissed by hideLoader, which relies on showLoader having run first.
     */
    AlertDialog alertboxdialog;
    ImageView response_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_page);
        Button continue_btn = (Button) findViewById(R.id.viewFullDetails);
        TextView bookingid = (TextView) findViewById(R.id.booking_id);
        TextView bookingdate = (TextView) findViewById(R.id.booking_date);
        TextView email_id = (TextView) findViewById(R.id.contact_any_problem);
        TextView pessangers = (TextView) findViewById(R.id.total_passanger);
        TextView depart_onward = (TextView) findViewById(R.id.departe_time);
        TextView depart_return = (TextView) findViewById(R.id.return_departe_time);
        TextView returnpnr = (TextView) findViewById(R.id.return_booking_pnr);
        TextView returnbookinid = (TextView) findViewById(R.id.return_booking_id);
        TextView pnr = (TextView) findViewById(R.id.booking_pnr);
        LinearLayout return_lay = (LinearLayout) findViewById(R.id.return_succeslay);
        response_img=(ImageView)findViewById(R.id.animatedcheckimg);
        // The loader is shown before the mail request and dismissed when the request succeeds
        // or fails.
        showLoader();


        constantUrl = new ConstantUrl(this);
        preferences = getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);
        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        String bookingtype = preferences.getString("BookingType", "");
        String one_way_id = preferences.getString("InsertBookingID", "");
        int total_adult =preferences.getInt("noofadult",0);
        int total_child =preferences.getInt("noofchild",0);
        int total_infants =preferences.getInt("noofinfants",0);




        // These one_way_ values come from the Return-prefixed keys and fill the return section
        // further down.
        String one_way_issuedate = preferences.getString("ReturnIssueDate", "");
        String one_way_bookingid = preferences.getString("ReturnBookingId", "");
        String one_way_pnr = preferences.getString("ReturnPNR", "");
        String one_way_arlname = preferences.getString("ReturnAirline", "");
        String one_way_bookedby = preferences.getString("Return", "");
        String one_way_destination = preferences.getString("ReturnDestination", "");
        String one_way_departdate_time = preferences.getString("ReturnDepartureDate-Time", "");
        String one_way_arrivaldate_time = preferences.getString("ReturnArrivalDate-Time", "");
        String one_way_flightstatus = preferences.getString("ReturnFlightStatus", "");
        String one_way_totalfare = preferences.getString("ReturnTotalFare", "");

        // Must follow the preferences and queue setup above, because the method reads the email
        // from preferences and adds its request to dataRequestQueue.
        send_ticket_mail(one_way_id);


        // These round_way_ values come from the Origin-prefixed keys and fill the main PNR,
        // booking ID, date and departure fields.
        String round_way_issuedate = preferences.getString("OriginIssueDate", "");
        String round_way_bookingid = preferences.getString("OriginBookingId", "");
        String round_way_pnr = preferences.getString("OriginPNR", "");
        String round_way_arlname = preferences.getString("OriginAirline", "");
        String round_way_bookedby = preferences.getString("Origin", "");
        String round_way_destination = preferences.getString("OriginDestination", "");
        String round_way_departdate_time = preferences.getString("OriginDepartureDate-Time", "");
        String round_way_arrivaldate_time = preferences.getString("OriginArrivalDate-Time", "");
        String round_way_flightstatus = preferences.getString("OriginFlightStatus", "");
        String round_way_totalfare = preferences.getString("OriginTotalFare", "");

        // With 2 adults, 1 child and 0 infants this reads "2 Adults, 1 Childs, 0 Infants"; a
        // missing count shows as 0.
        String total_pessangers=""+total_adult+" Adults"+", "+total_child+" Childs"+", "+total_infants+" Infants";


        pnr.setText("PNR is: " + round_way_pnr);
        bookingid.setText("Booking ID: " + round_way_bookingid);
        bookingdate.setText("Booking Date: " +round_way_issuedate);
        email_id.setText("Your Booking id is: " + round_way_bookingid);
        depart_onward.setText(round_way_departdate_time);
        pessangers.setText(total_pessangers);
        // Only a booking type equal to Return, ignoring case, reveals the second section and fills
        // its PNR, booking ID and departure time.
        if (bookingtype.equalsIgnoreCase("Return")) {
            return_lay.setVisibility(View.VISIBLE);
            returnpnr.setText("PNR is: " + one_way_pnr);
            returnbookinid.setText("Booking ID: " + one_way_bookingid);
            depart_return.setText(one_way_departdate_time);
        }
        // finish() removes this page, so pressing back from MainActivity does not return to the
        // confirmation.
        continue_btn.setOnClickListener((View v) -> {
            startActivity(new Intent(SuccessPage.this, MainActivity.class));
            finish();
        });
    }





    /**
     * Builds the JSON body from the app credential constants, the booking id and the saved email
     * (empty if none), then POSTs it to AGENT_DB_URL plus print_ticket. A failure while filling
     * the body is only logged, so the request still goes out with whatever fields were added
     * before it.
     */
    private void send_ticket_mail(final String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", ConstantUrl.USERID);
            jsonObject.put("UserType",ConstantUrl.USERTYPE);
            jsonObject.put("AppID", ConstantUrl.APPID);
            jsonObject.put("AppPassword", ConstantUrl.APPPASSWORD);
            jsonObject.put("bookingID", id);
            jsonObject.put("email", preferences.getString("email_id", ""));

        } catch (Exception e) {

            e.printStackTrace();
        }

        String senturl = ConstantUrl.AGENT_DB_URL + "print_ticket";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, senturl, jsonObject, (JSONObject response) -> {
            try {
                // The loader is closed before the animation starts, so it closes even if the
                // image's drawable is not Animatable and the cast throws into the catch.
                hideLoader();
                Animatable animatable = (Animatable) response_img.getDrawable();
                animatable.start();
                String successstatus = response.toString();
                Log.e("", successstatus);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }, (VolleyError error) ->

        {
            // On failure the error is logged, the loader is closed and the user is told; the
            // booking details remain shown.
            final String errorstatus = error.toString();
            Log.e("", errorstatus);
            hideLoader();
            Toast.makeText(SuccessPage.this, "Ticket mail could not be sent", Toast.LENGTH_LONG).show();

        });

        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        dataRequestQueue.add(jsObjRequest);


    }



    /**
     * Stops the queue's dispatchers when the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        dataRequestQueue.stop();
        super.onDestroy();
    }

    /**
     * Back always leads to MainActivity instead of the earlier booking screens, and this page is
     * finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(SuccessPage.this, MainActivity.class));
        finish();
    }

    /**
     * Builds and shows a dialog with a transparent background saying the mail is being sent; back
     * can cancel it but a touch outside cannot. The loader image is looked up by name at runtime
     * with getIdentifier and loaded through Glide.
     */
    public void showLoader() {
        LayoutInflater inflater = LayoutInflater.from(SuccessPage.this);
        View dialogLayout = inflater.inflate(R.layout.loader_view_layout_box_custom, null);
        AlertDialog.Builder alertbox = new AlertDialog.Builder(SuccessPage.this);
        alertbox.setView(dialogLayout);
        alertboxdialog = alertbox.create();
        if (alertboxdialog.getWindow() != null) {
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView msg = (TextView) dialogLayout.findViewById(R.id.searchmsg);
        msg.setText("Sending Mail......");
        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);
        alertboxdialog.show();
        ImageView loader_view;
        loader_view = (ImageView) dialogLayout.findViewById(R.id.animatedcheckimg);
        int loder_gif_Id = getResources().getIdentifier("sologo_loder_2", "drawable", getPackageName());
        Glide.with(this).load(loder_gif_Id).into(loader_view);

    }

    /**
     * Requires showLoader to have run, since alertboxdialog is only assigned there.
     */
    public void hideLoader() {
        alertboxdialog.dismiss();
    }
}
