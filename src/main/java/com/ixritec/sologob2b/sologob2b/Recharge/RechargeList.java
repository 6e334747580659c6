/*
 * Loads the logged-in agent's recharge history and lists it. onCreate creates one Volley queue,
 * reads AgentID from the session, then calls parseJSON. parseJSON posts the app credentials and
 * agent ID to getAllRecharge. When ErrorCode is "0", it turns each RechargeData record into a
 * RechargeModal; on any other code it shows the not-found layout, and in both cases it sets a
 * RechargeAdapter. Tapping a row's detail button opens RechargeDetail with that record, and the
 * queue is stopped in onDestroy.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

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
import android.widget.Toast;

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

public class RechargeList extends AppCompatActivity implements RechargeAdapter.RechSelected {

    Toolbar toolbar;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RechargeAdapter rechargeAdapter;
    LinearLayout booking_notfound;
    /**
     * Created once in onCreate, before parseJSON uses it, and stopped in onDestroy.
     */
    private RequestQueue mRequestQueue;
    /**
     * Filled only by parseJSON's success path; nothing in this class clears it.
     */
    private ArrayList<RechargeModal> mrechargelist = new ArrayList<>();
    private ConstantUrl constantUrl;
    SessionManagement sessionManagement;
    String User_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_list);


        constantUrl = new ConstantUrl(this);

        recyclerView = findViewById(R.id.rechargelist);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The queue must exist before parseJSON is called at the end of onCreate.
        mRequestQueue = Volley.newRequestQueue(this);
        sessionManagement = new SessionManagement(getApplicationContext());
        HashMap<String, String> user = sessionManagement.getUserDetails();
        // If the session has no AgentID, User_id is null. The agentId key is then left out of the
        // request, because JSONObject.put with a null value removes the key.
        User_id = user.get("AgentID");

        booking_notfound = findViewById(R.id.booking_notfound);

        getSupportActionBar().hide();
        toolbar = (Toolbar) findViewById(R.id.toolbar1);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        parseJSON();
    }

    @Override
    protected void onDestroy() {
        mRequestQueue.stop();
        super.onDestroy();
    }



    /**
     * Builds the request body, shows a blocking dialog and sends the POST. All parsing and list
     * setup happens in the response listener on the main thread.
     */
    private void parseJSON() {
        String url = constantUrl.AGENT_DB_URL + "getAllRecharge";

        JSONObject object = new JSONObject();
        try {
            object.put("UserID", ConstantUrl.USERID);
            object.put("UserType", ConstantUrl.USERTYPE);
            object.put("AppID", ConstantUrl.APPID);
            object.put("AppPassword", ConstantUrl.APPPASSWORD);
            object.put("agentId", User_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is non-cancelable. It is dismissed on success, on a parse failure and on a
        // network error.
        final ProgressDialog dialog = ProgressDialog.show(RechargeList.this, "Recharge List",
                "Please wait...", false, false);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("response", response.toString());

                    // Success is the string "0". getString turns a numeric 0 in the JSON into "0"
                    // as well, so both forms pass.
                    JSONObject error = response.getJSONObject("Error");
                    String r_error_code = error.getString("ErrorCode");
                    if(r_error_code.equals("0")) {

                        JSONObject jsonObject = response.getJSONObject("Result");
                        JSONArray jsonArray = jsonObject.getJSONArray("RechargeData");


                        // Each record must hold all nine reculst_ keys. A missing one throws
                        // before the adapter is set, and the catch closes the dialog.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each record is read by key, so the field order inside a record does
                            // not matter.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            String reculst_transaction_id = jsonObject1.getString("reculst_transaction_id");
                            String reculst_mobile_account_number = jsonObject1.getString("reculst_mobile_account_number");
                            String reculst_mobile_account_type = jsonObject1.getString("reculst_mobile_account_type");
                            String reculst_operator_name = jsonObject1.getString("reculst_operator_name");
                            String reculst_operator_id = jsonObject1.getString("reculst_operator_id");
                            String reculst_customer_fare = jsonObject1.getString("reculst_customer_fare");
                            String reculst_agent_commission = jsonObject1.getString("reculst_agent_commission");
                            String reculst_entry_date = jsonObject1.getString("reculst_entry_date");
                            String reculst_status = jsonObject1.getString("reculst_status");

                            mrechargelist.add(new RechargeModal(reculst_transaction_id, reculst_mobile_account_number, reculst_mobile_account_type, reculst_operator_name, reculst_operator_id, reculst_customer_fare, reculst_agent_commission, reculst_entry_date, reculst_status));

                        }
                    }else{
                        // Any non-zero code shows the not-found layout. The adapter below is still
                        // set, with whatever the list already holds.
                        booking_notfound.setVisibility(View.VISIBLE);
                    }
                    // This activity is passed as the adapter's RechSelected listener, so detail
                    // taps reach onBusSelected.
                    rechargeAdapter= new RechargeAdapter(mrechargelist,RechargeList.this);
                   recyclerView.setAdapter(rechargeAdapter);
                    dialog.dismiss();
                } catch (JSONException e) {
                    dialog.dismiss();
                    Toast.makeText(RechargeList.this, "Unable to load recharge list", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog and logs the error. No adapter is set
                // and nothing is shown to the user.
                dialog.dismiss();
                error.printStackTrace();


            }
        });
        mRequestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onBusSelected(RechargeModal mrechargelist) {

        Intent intent = new Intent(this,RechargeDetail.class);
        intent.putExtra("rechListModal",mrechargelist);
        startActivity(intent);
    }
}
