/*
 * Deducts an entered amount from the balance of the agent passed in by intent. onCreate shows that
 * agent's company, contact person, balance and credit limit from intent extras, reads the
 * session's "AgentID", and builds the failure and success dialogs. Submit checks that amount and
 * remark are non-empty, then deductBalance POSTs them with ConstantUrl's app credentials to
 * agentDebitBalance. The reply's Error Code picks the outcome: the success dialog, whose button
 * reopens ManageAgents, or the failure dialog, which shows the server's Description.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONObject;

import java.util.HashMap;

public class Deduct extends AppCompatActivity {
    private ConstantUrl constantUrl;

    /**
     * Created once in onCreate and used for every deduct request.
     */
    private RequestQueue dataRequestQueue;
    Toolbar toolbar;
    TextView Comp_name,Person_name,Balance,Credit_limit;
    Button submit_btn;
    EditText edt_amount,edt_contact_remark;
    ProgressDialog progressDialog;
    /**
     * DisUser_id holds the session's "AgentID" value and is sent as disId.
     */
    String DisUser_id,agentid;
    SessionManagement sessionManagement;

    /**
     * alertbox is the success dialog and alertboxerror the failure dialog; each is built once in
     * onCreate and shown again for every reply.
     */
    AlertDialog alertboxerror,alertbox;
    TextView alertMsgShowerror,alertMsgShow;
    private android.app.AlertDialog.Builder alertboxbuilder;
    /**
     * Alertviewbox, btnsuccess and animatedcheckimg are reassigned by each dialog builder, so
     * after onCreate they refer to the success layout's views.
     */
    private View Alertviewbox;


    private ImageView animatedcheckimg;
    private Button btnsuccess;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deduct);
        getSupportActionBar().hide();
        // Order matters here: showlertboxsuccess runs second, so animatedcheckimg ends up as the
        // success layout's image, which the success branch of deductBalance animates.
        showlertboxError();
        showlertboxsuccess();
        sessionManagement = new SessionManagement(getApplicationContext());
        HashMap<String, String> hashMap = sessionManagement.getUserDetails();
        // The session ID becomes the disId of each deduction, while the agent being debited comes
        // from the intent instead.
        DisUser_id = (String) hashMap.get("AgentID");
        toolbar = findViewById(R.id.toolbar1);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submit_btn = findViewById(R.id.submit_btn);
        Comp_name = findViewById(R.id.comp_name);
        Person_name = findViewById(R.id.person_name);
        Balance = findViewById(R.id.deduct_balance);
        Credit_limit = findViewById(R.id.deduct_credit);
        edt_amount = findViewById(R.id.edt_amount);
        edt_contact_remark = findViewById(R.id.edt_contact_remark);
        constantUrl = new ConstantUrl(Deduct.this);
        Intent intent = getIntent();
        String agentid = intent.getStringExtra("agent_id");
        // Copied into a final local so the click listener can capture it.
        final String Agentid = agentid;
        String Comp_Name = intent.getStringExtra("agent_company_name");
        String Contact_Person = intent.getStringExtra("agent_contact_person");
        String Balance_nmbr = intent.getStringExtra("agent_balance");
        String Credit_limit_no = intent.getStringExtra("agent_credit_limit");

        Comp_name.setText(Comp_Name);
        Person_name.setText(Contact_Person);
        Balance.setText(Balance_nmbr);
        Credit_limit.setText(Credit_limit_no);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked. Whitespace-only text passes and is sent trimmed, and
                // the amount goes out as text rather than a parsed number.
                if (edt_amount.length() == 0) {
                    edt_amount.setError("Please Enter Amount value");
                    edt_amount.requestFocus();
                } else if (edt_contact_remark.length() == 0) {
                    edt_contact_remark.setError("Please Enter Remark.");
                    edt_contact_remark.requestFocus();
                } else {
                    deductBalance(Agentid);
                }
            }
        });


        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        progressDialog = new ProgressDialog(Deduct.this);
        progressDialog.setTitle("Submitting Details");
        progressDialog.setMessage("Please wait...");
        // The dialog is only set up here; deductBalance shows it and each callback branch
        // dismisses it.
        progressDialog.dismiss();
    }

    public void deductBalance(String agentId) {
        final JSONObject data = new JSONObject();
        // Shown before the body is built; a failing put is only printed, and the request still
        // goes out with whichever fields were already set.
        progressDialog.show();
        try {
            data.put("UserID",constantUrl.USERID);
            data.put("UserType",constantUrl.USERTYPE);
            data.put("AppID",constantUrl.APPID);
            data.put("AppPassword",constantUrl.APPPASSWORD);
            // dsaId repeats the app's USERID, disId carries the session ID and agentId the agent
            // being debited.
            data.put("dsaId",constantUrl.USERID);
            data.put("agentId",agentId);
            data.put("disId",DisUser_id);
            data.put("amount",edt_amount.getText().toString().trim());
            data.put("remark",edt_contact_remark.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url=constantUrl.AGENT_DB_URL+"agentDebitBalance";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, data,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("query submit",response.toString());
                        try {
                            JSONObject Error = response.getJSONObject("Error");
                            String CodeStatus= Error.getString("Code");
                            // Code "0", compared case-insensitively, means the deduction
                            // succeeded; any other code shows the server's Description in the
                            // failure dialog.
                            if (CodeStatus.equalsIgnoreCase("0")){
                                // The window animation is set before show() so the dialog opens
                                // with alertDialogAnimation.
                                alertbox.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                alertbox.show();
                                // After the message is set, the check image's drawable is cast to
                                // Animatable and started; a drawable that isn't Animatable throws
                                // ClassCastException, which the catch below reports as a toast.
                                alertMsgShow.setText("Deduct Balance Successfully Done.");
                                ((Animatable) animatedcheckimg.getDrawable()).start();
                                progressDialog.dismiss();
                            }else {
                                alertboxerror.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                alertboxerror.show();
                                String ErrorCode = Error.getString("Description");
                                alertMsgShowerror.setText(ErrorCode);
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // Any parse or cast failure closes the progress dialog and toasts the
                            // exception message instead of showing a result dialog.
                            progressDialog.dismiss();
                            Toast.makeText(Deduct.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Deduct.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // Timeout comes from ConstantUrl.MY_SOCKET_TIMEOUT_MS, with Volley's default retry count
        // and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(jsonObjReq);
    }

    public void showlertboxError() {
        LayoutInflater li = LayoutInflater.from(this);
        Alertviewbox = li.inflate(R.layout.alert_failed_layout_box, null);
        alertboxbuilder = new android.app.AlertDialog.Builder(this);
        alertboxbuilder.setView(Alertviewbox);
        alertboxerror = alertboxbuilder.create();
        if (alertboxerror.getWindow() != null) {
            alertboxerror.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back closes the dialog, but a touch outside it does not.
        alertboxerror.setCancelable(true);
        alertboxerror.setCanceledOnTouchOutside(false);
        alertMsgShowerror = (TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        // The button's listener is attached below before showlertboxsuccess reassigns these
        // fields, so the failure layout's button still dismisses alertboxerror.
        btnsuccess = (Button) Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg= (ImageView) Alertviewbox.findViewById(R.id.animatedcheckimg);
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertboxerror.dismiss();
            }
        });
    }
    public void showlertboxsuccess() {
        LayoutInflater li = LayoutInflater.from(this);
        Alertviewbox = li.inflate(R.layout.alert_view_layout_box, null);
        alertboxbuilder = new android.app.AlertDialog.Builder(this);
        alertboxbuilder.setView(Alertviewbox);
        alertbox = alertboxbuilder.create();
        if (alertbox.getWindow() != null) {
            alertbox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertbox.setCancelable(true);
        alertbox.setCanceledOnTouchOutside(false);
        alertMsgShow = (TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        btnsuccess = (Button) Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg= (ImageView) Alertviewbox.findViewById(R.id.animatedcheckimg);
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, removes this screen with finish() and opens ManageAgents
                // anew.
                alertbox.dismiss();
                finish();
                startActivity(new Intent(Deduct.this,ManageAgents.class));
            }
        });
    }

}
