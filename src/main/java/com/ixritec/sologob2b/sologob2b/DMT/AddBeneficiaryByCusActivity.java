/*
 * Looks up a money-transfer customer by the mobile number typed in and opens the next screen for
 * that customer. The "searchtype" extra picks the mode: "addBeneficiary" titles the screen "Add
 * beneficiary" and forwards the customer to AddBeneficiary, and any other value titles it "Search
 * beneficiary" and forwards it to BeneficiaryList. Each submit tap runs getCustomerData, which
 * posts the number with the app credentials to dmt_get_customerbyMobile and, on a "Success"
 * description, builds a CustomerModal from CustomerData and passes it as the "data" extra.
 * Failures are shown with showSnackBar.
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
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBeneficiaryByCusActivity extends AppCompatActivity {
    SessionManagement session;
    TextView submit_btn;
    Toolbar toolbar;
    String User_id;
    EditText customer_number;
    String searchType;
    TextView toolbar_title;
    private ConstantUrl constantUrl;
    private CoordinatorLayout snackBarView;
    private RequestQueue mRequestQueue;
    private ArrayList<CustomerModal> mCustomerlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_add_beneficiary_by_cus);
        customer_number = findViewById(R.id.customer_number);
        submit_btn = findViewById(R.id.submit_btn);
        session = new SessionManagement(getApplicationContext());
        User_id = session.getUserDetails().get("AgentID");
        mRequestQueue = Volley.newRequestQueue(this);
        // The launching intent must carry extras with a "searchtype" string, because searchType is
        // dereferenced both here and in every successful response.
        Bundle bundle = getIntent().getExtras();
        constantUrl = new ConstantUrl(AddBeneficiaryByCusActivity.this);
        snackBarView = findViewById(R.id.cordinateview);
        searchType = bundle.getString("searchtype");
        toolbar_title = findViewById(R.id.toolbar_title);
        if (searchType.equals("addBeneficiary")) {
            toolbar_title.setText("Add beneficiary");
        } else {

            toolbar_title.setText("Search beneficiary");
        }

        toolbar = findViewById(R.id.toolbar1);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each tap sends a new lookup; the number is not checked here, so empty input is posted as
        // it is.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCustomerData();
            }
        });
    }

    private void getCustomerData() {
        String URl = constantUrl.AGENT_DB_URL + "dmt_get_customerbyMobile";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", constantUrl.USERID);
            jsonObject.put("UserType", constantUrl.USERTYPE);
            jsonObject.put("AppID", constantUrl.APPID);
            jsonObject.put("AppPassword", constantUrl.APPPASSWORD);
            // The number is sent untrimmed, unlike the fields in AddBeneficiary.
            jsonObject.put("customerMobile", customer_number.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new non-cancelable dialog is created for each request and captured by its own
        // callbacks, so each response dismisses the dialog it opened.
        ProgressDialog progressDialog = ProgressDialog.show(this, "Fetching Data...", "Please wait...", false, false);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("response", response.toString());
                    JSONObject resuts = response.getJSONObject("Result");
                    JSONObject error = response.getJSONObject("Error");
                    String Erroritem = error.getString("Description");
                    // The match on "Success" is exact and case-sensitive, unlike AddBeneficiary's
                    // equalsIgnoreCase checks.
                    if (Erroritem.equals("Success")) {

                        // A missing Result, Error, CustomerData or any of the keys below throws
                        // JSONException; the catch then dismisses the dialog and shows no message.
                        JSONObject itemdata = resuts.getJSONObject("CustomerData");

                        String dmcusli_first_name_new = itemdata.getString("dmcusli_first_name");
                        String dmcusli_email_new = itemdata.getString("dmcusli_email");
                        String dmcusli_status_new = itemdata.getString("dmcusli_status");
                        String dmcusli_last_name_new = itemdata.getString("dmcusli_last_name");
                        String dmcusli_id_new = itemdata.getString("dmcusli_id");
                        String dmcusli_agent_id_new = itemdata.getString("dmcusli_agent_id");
                        // The number is read from the key dmcusli_mobile and becomes the contact
                        // number that AddBeneficiary later sends as Mobile.
                        String dmcusli_contact_number_new = itemdata.getString("dmcusli_mobile");
                        String dmcusli_remark_new = itemdata.getString("dmcusli_remark");
                        String dmcusli_otp_veirification_new = itemdata.getString("dmcusli_otp_verification");


                        if (searchType.equals("addBeneficiary")) {
                            Intent intent = new Intent(AddBeneficiaryByCusActivity.this, AddBeneficiary.class);
                            // Values are passed by position, with the contact number before the
                            // agent id, so this order must match the CustomerModal constructor.
                            CustomerModal modal = new CustomerModal(dmcusli_first_name_new, dmcusli_email_new, dmcusli_status_new, dmcusli_last_name_new, dmcusli_id_new, dmcusli_contact_number_new, dmcusli_agent_id_new, dmcusli_remark_new, dmcusli_otp_veirification_new);
                            intent.putExtra("data", modal);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(AddBeneficiaryByCusActivity.this, BeneficiaryList.class);
                            CustomerModal modal = new CustomerModal(dmcusli_first_name_new, dmcusli_email_new, dmcusli_status_new, dmcusli_last_name_new, dmcusli_id_new, dmcusli_contact_number_new, dmcusli_agent_id_new, dmcusli_remark_new, dmcusli_otp_veirification_new);
                            intent.putExtra("data", modal);
                            startActivity(intent);
                        }


                    } else {
                        // Any other Description is reported as a failure and the screen stays
                        // open, so another number can be tried.
                        showSnackBar("Failed to save details", android.R.color.holo_red_light);
                    }
                    // The dialog is dismissed after startActivity on the success path too; the
                    // next screen opens on top of this one, which stays on the back stack.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                // Network errors and HTTP failures come here, and this is the only failure message
                // that asks the user to retry.
                showSnackBar("Unable to fetch details, please try again", android.R.color.holo_red_light);

            }
        });
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Same as AddBeneficiary's snackbar: the colour resource sets the background, and only
     * holo_green_dark opens CustomerList when the message closes. In this class every caller
     * passes holo_red_light.
     */
    private void showSnackBar(String error, int color) {
        Snackbar snackbar = Snackbar.make(snackBarView, error, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(color));
        snackbar.setText(error);
        snackbar.show();

        snackbar.addCallback(new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                if (color == android.R.color.holo_green_dark) {
                    Intent intent = new Intent(AddBeneficiaryByCusActivity.this, CustomerList.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {

            }
        });
    }
}
