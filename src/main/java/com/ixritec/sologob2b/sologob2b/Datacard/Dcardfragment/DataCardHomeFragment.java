/*
 * Shows a data card recharge form with an account number, an amount, and a spinner of operators
 * loaded from the recharge service. onCreateView binds the views, creates the Volley queue and the
 * operator list, and watches the number field. onViewCreated then requests the operator list and
 * wires the recharge button, so it relies on onCreateView having run first. When the typed number
 * reaches four characters, the service is asked which operator it belongs to, and the matching
 * spinner entry is selected. A valid form replaces the DataCardParent container with a
 * confirmation screen, and onDestroyView cancels every pending request.
 */
package com.ixritec.sologob2b.sologob2b.Datacard.Dcardfragment;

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
 * A simple {@link Fragment} subclass.
 * Activities that create an instance of this fragment must
 * implement the {@link DataCardHomeFragment.OnFragmentInteractionListener}
 * interface to handle interaction events.
 */
public class DataCardHomeFragment extends Fragment implements View.OnTouchListener {
    private Toolbar toolbar;
    private static final String TAG = "RechargeDetailsFragment";
    /**
     * Holds "OperatorCode - OperatorName" strings for active data card operators. OperatorAdapter
     * reads this list's size directly, so it must stay the same instance the adapter was built
     * with.
     */
    ArrayList<String> dataListPrePaid;
    ArrayList<String> dataListPostPaid;
    ArrayList<String> regionsList;

    private final int SELECT_PLAN_AMOUNT = 1;
    private final int SELECT_PHONE_NUMBER = 2;
    private HashMap<String,String> operatorMap;
    private ArrayAdapter<String> operatorTypeAdapter;
    private EditText recharge_no,recharge_amt;
    private LinearLayout recharge_btn;
    private OnFragmentInteractionListener mListener;
    private RequestQueue dataRequestQueue;
    private static final int PERMISSION_REQUEST_CONTACT = 1;
    private RadioButton postPaid, prepaid;
    final int DRAWABLE_RIGHT = 2;
    private Spinner operatorSelector;
    private RadioGroup rechargeTypeGroup;
    private ProgressBar operatorSelectorLoader;
    private Button browsplan;
    private View rootview;
    SharedPreferences  preferences;
    SharedPreferences.Editor  editor;
    private ConstantUrl constantUrl;

    public DataCardHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DataCardHomeFragment.
     */
    public static DataCardHomeFragment newInstance() {
        return new DataCardHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The operator list is fetched each time a view is created, and its results are appended
        // to dataListPrePaid, which onCreateView has just replaced with a new empty list.
        getOperatorsForRechage();
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the trimmed length is checked, so any text of 10 or more characters passes.
                // The checks run in order, and the first failing field gets focus.
                if(recharge_no.getText().toString().trim().length()<10){
                    Toast.makeText(getContext(),"Please enter a valid Phone Number",Toast.LENGTH_SHORT).show();
                    recharge_no.requestFocus();
                }else if(recharge_amt.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(getContext(),"Please enter a valid Rechage Amount",Toast.LENGTH_SHORT).show();
                    recharge_amt.requestFocus();
                }else if(operatorSelector.getSelectedItem() == null){
                    Toast.makeText(getContext(),"Please select an Operator",Toast.LENGTH_SHORT).show();
                }else {
                    // getActivity is null once the fragment is detached, and in that case the
                    // click does nothing.
                    if (getActivity() != null) {
                        // Each entry is split on " - ": part 0 is the operator code and part 1 the
                        // name, so "X1 - Sample Net" passes name "Sample Net" and code "X1". A
                        // name that itself contains " - " is cut at that point.
                        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                        // Spinner entries have the form "OperatorCode - OperatorName"
                        trans.replace(R.id.DataCardParent, RechargeConfirmDetailsFragment.newInstance(new rechargeInfo("Datacard",
                                recharge_no.getText().toString().trim(), "",
                                ((String) operatorSelector.getSelectedItem()).trim().split(" - ")[1],
                                recharge_amt.getText().toString().trim(),
                                ((String) operatorSelector.getSelectedItem()).trim().split(" - ")[0])));
                        // addToBackStack lets the back button return to this form from the
                        // confirmation screen.
                        trans.addToBackStack(null).commit();
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_data_card_home, container, false);
        preferences = getActivity().getSharedPreferences("rechargepreferenece", Context.MODE_PRIVATE);
        recharge_amt = (EditText) view.findViewById(R.id.recharge_amt);
        constantUrl = new ConstantUrl(getContext());
        recharge_btn = (LinearLayout) view.findViewById(R.id.recharge_btn);
        recharge_no = (EditText) view.findViewById(R.id.dcardaccount_no);
        operatorSelector = (Spinner) view.findViewById(R.id.operatorSelector);

        operatorSelectorLoader = (ProgressBar) view.findViewById(R.id.operatorSelectorLoader);

        // Each view gets its own queue, created here and stopped in onDestroyView, so a recreated
        // view needs this call again.
        dataRequestQueue = Volley.newRequestQueue(getContext());
        // The lists and the map are recreated with each view, so entries from an earlier view are
        // dropped.
        dataListPrePaid = new ArrayList<String>();
        dataListPostPaid = new ArrayList<String>();
        regionsList = new ArrayList<String>();
        operatorMap = new HashMap<String, String>();
        browsplan = (Button) view.findViewById(R.id.browsplan);
        rechargeTypeGroup = (RadioGroup) view.findViewById(R.id.rechargeTypeGroup);
        rootview = view;


        recharge_no.setOnTouchListener(this);
        operatorSelector.setOnTouchListener(this);


        recharge_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The lookup fires each time the text length becomes exactly 4. Typing past four
                // digits sends one request. Deleting back to four and typing again sends another.
                // Pasting a whole number at once skips the lookup.
                if (charSequence.length() == 4) {
                        getSelectedOprator(charSequence.toString());
                }
                // The plan button is shown only at exactly 10 characters; an 11th character hides
                // it again.
                if (charSequence.length() == 10) {
                        browsplan.setVisibility(View.VISIBLE);
                }else {
                    browsplan.setVisibility(View.GONE);
                }
                Log.e("sdfasf", charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable charSequence) {

            }
        });


