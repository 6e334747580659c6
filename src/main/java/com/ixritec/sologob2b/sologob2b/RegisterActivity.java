/*
 * Collects a new user's first and last name, email, password, phone and gender, checks them one at
 * a time, and posts them as JSON to ConstantUrl.REG_URL through a Volley queue. The submit
 * listener starts UserRegisterDetails with eleven positional strings only when every check passes
 * and a network is connected. The task shows a fresh pDialog, builds and queues the request on the
 * UI thread, and leaves the outcome to the Volley listeners, which hide the dialog. A Success
 * description closes the screen, a duplicate-email description opens AgentLogin, and onDestroy
 * stops the shared requestQueue.
 */
package com.ixritec.sologob2b.sologob2b;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.ixritec.sologob2b.sologob2b.Agent.AgentLogin;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    String URL = "http://10.0.3.2/test_android/index.php";

    JSONParser jsonParser = new JSONParser();

    /**
     * Set only by the gender radio listener below and sent as the Gender value; it stays null
     * until the user checks one of the two gender buttons.
     */
    String genderTitle;
    ProgressBar progressBar;
    EditText fname, lname, userpass, user_email, user_phone, user_repass;
    Button submit;
    TextView close_registerpage, login_button;
    RadioGroup genderGroup;
    SessionManagement sessionManagement;
    /**
     * Supplies REG_URL and the UserID, UserType, AppID and AppPassword values that head every
     * registration body built in the task.
     */
    ConstantUrl constantUrl;
    /**
     * Not cancellable, so the user cannot dismiss it while a registration request is pending; only
     * hidepDialog closes it.
     */
    ProgressDialog pDialog;
    /**
     * Created lazily by the task on the first submission that reaches the network step, and
     * stopped in onDestroy; null before then.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_register);
        // The action bar is hidden and the close_register text view serves as the way back
        // instead.
        getSupportActionBar().hide();
        constantUrl = new ConstantUrl(this);

        fname = (EditText) findViewById(R.id.reg_username);
        lname = (EditText) findViewById(R.id.reg_lastname);
        userpass = (EditText) findViewById(R.id.reg_pass);
        user_email = (EditText) findViewById(R.id.reg_email);
        user_phone = (EditText) findViewById(R.id.reg_phone);
        submit = (Button) findViewById(R.id.reg_submit);
        // Entry slides in with the left_in/left_out pair; onBackPressed plays the matching
        // right_in/right_out pair on exit.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        close_registerpage = (TextView) findViewById(R.id.close_register);
        genderGroup = (RadioGroup) findViewById(R.id.gender_group);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        sessionManagement = new SessionManagement(getApplicationContext());

        // Routed through onBackPressed so that closing by the text view plays the same exit
        // animation and finishes the activity.
        close_registerpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group itself; an id other than the two gender
                // buttons matches no case and leaves genderTitle unchanged.
                int rb_ID = genderGroup.getCheckedRadioButtonId();

                switch (rb_ID) {
                    case R.id.gender_male:
                        genderTitle = "male";
                        break;
                    case R.id.gender_female:
                        genderTitle = "female";
                }
            }
        });

        // Checks run in the order first name, last name, email, password, phone, gender; only the
        // first failing field gets an error and focus, so each tap reports one problem.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String userfname = fname.getText().toString();
                String userlanme = lname.getText().toString();
                String userpassword = userpass.getText().toString();
                String useremail = user_email.getText().toString();
                String userphone = user_phone.getText().toString();

                // For example, with both names filled and the email left blank, the email field
                // gets the error and focus, and the password and phone are not examined on that
                // tap.
                if (userfname.isEmpty()) {
                    fname.setError(getString(R.string.valid_fname));
                    fname.requestFocus();

                } else if (userlanme.isEmpty()) {
                    lname.setError(getString(R.string.valid_lname));
                    lname.requestFocus();

                } else if (useremail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(useremail).matches()) {
                    user_email.setError(getString(R.string.valid_email));
                    user_email.requestFocus();

                } else if (userpassword.isEmpty() || userpassword.length() < 6) {
                    // Only length is tested here: a 5-character password such as abc12 fails
                    // because length() is below 6, while any 6 or more characters pass.
                    userpass.setError(getString(R.string.valid_pass));
                    userpass.requestFocus();

                } else if (userphone.isEmpty() || userphone.length() < 10) {
                    // Only length is tested, not the characters: 9 digits fail, while a
                    // 10-character entry such as 12345 6789 with a space passes.
                    user_phone.setError(getString(R.string.valid_phone));
                    user_phone.requestFocus();

                } else if (genderGroup.getCheckedRadioButtonId() == -1) {
                    // -1 is the RadioGroup value for no checked button, so this catches a form
                    // submitted before either gender is chosen.
                    Toast.makeText(RegisterActivity.this, "Please select Gender", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("gender", genderTitle);

                    // getActiveNetworkInfo returns null when no network is active, so the null
                    // test must come before isConnected.
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {

                        // The arguments are positional: doInBackground reads params[0] to
                        // params[10] as FirstName, LastName, Email, Password, Status, Gender,
                        // SocialProfilePic, SocialProfileUrl, LoginBy, SocialProfileID and Mobile,
                        // so reordering them here changes which JSON field gets which value.
                        // Status 1, pic, url, app and 1234 are fixed for every registration made
                        // from this form.
                        new UserRegisterDetails().execute(userfname, userlanme, useremail, userpassword, "1", genderTitle, "pic", "url", "app", "1234", userphone);
                    } else {
                        // Offline, the no_internet_layout popup is shown instead; its goback
                        // button only dismisses it, so the typed fields remain and the user can
                        // tap submit again.
                        AlertDialog.Builder bottomSheetDialog = new AlertDialog.Builder(RegisterActivity.this, R.style.MaterialDialogSheet);
                        View popup = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.no_internet_layout, null);
                        bottomSheetDialog.setView(popup);
                        final Button goback = popup.findViewById(R.id.goback);
                        final AlertDialog dialog = bottomSheetDialog.create();
                        dialog.show();

                        goback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

        });
    }

    /**
     * The isShowing guard means a second call while the dialog is up does nothing.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Called from both Volley listeners and from the catch blocks; the isShowing guard makes extra
     * calls a no-op.
     */
    final void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Reached by the back key, by the close text view and after a successful registration; each
     * path plays the exit animation and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }

    /**
     * Stops the Volley queue's dispatchers when the screen is destroyed; the null check covers a
     * visit in which no submission reached the network step.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }


    /**
     * onPreExecute replaces pDialog with a new dialog. From then on, showpDialog and hidepDialog
     * act on this new instance, not the one built in onCreate.
     */
    public class UserRegisterDetails extends AsyncTask<String, Void, String> {

        /**
         * Runs on the UI thread before doInBackground, so the new dialog is already showing when
         * the request is built.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RegisterActivity.this);
            // Showing progress dialog before making http request
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * The result string is unused: the method returns null in every case, and the registration
         * outcome is handled only by the Volley listeners.
         */
        @Override
        protected String doInBackground(final String... params) {
            showpDialog();
            try {
                // The JSON body and the request are built on the UI thread. doInBackground returns
                // as soon as the runnable is posted, so onPostExecute can run before the server
                // replies. The dialog is hidden by the response and error listeners.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String params0 = constantUrl.REG_URL;

                            HttpPost httpPost = new HttpPost(params0);
                            Log.e("Response server", String.valueOf(params0));
                            Log.e("statusCOde1", "work");

                            Log.e("statusCOde", "work");
                            // The four ConstantUrl values are put first, then the user fields from
                            // params; a params array shorter than eleven throws an
                            // ArrayIndexOutOfBoundsException, which the catch at the end of this
                            // runnable handles by hiding the dialog.
                            JSONObject js = new JSONObject();
                            js.put("UserID", constantUrl.USERID);
                            js.put("UserType", constantUrl.USERTYPE);
                            js.put("AppID", constantUrl.APPID);
                            js.put("AppPassword", constantUrl.APPPASSWORD);
                            js.put("FirstName", params[0]);
                            js.put("LastName", params[1]);
                            js.put("Email", params[2]);
                            js.put("Password", params[3]);
                            js.put("Status", params[4]);
                            js.put("Gender", params[5]);
                            js.put("SocialProfilePic", params[6]);
                            js.put("SocialProfileUrl", params[7]);
                            js.put("LoginBy", params[8]);
                            js.put("SocialProfileID", params[9]);
                            js.put("Mobile", params[10]);
                            js.toString();
                            String url = constantUrl.REG_URL;

                            // Volley sends js as the POST body and parses the reply as a
                            // JSONObject; both listeners are delivered on the main thread, so they
                            // may show toasts and start activities directly.
                            JsonObjectRequest stringRequest = new JsonObjectRequest(
                                    Request.Method.POST,
                                    url,
                                    js, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    JSONObject error;
                                    try {
                                        // The response must contain Error.Description. If either
                                        // is missing, a JSONException is printed and a message is
                                        // shown, and the dialog is still hidden below.
                                        error = response.getJSONObject("Error");
                                        Log.e("error", error.toString());
                                        String description = error.getString("Description");
                                        Log.e("desription", description);
                                        // Only the text Success, in any letter case, counts as
                                        // success; Result must also contain an Id, or a
                                        // JSONException sends control to the failure toast instead
                                        // of closing the screen.
                                        if (description.equalsIgnoreCase("Success")) {
                                            JSONObject result = response.getJSONObject("Result");
                                            result.getString("Id");
                                            onBackPressed();


                                        } else if (description.equalsIgnoreCase("Email ID Already Exist ")) {
                                            // For a duplicate email the user is sent to AgentLogin
                                            // and this screen finishes; a description that matches
                                            // neither branch shows no message and leaves the form
                                            // open with only the dialog hidden.
                                            Toast.makeText(RegisterActivity.this, "Email ID Already Exist", Toast.LENGTH_SHORT).show();
                                            startActivity(new Intent(RegisterActivity.this, AgentLogin.class));
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(RegisterActivity.this, "Registration failed. Please try again.", Toast.LENGTH_SHORT).show();
                                    }


                                    // Runs after the success, duplicate and exception paths alike,
                                    // so the dialog is dismissed even while the activity is
                                    // closing.
                                    hidepDialog();
                                    Log.w("Response from server", response.toString());
                                    Log.e("Response from server", response.toString());
                                }
                            }, error -> {
                                // Network failures, timeouts and non-2xx replies arrive here; the
                                // toast shows the VolleyError's toString and the dialog is hidden.
                                Log.w("Error response", error);
                                Toast.makeText(RegisterActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                                hidepDialog();

                            });

                            // One RequestQueue is created on first use and reused for later submissions.
                            if (requestQueue == null)
                                requestQueue = Volley.newRequestQueue(getApplicationContext());
                            requestQueue.add(stringRequest);
                        } catch (Exception e) {
                            // Any failure while building the body or the request, such as a
                            // JSONException from put, only hides the dialog and shows the user
                            // nothing.
                            hidepDialog();
                        }
                    }
                });

            } catch (Exception e) {
                // The error is logged here, while the toast and hidepDialog are posted to the UI
                // thread because this method runs on a background thread.
                Log.e("Login", "Json parsing error: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG)
                                .show();
                        hidepDialog();

                    }
                });
            }


            // Null is always returned, so onPostExecute receives null and takes no part in
            // reporting success or failure.
            return null;
        }

        /**
         * Adds nothing beyond the superclass, since the request's outcome is handled by the Volley
         * listeners.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

}
