/*
 * Shows the agent's profile and sends edited details to the AGENTUPDATE_URL endpoint. onCreate
 * fills the fields from the session map right away and also starts an AgentHelper fetch. When that
 * fetch's callback runs, it overwrites the office, address, location and company boxes with the
 * server's "Result" values. The update button reads the boxes and passes them to
 * UpdateUserDetails. UpdateUserDetails posts them with the app credentials through a lazily
 * created queue and opens MainActivity when the reply's Description is "Success".
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Fragment.PersonalDetailsFragment;
import com.ixritec.sologob2b.sologob2b.MainActivity;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfile extends AppCompatActivity implements PersonalDetailsFragment.OnFragmentInteractionListener {

    TextView profile_contact,profile_email;
    /**
     * Only some of these are bound to views in onCreate; the ones never bound stay null.
     */
    EditText profile_name,first_name,last_name,officeno,profile_gender,addres,city,state,pine,country,pan_no;
    Button update_profile;

    String User_id;
    Toolbar toolbar;
    /**
     * Of these, only fname, lname, email and phoneno are assigned in this class. The rest are used
     * only as setText arguments.
     */
    String phoneno,fname,lname,email,gender,office,pin,addr,count,stat,citys;
    private ProgressDialog pDialog;
    private RequestQueue requestQueue;
    SessionManagement session;
    String agentdata;
    private ConstantUrl constantUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        constantUrl = new ConstantUrl(this);

        profile_contact=(TextView)findViewById(R.id.profile_phoneno);
        profile_email=(TextView)findViewById(R.id.profile_email);
        first_name=findViewById(R.id.first_name);
        officeno=(EditText)findViewById(R.id.officeno);
        addres=(EditText)findViewById(R.id.addres);
        city=(EditText)findViewById(R.id.city);
        country=(EditText)findViewById(R.id.country);
        state=(EditText)findViewById(R.id.state);
        pine=(EditText)findViewById(R.id.pine);
        pan_no=findViewById(R.id.pan_no);
        update_profile=findViewById(R.id.update_profile);

        // Hides the default action bar; the layout's own toolbar provides back navigation instead.
        getSupportActionBar().hide();
        toolbar=(Toolbar)findViewById(R.id.toolbar1);
        session =new SessionManagement(this);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Prepared but not shown anywhere here; each request uses its own progress dialog instead.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Updating....");
        pDialog.setCancelable(false);

        // The session map supplies the "AgentID" and "distributorId" keys for the fetch and the
        // name, email and phone keys for the header fields.
        HashMap<String, String> userDetails = session.getUserDetails();
        User_id = (userDetails.get("AgentID"));
        String distributorId=(userDetails.get("distributorId"));
        // The fetch runs asynchronously, so the session-based setText calls below usually run
        // first. The values from this callback then replace them.
        new AgentHelper(getApplicationContext(),User_id,distributorId).getData(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res",result);
                agentdata=result;

                JSONObject json_data = new JSONObject();
                JSONObject jsonObject;
                try
                {
                    // Fields are filled in order. If a key is missing, getString throws and the
                    // rest are skipped. For example, with no "City" key, the office number and
                    // address update, but city, country, state, pincode and company keep their
                    // earlier text.
                    jsonObject = new JSONObject(agentdata).getJSONObject("Result");
                    Log.e("resposelog",jsonObject.toString());
                    officeno.setText(jsonObject.getString("OfficeMobile"));
                    addres.setText(jsonObject.getString("Address"));
                    city.setText(jsonObject.getString("City"));
                    country.setText(jsonObject.getString("Country"));
                    state.setText(jsonObject.getString("State"));
                    pine.setText(jsonObject.getString("Pincode"));
                    // The company name goes into the first_name box, which is also what the update
                    // sends as both FirstName and CompanyName.
                    first_name.setText(jsonObject.getString("CompanyName"));

                } catch (Exception es) {
                    es.printStackTrace();
                }

            }
        });

        fname = (userDetails.get("name"));
        lname = (userDetails.get("lname"));
        email = (userDetails.get("email"));
        phoneno = (userDetails.get("phonno"));
        User_id = (userDetails.get("AgentID"));

        Log.e("email",email);
        Log.e("profile",(userDetails.get("profile")));
        first_name.setText(fname);
        profile_email.setText(email);
        profile_contact.setText(phoneno);
        // These String fields are never assigned here, so each call passes null, which leaves the
        // box empty until the fetch callback fills it.
        officeno.setText(office);
        addres.setText(addr);
        city.setText(citys);
        country.setText(count);
        state.setText(stat);
        pine.setText(pin);

        update_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Last name is always sent as an empty string, and the agent ID comes from the
                // session rather than from any box.
                UpdateUserDetails(User_id,first_name.getText().toString(),"",officeno.getText().toString(),addres.getText().toString(),city.getText().toString(),country.getText().toString(),state.getText().toString(),pine.getText().toString());
            }
        });

    }

    /**
     * No-op; present only to satisfy the fragment listener interface.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Overridden with an empty body, so pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Stops dispatching of any queued update request; the field keeps its stopped queue.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Gender is always sent as "" and firstName fills both FirstName and CompanyName. A
     * JSONException while filling the object is only logged, and the request still goes out with
     * whatever keys were added.
     */
    public void UpdateUserDetails(final String agentID, final String firstName, final String lastName, final String officeno, final String address,
                           final String city, final String country, final String state, final String pincode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserID", constantUrl.USERID);
            obj.put("UserType",constantUrl.USERTYPE);
            obj.put("AppID",constantUrl.APPID);
            obj.put("AppPassword",constantUrl.APPPASSWORD);
            obj.put("agentID", agentID);
            obj.put("FirstName", firstName);
            obj.put("LastName", lastName);
            obj.put("Gender", "");
            obj.put("CompanyName",firstName);
            obj.put("OfficeNo", officeno);
            obj.put("Address", address);
            obj.put("agentCity", city);
            obj.put("agentState", state);
            obj.put("agentCountry", country);
            obj.put("agentPincode", pincode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Not cancelable, so the screen is blocked until one of the two callbacks dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(UpdateProfile.this, "", "Please wait...", false, false);
        String url_agent_update_agent = constantUrl.AGENTUPDATE_URL;
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, url_agent_update_agent, obj,
                response -> {
                    progressDialog.dismiss();
                    Log.e("respnse",response.toString());
                    try {

                        JSONObject respObj=response.getJSONObject("Error");
                        String respbodata=respObj.getString("Description");
                        Log.e("respnse",respObj.toString());
                        if(respbodata.equalsIgnoreCase("Invalide Customer ID"))
                        {
                            Toast.makeText(UpdateProfile.this, "Invalide Customer ID", Toast.LENGTH_LONG).show();
                            Log.e("desc",respbodata);
                        }
                        else if(respbodata.equalsIgnoreCase("Success"))
                        {
                            Toast.makeText(UpdateProfile.this, "Customer ID Success ", Toast.LENGTH_LONG).show();

                            // On success, MainActivity is opened and this activity finishes, so
                            // going back does not return to the edit form.
                            Intent intent = new Intent(UpdateProfile.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(UpdateProfile.this, "Update failed", Toast.LENGTH_LONG).show();
                    }
                }, error -> {
                    progressDialog.dismiss();
                    Log.e("error", error.toString());
                    Toast.makeText(UpdateProfile.this, "Update failed", Toast.LENGTH_LONG).show();


                }
        ) {
        };

        // Adding request to request queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(UpdateProfile.this);
        }
        // Each attempt gets a 10000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonReq);

    }
}
