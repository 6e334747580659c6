/*
 * Shows the result of an agent registration-fee payment and reports it to the server. The payment
 * result arrives as a JSON string in the "payment_response" extra. A "Transaction successful"
 * message (any letter case) reports Success with the transaction id and udf1 as the agent id,
 * fills the four views and starts the check animation. Any other message reports Fail with an
 * empty transaction id and swaps in a close icon. updatePaymentStatus shows the progress dialog,
 * posts to agenRegistrationFeeUpdate and dismisses the dialog on every callback path.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.ProgressDialog;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import org.json.JSONException;
import org.json.JSONObject;

public class agentPaymentSuccess extends AppCompatActivity {

    private static final String TAG = "ResponseActivity";
    /**
     * Created in onCreate before updatePaymentStatus can be called, and used by every status
     * update.
     */
    private RequestQueue dataRequestQueue;
    private ConstantUrl constantUrl;

    /**
     * Shown by updatePaymentStatus and dismissed by each of its callbacks.
     */
    ProgressDialog progressDialog;
    private ProgressBar pb;
    TextView transactionId,transactionstatus,agentmobile,Agentid;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_payment_success);
        getSupportActionBar().hide();

        Agentid = (TextView)findViewById(R.id.Agentid);
        agentmobile = (TextView)findViewById(R.id.agentmobile);
        transactionId = (TextView)findViewById(R.id.transactionId);
        transactionstatus = (TextView)findViewById(R.id.transactionstatus);
        constantUrl = new ConstantUrl(this);

        toolbar = (Toolbar)findViewById(R.id.toolbar1);
        // Only the toolbar's navigation icon triggers back navigation here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agentPaymentSuccess.super.onBackPressed();
            }
        });

        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        progressDialog= new ProgressDialog(this);
        progressDialog.setTitle("Submitting Details");
        progressDialog.setMessage("Please wait...");
        progressDialog.dismiss();

        Bundle extras = getIntent().getExtras();
        // With no extras, nothing is displayed and no status is sent.
        if (extras != null) {
            String payment_response = extras.getString("payment_response");
            try {
                JSONObject json_data = new JSONObject(payment_response);
                ImageView imageView = (ImageView) findViewById(R.id.animatedcheckimg);
                // A missing "response_message" throws into the catch, and no status is reported.
                // On the success path the check image's drawable must be Animatable for the cast
                // below.
                if(json_data.getString("response_message").equalsIgnoreCase("Transaction successful")) {
                    // The server update is queued before the views are filled. If "udf2" is
                    // absent, Success has already been reported, but only Agentid has been set
                    // when the catch stops the rest.
                    updatePaymentStatus(json_data.getString("transaction_id"), json_data.getString("udf1"),"Success");
                    Agentid.setText(json_data.getString("udf1"));
                    agentmobile.setText(json_data.getString("udf2"));
                    transactionId.setText(json_data.getString("transaction_id"));
                    transactionstatus.setText(json_data.getString("response_message"));
                    ((Animatable)imageView.getDrawable()).start();
                }else{
                    // A failed payment has no transaction id to record, so an empty string is
                    // sent.
                    updatePaymentStatus("", json_data.getString("udf1"),"Fail");
                    imageView.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void updatePaymentStatus(String txnId, String agentId ,String paymentStatus){
        // Lets the anonymous listeners reach the dialog and use this activity as the Toast
        // context.
        final agentPaymentSuccess detail=this;
        JSONObject json_data=new JSONObject() ;
        // Shown before the body is built. Every listener path below dismisses it.
        progressDialog.show();
        try {
            json_data.put("UserID", constantUrl.USERID);
            json_data.put("UserType", constantUrl.USERTYPE);
            json_data.put("AppID", constantUrl.APPID);
            json_data.put("AppPassword", constantUrl.APPPASSWORD);
            // dsaId carries the same USERID value as UserID.
            json_data.put("dsaId", constantUrl.USERID);
            json_data.put("agentId", agentId);
            json_data.put("registrationFeeStatus", paymentStatus);
            json_data.put("registrationTxnId", txnId);
        }catch (Exception e){
            e.printStackTrace();
        }

        String url = ConstantUrl.AGENT_DB_URL+"agenRegistrationFeeUpdate";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, json_data,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("query submit",response.toString());
                        try {
                            // Whatever Error.ErrorCode holds, the dialog is only dismissed. A
                            // missing Error or ErrorCode lands in the catch, which also shows the
                            // exception message.
                            if(response.getJSONObject("Error").getString("ErrorCode").equalsIgnoreCase("0")){
                                detail.progressDialog.dismiss();
                            }else{
                                detail.progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            detail.progressDialog.dismiss();
                            Toast.makeText(detail,e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                detail.progressDialog.dismiss();
                // The Volley error text is shown to the user.
                Toast.makeText(detail,error.toString(),Toast.LENGTH_LONG).show();
            }
        });
        // The per-attempt timeout comes from ConstantUrl, with Volley's default retries and
        // backoff.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(jsObjRequest);
    }

}
