/*
 * Collects the contact details for the second step of agent registration, posts them to the agent
 * service and then moves on to the third step. A step marker saved in the "agentClassList"
 * preferences can send a returning agent straight to the third step. Otherwise the country spinner
 * is filled from a country-list request, and each country selection triggers a state-list request
 * that replaces the state spinner's contents. Submission checks the fields in a fixed order and
 * builds a JSON body that includes the AgentID saved under the same preferences. Every request
 * goes through one lazily created Volley queue, which is stopped when the activity is destroyed.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.CountryList;
import com.ixritec.sologob2b.sologob2b.modal.StateList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form views, the lists backing both spinners, and the preferences editor that records
 * which registration step the agent has reached.
 */
public class AgentRegistractionSecondStep extends AppCompatActivity {
    /**
     * Read here for "RegistractionStep" and "AgentID"; written here only for "RegistractionStep",
     * on a successful submit and on back navigation.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    EditText contact_personname, contact_personemail, contact_personno, contact_personnamedesignation, contact_address,contact_remark,
            contact_city,contact_pincode;
    Spinner contact_state, contact_country;

    /**
     * Only successful country responses add to this list, and nothing in this class clears it; the
     * country adapter wraps this same list instance.
     */
    ArrayList<CountryList> countryLists = new ArrayList<>();
    /**
     * Cleared and refilled on each successful state response, then handed to a freshly built state
     * adapter.
     */
    ArrayList<StateList> stateLists = new ArrayList<>();

