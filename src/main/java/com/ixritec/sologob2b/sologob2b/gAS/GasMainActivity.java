/*
 * Lets the user pick a gas operator and enter an account number, then opens FetchBillDetail for
 * that account. On create it posts the API credentials to the OperatorList endpoint, and the
 * response callback keeps the active gas operators as "code - name" strings in dataListPrePaid and
 * binds them to the spinner. getSelectedOprator asks GetOperator about a mobile number and selects
 * the matching row in that same list, so it can only find a match after the operator list has
 * loaded. Every request goes through one Volley queue, which onDestroy stops.
 */
package com.ixritec.sologob2b.sologob2b.gAS;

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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Electricity.FetchBillDetail;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GasMainActivity extends AppCompatActivity {

    Toolbar toolbar;
    private static final String TAG = "PayBillDetail";
    private RequestQueue dataRequestQueue;
    private Spinner operatorSelector;
    private ProgressBar operatorSelectorLoader;
    private ArrayAdapter<String> operatorTypeAdapter;
    /**
     * Holds the spinner rows as "OperatorCode - OperatorName". Both the adapter and the matching
     * in getSelectedOprator read this list, so its format must stay in step with the string built
     * when the list loads.
     */
    ArrayList<String> dataListPrePaid;
    private ConstantUrl constantUrl;
    TextView acount_no,submite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_main);

        constantUrl=new ConstantUrl(this);
        this.dataListPrePaid = new ArrayList<>();
        // Created before getOperatorsForRechage runs, because that method adds its request to this
        // queue. It uses the application context.
        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        getSupportActionBar().hide();
        // The layout's toolbar1 takes over from the hidden action bar. Its navigation arrow calls
        // onBackPressed.
        toolbar=(Toolbar)findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        operatorSelector = findViewById(R.id.operatorSelector);
        operatorSelectorLoader = findViewById(R.id.operatorSelectorLoader);
        acount_no=findViewById(R.id.acount_no);
        submite=findViewById(R.id.submite);
        submite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operator extra is the whole spinner text ("code - name"), not just the code.
                // The bill screen is not opened while the list is empty and nothing is selected.
                if (operatorSelector.getSelectedItem() == null) {
                    Toast.makeText(GasMainActivity.this,"Please select an operator",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent=new Intent(GasMainActivity.this,FetchBillDetail.class);
                intent.putExtra("accountNo",acount_no.getText().toString());
                intent.putExtra("opratorcode",(String) operatorSelector.getSelectedItem());
                // serviceType tells FetchBillDetail which kind of bill this is. The account number
                // is passed exactly as typed, with no check for an empty value.
                intent.putExtra("serviceType","Gas");
                startActivity(intent);
            }
        });


        // Runs after the spinner and loader views are looked up, because its callbacks use them.
        getOperatorsForRechage();


    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers, so queued requests are no longer processed once the
        // screen is gone.
        dataRequestQueue.stop();
        super.onDestroy();
    }






    //get operator data

    private void getOperatorsForRechage() {
        // The body carries the API credentials from ConstantUrl. A failure while building it is
        // only logged, and the request still goes out with the keys added so far.
        JSONObject postData = new JSONObject();

        try {
            postData.put("EndUserIp", "1.1.1.1");
            postData.put("ClientId",constantUrl.RECHA_CLIENTID);
            postData.put("UserName", constantUrl.RECHA_USERNAME);
            postData.put("Password", constantUrl.RECHA_PASSWORD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Captured so the callbacks can reach the activity's fields. Volley delivers both
        // callbacks on the main thread, which is why they can touch views.
        final GasMainActivity activity = this;
        String url = ConstantUrl.RECHA_APIURL + "OperatorList";
        JsonObjectRequest json = new JsonObjectRequest(Request.Method.POST, url, postData, response -> {
            Log.i(TAG, response.toString());
            // The loader is hidden before parsing, so it disappears even when the reply cannot be
            // parsed.
            activity.operatorSelectorLoader.setVisibility(View.GONE);
            try {
                JSONArray Result = response.getJSONArray("Result");
                // A malformed entry ends the loop here. Rows added before it are kept, and the
                // adapter below is still built.
                try {
                for (int i = 0; i < Result.length(); i++) {
                    // Both fields are trimmed and compared case-insensitively, so a Status of "
                    // active " with an OperatorType of "Gas" passes. Any other status or type is
                    // skipped.
                    if (((JSONObject) Result.get(i)).getString("Status").trim().equalsIgnoreCase("Active") && ((JSONObject) Result.get(i)).getString("OperatorType").trim().equalsIgnoreCase("GAS")) {
                        activity.dataListPrePaid.add(((JSONObject) Result.get(i)).getString("OperatorCode")+" - "+((JSONObject) Result.get(i)).getString("OperatorName"));
                    }
                }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Reached only when "Result" is an array. Otherwise the outer catch skips this
                // step and the spinner stays empty, which the submit check handles.
                activity.operatorTypeAdapter = new ArrayAdapter<String>(activity.getApplication(), R.layout.checked_text_view, activity.dataListPrePaid) {

                    @Override
                    public int getCount() {
                        int count = activity.dataListPrePaid.size();
                        return count;
                    }

                };
                activity.operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.operatorSelector.setAdapter(activity.operatorTypeAdapter);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            activity.operatorSelectorLoader.setVisibility(View.GONE);
            Log.e(TAG, error.toString());
        });
        // A 10-second initial timeout with one retry.
        json.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        dataRequestQueue.add(json);


    }
    /**
     * Looks up the operator for a mobile number and selects a spinner row whose text equals the
     * returned "OperatorCode - OperatorName". The spinner update happens later, in the response callback.
     */
    public String getSelectedOprator(String mobileNo)
    {
        JSONObject postData = new JSONObject();
        try {
            postData.put("EndUserIp", "1.1.1.1");
            postData.put("ClientId",constantUrl.RECHA_CLIENTID);
            postData.put("UserName", constantUrl.RECHA_USERNAME);
            postData.put("Password", constantUrl.RECHA_PASSWORD);
            // Uses the same credentials as the list request, plus the mobile number to look up.
            postData.put("mobile", mobileNo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        final GasMainActivity activity = this;
        String url = ConstantUrl.RECHA_APIURL + "GetOperator";
        JsonObjectRequest json = new JsonObjectRequest(Request.Method.POST, url, postData, response -> {
            Log.i(TAG, response.toString());
            activity.operatorSelectorLoader.setVisibility(View.GONE);
            String operator;
            try {
                // In this reply "Result" is a single object, unlike the array that OperatorList
                // returns.
                JSONObject Result = response.getJSONObject("Result");
                operator=Result.getString("OperatorCode");


                Log.e("dasdaoprator",operator);
                // Compares with exact, case-sensitive equals and does not break out of the loop,
                // so when several rows match, the last one ends up selected. Nothing is selected
                // while the list is still empty.
                for (int i=0;i<dataListPrePaid.size();i++)
                {
                    dataListPrePaid.get(i);
                    String element=dataListPrePaid.get(i);
                    if (element.equals(operator+" - "+Result.getString("OperatorName")))
                    {
                        operatorSelector.setSelection(i);
                    }

                        Log.e("sasa",element);


                }
                activity.operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            activity.operatorSelectorLoader.setVisibility(View.GONE);
            Log.e(TAG, error.toString());
        });
        json.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        dataRequestQueue.add(json);

        // The method returns an empty string in every case. The operator it looks up reaches the
        // UI only through the spinner selection made in the callback.
        String operator="";
        return operator;
    }
    }
