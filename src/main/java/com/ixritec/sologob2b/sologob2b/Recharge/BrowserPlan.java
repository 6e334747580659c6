/*
 * Lets the user pick an operator plan for a mobile number and hands the chosen plan's amount back
 * to the calling screen. onCreate reads the "mobileno" extra and, only if it is present, calls
 * get_plan_list. get_plan_list posts the number to the GetOffer endpoint, blocks the screen with a
 * progress dialog, and fills a RecyclerView whose adapter reports taps to onPlanSelected.
 * onPlanSelected returns the amount under "planAmount" as the activity result and closes the
 * screen. A network error also closes the screen with RESULT_OK, but without that extra.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.Model.PlanListModal;
import com.ixritec.sologob2b.sologob2b.Recharge.adapter.PlanListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowserPlan extends AppCompatActivity implements PlanListAdapter.PlanSelected{

    Toolbar toolbar;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    PlanListAdapter planListAdapter;
    /**
     * Plans are only ever appended here, in onResponse; nothing in this class clears the list.
     */
    ArrayList<PlanListModal> planListModals = new ArrayList<>();
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    private ConstantUrl constantUrl;
    private RequestQueue planRequestQueue;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_plan);

        constantUrl = new ConstantUrl(this);

        toolbar = findViewById(R.id.toolbar1);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The default action bar is hidden; the layout's toolbar1 stands in for it, and its back
        // arrow is wired to onBackPressed below.
        getSupportActionBar().hide();
        preferences = getSharedPreferences("rechargepreferenece",MODE_PRIVATE);
        editor = preferences.edit();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.PlanList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        String mobile_no =getIntent().getStringExtra("mobileno");
        // Without a "mobileno" extra no request is sent, the list stays empty and planRequestQueue
        // stays null.
        if(mobile_no != null){
            get_plan_list(mobile_no);
        }
    }


    @Override
    protected void onDestroy() {
        // The null check covers the case where get_plan_list never ran, so no queue was created.
        if (planRequestQueue != null) {
            planRequestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the GetOffer body from the ConstantUrl credentials and the number, then sends it on a
     * new Volley queue. The list is filled in onResponse on the main thread.
     */
    public void get_plan_list(String mobile_no){
        JSONObject obj = new JSONObject();
        try {

            obj.put("EndUserIp",	ConstantUrl.RECHA_ENDUSERIP);
            obj.put("ClientId",	ConstantUrl.RECHA_CLIENTID);
            obj.put("UserName",	ConstantUrl.RECHA_USERNAME);
            obj.put("Password",	ConstantUrl.RECHA_PASSWORD);
            obj.put("mobile",	mobile_no);

        } catch (Exception e) {
        }
        Log.e("plan list", "GetOffer request");
        // The final false makes the dialog non-cancelable. Both listeners dismiss it, so the
        // screen stays blocked until one of them fires.
        final ProgressDialog dialog = ProgressDialog.show(BrowserPlan.this, "Fetching Plans",
                "Please wait...", false, false);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ConstantUrl.RECHA_APIURL+"GetOffer", obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                dialog.dismiss();

                try {
                    // The expected shape is {"Result":{"plans":[{"Detail","Amount","Validity"}]}}.
                    // A missing key throws JSONException, which shows a toast and leaves the
                    // screen open with no adapter set.
                    JSONObject changes = response.getJSONObject("Result");
                    JSONArray r_planList= changes.getJSONArray("plans");
                    for (int i=0; i<r_planList.length();i++){
                        JSONObject jsonObject = r_planList.getJSONObject(i);
                        String Detail = jsonObject.getString("Detail");
                        String Amount = jsonObject.getString("Amount");
                        String Validity = jsonObject.getString("Validity");
                        planListModals.add(new PlanListModal(Detail,Amount,Validity));
                    }
                    // The adapter is set only after every plan is parsed. This activity is passed
                    // as its PlanSelected listener, so a row tap reaches onPlanSelected.
                    planListAdapter =  new PlanListAdapter(planListModals,BrowserPlan.this);
                    recyclerView.setAdapter(planListAdapter);

                } catch (JSONException e) {
                    Toast.makeText(BrowserPlan.this,"Somthing want wrong",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.e("error", String.valueOf(error) );
                Toast.makeText(BrowserPlan.this,"Somthing want wrong",Toast.LENGTH_SHORT).show();
                // On failure the caller still gets RESULT_OK, but the intent has no "planAmount"
                // extra. The missing extra is the only sign that no plan was chosen.
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();

            }
        });

        // 2 * 60 * 1000 = 120000 ms, so each attempt may wait up to two minutes. Volley's default
        // retry count and backoff multiplier apply on top of that.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call creates its own request queue, stopped when the screen is destroyed.
        planRequestQueue = Volley.newRequestQueue(BrowserPlan.this);
        planRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Receives the tapped plan from PlanListAdapter, returns its amount under "planAmount" with
     * RESULT_OK, and closes the screen.
     */
    @Override
    public void onPlanSelected(PlanListModal planList) {
        Intent intent =  new Intent();
        intent.putExtra("planAmount",planList.getPlanAmount());
        setResult(RESULT_OK,intent);
        finish();
    }

}