    /**
     * The country adapter is built once over countryLists, so notifyDataSetChanged is enough to
     * show new entries. The state adapter is replaced on every state response instead.
     */
    ArrayAdapter<CountryList> country_Adapter;
    ArrayAdapter<StateList> state_Adapter;
    Button secondstepsubmit;
    Toolbar toolbar;
    /**
     * Stays null until getRequestQueue first runs; onDestroy relies on that null check.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_registraction_second_step);
        // The action bar is hidden because the layout's own toolbar supplies the back arrow.
        getSupportActionBar().hide();

        contact_personname = findViewById(R.id.agent_contact_person_name);
        contact_personemail = findViewById(R.id.agent_contact_person_email);
        contact_personno = findViewById(R.id.agent_contact_person_no);
        contact_personnamedesignation = findViewById(R.id.agent_contact_person_designation);
        contact_address = findViewById(R.id.agent_address);
        contact_remark = findViewById(R.id.agent_remark);
        contact_city = findViewById(R.id.agent_city);
        contact_state = findViewById(R.id.agent_state);
        contact_country = findViewById(R.id.agent_country);
        contact_pincode = findViewById(R.id.agent_pincode);

        secondstepsubmit = findViewById(R.id.secondstepsubmit);
        toolbar = findViewById(R.id.appBar);

        // Opened in private mode. The same file carries the step marker and the AgentID used in
        // the submit body.
        preferences = getSharedPreferences("agentClassList", Context.MODE_PRIVATE);
        editor = preferences.edit();

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed, so it also resets the step marker
                // and reopens the first-step screen rather than simply closing.
                onBackPressed();
            }
        });

        // This check runs before any adapter setup or network call, so a skipped screen never
        // requests countries. The getString default of "" means a missing marker keeps the agent
        // here. The return stops onCreate after finish so no listeners or requests are set up.
        if (preferences.getString("RegistractionStep", "").equalsIgnoreCase("SecondStepComplete")) {
            startActivity(new Intent(AgentRegistractionSecondStep.this, AgentRegistractionThirdStep.class));
            finish();
            return;
        }

        // The adapter is bound to an empty list here; entries appear only once the country
        // response arrives and notifyDataSetChanged runs.
        country_Adapter = new ArrayAdapter<CountryList>(this, android.R.layout.simple_spinner_dropdown_item, countryLists);
        contact_country.setAdapter(country_Adapter);
        // Every selection fires a state request for that country's id. This includes the selection
        // made by setSelection after the country list loads, which is how the state spinner gets
        // its first contents.
        contact_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The item is cast back to CountryList because the adapter holds those objects,
                // and its id, not its display text, is sent as CountryID.
                CountryList countryList1 = (CountryList) parent.getItemAtPosition(position);
                String country_id = countryList1.getCountry_id();
                getStateList(country_id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This is called after the selection listener is attached, so the selection made once
        // countries load already reaches getStateList.
        getCountryList();

        secondstepsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String contact_personname_str = contact_personname.getText().toString();
                String contact_personemail_str = contact_personemail.getText().toString();
                String contact_personnoo_str = contact_personno.getText().toString();
                String contact_personnamedesignation_str = contact_personnamedesignation.getText().toString();
                String contact_address_str = contact_address.getText().toString();
                String contact_remark_str = contact_remark.getText().toString();
                String contact_city_str = contact_city.getText().toString();
                // The state spinner has no item until a state response supplies at least one
                // entry. Returning here with a toast keeps toString below from being called on a
                // null selection.
                if (contact_state.getSelectedItem() == null) {
                    Toast.makeText(AgentRegistractionSecondStep.this, "Please select State", Toast.LENGTH_LONG).show();
                    return;
                }
                String contact_state_str = contact_state.getSelectedItem().toString();
                String contact_country_str = contact_country.getSelectedItem().toString();
                String contact_pincode_str = contact_pincode.getText().toString();

                // Fields are checked one at a time in form order. Only the first failing field
                // gets an error and focus, and the request is built only when every check passes.
                if (contact_personname_str.isEmpty()) {
                    contact_personname.setError("Please enter contact person name");
                    contact_personname.requestFocus();
                } else if (contact_personemail_str.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(contact_personemail_str).matches()) {
                    contact_personemail.setError("Please enter contact person valid email");
                    contact_personemail.requestFocus();
                } else if (contact_personnoo_str.isEmpty() || contact_personnoo_str.length() > 10) {
                    contact_personno.setError("Please enter contact person valid phone no");
                    contact_personno.requestFocus();
                } else if (contact_personnamedesignation_str.isEmpty()) {
                    contact_personnamedesignation.setError("Please enter Designation");
                    contact_personnamedesignation.requestFocus();
                } else if (contact_address_str.isEmpty()) {
                    contact_address.setError("Please enter Address");
                    contact_address.requestFocus();
                } else if (contact_remark_str.isEmpty()) {
                    contact_remark.setError("Please enter Remark");
                    contact_remark.requestFocus();
                } else if (contact_city_str.isEmpty()) {
                    contact_city.setError("Please enter City");
                    contact_city.requestFocus();
                } else if (contact_pincode_str.isEmpty()) {
                    contact_pincode.setError("Please enter Pincode");
                    contact_pincode.requestFocus();
                } else {
                    try {

                        // State and Country are sent as the selected items' string form, not their
                        // ids. The phone number goes out twice, as ContactPersonMobile and as
                        // MobileNo. AgentID falls back to "0" when no earlier step stored one.
                        JSONObject jo = new JSONObject();
                        jo.put("UserID", ConstantUrl.USERID);
                        jo.put("UserType", ConstantUrl.USERTYPE);
                        jo.put("AgentID", preferences.getString("AgentID", "0"));
                        jo.put("ContactPersonName", contact_personname_str);
                        jo.put("ContactPersonEmail", contact_personemail_str);
                        jo.put("ContactPersonMobile", contact_personnoo_str);
                        jo.put("ContactPersonDesignation", contact_personnamedesignation_str);
                        jo.put("Address", contact_address_str);
                        jo.put("Remark", contact_remark_str);
                        jo.put("City", contact_city_str);
                        jo.put("State", contact_state_str);
                        jo.put("Country", contact_country_str);
                        jo.put("Pincode", contact_pincode_str);
                        jo.put("MobileNo", contact_personnoo_str);
                        Log.e("json", jo.toString());

                        // The last argument makes the dialog non-cancelable, so it stays until one
                        // of the two listeners below dismisses it.
                        final ProgressDialog dialog = ProgressDialog.show(AgentRegistractionSecondStep.this, "Please wait...", "Sending request...", false, false);
                        final JsonObjectRequest jsonobj = new JsonObjectRequest(
                                Request.Method.POST, ConstantUrl.AGENT_DB_URL + "agenRegistrationStep2", jo,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e("secondRegresponse", response.toString());
                                        // The dialog is dismissed before parsing, so it closes
                                        // even if the body lacks the expected keys and the catch
                                        // below runs.
                                        dialog.dismiss();
                                        try {
                                            // Success and failure both come back in an "Error"
                                            // object with Code and Description. A missing key
                                            // throws, and the exception is only logged.
                                            JSONObject JOJ = response.getJSONObject("Error");
                                            String code = JOJ.getString("Code");
                                            String description = JOJ.getString("Description");

                                            // A Code of "0" counts as success. The marker is
                                            // committed synchronously before finish, so reopening
                                            // this screen later jumps to the third step. Any other
                                            // code just shows the server's description and keeps
                                            // the form open.
                                            if (code.equalsIgnoreCase("0")) {
                                                Toast.makeText(AgentRegistractionSecondStep.this, description, Toast.LENGTH_LONG).show();
                                                startActivity(new Intent(AgentRegistractionSecondStep.this, AgentRegistractionThirdStep.class));
                                                editor.putString("RegistractionStep", "SecondStepComplete");
                                                editor.commit();
                                                finish();
                                            } else {
                                                Toast.makeText(AgentRegistractionSecondStep.this, description, Toast.LENGTH_LONG).show();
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
                                        Log.e("secondRegerror", error.toString());
                                        // Transport or HTTP failures show the VolleyError's string
                                        // form, and the form stays filled in for another attempt.
                                        Toast.makeText(AgentRegistractionSecondStep.this, error.toString(), Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                    }
                                }
                        );
                        // Submissions go through the screen's shared request queue.
                        getRequestQueue().add(jsonobj);
                    } catch (Exception e) {
                        // This catches failures from building the body or queuing the request, and
                        // only logs them.
                        e.printStackTrace();
                        Log.e("secondRegException", String.valueOf(e));
                    }
                }
            }
        });

    }

    /**
     * Posts the app credentials, appends each returned country to countryLists, refreshes the
     * spinner and preselects an entry, which in turn starts the state load.
     */
    public void getCountryList() {

        try {
            JSONObject jo = new JSONObject();
            jo.put("UserID", ConstantUrl.USERID);
            jo.put("UserType", ConstantUrl.USERTYPE);
            jo.put("AppID", ConstantUrl.APPID);
            jo.put("AppPassword", ConstantUrl.APPPASSWORD);

            // The loader shown here is hidden in the success path, in the JSONException path and
            // in the error listener.
            ConstantUrl.showLoader(AgentRegistractionSecondStep.this);
            final JsonObjectRequest jsonobj = new JsonObjectRequest(
                    Request.Method.POST, ConstantUrl.COUNTRY_LIST, jo,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("countryresponse", response.toString());
                            try {
                                JSONObject JOJ = response.getJSONObject("Error");
                                String code = JOJ.getString("Code");

                                // Both a Code of "0" and a Status of "Success" are needed to add
                                // entries. On any other result the list is left as it was, but the
                                // refresh and selection below still run.
                                if (code.equalsIgnoreCase("0")) {
                                    JSONObject resultJSON = response.getJSONObject("Result");
                                    String status = resultJSON.getString("Status");
                                    JSONArray againtArray = resultJSON.getJSONArray("countryList");

                                    if (status.equalsIgnoreCase("Success")) {
                                        for (int i = 0; i < againtArray.length(); i++) {
                                            JSONObject jsonAgentobject = againtArray.getJSONObject(i);

                                            String country_id = jsonAgentobject.getString("country_id");
                                            String country_code = jsonAgentobject.getString("country_code");
                                            String country_name = jsonAgentobject.getString("country_name");
                                            String country_phone_code = jsonAgentobject.getString("country_phone_code");

                                            // Entries are appended to the existing list, not
                                            // written into a new one.
                                            countryLists.add(new CountryList(country_id, country_code, country_name, country_phone_code));

                                        }


                                    }
                                }
                                country_Adapter.notifyDataSetChanged();
                              ArrayAdapter myAdap = (ArrayAdapter) contact_country.getAdapter();
                              int spinnerPosition = 0;
                              // This keeps the last index whose string form equals "India" and
                              // stays at 0 if none matches. For example, with [A, India, B] the
                              // position becomes 1, and with [A, B] it stays 0, the first country.
                              for (int i = 0; i < countryLists.size(); i++) if (countryLists.get(i).toString().equals("India")) spinnerPosition = i;
                              Log.e("position", spinnerPosition + String.valueOf(myAdap.getFilter()));
                              // Selecting a position goes through the spinner's item-selected
                              // listener, which requests the states for that country.
                              contact_country.setSelection(spinnerPosition);


                                country_Adapter.notifyDataSetChanged();
                                ConstantUrl.hideLoader();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ConstantUrl.hideLoader();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ConstantUrl.hideLoader();
                            Log.e("error", String.valueOf(error.getMessage()));
                        }
                    }
            );

            getRequestQueue().add(jsonobj);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception", e.getMessage());
        }

    }

    /**
     * Posts the credentials plus the chosen CountryID. The states come back in an array under the
     * key "countryList", each entry holding state_id, state_name and country_id.
     */
    public void getStateList(String country_id_str) {

        try {
            JSONObject jo = new JSONObject();
            jo.put("UserID", ConstantUrl.USERID);
            jo.put("UserType", ConstantUrl.USERTYPE);
            jo.put("AppID", ConstantUrl.APPID);
            jo.put("AppPassword", ConstantUrl.APPPASSWORD);
            jo.put("CountryID", country_id_str);

            Log.e("params", String.valueOf(country_id_str));

            ConstantUrl.showLoader(AgentRegistractionSecondStep.this);
            final JsonObjectRequest jsonobj = new JsonObjectRequest(
                    Request.Method.POST, ConstantUrl.STATE_LIST, jo,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("stateresponse", response.toString());
                            try {
                                JSONObject JOJ = response.getJSONObject("Error");
                                String code = JOJ.getString("Code");

                                if (code.equalsIgnoreCase("0")) {
                                    JSONObject resultJSON = response.getJSONObject("Result");
                                    String status = resultJSON.getString("Status");


                                    if (status.equalsIgnoreCase("Success")) {
                                        // The list is cleared only inside the success branch. A
                                        // failed response keeps the previous country's states, and
                                        // the adapter below is rebuilt over them.
                                        stateLists.clear();
                                        JSONArray againtArray = resultJSON.getJSONArray("countryList");
                                        for (int i = 0; i < againtArray.length(); i++) {
                                            JSONObject jsonAgentobject = againtArray.getJSONObject(i);

                                            String state_id = jsonAgentobject.getString("state_id");
                                            String state_name = jsonAgentobject.getString("state_name");
                                            String country_id = jsonAgentobject.getString("country_id");
                                            stateLists.add(new StateList(state_id, state_name, country_id));
                                        }
                                    }
                                }

                                // A new adapter is set on every response, which resets the state
                                // spinner to its first entry. With an empty list, getSelectedItem
                                // stays null and the submit guard blocks sending.
                                state_Adapter = new ArrayAdapter<StateList>(AgentRegistractionSecondStep.this, android.R.layout.simple_spinner_dropdown_item, stateLists);
                                contact_state.setAdapter(state_Adapter);
                                state_Adapter.notifyDataSetChanged();

                                // The loader is hidden only after the adapter swap, so it covers
                                // the whole state refresh.
                                ConstantUrl.hideLoader();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ConstantUrl.hideLoader();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ConstantUrl.hideLoader();
                            Log.e("error", String.valueOf(error.getMessage()));
                        }
                    }
            );

            getRequestQueue().add(jsonobj);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception", e.getMessage());
        }

    }

    /**
     * Creates one queue on first use and reuses it for the country, state and submit requests. It
     * is built on the application context so the queue does not keep a reference to this activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is still null when onCreate skipped ahead to the third step, since no request
        // was ever queued. Otherwise stop halts its dispatch threads when the activity goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(AgentRegistractionSecondStep.this, AgentRegistration.class));
        editor.putString("RegistractionStep", "BackFirstStep");
        editor.commit();
        finish();
    }

}
