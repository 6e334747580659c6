/*
 * Shows the logged-in agent's money-transfer transactions. On creation it reads the agent id from
 * the session and posts it with fixed app credentials to the dmt_get_all_transaction endpoint
 * through Volley. It turns each returned transaction into a TransationModal held in tlist, then
 * hands that list to a TransationAdaptor on the RecyclerView. The activity is also the adapter's
 * TransSelected callback, so tapping a row's detail button opens TransationViewDetail with that
 * row's model. A progress dialog covers the time the request is in flight.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.app.ProgressDialog;
import android.content.Intent;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransationList extends AppCompatActivity implements TransationAdaptor.TransSelected {

    /**
     * One request queue per activity instance; it is created in onCreate before parseJSON enqueues
     * on it.
     */
    private RequestQueue mRequestQueue;
    private ConstantUrl constantUrl;
    RecyclerView recyclerView;
    TransationAdaptor transationAdaptor;
    LinearLayout booking_notfound;
    RecyclerView.LayoutManager layoutManager;
    SessionManagement sessionManagement;
    Toolbar toolbar;
    String User_id;
    /**
     * Filled only by the response handler; it starts empty so the adapter always receives a
     * non-null list.
     */
    private ArrayList<TransationModal> tlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transation_list);
        recyclerView = (RecyclerView) findViewById(R.id.racyclerView);
        recyclerView.setHasFixedSize(true);
        constantUrl = new ConstantUrl(TransationList.this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mRequestQueue = Volley.newRequestQueue(TransationList.this);
        booking_notfound = (LinearLayout) findViewById(R.id.booking_notfound);
        sessionManagement = new SessionManagement(getApplicationContext());
        HashMap<String, String> param = sessionManagement.getUserDetails();
        // The "AgentID" entry of the session details becomes the agentID field of the request
        // body; if the session has no such entry, this is null.
        User_id = param.get("AgentID");
        getSupportActionBar().hide();
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs last so that User_id and the views used by the response handler are already set.
        parseJSON();
    }

    private void parseJSON() {
        final String url = constantUrl.AGENT_DB_URL+"dmt_get_all_transaction";

        JSONObject passToBackend = new JSONObject();
        try {
         
            passToBackend.put("UserID", constantUrl.USERID);
            passToBackend.put("UserType", constantUrl.USERTYPE);
            passToBackend.put("AppID", constantUrl.APPID);
            passToBackend.put("AppPassword", constantUrl.APPPASSWORD);
            passToBackend.put("agentID", User_id);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The final false makes the dialog non-cancelable, so the user cannot dismiss it. The
        // success path closes it after the adapter is attached, and the error listener also closes
        // it.
        final ProgressDialog dialog = ProgressDialog.show(TransationList.this, "DMT Transation List",
                "Please wait...", false, false);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, passToBackend, (response) -> {

            try {
                Log.e("response", response.toString() + "");

                // The server reports success with ErrorCode "0" inside its Error object; any other
                // code shows the empty-state layout instead of adding rows.
                if (response.getJSONObject("Error").getString("ErrorCode").equals("0")) {

                    JSONArray jr = response.getJSONObject("Result").getJSONArray("transactions");
                    // Each getString throws JSONException when its key is absent, which leaves the
                    // loop and jumps to the catch below.
                    for (int i = 0; i < jr.length(); i++) {
                        JSONObject object = jr.getJSONObject(i);
                        String name = object.getString("dmttran_customer_name");
                        String dmttran_status = object.getString("dmttran_status");
                        String dmttran_id = object.getString("dmttran_id");
                        String dmttran_beneficiary_mobile = object.getString("dmttran_beneficiary_mobile");
                        String dmttran_entry_date= object.getString("dmttran_entry_date");
                        String dmttran_bank_name = object.getString("dmttran_bank_name");
                        String dmttran_account_number = object.getString("dmttran_account_number");
                        String dmttran_ifsc = object.getString("dmttran_ifsc");
                        String dmttran_account_type = object.getString("dmttran_account_type");
                        String dmttran_payment_mode = object.getString("dmttran_payment_mode");
                        String dmttran_transaction_id= object.getString("dmttran_transaction_id");
                        String dmttran_utr = object.getString("dmttran_utr");
                        String dmttran_amount = object.getString("dmttran_amount");

                        // dmtempda_data holds a JSON document encoded as a string, so it is parsed
                        // a second time. Only its Error.ErrorMessage is kept, for display on the
                        // detail screen.
                        JSONObject jobject = new JSONObject(object.getString("dmtempda_data"));

                        String ErrorMsg = jobject.getJSONObject("Error").getString("ErrorMessage");


                        tlist.add(new TransationModal(
                                dmttran_id,dmttran_entry_date,name,dmttran_beneficiary_mobile,dmttran_bank_name,dmttran_account_number,dmttran_ifsc,dmttran_account_type,dmttran_payment_mode,dmttran_status,dmttran_transaction_id,dmttran_utr,dmttran_amount,ErrorMsg
                        ));

                    }
                } else {
                    booking_notfound.setVisibility(View.VISIBLE);
                }
                // This runs in both branches, so on a non-zero ErrorCode the RecyclerView still
                // gets an adapter over the list as it stands, beside the visible empty-state
                // layout.
                transationAdaptor = new TransationAdaptor(tlist, TransationList.this);
                recyclerView.setAdapter(transationAdaptor);

                dialog.dismiss();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                dialog.dismiss();

            }
        });

        mRequestQueue.add(jsonObjectRequest);
    }


    @Override
    public void onBusSelected(TransationModal transationModal) {
        Intent intent =new Intent(this,TransationViewDetail.class);
        // The model travels as a Serializable extra, and this key must match the one
        // TransationViewDetail reads.
        intent.putExtra("transListModal",transationModal);
        startActivity(intent);
    }


}
