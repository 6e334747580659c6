/*
 * Shows the logged-in agent's money-transfer customers in a vertical list. onCreate wires the
 * views, reads the agent ID from the session and then calls parseJSON. parseJSON posts one request
 * through the activity's own Volley queue; on a success code it turns each customer record into a
 * CustomerModal and hands the whole list to a CustomerAdapter. A blocking progress dialog covers
 * the screen from the moment the request is built until the response, error or parse-failure
 * branch dismisses it. onDestroy cancels whatever is still queued, so no callback reaches the
 * views of a finished activity.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerList extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private CustomerAdapter mCustomerAdapter;
    /**
     * Created in the constructor, so it exists before any response arrives. parseJSON only appends
     * to it, so it holds the records of every call made on this instance.
     */
    private ArrayList<CustomerModal> mCustomerlist;

    private RequestQueue mRequestQueue;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    LinearLayout booking_notfound;
    Toolbar toolbar;
    String User_id;
    SessionManagement session;
    private ConstantUrl constantUrl;

    public CustomerList() {
        mCustomerlist = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        // The layout's own toolbar replaces the action bar, and its navigation icon is wired below
        // to act like the back key.
        getSupportActionBar().hide();

        constantUrl = new ConstantUrl(this);
        session = new SessionManagement(getApplicationContext());
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        booking_notfound = (LinearLayout) findViewById(R.id.booking_notfound);

        // Must be read before parseJSON runs, since it becomes the agentId field of the request
        // body.
        User_id = session.getUserDetails().get("AgentID");

        mRequestQueue = Volley.newRequestQueue(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called last so that the queue, recycler view and not-found layout used by the callbacks
        // are already in place.
        parseJSON();
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // A filter that accepts every request cancels all pending ones, and Volley delivers no
            // response for a cancelled request.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void parseJSON() {
        // Apart from agentId, every body field is a fixed value from ConstantUrl, so only the
        // session's agent ID varies between users.
        String url = ConstantUrl.AGENT_DB_URL + "dmt_get_all_customer";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", ConstantUrl.USERID);
            jsonObject.put("UserType", ConstantUrl.USERTYPE);
            jsonObject.put("AppID", ConstantUrl.APPID);
            jsonObject.put("AppPassword", ConstantUrl.APPPASSWORD);
            jsonObject.put("agentId", User_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The dialog is not cancelable, so the user cannot dismiss it; each of the three callback
        // paths below closes it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "DMT Customer List", "Please wait...", false, false);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            Log.e("response cvxcvx", response.toString());
                            String code = response.getJSONObject("Error").getString("Code");
                            // The server signals success with Error.Code equal to the string "0".
                            // Any other code shows the not-found layout and leaves the list empty.
                            if (code.equals("0")) {

                                JSONArray jsonArray = response.getJSONObject("Result").getJSONArray("CustomerData");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject hit = jsonArray.getJSONObject(i);
                                    // getString throws if a key is missing, which jumps to the
                                    // catch. Records read before that point stay in mCustomerlist,
                                    // but no adapter is set.
                                    String dmcusli_first_name = hit.getString("dmcusli_first_name");
                                    String dmcusli_email = hit.getString("dmcusli_email");
                                    String dmcusli_status = hit.getString("dmcusli_status");
                                    String dmcusli_last_name = hit.getString("dmcusli_last_name");
                                    String dmcusli_id = hit.getString("dmcusli_id");
                                    String dmcusli_agent_id = hit.getString("dmcusli_agent_id");
                                    // The server key dmcusli_mobile supplies the contact number.
                                    String dmcusli_contact_number = hit.getString("dmcusli_mobile");
                                    String dmcusli_remark = hit.getString("dmcusli_remark");
                                    String dmcusli_otp_verification = hit.getString("dmcusli_otp_verification");
                                    // Argument order matters here: the constructor takes the ID
                                    // fifth, the contact number sixth and the agent ID seventh,
                                    // which differs from the order the values are read above.
                                    mCustomerlist.add(new CustomerModal(dmcusli_first_name,
                                            dmcusli_email,
                                            dmcusli_status,
                                            dmcusli_last_name,
                                            dmcusli_id,
                                            dmcusli_contact_number,
                                            dmcusli_agent_id,
                                            dmcusli_remark,
                                            dmcusli_otp_verification));
                                }

                                // With code 0 and an empty CustomerData array, the adapter gets an
                                // empty list and the not-found layout stays hidden. The adapter is
                                // given the mCustomerAdapter field as it stands before this
                                // assignment, which is null on the first response.
                                mCustomerAdapter = new CustomerAdapter(getBaseContext(), mCustomerlist, mRecyclerView,
                                        mCustomerAdapter, mRequestQueue, CustomerList.this);
                                mRecyclerView.setAdapter(mCustomerAdapter);
                                progressDialog.dismiss();
                            } else {
                                booking_notfound.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network or HTTP failures only close the dialog; neither the list nor the
                        // not-found layout changes.
                        error.printStackTrace();
                        progressDialog.dismiss();
                    }
                });
        mRequestQueue.add(request);
    }
}
