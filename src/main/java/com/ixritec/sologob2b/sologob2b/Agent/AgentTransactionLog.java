/*
 * Shows an agent's balance log. The agent id arrives in the launching intent's agentID extra, a
 * single POST to getBalanceLog fetches the entries, and each entry becomes a TransactionLogModal
 * row in a vertical RecyclerView. A not-found layout appears on a non-zero error code, a parse
 * failure or a network error. The Volley queue belongs to this activity and is stopped in
 * onDestroy.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.ProgressDialog;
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
import com.ixritec.sologob2b.sologob2b.adapter.TransactionLogAdapter;
import com.ixritec.sologob2b.sologob2b.modal.TransactionLogModal;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentTransactionLog extends AppCompatActivity implements TransactionLogAdapter.TransSelected {
    private ConstantUrl constantUrl;
    String User_id;
    /**
     * Filled while a response is parsed and then handed to a new adapter. It is appended to and
     * never cleared.
     */
    private ArrayList<TransactionLogModal> tlist = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    TransactionLogAdapter transationLogAdapter;
    RecyclerView recyclerView;
    private RequestQueue mRequestQueue;
    LinearLayout booking_notfound;
    SessionManagement sessionManagement;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_transaction_log);
        getSupportActionBar().hide();
        toolbar = findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        constantUrl = new ConstantUrl(this);
        recyclerView = findViewById(R.id.recyclerviewl);
        // Tells RecyclerView that content changes never change its own size, so it can skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mRequestQueue = Volley.newRequestQueue(this);
        sessionManagement = new SessionManagement(getApplicationContext());
        Bundle extra = getIntent().getExtras();
        // Requires the launching intent to carry extras containing an agentID string. The value is
        // sent as agentId in the request body.
        User_id = extra.getString("agentID");
        booking_notfound = findViewById(R.id.booking_notfound);
        parseJSON();

    }

    private void parseJSON() {
        String sologobUrl = ConstantUrl.AGENT_DB_URL + "getBalanceLog";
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

        // Not cancelable, so every branch below must dismiss it.
        ProgressDialog progressDialog = ProgressDialog.show(AgentTransactionLog.this, "Transaction Log.", "Please wait...", false, false);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, sologobUrl, jsonObject,
                response -> {
                    try {
                        Log.e("response", response.toString());
                        JSONObject jsonObject1 = response.getJSONObject("Error");
                        String bookingid = jsonObject1.getString("Code");

                        // Code "0" means the log was returned; any other code shows
                        // booking_notfound.
                        if (bookingid.equals("0")) {
                            JSONObject resultObject = response.getJSONObject("Result");
                            // Read as a plain Object so that it is treated as rows only when it is
                            // a JSONArray. Any other type leaves the list empty with the not-found
                            // view hidden.
                            Object balanceLogObj = resultObject.get("BalanceLog");

                            if (balanceLogObj instanceof JSONArray) {
                                JSONArray balanceLog = (JSONArray) balanceLogObj;
                                for (int i = 0; i < balanceLog.length(); i++) {
                                    JSONObject jsonObject2 = balanceLog.getJSONObject(i);
                                    // Each missing field defaults to "0", so one incomplete entry
                                    // does not abort the whole list.
                                    String balance_log_detail = jsonObject2.optString("balance_log_detail", "0");
                                    String balance_log_debit = jsonObject2.optString("balance_log_debit", "0");
                                    String balance_log_entry_date = jsonObject2.optString("balance_log_entry_date", "0");
                                    String balance_log_balance = jsonObject2.optString("balance_log_balance", "0");
                                    String balance_log_credit = jsonObject2.optString("balance_log_credit", "0");

                                    // The constructor takes detail, debit, credit, balance and
                                    // then date, an order that differs from the reads above.
                                    tlist.add(new TransactionLogModal(balance_log_detail, balance_log_debit, balance_log_credit, balance_log_balance, balance_log_entry_date));
                                }
                                // The adapter is created once, after the loop, with all rows
                                // already in the list.
                                transationLogAdapter = new TransactionLogAdapter(tlist, AgentTransactionLog.this);
                                recyclerView.setAdapter(transationLogAdapter);
                            }

                        } else {
                            booking_notfound.setVisibility(View.VISIBLE);
                        }
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing Error, Code or Result, or a malformed entry, ends here. Rows
                        // already added are never shown because the adapter is not set.
                        booking_notfound.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        booking_notfound.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                });

        mRequestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Stops the queue's dispatcher threads when the activity is destroyed; a new queue is
            // built on the next onCreate.
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBusSelected(TransactionLogModal modal) {

    }

}
