/*
 * Lets the user add an amount to one agent's balance. onCreate shows the company, contact person,
 * balance and credit limit passed in by ManageAgents, and it checks that the amount and remark are
 * filled before topUpBalance sends them to the agentAddBalance endpoint. Two dialogs are built up
 * front, one for failure and one for success, and the response decides which one appears with its
 * message. The success dialog's button closes this screen and opens a fresh ManageAgents, which
 * reloads the agent list. Both dialog builders write to several shared fields, so their call order
 * in onCreate decides which views those fields end up pointing at.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.HashMap;

import org.json.JSONObject;

public class TopUp extends AppCompatActivity {
    Toolbar toolbar;
    Button submit_btn, btnsuccess;
    AlertDialog alertbox, alertboxerror;
    private RequestQueue dataRequestQueue;
    private ConstantUrl constantUrl;
    SessionManagement sessionManagement;
    /**
     * agentid comes from the agent_id extra and names the agent being topped up. DisUser_id is the
     * logged-in user's session AgentID and is sent as disId.
     */
    String agentid, DisUser_id;
    TextView Comp_name, Person_name, Balance, Credit_limit, alertMsgShow, alertMsgShowerror;
    private ImageView animatedcheckimg;
    EditText edt_amount, edt_contact_remark;
    /**
     * Both dialog builders write to this field. After onCreate it holds the success layout, and so
     * do animatedcheckimg and btnsuccess.
     */
    private View Alertviewbox;
    private AlertDialog.Builder alertboxbuilder;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        getSupportActionBar().hide();
        // The error dialog must be built first. The success builder runs second and overwrites the
        // shared view fields, which leaves animatedcheckimg on the success layout whose drawable
        // the success path animates.
        showlertboxError();
        showlertboxsuccess();
        sessionManagement = new SessionManagement(this.getApplicationContext());
        HashMap<String, String> user = sessionManagement.getUserDetails();
        DisUser_id = user.get("AgentID");
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        constantUrl = new ConstantUrl(this);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        Comp_name = (TextView) findViewById(R.id.comp_name);
        Person_name = (TextView) findViewById(R.id.person_name);
        Balance = (TextView) findViewById(R.id.topup_balance);
        Credit_limit = (TextView) findViewById(R.id.topup_credit);
        edt_amount = (EditText) findViewById(R.id.edt_amount);
        edt_contact_remark = (EditText) findViewById(R.id.edt_contact_remark);
        Intent intent = getIntent();
        // These extra keys must match the ones ManageAgents puts. A missing extra returns null,
        // and setText then shows an empty field.
        agentid = intent.getStringExtra("agent_id");
        String agent_company_name = intent.getStringExtra("agent_company_name");
        String agent_contact_person = intent.getStringExtra("agent_contact_person");
        String agent_balance = intent.getStringExtra("agent_balance");
        String agent_credit_limit = intent.getStringExtra("agent_credit_limit");
        Comp_name.setText(agent_company_name);
        Person_name.setText(agent_contact_person);
        Balance.setText(agent_balance);
        Credit_limit.setText(agent_credit_limit);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected, so a value made of spaces passes and is sent
                // trimmed. The amount is not parsed or range-checked here and is sent as text.
                if (edt_amount.length() == 0) {
                    edt_amount.setError("Please Enter Amount value");
                    edt_amount.requestFocus();
                } else if (edt_contact_remark.length() == 0) {
                    edt_contact_remark.setError("Please Enter Remark.");
                    edt_contact_remark.requestFocus();
                } else {
                    topUpBalance(agentid);
                }
            }
        });
        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        // The dialog is created here but only topUpBalance shows it, and every response path
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Submitting Details");
        progressDialog.setMessage("Please wait...");
        progressDialog.dismiss();
    }

    public void topUpBalance(final String AgentID) {
        JSONObject TopUpdata = new JSONObject();
        // The dialog is shown before the body is built so the user sees progress at once; only the
        // response and error handlers dismiss it.
        progressDialog.show();
        try {
            TopUpdata.put("UserID", constantUrl.USERID);
            TopUpdata.put("UserType", constantUrl.USERTYPE);
            TopUpdata.put("AppID", constantUrl.APPID);
            TopUpdata.put("AppPassword", constantUrl.APPPASSWORD);
            // dsaId carries the same value as UserID from ConstantUrl, while disId carries the
            // session user.
            TopUpdata.put("dsaId", constantUrl.USERID);
            TopUpdata.put("agentId", AgentID);
            TopUpdata.put("disId", DisUser_id);
            TopUpdata.put("amount", edt_amount.getText().toString().trim());
            TopUpdata.put("remark", edt_contact_remark.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = constantUrl.AGENT_DB_URL + "agentAddBalance";
        final TopUp activity = this;
        JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.POST,url, TopUpdata,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("query submit", response.toString());
                        try {
                            // Code 0 means success and opens the success dialog; any other code
                            // opens the error dialog with the server's Description text.
                            if (response.getJSONObject("Error").getString("Code").equalsIgnoreCase("0")) {
                                alertbox.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                alertbox.show();
                                // The cast to Animatable assumes the check image's drawable
                                // supports it. If it does not, the exception is caught below, the
                                // success dialog stays open and a toast shows the message.
                                alertMsgShow.setText("Top Up Successfully Done.");
                                ((Animatable) animatedcheckimg.getDrawable()).start();
                                progressDialog.dismiss();
                            } else {
                                alertboxerror.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                alertboxerror.show();
                                alertMsgShowerror.setText(response.getJSONObject("Error").getString("Description"));
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // Any failure while reading the response ends here, including a
                            // missing Error object: the progress dialog closes and the exception
                            // message is shown as a toast.
                            progressDialog.dismiss();
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only show a toast. No dialog appears, and the form
                // keeps its input for another try.
                progressDialog.dismiss();
                Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // 120000 ms is 2 minutes for the single attempt. Retries are 0, so the POST reaches the
        // server at most once.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued and runs asynchronously; each tap that passes validation queues
        // its own request.
        dataRequestQueue.add(mRequest);
    }

    public void showlertboxError() {
        // Inflating with a null root means the layout's top-level layout attributes are not
        // applied, and the dialog sizes the view.
        Alertviewbox = LayoutInflater.from(this).inflate(R.layout.alert_failed_layout_box, null);
        this.alertboxbuilder = new AlertDialog.Builder(this);
        this.alertboxbuilder.setView(this.Alertviewbox);
        this.alertboxerror = this.alertboxbuilder.create();
        if (this.alertboxerror.getWindow() != null) {
            // Colour 0 is fully transparent, so the inflated layout's own background shows instead
            // of the dialog frame.
            this.alertboxerror.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        this.alertboxerror.setCancelable(true);
        // Back closes the dialog, but a tap outside it does not.
        this.alertboxerror.setCanceledOnTouchOutside(false);
        this.alertMsgShowerror = (TextView) this.Alertviewbox.findViewById(R.id.alertMsgShow);
        this.btnsuccess = (Button) this.Alertviewbox.findViewById(R.id.btnsuccess);
        this.animatedcheckimg = (ImageView) this.Alertviewbox.findViewById(R.id.animatedcheckimg);
        this.btnsuccess.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closing the error dialog keeps this screen open so the user can correct the
                // input.
                alertboxerror.dismiss();
            }
        });
    }

    public void showlertboxsuccess() {
        Alertviewbox = LayoutInflater.from(this).inflate(R.layout.alert_view_layout_box, null);
        alertboxbuilder = new AlertDialog.Builder(this);
        alertboxbuilder.setView(Alertviewbox);
        alertbox = alertboxbuilder.create();
        if (alertbox.getWindow() != null) {
            alertbox.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        alertbox.setCancelable(true);
        alertbox.setCanceledOnTouchOutside(false);
        alertMsgShow = (TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        btnsuccess = (Button) Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg = (ImageView) Alertviewbox.findViewById(R.id.animatedcheckimg);
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertbox.dismiss();
                // The screen is finished and a new ManageAgents is started, so the agent list is
                // fetched again from the server.
                finish();
                startActivity(new Intent(TopUp.this, ManageAgents.class));
            }
        });
    }
}
