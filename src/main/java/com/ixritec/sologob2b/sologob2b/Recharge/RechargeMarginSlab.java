/*
 * Shows the agent's recharge commission slabs in a scrolling list. onCreate sets up the list,
 * reads the agent id from the saved session, swaps the action bar for a toolbar whose icon goes
 * back, and then calls parseJSON. parseJSON posts the app credentials and agent id with Volley and
 * turns each returned slab into a RechargeMarginSlabModal in the shared rlist. The list stays
 * empty until the whole array is read, because the RechargeMarginSlabAdaptor is only built and
 * attached after that.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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

public class RechargeMarginSlab extends AppCompatActivity {
    RecyclerView recyclerView;
    RechargeMarginSlabAdaptor rechargeMarginSlabAdaptor;
    /**
     * Rows parsed from the response. The adapter is handed this same list, and the code only
     * appends to it and never clears it.
     */
    private ArrayList<RechargeMarginSlabModal> rlist = new ArrayList<RechargeMarginSlabModal>();

    RecyclerView.LayoutManager layoutManager;
    SessionManagement sessionManagement;

    String User_id;
    Toolbar toolbar;
    private RequestQueue mRequestQueue;
    private ConstantUrl constantUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_margin_slab);
        constantUrl = new ConstantUrl(this);
        recyclerView = findViewById(R.id.rechargemarginslab);
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(rechargeMarginSlabAdaptor);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mRequestQueue = Volley.newRequestQueue(this);
        // Session class instance
        sessionManagement = new SessionManagement(getApplicationContext());
        // The agent id is read under the AgentID key. If it is absent, User_id is null, and the
        // put in parseJSON then leaves agentId out of the request body.
        HashMap<String, String> user = sessionManagement.getUserDetails();
        // get agent id
        User_id = user.get("AgentID");
        // The layout supplies its own toolbar, so the default bar is hidden and only that one
        // shows.
        getSupportActionBar().hide();
        // Toolbar back navigation
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        parseJSON();

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not sent once the
        // activity is gone.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }
    /**
     * Each call appends every slab to rlist again, so calling it twice would show duplicate rows.
     * onCreate calls it once.
     */
    private void parseJSON() {

        String url = constantUrl.AGENT_DB_URL + "rechargeMarginSlab";
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("UserID", constantUrl.USERID);
            requestObject.put("UserType", constantUrl.USERTYPE);
            requestObject.put("AppID", constantUrl.APPID);
            requestObject.put("AppPassword", constantUrl.APPPASSWORD);
            requestObject.put("agentId", User_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user cannot cancel this dialog. It stays until a listener dismisses it, and both the
        // success path and the failure paths below call dismiss.
        final ProgressDialog loading = ProgressDialog.show(this, "Recharge Margin Slab", "Please wait...", false, false);
        // Kept in a variable so the anonymous listeners can use the activity as a Context, since
        // this inside them means the listener.
        final RechargeMarginSlab activity = this;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        try {
                            Log.e("response",response.toString());
                            // The reply must be shaped as Result holding a MarginSlab array. A
                            // missing key goes to the catch below. An empty array attaches an
                            // adapter with no rows and shows no message.
                            JSONArray cont = response.getJSONObject("Result").getJSONArray("MarginSlab");
                            for (int j = 0; j < cont.length(); j++) {
                                JSONObject data = cont.getJSONObject(j);
                                // If any one field is missing, getString throws and the loop
                                // stops. Slabs already added stay in rlist, but no adapter is set
                                // below, so nothing is shown.
                                String recudsaopr_operator_name = data.getString("recudsaopr_operator_name");
                                String recudsaopr_operator_type = data.getString("recudsaopr_operator_type");
                                String recudsaopr_commission = data.getString("recudsaopr_commission");
                                String recudsaopr_commission_type = data.getString("recudsaopr_commission_type");


                                rlist.add(new RechargeMarginSlabModal(
                                        recudsaopr_operator_name,
                                        recudsaopr_operator_type,
                                        recudsaopr_commission,
                                        recudsaopr_commission_type
                                ));

                            }
                            rechargeMarginSlabAdaptor = new RechargeMarginSlabAdaptor(rlist, activity);
                            recyclerView.setAdapter(rechargeMarginSlabAdaptor);

                            loading.dismiss();
                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(activity, "Unable to load margin slab", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures only close the dialog and log the error, with
                        // no message to the user.
                        loading.dismiss();
                        error.printStackTrace();
                    }
                });

        mRequestQueue.add(jsonObjectRequest);


    }
}
