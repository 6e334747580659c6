/*
 * Fetches a bill for the account, reference and operator passed in the starting intent, and lets
 * the user go on to payment. onCreate reads the extras, builds the failure dialog through
 * showlertboxError, and then posts the FetchBill request. A "Success" result fills the customer
 * name, due date, amount and bill number and enables the pay button. Any other result, a parse
 * exception or a network error shows the failure dialog instead. Pay replaces the screen content
 * with RechargeConfirmDetailsFragment, which receives the fetched amount and the code and name
 * split from the "code - name" operator extra.
 */
package com.ixritec.sologob2b.sologob2b.Electricity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.entity.rechargeInfo;
import com.ixritec.sologob2b.sologob2b.Recharge.fragments.RechargeConfirmDetailsFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class FetchBillDetail extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * These bill views are filled only by a successful fetch. billamount is read back later when
     * Pay is tapped.
     */
    TextView consumerid,consumername,duedate,billamount,billmessage,paybillbtn;
    ArrayList<String> dataListPrePaid;
    private ConstantUrl constantUrl;
    Intent intent;
    TextView alertMsgShow,alertMsgShowerror;
    Button btnsuccess;
    /**
     * Copied from the intent extras in onCreate and used in the request body and in the
     * confirmation data.
     */
    String accountno,opratorcode,serviceType,RefNumber;
    private ImageView animatedcheckimg;
    LinearLayout billdetaillayout;
    private View Alertviewbox;
    AlertDialog alertbox,alertboxerror;
    private RequestQueue dataRequestQueue;
    private ArrayAdapter<String> operatorTypeAdapter;
    private ProgressBar operatorSelectorLoader;
    private Spinner operatorSelector;
    private AlertDialog.Builder alertboxbuilder;
    private static final String TAG = "PayBillDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_bill_detail);
        consumerid=findViewById(R.id.consumerid);
        consumername=findViewById(R.id.consumername);
        duedate=findViewById(R.id.duedate);
        billamount=findViewById(R.id.billamount);
        billmessage=findViewById(R.id.billmessage);
        paybillbtn=findViewById(R.id.paybillbtn);
        // Pay stays disabled until a fetch succeeds, so the confirmation cannot be opened with an
        // empty amount.
        paybillbtn.setEnabled(false);
        billdetaillayout=findViewById(R.id.billdetaillayout);
        constantUrl=new ConstantUrl(this);
        // The dialog and its message view are built before the request is sent, because every
        // failure path in the callbacks uses alertboxerror and alertMsgShowerror.
        showlertboxError();
        dataListPrePaid = new ArrayList<>();
        dataRequestQueue = Volley.newRequestQueue(this.getApplicationContext());

        intent=new Intent();
        // Expects the extras set by ElectryCItyMainActivity. If the activity is started with none,
        // bundl is null and the reads below throw.
        Bundle bundl=getIntent().getExtras();
        accountno=bundl.getString("accountNo");
        opratorcode=bundl.getString("opratorcode");
        serviceType=bundl.getString("serviceType");
        RefNumber=bundl.getString("RefNumber");
        getSupportActionBar().hide();
        paybillbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getApplicationContext() != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = null;

                    // The amount is read from the screen at click time. The button is enabled only
                    // after a successful fetch, so it holds DueAmount.
                    fragment = RechargeConfirmDetailsFragment.newInstance(new rechargeInfo(serviceType,
                            accountno,
                            RefNumber,
                            opratorcode.trim().split(" - ")[1],
                            billamount.getText().toString().trim(),
                            opratorcode.trim().split(" - ")[0]));
                    // The fragment goes into the FetchBillParent container and onto the back
                    // stack, so Back pops it.
                    fragmentTransaction.replace(R.id.FetchBillParent, fragment);
                    fragmentTransaction.addToBackStack(null).commit();
                    // Hides the bill details that would otherwise show under the confirmation
                    // fragment.
                    billdetaillayout.setVisibility(View.GONE);
                }
            }
        });
        toolbar=findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Runs after the extras are read, since the request body uses accountno, RefNumber and
        // opratorcode.
        getOperatorsForRechage();
    }
    private void getOperatorsForRechage(){

        JSONObject params = new JSONObject();
        try {

            params.put("ClientId", constantUrl.RECHA_CLIENTID);
            params.put("UserName", constantUrl.RECHA_USERNAME);
            params.put("Password", constantUrl.RECHA_PASSWORD);
            // The account number typed on the previous screen is sent as Number.
            params.put("Number",accountno);
            params.put("RefNumber",RefNumber);
            // Sends only the text before the first " - ". For "E7 - City Power" this is "E7". With
            // no separator, the whole trimmed string is sent.
            params.put("Operator",opratorcode.trim().split(" - ")[0]);
            // The five UDF fields are sent as empty strings.
            params.put("UDF1","");
            params.put("UDF2","");
            params.put("UDF3","");
            params.put("UDF4","");
            params.put("UDF5","");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A shared loader is shown before sending. Every callback path hides it.
        ConstantUrl.showLoader(this);
        JsonObjectRequest RegistrationRequest = new JsonObjectRequest(Request.Method.POST, ConstantUrl.RECHA_APIURL + "FetchBill", params, (Response.Listener<JSONObject>) response -> {
            ConstantUrl.hideLoader();
            Log.i(TAG,response.toString());
            try {
                JSONObject operatorsList=response.getJSONObject("Result");

                // The status check is exact and case-sensitive. Any other status reads the "Error"
                // object; if that is missing, the failure dialog shows a general message.
                if (operatorsList.getString("Status").equals("Success"))
                {

                    // getString throws if any of these four keys is missing. The catch block then
                    // shows the generic failure message instead of partial details.
                    String DueAmount = operatorsList.getString("DueAmount");
                    String DueDate = operatorsList.getString("DueDate");
                    String CustomerName = operatorsList.getString("CustomerName");
                    String BillNo = operatorsList.getString("BillNo");
                    consumername.setText(CustomerName);
                    duedate.setText(DueDate);
                    billamount.setText(DueAmount);
                    consumerid.setText(BillNo);
                    paybillbtn.setEnabled(true);

                }
                else
                {
                    JSONObject operatorsListError=response.getJSONObject("Error");
                    // The animation style is set before show so it applies when the dialog
                    // appears.
                    alertboxerror.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                    alertboxerror.show();
                    // The server's ErrorMessage goes both to the dialog text and to a short toast.
                    alertMsgShowerror.setText(operatorsListError.getString("ErrorMessage"));
                    ConstantUrl.hideLoader();
                    Toast.makeText(this, operatorsListError.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                alertboxerror.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                alertboxerror.show();
                alertMsgShowerror.setText("Unable to fetch the bill. Please try again.");
            }
        }, (Response.ErrorListener) error -> {
            ConstantUrl.hideLoader();
            Log.e(TAG,error.toString());
            alertboxerror.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
            alertboxerror.show();
            alertMsgShowerror.setText("Unable to fetch the bill. Please try again.");
        });

        // The timeout comes from ConstantUrl.MY_SOCKET_TIMEOUT_MS, with Volley's default retry
        // count and backoff.
        RegistrationRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(RegistrationRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request, so no bill callback runs against this destroyed activity,
        // and then stops the dispatchers.
        dataRequestQueue.cancelAll(request -> true);
        dataRequestQueue.stop();
    }
    /**
     * Builds the failure dialog once from alert_failed_layout_box. It has a transparent window
     * background, and Back can close it but a touch outside cannot.
     */
    public void showlertboxError() {
        Alertviewbox = LayoutInflater.from(this).inflate(R.layout.alert_failed_layout_box, null);
        alertboxbuilder = new AlertDialog.Builder(this);
        alertboxbuilder.setView(Alertviewbox);
        alertboxerror = alertboxbuilder.create();

        if (alertboxerror.getWindow() != null) {
            alertboxerror.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertboxerror.setCancelable(true);
        alertboxerror.setCanceledOnTouchOutside(false);
        // The layout's alertMsgShow view is kept as alertMsgShowerror; the failure paths write
        // their message into it.
        alertMsgShowerror = (TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        btnsuccess = (Button) Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg = (ImageView) Alertviewbox.findViewById(R.id.animatedcheckimg);
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the service types "Landline", "Electricity" and "Gas", the button also calls
                // onBackPressed, which leaves the bill screen. Any other type only dismisses the
                // dialog.
                if (serviceType.equals("Landline")){
                    onBackPressed();
                }else if (serviceType.equals("Electricity")){
                    onBackPressed();
                }else if (serviceType.equals("Gas")){
                    onBackPressed();
                }

                alertboxerror.dismiss();
            }
        });
    }
}
