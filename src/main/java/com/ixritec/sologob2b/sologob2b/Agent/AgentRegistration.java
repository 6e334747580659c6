/*
 * Collects agent or distributor sign-up details, checks them on the device and posts them as JSON
 * through a Volley queue to agent endpoints under ConstantUrl.AGENT_DB_URL. onCreate binds the
 * views and builds the two result dialogs. It forwards to a later step screen when the saved
 * registration step says so, wires two submit buttons and starts the class list request that fills
 * the class spinner. The short first-step form posts to agenRegistrationStep1 and, on code "0",
 * saves the agent ID and step marker in private preferences before the second step takes over. The
 * full form posts to agentRegistration and on success fills the PG fields that the success
 * dialog's button passes to UploadDocument.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentRegistration extends AppCompatActivity {
    /**
     * Name of the private preferences file that keeps AgentID, Mobileno and RegistractionStep
     * between launches; onCreate reads RegistractionStep from it to decide whether to skip ahead.
     */
    public static final String PREFERENC = "agentClassList";
    private static final String TAG = "agentClassList";
    Spinner agent_type;
    private CheckBox tmcCheckBox;
    /**
     * Lower-case type sent as "Type" in the first-step body; only the agent_type listener sets it,
     * so it stays null until that listener has fired.
     */
    String agent_Class;
    //First step submit
    EditText companypass, companyemailadd,company_personno, company_conf_loginpass, companymobileno,entercountryname,emailaddress,entergstvalue;
    android.support.v7.widget.Toolbar toolbar;
    /**
     * Fields of the full form; checkvalidation reads most of them and the createaccount handler
     * copies each trimmed value into the agentRegistration body. companyname is also read by the
     * first-step button.
     */
    EditText companyname, companymobile, loginpassword, confirmpassword, companylandlinenumber, contactpersonname, contactpersonmobile, persondesignation, enteraddress, entercityname, enterstatename, enterpincode, enterremark, personemail,enterpannumber;
    /**
     * Two separate submit paths: firststepsubmit posts the short form, createaccount posts the
     * full form.
     */
    Button createaccount, firststepsubmit;
    /**
     * Hidden as soon as the class list request answers, whether it succeeded or failed.
     */
    private ProgressBar agent_classSelectorLoader;
    /**
     * Used only by the full-form request; the first step shows its own local dialog.
     */
    ProgressDialog progressDialog;
    Button btnsuccess;
    Spinner agent_class;
    private ArrayAdapter<String> operatorTypeAdapter;
    RequestQueue queue, dataRequestQueue;

    /**
     * Class names from the server's classList in response order; backs the class spinner, whose
     * selected text is sent as "Class" or "agentClass".
     */
    ArrayList<String> dataListPrePaid;
    ConstantUrl constantUrl;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String agentid1;
    /**
     * Payment values filled from a successful agentRegistration response and handed to
     * UploadDocument as extras; null until that response arrives.
     */
    String PG_UDF1, PG_UDF3, PG_UDF2, PG_UDF4, PG_AMOUNT, PG_PHONE;
    /*---------------------------Success alertbox----------------*/
    private AlertDialog.Builder alertboxbuilder;
    /**
     * Both dialogs are built once in onCreate and shown again for each response.
     */
    AlertDialog alertbox, alertboxerror;
    private View Alertviewbox;
    /**
     * Written by both dialog builders; because showlertboxsuccess runs second, it ends up pointing
     * at the success layout's image, which the registration response animates.
     */
    ImageView animatedcheckimg;
    TextView alertMsgShow, alertMsgShowerror;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_registration);
        getSupportActionBar().hide();
        // USERID and USERTYPE from this object go into the body of each of the three requests on
        // this screen.
        constantUrl = new ConstantUrl(this);
        dataListPrePaid = new ArrayList<>();
        // One queue carries the class list request and both submit requests.
        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        agent_class = (Spinner) findViewById(R.id.agent_class);
        agent_classSelectorLoader = (ProgressBar) findViewById(R.id.agent_classSelectorLoader);
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.appBar);
        companyname = (EditText) findViewById(R.id.companyname);
        companymobile = (EditText) findViewById(R.id.companymobile);
        loginpassword = (EditText) findViewById(R.id.loginpassword);
        confirmpassword = (EditText) findViewById(R.id.confirmpassword);
        companylandlinenumber = (EditText) findViewById(R.id.companylandlinenumber);
        contactpersonname = (EditText) findViewById(R.id.contactpersonname);
        contactpersonmobile = (EditText) findViewById(R.id.contactpersonmobile);
        persondesignation = (EditText) findViewById(R.id.persondesignation);
        personemail = (EditText) findViewById(R.id.personemail);
        emailaddress = (EditText) findViewById(R.id.emailaddress);
        enteraddress = (EditText) findViewById(R.id.enteraddress);
        entercityname = (EditText) findViewById(R.id.entercityname);
        enterstatename = (EditText) findViewById(R.id.enterstatename);
        entercountryname = (EditText) findViewById(R.id.entercountryname);
        enterpincode = (EditText) findViewById(R.id.enterpincode);
        enterremark = (EditText) findViewById(R.id.enterremark);
        entergstvalue = (EditText) findViewById(R.id.entergstvalue);
        enterpannumber = (EditText) findViewById(R.id.enterpannumber);
        agent_type = (Spinner) findViewById(R.id.agent_type);
        tmcCheckBox = (CheckBox) findViewById(R.id.tmcCheckBox);
        //  firststepsubmit
        company_conf_loginpass = (EditText) findViewById(R.id.company_conf_loginpass);
        companymobileno = (EditText) findViewById(R.id.companymobileno);
        companyemailadd = (EditText) findViewById(R.id.companyemailaddress);
        companypass = (EditText) findViewById(R.id.companyloginpass);
        company_personno= (EditText) findViewById(R.id.company_phoneno);
        firststepsubmit = findViewById(R.id.firststepsubmit);
        preferences = getSharedPreferences(PREFERENC, Context.MODE_PRIVATE);
        // Kept in a field so the first-step response callback can write through it.
        editor = preferences.edit();
        // The two display choices; the listener below maps them to "agent" and "distributor".
        List<String> list = new ArrayList<>();
        list.add("Agent");
        list.add("Distributor");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        agent_type.setAdapter(dataAdapter);
        // Order matters: both builders write Alertviewbox, btnsuccess and animatedcheckimg, so
        // calling the error builder first leaves those fields on the success layout.
        showlertboxError();
        showlertboxsuccess();
        // Resume point: a saved marker opens the screen after the last completed step, e.g.
        // "SecondStepComplete" opens the third step. A missing key gives "" and matches none, so
        // this form stays. finish() does not return, so the rest of onCreate, including the class
        // list request, still runs.
        if (preferences.getString("RegistractionStep", "").equalsIgnoreCase("FirstStepComplete")) {
            startActivity(new Intent(AgentRegistration.this, AgentRegistractionSecondStep.class));
            finish();
        } else if (preferences.getString("RegistractionStep", "").equalsIgnoreCase("SecondStepComplete")) {
            startActivity(new Intent(AgentRegistration.this, AgentRegistractionThirdStep.class));
            finish();
        } else if (preferences.getString("RegistractionStep", "").equalsIgnoreCase("ThirdStepComplete")) {
            startActivity(new Intent(AgentRegistration.this, AgentRegistractionReview.class));
            finish();
        }

        agent_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Compares against the two list entries ignoring case; any other entry would leave
                // agent_Class as it was.
                if (adapterView.getSelectedItem().toString().equalsIgnoreCase("Agent")) {
                    agent_Class = "agent";
                } else if (adapterView.getSelectedItem().toString().equalsIgnoreCase("Distributor")) {
                    agent_Class = "distributor";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Checks run in order and stop at the first failure, which gets the error and focus; the
        // request is built only when all of them pass.
        firststepsubmit.setOnClickListener(v -> {
            String Company_name = companyname.getText().toString();
            String phoneno = companymobileno.getText().toString();
            // This local shadows the emailaddress field; it holds the text of companyemailadd.
            String emailaddress = companyemailadd.getText().toString();
            // Only the two passwords are trimmed, so spaces around the other values are sent as
            // typed.
            String passw = companypass.getText().toString().trim();
            String phoneno1 =company_personno.getText().toString();

            String Confpassw = company_conf_loginpass.getText().toString().trim();

            if (Company_name.length() == 0) {
                companyname.setError("Enter Company Name");
                companyname.requestFocus();
            } else if (phoneno.length() == 0 || phoneno.length() > 10) {
                companymobileno.setError("Enter Company Mobile");
                companymobileno.requestFocus();
            }else if (!(phoneno1.length() >= 10 && phoneno1.length() <= 10)) {
                company_personno.setError("Please Enter valid Phone No.");
                company_personno.requestFocus();
            } else if (passw.length() == 0) {
                companypass.setError("Enter Login Password");
                companypass.requestFocus();
            } else if (!Confpassw.equals(passw)) {
                company_conf_loginpass.setError("Confirm Password Not Match");
                company_conf_loginpass.requestFocus();
            } else if (emailaddress.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailaddress).matches()) {
                companyemailadd.setError(getString(R.string.valid_email));
                companyemailadd.requestFocus();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("UserID", constantUrl.USERID);
                    jsonObject.put("UserType", constantUrl.USERTYPE);
                    jsonObject.put("OfficeNo", phoneno);
                    jsonObject.put("CompanyName", Company_name);
                    jsonObject.put("Password", passw);
                    jsonObject.put("Email", emailaddress);
                    jsonObject.put("MobileNo",phoneno1);
                    // If the class list has not loaded, getSelectedItem returns null and toString
                    // throws; the outer catch logs it and no request is sent.
                    jsonObject.put("Class", agent_class.getSelectedItem().toString().trim());
                    jsonObject.put("Type", agent_Class);

                    // Log the request without the password
                    JSONObject loggedObject = new JSONObject(jsonObject.toString());
                    loggedObject.remove("Password");
                    Log.e("json", loggedObject.toString());
                    // Modal, non-cancelable dialog; both the success and the error callback
                    // dismiss it.
                    final ProgressDialog progressDialog = ProgressDialog.show(AgentRegistration.this, "Please wait...", "Sending request...", false, false);
                    // Volley delivers both callbacks on the main thread, so they may touch views
                    // and start activities directly.
                    JsonObjectRequest dataRequest = new JsonObjectRequest(Request.Method.POST,
                            ConstantUrl.AGENT_DB_URL + "agenRegistrationStep1",

                            jsonObject,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.e("otpresponse", response.toString());
                                    progressDialog.dismiss();
                                    try {
                                        // Error.Code "0" means success; any other code shows
                                        // Error.Description as a toast and keeps the form open.
                                        JSONObject jsonError = response.getJSONObject("Error");
                                        String code = jsonError.getString("Code");
                                        String description = jsonError.getString("Description");
                                        if (code.equalsIgnoreCase("0")) {

                                            // The second step is started before the result is
                                            // parsed; if result or AgentID is missing, the catch
                                            // only logs, so nothing is saved and this screen is
                                            // not finished.
                                            startActivity(new Intent(AgentRegistration.this, AgentRegistractionSecondStep.class));
                                            Toast.makeText(AgentRegistration.this, description, Toast.LENGTH_LONG).show();
                                            JSONObject agentID = response.getJSONObject("result");
                                            String Agentid = agentID.getString("AgentID");


                                            editor.putString("AgentID", Agentid);
                                            editor.putString("Mobileno", phoneno1);
                                            // This marker makes onCreate forward straight to the
                                            // second step on the next launch.
                                            editor.putString("RegistractionStep", "FirstStepComplete");
                                            // commit writes synchronously, so the values are
                                            // stored before finish runs.
                                            editor.commit();
                                            finish();
                                        } else {
                                            Toast.makeText(AgentRegistration.this, description, Toast.LENGTH_LONG).show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("exception", String.valueOf(e));

                                    }
                                }
                            }, error -> {

                        // A network or HTTP failure only closes the dialog and logs; the user sees
                        // no message.
                        Log.e("otperror", error.toString());
                        progressDialog.dismiss();

                    });

                    // No retry, so the same first step is never posted twice.
                    dataRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0F));
                    dataRequestQueue.add(dataRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("otpException", String.valueOf(e));
                }


            }

        });


        createaccount = findViewById(R.id.createaccount);
        createaccount.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {

                // A new dialog is made on each tap and stored in the progressDialog field, which
                // the response callbacks below dismiss.
                progressDialog = new ProgressDialog(AgentRegistration.this);
                progressDialog.setTitle("Submitting Details");
                progressDialog.setMessage("Please wait...");
                progressDialog.dismiss();


                // The full form must pass checkvalidation first and then isValidEmail on
                // personemail; the request is built only if both pass.
                if (checkvalidation()) {
                    String email = personemail.getText().toString();
                    boolean isEmailValid;
                    isEmailValid = isValidEmail(email);
                    if (!isEmailValid) {
                        personemail.setError("Invalid Email");
                        personemail.requestFocus();

                    } else {


                        // If a put fails, the catch prints it, closes the dialog and nothing is
                        // sent.
                        JSONObject jsonObject = new JSONObject();
                        // Shown before the body is built, and every exit below (put failure,
                        // success, error code, parse failure, network error) dismisses it.
                        progressDialog.show();
                        try {
                            jsonObject.put("UserID", constantUrl.USERID);
                            jsonObject.put("UserType", constantUrl.USERTYPE);
                            jsonObject.put("AppID", constantUrl.APPID);
                            jsonObject.put("AppPassword", constantUrl.APPPASSWORD);

                            // Sends the spinner's display text, "Agent" or "Distributor", not the
                            // lower-case agent_Class the first step sends.
                            jsonObject.put("agentType", agent_type.getSelectedItem().toString().trim());
                            jsonObject.put("companyName", companyname.getText().toString().trim());
                            jsonObject.put("agentMobile", companymobile.getText().toString().trim());
                            // With no class list loaded this throws, and the catch below turns it
                            // into the "Error Submit query" toast without sending.
                            jsonObject.put("agentClass", agent_class.getSelectedItem().toString().trim());
                            jsonObject.put("agentOfficePhone", companylandlinenumber.getText().toString().trim());
                            // personemail fills both agentEmail and agentContactEmail; the
                            // emailaddress field is not sent.
                            jsonObject.put("agentEmail", personemail.getText().toString().trim());
                            jsonObject.put("agentPpassword", loginpassword.getText().toString().trim());
                            jsonObject.put("agentContactPerson", contactpersonname.getText().toString().trim());
                            jsonObject.put("agentContactPerseonDesignation", persondesignation.getText().toString().trim());
                            jsonObject.put("agentContactNumber", contactpersonmobile.getText().toString().trim());
                            jsonObject.put("agentContactEmail", personemail.getText().toString().trim());
                            jsonObject.put("agentAddress", enteraddress.getText().toString().trim());
                            jsonObject.put("agentCity", entercityname.getText().toString().trim());
                            jsonObject.put("agentState", enterstatename.getText().toString().trim());
                            jsonObject.put("agentCountry", entercountryname.getText().toString().trim());
                            jsonObject.put("agentPincode", enterpincode.getText().toString().trim());
                            jsonObject.put("agentRemark", enterremark.getText().toString().trim());
                            jsonObject.put("agentGSTNumber", entergstvalue.getText().toString().trim());
                            jsonObject.put("agentPanNumber", enterpannumber.getText().toString().trim());

                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(AgentRegistration.this, "Error Submit query", Toast.LENGTH_LONG).show();
                            return;
                        }

                        JsonObjectRequest dataRequest = new JsonObjectRequest(Request.Method.POST,
                                ConstantUrl.AGENT_DB_URL + "agentRegistration",
                                jsonObject,
                                (Response.Listener<JSONObject>) response -> {
                                    Log.e("query submit", response.toString());
                                    try {
                                        JSONObject jsonError = response.getJSONObject("Error");
                                        String code = jsonError.getString("Code");

                                        // On code "0" Result must hold agentRegistrationFee and
                                        // agent; a missing key throws into the catch, which toasts
                                        // the exception message.
                                        if (code.equalsIgnoreCase("0")) {
                                            JSONObject jsonresult = response.getJSONObject("Result");
                                            JSONObject agentRegistrationFee = jsonresult.getJSONObject("agentRegistrationFee");
                                            JSONObject agent = jsonresult.getJSONObject("agent");
                                            // String.valueOf accepts a number or a string from the
                                            // JSON, so agentId becomes text either way.
                                            agentid1= String.valueOf(agent.get("agentId"));
                                            PG_AMOUNT= String.valueOf(agentRegistrationFee.get("agclali_amount"));
                                            // PG_PHONE comes from the form field, while PG_UDF2
                                            // comes from the server's agentMobile.
                                            PG_PHONE=companymobile.getText().toString().trim();
                                            PG_UDF1= String.valueOf(agent.get("agentId"));
                                            PG_UDF2= String.valueOf(agent.get("agentMobile"));
                                            PG_UDF3= "Agent Registration";
                                            PG_UDF4="becomepartner";
                                            // The animation style is set on the window attributes
                                            // before show so the dialog opens with it.
                                            alertbox.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                            alertbox.show();
                                            alertMsgShow.setText("Agent Registration data submit successfully.Please upload document.");
                                            ((Animatable) animatedcheckimg.getDrawable()).start();
                                            progressDialog.dismiss();
                                        } else {
                                            alertboxerror.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                            alertboxerror.show();
                                            // Error.Description goes into the failure dialog while
                                            // a generic toast is shown as well.
                                            alertMsgShowerror.setText(response.getJSONObject("Error").getString("Description"));
                                            progressDialog.dismiss();
                                            Toast.makeText(AgentRegistration.this, "Error Submit query", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        progressDialog.dismiss();
                                        Toast.makeText(AgentRegistration.this, e.getMessage(), Toast.LENGTH_LONG).show();

                                    }

                                },
                                error -> {
                                    progressDialog.dismiss();
                                    Toast.makeText(AgentRegistration.this, error.toString(), Toast.LENGTH_LONG).show();
                                });

                        // 120000 ms timeout with no retry, so the same body is never posted
                        // twice.
                        dataRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, 0, 1.0F));
                        dataRequestQueue.add(dataRequest);
                    }
                }
            }
        });



        getClassForAgent();

    }

    /**
     * Fills the class spinner: posts the user ID, type and app ID to agentClassList and appends
     * each classList entry's agclali_name to dataListPrePaid.
     */
    private void getClassForAgent() {
        JSONObject jsonObject = new JSONObject();
        // A failed put is only printed; the request is still sent with whatever keys were added.
        try {
            jsonObject.put("UserID", constantUrl.USERID);
            jsonObject.put("UserType", constantUrl.USERTYPE);
            jsonObject.put("AppID", constantUrl.APPID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest dataRequest = new JsonObjectRequest(Request.Method.POST,
                ConstantUrl.AGENT_DB_URL + "agentClassList",
                jsonObject,
                (Response.Listener<JSONObject>) response -> {
                    Log.i(TAG, response.toString());

                    // Hidden before parsing, so the loader disappears even when parsing fails.
                    agent_classSelectorLoader.setVisibility(View.GONE);    //  Hide Progress Loader

                    try {
                        JSONObject jsonResult = response.getJSONObject("Result");
                        JSONArray classList = jsonResult.getJSONArray("classList");

                        // Names are appended to whatever dataListPrePaid already holds; it is
                        // empty on the first call, so a second call would repeat them.
                        for (int i = 0; i < classList.length(); i++) {
                            JSONObject classItem = (JSONObject) classList.get(i);
                            dataListPrePaid.add(classItem.getString("agclali_name"));
                        }

                        // getCount reads dataListPrePaid's size each time the spinner asks for it.
                        operatorTypeAdapter = new ArrayAdapter<String>(getApplication(), R.layout.checked_text_view, dataListPrePaid) {
                            @Override
                            public int getCount() {
                                return dataListPrePaid.size();
                            }
                        };

                        operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        agent_class.setAdapter(operatorTypeAdapter);
                    } catch (Exception e) {
                        // A missing Result or classList leaves the spinner without an adapter, so
                        // getSelectedItem returns null for both submit paths.
                        e.printStackTrace();
                    }
                },
                error -> {
                    agent_classSelectorLoader.setVisibility(View.GONE);
                    Log.e(TAG, error.toString());
                });


        // 10000 ms for the first try and one retry; with multiplier 1.0 Volley doubles the
        // timeout, so the retry waits up to 20000 ms.
        dataRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));  //  Set Retry Policy
        dataRequestQueue.add(dataRequest);
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity; the login screen is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(AgentRegistration.this, AgentLogin.class));
        finish();
    }


    /**
     * Returns true only when every required field is filled, the company mobile is exactly 10
     * characters, the two passwords match and the terms box is checked. The first failing field
     * gets the error and focus.
     * GST, PAN and the emailaddress field are not checked here.
     */
    public boolean checkvalidation() {
        // length counts every character, so a field holding only spaces passes these emptiness
        // checks.
        if (companyname.length() == 0) {
            companyname.setError("Enter Company Name");
            companyname.requestFocus();
            return false;
        } else if (companymobile.length() == 0) {
            companymobile.setError("Enter Company Mobile");
            companymobile.requestFocus();
            return false;
        } else if (!(companymobile.length() >= 10 && companymobile.length() <= 10)) {
            companymobile.setError("Please Enter valid Phone No.");
            companymobile.requestFocus();
            return false;
        } else if (loginpassword.length() == 0) {
            loginpassword.setError("Enter Login Password");
            loginpassword.requestFocus();
            return false;
        } else if (confirmpassword.length() == 0) {
            confirmpassword.setError("Enter Confirm Password");
            confirmpassword.requestFocus();
            return false;
        } else if (!confirmpassword.getText().toString().trim().equals(loginpassword.getText().toString().trim())) {
            confirmpassword.setError("Confirm Password Not Match");
            confirmpassword.requestFocus();
            return false;
        } else if (companylandlinenumber.length() == 0) {
            companylandlinenumber.setError("Enter Company Mobile");
            companylandlinenumber.requestFocus();
            return false;
        } else if (contactpersonname.length() == 0) {
            contactpersonname.setError("Enter Contact Person Name");
            contactpersonname.requestFocus();
            return false;
        } else if (contactpersonmobile.length() == 0) {
            contactpersonmobile.setError("Enter Contact Person Mobile");
            contactpersonmobile.requestFocus();
            return false;
        } else if (persondesignation.length() == 0) {
            persondesignation.setError("Enter Person Designation");
            persondesignation.requestFocus();
            return false;
        } else if (enteraddress.length() == 0) {
            enteraddress.setError("Enter Address");
            enteraddress.requestFocus();
            return false;
        } else if (entercityname.length() == 0) {
            entercityname.setError("Enter City Name");
            entercityname.requestFocus();
            return false;
        } else if (enterstatename.length() == 0) {
            enterstatename.setError("Enter State Name");
            enterstatename.requestFocus();
            return false;
        } else if (entercountryname.length() == 0) {
            entercountryname.setError("Enter Country Name");
            entercountryname.requestFocus();
            return false;
        } else if (enterpincode.length() == 0) {
            enterpincode.setError("Enter Pin Code");
            enterpincode.requestFocus();
            return false;
        } else if (enterremark.length() == 0) {
            enterremark.setError("Enter Remark");
            enterremark.requestFocus();
            return false;
        } else if (!tmcCheckBox.isChecked()) {
            tmcCheckBox.setError("please Select term and conditions");
            tmcCheckBox.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Full-form email rule: a local part of letters, digits, _, - and +, optional dot parts, then
     * @, a first domain label, optional dot labels, and a final label of at least two letters. A
     * domain whose last label is one letter is rejected, and a hyphen passes only in the first
     * domain label.
     */
    final boolean isValidEmail(String target) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        // matches needs the whole string to fit; the caller passes the text untrimmed, so a
        // leading or trailing space fails.
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }


    /**
     * Builds the success dialog once; its button hands agentid1 and the PG fields to
     * UploadDocument. The dialog is shown only by a successful agentRegistration response, which
     * sets those fields first.
     */
    public void showlertboxsuccess() {
        Alertviewbox = LayoutInflater.from(AgentRegistration.this).inflate(R.layout.alert_view_layout_box, null);
        alertboxbuilder = new AlertDialog.Builder(AgentRegistration.this);
        alertboxbuilder.setView(Alertviewbox);
        alertbox = alertboxbuilder.create();
        if (alertbox.getWindow() != null)
            alertbox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back closes the dialog, but a touch outside it does not.
        alertbox.setCancelable(true);
        alertbox.setCanceledOnTouchOutside(false);
        alertMsgShow = (TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        btnsuccess = (Button) Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg = (ImageView) Alertviewbox.findViewById(R.id.animatedcheckimg);
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity stays open underneath UploadDocument.
                alertbox.dismiss();
                Intent intent=new Intent(AgentRegistration.this,UploadDocument.class);
                intent.putExtra("agentId",agentid1);
                intent.putExtra("PG_AMOUNT",PG_AMOUNT);
                intent.putExtra("PG_UDF1",PG_UDF1);
                intent.putExtra("PG_UDF2",PG_UDF2);
                intent.putExtra("PG_UDF3",PG_UDF3);
                intent.putExtra("PG_UDF4",PG_UDF4);
                intent.putExtra("PG_AMOUNT",PG_AMOUNT);
                intent.putExtra("PG_PHONE",PG_PHONE);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the failure dialog and keeps its message view in alertMsgShowerror; the btnsuccess
     * and animatedcheckimg it sets are replaced when showlertboxsuccess runs next.
     */
    public void showlertboxError() {
        Alertviewbox = LayoutInflater.from(AgentRegistration.this).inflate(R.layout.alert_failed_layout_box, null);
        alertboxbuilder = new AlertDialog.Builder(AgentRegistration.this);
        alertboxbuilder.setView(Alertviewbox);
        alertboxerror = alertboxbuilder.create();
        if (alertboxerror.getWindow() != null)
            alertboxerror.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertboxerror.setCancelable(true);
        alertboxerror.setCanceledOnTouchOutside(false);
        // The failure layout uses the same view IDs as the success layout, so these lookups find
        // this layout's own views.
        alertMsgShowerror = (TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        btnsuccess = (Button) Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg = (ImageView) Alertviewbox.findViewById(R.id.animatedcheckimg);
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog; the form keeps its values for another try.
                alertboxerror.dismiss();
            }
        });
    }

}
