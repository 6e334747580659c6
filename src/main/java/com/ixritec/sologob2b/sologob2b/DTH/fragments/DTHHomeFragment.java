/*
 * Lets the user enter a DTH account number, a mobile number and an amount, pick an active DTH
 * operator, and then opens the recharge confirmation screen. When the view is created, the
 * operator list is fetched from the recharge API and fills the spinner as "code - name" entries.
 * Typing the account number triggers a second API call that looks up the operator and preselects
 * the matching spinner entry. Both Volley requests share one queue, which is created in
 * onCreateView and cancelled and stopped in onDestroyView.
 */
package com.ixritec.sologob2b.sologob2b.DTH.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.ixritec.sologob2b.sologob2b.Recharge.entity.rechargeInfo;
import com.ixritec.sologob2b.sologob2b.Recharge.fragments.RechargeConfirmDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the touch listener for the account field and the spinner, but its onTouch
 * consumes nothing.
 */
public class DTHHomeFragment extends Fragment implements View.OnTouchListener {
    private static final String TAG = "RechargeDetailsFragment";
    private Toolbar toolbar;
    private static final int PERMISSION_REQUEST_CONTACT = 1;
    private RadioButton prepaid,postPaid;
    final int DRAWABLE_RIGHT = 2;
    private final int SELECT_PHONE_NUMBER = 2;
    private final int SELECT_PLAN_AMOUNT = 1;
    private Spinner operatorSelector;
    private RequestQueue dataRequestQueue;
    private ArrayAdapter<String> operatorTypeAdapter;
    ArrayList<String> dataListPrePaid, dataListPostPaid,regionsList;
    private OnFragmentInteractionListener mListener;
    private ProgressBar operatorSelectorLoader;
    private LinearLayout recharge_btn;
    private EditText recharge_no,dthmobileref_no,recharge_amt;
    private Button browsplan;
    private View rootview;
    SharedPreferences preferences;
    private HashMap<String, String> operatorMap;
    private ConstantUrl constantUrl;
    private RadioGroup rechargeTypeGroup;
    SharedPreferences.Editor editor;
    public DTHHomeFragment() {
        // Required empty public constructor
    }


    /**
     * Returns a fragment with no arguments bundle, so getArguments() in onCreate yields nothing
     * this class uses.
     */
    public static DTHHomeFragment newInstance() {
       return  new DTHHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getOperatorsForRechage();
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure. Each failure shows a
                // toast and, except for the operator check, moves focus to the offending field. A
                // length under 10 after trimming is rejected, so "12345" fails while any 10 or
                // more characters pass.
                if (recharge_no.getText().toString().trim().length()<10){
                    Toast.makeText(getContext(),"Please enter a valid Phone Number",Toast.LENGTH_SHORT).show();
                    recharge_no.requestFocus();
                }
                else if (dthmobileref_no.getText().toString().trim().length()<10){
                    Toast.makeText(getContext(),"Please enter a valid Phone Number",Toast.LENGTH_SHORT).show();
                    dthmobileref_no.requestFocus();
                }else if(recharge_amt.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(getContext(),"Please enter a valid Rechage Amount",Toast.LENGTH_SHORT).show();
                    recharge_amt.requestFocus();
                }else if (operatorSelector.getSelectedItem()==null){
                    Toast.makeText(getContext(),"Please select an operator",Toast.LENGTH_SHORT).show();
                }else {
                    // The click can arrive after the fragment has left its activity; without an
                    // activity there is no fragment manager, so nothing happens.
                    if (getActivity()!=null){
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // Spinner entries are "code - name", so an entry "AB - Name" gives "Name"
                        // as the fourth argument and "AB" as the last. The confirmation fragment
                        // replaces the content of DTHParent.
                        fragmentTransaction.replace(R.id.DTHParent,
                                RechargeConfirmDetailsFragment.newInstance(
                                  new rechargeInfo("dth",
                                          recharge_no.getText().toString().trim(),
                                          dthmobileref_no.getText().toString().trim(),
                                          ((String) operatorSelector.getSelectedItem()).trim().split(" - ")[1],
                                          recharge_amt.getText().toString().trim(),
                                          ((String) operatorSelector.getSelectedItem()).trim().split(" - ")[0]
                                  )));
                        // Adding to the back stack lets Back return to this form.
                        fragmentTransaction.addToBackStack(null).commit();
                    }
                }
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_dthhome, container, false);
        // Opens the named private preferences file; the shown code keeps the handle but never
        // reads or writes it.
        preferences = getActivity().getSharedPreferences("rechargepreferenece", Context.MODE_PRIVATE);
        recharge_amt =v.findViewById(R.id.recharge_amt);
        constantUrl = new ConstantUrl(getContext());
        recharge_btn = v.findViewById(R.id.recharge_btn);
        recharge_no = v.findViewById(R.id.dthaccount_no);
        dthmobileref_no = v.findViewById(R.id.dthmobile_no);
        operatorSelector = v.findViewById(R.id.operatorSelector);
        operatorSelectorLoader  = v.findViewById(R.id.operatorSelectorLoader);
        // A fresh queue per view; onDestroyView cancels and stops it, so each new view needs this
        // new queue.
        dataRequestQueue= Volley.newRequestQueue(getContext());
        dataListPrePaid = new ArrayList<>();
        dataListPostPaid = new ArrayList<>();
        regionsList = new ArrayList<>();
        this.operatorMap = new HashMap<>();
        browsplan  = v.findViewById(R.id.browsplan);
        rechargeTypeGroup = v.findViewById(R.id.rechargeTypeGroup);
        rootview = v;
        // Because onTouch returns false, the field and the spinner still handle every touch
        // normally.
        recharge_no.setOnTouchListener(this);
        operatorSelector.setOnTouchListener(this);
        recharge_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               // Fires each time the text length becomes exactly 4, including when deleting back
               // to 4 characters, so the same prefix can be looked up more than once.
               if(charSequence.length()==4){
                   getSelectedOprator(charSequence.toString());
               }

