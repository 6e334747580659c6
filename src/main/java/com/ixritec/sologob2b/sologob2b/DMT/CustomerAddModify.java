/*
 * Screen for adding a new customer or editing an existing one, chosen by whether the launching
 * intent carries a CustomerModal under the "data" extra. Edit mode fills the name, email, number
 * and remark fields, locks the mobile number, and targets the edit endpoint. A successful edit
 * goes straight back to the customer list. Add mode runs a chain of requests: SubmitClickListener
 * saves the customer on the agent backend and stores the returned id in userId, then calls
 * sendOtp, which registers the customer with the DMT service and opens the OTP dialog. verifyOtp
 * checks the entered code, and updateUserIntoDataBase marks the customer verified and active. All
 * requests share one Volley queue, and a green snackbar signals the final success and triggers
 * navigation to the list.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONObject;

public class CustomerAddModify extends AppCompatActivity {

    private static final String TAG = "CustomerAddModify";

    Toolbar toolbar;
    /**
     * These fields are package-visible, not private, because SubmitClickListener reads and
     * validates them directly.
     */
    EditText edt_contact_number, edt_contact_remark, edt_contact_email, edt_last_name, edt_first_name;
    EditText edt_contact_address1;
    EditText edt_contact_address2;
    EditText edt_contact_city;
    EditText edt_contact_state;
    EditText edt_contact_country;
    EditText edt_contact_pincide;
    /**
     * Anchor view for every snackbar raised by showSnackBar, including the ones
     * SubmitClickListener raises.
     */
    private CoordinatorLayout snackBarView;
    private TextView toolbar_title, txtHeading, submit_btn;
    private View viewSocialSites;
    private AlertDialog.Builder builderSocialSites;
    /**
     * OTP entry dialog built once in onCreate from the inflated pin layout. sendOtp shows it when
     * the DMT service accepts the customer. The verify and status callbacks dismiss it on failure
     * or on completion.
     */
    private AlertDialog dialogSocialsites;
    private PinEntryEditText txt_pin_entry;
    private Button verifyOtp;
    private ProgressBar otpVerifyProgressBar;

    /**
     * Single request queue shared by every request on this screen and by SubmitClickListener.
     */
    RequestQueue queue;
    /**
     * Shown by SubmitClickListener when a submit starts, and dismissed by whichever callback ends
     * that request chain.
     */
    ProgressDialog progressDialog;
    SessionManagement sessionManagement;
    ConstantUrl constantUrl;
    /**
     * Endpoint for the submit request, set in onCreate to the edit or the add route and read by
     * SubmitClickListener.
     */
    String Url = "";
    /**
     * Customer id returned by the add request (Result.CustID) and sent later as CustomerID in
     * updateUserIntoDataBase. It stays empty in edit mode, because that path never reaches the OTP
     * flow.
     */
    String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        // The layout's own toolbar replaces the default action bar. Its navigation icon behaves
        // like the back button.
        getSupportActionBar().hide();
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        constantUrl = new ConstantUrl(CustomerAddModify.this);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        edt_contact_remark = (EditText) findViewById(R.id.edt_contact_remark);
        edt_contact_email = (EditText) findViewById(R.id.edt_contact_email);
        edt_contact_number = (EditText) findViewById(R.id.edt_contact_number);
        edt_last_name = (EditText) findViewById(R.id.edt_last_name);
        edt_first_name = (EditText) findViewById(R.id.edt_first_name);
        snackBarView = (CoordinatorLayout) findViewById(R.id.snackBarView);
        submit_btn = (TextView) findViewById(R.id.submit_btn);
        txtHeading = (TextView) findViewById(R.id.txtHeading);
        edt_contact_address1 = (EditText) findViewById(R.id.edt_contact_address1);
        edt_contact_address2 = (EditText) findViewById(R.id.edt_contact_address2);
        edt_contact_city = (EditText) findViewById(R.id.edt_contact_city);
        edt_contact_state = (EditText) findViewById(R.id.edt_contact_state);
        edt_contact_country = (EditText) findViewById(R.id.edt_contact_country);
        edt_contact_pincide = (EditText) findViewById(R.id.edt_contact_pincide);
        progressDialog = new ProgressDialog(CustomerAddModify.this);
        progressDialog.setTitle("Submitting Details");
        progressDialog.setMessage("Please wait...");
        // This only configures the dialog; nothing is visible until SubmitClickListener calls
        // show().
        progressDialog.dismiss();

        queue = Volley.newRequestQueue(getApplicationContext());
        sessionManagement = new SessionManagement(getApplicationContext());
        viewSocialSites = LayoutInflater.from(this).inflate(R.layout.layout_select_image_dialog, null);
        builderSocialSites = new AlertDialog.Builder(this);
        builderSocialSites.setView(viewSocialSites);
        dialogSocialsites = builderSocialSites.create();

        // getWindow() can return null, so it is checked first. ColorDrawable(0) is fully
        // transparent, so only the inflated layout's own background shows.
        if (dialogSocialsites.getWindow() != null) {
            dialogSocialsites.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialogSocialsites.setCancelable(true);
        // These three views live inside the dialog layout, not the activity layout, so they are
        // looked up on viewSocialSites.
        txt_pin_entry = (PinEntryEditText) viewSocialSites.findViewById(R.id.txt_pin_entry);
        otpVerifyProgressBar = (ProgressBar) viewSocialSites.findViewById(R.id.otpVerifyProgressBar);
        verifyOtp = (Button) viewSocialSites.findViewById(R.id.verifyOtp);
        Intent intent = getIntent();
        // A non-null "data" extra means edit mode. SubmitClickListener repeats this same check to
        // choose its payload and its success path.
        if (intent.getSerializableExtra("data") != null) {
            CustomerModal customer = (CustomerModal) intent.getSerializableExtra("data");
            edt_first_name.setText(customer.getDmcusli_first_name());
            edt_last_name.setText(customer.getDmcusli_last_name());
            edt_contact_email.setText(customer.getDmcusli_email());
            edt_contact_number.setText(customer.getDmcusli_contact_number());
            edt_contact_remark.setText(customer.getDmcusli_remark());
            txtHeading.setText("Edit Costumer");
            toolbar_title.setText("Edit Costumer");
            Url = ConstantUrl.AGENT_DB_URL + "dmt_edit_customer";
            // The mobile number cannot be changed in edit mode; the edit payload built by
            // SubmitClickListener does not include it.
            edt_contact_number.setFocusable(false);
        } else {
            Url = ConstantUrl.AGENT_DB_URL + "dmt_add_customer";
        }
        // The intent is handed over so the listener can tell edit mode from add mode and read the
        // customer id.
        submit_btn.setOnClickListener(new SubmitClickListener(this, intent));
        verifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar is shown before the request, and every callback path in
                // verifyOtp or updateUserIntoDataBase hides it again.
                otpVerifyProgressBar.setVisibility(View.VISIBLE);
                verifyOtp();
            }
        });
    }

    /**
     * Package-visible so SubmitClickListener can call it once the agent backend has accepted a new
     * customer. It posts the same trimmed form values, without the remark, to the DMT AddCustomer
     * route, using the DMT credentials rather than the agent ones. The progress dialog is still
     * showing from the submit, and this method's callbacks are what dismiss it.
     */
    final void sendOtp() {
        final String send_otp_url = "AddCustomer";

        JSONObject object = new JSONObject();
        try {
            object.put("EndUserIp", ConstantUrl.ENDUSERIP);
            object.put("ClientId", ConstantUrl.DMTCLIENTID);
            object.put("UserName", ConstantUrl.DMTUSERNAME);
            object.put("Password", ConstantUrl.DMTPASSWORD);
            object.put("FirstName", edt_first_name.getText().toString().trim());
            object.put("LastName", edt_last_name.getText().toString().trim());
            object.put("Mobile", edt_contact_number.getText().toString().trim());
            object.put("Email", edt_contact_email.getText().toString().trim());
            object.put("Address1", edt_contact_address1.getText().toString().trim());
            object.put("Address2", edt_contact_address2.getText().toString().trim());
            object.put("City", edt_contact_city.getText().toString().trim());
            object.put("State", edt_contact_state.getText().toString().trim());
            object.put("Country", edt_contact_country.getText().toString().trim());
            object.put("Pin", edt_contact_pincide.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String final_url = ConstantUrl.DMT_DB_URL + send_otp_url;

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, final_url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.e(TAG, response.toString());
                try {
                    // ErrorCode "0" counts as acceptance and opens the OTP dialog. Any other code
                    // shows the service's own ErrorMessage in red. A response without an Error
                    // object throws and falls into the catch below.
                    if (response.getJSONObject("Error").getString("ErrorCode").equals("0")) {
                        dialogSocialsites.show();
                    } else {
                        showSnackBar(response.getJSONObject("Error").getString("ErrorMessage"), android.R.color.holo_red_light);
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    showSnackBar("Failed to send OTP", android.R.color.holo_red_light);
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showSnackBar("Failed to send OTP", android.R.color.holo_red_light);
                progressDialog.dismiss();
                Log.e(TAG, error.toString());
            }
        });

        int socketTimeout = ConstantUrl.MY_SOCKET_TIMEOUT_MS;
        // Uses the app-wide socket timeout with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }


    /**
     * Sends the entered OTP together with the mobile number, which identifies the customer on the
     * DMT service. Success is then passed on to updateUserIntoDataBase, which completes the add.
     */
    private void verifyOtp() {
        final String verify_otp_url = "AddCustomerConfirm";

        JSONObject object = new JSONObject();
        try {
            object.put("EndUserIp", ConstantUrl.ENDUSERIP);
            object.put("ClientId", ConstantUrl.DMTCLIENTID);
            object.put("UserName", ConstantUrl.DMTUSERNAME);
            object.put("Password", ConstantUrl.DMTPASSWORD);
            object.put("Otp", txt_pin_entry.getText().toString().trim());
            object.put("Mobile", edt_contact_number.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String final_url = ConstantUrl.DMT_DB_URL + verify_otp_url;
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, final_url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {
                    // Success is decided by matching this exact message text, ignoring case, not
                    // by an error code. Any other message shows "Invalid OTP" and leaves the
                    // dialog open so the user can retry.
                    if (response.getJSONObject("Error").getString("ErrorMessage").equalsIgnoreCase("OTP verification successfully done!")) {
                        updateUserIntoDataBase();
                    } else {
                        showSnackBar("Invalid OTP", android.R.color.holo_red_light);
                        otpVerifyProgressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A malformed response or a network error closes the dialog, so the OTP step
                    // cannot be retried from this screen after such a failure.
                    dialogSocialsites.dismiss();
                    otpVerifyProgressBar.setVisibility(View.GONE);
                    showSnackBar("Failed to verify OTP", android.R.color.holo_red_light);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                otpVerifyProgressBar.setVisibility(View.GONE);
                dialogSocialsites.dismiss();
                showSnackBar("Failed to verify OTP", android.R.color.holo_red_light);
                Log.e(TAG, error.toString());
            }
        });

        // Allows one retry, and the 1.0 backoff multiplier keeps the timeout the same on that
        // retry.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        queue.add(stringRequest);
    }

    /**
     * Records on the agent backend that the customer saved earlier, identified by userId, passed
     * OTP verification and is active. Every outcome hides the progress bar and closes the dialog,
     * so the OTP flow always ends here.
     */
    private void updateUserIntoDataBase() {
        final String verify_otp_url = "dmt_otp_customer_status";
        JSONObject object = new JSONObject();
        try {
            object.put("UserID", ConstantUrl.USERID);
            object.put("UserType", ConstantUrl.USERTYPE);
            object.put("AppID", ConstantUrl.APPID);
            object.put("AppPassword", ConstantUrl.APPPASSWORD);
            object.put("CustomerID", userId);
            object.put("verificationStatus", "Success");
            object.put("customerStatus", "Active");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String otp_url = ConstantUrl.AGENT_DB_URL + verify_otp_url;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, otp_url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {
                    // The agent backend reports its outcome under Result.Status, unlike the DMT
                    // service, which reports under Error.
                    if (response.getJSONObject("Result").getString("Status").equalsIgnoreCase("Success")) {
                        otpVerifyProgressBar.setVisibility(View.GONE);
                        dialogSocialsites.dismiss();
                        // Green is the colour showSnackBar watches for, so this message leads to
                        // the customer list once it is dismissed.
                        showSnackBar("Added SuccessFully !!!", android.R.color.holo_green_dark);
                    } else {
                        otpVerifyProgressBar.setVisibility(View.GONE);
                        dialogSocialsites.dismiss();
                        showSnackBar("Failed !!!", android.R.color.holo_red_light);
                    }
                } catch (Exception e) {
                    otpVerifyProgressBar.setVisibility(View.GONE);
                    dialogSocialsites.dismiss();
                    e.printStackTrace();
                    showSnackBar("Failed !!!", android.R.color.holo_red_light);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                otpVerifyProgressBar.setVisibility(View.GONE);
                dialogSocialsites.dismiss();
                showSnackBar("Failed !!!", android.R.color.holo_red_light);
                Log.e(TAG, error.toString());
            }
        });
        // No retry policy is set here, so the request's default Volley policy applies.
        queue.add(jsonObjectRequest);
    }

    /**
     * The color argument is a color resource id. It also acts as the success signal: only
     * holo_green_dark triggers navigation once the snackbar is dismissed.
     */
    final void showSnackBar(String message, final int color) {
        Snackbar mSnackBar = Snackbar.make(snackBarView, message, Snackbar.LENGTH_LONG);
        View snackbarView = mSnackBar.getView();
        // Resolves the resource id to an actual color value before it is applied to the snackbar
        // background.
        snackbarView.setBackgroundColor(getResources().getColor(color));
        mSnackBar.setText(message);
        mSnackBar.show();
        mSnackBar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // A green snackbar marks success; return to the customer list afterwards
                if (color == android.R.color.holo_green_dark) {
                    Intent intent = new Intent(CustomerAddModify.this, CustomerList.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {

            }
        });

    }
}
