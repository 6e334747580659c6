/*
 * Runs an agent's forgot-password flow as two server calls. forgotPassword sends the entered
 * mobile number with ConstantUrl's app credentials to forgotPassword, and a reply Code of "0"
 * opens the OTP dialog built once in onCreate. That dialog's verify button runs verifyOtp, which
 * posts the same mobile number with the typed PIN to verifyOTP. On Code "0" it opens
 * ChangePassword with the number as the "MobileNo" extra and finishes this screen. Both calls use
 * the queue from getRequestQueue, which onDestroy stops.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;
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

public class ForgotPasswordActivity extends AppCompatActivity {
    private EditText Mobileno;
    Button agentForgotButton;
    private Button verifyOtp;
    private ProgressDialog pDialog;
    private ConstantUrl constantUrl;
    /**
     * OTP entry dialog; its layout holds the PIN field, a progress bar and the verify button.
     */
    private AlertDialog dialogSocialsites;
    private AlertDialog.Builder builderSocialSites;
    private View viewSocialSites;
    private Activity mActivity;
    private PinEntryEditText txt_pin_entry;
    private ProgressBar otpVerifyProgressBar;
    /**
     * Built lazily by getRequestQueue and shared by both requests.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();

        Mobileno =(EditText)findViewById(R.id.agent_mobileNo);
        agentForgotButton=(Button)findViewById(R.id.agent_forgotButton);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        mActivity = this;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The dialog view is inflated once here, so the PIN field keeps its text between later
        // showings of the dialog.
        viewSocialSites = inflater.inflate(R.layout.layout_select_image_dialog, null);

        constantUrl=new ConstantUrl(ForgotPasswordActivity.this);
        builderSocialSites = new AlertDialog.Builder(mActivity);
        builderSocialSites.setView(viewSocialSites);
        dialogSocialsites = builderSocialSites.create();
        if (dialogSocialsites.getWindow() != null) {
            dialogSocialsites.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogSocialsites.setCancelable(true);
        // The dialog can be closed with back but not by touching outside it.
        dialogSocialsites.setCanceledOnTouchOutside(false);
        txt_pin_entry=(PinEntryEditText)viewSocialSites.findViewById(R.id.txt_pin_entry);
        otpVerifyProgressBar=(ProgressBar)viewSocialSites.findViewById(R.id.otpVerifyProgressBar);
        verifyOtp=(Button)viewSocialSites.findViewById(R.id.verifyOtp);

        verifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
        agentForgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });
    }

    public void forgotPassword() {
        try {
            // A blank or whitespace-only number stops here with a field error, and no request is
            // sent.
            if(Mobileno.getText().toString().trim().equals("")) {
                Mobileno.setError("Please Enter Mobile No.");
            }else {
                // Both the shared pDialog and the per-request progressDialog below are shown, and
                // each callback dismisses both.
                showpDialog();
                Log.e("statusCOde", "work");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UserID", constantUrl.USERID);
                jsonObject.put("UserType", constantUrl.USERTYPE);
                jsonObject.put("AppID", constantUrl.APPID);
                jsonObject.put("AppPassword", constantUrl.APPPASSWORD);
                jsonObject.put("MobileNo", Mobileno.getText().toString().trim());
                String jsonString = jsonObject.toString();
                final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
                String url = constantUrl.AGENT_DB_URL + "forgotPassword";
                JsonObjectRequest eventsRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                    @Override

                    public void onResponse(JSONObject response) {
                        try {
                            // Status comes in the reply's Error object. Code "0" means the OTP
                            // step can begin, so the entry dialog opens; otherwise the server's
                            // Description is toasted. A missing key is printed, and the dialogs
                            // still close afterwards.
                            JSONObject jsonObject = response.getJSONObject("Error");
                            Log.e("error", jsonObject.toString());
                            String desription = jsonObject.getString("Description");
                            Log.e("desription", desription);
                            progressDialog.dismiss();
                            if (jsonObject.getString("Code").equalsIgnoreCase("0")) {
                                dialogSocialsites.show();
                                Toast.makeText(ForgotPasswordActivity.this, "Success",Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ForgotPasswordActivity.this, desription, Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(ForgotPasswordActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                        hidepDialog();
                        progressDialog.dismiss();
                    }
                });
                getRequestQueue().add(eventsRequest);
            }
        }catch (Exception ex){

        }

    }

    /**
     * Sends whatever the PIN field holds, even an empty string, with no check before the request.
     */
    public void verifyOtp(){
        try {

            Log.e("statusCOde", "work");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", constantUrl.USERID);
            jsonObject.put("UserType", constantUrl.USERTYPE);
            jsonObject.put("AppID", constantUrl.APPID);
            jsonObject.put("AppPassword", constantUrl.APPPASSWORD);
            // The number is read from the field again rather than saved from forgotPassword, so
            // editing it between the two steps changes which number is verified and passed on.
            jsonObject.put("MobileNo", Mobileno.getText().toString().trim());
            jsonObject.put("OTP", txt_pin_entry.getText().toString().trim());
            String jsonString = jsonObject.toString();
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
            String url = constantUrl.AGENT_DB_URL + "verifyOTP";
            JsonObjectRequest eventsRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject jsonObject = response.getJSONObject("Error");
                        Log.e("error", jsonObject.toString());
                        String desription = jsonObject.getString("Description");
                        Log.e("desription", desription);
                        progressDialog.dismiss();
                        // On Code "0" the dialog closes and ChangePassword receives the trimmed
                        // number; finish() then removes this screen, so back does not return to
                        // it.
                        if (jsonObject.getString("Code").equalsIgnoreCase("0")) {
                            dialogSocialsites.dismiss();
                            Toast.makeText(ForgotPasswordActivity.this, "Success",Toast.LENGTH_SHORT).show();
                            Intent intent=new Intent(ForgotPasswordActivity.this, ChangePassword.class);
                            intent.putExtra("MobileNo",Mobileno.getText().toString().trim());
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(ForgotPasswordActivity.this, desription, Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(ForgotPasswordActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();
                    progressDialog.dismiss();
                }
            });
            getRequestQueue().add(eventsRequest);
                            }catch (Exception ex){

            }
    }

    /**
     * Creates the queue on first use and returns that same queue on every later call.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped, but unlike in ChangePassword the field keeps the reference.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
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
