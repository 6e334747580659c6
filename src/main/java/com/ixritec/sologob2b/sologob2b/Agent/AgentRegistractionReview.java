/*
 * Shows a read-only summary of an agent's registration details just before OTP verification. On
 * creation it binds the text views and reads the stored mobile number from the private
 * "agentClassList" preferences. It posts that number to the server and fills the views from the
 * response's Result object, then writes its Class value back to the same preferences. The proceed
 * button opens AgentOTPVerify. The toolbar arrow and the back key both lead to
 * AgentRegistractionThirdStep and finish this activity. The Volley queue in the requestQueue field
 * is created on the first mobile lookup and stopped in onDestroy.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import org.json.JSONObject;

public class AgentRegistractionReview extends AppCompatActivity {
    private static String TAG = "AgentRegistractionReview";
    /**
     * These display fields are bound in onCreate, and most of them are filled by
     * getAgentDataByMobile from same-meaning keys of the response's Result object.
     */
    TextView comapny_name, comapny_no, comapny_office_no, comapny_agent_email, comapny_agent_password, comapny_agent_class,
            contact_persone_name, contact_persone_no, contact_persone_email, contact_persone_designation,
            address, remark, city, state, country, pincode, gst_no, pan_name, pan_no, comapny_agent_type;
    Button reviewandproceed;
    /**
     * Opened in onCreate on the "agentClassList" file, which supplies the Mobileno used for the
     * lookup and receives the agent's Class after a successful response.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Toolbar toolbar;
    /**
     * Stays null until the first getAgentDataByMobile call, which creates it once and reuses it
     * after that; onDestroy stops it only if it was created.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_registraction_review);
        // The default action bar is hidden because navigation here goes through the layout's own
        // appBar toolbar, which is configured below.
        getSupportActionBar().hide();

        comapny_name = (TextView) findViewById(R.id.company_name);
        comapny_no = (TextView) findViewById(R.id.company_mobileno);
        comapny_office_no = (TextView) findViewById(R.id.company_officeno);
        comapny_agent_email = (TextView) findViewById(R.id.company_email);
        comapny_agent_password = (TextView) findViewById(R.id.company_password);
        comapny_agent_class = (TextView) findViewById(R.id.company_agent_class);
        comapny_agent_type = (TextView) findViewById(R.id.company_agent_type);

        contact_persone_name = (TextView) findViewById(R.id.company_contact_person);
        contact_persone_no = (TextView) findViewById(R.id.company_contact_person_no);
        contact_persone_email = (TextView) findViewById(R.id.company_contact_person_email);
        contact_persone_designation = (TextView) findViewById(R.id.company_contact_designation);

        address = (TextView) findViewById(R.id.company_address);
        remark = (TextView) findViewById(R.id.company_remark);
        city = (TextView) findViewById(R.id.company_city);
        state = (TextView) findViewById(R.id.company_state);
        country = (TextView) findViewById(R.id.company_country);
        pincode = (TextView) findViewById(R.id.company_pincode);
        gst_no = (TextView) findViewById(R.id.company_gst_no);
        pan_no = (TextView) findViewById(R.id.company_pan_no);
        pan_name = (TextView) findViewById(R.id.company_pan_name);
        reviewandproceed = (Button) findViewById(R.id.reviewandproceed);

        toolbar = (Toolbar) findViewById(R.id.appBar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // The arrow delegates to onBackPressed, so it takes the same route back to the third
        // registration step as the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        preferences = getSharedPreferences("agentClassList", MODE_PRIVATE);
        // The editor is created once here and reused inside the response callback to save Class.
        editor = preferences.edit();

        // If no Mobileno has been stored, the default "0" is sent as MobileNo, so the server
        // lookup still runs with that value instead of being skipped.
        getAgentDataByMobile(preferences.getString("Mobileno", "0"));
        Log.e("AgentId", preferences.getString("Mobileno", "0"));

        // Starts OTP verification without finishing this screen and without checking whether the
        // agent data loaded.
        reviewandproceed.setOnClickListener(v -> {
            Intent intent = new Intent(AgentRegistractionReview.this, AgentOTPVerify.class);
            startActivity(intent);

        });


    }

    /**
     * Posts UserID, UserType and AgentID to GETAGENT_DATABYAGENTID and only reports the server's
     * Description in a toast; no view is filled from this response. Each call builds its own local
     * queue, separate from the requestQueue field.
     */
    public void getAgentDataByAgentId(String AgentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", ConstantUrl.USERID);
            jsonObject.put("UserType", ConstantUrl.USERTYPE);
            jsonObject.put("AgentID", AgentId);
            String requestString = jsonObject.toString();

            // The last two arguments make the dialog non-indeterminate and non-cancelable, so the
            // user cannot dismiss it. It closes only in the success or error callback.
            final ProgressDialog progressDialog = ProgressDialog.show(AgentRegistractionReview.this, "Please wait...", "Sending request...", false, false);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    ConstantUrl.GETAGENT_DATABYAGENTID,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("AgentIDresponse", response.toString());
                            progressDialog.dismiss();
                            try {
                                // The server reply must carry an Error object with Code and
                                // Description. A missing key throws a JSONException, which the
                                // catch below logs. The dialog is already gone by then because it
                                // was dismissed first.
                                JSONObject jsonObject1 = response.getJSONObject("Error");
                                String code = jsonObject1.getString("Code");
                                String Description = jsonObject1.getString("Description");
                                // Code "0", compared case-insensitively, marks success, but both
                                // branches here show the same Description toast.
                                if (code.equalsIgnoreCase("0")) {

                                    Toast.makeText(AgentRegistractionReview.this, Description, Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(AgentRegistractionReview.this, Description, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("exception", String.valueOf(e));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or HTTP failure shows the Volley error text to the user
                            // and then closes the dialog.
                            Log.e("AgentIDerror", error.toString());
                            Toast.makeText(AgentRegistractionReview.this, error.toString(), Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }

                    }

            );
            //Adding the request to the queue
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AgentIDException", String.valueOf(e));

        }
    }

    /**
     * Looks up the registered agent by mobile number at GETAGENT_DATABYMOBILENO, sending UserID,
     * UserType and MobileNo. On success it copies the Result fields into the views and saves Class
     * to preferences. Any exception thrown while building the request is only logged.
     */
    public void getAgentDataByMobile(String MobileNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", ConstantUrl.USERID);
            jsonObject.put("UserType", ConstantUrl.USERTYPE);
            jsonObject.put("MobileNo", MobileNo);
            String requestString = jsonObject.toString();

            final ProgressDialog progressDialog = ProgressDialog.show(AgentRegistractionReview.this, "Please wait...", "Sending request...", false, false);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    ConstantUrl.GETAGENT_DATABYMOBILENO,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("otpresponse", response.toString());
                            // Dismissal comes before parsing so that a malformed reply cannot
                            // leave the modal dialog on screen.
                            progressDialog.dismiss();
                            try {
                                JSONObject jsonObject1 = response.getJSONObject("Error");
                                String code = jsonObject1.getString("Code");
                                String Description = jsonObject1.getString("Description");
                                if (code.equalsIgnoreCase("0")) {
                                    // Each getString below throws if its key is absent, for
                                    // example a Result without "Pincode". That aborts the
                                    // remaining setText calls and the Class save, while views set
                                    // before the missing key keep their new text.
                                    JSONObject jsonObject2 = response.getJSONObject("Result");

                                    Toast.makeText(AgentRegistractionReview.this, Description, Toast.LENGTH_LONG).show();

                                    comapny_name.setText(jsonObject2.getString("CompanyName"));
                                    comapny_agent_type.setText(jsonObject2.getString("Type"));
                                    comapny_agent_class.setText(jsonObject2.getString("Class"));
                                    comapny_agent_email.setText(jsonObject2.getString("Email"));
                                    comapny_no.setText(jsonObject2.getString("Mobile"));
                                    comapny_office_no.setText(jsonObject2.getString("OfficeMobile"));
                                    address.setText(jsonObject2.getString("Address"));
                                    city.setText(jsonObject2.getString("City"));
                                    state.setText(jsonObject2.getString("State"));
                                    country.setText(jsonObject2.getString("Country"));
                                    pincode.setText(jsonObject2.getString("Pincode"));
                                    pan_no.setText(jsonObject2.getString("PanNumber"));
                                    pan_name.setText(jsonObject2.getString("PanName"));
                                    gst_no.setText(jsonObject2.getString("GstNumber"));
                                    contact_persone_name.setText(jsonObject2.getString("ContactPersonName"));
                                    contact_persone_email.setText(jsonObject2.getString("ContactPersonEmail"));
                                    contact_persone_no.setText(jsonObject2.getString("ContactPersonMobile"));
                                    contact_persone_designation.setText(jsonObject2.getString("ContactPersonDesignation"));
                                    remark.setText(jsonObject2.getString("Remark"));

                                    // Class is saved with commit, which writes synchronously on
                                    // the main thread before returning, unlike apply.
                                    editor.putString("Class", jsonObject2.getString("Class"));
                                    editor.commit();

                                } else {
                                    Toast.makeText(AgentRegistractionReview.this, Description, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("exception", String.valueOf(e));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failure here only logs the error and closes the dialog, with no
                            // toast, so the views keep whatever text the layout gave them.
                            Log.e("otperror", error.toString());
                            progressDialog.dismiss();
                        }

                    }

            );
            //Adding the request to the queue
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("otpException", String.valueOf(e));

        }
    }

    @Override
    public void onBackPressed() {
        // After the default handling finishes this activity, the third registration step is
        // started explicitly and this activity is finished. As a result, back always shows that
        // step on top instead of leaving whatever screen lies beneath.
        super.onBackPressed();
        Intent intent = new Intent(AgentRegistractionReview.this, AgentRegistractionThirdStep.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads so that requests still waiting are not
        // processed after the activity is destroyed. The null check covers the case where no
        // lookup ever ran.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
