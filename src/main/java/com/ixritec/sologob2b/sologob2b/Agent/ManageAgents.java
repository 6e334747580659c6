/*
 * Shows the agents under the logged-in user in a list and sends each row action to another screen.
 * onCreate reads the session's AgentID and sets up the RecyclerView and the request queue, then
 * calls parseJSON. parseJSON POSTs the app credentials and that ID to the DisAgentList endpoint
 * while a blocking progress dialog is shown. On a success code the response rows become
 * AgentsModal objects appended to Agent_list, which is then wrapped in a new ManageAgentAdapter
 * with this activity as its listener. The four RechSelected callbacks each open a screen and pass
 * the chosen agent's fields as intent extras.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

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
import android.widget.TextView;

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

public class ManageAgents extends AppCompatActivity implements ManageAgentAdapter.RechSelected{
    /**
     * Only the success path of parseJSON fills this list, and the adapter then reads it by index.
     * Nothing clears it, so it starts empty only because parseJSON runs once per activity
     * instance.
     */
    private ArrayList<AgentsModal> Agent_list = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private Toolbar toolbar;
    private RequestQueue mRequestQueue;
    private ConstantUrl constantUrl;
    SessionManagement sessionManagement;
    String User_id;
    /**
     * Of these fields only agent_credit_limit is ever written, from inside the response loop;
     * locals of the same names shadow the others there.
     */
    String agent_id, agent_contact_person, agent_company_name, agent_credit_limit, agent_balance;
    TextView addagent;
    LinearLayout booking_notfound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_agents);
        toolbar = (Toolbar) findViewById(R.id.toolbar_agent);
        addagent = (TextView) findViewById(R.id.addagent);
        booking_notfound = (LinearLayout) findViewById(R.id.booking_notfound);
        getSupportActionBar().hide();
        constantUrl=new ConstantUrl(this);
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        if (getApplicationContext()!=null)
        {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        sessionManagement = new SessionManagement(this.getApplicationContext());
        HashMap<String, String> user = sessionManagement.getUserDetails();
        // This is read before parseJSON runs because parseJSON sends it as agentId. If the session
        // has no AgentID it is null, and JSONObject.put with a null value leaves agentId out of
        // the request body.
        User_id = user.get("AgentID");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_agents);
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // This call must come after the queue and recyclerView are set, because the request goes
        // through the queue and the response handler sets the adapter.
        parseJSON();
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Stopping the queue halts its dispatcher threads, so no queued request is sent after
            // the screen closes.
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void parseJSON() {
        String url=constantUrl.AGENT_DB_URL+"DisAgentList";
        JSONObject data=new JSONObject();
        try {
            data.put("UserID",constantUrl.USERID);
            data.put("UserType",constantUrl.USERTYPE);
            data.put("AppID",constantUrl.APPID);
            data.put("AppPassword",constantUrl.APPPASSWORD);
            // put throws only for a null key or a non-finite number, and neither occurs with these
            // literal keys and string values, so the body is built and a failure would just be
            // logged.
            data.put("agentId",User_id);
        }catch (JSONException ex)
        {
            ex.printStackTrace();

        }
        // The user cannot cancel this dialog, so every response path below must dismiss it or the
        // screen stays blocked.
        final ProgressDialog progress=ProgressDialog.show(this,"Fetching agent list.", "Please wait...", false, false);

        final ManageAgents activity=this;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url, data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("response",response.toString());
                            // Code 0 in the Error object means success. Any other code shows the
                            // not-found panel. A missing Error or Result key lands in the catch,
                            // which dismisses the dialog but shows nothing.
                            if(response.getJSONObject("Error").getString("Code").equals("0")){
                                JSONObject result= response.getJSONObject("Result");
                                // The key is read exactly as agnetList; a response without that
                                // key throws and is handled by the catch below.
                                JSONArray jsonArray = result.getJSONArray("agnetList");
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jobj = jsonArray.getJSONObject(i);
                                    String agent_id = jobj.getString("agent_id");
                                    String agent_contact_person = jobj.getString("agent_contact_person");
                                    String agent_company_name = jobj.getString("agent_company_name");
                                    String agent_email = jobj.getString("agent_email");
                                    String agent_contact_number = jobj.getString("agent_contact_number");
                                    String agent_balance = jobj.getString("agent_balance");
                                    String agent_status = jobj.getString("agent_status");
                                    // This writes the field, not a local, so after the loop the
                                    // field holds the last row's limit; each row still gets its
                                    // own value through the constructor.
                                    agent_credit_limit = jobj.getString("agent_credit_limit");
                                    AgentsModal agentsModal = new AgentsModal(agent_id, agent_contact_person, agent_company_name, agent_email, agent_contact_number, agent_balance, agent_status,agent_credit_limit);
                                    Agent_list.add(agentsModal);
                                }
                                // An empty agent array still reaches here, giving a list with no
                                // rows while the not-found panel stays hidden.
                                ManageAgentAdapter adapter = new ManageAgentAdapter(Agent_list,activity);
                                recyclerView.setAdapter(adapter);
                                progress.dismiss();
                            }else {
                                booking_notfound.setVisibility(View.VISIBLE);
                                progress.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progress.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures close the dialog and show the not-found panel.
                error.printStackTrace();
                booking_notfound.setVisibility(View.VISIBLE);
                progress.dismiss();
            }
        });

        // Add the request to the RequestQueue.
        mRequestQueue.add(jsonObjectRequest);
        // The listener is registered right after the request is queued, so the add-agent link
        // works whatever the response turns out to be.
        addagent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ManageAgents.this, Add_Agent.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onTransSelected(AgentsModal Agent_list)
    {
        // The transaction log and detail screens receive only the id, under the key agentID.
        Intent intent = new Intent(this, AgentTransactionLog.class);
        intent.putExtra("agentID", Agent_list.getAgent_id());
        startActivity(intent);
    }
    @Override
    public void onAgentSelected(AgentsModal Agent_list) {
        Intent intent = new Intent(this, ViewAgentDetail.class);
        intent.putExtra("agentID", Agent_list.getAgent_id());
        startActivity(intent);
    }
    @Override
    public void onTopupSelected(AgentsModal Agent_list) {
        // TopUp reads these same keys. The credit limit extra is filled from
        // getAgent_credit_balance.
        Intent intent = new Intent(this, TopUp.class);
        intent.putExtra("agent_id", Agent_list.getAgent_id());
        intent.putExtra("agent_company_name", Agent_list.getAgent_company_name());
        intent.putExtra("agent_contact_person", Agent_list.getAgent_contact_person());
        intent.putExtra("agent_balance", Agent_list.getAgent_balance());
        intent.putExtra("agent_credit_limit", Agent_list.getAgent_credit_balance());
        startActivity(intent);
    }
    @Override
    public void onDeductSelected(AgentsModal Agent_list) {
        // Sends the same five extras as the top-up handler, under the same keys, to the deduction
        // screen.
        Intent intent = new Intent(this, Deduct.class);
        intent.putExtra("agent_id", Agent_list.getAgent_id());
        intent.putExtra("agent_company_name", Agent_list.getAgent_company_name());
        intent.putExtra("agent_contact_person", Agent_list.getAgent_contact_person());
        intent.putExtra("agent_balance", Agent_list.getAgent_balance());
        intent.putExtra("agent_credit_limit", Agent_list.getAgent_credit_balance());
        startActivity(intent);
    }
}