                // The browse-plan button shows only at exactly 10 characters and hides again at 11
                // or at fewer than 10.
                if(charSequence.length()==10){
                browsplan.setVisibility(View.VISIBLE);
                }else{
                    browsplan.setVisibility(View.GONE);
                }
                Log.e("sdfasf",charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return v;
    }


    /**
     * Forwards the uri only when a listener is set; onDetach clears it, so calls after detaching
     * do nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dataRequestQueue != null) {
            dataRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            dataRequestQueue.stop();
        }
    }


    /**
     * Sends the client credentials as a JSON POST to the OperatorList endpoint and fills
     * dataListPrePaid from the reply.
     */
    private void getOperatorsForRechage(){
        JSONObject jsonObject = new JSONObject();
        try {
            // A fixed EndUserIp is sent in place of the device address.
            jsonObject.put("EndUserIp", "1.1.1.1");
            jsonObject.put("ClientId", ConstantUrl.RECHA_CLIENTID);
            jsonObject.put("UserName", ConstantUrl.RECHA_USERNAME);
            jsonObject.put("Password", ConstantUrl.RECHA_PASSWORD);
        }catch (Exception e){
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ConstantUrl.RECHA_APIURL + "OperatorList", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseString) {
                Log.i(TAG,responseString.toString());
                // Both the success and the error callback hide the loader, so it never stays
                // visible after the request ends.
                operatorSelectorLoader.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = responseString.getJSONArray("Result");
                    for (int i = 0;i<jsonArray.length();i++){
                        // Keeps an entry only when Status is "Active" and OperatorType is "DTH",
                        // trimmed and compared case-insensitively; other operators never reach the
                        // spinner.
                        if (
                                ((JSONObject) jsonArray.get(i)).getString("Status").trim().equalsIgnoreCase("Active") && ((JSONObject) jsonArray.get(i)).getString("OperatorType").trim().equalsIgnoreCase("DTH") ){
                            // Adds to the list built in onCreateView without clearing it. This
                            // call runs once per view, and that view gets a new list.
                            dataListPrePaid.add(((JSONObject) jsonArray.get(i)).getString("OperatorCode")+" - "+((JSONObject) jsonArray.get(i)).getString("OperatorName"));

                        }
                        }

                    // The adapter reads the shared list directly. A JSON error anywhere in the
                    // loop jumps to the catch before this line, so the spinner then gets no
                    // adapter at all.
                    operatorTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.checked_text_view, dataListPrePaid){
                        @Override
                        public int getCount() {
                            return dataListPrePaid.size();
                        }
                    };
                    operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    operatorSelector.setAdapter(operatorTypeAdapter);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                operatorSelectorLoader.setVisibility(View.GONE);

                Log.e(TAG,volleyError.toString());
            }
        });
        // 10000 ms timeout, one retry, and a backoff multiplier of 1, so the retry uses the same
        // timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1,  1f));
        dataRequestQueue.add(jsonObjectRequest);

    }

    /**
     * Always returns an empty string at once, because the lookup is asynchronous; its only effect
     * is the spinner selection made later in the response callback.
     */
    public String getSelectedOprator(final String mobile){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("EndUserIp", "1.1.1.1");
            jsonObject.put("ClientId", ConstantUrl.RECHA_CLIENTID);
            jsonObject.put("UserName", ConstantUrl.RECHA_USERNAME);
            jsonObject.put("Password", ConstantUrl.RECHA_PASSWORD);
            // Sends the typed prefix, which the TextWatcher passes when the text reaches exactly 4
            // characters.
            jsonObject.put("mobile", mobile);
        }catch (Exception e){
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ConstantUrl.RECHA_APIURL + "GetOperator", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseString) {
                Log.i(TAG,responseString.toString());
                operatorSelectorLoader.setVisibility(View.GONE);

                try {
                    JSONObject result = responseString.getJSONObject("Result");
                    Log.e("dasdaoprator",result.getString("OperatorCode"));
                    // Matches by rebuilding the "code - name" text from the reply. If the operator
                    // list has not arrived yet, or no entry matches, the spinner selection stays
                    // unchanged.
                    for (int i =0;i<dataListPrePaid.size();i++){
                       String m =  dataListPrePaid.get(i);
                       if (m.equals(result.getString("OperatorCode")+" - "+result.getString("OperatorName"))){
                           operatorSelector.setSelection(i);
                       }
                        Log.e("sasa",m);
                    }
                    // Runs after the loop. If the operator list never loaded, the adapter is null,
                    // and the exception lands in the catch below after any selection has already
                    // been made.
                    operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                operatorSelectorLoader.setVisibility(View.GONE);

                Log.e(TAG,volleyError.toString());
            }
        });
        // Same retry settings as the operator list request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1,  1f));
        dataRequestQueue.add(jsonObjectRequest);
      return "";
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
       // Returning false leaves every touch to the view's own handling.
       return false;
    }

    /**
     * The hosting component implements this to receive the uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
