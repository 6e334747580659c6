/*
 * Lists money-transfer customers in a RecyclerView and runs OTP verification for each row.
 * onBindViewHolder fills a row from a CustomerModal and sets its button labels from the
 * verification field. The click handlers read those labels back to choose between opening another
 * screen and showing the OTP dialog. Resend posts to GenerateOtp, and the dialog's button posts to
 * AddCustomerConfirm. On error code "0", updateUserIntoDataBase records the status, then
 * updateList refetches every customer and installs a new adapter. The userId and customerModal
 * fields are set by the row handlers and read by these later requests.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.FacebookSdk;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder> {
    private static final String TAG = "CustomerAdapter";
    private Context mcontext;
    private ArrayList<CustomerModal> mcustomerLists;
    private RecyclerView mRecyclerView;
    /**
     * The adapter reference passed in by the creator. updateList overwrites it with the freshly
     * built adapter and hands the old value to that new adapter's constructor.
     */
    private CustomerAdapter mCustomerAdapter;
    private RequestQueue mRequestQueue;
    private Activity mActivity;
    private ConstantUrl constantUrl;
    // dialog builder and Dialog
    private AlertDialog.Builder builderSocialSites;
    private AlertDialog dialogSocialsites;
    // dailog View
    private View viewSocialSites;
    /**
     * These are views inside the OTP dialog, reassigned on each bind. verifyOtp reads the PIN from
     * txt_pin_entry and toggles otpVerifyProgressBar while its requests are pending.
     */
    private PinEntryEditText txt_pin_entry;
    private ProgressBar otpVerifyProgressBar;
    private Button verifyOtp;
    // user session
    SessionManagement session;
    /**
     * The id of the customer whose OTP is being handled. It is set from dmcusli_id when Verify OTP
     * or Resend OTP is clicked, and sent as CustomerID by updateUserIntoDataBase.
     */
    private String userId = "";
    /**
     * The row chosen for OTP work, set alongside userId. verifyOtp takes the mobile number from
     * it, so it must be assigned before the dialog's button is pressed.
     */
    private CustomerModal customerModal;

    /**
     * Stores the collaborators used by the request methods. The session is built on the Facebook
     * SDK's application context; updateList reads AgentID from it.
     */
    CustomerAdapter(Context mcontext, ArrayList<CustomerModal> mcustomerLists, RecyclerView mRecyclerView, CustomerAdapter mCustomerAdapter, RequestQueue mRequestQueue, Activity mActivity) {
        this.mcontext = mcontext;
        this.mcustomerLists = mcustomerLists;
        this.mRecyclerView = mRecyclerView;
        this.mCustomerAdapter = mCustomerAdapter;
        this.mRequestQueue = mRequestQueue;
        this.mActivity = mActivity;
        constantUrl = new ConstantUrl(mcontext);
        session = new SessionManagement(FacebookSdk.getApplicationContext());// user session
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the row takes the parent's layout params, and
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dmt_customer_list_row, parent, false);
        CustomerViewHolder customervieholder = new CustomerViewHolder(view);

        return customervieholder;
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {

        // currentItem is final so the click listeners below can capture the row's own model.
        final CustomerModal currentItem = mcustomerLists.get(position);

        // Builds the OTP dialog from the image-dialog layout. It is created here on every bind
        // rather than once per adapter.
        viewSocialSites = LayoutInflater.from(mActivity).inflate(R.layout.layout_select_image_dialog, null);
        builderSocialSites = new AlertDialog.Builder(mActivity);
        builderSocialSites.setView(viewSocialSites);

        dialogSocialsites = builderSocialSites.create();
        // set background
        if (dialogSocialsites.getWindow() != null)
            dialogSocialsites.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A cancelable dialog can be closed with back or an outside tap without sending a verify
        // request.
        dialogSocialsites.setCancelable(true);
        // init dialog layout variable
        txt_pin_entry = viewSocialSites.findViewById(R.id.txt_pin_entry);
        otpVerifyProgressBar = viewSocialSites.findViewById(R.id.otpVerifyProgressBar);
        verifyOtp = viewSocialSites.findViewById(R.id.verifyOtp);

        final String dmcusli_first_name = currentItem.getDmcusli_first_name();
        final String dmcusli_email = currentItem.getDmcusli_email();
        final String dmcusli_status = currentItem.getDmcusli_status();
        final String dmcusli_last_name = currentItem.getDmcusli_last_name();
        final String customerId = currentItem.getcId();
        // The label choice below trims this value and ignores case; a null value would throw on
        // trim().
        String verified = currentItem.getmCustomerVerified();

        holder.cName.setText(dmcusli_first_name);
        holder.cEmail.setText(dmcusli_email);
        holder.cStatus.setText(dmcusli_status);
        holder.cLast.setText(dmcusli_last_name);
        holder.cId.setText(customerId);

        // Three cases by verification value. For example, " pending" or "Pending" gives Edit /
        // Verify OTP / Resend OTP with the third button shown. "Success" gives Add Beneficiary /
        // Fetch Beneficiary and hides the third button. Any other value, such as "Failed", falls
        // through to the same labels as Pending.
        if (verified.trim().equalsIgnoreCase("Pending")) {
            holder.bt1.setText("Edit");
            holder.bt2.setText("Verify OTP");
            holder.bt3.setText("Resend OTP");
            holder.bt3.setVisibility(View.VISIBLE);
        } else if (verified.trim().equalsIgnoreCase("Success")) {
            holder.bt1.setText("Add Beneficiary");
            holder.bt2.setText("Fetch Beneficiary");
            holder.bt3.setVisibility(View.GONE);
        } else {
            holder.bt1.setText("Edit");
            holder.bt2.setText("Verify OTP");
            holder.bt3.setText("Resend OTP");
            holder.bt3.setVisibility(View.VISIBLE);
        }

        holder.bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler does not keep the state from bind time. It looks up the row's
                // current view holder and decides by the button's label text, so renaming a label
                // above also requires changing the comparisons here.
                Button button = mRecyclerView.findViewHolderForAdapterPosition(holder.getAdapterPosition())
                        .itemView.findViewById(R.id.btn1);
                if (button.getText().toString().equalsIgnoreCase("Edit")) {
                    Intent intent = new Intent(mcontext, CustomerAddModify.class);
                    intent.putExtra("data", currentItem);
                    // A context that is not an Activity can start an activity only with
                    // FLAG_ACTIVITY_NEW_TASK set.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                } else if (button.getText().toString().trim().equalsIgnoreCase("Add Beneficiary")) {
                    Intent intent = new Intent(mcontext, AddBeneficiary.class);
                    intent.putExtra("data", currentItem);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }
            }
        });

        holder.bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same label-driven dispatch as the first button, but reads btn2.
                Button button = mRecyclerView.findViewHolderForAdapterPosition(holder.getAdapterPosition())
                        .itemView.findViewById(R.id.btn2);
                if (button.getText().toString().trim().equalsIgnoreCase("Verify OTP")) {
                    // Records the customer before showing the dialog, because verifyOtp and
                    // updateUserIntoDataBase read these fields rather than the row.
                    userId = currentItem.dmcusli_id;
                    customerModal = currentItem;
                    dialogSocialsites.show();
                } else if (button.getText().toString().trim().equalsIgnoreCase("Fetch Beneficiary")) {
                    Intent intent = new Intent(mcontext, BeneficiaryList.class);
                    intent.putExtra("data", currentItem);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }
            }
        });

        holder.bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This sets the same state as Verify OTP. resendOtp shows the dialog itself only
                // if the server reports success.
                userId = currentItem.dmcusli_id;
                customerModal = currentItem;
                resendOtp(currentItem);
            }
        });

        // Attaches to the button of the dialog created in this bind. That button, and whichever
        // dialog is currently stored, triggers verifyOtp.
        verifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyOtp();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mcustomerLists.size();
    }

    /**
     * Caches the row's five text views and three buttons once per inflated row, so binding does
     * not repeat findViewById.
     */
    public class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView cName;
        TextView cEmail;
        TextView cStatus;
        TextView cLast;
        TextView cId;
        Button bt1;
        Button bt2;
        Button bt3;


        CustomerViewHolder(View itemView) {
            super(itemView);
            cName = itemView.findViewById(R.id.customername);
            cEmail = itemView.findViewById(R.id.customeremail);
            cStatus = itemView.findViewById(R.id.customerstatus);
            cLast = itemView.findViewById(R.id.customerlast);
            cId = itemView.findViewById(R.id.customerid);
            bt1 = itemView.findViewById(R.id.btn1);
            bt2 = itemView.findViewById(R.id.btn2);
            bt3 = itemView.findViewById(R.id.btn3);

            // The whole-row click listener has an empty body, so tapping outside the buttons does
            // nothing.
            itemView.setOnClickListener((v) -> {

            });
        }
    }

    /**
     * Registers a new customer with AddCustomer using their name and mobile, then opens the OTP
     * dialog. Success is detected by exact (case-insensitive) match on the ErrorMessage text, not
     * by ErrorCode. It neither sets userId nor customerModal.
     */
    private void sendOtp(CustomerModal modal) {

        JSONObject jsonObject = new JSONObject();

        // The progress dialog is not cancelable. Both the response and error listeners dismiss it,
        // so it stays up until Volley returns.
        final ProgressDialog progress = ProgressDialog.show(mActivity, "Sending OTP ", "Please wait...", false, false);

        // If a put fails, the exception is only printed, and the request is still sent with
        // whatever fields were added.
        try {
            jsonObject.put("EndUserIp", ConstantUrl.ENDUSERIP);
            jsonObject.put("ClientId", ConstantUrl.DMTCLIENTID);
            jsonObject.put("UserName", ConstantUrl.DMTUSERNAME);
            jsonObject.put("Password", ConstantUrl.DMTPASSWORD);

            jsonObject.put("FirstName", modal.getDmcusli_first_name());
            jsonObject.put("LastName", modal.getDmcusli_last_name());
            jsonObject.put("Mobile", modal.getDmcusli_contact_number());

        } catch (Exception e) {
            e.printStackTrace();
        }
        String apiCallUrl = ConstantUrl.DMT_DB_URL + "AddCustomer";
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, apiCallUrl, jsonObject,
                (response) -> {
                    Log.e(TAG, response.toString());
                    progress.dismiss();
                    try {

                        JSONObject jsonObject1 = response.getJSONObject("Error");
                        String error = jsonObject1.getString("ErrorMessage");
                        // Any other message, or a missing Error object (caught below), shows the
                        // generic failure toast.
                        if (error.equalsIgnoreCase("OTP has successfully sent on your registered mobile number")) {
                            dialogSocialsites.show();
                        } else {
                            Toast.makeText(mcontext, "Failed to Send OTP !!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(mcontext, "Failed to Send OTP !!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }, (error) -> {

                    progress.dismiss();

                    Toast.makeText(mcontext, "Failed to Send OTP !!", Toast.LENGTH_SHORT).show();

                    Log.e(TAG, error.toString());

                }
        );
        mRequestQueue.add(mJsonObjectRequest);

    }

    /**
     * Asks GenerateOtp to send a fresh OTP to the customer's mobile. It shows the dialog when
     * ErrorCode is "0"; otherwise it shows the server's ErrorMessage.
     */
    private void resendOtp(CustomerModal modal) {

        JSONObject jsonObject = new JSONObject();
        final ProgressDialog progress = ProgressDialog.show(mActivity, "Sending OTP ", "Please wait...", false, false);

        try {
            jsonObject.put("EndUserIp", ConstantUrl.ENDUSERIP);
            jsonObject.put("ClientId", ConstantUrl.DMTCLIENTID);
            jsonObject.put("UserName", ConstantUrl.DMTUSERNAME);
            jsonObject.put("Password", ConstantUrl.DMTPASSWORD);

            // Only the mobile number identifies the customer here; name fields are not sent.
            jsonObject.put("Mobile", modal.getDmcusli_contact_number());

        } catch (Exception e) {
            e.printStackTrace();
        }
        String apiCallUrl = ConstantUrl.DMT_DB_URL + "GenerateOtp";
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, apiCallUrl, jsonObject,
                (response) -> {
                    Log.e(TAG, response.toString());
                    progress.dismiss();
                    try {
                        JSONObject jsonObject1 = response.getJSONObject("Error");
                        String error = jsonObject1.getString("ErrorCode");
                        // ErrorCode is compared as the string "0". A response without an Error
                        // object throws, and the catch shows the generic failure toast.
                        if (error.equalsIgnoreCase("0")) {
                            dialogSocialsites.show();
                        } else {
                            Toast.makeText(mcontext, response.getJSONObject("Error").getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mcontext, "Failed to Send OTP !!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }, (error) -> {
            progress.dismiss();
            Toast.makeText(mcontext, "Failed to Send OTP !!", Toast.LENGTH_SHORT).show();
            Log.e(TAG, error.toString());

        }
        );
        // Allows one retry with backoff multiplier 1.0. Volley adds timeout × 1.0 before the
        // retry, so the second attempt waits twice MY_SOCKET_TIMEOUT_MS, making two attempts at
        // most.
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, 1, 1.0F));
        mRequestQueue.add(mJsonObjectRequest);
    }

    /**
     * Sends the entered OTP and the selected customer's mobile to AddCustomerConfirm. On success
     * it chains to updateUserIntoDataBase, which hides the progress bar and dialog; every other
     * path hides them here.
     */
    private void verifyOtp() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("EndUserIp", ConstantUrl.ENDUSERIP);
            jsonObject.put("ClientId", ConstantUrl.DMTCLIENTID);
            jsonObject.put("UserName", ConstantUrl.DMTUSERNAME);
            jsonObject.put("Password", ConstantUrl.DMTPASSWORD);

            // The PIN is trimmed but not checked for length, so an empty or partial code is sent
            // as typed.
            jsonObject.put("Otp", txt_pin_entry.getText().toString().trim());
            jsonObject.put("Mobile", customerModal.getDmcusli_contact_number());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown before queuing. It is hidden in every failure branch below, and on success only
        // after the status update finishes.
        otpVerifyProgressBar.setVisibility(View.VISIBLE);
        String apiCallUrl = ConstantUrl.DMT_DB_URL + "AddCustomerConfirm";
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, apiCallUrl, jsonObject,
                (response) -> {
                    Log.e(TAG, response.toString());
                    try {
                        // Error.ErrorCode "0" means the OTP was accepted. Any other code shows the
                        // server's message and closes the dialog.
                        String error = response.getJSONObject("Error").getString("ErrorCode");
                        if (error.equalsIgnoreCase("0")) {
                            // update user into data base
                            updateUserIntoDataBase();
                        } else {
                            Toast.makeText(mcontext, response.getJSONObject("Error").getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            otpVerifyProgressBar.setVisibility(View.GONE);
                            dialogSocialsites.dismiss();
                        }

                    } catch (Exception e) {
                        dialogSocialsites.dismiss();
                        otpVerifyProgressBar.setVisibility(View.GONE);
                        Toast.makeText(mcontext, "Failed to verify OTP !!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }, (error) -> {

            otpVerifyProgressBar.setVisibility(View.GONE);
            dialogSocialsites.dismiss();
            // On a network or HTTP failure, the raw VolleyError text is shown to the user, unlike
            // the fixed messages used elsewhere.
            Toast.makeText(mcontext, error.toString(), Toast.LENGTH_SHORT).show();
            Log.e(TAG, error.toString());

        }
        );
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, 1, 1.0F));
        mRequestQueue.add(mJsonObjectRequest);
    }

    /**
     * Records on the agent backend that customer userId passed OTP verification by posting
     * verificationStatus "Success". If Result.Status comes back "Success", it reloads the list.
     */
    private void updateUserIntoDataBase() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This request is authenticated with the app's own credentials and user fields, not
            // the DMT credentials used by the OTP calls.
            jsonObject.put("UserID", ConstantUrl.USERID);
            jsonObject.put("UserType", ConstantUrl.USERTYPE);
            jsonObject.put("AppID", ConstantUrl.APPID);
            jsonObject.put("AppPassword", ConstantUrl.APPPASSWORD);
            jsonObject.put("CustomerID", userId);
            jsonObject.put("verificationStatus", "Success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String apiCallUrl = ConstantUrl.AGENT_DB_URL + "dmt_otp_customer_status";
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, apiCallUrl, jsonObject,
                (response) -> {
                    Log.e(TAG, response.toString());
                    try {

                        // The list is refreshed only when Result.Status equals "Success". Any
                        // other status, a missing key (caught below) or a network error just
                        // closes the dialog with "Failed !!".
                        if (response.getJSONObject("Result").getString("Status").equalsIgnoreCase("Success")) {
                            otpVerifyProgressBar.setVisibility(View.GONE);
                            dialogSocialsites.dismiss();
                            // Reloading is asynchronous, so the toast appears before the new list
                            // arrives.
                            updateList();
                            Toast.makeText(mcontext, "Added Successfully !!", Toast.LENGTH_SHORT).show();
                        } else {
                            otpVerifyProgressBar.setVisibility(View.GONE);
                            dialogSocialsites.dismiss();
                            Toast.makeText(mcontext, "Failed !!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        otpVerifyProgressBar.setVisibility(View.GONE);
                        dialogSocialsites.dismiss();
                        e.printStackTrace();
                        Toast.makeText(mcontext, "Failed !!", Toast.LENGTH_SHORT).show();
                    }

                }, (error) -> {
            otpVerifyProgressBar.setVisibility(View.GONE);
            dialogSocialsites.dismiss();
            Toast.makeText(mcontext, "Failed !!", Toast.LENGTH_SHORT).show();
            Log.e(TAG, error.toString());

        }
        );
        mRequestQueue.add(mJsonObjectRequest);
    }

    /**
     * Fetches every customer of the session's agent and replaces the RecyclerView's adapter with a
     * new CustomerAdapter over the fresh list. The rows are rebound, so verified customers now
     * show the beneficiary buttons.
     */
    private void updateList() {
        // The list is built into a new ArrayList, so the current adapter's data is untouched until
        // the new adapter is installed.
        final ArrayList<CustomerModal> mCustomerlist = new ArrayList<>();
        String apiCallUrl = ConstantUrl.AGENT_DB_URL + "dmt_get_all_customer";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", ConstantUrl.USERID);
            jsonObject.put("UserType", ConstantUrl.USERTYPE);
            jsonObject.put("AppID", ConstantUrl.APPID);
            jsonObject.put("AppPassword", ConstantUrl.APPPASSWORD);
            // The AgentID comes from the stored session details; it is whatever value the session
            // map holds under that key.
            jsonObject.put("agentId", session.getUserDetails().get("AgentID"));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The list is hidden while loading. Both the response and error listeners make it visible
        // again.
        mRecyclerView.setVisibility(View.GONE);
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, apiCallUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("response", response.toString());
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // If CustomerData or any per-customer key is missing, JSONException aborts the
                    // loop. Then no new adapter is set, and the old rows stay on screen.
                    JSONArray mJsonarray = response.getJSONObject("Result").getJSONArray("CustomerData");
                    for (int i = 0; i < mJsonarray.length(); i++) {

                        JSONObject eachobject = mJsonarray.getJSONObject(i);

                        String dmcusli_first_name = eachobject.getString("dmcusli_first_name");
                        String dmcusli_email = eachobject.getString("dmcusli_email");
                        String dmcusli_status = eachobject.getString("dmcusli_status");
                        String dmcusli_last_name = eachobject.getString("dmcusli_last_name");
                        String cId = eachobject.getString("dmcusli_id");
                        String dmcusli_agent_id = eachobject.getString("dmcusli_agent_id");
                        String dmcusli_mobile = eachobject.getString("dmcusli_mobile");
                        String dmcusli_remark = eachobject.getString("dmcusli_remark");
                        String dmcusli_otp_verification = eachobject.getString("dmcusli_otp_verification");

                        // The constructor argument order differs from the read order above: id,
                        // mobile, agent id, remark, then OTP verification. That last value becomes
                        // the verified field that onBindViewHolder switches on.
                        mCustomerlist.add(new CustomerModal(dmcusli_first_name, dmcusli_email, dmcusli_status, dmcusli_last_name, cId, dmcusli_mobile, dmcusli_agent_id, dmcusli_remark, dmcusli_otp_verification));

                    }

                    // Builds the replacement adapter with the same context, queue and activity.
                    // This instance's mCustomerAdapter then points to it, and the previous value
                    // is passed in as its stored adapter.
                    mCustomerAdapter = new CustomerAdapter(mcontext, mCustomerlist, mRecyclerView, mCustomerAdapter, mRequestQueue, mActivity);
                    mRecyclerView.setAdapter(mCustomerAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the list is only made visible again, keeping the old adapter and its
                // rows; no message is shown.
                mRecyclerView.setVisibility(View.VISIBLE);
                error.printStackTrace();
            }
        });
        mRequestQueue.add(mJsonObjectRequest);
    }

}
