/*
 * Confirmation screen for a money transfer: it shows the amount, remark and beneficiary account
 * passed in by the launching screen, then fetches the agent's balance and the fare for that amount
 * to decide whether sending is allowed. Tapping send starts a strictly ordered chain of network
 * calls. It records the transaction on the agent server, deducts the agent fare, refetches agent
 * details, posts the transfer to the payment server, logs the request and response as temp data,
 * updates the transaction status, sends an SMS and opens the success screen. The asynchronous
 * callbacks share state through fields: the fare strings, transactionId and the combined balance
 * are written by earlier responses and read by later steps.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.utils.BaseClass;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each later step of the send chain relies on fields filled by an earlier callback, so the order
 * of responses matters more than the order of methods in the source.
 */
public class ConformDMTTransation extends AppCompatActivity {
    TextView accountnumberdmt,banknamedmt,accountifscdmt,accountypedmt,amountdmt,servicetax,totalamountdmt,netfaredmt,
            lowbalanceview;
    Button hnfbutton,sendmoney;
    LinearLayout netfarelay;
    ConstantUrl constantUrl;
    RequestQueue queue;
    /**
     * Starts empty and is set from srdvTxnId once the agent server accepts the transaction. It
     * then becomes the REF text of the balance deduction, the refId of every temp-data record, the
     * suffix of the gateway RefID and the transId of the status update.
     */
    String transactionId="";
    RelativeLayout loaderlayout;
    private static final String TAG = "SendMoney";
    BeneficiaryModal mBeneficiaryModal;
    CustomerModal mCustomerModal;
    /**
     * The four fare strings (agent fare, service fee, dsa amount, agent markup) stay null until
     * the fare callback in onCreate succeeds; the amount, remark and both payment mode values come
     * from the launching intent.
     */
    String DMTagentServiceFee,DMTAgentFare,DMTDsaAmount,agentMarkup,DMTamount,DMTremark,DMTpaymentMode,DMTPaymentModeCode;
    Toolbar toolbar;
    ProgressDialog progressDialog;
    CoordinatorLayout snackBarView;
    /**
     * Boxed floats filled by the balance callback. atotalbalance is balance plus credit limit and
     * is reused for the remaining-balance figure in the success SMS.
     */
    Float atotalbalance,Agentfare,AgentBalance,agentMinValue;
    String AgentCompanyName,AgentCompanyMobile;

    private String paymentMode="";
    private String channel="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conform_dmttransation);
        // The default action bar is hidden; the layout's own toolbar takes its place, and its
        // navigation icon simply behaves like the back key.
        getSupportActionBar().hide();
        toolbar = findViewById(R.id.toolbar1);
        // Declared final because the balance, fare and send callbacks all read the session's
        // AgentID and distributorId from inside anonymous classes.
        final SessionManagement management = new SessionManagement(getApplicationContext());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        constantUrl=new ConstantUrl(this);
        loaderlayout=findViewById(R.id.loaderlayout);
        snackBarView=findViewById(R.id.snackBarView);
        hnfbutton=findViewById(R.id.hnfbutton);
        netfarelay=findViewById(R.id.netfarelay);
        accountnumberdmt=findViewById(R.id.accountnumberdmt);
        banknamedmt=findViewById(R.id.banknamedmt);
        accountifscdmt=findViewById(R.id.accountifscdmt);
        accountypedmt=findViewById(R.id.accountypedmt);
        amountdmt=findViewById(R.id.amountdmt);
        servicetax=findViewById(R.id.servicetax);
        totalamountdmt=findViewById(R.id.totalamountdmt);
        netfaredmt=findViewById(R.id.netfaredmt);
        sendmoney=findViewById(R.id.sendmoney);
        lowbalanceview=findViewById(R.id.lowbalancemsg);
        // One queue serves every POST on this screen and is stopped in onDestroy.
        queue = Volley.newRequestQueue(getApplicationContext());
        // The dialog is created and dismissed at once so that a ready, non-cancelable instance
        // exists for the send button to show() later.
        progressDialog=ProgressDialog.show(this, "Submitting Details", "Please wait...", false, false);
        progressDialog.dismiss();
        Intent intent=getIntent();
        // Bundle.getString returns null for a missing key, so an absent Amount would later fail
        // parsing inside the balance callback and hide the send button.
        Bundle data=intent.getExtras();
        amountdmt.setText("Rs. "+data.getString("Amount"));
        DMTamount=data.getString("Amount");
        DMTremark=data.getString("Remark");
        DMTpaymentMode=data.getString("paymentMode");
        DMTPaymentModeCode=data.getString("paymentmodecode");

