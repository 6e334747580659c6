/*
 * Lets a user set a new password and sends it to the server's changePassword endpoint. The phone
 * number comes from the launching intent, and the fixed app credentials come from ConstantUrl.
 * onCreate wires the submit button to ChangePassword and builds a success dialog once, which is
 * reused for every later success. ChangePassword checks the two password boxes, then posts JSON
 * through a request queue that is created on first use and stopped in onDestroy. The server's
 * Error.Code decides between the animated success dialog and a toast showing the server's
 * Description.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePassword extends AppCompatActivity {

    EditText agent_Cpassword,agent_confirmPassword;
    Button agent_CpasswordButton,changepassword;
    /**
     * Built in onCreate but never shown here; the response and error callbacks still call
     * hidepDialog, so it closes only if something else has shown it.
     */
    private ProgressDialog pDialog;
    /**
     * Read once from the "MobileNo" intent extra and sent unchanged; it is null when the launching
     * intent has no such extra.
     */
    String MobileNo;

    /**
     * Views of the success dialog, inflated once in onCreate and reused on each successful change.
     */
    private View Alertviewbox;
    private AlertDialog.Builder alertboxbuilder;
    AlertDialog alertbox;
    TextView alertMsgShow;
    private Button btnsuccess;
    private ImageView animatedcheckimg;
    private ConstantUrl constantUrl;
    /**
     * Created only when the first request is sent; onDestroy stops it and sets it back to null.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        getSupportActionBar().hide();

        constantUrl = new ConstantUrl(this);

        agent_Cpassword=findViewById(R.id.agent_Cpassword);
        agent_confirmPassword=findViewById(R.id.agent_confirmPassword);
        agent_CpasswordButton=findViewById(R.id.agent_CpasswordButton);


        pDialog = new ProgressDialog(UpdatePassword.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Read before any click can happen, so it is ready by the time ChangePassword builds the
        // payload.
        MobileNo=getIntent().getStringExtra("MobileNo");

        agent_CpasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePassword();
            }
        });


        // Inflated with no parent because the builder attaches it as the dialog's content view.
        Alertviewbox= LayoutInflater.from(UpdatePassword.this).inflate(R.layout.alert_view_layout_box, null);
        alertboxbuilder = new AlertDialog.Builder(UpdatePassword.this);
        alertboxbuilder.setView(Alertviewbox);
        alertbox =alertboxbuilder.create();
        // The window can be null before the dialog is shown, so the transparent background is set
        // only when it exists.
        if(alertbox.getWindow()!=null){
            alertbox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The back key can close the dialog, but a tap outside it cannot.
        alertbox.setCancelable(true);
        alertbox.setCanceledOnTouchOutside(false);
        alertMsgShow=(TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        alertMsgShow.setText("You have changed password successfully.");
        btnsuccess=(Button) Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg = (ImageView) Alertviewbox.findViewById(R.id.animatedcheckimg);

        // Dismisses the dialog and then leaves this screen, returning to the previous one.
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertbox.dismiss();
                onBackPressed();
            }
        });

    }

    /**
     * The checks run in order and only the first one that fails is reported. Both fields are
     * trimmed before comparing, so "abc " and "abc" count as a match and "abc" is what gets sent.
     * A request goes out only when both checks pass.
     */
    public void ChangePassword(){
        if (agent_Cpassword.getText().toString().trim().equals("")) {
            agent_Cpassword.setError("Please enter Password.");
            agent_Cpassword.requestFocus();
        } else if (!agent_Cpassword.getText().toString().trim().equals(agent_confirmPassword.getText().toString().trim())) {
            agent_confirmPassword.setError("Please same value for Confirm password.");
            agent_confirmPassword.requestFocus();
        } else {
            // Any exception thrown while building or queuing the request is caught here, and
            // nothing is shown to the user.
            try {
                JSONObject jsonObject=new JSONObject();

                jsonObject.put("UserID", constantUrl.USERID);
                jsonObject.put("UserType",constantUrl.USERTYPE);
                jsonObject.put("AppID",constantUrl.APPID);
                jsonObject.put("AppPassword",constantUrl.APPPASSWORD);
                jsonObject.put("MobileNo",MobileNo);
                jsonObject.put("Password",agent_Cpassword.getText().toString().trim());
                jsonObject.toString();

                // Not cancelable and held in a final local so that both callbacks can dismiss it.
                final ProgressDialog progressDialog = ProgressDialog.show(UpdatePassword.this, "", "Please wait...", false, false);

                String postUrl = constantUrl.AGENT_DB_URL+"changePassword";
                JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, postUrl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expects an "Error" object holding "Code" and "Description". If
                            // either is missing, a JSONException jumps to the catch below.
                            JSONObject jsonObject1 = response.getJSONObject("Error");
                            String msg = jsonObject1.getString("Description");
                            Log.e("error",jsonObject1.toString());
                            String desp=jsonObject1.getString("Description");
                            Log.e("desription",msg);
                            progressDialog.dismiss();
                            // Only the string "0", compared without case, counts as success. Any
                            // other code shows the server's Description as a toast.
                            if(jsonObject1.getString("Code").equalsIgnoreCase("0"))
                            {

                                // The animation style is set on the window before show(), so it
                                // applies to this appearance.
                                alertbox.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                alertbox.show();
                                ((Animatable) animatedcheckimg.getDrawable()).start();
                            }
                            else
                            {
                                Toast.makeText(UpdatePassword.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // These run after both a parsed reply and a JSONException, so the dialog
                        // still closes if parsing fails before the dismiss above.
                        hidepDialog();
                        progressDialog.dismiss();
                        Log.w("Response from server", response.toString());
                        Log.e("Response from server", response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.w("Error response", error);
                        // Shows the Volley error text and closes both dialogs, so the screen never
                        // stays blocked after a network failure.
                        Toast.makeText(UpdatePassword.this, error.toString(), Toast.LENGTH_SHORT).show();
                        hidepDialog();
                        progressDialog.dismiss();
                    }
                });
                // add it to the RequestQueue
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                requestQueue.add(postRequest);

            } catch (Exception e) {

            }

        }
    }


    /**
     * Stopping the queue means no further queued requests are dispatched. Setting it to null makes
     * the next ChangePassword call build a new queue.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * The isShowing check keeps show() from being called on a dialog that is already visible.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
