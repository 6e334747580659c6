/*
 * Lets a user ask about one specific holiday package by entering first name, last name, mobile and
 * email. The form is posted as JSON through Volley to the submitHoldiayQuery endpoint under
 * ConstantUrl.AGENT_DB_URL, together with app credentials and the package id taken from the
 * launching intent's "holiday_id" extra. The submit listener checks the fields, shows a progress
 * dialog, and on a response whose Error.Code is "0" shows a reusable success dialog with an
 * animated check. That dialog's button restarts the activity with a blank form.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SubmitHoliday extends AppCompatActivity {
    Button Submit_Button;
    Toolbar toolbar1;
    EditText first_name,last_name,mobile_number,email_holiday;
    RequestQueue queue;
    ConstantUrl constantUrl;
    private android.support.v7.app.AlertDialog.Builder alertboxbuilder;
    AlertDialog alertbox;
    TextView alertMsgShow;
    private View Alertviewbox;
    Button btnsuccess;
    ImageView animatedcheckimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_holiday);
        getSupportActionBar().hide();
        toolbar1=(Toolbar)findViewById(R.id.toolbar_holiday);
        // The listener is on the whole toolbar, not just its navigation icon, so a tap anywhere on
        // it goes back.
        toolbar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Submit_Button=(Button)findViewById(R.id.submit_button);
        first_name=(EditText)findViewById(R.id.first_name);
        last_name=(EditText)findViewById(R.id.last_name);
        mobile_number=(EditText)findViewById(R.id.mobile_number);
        email_holiday=(EditText)findViewById(R.id.email_holiday);
        queue=Volley.newRequestQueue(this.getApplicationContext());

        /*for alert box display*/
        Alertviewbox = LayoutInflater.from(SubmitHoliday.this).inflate(R.layout.alert_view_layout_box, null);

        alertboxbuilder = new android.support.v7.app.AlertDialog.Builder(SubmitHoliday.this);

        alertboxbuilder.setView(Alertviewbox);

        alertbox = alertboxbuilder.create();

        if(alertbox.getWindow()!=null)
        {
            alertbox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        constantUrl = new ConstantUrl(SubmitHoliday.this);

        alertbox.setCancelable(true);
        // Back closes the dialog, but a tap outside it does not.
        alertbox.setCanceledOnTouchOutside(false);

        alertMsgShow = (TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        alertMsgShow.setText("You have submited query successfully.");

        btnsuccess = (Button) Alertviewbox.findViewById(R.id.btnsuccess);

        // Finishing and then starting the same intent again brings back an empty form for the same
        // package id.
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertbox.dismiss();
                finish();
                startActivity(getIntent());
            }
        });

        animatedcheckimg = (ImageView) Alertviewbox.findViewById(R.id.animatedcheckimg);


        Submit_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        // A new progress dialog is made on every tap and captured by the response lambdas, which
        // dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(SubmitHoliday.this);
                progressDialog.setTitle("Submitting Details");
                progressDialog.setMessage("Please wait...");

                progressDialog.dismiss();
                // Required fields are checked first, then the email. An empty email is not caught
                // by checkvalidation, but the pattern rejects it.
                if (checkvalidation()) {
                    if (!isValidEmail(email_holiday.getText().toString())) {
                        email_holiday.setError("Invalid Email");
                    } else {
                        JSONObject postData = new JSONObject();
                        progressDialog.show();


                        try {
                            postData.put("UserID", constantUrl.USERID);
                            postData.put("UserType", constantUrl.USERTYPE);
                            postData.put("AppID", constantUrl.APPID);
                            postData.put("custFirstName", first_name.getText().toString().trim());
                            postData.put("custLastName", last_name.getText().toString().trim());
                            postData.put("custEmail", email_holiday.getText().toString().trim());
                            postData.put("custMobleNo", mobile_number.getText().toString().trim());
                            // If the launching intent has no "holiday_id" extra, the value is null
                            // and org.json's put removes the tour_ID key instead of storing it.
                            postData.put("tour_ID", getIntent().getStringExtra("holiday_id"));


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SubmitHoliday activity = SubmitHoliday.this;
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                constantUrl.AGENT_DB_URL + "submitHoldiayQuery", postData, response -> {
                            Log.e("query submit", response.toString());
                            try {
                                // Success here is judged by Error.Code equal to "0". A body
                                // without an Error object or without a Code throws, and the catch
                                // below reports it.
                                if (response.getJSONObject("Error").getString("Code").equalsIgnoreCase("0")) {
                                    progressDialog.dismiss();
                                    activity.alertbox.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                    activity.alertbox.show();
                                    ((Animatable) activity.animatedcheckimg.getDrawable()).start();
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(SubmitHoliday.this, "Submit Query Success ", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                progressDialog.dismiss();
                                Toast.makeText(SubmitHoliday.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }, error -> {
                            progressDialog.dismiss();
                            Toast.makeText(SubmitHoliday.this, error.toString(), Toast.LENGTH_LONG).show();
                        });
                        // The timeout comes from ConstantUrl.MY_SOCKET_TIMEOUT_MS, with Volley's
                        // default retry count and backoff multiplier.
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(jsonObjectRequest);

                    }
                }
            }
            // Belongs to the anonymous click listener, not the activity. It checks first name,
            // last name and mobile in that order, stops at the first empty one, and marks only
            // that field. Lengths are measured untrimmed, so spaces alone pass.
            public boolean checkvalidation(){

                 if(first_name.length() == 0) {
                    first_name.setError("Enter First Name");
                    return false;
                }
                else if(last_name.length() == 0) {
                    last_name.setError("Enter Last Name");
                    return false;
                }
                else if(mobile_number.length() == 0) {
                     mobile_number.setError("Enter Mobile Number");
                    return  false;
                }

                else {
                    return true;
                }

            }
            private boolean isValidEmail(String target) {


                String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                        + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

                Pattern pattern = Pattern.compile(EMAIL_STRING);
                Matcher matcher = pattern.matcher(target);
                return matcher.matches();
            }
        });


    }


}
