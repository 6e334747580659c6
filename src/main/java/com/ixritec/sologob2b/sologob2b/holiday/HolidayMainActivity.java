/*
 * Collects a custom holiday enquiry (origin, destination, departure date, number of people, email
 * and mobile) and posts it as JSON through Volley to the sendPackageRequest endpoint under
 * ConstantUrl.AGENT_DB_URL. The request body carries app credentials from ConstantUrl and the
 * agent id from SessionManagement. A success dialog with an animated check is built once in
 * onCreate and shown when the server's Error.Description is "Success"; its button restarts the
 * activity so the form comes back empty. A separate button opens HolidayList to browse ready-made
 * packages.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HolidayMainActivity extends AppCompatActivity {
    private AlertDialog.Builder alertboxbuilder;
    AlertDialog alertbox;
    TextView alertMsgShow;
    private View Alertviewbox;
    private Button btnsuccess;
    ImageView animatedcheckimg;
    /**
     * Hold today's date, which the date picker uses as its starting selection; they are refreshed
     * on every tap of the departure field.
     */
    int year1, month, dayofmounth;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    EditText fromh,destinationh,departureh,noofpersonh,emailh,mobileh;
    TextView submitquery;
    Toolbar toolbar;
    Button  searchholiday;
    ProgressDialog progressDialog;
    RequestQueue queue;
    SessionManagement sessionManagement;
    ConstantUrl constantUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.holiday_main_activity);
        fromh=(EditText)findViewById(R.id.fromh);
        destinationh=(EditText)findViewById(R.id.destinationh);
        departureh=(EditText)findViewById(R.id.departureh);
        noofpersonh=(EditText)findViewById(R.id.noofpersonh);
        emailh=(EditText)findViewById(R.id.emailh);
        mobileh=(EditText)findViewById(R.id.mobileh);
        submitquery=(TextView) findViewById(R.id.submitquery);
        searchholiday = (Button)findViewById(R.id.searchholiday);
        constantUrl = new ConstantUrl(HolidayMainActivity.this);
        /*for alert box display*/
        Alertviewbox = LayoutInflater.from(HolidayMainActivity.this).inflate(R.layout.alert_view_layout_box, null);
        alertboxbuilder = new AlertDialog.Builder(HolidayMainActivity.this);
        alertboxbuilder.setView(Alertviewbox);
        alertbox = alertboxbuilder.create();
        if (alertbox.getWindow() != null) {
            alertbox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertbox.setCancelable(true);
        // The dialog can be closed with the back key but not by tapping outside it.
        alertbox.setCanceledOnTouchOutside(false);
        alertMsgShow = (TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        alertMsgShow.setText("You have submited query successfully.");
        btnsuccess = (Button) Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg = (ImageView) Alertviewbox.findViewById(R.id.animatedcheckimg);

        // Dismissing the dialog, finishing this activity and then starting it again with the same
        // intent gives the user a fresh, empty form.
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertbox.dismiss();
                finish();
                startActivity(getIntent());
            }
        });
        //-----------for progress bar --------------//
        progressDialog = new ProgressDialog(HolidayMainActivity.this);
        progressDialog.setTitle("Submitting Details");
        progressDialog.setMessage("Please wait...");
        progressDialog.dismiss();
        // The queue is tied to the application context, so it does not hold a reference to this
        // activity.
        queue = Volley.newRequestQueue(this.getApplicationContext());
        sessionManagement = new SessionManagement(this.getApplicationContext());
        // The default action bar is hidden; the layout's own toolbar takes its place, and its
        // navigation icon acts as back.
        getSupportActionBar().hide();
        toolbar =(Toolbar) findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        searchholiday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // HolidayList is started without any extras.
                    Intent intent = new Intent(HolidayMainActivity.this, HolidayList.class);
                    startActivity(intent);

            }
        });

        departureh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        departureh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TYPE_NULL keeps the soft keyboard from opening, so the date can be entered only
                // through the picker.
                departureh.setInputType(InputType.TYPE_NULL);
                calendar = Calendar.getInstance();
                year1 = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayofmounth = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(HolidayMainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
                        // set day of month, month and year value in the edit text
                        String date ,month,year;
                        // DatePicker months start at zero. For example, day 5 with monthOfYear 2
                        // is shown as "5/3/" followed by the year, with no zero padding. The local
                        // month shadows the month field.
                        month = String.valueOf(monthOfYear+1);
                        date = String.valueOf(dayOfMonth);
                        year = String.valueOf(selectedYear);
                        departureh.setText(date + "/" +month  + "/" + year);
                    }
                }, year1, month, dayofmounth);
                datePickerDialog.show();
            }
        });
        submitquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Required fields are checked first. Email is not in checkvalidation, so an empty
                // email passes that step and is then rejected here by the pattern as "Invalid
                // Email".
                if (checkvalidation()) {
                    String emaili= emailh.getText().toString();
                    if (!isValidEmail(emaili)) {
                        emailh.setError("Invalid Email");
                    }
                    else {
                        // The dialog is shown before the request is queued. Every response path
                        // below dismisses it.
                        JSONObject postData = new JSONObject();
                        progressDialog.show();
                        try {
                            postData.put("UserID", constantUrl.USERID);
                            postData.put("UserType", constantUrl.USERTYPE);
                            postData.put("AppID", constantUrl.APPID);
                            postData.put("AppPassword", constantUrl.APPPASSWORD);
                            // dsaId carries the same USERID value that is sent as UserID.
                            postData.put("dsaId", constantUrl.USERID);
                            postData.put("agentId", sessionManagement.getUserDetails().get("AgentID"));
                            postData.put("origin", fromh.getText().toString().trim());
                            postData.put("destination", destinationh.getText().toString().trim());
                            postData.put("date", departureh.getText().toString().trim());
                            postData.put("person", noofpersonh.getText().toString().trim());
                            postData.put("emailId", emailh.getText().toString().trim());
                            postData.put("mobileNo", mobileh.getText().toString().trim());
                            postData.put("module","B2B");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                         // The response lambdas reach the dialog and image through this reference
                         // to the activity.
                         HolidayMainActivity activity = HolidayMainActivity.this;
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                constantUrl.AGENT_DB_URL + "sendPackageRequest", postData, response1 -> {
                            Log.e("query submit", response1.toString());
                            try {
                                // Success is judged only by Error.Description matching "Success",
                                // ignoring case. A body without an Error object throws here, and
                                // the catch below reports it.
                                if (response1.getJSONObject("Error").getString("Description").equalsIgnoreCase("Success")) {
                                    progressDialog.dismiss();
                                    activity.alertbox.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                    activity.alertbox.show();
                                    ((Animatable) activity.animatedcheckimg.getDrawable()).start();
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(HolidayMainActivity.this, "Submit Query Success ", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                progressDialog.dismiss();
                                Toast.makeText(HolidayMainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }, error -> {
                            progressDialog.dismiss();
                            Toast.makeText(HolidayMainActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        });
                        // The timeout comes from ConstantUrl.MY_SOCKET_TIMEOUT_MS, with Volley's
                        // default retry count and backoff multiplier.
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(jsonObjectRequest);

                    }

                }
            }
        });


    }
    /**
     * Checks fields in a fixed order (from, destination, persons, date, mobile) and stops at the
     * first empty one. Only that field shows an error, so the user fixes one field per attempt.
     * Length is measured before trimming, so a field holding only spaces passes here but is posted
     * as empty.
     */
    public boolean checkvalidation(){
        if(fromh.length()  == 0) {
            fromh.setError("Enter From");
            return false;
        }
        else if(destinationh.length() == 0) {
            destinationh.setError("Enter Destination");
            return false;
        }
        else if(noofpersonh.length() == 0) {
            noofpersonh.setError("Enter No Of Person");
            return  false;
        }
        else if(departureh.length() == 0) {
            departureh.setError("Select Date");
            return false;
        }
        else if(mobileh.length() == 0)
        {
            mobileh.setError("Enter Mobile");
            return false;
        }
        else {
            return true;
        }

    }
    final boolean isValidEmail(String target) {
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_STRING);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
        }
}
