/*
 * Collects a new beneficiary's details for the customer passed in the launching intent, registers
 * the beneficiary with the money-transfer service, and then records it in the agent database.
 * onCreate binds the views, fills the customer header from the CustomerModal extra, wires the
 * submit button and starts loading the bank list into the spinner. Submit checks each field in
 * order, posts to the service's AddBeneficiary endpoint, and only when ErrorCode is "0" keeps the
 * returned BeneficiaryID in userId and calls insertDataIntoDb, which posts the full record to
 * dmt_add_beneficiary. Both submit requests share one progress dialog and one queue, and results
 * are reported through showSnackBar, where a green message sends the user to CustomerList once it
 * closes.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddBeneficiary extends AppCompatActivity {

    EditText edt_name,edt_contact_number,edt_contact_account_number,edt_contact_remark,edt_account_type,edt_ifsc_code;
    private EditText edt_contact_bank_Name;
    private TextView submit_btn;

    private TextView customerID,customerName,customeremail,customerstatus;
    RequestQueue queue;

    CustomerModal modal;

    Toolbar toolbar;

    ConstantUrl constantUrl;

    /**
     * Holds the BeneficiaryID from the first POST so insertDataIntoDb can send it as benefId; a
     * successful insert then replaces it with srdvBenefID.
     */
    String userId  = "";

    private static final String TAG = "AddBeneficiary";

    ProgressBar bankListloder;

    private RequestQueue dataRequestQueue;

    Spinner BankListSelector;

    private ArrayAdapter<String> bankListAdapter;

    /**
     * Names of Active banks only, sorted, and used directly as the spinner adapter's backing list;
     * it is filled once, by getBanklistForBene.
     */
    ArrayList<String> dataBankList;

    private CoordinatorLayout snackBarView;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);

        getSupportActionBar().hide();

        toolbar = findViewById(R.id.toolbar1);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        constantUrl  = new ConstantUrl(AddBeneficiary.this);

        customerID = findViewById(R.id.customerID);

        customerName =findViewById(R.id.customerName);
        customeremail = findViewById(R.id.customeremail);
        customerstatus = findViewById(R.id.customerstatus);

        snackBarView = findViewById(R.id.snackBarView);

        edt_name = findViewById(R.id.edt_name);

        edt_contact_number  = findViewById(R.id.edt_contact_number);

        bankListloder = findViewById(R.id.bankSelectorLoader);

        BankListSelector = findViewById(R.id.bankSelector);




        edt_contact_account_number = findViewById(R.id.edt_contact_account_number);


        edt_account_type = findViewById(R.id.edt_account_type);

        edt_ifsc_code  = findViewById(R.id.edt_ifsc_code);

        edt_contact_remark = findViewById(R.id.edt_contact_remark);

        submit_btn = findViewById(R.id.submit_btn);

        // The submit and insert POSTs go through this queue, while the bank list uses
        // dataRequestQueue; onDestroy stops both.
        queue = Volley.newRequestQueue(getApplicationContext());

        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());


        // Showing and then at once dismissing creates the one dialog instance that the submit
        // handler and every callback later show or dismiss; the final false makes it
        // non-cancelable, so it stays up until code dismisses it.
        progressDialog = ProgressDialog.show(AddBeneficiary.this,"Submitting Details", "Please wait...", false, false);
        progressDialog.dismiss();
        // modal is assigned only here; submit and insertDataIntoDb read the customer's mobile, id,
        // name and agent id from it.
        if(getIntent().getSerializableExtra("data")!=null){
            modal = (CustomerModal) getIntent().getSerializableExtra("data");

            customerID.setText("Customer Id : "+modal.getcId());
            customerName.setText("Customer Name : "+modal.getDmcusli_first_name()+" "+modal.getDmcusli_last_name());
            customeremail.setText("Customer Mail Id : "+modal.getDmcusli_email());
            customerstatus.setText("Customer Status : "+modal.getDmcusli_status());
        }

        dataBankList = new ArrayList<>();


        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in this order and only the first failure is shown; each text is
                // trimmed, so a field holding only spaces counts as empty.
                if(edt_name.getText().toString().trim().equalsIgnoreCase("")){
                    showSnackBar("Enter valid Name !!",android.R.color.holo_red_light);
                }else if(edt_contact_number.getText().toString().trim().equalsIgnoreCase("")){
                    showSnackBar("Enter valid contact number !!",android.R.color.holo_red_light);
                }else if(BankListSelector.getSelectedItem() == null || BankListSelector.getSelectedItem().toString().equalsIgnoreCase("")){
                    showSnackBar("Enter valid Bank Name !!",android.R.color.holo_red_light);
                }else if (edt_contact_account_number.getText().toString().trim().equalsIgnoreCase("")){
                    showSnackBar("Enter valid Account Number !!",android.R.color.holo_red_light);
                }else if (edt_account_type.getText().toString().trim().equalsIgnoreCase("")){
                    showSnackBar("Enter valid Account type !!",android.R.color.holo_red_light);
                }else if (edt_ifsc_code.getText().toString().trim().equalsIgnoreCase("")){
                    showSnackBar("Enter valid IFSC Code !!",android.R.color.holo_red_light);
                }else if (edt_contact_remark.getText().toString().trim().equalsIgnoreCase("")){
                    showSnackBar("Enter valid contact Remark !!",android.R.color.holo_red_light);
                }else{

                    // On the success path the dialog stays up through insertDataIntoDb, whose
                    // callbacks dismiss it.
                    progressDialog.show();

                    JSONObject data = new JSONObject();
                    try {

                        data.put("EndUserIp",constantUrl.ENDUSERIP);
                        data.put("ClientId",constantUrl.DMTCLIENTID);
                        data.put("UserName",constantUrl.DMTUSERNAME);
                        data.put("Password",constantUrl.DMTPASSWORD);
                        // Mobile is the customer's own number from modal; BeneficiaryMobile is the
                        // number typed in. The remark is not part of this request and is sent only
                        // in insertDataIntoDb.
                        data.put("Mobile",modal.getDmcusli_contact_number());
                        data.put("BeneficiaryMobile",edt_contact_number.getText().toString().trim());
                        data.put("BeneficiaryName",edt_name.getText().toString().trim());
                        data.put("BeneficiaryAccountNumber",edt_contact_account_number.getText().toString().trim());
                        data.put("BeneficiaryAccountType",edt_account_type.getText().toString().trim());
                        data.put("BeneficiaryBankName",BankListSelector.getSelectedItem().toString().trim());
                        data.put("BeneficiaryIFSC",edt_ifsc_code.getText().toString().trim());

                        final String URL = constantUrl.DMT_DB_URL+"AddBeneficiary";


                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, data, response -> {
                            Log.e(TAG, response.toString());
                            try {
                                // Only an ErrorCode of "0" (trimmed, case-insensitive) counts as
                                // success; a response without an Error or Result object throws and
                                // is reported as a failure by the catch below.
                                if(response.getJSONObject("Error").getString("ErrorCode").trim().equalsIgnoreCase("0")){

                                    userId = response.getJSONObject("Result").getString("BeneficiaryID");

                                    // The dialog is not dismissed here, so the second request runs
                                    // under the same "Submitting Details" dialog.
                                    insertDataIntoDb();

                                }else{
                                    progressDialog.dismiss();
                                    showSnackBar("Failed to save details",android.R.color.holo_red_light);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                                showSnackBar("Failed to save details",android.R.color.holo_red_light);
                            }

                        }, error -> {

                            Log.e(TAG, error.toString());

                            progressDialog.dismiss();

                            showSnackBar("Failed to save details",android.R.color.holo_red_light);

                        });

                        // Each attempt may take 120000 ms (2 minutes). Retries are disabled, so a
                        // timed-out POST is not sent again.
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                120000,
                                0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                        queue.add(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        getBanklistForBene();

    }

    /**
     * Posts the client credentials to getAllBank, keeps entries whose dmbanlst_status is Active,
     * sorts their full names and binds them to the spinner. The loader is hidden on both success
     * and error; after an error or a parse failure the spinner stays empty, and submit then stops
     * at the bank check.
     */
    private void getBanklistForBene() {

        JSONObject data1  = new JSONObject();
        try {
            data1.put("EndUserIp","1.1.1.1");
            data1.put("ClientId",constantUrl.DMTCLIENTID);
            data1.put("UserName",constantUrl.DMTUSERNAME);
            data1.put("Password",constantUrl.DMTPASSWORD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String URL = constantUrl.AGENT_DB_URL+"getAllBank";


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST
                , URL
                , data1
                , response -> {

            Log.i(TAG,response.toString());

            bankListloder.setVisibility(View.GONE);

                    try {

                        JSONObject res = response.getJSONObject("Result");
                        JSONArray dataArray = res.getJSONArray("BankList");

                        // only banks marked Active are offered
                        for(int i = 0 ; i < dataArray.length() ; i++){

                            // Status is compared trimmed and case-insensitively, so " active " is
                            // kept and "Inactive" is not.
                            if(dataArray.getJSONObject(i).getString("dmbanlst_status").trim().equalsIgnoreCase("Active")){
                                Log.e("dfsdfsdf===",dataArray.getJSONObject(i).getString("dmbanlst_full_name"));
                                dataBankList.add(dataArray.getJSONObject(i).getString("dmbanlst_full_name"));
                            }
                        }
                        // Natural String order is case-sensitive, so for example "HDFC" sorts
                        // before "axis".
                        Collections.sort(dataBankList);

                        // The adapter wraps dataBankList itself and getCount reads its size
                        // directly, so the count always matches the list built above.
                        bankListAdapter = new ArrayAdapter<String>(
                                AddBeneficiary.this.getApplication(),
                                R.layout.checked_text_view,dataBankList) {

                            @Override
                            public int getCount() {
                                return dataBankList.size();
                            }
                        };
                        bankListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        BankListSelector.setAdapter(bankListAdapter);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },

                error -> {
                    bankListloder.setVisibility(View.GONE);
                    Log.e(TAG,error.toString());
                }
        );

        // Unlike the two submit POSTs, this fetch keeps Volley's default retry count, so a
        // timed-out list request may be sent again; each attempt may take up to 120000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        dataRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Second step of a submit, run only after the service accepted the beneficiary: it sends the
     * app credentials, the customer from modal, the beneficiary id in userId and every form field
     * including the remark. Here success means an Error Description of "Success" rather than an
     * ErrorCode, and every outcome dismisses the shared dialog.
     */
    final  void insertDataIntoDb(){


        JSONObject data = new JSONObject();

        try {
            data.put("UserID",constantUrl.USERID);
            data.put("UserType",constantUrl.USERTYPE);
            data.put("AppID",constantUrl.APPID);
            data.put("AppPassword",constantUrl.APPPASSWORD);
            // dsaId is filled with the same USERID as UserID; agentId comes from the customer
            // record.
            data.put("dsaId",constantUrl.USERID);
            data.put("agentId",modal.getAgentID());
            data.put("customerId",modal.getcId());
            data.put("customerName",modal.getDmcusli_first_name()+" "+modal.getDmcusli_last_name());
            data.put("customerMobile",modal.getDmcusli_contact_number());
            data.put("benefId",userId);
            data.put("benefName",edt_name.getText().toString().trim());
            data.put("benefMobile",edt_contact_number.getText().toString().trim());
            data.put("benefAccountNumber",edt_contact_account_number.getText().toString().trim());
            data.put("benefAccountType",edt_account_type.getText().toString().trim());
            // The selected item is put as the object itself rather than as a trimmed string as in
            // the first request.
            data.put("benefBankName",BankListSelector.getSelectedItem());
            data.put("benefIfsc",edt_ifsc_code.getText().toString().trim());
            data.put("benefRemark",edt_contact_remark.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String URL = constantUrl.AGENT_DB_URL+"dmt_add_beneficiary";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, data, response -> {
            Log.e(TAG, response.toString());
            try {
                if(response.getJSONObject("Error").getString("Description").trim().equalsIgnoreCase("Success")){

                    userId = response.getJSONObject("Result").getString("srdvBenefID");

                    progressDialog.dismiss();

                    // holo_green_dark is the colour showSnackBar checks, so this message takes the
                    // user to CustomerList once it closes.
                    showSnackBar("Updated Successfully",android.R.color.holo_green_dark);

                }else{
                    progressDialog.dismiss();
                    showSnackBar("Failed to save details",android.R.color.holo_red_light);
                }

            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
                showSnackBar("Failed to save details",android.R.color.holo_red_light);
            }

        }, error -> {

            Log.e(TAG, error.toString());

            progressDialog.dismiss();

            showSnackBar("Failed to save details",android.R.color.holo_red_light);

        });

        // The same no-retry policy as the first POST, so a timed-out insert is not sent a second
        // time.
        request.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);
    }

    /**
     * color is a colour resource id that is resolved for the background and also chooses what
     * happens on dismissal: only holo_green_dark opens CustomerList. The callback is added after
     * show(), and it still fires because dismissal comes later.
     */
    final void showSnackBar(String error, int color){
        Snackbar snackbar = Snackbar.make(snackBarView, error, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(color));
        snackbar.setText(error);
        snackbar.show();

        snackbar.addCallback(new Snackbar.Callback(){

            // a success message leads back to the customer list once it is gone
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                if(color==android.R.color.holo_green_dark){
                    Intent intent = new Intent(AddBeneficiary.this, CustomerList.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {

            }
        });
    }

    /**
     * Stops both queues so that no further queued request is processed once the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
        dataRequestQueue.stop();
    }

}