        return view;
    }

    /**
     * Forwards the uri only while a listener is set; onDetach clears it.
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
        // Volley does not deliver responses for cancelled requests, so no late response can touch
        // views of the destroyed layout; stop then halts the queue's dispatcher threads.
        dataRequestQueue.cancelAll(request -> true);
        dataRequestQueue.stop();
    }


    /**
     * Posts the account fields from ConstantUrl to the OperatorList endpoint. On success it keeps
     * entries whose Status is "Active" and whose OperatorType is "DATACARD", both trimmed and
     * compared ignoring case, then sets a new OperatorAdapter on the spinner. A parse error is
     * printed and leaves the spinner without a new adapter. Success and error both hide the
     * loader.
     */
    private void getOperatorsForRechage() {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("EndUserIp", constantUrl.RECHA_ENDUSERIP);
            jsonRequest.put("ClientId", constantUrl.RECHA_CLIENTID);
            jsonRequest.put("UserName", constantUrl.RECHA_USERNAME);
            jsonRequest.put("Password", constantUrl.RECHA_PASSWORD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ConstantUrl.RECHA_APIURL + "OperatorList", jsonRequest, (JSONObject response) -> {

            Log.i(TAG, response.toString());
            operatorSelectorLoader.setVisibility(View.GONE);

            try {
                JSONArray jsonArray = response.getJSONArray("Result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (((JSONObject) jsonArray.get(i)).getString("Status").trim().equalsIgnoreCase("Active") && ((JSONObject) jsonArray.get(i)).getString("OperatorType").trim().equalsIgnoreCase("DATACARD")) {
                        dataListPrePaid.add(((JSONObject) jsonArray.get(i)).getString("OperatorCode") + " - " + ((JSONObject) jsonArray.get(i)).getString("OperatorName"));
                    }
                }

                // The adapter gets the same dataListPrePaid instance that its getCount reads, so
                // both counts stay equal.
                operatorTypeAdapter = new OperatorAdapter(this, getActivity(), R.layout.checked_text_view, dataListPrePaid);
                operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                operatorSelector.setAdapter(operatorTypeAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, (VolleyError error) -> {
            operatorSelectorLoader.setVisibility(View.GONE);
            Log.e(TAG, error.toString());
        });
        // The first attempt times out after 10 s, and one retry is allowed. Volley adds timeout ×
        // multiplier before the retry, so the second attempt waits 20 s, about 30 s in all before
        // the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        dataRequestQueue.add(request);

    }

    /**
     * Posts the typed prefix as "mobile" to GetOperator and returns an empty string at once; the
     * result is applied later in the response listener, not through the return value.
     */
    public String getSelectedOprator(String phoneNo) {

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("EndUserIp", constantUrl.RECHA_ENDUSERIP);
            jsonRequest.put("ClientId", constantUrl.RECHA_CLIENTID);
            jsonRequest.put("UserName", constantUrl.RECHA_USERNAME);
            jsonRequest.put("Password", constantUrl.RECHA_PASSWORD);
            jsonRequest.put("mobile", phoneNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ConstantUrl.RECHA_APIURL + "GetOperator", jsonRequest, (JSONObject response) -> {

            Log.i(TAG, response.toString());
            operatorSelectorLoader.setVisibility(View.GONE);

            try {
                JSONObject jsonObject =response.getJSONObject("Result");
                Log.e("dasdaoprator", jsonObject.getString("OperatorCode"));
                // Select the spinner entry of the detected operator
                for (int i = 0; i<dataListPrePaid.size(); i++){

                    dataListPrePaid.get(i);
                    String amenityParrts = dataListPrePaid.get(i);
                    // An entry matches only when code and name equal the response exactly,
                    // including case and spacing. If several entries match, the last one stays
                    // selected.
                    if (amenityParrts.equals(jsonObject.getString("OperatorCode") + " - " + jsonObject.getString("OperatorName"))){
                        operatorSelector.setSelection(i);
                    }
                    Log.e("sasa", amenityParrts);
                }
                // If the operator list request has not finished yet, the loop matches nothing and
                // operatorTypeAdapter is still null, so this call throws and the catch below
                // prints it.
                operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }, (VolleyError error) -> {
            operatorSelectorLoader.setVisibility(View.GONE);
            Log.e(TAG, error.toString());
        });
        // Same retry policy as the operator list request: 10 s, then one retry at 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        dataRequestQueue.add(request);
        return "";
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the number field and the spinner still
        // handle it themselves.
        return false;
    }
}
