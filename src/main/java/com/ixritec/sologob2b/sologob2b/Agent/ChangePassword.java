/*
 * Lets an agent set a new password for the mobile number passed in through the "MobileNo" intent
 * extra. onCreate wires the views, and the button runs ChangePassword. That method checks that the
 * two password fields match, then POSTs ConstantUrl's app credentials, the mobile number and the
 * trimmed password as JSON to the agent changePassword endpoint through a Volley queue created on
 * first use. The reply's Error object decides the outcome: Code "0" opens AgentLogin, and any
 * other code shows its Description in a toast. onDestroy stops the queue and drops it.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {
    EditText agent_Cpassword,agent_confirmPassword;
    Button agent_CpasswordButton;
    /**
     * Read once in onCreate from the launching intent and sent unchanged with the request.
     */
    String MobileNo;
    /**
     * Shared, non-cancelable progress dialog; both request callbacks hide it through hidepDialog,
     * alongside the per-request dialog created in ChangePassword.
     */
    private ProgressDialog pDialog;
    private ConstantUrl constantUrl;
    /**
     * Created on the first submit and reused for later taps; onDestroy stops it and sets it back
     * to null.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getSupportActionBar().hide();
        constantUrl =new ConstantUrl(ChangePassword.this);
        agent_Cpassword =(EditText)findViewById(R.id.agent_Cpassword);
        agent_confirmPassword =(EditText)findViewById(R.id.agent_confirmPassword);
        agent_CpasswordButton=(Button)findViewById(R.id.agent_CpasswordButton);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        Intent intent=getIntent();
        MobileNo=intent.getStringExtra("MobileNo");
        agent_CpasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePassword();
            }
        });
    }

    public void ChangePassword() {
        // Both fields are compared after trim, so whitespace-only input counts as empty and
        // surrounding spaces are ignored; for example " abc" and "abc " match.
        if(agent_Cpassword.getText().toString().trim().equals("")){
            agent_Cpassword.setError("Please enter Password.");
        }else if(!agent_Cpassword.getText().toString().trim().equals(agent_confirmPassword.getText().toString().trim())){
            // A mismatch puts the error on the first field, not the confirm field, and no request
            // is sent.
            agent_Cpassword.setError("Please same value for Confirm password.");
        }
        else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UserID", constantUrl.USERID);
                jsonObject.put("UserType", constantUrl.USERTYPE);
                jsonObject.put("AppID", constantUrl.APPID);
                jsonObject.put("AppPassword", constantUrl.APPPASSWORD);
                jsonObject.put("MobileNo", MobileNo);
                jsonObject.put("Password", agent_Cpassword.getText().toString().trim());
                String jsonString = jsonObject.toString();
                // Modal, non-cancelable dialog for this request only; it stays up until one of the
                // two callbacks dismisses it.
                final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
                String url = constantUrl.AGENT_DB_URL + "changePassword";
                JsonObjectRequest eventsRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The server reports status inside an "Error" object, and Code "0",
                            // compared case-insensitively, means the change worked. A missing key
                            // throws JSONException, which is only printed; the dialogs are still
                            // dismissed after the catch.
                            JSONObject jsonObject = response.getJSONObject("Error");
                            String desription = jsonObject.getString("Description");
                            Log.e("error", jsonObject.toString());
                            String description = jsonObject.getString("Description");
                            Log.e("desription", desription);
                            progressDialog.dismiss();
                            if (jsonObject.getString("Code").equalsIgnoreCase("0")) {
                                // AgentLogin is started without finishing this activity, so this
                                // screen stays on the back stack.
                                Intent intent = new Intent(ChangePassword.this, AgentLogin.class);
                                startActivity(intent);
                                Toast.makeText(ChangePassword.this, "Password Successfully Changed.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ChangePassword.this, desription, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        hidepDialog();
                        progressDialog.dismiss();
                        Log.w("Response from server", response.toString());
                        Log.e("Response from server", response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.w("Error response", error);
                        Toast.makeText(ChangePassword.this, error.toString(), Toast.LENGTH_SHORT).show();
                        hidepDialog();
                        progressDialog.dismiss();
                    }
                });
                // Lazy creation keeps one queue while the activity lives; after onDestroy nulls
                // it, a later call would build a fresh one.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                requestQueue.add(eventsRequest);
            }catch (Exception ex){

            }
        }

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping halts the queue's dispatchers, and nulling the field lets ChangePassword
            // rebuild a queue if it runs again.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