        // The account labels are filled only when a serialized beneficiary arrives under the key
        // data; the customer under customerData is kept for the request bodies only.
        if(intent.getSerializableExtra("data")!=null ) {
            mBeneficiaryModal = (BeneficiaryModal)intent.getSerializableExtra("data");
            accountnumberdmt.setText("Account Number : "+mBeneficiaryModal.getDmtbeneAccountNumber());
            banknamedmt.setText("Bank Name : "+mBeneficiaryModal.getDmtbeneBankName());
            accountifscdmt.setText("IFSC Code : "+mBeneficiaryModal.getDmtbeneIfsc());
            accountypedmt.setText("Account Type : "+mBeneficiaryModal.getDmtbeneAccountType());
        }
        if(intent.getSerializableExtra("customerData")!=null ){
            mCustomerModal=(CustomerModal) intent.getSerializableExtra("customerData");
        }

        // Balance lookup for the logged-in agent from the session, independent of the agent id
        // stored on the beneficiary.
        AgentHelper agentHelper=new AgentHelper(getApplicationContext(),management.getUserDetails().get("AgentID"),
                management.getUserDetails().get("distributorId"));
        agentHelper.getData(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res",result);
                JSONObject object1=new JSONObject();
                JSONObject object=new JSONObject();
                try {
                    object=new JSONObject(result);
                    object=object.getJSONObject("Result");
                    Log.e("resposelog",object.toString());
                    // Example: Balance 5000, CreditLimit 1000 and agentCapping 500 give a total of
                    // 6000 and 5500 usable. An amount of 6000 shows the low-balance message and
                    // removes the send button, while 5500 or less leaves it visible.
                    float balance=Float.parseFloat(object.getString("Balance" ));
                    float CreditLimit=Float.parseFloat(object.getString("CreditLimit"));
                    float agentCapping=Float.valueOf( object.getString("agentCapping" ));
                    agentMinValue=Float.valueOf(object.getString("agentMinValue" ));
                    float finalvalue=balance+CreditLimit;
                    atotalbalance=finalvalue;
                    AgentCompanyName=object.getString("CompanyName");
                    AgentCompanyMobile=object.getString("Mobile");
                    // hide the send button when the balance above the capping can't cover the amount
                    float availbalcecTemp=atotalbalance-agentCapping;
                    if(availbalcecTemp<Float.parseFloat(DMTamount)){
                        lowbalanceview.setVisibility(View.VISIBLE);
                        sendmoney.setVisibility(View.GONE);
                    }
                    AgentBalance=atotalbalance;
                } catch (Exception e) {
                    e.printStackTrace();
                    sendmoney.setVisibility(View.GONE);
                }
            }
        });


        // Fare lookup uses the agent id stored on the beneficiary and the trimmed amount, so the
        // fare always matches the entered amount.
        AgentHelper agent=new AgentHelper(ConformDMTTransation.this,
                mBeneficiaryModal.getDmtbeneAgentId(),management.getUserDetails().get("distributorId"));
        agent.getDMTFare(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res",result);
                try {
                    JSONObject object=new JSONObject(result);
                    JSONObject error=object.getJSONObject("Error");
                    String value=error.getString("Description");
                    // Only an exact Success description fills the fare fields and hides the
                    // loader; any other answer leaves the loader covering the screen and the fares
                    // null.
                    if(value.equals("Success")){
                        JSONObject result1=object.getJSONObject("Result");
                        DMTAgentFare=result1.getString("agentAmount");
                        DMTagentServiceFee=result1.getString("dsaMarkup");
                        DMTDsaAmount=result1.getString("dsaAmount");
                        agentMarkup=result1.getString("agentMarkup");
                        // The net fare row shows the agent fare, and the service tax row shows the
                        // dsa markup value.
                        netfaredmt.setText("Rs. "+DMTAgentFare);
                        servicetax.setText("Rs. "+DMTagentServiceFee);
                        loaderlayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },DMTamount.trim());

        // The total label shows the raw amount only, not the amount plus the service fee shown
        // above it.
        totalamountdmt.setText("Rs. "+data.getString("Amount"));
        hnfbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle by label text: SNA reveals the net fare row and switches the label to
                // HNA; any other text hides the row again. INVISIBLE keeps the row's space in the
                // layout, so the screen does not jump.
                if(hnfbutton.getText().toString().trim().equals("SNA")){
                    netfarelay.setVisibility(View.VISIBLE);
                    hnfbutton.setText("HNA");
                }else{
                    hnfbutton.setText("SNA");
                    netfarelay.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Send chain: agent-server transaction record, then balance deduction, then
        // commitTransaction. Each step starts only inside the success branch of the one before it.
        sendmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays up until a failure branch or the success path inside
                // commitTransaction dismisses it.
                progressDialog.show();
                final JSONObject jsonBody=new JSONObject();
                // Credentials come from ConstantUrl, and dsaId and srdvBenefID both carry USERID.
                // The amounts are the fare strings from onCreate, while gst and tds are fixed at
                // zero. A thrown exception is only printed, so the request still goes out with the
                // fields put before it.
                try {
                    jsonBody.put("UserID" ,constantUrl.USERID);
                    jsonBody.put("UserType" , constantUrl.USERTYPE);
                    jsonBody.put("AppID" ,constantUrl.APPID);
                    jsonBody.put("AppPassword" ,constantUrl.APPPASSWORD);
                    jsonBody.put("dsaId" ,constantUrl.USERID);
                    jsonBody.put("agentId" ,mBeneficiaryModal.getDmtbeneAgentId());
                    jsonBody.put("customerId" ,mCustomerModal.getcId());
                    jsonBody.put("srdvBenefID" ,constantUrl.USERID);
                    jsonBody.put("serverBenefID" ,mBeneficiaryModal.getDmtbeneBeneficiaryId());
                    jsonBody.put("dsaMarkup" ,DMTagentServiceFee);
                    jsonBody.put("dsaAmount" ,DMTDsaAmount);
                    jsonBody.put("agentAmount" ,DMTAgentFare);
                    jsonBody.put("customerAmount" ,DMTamount);
                    jsonBody.put("agentMarkup" ,agentMarkup);
                    jsonBody.put("gst" ,"0");
                    jsonBody.put("tds" ,"0");
                    jsonBody.put("paymentMode" ,DMTpaymentMode);
                    jsonBody.put("customerName" ,mCustomerModal.getDmcusli_first_name()+" "+mCustomerModal.getDmcusli_last_name());
                    jsonBody.put("customerMobile" ,mCustomerModal.getDmcusli_contact_number());
                    jsonBody.put("beneficiaryMobile" ,mBeneficiaryModal.getDmtbeneBeneficiaryMobile());
                    jsonBody.put("beneficiaryName" ,mBeneficiaryModal.getDmtbeneBeneficiaryName());
                    jsonBody.put("accountNumber" ,mBeneficiaryModal.getDmtbeneAccountNumber());
                    jsonBody.put("accounttType" ,mBeneficiaryModal.getDmtbeneAccountType());
                    jsonBody.put("bankName" ,mBeneficiaryModal.getDmtbeneBankName());
                    jsonBody.put("ifsc" ,mBeneficiaryModal.getDmtbeneIfsc());
                    jsonBody.put("remark" ,DMTremark);
                    jsonBody.put("amount" ,DMTamount);
                }catch(Exception e){
                    e.printStackTrace();
                }
                String url=constantUrl.AGENT_DB_URL+"dmt_transaction";
                JsonObjectRequest objectRequest=new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject transactionResponse) {
                        Log.e(TAG,transactionResponse.toString());
                        try {
                            // Case-insensitive match on the Error description, so success and
                            // SUCCESS both count.
                            if(transactionResponse.getJSONObject("Error").getString("Description").equalsIgnoreCase("Success")){
                                // Stored in the field rather than a local because deduction, temp
                                // data, the gateway call and the status update all read it later.
                                transactionId=transactionResponse.getJSONObject("Result").getString("srdvTxnId");
                                AgentHelper agent=new AgentHelper(ConformDMTTransation.this,
                                        mBeneficiaryModal.getDmtbeneAgentId(),management.getUserDetails().get("distributorId"));
                                // Deducts the agent fare, not the customer amount. With
                                // transactionId 123 the narration reads DMT Transaction
                                // (REF-123).
                                agent.deductAgentBalance(new VolleyCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject object=new JSONObject(result);
                                            // Here the deduction response carries Success directly
                                            // in Result rather than under Error, unlike the other
                                            // endpoints.
                                            if(object.getString("Result").equals("Success")) {
                                                try {
                                                    commitTransaction();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }else{
                                                progressDialog.dismiss();
                                                showSnackBar("Failed to Transfer Money !!",android.R.color.holo_red_light);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },DMTAgentFare.trim(),"DMT Transaction  (REF-"+transactionId+")");
                            }else{
                                progressDialog.dismiss();
                                showSnackBar("Failed to Transfer Money  !!",android.R.color.holo_red_light);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            progressDialog.dismiss();
                            showSnackBar("Failed to Transfer Money !!",android.R.color.holo_red_light);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        progressDialog.dismiss();
                        showSnackBar("Failed to Transfer Money !!",android.R.color.holo_red_light);
                    }
                });
                // 120 second initial timeout, one retry, default backoff multiplier; Volley grows
                // the timeout by that multiplier before the retry.
                objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                        120000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(objectRequest);
            }
            // Fire-and-forget audit record: stores a JSON string under a key (dmt_request or
            // dmt_response) linked to transactionId. Its outcome is only logged and never touches
            // the dialog or the snackbar, so a failure here never interrupts the transfer.
            void addTempData(String tempDate,String tempKey){
                final JSONObject jsonBody=new JSONObject();
                try {
                    jsonBody.put("UserID" ,constantUrl.USERID);
                    jsonBody.put("UserType" ,constantUrl.USERTYPE);
                    jsonBody.put("AppID" ,constantUrl.APPID);
                    jsonBody.put("AppPassword" ,constantUrl.APPPASSWORD);
                    jsonBody.put("dsaId" ,constantUrl.USERID);
                    jsonBody.put("agentId" ,mBeneficiaryModal.getDmtbeneAgentId());
                    jsonBody.put("refId" ,transactionId);
                    jsonBody.put("tempKey" ,tempKey);
                    jsonBody.put("tempDate" ,tempDate);
                }catch(Exception e){
                    e.printStackTrace();
                }
                String url=constantUrl.AGENT_DB_URL+"dmt_add_temp";
                JsonObjectRequest objectRequest=new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject transactionResponse) {
                        Log.e(TAG,transactionResponse.toString());
                        try {
                            if(transactionResponse.getJSONObject("Error").getString("Description").equalsIgnoreCase("Success")){
                                String tempID=transactionResponse.getJSONObject("Result").getString("tempID");
                            }else{
                                Log.e(TAG,"Failed to save temp data");
                            }
                        }catch(Exception e){
                            Log.e(TAG,"Failed to save temp data",e);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG,"Failed to save temp data",error);
                    }
                });
                objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                        120000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(objectRequest);
            }
            // Reports the final outcome of the transaction identified by the transactionId field,
            // along with the gateway TxnID and UTR. It is called with Success and real ids, or
            // with Fail and empty strings. Only failures touch the UI, by dismissing the dialog
            // and showing a snackbar.
            void updateStatus(String transStatus,String transId,String transUtr){
                final JSONObject jsonBody=new JSONObject();
                try {
                    jsonBody.put("UserID" ,constantUrl.USERID);
                    jsonBody.put("UserType" ,constantUrl.USERTYPE);
                    jsonBody.put("AppID" ,constantUrl.APPID);
                    jsonBody.put("AppPassword" ,constantUrl.APPPASSWORD);
                    jsonBody.put("transId" ,transactionId);
                    jsonBody.put("transStatus" ,transStatus);
                    jsonBody.put("transID" ,transId);
                    jsonBody.put("transUTR" ,transUtr);
                }catch(Exception e){
                    e.printStackTrace();
                }
                String url=constantUrl.AGENT_DB_URL+"dmt_trans_status";
                JsonObjectRequest objectRequest=new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject transactionResponse) {
                        Log.e(TAG,transactionResponse.toString());
                        try {
                            // Exact, case-sensitive Success match here; a success needs no further
                            // action because the caller has already moved on.
                            if(transactionResponse.getJSONObject("Error").getString("Description").equals("Success")){
                            }else{
                                progressDialog.dismiss();
                                showSnackBar("Failed to update status!!",android.R.color.holo_red_light);
                            }
                        }catch(Exception e){
                            progressDialog.dismiss();
                            showSnackBar("Failed to update status!!",android.R.color.holo_red_light);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        showSnackBar("Failed to update status!!",android.R.color.holo_red_light);
                    }
                });
                objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                        120000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(objectRequest);
            }
            // Last stage of the send chain, reached only after the deduction succeeded. It
            // refetches the logged-in agent's details for PAN and pincode, builds the gateway
            // request, records it as temp data and posts it to the payment server.
            void commitTransaction(){

                // Final so the agent-details callback can fill it; the same object is both logged
                // and sent as the request body.
                final JSONObject dataObject=new JSONObject();
                AgentHelper helper=new AgentHelper(getApplicationContext(),
                        management.getUserDetails().get("AgentID"),
                        management.getUserDetails().get("distributorId"));
                helper.getData(new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("personalDetail",result.toString());
                        try {
                            JSONObject object=new JSONObject(result);
                            // Gateway credentials come from ConstantUrl. TransferMode uses the
                            // payment mode code from the intent, not the display name. RefID is a
                            // fixed prefix followed by transactionId, which ties the gateway call
                            // to the agent-server record.
                            dataObject.put("EndUserIp",constantUrl.ENDUSERIP);
                            dataObject.put("ClientId",constantUrl.DMTCLIENTID);
                            dataObject.put("UserName",constantUrl.DMTUSERNAME);
                            dataObject.put("Password",constantUrl.DMTPASSWORD);
                            dataObject.put("Mobile",mCustomerModal.getDmcusli_contact_number());
                            dataObject.put("BeneficiaryAccountNumber",mBeneficiaryModal.getDmtbeneAccountNumber());
                            dataObject.put("TransferMode",DMTPaymentModeCode);
                            dataObject.put("RefID","SOLOAPPPP"+transactionId);
                            dataObject.put("PanNumber",object.getJSONObject("Result").getString("PanNumber"));
                            dataObject.put("PinCode",object.getJSONObject("Result").getString("Pincode"));
                            dataObject.put("Amount",DMTamount);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // The request snapshot is queued as temp data before the gateway call is
                        // queued; both run independently on the shared queue.
                        String temp_date=dataObject.toString();
                        addTempData(temp_date,"dmt_request");
                        String url=constantUrl.DMT_DB_URL+"Transaction";
                        JsonObjectRequest objectRequest=new JsonObjectRequest(Request.Method.POST, url, dataObject, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject transactionResponse) {
                                Log.e(TAG,transactionResponse.toString());
                                try {
                                    // The payment server signals success with ErrorCode 0, unlike
                                    // the agent server, which answers with a Success description.
                                    if(transactionResponse.getJSONObject("Error").getString("ErrorCode").equalsIgnoreCase("0")){
                                        addTempData(transactionResponse.toString(),"dmt_response");
                                        String transID=transactionResponse.getJSONObject("Result").getString("TxnID");
                                        String utrNo=transactionResponse.getJSONObject("Result").getString("UTR");
                                        updateStatus("Success",transID,utrNo);
                                        // Remaining balance is the pre-transfer total minus the
                                        // agent fare. Example: 6000 minus 1010.5 gives 4989.5,
                                        // printed as a float. atotalbalance comes from the
                                        // onCreate lookup and is not refreshed after the
                                        // deduction.
                                        String msg="Dear "+AgentCompanyName+"\n"+"amount of Rs "+DMTamount
                                                +" charged to transfer money and Your remaining balance is Rs "+(atotalbalance- Float.parseFloat(DMTAgentFare))+"\n SOLOGO";
                                        BaseClass sendMessage=new BaseClass();
                                        sendMessage.sendSms(ConformDMTTransation.this,msg,AgentCompanyMobile);
                                        // The success screen receives the customer name, UTR,
                                        // gateway TxnID and amount, with a fixed message and a
                                        // commission of zero.
                                        Intent intent=new Intent(ConformDMTTransation.this,DMTSuccessFullActivity.class);
                                        intent.putExtra("CustomerName",mCustomerModal.getDmcusli_first_name()+" "+mCustomerModal.getDmcusli_last_name());
                                        intent.putExtra("UTRNo",utrNo);
                                        intent.putExtra("transID",transID);
                                        intent.putExtra("massage","Sucess");
                                        intent.putExtra("amount",DMTamount);
                                        intent.putExtra("Comission","0");
                                        // Dismissed before the next activity starts so the dialog
                                        // is not left attached to this window.
                                        progressDialog.dismiss();
                                        startActivity(intent);
                                        showSnackBar("Transaction Successful !!",android.R.color.holo_green_dark);
                                    }else{
                                        // Failure path: the status is marked Fail with empty ids
                                        // and the gateway's own ErrorMessage is shown to the user.
                                        updateStatus("Fail","","");
                                        showSnackBar(transactionResponse.getJSONObject("Error").getString("ErrorMessage"),android.R.color.holo_red_light);
                                        progressDialog.dismiss();
                                    }
                                }catch(Exception e){
                                    progressDialog.dismiss();
                                    showSnackBar("Failed to Send !!",android.R.color.holo_red_light);
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                showSnackBar("Failed to Send !!!",android.R.color.holo_red_light);
                                Log.e(TAG,error.toString());
                            }
                        });
                        objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                                120000,
                                1,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(objectRequest);

                    }
                });
            }
            // Shows a long snackbar anchored to the coordinator layout; color is a color resource
            // id, resolved to set the snackbar's background.
            void showSnackBar(String massage,int color){
                Snackbar snackbar=Snackbar.make(snackBarView,massage,Snackbar.LENGTH_LONG);
                View sbview=snackbar.getView();
                sbview.setBackgroundColor(getResources().getColor(color));
                snackbar.setText(massage);
                snackbar.show();
                snackbar.addCallback(new Snackbar.Callback(){
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {

                    }

                    @Override
                    public void onShown(Snackbar snackbar) {

                    }
                });
            }
        });

    }

    /**
     * Stopping the queue halts its dispatcher threads, so requests still waiting in it are not
     * sent after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }
}
