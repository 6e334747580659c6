/*
 * Submit handler for the customer form. It first checks the fields in a fixed order and shows only
 * the first failure as a red snackbar. Once every check passes, it builds one JSON payload and
 * posts it to the endpoint chosen in CustomerAddModify.onCreate. Edit mode sends customerId and,
 * on success, opens the customer list. Add mode sends dsaId, agentId and mobile, stores the
 * returned CustID and continues with the activity's OTP flow. The progress dialog is shown before
 * the request and is dismissed on every path except add success, where sendOtp's callbacks take
 * over.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;

import org.json.JSONObject;

class SubmitClickListener implements View.OnClickListener {

    /**
     * The activity whose package-visible fields, queue, dialog and methods this listener uses
     * directly.
     */
    final CustomerAddModify activity;
    /**
     * The launching intent, checked again here for the "data" extra to choose between edit and add
     * behaviour.
     */
    final Intent intent;

    SubmitClickListener(CustomerAddModify activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        // First and last name are compared without trimming. Every later field is trimmed before
        // its empty check.
        if (activity.edt_first_name.getText().toString().equalsIgnoreCase("")) {
            activity.showSnackBar("Enter valid First Name !!", android.R.color.holo_red_light);
        } else if (activity.edt_last_name.getText().toString().equalsIgnoreCase("")) {
            activity.showSnackBar("Enter valid Last Name !!", android.R.color.holo_red_light);
        } else if (activity.edt_contact_number.getText().toString().trim().equalsIgnoreCase("")) {
            activity.showSnackBar("Enter valid contact number !!", android.R.color.holo_red_light);
        } else if (!activity.edt_contact_email.getText().toString().trim().contains("@")) {
            activity.showSnackBar("Enter valid E-mail Id !!", android.R.color.holo_red_light);
        } else if (activity.edt_contact_remark.getText().toString().trim().equalsIgnoreCase("")) {
            activity.showSnackBar("Enter valid contact Remark !!", android.R.color.holo_red_light);
        } else if (activity.edt_contact_address1.getText().toString().trim().equalsIgnoreCase("")) {
            activity.showSnackBar("Enter valid contact Address1 !!", android.R.color.holo_red_light);
        } else if (activity.edt_contact_address2.getText().toString().trim().equalsIgnoreCase("")) {
            activity.showSnackBar("Enter valid contact Address2 !!", android.R.color.holo_red_light);
        } else if (activity.edt_contact_city.getText().toString().trim().equalsIgnoreCase("")) {
            activity.showSnackBar("Enter valid contact City !!", android.R.color.holo_red_light);
        } else if (activity.edt_contact_state.getText().toString().trim().equalsIgnoreCase("")) {
            activity.showSnackBar("Enter valid contact State !!", android.R.color.holo_red_light);
        } else if (activity.edt_contact_country.getText().toString().trim().equalsIgnoreCase("")) {
            activity.showSnackBar("Enter valid contact Country !!", android.R.color.holo_red_light);
        } else if (activity.edt_contact_pincide.getText().toString().trim().equalsIgnoreCase("")) {
            activity.showSnackBar("Enter valid contact PinCode !!", android.R.color.holo_red_light);
        } else {
            JSONObject object = new JSONObject();
            activity.progressDialog.show();
            try {
                object.put("UserID", ConstantUrl.USERID);
                object.put("UserType", ConstantUrl.USERTYPE);
                object.put("AppID", ConstantUrl.APPID);
                object.put("AppPassword", ConstantUrl.APPPASSWORD);
                // In edit mode the existing customer is addressed by its id. In add mode the
                // request instead carries the DSA id, the agent id from the stored session
                // details, and the mobile number.
                if (intent.getSerializableExtra("data") != null) {
                    object.put("customerId", ((CustomerModal) intent.getSerializableExtra("data")).getcId());
                } else {
                    object.put("dsaId", ConstantUrl.USERID);
                    object.put("agentId", activity.sessionManagement.getUserDetails().get("AgentID"));
                    object.put("mobile", activity.edt_contact_number.getText().toString().trim());
                }
                object.put("firstName", activity.edt_first_name.getText().toString().trim());
                object.put("lastName", activity.edt_last_name.getText().toString().trim());
                object.put("remark", activity.edt_contact_remark.getText().toString().trim());
                object.put("email", activity.edt_contact_email.getText().toString().trim());
                object.put("address1", activity.edt_contact_address1.getText().toString().trim());
                object.put("address2", activity.edt_contact_address2.getText().toString().trim());
                object.put("city", activity.edt_contact_city.getText().toString().trim());
                object.put("state", activity.edt_contact_state.getText().toString().trim());
                object.put("country", activity.edt_contact_country.getText().toString().trim());
                object.put("pin", activity.edt_contact_pincide.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // activity.Url was set in onCreate, so the same request goes to either the edit or the
            // add route.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, activity.Url, object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("CustomerAddModify", response.toString());
                    try {
                        // The agent backend signals success with Error.Description equal to
                        // "Success", ignoring case. Any other description is shown to the user as
                        // the failure reason.
                        if (response.getJSONObject("Error").getString("Description").equalsIgnoreCase("Success")) {
                            if (intent.getSerializableExtra("data") != null) {
                                activity.progressDialog.dismiss();
                                activity.startActivity(new Intent(activity, CustomerList.class));
                            } else {
                                // The id must be stored before sendOtp runs, because
                                // updateUserIntoDataBase reads it at the end of the OTP chain. The
                                // progress dialog is deliberately left showing here.
                                activity.userId = response.getJSONObject("Result").getString("CustID");
                                activity.sendOtp();
                            }
                        } else {
                            activity.progressDialog.dismiss();
                            activity.showSnackBar(response.getJSONObject("Error").getString("Description"), android.R.color.holo_red_light);
                        }
                    } catch (Exception e) {
                        // A response missing Error or Result throws here and is reported as a
                        // generic add failure, even in edit mode.
                        activity.progressDialog.dismiss();
                        activity.showSnackBar("Failed to add customer !!", android.R.color.holo_red_light);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    activity.progressDialog.dismiss();
                    activity.showSnackBar("Failed to add customer !!", android.R.color.holo_red_light);
                }
            });

            // Allows one retry with the app-wide timeout, and the 1.0 multiplier keeps that
            // timeout unchanged on the retry.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(retryPolicy);
            activity.queue.add(jsonObjectRequest);
        }
    }
}
