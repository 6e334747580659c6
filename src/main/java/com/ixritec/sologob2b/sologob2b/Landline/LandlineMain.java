/*
 * Landline bill payment screen. onCreate wires the toolbar, form fields and submit button, then
 * requests the recharge API's operator list; active landline operators fill the spinner as "code -
 * name" entries. Submit checks the account, amount and reference fields in that order, then opens
 * RechargeConfirmDetailsFragment in rechargeParent with the entered values and the chosen
 * operator. getSelectedOprator asks the API for a number's operator and selects the spinner entry
 * with that name, so it depends on the list request having already filled the spinner. onDestroy
 * stops the shared Volley queue.
 */
package com.ixritec.sologob2b.sologob2b.Landline;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.entity.rechargeInfo;
import com.ixritec.sologob2b.sologob2b.Recharge.fragments.RechargeConfirmDetailsFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LandlineMain extends AppCompatActivity
{
    private ProgressBar operatorSelectorLoader;
    private ArrayAdapter<String> operatorTypeAdapter;
    /**
     * Operator entries in "code - name" form; the spinner adapter and getSelectedOprator both read
     * this list.
     */
    ArrayList<String> dataListPrePaid;
    TextView submite;
    EditText bill_amount;
    TextView acount_no;
    EditText ref_no;

    private RequestQueue dataRequestQueue;
    Toolbar toolbar;
    private static final String TAG = "PayBillDetail";
    private ConstantUrl constantUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landline_main);
        constantUrl = new ConstantUrl(this);

        dataListPrePaid = new ArrayList<>();
        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());

        // The activity's action bar is hidden; toolbar1 gives the back navigation instead.
        getSupportActionBar().hide();

        toolbar =  findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        operatorSelector = findViewById(R.id.operatorSelector);
        operatorSelectorLoader = findViewById(R.id.operatorSelectorLoader);
        acount_no = findViewById(R.id.acount_no);
        bill_amount = findViewById(R.id.bill_amount);
        ref_no = findViewById(R.id.ref_no);
        submite = findViewById(R.id.submite);
        submite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first empty field gets an error and focus; the account number is
                // checked untrimmed, while the amount and reference are trimmed first.
                if(acount_no.getText().toString().isEmpty()){
                    acount_no.setError("Enter valid no");
                    acount_no.requestFocus();
                }else if(bill_amount.getText().toString().trim().isEmpty()){
                    bill_amount.setError("Enter valid no");
                    bill_amount.requestFocus();
                }else if(ref_no.getText().toString().trim().isEmpty()){
                    ref_no.setError("Enter valid no");
                    ref_no.requestFocus();
                }
                else if(getApplicationContext() != null && operatorSelector.getSelectedItem() != null){
                    // Spinner entries have the form "code - name"
                    FragmentTransaction fragmentTransaction= getSupportFragmentManager().beginTransaction();
                    // Arguments go as type, account, reference, operator name, amount, operator
                    // code; an entry "AB - Example" gives name "Example" from index 1 and code
                    // "AB" from index 0.
                    fragmentTransaction.replace(R.id.rechargeParent,RechargeConfirmDetailsFragment.newInstance(new rechargeInfo("Landline",acount_no.getText().toString(),ref_no.getText().toString().trim(),operatorSelector.getSelectedItem().toString().trim().split(" - ")[1],bill_amount.getText().toString().trim(),operatorSelector.getSelectedItem().toString().trim().split(" - ")[0])));
                    // Adding to the back stack lets Back return from the confirmation fragment to
                    // this form.
                    fragmentTransaction.addToBackStack(null).commit();
                }
            }
        });



        getOperatorsForRechage();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends request processing once the activity goes away.
        dataRequestQueue.stop();
        super.onDestroy();
    }
    /**
     * Posts the client credentials to the OperatorList endpoint and builds the spinner adapter
     * from the reply; the loader is hidden whether the call succeeds or fails.
     */
    private void getOperatorsForRechage()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("EndUserIp", constantUrl.RECHA_ENDUSERIP);
            jsonObject.put("ClientId",constantUrl.RECHA_CLIENTID);
            jsonObject.put("UserName", constantUrl.RECHA_USERNAME);
            jsonObject.put("Password", constantUrl.RECHA_PASSWORD);

        } catch(Exception e) {e.printStackTrace();}

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,ConstantUrl.RECHA_APIURL + "OperatorList", jsonObject, response -> {
            Log.i(TAG,response.toString());
            operatorSelectorLoader.setVisibility(View.GONE);
            try
            {
                JSONArray transactionDetails = response.getJSONArray("Result");
                for (int i=0 ; i<transactionDetails.length();i++)
                {
                    // An operator is kept only when Status is "Active" and OperatorType is
                    // "LANDLINE", both compared after trimming and ignoring case; all other
                    // operator types are dropped.
                    if(((JSONObject) transactionDetails.get(i)).getString("Status").trim().equalsIgnoreCase("Active")&&
                            ((JSONObject) transactionDetails.get(i)).getString("OperatorType").trim().equalsIgnoreCase("LANDLINE")){
                        dataListPrePaid.add(((JSONObject) transactionDetails.get(i)).getString("OperatorCode")+" - "+((JSONObject) transactionDetails.get(i)).getString("OperatorName"));
                    }
                }
                // getCount reads the list directly, so the adapter's count follows
                // dataListPrePaid.
                operatorTypeAdapter = new  ArrayAdapter<String>(getApplication(), R.layout.checked_text_view, dataListPrePaid){
                    @Override
                    public int getCount() {
                        return dataListPrePaid.size();
                    }
                };
                operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                operatorSelector.setAdapter(operatorTypeAdapter);
            }
            catch (Exception e){ e.printStackTrace();}
        }, error -> {
            operatorSelectorLoader.setVisibility(View.GONE);
            Log.e(TAG,error.toString());
        });
        // Allows each try 10000 ms, with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(jsonObjectRequest);
    }
    /**
     * Posts the number pn as "mobile" to GetOperator and, once the reply arrives, selects the
     * spinner entry ending in " - " plus the returned OperatorName.
     */
    public String  getSelectedOprator(String pn){

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("EndUserIp", constantUrl.RECHA_ENDUSERIP);
            jsonObject.put("ClientId",constantUrl.RECHA_CLIENTID);
            jsonObject.put("UserName", constantUrl.RECHA_USERNAME);
            jsonObject.put("Password", constantUrl.RECHA_PASSWORD);
            jsonObject.put("mobile", pn);

        } catch(Exception e) {e.printStackTrace();}
        String opratorname = "";

        // The request runs asynchronously, so this method returns before the response is handled.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,ConstantUrl.RECHA_APIURL + "GetOperator", jsonObject, response -> {
            Log.i(TAG,response.toString());
            operatorSelectorLoader.setVisibility(View.GONE);
            try
            {
                JSONObject transactionDetails = response.getJSONObject("Result");
                Log.e("dasdaoprator",transactionDetails.getString("OperatorCode"));

                for(int i=0;i<dataListPrePaid.size();i++){
                    String sa = dataListPrePaid.get(i);
                    String sad = dataListPrePaid.get(i);
                    // Every entry is checked and setSelection runs on each match, so if several
                    // names match, the last one stays selected; with no match the selection is
                    // unchanged.
                    if(sad.endsWith(" - " + transactionDetails.getString("OperatorName"))){
                        operatorSelector.setSelection(i);
                    }
                    Log.e("sasa",sad);
                }
                operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);




            }
            catch (Exception e){ e.printStackTrace();}
        }, error -> {
            operatorSelectorLoader.setVisibility(View.GONE);
            Log.e(TAG,error.toString());
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(jsonObjectRequest);
        // Returns the local value set before the request was queued.
        return opratorname;
    }
    /**
     * Filled from R.id.operatorSelector in onCreate and read by the submit handler and both
     * request callbacks.
     */
    private Spinner operatorSelector;
}
