/*
 * Shows a form for registering a new agent, fills its agent-class spinner from a server list, and
 * posts the completed form as one JSON request. onCreate builds the failure and success dialogs,
 * binds the fields, wires the submit button and then starts the class-list request. The button
 * runs checkvalidation and then isValidEmail before anything is sent. Both Volley requests go
 * through the shared dataRequestQueue and carry user and app values from ConstantUrl. The reply's
 * Error.Code decides which dialog appears, and confirming the success dialog closes this screen
 * and opens ManageAgents.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Add_Agent extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Both showlertbox methods reuse and overwrite this view and the builder below, so after
     * onCreate they hold whichever dialog was built last.
     */
    private View Alertviewbox;
    private AlertDialog.Builder alertboxbuilder;
    AlertDialog alertbox;
    TextView alertMsgShow;
    /**
     * Both showlertbox methods reassign this button and the image below; the later call wins,
     * which is why onCreate builds the success dialog last.
     */
    Button btnsuccess;
    ImageView animatedcheckimg;
    ConstantUrl constantUrl;
    private ArrayAdapter<String> operatorTypeAdapter;

    RequestQueue dataRequestQueue;
    /**
     * Agent class names in the order the server lists them; the spinner adapter is backed by this
     * same list.
     */
    ArrayList<String> dataListPrePaid;
    Spinner operatorSelector;
    private ProgressBar operatorSelectorLoader;

    RequestQueue queue;
    /**
     * Replaced with a new dialog on every tap of the submit button.
     */
    ProgressDialog progressDialog;
    EditText companyname;
    EditText companymobile;
    EditText loginpassword;
    EditText confirmpassword;
    EditText companylandlinenumber;
    EditText contactpersonname;
    EditText contactpersonmobile;
    EditText persondesignation;
    EditText personemail;
    EditText emailaddress;
    EditText enteraddress;
    EditText entercityname;
    EditText enterstatename;
    EditText entercountryname;
    EditText enterpincode;
    EditText enterremark;
    EditText entergstvalue;
    EditText enterpannumber;
    Button createaccount;
    String DistributorId, AgentId;
    private static final String TAG = "agentClassList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__agent);
        getSupportActionBar().hide();


        toolbar = findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The order matters: showlertboxsuccess runs second, so btnsuccess and animatedcheckimg
        // end up pointing at the success layout, which the submit response relies on when it
        // starts the check animation.
        showlertboxError();
        showlertboxsuccess();
        dataListPrePaid = new ArrayList<>();
        // One queue serves both the class-list request and the submit request.
        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        constantUrl = new ConstantUrl(Add_Agent.this);
        operatorSelector = findViewById(R.id.operatorSelector);
        operatorSelectorLoader = findViewById(R.id.operatorSelectorLoader);

        companyname = findViewById(R.id.companyname);
        companymobile = findViewById(R.id.companymobile);
        loginpassword = findViewById(R.id.loginpassword);
        confirmpassword = findViewById(R.id.confirmpassword);
        companylandlinenumber = findViewById(R.id.companylandlinenumber);
        contactpersonname = findViewById(R.id.contactpersonname);
        contactpersonmobile = findViewById(R.id.contactpersonmobile);
        persondesignation = findViewById(R.id.persondesignation);
        personemail = findViewById(R.id.personemail);
        emailaddress = findViewById(R.id.emailaddress);
        enteraddress = findViewById(R.id.enteraddress);
        entercityname = findViewById(R.id.entercityname);
        enterstatename = findViewById(R.id.enterstatename);
        entercountryname = findViewById(R.id.entercountryname);
        enterpincode = findViewById(R.id.enterpincode);
        enterremark = findViewById(R.id.enterremark);
        entergstvalue = findViewById(R.id.entergstvalue);
        enterpannumber = findViewById(R.id.enterpannumber);
        createaccount = findViewById(R.id.createaccount);
        createaccount.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // A fresh dialog is made on each tap and is not shown yet, so the dismiss call has
                // nothing to close; it is shown only after both checks pass.
                progressDialog = new ProgressDialog(Add_Agent.this);
                progressDialog.setTitle("Submitting Details");
                progressDialog.setMessage("Please wait...");
                progressDialog.dismiss();
                // Validation stops at the first bad field, so nothing is sent and no progress
                // dialog appears until every required field is filled.
                if (checkvalidation()) {

                    // Only the contact person's email is matched against the pattern; the company
                    // email field gets no format check.
                    String email = personemail.getText().toString();
                    if (isValidEmail(email)) {

                        JSONObject jsonBodyObj = new JSONObject();
                        // Shown before the body is built, and every response path below dismisses
                        // it.
                        progressDialog.show();

                        try {

                            jsonBodyObj.put("UserID", constantUrl.USERID);
                            jsonBodyObj.put("UserType", constantUrl.USERTYPE);
                            jsonBodyObj.put("AppID", constantUrl.APPID);
                            jsonBodyObj.put("AppPassword", constantUrl.APPPASSWORD);
                            jsonBodyObj.put("companyName", companyname.getText().toString().trim());
                            jsonBodyObj.put("agentMobile", companymobile.getText().toString().trim());
                            // getSelectedItem cannot be null here because checkvalidation already
                            // rejected a null selection.
                            jsonBodyObj.put("agentClass", operatorSelector.getSelectedItem().toString().trim());
                            jsonBodyObj.put("agentOfficePhone", companylandlinenumber.getText().toString().trim());
                            jsonBodyObj.put("agentEmail", (emailaddress.length() > 0 ? emailaddress : personemail).getText().toString().trim());
                            jsonBodyObj.put("agentPpassword", loginpassword.getText().toString().trim());
                            jsonBodyObj.put("agentContactPerson", contactpersonname.getText().toString().trim());
                            jsonBodyObj.put("agentContactPerseonDesignation", persondesignation.getText().toString().trim());
                            jsonBodyObj.put("agentContactNumber", contactpersonmobile.getText().toString().trim());
                            jsonBodyObj.put("agentContactEmail", personemail.getText().toString().trim());
                            jsonBodyObj.put("agentAddress", enteraddress.getText().toString().trim());
                            jsonBodyObj.put("agentCity", entercityname.getText().toString().trim());
                            jsonBodyObj.put("agentState", enterstatename.getText().toString().trim());
                            jsonBodyObj.put("agentCountry", entercountryname.getText().toString().trim());
                            jsonBodyObj.put("agentPincode", enterpincode.getText().toString().trim());
                            jsonBodyObj.put("agentRemark", enterremark.getText().toString().trim());
                            jsonBodyObj.put("agentGSTNumber", entergstvalue.getText().toString().trim());
                            jsonBodyObj.put("agentPanNumber", enterpannumber.getText().toString().trim());
                            // The signed-in user's AgentID from the session is sent as
                            // distributorId.
                            jsonBodyObj.put("distributorId", new SessionManagement(getApplicationContext()).getUserDetails().get("AgentID"));


                        } catch (
                                Exception e) {
                            e.printStackTrace();
                        }

                        String url = constantUrl.AGENT_DB_URL + "addAgent";
                        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.POST, url, jsonBodyObj,
                                response -> {
                                    Log.e("query submit", response.toString());
                                    try {
                                        // A reply without Error or Code throws into the catch
                                        // below, which clears the progress dialog and toasts the
                                        // exception message.
                                        JSONObject Error = response.getJSONObject("Error");
                                        String status = Error.getString("Code");
                                        // Code "0", compared ignoring case, means success; any
                                        // other code shows the server's Description in the failure
                                        // dialog instead.
                                        if (status.equalsIgnoreCase("0")) {
                                            JSONObject Result = response.getJSONObject("Result");
                                            JSONObject operator = Result.getJSONObject("agent");

                                            // The new agent's id from Result.agent is kept in this
                                            // field; a reply without it throws before any dialog
                                            // is shown.
                                            AgentId = operator.getString("agentId");

                                            // The animation style is set on the window before show
                                            // so that it applies when the dialog appears.
                                            alertbox.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                            alertbox.show();
                                            alertMsgShow.setText("Agent Added Successfully.");
                                            ((Animatable) animatedcheckimg.getDrawable()).start();
                                            progressDialog.dismiss();
                                            Toast.makeText(Add_Agent.this, "Agent Added Successfully", Toast.LENGTH_LONG).show();
                                        } else {

                                            // The form stays filled, so the user can correct it
                                            // and tap again.
                                            alertboxerror.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                            alertboxerror.show();
                                            alertMsgShowerror.setText(response.getJSONObject("Error").getString("Description"));
                                            progressDialog.dismiss();
                                            Toast.makeText(Add_Agent.this, "Error Submit query", Toast.LENGTH_LONG).show();
                                        }


                                    } catch (
                                            Exception e) {
                                        // Parse failures end here, with the exception message as
                                        // the only feedback.
                                        progressDialog.dismiss();
                                        Toast.makeText(Add_Agent.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                },
                                e -> {
                                    // Timeouts and HTTP errors land here; the Volley error text is
                                    // shown as is and the form keeps its values for another try.
                                    progressDialog.dismiss();
                                    Toast.makeText(Add_Agent.this, e.toString(), Toast.LENGTH_LONG).show();
                                });
                        // 120 s with no retry, so the same agent is never posted twice.
                        request_json.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        dataRequestQueue.add(request_json);
                    } else personemail.setError("Invalid Email");
                }
            }
        });
        // Started after the listeners are wired. Until it answers, the spinner is empty and a
        // submit stops at the agent class check.
        getOperatorsForRechage();

    }

    /**
     * Asks the server for the agent class list and loads the names into the spinner. The body
     * carries user id, user type and app id, but not the app password the submit sends. The loader
     * is hidden on both success and error; on error the spinner stays empty.
     */
    private void getOperatorsForRechage() {
        JSONObject jsonBodyObj = new JSONObject();
        try {

            jsonBodyObj.put("UserID", constantUrl.USERID);
            jsonBodyObj.put("UserType", constantUrl.USERTYPE);
            jsonBodyObj.put("AppID", constantUrl.APPID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = constantUrl.AGENT_DB_URL + "agentClassList";
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.POST, url, jsonBodyObj,
                response -> {
                    Log.i(TAG, response.toString());
                    // Hidden before parsing so the loader goes away even if the reply cannot be
                    // read.
                    operatorSelectorLoader.setVisibility(View.GONE);
                    try {
                        JSONObject Result = response.getJSONObject("Result");
                        JSONArray classList = Result.getJSONArray("classList");

                        // A list of three entries appends three names in order. An entry without
                        // agclali_name throws and ends the loop, keeping the names already added
                        // but skipping the adapter setup, so the spinner stays empty.
                        for (int i = 0; i < classList.length(); i++) {
                            JSONObject operator = (JSONObject) classList.get(i);
                            dataListPrePaid.add(operator.getString("agclali_name"));
                        }

                        // The closed spinner uses checked_text_view and the open list uses the
                        // platform dropdown row; both read from dataListPrePaid.
                        operatorTypeAdapter = new ArrayAdapter<String>(getApplication(), R.layout.checked_text_view, dataListPrePaid) {
                            @Override
                            public int getCount() {
                                return dataListPrePaid.size();
                            }
                        };
                        operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        operatorSelector.setAdapter(operatorTypeAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },

                error -> {
                    // The error is only logged, so the user sees an empty spinner and later the
                    // "Select Agent Class" toast.
                    operatorSelectorLoader.setVisibility(View.GONE);
                    Log.e(TAG, error.toString());
                });
        // Unlike the submit, this read uses a 10 s timeout with Volley's default retry count and
        // backoff.
        request_json.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(request_json);


    }

    /**
     * Checks the fields in this fixed order and stops at the first empty or invalid one, so each tap
     * marks only one field. A value of only spaces counts as filled, although the submitted values are
     * trimmed. The two email fields, GST and PAN are not checked here; the contact email is
     * checked separately by isValidEmail.
     */
    public boolean checkvalidation() {
        if (companyname.length() == 0) {
            companyname.setError("Enter Company Name");
            return false;
        } else if (companymobile.length() == 0) {
            companymobile.setError("Enter Company Mobile");
            return false;
        } else if (loginpassword.length() == 0) {
            loginpassword.setError("Enter Login Password");
            return false;
        } else if (confirmpassword.length() == 0) {
            confirmpassword.setError("Enter Confirm Password");
            return false;
        } else if (!confirmpassword.getText().toString().equals(loginpassword.getText().toString())) {
            confirmpassword.setError("Passwords do not match");
            return false;
        } else if (companylandlinenumber.length() == 0) {
            companylandlinenumber.setError("Enter Company Mobile");
            return false;
        } else if (contactpersonname.length() == 0) {
            contactpersonname.setError("Enter Contact Person Name");
            return false;
        } else if (contactpersonmobile.length() == 0) {
            contactpersonmobile.setError("Enter Contact Person Mobile");
            return false;
        } else if (persondesignation.length() == 0) {
            persondesignation.setError("Enter Person Designation");
            return false;
        } else if (enteraddress.length() == 0) {
            enteraddress.setError("Enter Address");
            return false;
        } else if (entercityname.length() == 0) {
            entercityname.setError("Enter City Name");
            return false;
        } else if (enterstatename.length() == 0) {
            enterstatename.setError("Enter State Name");
            return false;
        } else if (entercountryname.length() == 0) {
            entercountryname.setError("Enter Country Name");
            return false;
        } else if (enterpincode.length() == 0) {
            enterpincode.setError("Enter Pin Code");
            return false;
        } else if (enterremark.length() == 0) {
            enterremark.setError("Enter Remark");
            return false;
        } else if (operatorSelector.getSelectedItem() == null) {
            Toast.makeText(Add_Agent.this, "Select Agent Class", Toast.LENGTH_LONG).show();
            return false;

        } else {
            return true;
        }
    }

    final boolean isValidEmail(String email) {
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled again on every call.
        Matcher matcher = Pattern.compile(EMAIL_STRING).matcher(email);

        return matcher.matches();
    }

    /**
     * The failure dialog and its message view are built by showlertboxError and used by the submit
     * response when the code is not "0".
     */
    AlertDialog alertboxerror;
    TextView alertMsgShowerror;

    /**
     * Builds the success dialog once. Its message is set and its check animation started only when
     * a submit succeeds.
     */
    public void showlertboxsuccess() {
        Alertviewbox = LayoutInflater.from(Add_Agent.this).inflate(R.layout.alert_view_layout_box, null);
        alertboxbuilder = new AlertDialog.Builder(Add_Agent.this);
        alertboxbuilder.setView(Alertviewbox);
        alertbox = alertboxbuilder.create();
        if (alertbox.getWindow() != null) {
            // The transparent window background leaves only the inflated layout visible, without
            // the default dialog frame.
            alertbox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back can close the dialog but a touch outside cannot; closing it with back skips the
        // move to ManageAgents.
        alertbox.setCancelable(true);
        alertbox.setCanceledOnTouchOutside(false);
        alertMsgShow = Alertviewbox.findViewById(R.id.alertMsgShow);
        btnsuccess = Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg = Alertviewbox.findViewById(R.id.animatedcheckimg);
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertbox.dismiss();
                // The screen finishes before ManageAgents opens, so going back from the list does
                // not return to this filled form.
                finish();
                startActivity(new Intent(Add_Agent.this, ManageAgents.class));
            }
        });
    }

    public void showlertboxError() {
        // Inflates the failure layout into the same shared view field the success dialog later
        // overwrites.
        Alertviewbox = LayoutInflater.from(Add_Agent.this).inflate(R.layout.alert_failed_layout_box, null);
        alertboxbuilder = new AlertDialog.Builder(Add_Agent.this);
        alertboxbuilder.setView(Alertviewbox);
        alertboxerror = alertboxbuilder.create();
        if (alertboxerror.getWindow() != null) {
            alertboxerror.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertboxerror.setCancelable(true);
        alertboxerror.setCanceledOnTouchOutside(false);
        // The failure layout reuses the success layout's view ids. Since showlertboxsuccess later
        // overwrites btnsuccess and animatedcheckimg, only alertboxerror and alertMsgShowerror
        // keep pointing at this layout.
        alertMsgShowerror = Alertviewbox.findViewById(R.id.alertMsgShow);
        btnsuccess = Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg = Alertviewbox.findViewById(R.id.animatedcheckimg);
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog, leaving the user on the form to fix the reported
                // problem.
                alertboxerror.dismiss();
            }
        });
    }
}
