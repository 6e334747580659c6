/*
 * Runs one mobile recharge or bill payment for the logged-in agent and shows the outcome on a
 * result card behind a loading dialog. onCreate reads the request from intent extras and starts
 * two lookups: the agent profile, whose balance and contact feed the success SMS, and the fare
 * breakdown, whose callback starts a chain of POSTs. InsertRechargeBooking records a pending
 * booking, InserTempData stores the operator request under it, the agent balance is deducted, and
 * doRecharge calls the operator API, handing pending answers to a status poll. Steps share state
 * through fields set by earlier callbacks, and each failure hides the loader and shows a failed
 * message.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.utils.BaseClass;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseActivity extends AppCompatActivity {

    private static final String TAG = "ResponseActivity";
    /**
     * Result card views: transid shows the order id, res_code receives the formatted timestamp on
     * success, and opratior_id shows the operator transaction id when the status poll reports
     * success.
     */
    private TextView rechargeAmount, operatorNameTextView, rechargeNumber, opratior_id, transid, res_code;
    ProgressBar pb;
    View loaderViewBox;
    /**
     * Loading dialog built by showLoader; hideLoader dismisses it, so showLoader must have run
     * before any result path calls hideLoader.
     */
    AlertDialog alertboxdialog;
    TextView rechargeMessage;
    Bundle bundle;
    /**
     * Operator request body, built once the booking id is known; InserTempData stores it with the
     * booking and doRecharge posts this same object to the operator API.
     */
    JSONObject temDataObject;
    /**
     * bookingId and BookingID both hold the booking id returned by InsertRechargeBooking; the
     * other strings come from intent extras, the session or the agent profile callback, and
     * formattedDate is the time the screen opened.
     */
    String customerfare, Mobilerefno, bookingId = "", operatorId,
            operatorName, phoneno, MobileAccountType, BookingID, AgentCompanyName, AgentCompanyMobile,User_id,Distributor_id, formattedDate;
    /**
     * These boxed floats stay null until their callback runs. AgentBalance comes from the profile
     * lookup and the fares and commissions from the fare lookup, which is the only path into
     * InsertRechargeBooking, so later steps can read Agentfare.
     */
    Float AgentBalance, Agentfare, DsaFare, AgentComision, DsaComision, DistributorComission;
    private ConstantUrl constantUrl;
    SessionManagement session;
    ImageView response_img;
    /**
     * Single Volley queue created in onCreate; every POST in this activity goes through it.
     */
    private RequestQueue dataRequestQueue;
    Toolbar toolbar;
    /**
     * Message line inside the loading dialog, assigned only by showLoader.
     */
    TextView searchmsgtext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_response);
        // The action bar is hidden and the layout's own toolbar is used, with its navigation icon
        // routed to onBackPressed.
        getSupportActionBar().hide();
        toolbar = (Toolbar)findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        constantUrl = new ConstantUrl(ResponseActivity.this);
        pb = (ProgressBar) findViewById(R.id.progressBarResponse);
        rechargeMessage = (TextView) findViewById(R.id.alertMsgShow);
        rechargeAmount = (TextView) findViewById(R.id.rechargeAmount);
        operatorNameTextView = (TextView) findViewById(R.id.operatorName);
        rechargeNumber = (TextView) findViewById(R.id.rechargeNumber);
        opratior_id = (TextView) findViewById(R.id.opratior_id);
        transid = (TextView) findViewById(R.id.transid);
        res_code = (TextView) findViewById(R.id.rescode);
        response_img = (ImageView) findViewById(R.id.animatedcheckimg);
        pb.setVisibility(View.GONE);
        // showLoader assigns searchmsgtext, so it has to run before the next line writes to it.
        showLoader();
        searchmsgtext.setText("Sending Data To Operator");
        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        session=new SessionManagement(getApplicationContext());
        Date c = Calendar.getInstance().getTime();
        // Pattern gives day, short month name, four-digit year and 24-hour time; the value is
        // taken once here and shown as the completion time on either success screen.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        formattedDate = df.format(c);
        // Extras supply the amount, phone number, operator id and name, reference mobile and
        // recharge type that every later request uses; some later steps read the bundle again
        // instead of these fields.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            customerfare = bundle.getString("amount");
            phoneno = bundle.getString("phoneno");
            operatorId = bundle.getString("OpratorId");
            operatorName = bundle.getString("reOprator");
            Mobilerefno=bundle.getString("RefMobile");
            MobileAccountType= bundle.getString("rechargeType");

        }
        rechargeMessage.setText("Processing ...");
        rechargeAmount.setText("₹ " + customerfare);
        operatorNameTextView.setText("For " + operatorName);
        rechargeNumber.setText(phoneno);
        // Agent and distributor ids from the stored session decide whose profile, fares and
        // balance the later calls use.
        User_id=session.getUserDetails().get("AgentID");
        Distributor_id=session.getUserDetails().get("distributorId");
        // The profile lookup runs alongside the fare lookup below; its callback only fills fields
        // and starts no further request.
        AgentHelper agentHelper = new AgentHelper(getApplicationContext(),session.getUserDetails().get("AgentID"),session.getUserDetails().get("distributorId"));
        agentHelper.getData(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res", result);
                JSONObject orderObj = new JSONObject();
                JSONObject json = new JSONObject();
                try {
                    json = new JSONObject(result);
                    orderObj = json.getJSONObject("Result");
                    Log.e("resposelog", orderObj.toString());
                    float bal = Float.parseFloat(orderObj.getString("Balance"));
                    float crdlimit = Float.parseFloat(orderObj.getString("CreditLimit"));
                    AgentCompanyName = orderObj.getString("CompanyName");
                    AgentCompanyMobile = orderObj.getString("Mobile");
                    // Spendable amount is balance plus credit limit, e.g. Balance "500" and
                    // CreditLimit "200" give AgentBalance 700.0, which the success SMS later
                    // reduces by the agent fare.
                    AgentBalance = bal + crdlimit;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Fare lookup for this amount and operator; its callback is the only place the booking
        // chain starts, so nothing is booked or charged until the fare breakdown has been read.
        AgentHelper agentHelper2 = new AgentHelper(this,User_id,Distributor_id);
        agentHelper2.getRechargeFare(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res", result);
                JSONObject orderObj = null;
                try {
                    orderObj = new JSONObject(result);
                    orderObj =orderObj.getJSONObject("Result");
                    // The fare response gives agent and DSA prices plus agent, DSA and distributor
                    // commissions; Agentfare is the amount later deducted from the agent balance.
                    Agentfare = Float.parseFloat(orderObj.getString("agentPrice"));
                    DsaFare = Float.parseFloat(orderObj.getString("dsaPrice"));
                    AgentComision = Float.parseFloat(orderObj.getString("agentCommission"));
                    DsaComision = Float.parseFloat(orderObj.getString("dsaCommission"));
                    DistributorComission = Float.parseFloat(orderObj.getString("distributorCommission"));
                    // Called only after all five values are set, so the booking payload carries
                    // them.
                    InsertRechargeBooking();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },customerfare,bundle.getString("OpratorId"));
    }

    /**
     * Creates the booking record with status Pending and the fare split; on success the returned
     * BookingID becomes the reference for every later step.
     */
    private void InsertRechargeBooking() {
        JSONObject data = new JSONObject();
        try {
            // Each backend call in this activity starts with the same app credential fields from
            // ConstantUrl.
            data.put("UserID", constantUrl.USERID);
            data.put("UserType", constantUrl.USERTYPE);
            data.put("AppID", constantUrl.APPID);
            data.put("AppPassword", constantUrl.APPPASSWORD);
            data.put("AgentId", User_id);
            data.put("CustomerId","0");
            data.put("OperatorId",operatorId);
            data.put("OperatorName",operatorName);
            data.put("MobileAccountType",MobileAccountType);
            data.put("CustomerFare",customerfare);
            data.put("DsaFare",DsaFare);
            data.put("AgentFare",Agentfare);
            data.put("AgentComission",AgentComision);
            data.put("DistributorComission",DistributorComission);
            data.put("DsaComission","0");
            data.put("MobileAccountNo",phoneno);
            // The booking and the operator request name the same callback endpoint, so later
            // status reports can reach this booking.
            data.put("CallBackUrl",constantUrl.AGENT_DB_URL+"recharge_callback");
            data.put("Status","Pending");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = constantUrl.AGENT_DB_URL+"InsertRechargeBooking";
        // Volley delivers this listener on the main thread, so it can update views directly.
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Log.e(TAG, response.toString());

                    // A missing Result or BookingID throws into the catch below, which ends the
                    // flow before any balance is touched.
                    bookingId = response.getJSONObject("Result").getString("BookingID");
                    BookingID= bookingId;
                    // The operator request is built here because it needs the booking id; RefID
                    // and ReqId both carry it so operator answers map back to the booking.
                    temDataObject = new JSONObject();
                    try {
                        temDataObject.put("EndUserIp", constantUrl.RECHA_ENDUSERIP);
                        temDataObject.put("ClientId", constantUrl.RECHA_CLIENTID);
                        temDataObject.put("UserName", constantUrl.RECHA_USERNAME);
                        temDataObject.put("Password", constantUrl.RECHA_PASSWORD);
                        temDataObject.put("Operator", bundle.getString("OpratorId"));
                        temDataObject.put("Amount", bundle.getString("amount"));
                        temDataObject.put("Number", bundle.getString("phoneno"));
                        temDataObject.put("RefNumber",Mobilerefno);
                        temDataObject.put("CallBackUrl", constantUrl.AGENT_DB_URL+"recharge_callback");
                        temDataObject.put("RefID", BookingID);
                        temDataObject.put("ReqId", BookingID);
                        // UDF1 carries the recharge type; the other user-defined fields are sent
                        // empty.
                        temDataObject.put("UDF1", bundle.getString("rechargeType"));
                        temDataObject.put("UDF2", "");
                        temDataObject.put("UDF3", "");
                        temDataObject.put("UDF4", "");
                        temDataObject.put("UDF5", "");
                    } catch (Exception e) {
                    }
                    // temDataObject must be filled before this call because InserTempData embeds
                    // it in the stored record.
                    InserTempData(response.getJSONObject("Result").getString("BookingID"));
                } catch (Exception e) {
                    // Failures at this stage use the check_no drawable while later stages use a
                    // close icon; the order id is shown as 000000.
                    response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.check_no));
                    e.printStackTrace();
                    rechargeMessage.setText("Failed ...");
                    pb.setVisibility(View.GONE);
                    hideLoader();
                    transid.setText("Order Id : 000000");
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.check_no));
                Log.e(TAG, error.toString());
                rechargeMessage.setText("Failed ...");
                pb.setVisibility(View.GONE);
                hideLoader();
                transid.setText("Order Id : 000000");
            }
        };

        // Every request in this activity uses AppConstant.MY_SOCKET_TIMEOUT_MS with Volley's
        // default retry count and backoff multiplier.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, data, listener, errorListener);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                AppConstant.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(jsObjRequest);
    }

    /**
     * Stores the operator request under the booking with the key recharge_request, then deducts
     * the agent fare and calls the operator only when the deduction reports success.
     */
    private void InserTempData(String bookingId) {
        JSONObject data = new JSONObject();
        try {
            data.put("UserID", constantUrl.USERID);
            data.put("UserType", constantUrl.USERTYPE);
            data.put("AppID", constantUrl.APPID);
            data.put("AppPassword", constantUrl.APPPASSWORD);
            data.put("BookingId", bookingId);
            data.put("reTempKey","recharge_request");
            data.put("reTempData",temDataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = constantUrl.AGENT_DB_URL+"InsertRechargeTempData";
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e(TAG, response.toString());
                    // The store counts as done only when Error.Description equals Success in any
                    // letter case.
                    String description =  response.getJSONObject("Error").getString("Description");
                    if(description.equalsIgnoreCase("Success")) {
                        // Deducts Agentfare, not the customer fare, with a narration naming the
                        // booking, e.g. "Recharge (ID-42)" for booking 42.
                        AgentHelper wallet = new AgentHelper(ResponseActivity.this,User_id,Distributor_id);
                        wallet.deductAgentBalance(new VolleyCallback() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e("Final res", result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Unlike the description check above, this comparison is
                                    // case-sensitive: Result must be exactly Success before the
                                    // operator is called.
                                    if (jsonObject.getString("Result").equals("Success")) {
                                        try {
                                            // The operator receives the same object that was
                                            // stored with the booking.
                                            doRecharge(temDataObject);

                                        } catch (Exception e) {
                                            response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                                            rechargeMessage.setText("Failed ...");
                                            pb.setVisibility(View.GONE);
                                            hideLoader();
                                            transid.setText("Order Id : 000000");
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A refused deduction stops the chain before the operator
                                        // is contacted.
                                        response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                                        rechargeMessage.setText("Failed ...");
                                        pb.setVisibility(View.GONE);
                                        hideLoader();
                                        transid.setText("Order Id : 000000");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                                    rechargeMessage.setText("Failed ...");
                                    pb.setVisibility(View.GONE);
                                    hideLoader();
                                    transid.setText("Order Id : 000000");
                                }}},
                                Agentfare.toString(), "Recharge (ID-" + BookingID + ")");
                    }else {
                        // Any description other than Success ends the flow without a deduction.
                        response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                        rechargeMessage.setText("Failed ...");
                        pb.setVisibility(View.GONE);
                        hideLoader();
                        transid.setText("Order Id : 000000");
                    }
                } catch (Exception e) {
                    response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                    e.printStackTrace();
                    rechargeMessage.setText("Failed ...");
                    pb.setVisibility(View.GONE);
                    hideLoader();
                    transid.setText("Order Id : 000000");
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                Log.e(TAG, error.toString());
                rechargeMessage.setText("Failed ...");
                pb.setVisibility(View.GONE);
                hideLoader();
                transid.setText("Order Id : 000000");
            }
        };

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, data, listener, errorListener);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                AppConstant.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(jsObjRequest);
    }

    /**
     * Posts the operator request and branches on the answer: ErrorCode 0 or 1 counts as accepted
     * and Result.Status then picks fail, pending or success, while any other code shows the
     * operator's ErrorMessage.
     */
    final void doRecharge(final JSONObject rechargeData) {
        String URL,rechargeType;
        // The type must be present in the extras; Landline, Electricity and Gas go to PayBill, and
        // any other value, such as Prepaid, goes to MobileRecharge.
        rechargeType =  bundle.getString("rechargeType");

        // Bill payments and mobile recharges use different endpoints
        if(rechargeType.equals("Landline")){
            URL = ConstantUrl.RECHA_APIURL + "PayBill";
        } else if (rechargeType.equals("Electricity")) {
            URL = ConstantUrl.RECHA_APIURL + "PayBill";
        }else if (rechargeType.equals("Gas")) {
            URL = ConstantUrl.RECHA_APIURL + "PayBill";
        }else{
            URL = ConstantUrl.RECHA_APIURL + "MobileRecharge";
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, rechargeData,
                response -> {
                    Log.w("doRecharge() - res", response.toString());
                    try {
                        // Codes are trimmed before comparing, so " 1 " passes into the status
                        // check while 2 falls to the else branch that shows the operator message.
                        if (response.getJSONObject("Error").getString("ErrorCode").trim().equalsIgnoreCase("0") || response.getJSONObject("Error").getString("ErrorCode").trim().equalsIgnoreCase("1")) {
                            if (response.getJSONObject("Result").getString("Status").trim().equalsIgnoreCase("Fail")) {
                                // A failed operator answer is written back to the booking with its
                                // RechargeID before the failure is shown.
                                updateRechargeStatus(response);
                                response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                                rechargeMessage.setText("Failed ..." + "\n" + (response.getJSONObject("Error").getString("ErrorMessage")));
                                pb.setVisibility(View.GONE);
                                hideLoader();
                                transid.setText("Order Id : 000000");
                            } else if (response.getJSONObject("Result").getString("Status").trim().equalsIgnoreCase("Pending")) {
                                // Pending hands off to polling by booking id; the loader stays up
                                // until the poll reaches a final state.
                                getRechargeStatusInCaseOfPending(BookingID);
                            } else {
                                // The SMS shows the agent fare and AgentBalance minus it, e.g.
                                // 700.0 - 98.5 gives 601.5; both values come from earlier
                                // callbacks.
                                String smsMsg = "Dear " + AgentCompanyName + "\n" + "amount of Rs" + " " + Agentfare + " " + "deducted to recharge and Your remaining balance is Rs" + " " + (AgentBalance - Agentfare) + "\n" + " SOLOGO";
                                BaseClass baseclass = new BaseClass();
                                baseclass.sendSms(ResponseActivity.this, smsMsg, AgentCompanyMobile);
                                // The next line casts the check-mark drawable to Animatable to
                                // play its animation.
                                response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_check_mark));
                                ((Animatable) response_img.getDrawable()).start();
                                // Prepaid is matched case-sensitively here, while the status poll
                                // matches it in any letter case.
                                if ("Prepaid".equals(MobileAccountType)) {
                                    rechargeMessage.setText("Recharge Sucessfully Done.");
                                }else {
                                    rechargeMessage.setText("Bill Paid SuccessFully Done.");
                                }
                                pb.setVisibility(View.GONE);
                                hideLoader();
                                transid.setText("Order Id : " + bookingId);
                                res_code.setText(formattedDate);
                                // This path leaves the operator id blank; only the status poll
                                // fills it from reculst_transaction_id.
                                opratior_id.setText("");
                            }
                        } else {
                            response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                            rechargeMessage.setText(response.getJSONObject("Error").getString("ErrorMessage").trim());
                            pb.setVisibility(View.GONE);
                            hideLoader();
                            transid.setText("Order Id : 000000");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                        rechargeMessage.setText("Failed ...");
                        pb.setVisibility(View.GONE);
                        hideLoader();
                        transid.setText("Order Id : 000000");
                    }
                }, error -> {
            response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
            Log.e(TAG, error.toString());
            rechargeMessage.setText("Failed ...");
            pb.setVisibility(View.GONE);
            hideLoader();
            transid.setText("Order Id : 000000");
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                AppConstant.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        dataRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Counts pending answers across all polls of this activity; it is only ever incremented, so
     * the limit in the poll applies for the screen's whole lifetime.
     */
    int i = 0;

    // Polls the booking status again while the operator reports it as pending, up to the seventh
    // answer, which leaves the booking shown as pending
    private void getRechargeStatusInCaseOfPending(final String bookingId) {
        try {
            JSONObject data = new JSONObject();
            data.put("UserID", constantUrl.USERID);
            data.put("UserType", constantUrl.USERTYPE);
            data.put("AppID", constantUrl.APPID);
            data.put("AppPassword", constantUrl.APPPASSWORD);
            // The booking id is sent as RefId, the same value the operator received as RefID.
            data.put("RefId", bookingId);
            String url = constantUrl.AGENT_DB_URL+"getRecharge";
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        ImageView reimg;
                        Log.e(TAG, response.toString());
                        reimg = (ImageView) findViewById(R.id.animatedcheckimg);
                        // Status comes from Result.RechargeData.reculst_status, trimmed and
                        // compared in any letter case: Pending re-polls, Fail shows failure, and
                        // anything else counts as success.
                        if (response.getJSONObject("Result").getJSONObject("RechargeData").getString("reculst_status").trim().equalsIgnoreCase("Pending")) {
                            Log.e(TAG, String.valueOf(i));
                            // Example: the first six pending answers raise i to 1 through 6 and
                            // each issues another request; the seventh makes i 7 and shows the
                            // booking id with a pending message.
                            i = i + 1;
                            if (i == 7) {
                                rechargeMessage.setText("Operator in Pending");
                                searchmsgtext.setText("Please Wait...");
                                pb.setVisibility(View.GONE);
                                hideLoader();
                                transid.setText("Order Id : " + BookingID);
                            } else {
                                rechargeMessage.setText("Waiting for operator response ..." + "\n" + "Please Wait !!!");
                                searchmsgtext.setText("Waiting for operator response ..." + "\n" + "Please Wait !!!");
                                // Re-polls straight from the response callback, with no delay
                                // between requests.
                                getRechargeStatusInCaseOfPending(bookingId);
                            }
                        } else if (response.getJSONObject("Result").getJSONObject("RechargeData").getString("reculst_status").trim().equalsIgnoreCase("Fail")) {
                            Log.e(TAG, String.valueOf(i));
                            reimg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                            rechargeMessage.setText("Failed ...");
                            pb.setVisibility(View.GONE);
                            hideLoader();
                            // A failed poll result still shows the real booking id, unlike the
                            // failure paths of earlier stages.
                            transid.setText("Order Id :" + bookingId);
                        } else {
                            String smsMsg = "Dear " + AgentCompanyName + "\n" + "amount of Rs"+ " " + Agentfare + " " + "deducted to recharge and Your remaining balance is Rs" +" " +  (AgentBalance - Agentfare) + "\n" + " SOLOGO";
                            BaseClass baseclass = new BaseClass();
                            baseclass.sendSms(ResponseActivity.this, smsMsg, AgentCompanyMobile);
                            if ("prepaid".equalsIgnoreCase(MobileAccountType)) {
                                rechargeMessage.setText("Recharge Sucessfully Done.");
                            }else {
                                rechargeMessage.setText("Bill Paid SuccessFully Done.");
                            }
                            pb.setVisibility(View.GONE);
                            hideLoader();
                            transid.setText("Order Id : " + BookingID);
                            res_code.setText(formattedDate);
                            // Success from the poll shows the operator's transaction id, trimmed,
                            // from reculst_transaction_id.
                            opratior_id.setText("Oprator ID : " + response.getJSONObject("Result").getJSONObject("RechargeData").getString("reculst_transaction_id").trim());
                            ((Animatable) reimg.getDrawable()).start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                        rechargeMessage.setText("Failed ...");
                        pb.setVisibility(View.GONE);
                        hideLoader();
                        transid.setText("Order Id : 000000");
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                    Log.e(TAG, error.toString());
                    rechargeMessage.setText("Failed ...");
                    pb.setVisibility(View.GONE);
                    hideLoader();
                    transid.setText("Order Id : 000000");
                    Log.e(TAG,error.toString());
                }
            };

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, data, listener, errorListener);
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    AppConstant.MY_SOCKET_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            dataRequestQueue.add(jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the operator's failed status and RechargeID back to the booking record; the reply is
     * only logged and the screen does not change.
     */
    private void updateRechargeStatus(JSONObject response) {
        JSONObject data = new JSONObject();
        try {
            data.put("UserID", constantUrl.USERID);
            data.put("UserType", constantUrl.USERTYPE);
            data.put("AppID", constantUrl.APPID);
            data.put("AppPassword", constantUrl.APPPASSWORD);
            data.put("BookingId", bookingId);
            data.put("Status", response.getJSONObject("Result").getString("Status").trim());
            // The same RechargeID is sent as both TransactionId and RechargeID.
            data.put("TransactionId", response.getJSONObject("Result").getJSONObject("Request").getString("RechargeID"));
            data.put("RechargeID", response.getJSONObject("Result").getJSONObject("Request").getString("RechargeID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = constantUrl.AGENT_DB_URL + "UpdateRechargeStatus";
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Log.e(TAG, response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString());
            }
        };

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, data, listener, errorListener);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                AppConstant.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(jsObjRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Toolbar navigation also routes here, so both back paths close the activity.
        super.onBackPressed();
        finish();
    }
    /**
     * Builds and shows the loading dialog: back can cancel it but a touch outside cannot, and its
     * transparent window background leaves only the custom layout visible.
     */
    public void showLoader() {
        loaderViewBox = LayoutInflater.from(this).inflate(R.layout.loader_view_layout_box_custom, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(loaderViewBox);
        // Must be set before onCreate writes the sending message into it.
        searchmsgtext= (TextView) loaderViewBox.findViewById(R.id.searchmsg);

        alertboxdialog = builder.create();
        if (alertboxdialog.getWindow() != null) {
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);
        alertboxdialog.show();
        // This local ImageView inside the dialog shadows the ProgressBar field pb; Glide loads the
        // loader image, whose drawable is looked up by the name sologo_loder_2.
        ImageView pb = (ImageView) loaderViewBox.findViewById(R.id.animatedcheckimg);
        Glide.with(this).load(Integer.valueOf(this.getResources().getIdentifier("sologo_loder_2", "drawable", this.getPackageName()))).into(pb);
    }

    /**
     * Dismisses the dialog built by showLoader; every terminal path calls it, including the stop
     * after seven pending answers.
     */
    public void hideLoader() {
        alertboxdialog.dismiss();

    }
}
