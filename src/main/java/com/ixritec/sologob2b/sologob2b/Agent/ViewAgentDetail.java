/*
 * Shows one agent's record fetched from the server. onCreate binds sixteen TextViews, reads the
 * "agentID" extra and calls getData. getData posts the app credentials from ConstantUrl plus that
 * AgentID to the AgentDataByAgentID endpoint. The response listener copies the fields of the
 * returned "Result" object into the views. A progress dialog stays up until either listener
 * dismisses it, and the lazily built request queue is stopped in onDestroy.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewAgentDetail extends AppCompatActivity {
    /**
     * Built on the first getData call and reused after that; onDestroy stops it.
     */
    private RequestQueue dataRequestQueue;
    SessionManagement sessionManagement;
    public String agentId;
    private ConstantUrl constantUrl;
    JSONObject dataArray = new JSONObject();
    Toolbar toolbar;
    /**
     * Filled only by getData's response listener. Landline shows the server's "OfficeMobile"
     * value, not a field with a matching name.
     */
    TextView Id,Entry_Date,Company_name,Type,Email,Status,Mobile,Landline,Address,City,State,Country,PinCode,PanNumber,Balance,CreditLimit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_agent_detail);

        // The layout supplies its own Toolbar (toolbar1), which is wired up below.
        getSupportActionBar().hide();


        toolbar= (Toolbar)findViewById(R.id.toolbar1);
        // A tap anywhere on the toolbar, not just its navigation icon, runs the base back handling
        // through the outer class.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAgentDetail.super.onBackPressed();
            }
        });

        // Must exist before getData, which reads the credential fields from it.
        constantUrl=new ConstantUrl(ViewAgentDetail.this);

        Id=(TextView)findViewById(R.id.detail_id);
        Entry_Date=(TextView)findViewById(R.id.detail_date);
        Company_name=(TextView)findViewById(R.id.detail_company_name);
        Type=(TextView)findViewById(R.id.detail_agent_type);
        Email=(TextView)findViewById(R.id.detail_email);
        Status=(TextView)findViewById(R.id.detail_status);
        Mobile=(TextView)findViewById(R.id.detail_mobile);
        Landline=(TextView)findViewById(R.id.detail_landline);
        Address=(TextView)findViewById(R.id.detail_address);
        City=(TextView)findViewById(R.id.detail_city);
        State=(TextView)findViewById(R.id.detail_state);
        Country=(TextView)findViewById(R.id.detail_country);
        PinCode=(TextView)findViewById(R.id.detail_pincode);
        PanNumber=(TextView)findViewById(R.id.detail_pan_no);
        Balance=(TextView)findViewById(R.id.detail_balance);
        CreditLimit=(TextView)findViewById(R.id.detail_credit_limit);

        // The launching intent must carry extras; getExtras returns null when there are none, and
        // the next line would then throw. A missing "agentID" gives null, and org.json's put with
        // a null value drops the "AgentID" key from the request.
        Bundle extras = getIntent().getExtras();
        String agentID = extras.getString("agentID");
        getData(agentID);

    }

    public void getData( String agentid){
        // Gives the anonymous listeners a handle on this activity's TextViews.
        final ViewAgentDetail detail=this;
        JSONObject json_data=new JSONObject() ;
        // If a put fails, the exception is only printed. The request still goes out with whatever
        // keys were added before it.
        try {
            json_data.put("UserID", constantUrl.USERID);
            json_data.put("UserType", constantUrl.USERTYPE);
            json_data.put("AppID", constantUrl.APPID);
            json_data.put("AppPassword", constantUrl.APPPASSWORD);
            json_data.put("AgentID", agentid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Not cancelable, so the user waits until a listener dismisses it. Both the success path
        // and the error path do.
        final ProgressDialog loading = ProgressDialog.show(this, "Fetching agent detail.", "Please wait...", false, false);
        String url = ConstantUrl.AGENT_DB_URL + "AgentDataByAgentID";
        // Make a request to server for returning all the fields
        JsonObjectRequest jsObjStringRequest = new JsonObjectRequest(Request.Method.POST, url, json_data,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(VolleyLog.TAG, response.toString());

                        try {

                            // Every getString throws if its key is absent, so all sixteen values
                            // are read before any view is touched. One missing key, such as
                            // "PanNumber", leaves every view unchanged. Non-string values are
                            // converted to text, so a numeric Balance of 1500.5 shows as "1500.5".
                            JSONObject result = response.getJSONObject("Result");
                            String id = result.getString("Id");
                            String entry_date = result.getString("EntryDate");
                            String company_name = result.getString("CompanyName");
                            String type = result.getString("Type");
                            String email = result.getString("Email");
                            String status = result.getString("Status");
                            String mobile = result.getString("Mobile");
                            String office_mobile = result.getString("OfficeMobile");
                            String address = result.getString("Address");
                            String city = result.getString("City");
                            String state = result.getString("State");
                            String country = result.getString("Country");
                            String pincode = result.getString("Pincode");
                            String pan_no = result.getString("PanNumber");
                            String balance = result.getString("Balance");
                            String credit_limit = result.getString("CreditLimit");


                            detail.Id.setText(id);
                            detail.Entry_Date.setText(entry_date);
                            detail.Company_name.setText(company_name);
                            detail.Type.setText(type);
                            detail.Email.setText(email);
                            detail.Status.setText(status);
                            detail.Mobile.setText(mobile);
                            detail.Landline.setText(office_mobile);
                            detail.Address.setText(address);
                            detail.City.setText(city);
                            detail.State.setText(state);
                            detail.Country.setText(country);
                            detail.PinCode.setText(pincode);
                            detail.PanNumber.setText(pan_no);
                            detail.Balance.setText(balance);
                            detail.CreditLimit.setText(credit_limit);
                            // Dismissed only after every view has been updated.
                            loading.dismiss();

                        } catch (JSONException e) {
                            // On a parse failure the views keep their layout defaults, and the
                            // user sees no message.
                            e.printStackTrace();
                            loading.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only logged; the screen just closes its dialog.
                Log.e(VolleyLog.TAG, error.toString());
                loading.dismiss();
            }
        });
        // Allows 10000 ms per attempt and uses Volley's default retry count and backoff
        // multiplier.
        jsObjStringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Lazy creation means repeated getData calls share one queue.
        if (dataRequestQueue == null) {
            dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        dataRequestQueue.add(jsObjStringRequest);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where getData never got as far as creating the queue.
        if (dataRequestQueue != null) {
            dataRequestQueue.stop();
        }
        super.onDestroy();
    }
}
