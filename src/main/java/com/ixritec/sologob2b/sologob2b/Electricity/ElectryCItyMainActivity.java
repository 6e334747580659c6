/*
 * Loads the active electricity operators from the recharge service, lists them in a spinner, and
 * sends the chosen operator with the typed account and reference numbers to FetchBillDetail.
 * onCreate wires the views and then starts the OperatorList request, whose response fills
 * dataListPrePaid and builds operatorTypeAdapter. getSelectedOprator looks up an operator for a
 * mobile number and, when the reply arrives, selects the matching spinner row. It relies on that
 * list and adapter already being filled. Both requests go through one Volley queue, which
 * onDestroy stops.
 */
package com.ixritec.sologob2b.sologob2b.Electricity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElectryCItyMainActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView ref_no;
    TextView acount_no;
    TextView submite;
    /**
     * Holds the spinner rows as "OperatorCode - OperatorName" strings. It is filled by the
     * OperatorList response and searched by getSelectedOprator.
     */
    ArrayList<String> dataListPrePaid;
    private ProgressBar operatorSelectorLoader;
    private Spinner operatorSelector;
    private RequestQueue dataRequestQueue;
    private ArrayAdapter<String> operatorTypeAdapter;
    /**
     * Supplies the request credentials and the client IP sent in every request body here. It is
     * created in onCreate before any request is built.
     */
    private ConstantUrl constantUrl;
    private static final String TAG = "PayBillDetail";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electry_city_main);

        constantUrl=new ConstantUrl(this);

        dataListPrePaid = new ArrayList<>();
        // Uses the application context so the queue does not hold a reference to this activity. It
        // is stopped in onDestroy.
        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        getSupportActionBar().hide(); // hide the title bar
        toolbar=findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        operatorSelector=findViewById(R.id.operatorSelector);
        operatorSelectorLoader=findViewById(R.id.operatorSelectorLoader);
        acount_no=findViewById(R.id.acount_no);
        ref_no=findViewById(R.id.ref_no);
        // Submit sends the account and reference text as typed, without any check on format or
        // emptiness.
        submite=findViewById(R.id.submite);
        submite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the operator list has not loaded, the spinner is empty and getSelectedItem()
                // returns null, so the bill screen is not opened.
                if (operatorSelector.getSelectedItem() == null) {
                    Toast.makeText(ElectryCItyMainActivity.this,"Please select an operator",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent=new Intent(ElectryCItyMainActivity.this,FetchBillDetail.class);
                intent.putExtra("accountNo",acount_no.getText().toString());
                // Passes the whole "code - name" row. FetchBillDetail splits it on " - " to get
                // the code and the name separately.
                intent.putExtra("opratorcode",(String) operatorSelector.getSelectedItem());
                intent.putExtra("RefNumber",ref_no.getText().toString());
                // FetchBillDetail uses this value in its failure dialog and in the confirmation
                // data it builds.
                intent.putExtra("serviceType","Electricity");
                startActivity(intent);

            }
        });
        // Runs last, after the spinner and loader views are found, because the response callbacks
        // use them.
        getOperatorsForRechage();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no further queued request is sent once the screen is
        // gone.
        dataRequestQueue.stop();
        super.onDestroy();
    }

    /**
     * Posts the four credential fields to OperatorList. Nothing is sent in the body if building
     * the JSON fails, because the exception is only printed.
     */
    private void getOperatorsForRechage(){



        JSONObject params = new JSONObject();
        try {
            params.put("EndUserIp", constantUrl.RECHA_ENDUSERIP);
            params.put("ClientId", constantUrl.RECHA_CLIENTID);
            params.put("UserName", constantUrl.RECHA_USERNAME);
            params.put("Password", constantUrl.RECHA_PASSWORD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success the loader is hidden and each Result entry is kept only if its trimmed Status
        // equals "Active" and its trimmed OperatorType equals "ELECTRICITY", both
        // case-insensitive. For example, code "E7" with name "City Power" becomes the row "E7 -
        // City Power". A missing key throws inside the loop, which skips the rest of the list and
        // the adapter setup.
        JsonObjectRequest RegistrationRequest = new JsonObjectRequest(Request.Method.POST, ConstantUrl.RECHA_APIURL + "OperatorList", params, (Response.Listener<JSONObject>) response -> {
            Log.i(TAG,response.toString());
            operatorSelectorLoader.setVisibility(View.GONE);
            try {
                JSONArray operatorsList = response.getJSONArray("Result");
                for (int i=0;i<operatorsList.length();i++)
                {
                    if (((JSONObject)operatorsList.get(i)).getString("Status").trim().equalsIgnoreCase("Active")&&
                            ((JSONObject)operatorsList.get(i)).getString("OperatorType").trim().equalsIgnoreCase("ELECTRICITY")
                    )
                    {
                        dataListPrePaid.add(((JSONObject)operatorsList.get(i)).getString("OperatorCode")
                                +" - "+((JSONObject)operatorsList.get(i)).getString("OperatorName")
                        );
                    }
                }
                // getCount reads the shared list directly, so the spinner's count always matches
                // dataListPrePaid.
                operatorTypeAdapter=new ArrayAdapter<String>(getApplication(),R.layout.checked_text_view, dataListPrePaid) {
                    @Override
                    public int getCount() {
                        return dataListPrePaid.size();
                    }
                };
                operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                operatorSelector.setAdapter(operatorTypeAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (Response.ErrorListener) error -> {
            operatorSelectorLoader.setVisibility(View.GONE);
            Log.e(TAG,error.toString());

        });

        // Uses a 10000 ms timeout per attempt with Volley's default retry count and backoff
        // multiplier.
        RegistrationRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(RegistrationRequest);
    }
    /**
     * The request is asynchronous, so the method returns "" at once and the real result shows only
     * as a spinner selection when the reply comes.
     */
    public String getSelectedOprator(String mobile) {

        JSONObject params = new JSONObject();
        try {
            params.put("EndUserIp", constantUrl.RECHA_ENDUSERIP);
            params.put("ClientId", constantUrl.RECHA_CLIENTID);
            params.put("UserName", constantUrl.RECHA_USERNAME);
            params.put("Password", constantUrl.RECHA_PASSWORD);
            params.put("mobile",mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest RegistrationRequest = new JsonObjectRequest(Request.Method.POST, ConstantUrl.RECHA_APIURL + "GetOperator", params, (Response.Listener<JSONObject>) response -> {
            Log.i(TAG,response.toString());
            operatorSelectorLoader.setVisibility(View.GONE);
            try {
                // The reply's Result is a single object, not a list. Its OperatorName is matched
                // against the rows already loaded.
                JSONObject operatorsList=response.getJSONObject("Result");
                Log.e("dasdaoprator",operatorsList.getString("OperatorCode"));

                for(int i=0; i<dataListPrePaid.size(); i++){
                    String string_s = dataListPrePaid.get(i);
                    String s = dataListPrePaid.get(i);
                    // A row matches when its text ends with " - " plus the returned name. For
                    // example, "City Power" selects "E7 - City Power". The loop does not stop on a
                    // match, so if several rows match, the last one stays selected.
                    if(s.endsWith(" - "+operatorsList.getString("OperatorName"))){
                        operatorSelector.setSelection(i);
                    }
                    Log.e("sasa",s);
                }

                operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (Response.ErrorListener) error -> {
            operatorSelectorLoader.setVisibility(View.GONE);
            Log.e(TAG,error.toString());

        });

        RegistrationRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(RegistrationRequest);
        return "";
    }
}
