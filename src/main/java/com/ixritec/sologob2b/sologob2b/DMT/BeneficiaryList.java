/*
 * Shows one customer's details and loads that customer's beneficiaries from the agent server into
 * a RecyclerView. onCreate reads the customer record from the launching intent, fills the header
 * text views, and builds a JSON request body from the ConstantUrl identifiers plus the customer
 * id. parseJSON must run after both the body and the request queue exist, because it posts that
 * body with Volley. The response listener turns each returned beneficiary into a BeneficiaryModal,
 * and only then creates and attaches the adapter, passing the same customer record on for later
 * transfers.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryList extends AppCompatActivity{

    private TextView customerID,customerName,customeremail,customerstatus;
    private ArrayList<BeneficiaryModal> beneficiaryModalArrayList;
    private RecyclerView mRecyclerView;
    private JSONObject dataObject;
    private RequestQueue mRequestQueue;
    private BeneficiaryAdapter mBeneficiaryAdapter;
    private ConstantUrl constantUrl;
    private CustomerModal modal;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);
        // With the action bar hidden, the layout's own toolbar supplies back navigation through
        // its navigation icon.
        getSupportActionBar().hide();

        toolbar=findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                onBackPressed();
            }
        });

        constantUrl=new ConstantUrl(BeneficiaryList.this);

        customerID=findViewById(R.id.customerID);
        customerName=findViewById(R.id.customerName);
        customeremail=findViewById(R.id.customeremail);
        customerstatus=findViewById(R.id.customerstatus);

        mRecyclerView=findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        beneficiaryModalArrayList=new ArrayList<>();
        // If the intent has no "data" extra, modal stays null, the header keeps its layout text
        // and the body stays empty, yet the request below is still sent.
        dataObject=new JSONObject();
        if(getIntent().getSerializableExtra("data")!=null)
        {
            modal=(CustomerModal) getIntent().getSerializableExtra("data");
            customerID.setText("Customer Id : "+modal.getcId());
            customerName.setText("Customer Name : "+modal.getDmcusli_first_name()+" "+modal.getDmcusli_last_name());
            customeremail.setText("Customer Mail Id : "+modal.getDmcusli_email());
            customerstatus.setText("Customer Status : "+modal.getDmcusli_status());
            try {
                // Any exception from put is only printed, and a partly filled body is still
                // posted.
                dataObject.put("UserID",constantUrl.USERID);
                dataObject.put("UserType",constantUrl.USERTYPE);
                dataObject.put("AppID",constantUrl.APPID);
                dataObject.put("AppPassword",constantUrl.APPPASSWORD);
                dataObject.put("customerId",modal.getcId());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
        mRequestQueue= Volley.newRequestQueue(this);
        parseJSON();
    }

    private void parseJSON() {
        String url;
            url= constantUrl.AGENT_DB_URL + "dmt_get_beneficiary";



            // Volley delivers both listeners on the main thread, so they can touch the list and
            // the RecyclerView directly. Network or server errors are only printed, which leaves
            // the screen with no rows.
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, dataObject, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // Status is compared ignoring case, so "SUCCESS" also passes. Any other
                        // status shows nothing and gives no message.
                        if(response.getJSONObject("Result").getString("Status").equalsIgnoreCase("Success"))
                        {
                            JSONArray dataArray=response.getJSONObject("Result").getJSONArray("beneficiary");
                            for (int i=0;i<dataArray.length();i++)
                            {
                                // This local shadows the request-body field: inside the loop,
                                // dataObject is the current beneficiary element.
                                JSONObject dataObject=dataArray.getJSONObject(i);
                                // getString throws if any of the 19 keys is missing, which jumps
                                // to the catch below. Beneficiaries added before that stay in the
                                // list, but no adapter is attached, so nothing is displayed. The
                                // arguments must stay in the constructor's parameter order because
                                // all of them are plain strings.
                                beneficiaryModalArrayList.add(new BeneficiaryModal(dataObject.getString("dmtbene_id"),dataObject.getString("dmtbene_entry_date"),
                                        dataObject.getString("dmtbene_update_date"),dataObject.getString("dmtbene_dsa_id"),
                                        dataObject.getString("dmtbene_agent_id"),dataObject.getString("dmtbene_customer_id"),
                                        dataObject.getString("dmtbene_status"),dataObject.getString("dmtbene_verification"),
                                        dataObject.getString("dmtbene_customer_name"),dataObject.getString("dmtbene_customer_mobile"),
                                        dataObject.getString("dmtbene_beneficiary_mobile"),dataObject.getString("dmtbene_beneficiary_name"),
                                        dataObject.getString("dmtbene_beneficiary_id"),dataObject.getString("dmtbene_account_number"),
                                        dataObject.getString("dmtbene_account_type"),dataObject.getString("dmtbene_bank_name"),
                                        dataObject.getString("dmtbene_ifsc"),dataObject.getString("dmtbene_remark"),dataObject.getString("dmtbene_mod")));
                            }

                            // The adapter is built only after the loop, so it starts with the full
                            // list. It receives the application context, which is why the
                            // adapter's launch sets FLAG_ACTIVITY_NEW_TASK.
                            mBeneficiaryAdapter=new BeneficiaryAdapter(getApplicationContext(), beneficiaryModalArrayList, mRecyclerView, mBeneficiaryAdapter, mRequestQueue,modal );
                            mRecyclerView.setAdapter(mBeneficiaryAdapter);




                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    error.printStackTrace();
                }
            });

            mRequestQueue.add(jsonObjectRequest);

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are no longer processed
        // once the activity is gone. The null check covers a destroy that happens before onCreate
        // reached the queue creation.
        if(mRequestQueue!=null)
        {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

}
