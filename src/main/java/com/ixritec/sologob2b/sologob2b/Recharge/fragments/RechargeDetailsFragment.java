/*
 * Collects the mobile number, recharge type, operator and amount for a recharge, then hands them
 * to RechargeConfirmDetailsFragment. When the view is created, it posts to the OperatorList
 * endpoint and splits the active operators into a prepaid list and a postpaid list. The prepaid
 * and postpaid buttons swap which list backs the operator spinner. Typing a fourth digit posts
 * that prefix to GetOperator and selects the matching operator, and a tenth digit reveals the plan
 * browser, whose chosen amount comes back through onActivityResult. The contact drawable on the
 * number field goes through the contacts permission to a picker, and the picked number is cleaned
 * before it fills the field.
 */
package com.ixritec.sologob2b.sologob2b.Recharge.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.Recharge.AppConstant;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.BrowserPlan;
import com.ixritec.sologob2b.sologob2b.Recharge.ContactsPickerActivity;
import com.ixritec.sologob2b.sologob2b.Recharge.Model.OperatorListModal;
import com.ixritec.sologob2b.sologob2b.Recharge.entity.ProfileInfo;
import com.ixritec.sologob2b.sologob2b.Recharge.entity.rechargeInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One touch listener serves both the number field and the operator spinner, and onTouch tells them
 * apart by view id.
 */
public class RechargeDetailsFragment extends Fragment implements View.OnTouchListener  {

    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult. Permission codes are
     * kept apart from activity-result codes, so sharing the value 1 with SELECT_PLAN_AMOUNT does
     * not clash.
     */
    private static final int PERMISSION_REQUEST_CONTACT = 1;
    private Spinner operatorSelector;
    private EditText recharge_no;
    private EditText recharge_amt;
    private LinearLayout recharge_btn;
    private Toolbar toolbar;
    /**
     * Created in onCreateView only while null, so a view recreated from the back stack reuses the
     * same queue.
     */
    private RequestQueue dataRequestQueue;
    private ProgressBar operatorSelectorLoader;
    private static final String TAG = "RechargeDetailsFragment";
    ArrayList<String> dataListPrePaid;
    ArrayList<String> dataListPostPaid;
    ArrayList<String> dataListPrePaid1;
    /**
     * Operator models in the order the server returned them. The spinner adapters are built
     * directly on these two lists, so a spinner position is also an index into the list for the
     * checked type, which getSelectedOprator relies on.
     */
    ArrayList<OperatorListModal> prepaidList;
    ArrayList<OperatorListModal> postpaidList;
    ArrayList<String> dataListPostPaid1;
    /**
     * The operator last reported by the spinner, and the one the recharge button reads. Until the
     * spinner reports an item, it is the empty model created in onCreateView.
     */
    OperatorListModal operatorListModal;
    ArrayList<String> regionsList;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private View rootview;
    private RadioGroup rechargeTypeGroup;
    private RadioButton prepaid;
    private RadioButton postPaid;
    private TextView browsplan;
    ConstantUrl constantUrl;
    private ArrayAdapter<OperatorListModal> operatorTypeAdapter;
    /**
     * Set on every spinner selection but only read by the prepaid log line in the recharge button.
     */
    String selectedOperatorCode,getSelectedOperatorName;
    public RechargeDetailsFragment() {
        // Required empty public constructor
    }
    public static RechargeDetailsFragment newInstance() {
        RechargeDetailsFragment fragment = new RechargeDetailsFragment ();
        return fragment;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_rechage_details, container, false);
        preferences = getActivity().getSharedPreferences("rechargepreferenece", Context.MODE_PRIVATE);
        recharge_amt=view.findViewById(R.id.recharge_amt);
        constantUrl=new ConstantUrl(getContext());
        prepaidList=new ArrayList<>();
        postpaidList=new ArrayList<>();
        operatorListModal= new OperatorListModal();
        recharge_btn=view.findViewById(R.id.recharge_btn);
        recharge_no=view.findViewById(R.id.recharge_no);
        operatorSelector=view.findViewById(R.id.operatorSelector);
        operatorSelectorLoader=view.findViewById(R.id.operatorSelectorLoader);
        // The null check keeps an existing queue when the fragment's view is inflated again.
        if (dataRequestQueue == null) dataRequestQueue = Volley.newRequestQueue(getContext());
        // These lists are recreated on every inflate because onViewCreated requests the operator
        // list again. Without this, a second response would append to the entries from the
        // previous load.
        dataListPrePaid = new ArrayList<>();
        dataListPostPaid = new ArrayList<>();
        dataListPrePaid1 = new ArrayList<>();
        dataListPostPaid1= new ArrayList<>();
        regionsList=new ArrayList<>();
        prepaid=view.findViewById(R.id.prePaid);
        postPaid=view.findViewById(R.id.postPaid);
        browsplan=view.findViewById(R.id.browsplan);
        rechargeTypeGroup=view.findViewById(R.id.rechargeTypeGroup);
        rootview=view;
        // Prepaid is checked before onViewCreated sends the operator request, so the first
        // response builds the prepaid adapter unless the user switches first.
        prepaid.setChecked(true);
        recharge_no.setOnTouchListener(this);
        operatorSelector.setOnTouchListener(this);
        browsplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browsintent=new Intent(RechargeDetailsFragment.this.getContext(), BrowserPlan.class);
                browsintent.putExtra("mobileno",recharge_no.getText().toString());
                // The plan screen receives the number typed so far. Its pick comes back as
                // "planAmount" under SELECT_PLAN_AMOUNT in onActivityResult.
                startActivityForResult(browsintent,SELECT_PLAN_AMOUNT);

            }
        });
        recharge_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Fires whenever the text becomes exactly four characters, including when deleting
                // back down to four, and sends one lookup request each time. For example, typing
                // "9876" posts "9876" as the mobile value.
                if(s.length()==4)
                {
                    getSelectedOprator(s.toString());
                }
                // The plan link shows only at exactly ten characters. An eleventh character or a
                // deletion hides it again.
                if(s.length()==10)
                {
                    browsplan.setVisibility(View.VISIBLE);
                }
                else
                {
                    browsplan.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request is asynchronous, so the spinner stays empty until the response builds its
        // adapter.
        getOperatorsForRechage();
        prepaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(prepaid.isChecked()) {
                    postPaid.setChecked(false);
                    // A fresh adapter on prepaidList replaces the postpaid one. Its getCount reads
                    // the list's current size, and the spinner's selection then follows the new
                    // list.
                    operatorTypeAdapter = new ArrayAdapter<OperatorListModal>(getActivity(), R.layout.checked_text_view, prepaidList) {
                        @Override
                        public int getCount() { return prepaidList.size();
                        }
                    };
                    operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    operatorSelector.setAdapter(operatorTypeAdapter);
                }
            }
        });
        // Every selection overwrites operatorListModal, whether it comes from the user, from
        // getSelectedOprator or after an adapter swap, and that model is what the recharge button
        // sends.
        operatorSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                OperatorListModal operator = (OperatorListModal) adapterView.getItemAtPosition(i);
                operatorListModal=operator;
                selectedOperatorCode=operatorListModal.getOperatorId();
                getSelectedOperatorName=operatorListModal.getOperatorName();
                Log.e("data",operatorListModal.getOperatorName()+" "+operatorListModal.getOperatorId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Mirrors the prepaid listener but builds the adapter on postpaidList.
        postPaid.setOnClickListener(v -> {
            if(postPaid.isChecked()) {
                prepaid.setChecked(false);
                operatorTypeAdapter= new ArrayAdapter<OperatorListModal>(getActivity(), R.layout.checked_text_view, postpaidList) {
                    @Override
                    public int getCount() {
                        return postpaidList.size();
                    }
                };
                operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                operatorSelector.setAdapter(operatorTypeAdapter);
            }
        });
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure: a number under ten
                // characters after trimming, then an empty amount, then an operator with no id.
                // The number check counts characters only.
                if (recharge_no.getText().toString().trim().length()<10) {
                    Toast.makeText(getContext(),"Please enter a valid Phone Number", Toast.LENGTH_SHORT).show();
                    recharge_no.requestFocus();
                }
                else if(recharge_amt.getText().toString().trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(getContext(),"Please enter a valid Rechage Amount", Toast.LENGTH_SHORT).show();
                    recharge_amt.requestFocus();
                }
                else if(operatorListModal.getOperatorId() == null)
                {
                    Toast.makeText(getContext(),"Please select an operator", Toast.LENGTH_SHORT).show();
                }
             else if(getActivity()!=null)
                {
                    if(postPaid.isChecked())
                    {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // rechargeInfo receives, in order, the label text of the checked radio
                        // button, the trimmed number, an empty string, the operator name, the
                        // trimmed amount and the operator id. The confirmation fragment replaces
                        // this one in rechargeParent, and the transaction goes on the back stack
                        // so Back returns here.
                        fragmentTransaction.replace(R.id.rechargeParent,RechargeConfirmDetailsFragment.newInstance(new rechargeInfo(((RadioButton) rootview.findViewById(rechargeTypeGroup.getCheckedRadioButtonId())).getText().toString().trim(),recharge_no.getText().toString().trim(),"",operatorListModal.getOperatorName(),recharge_amt.getText().toString().trim(),operatorListModal.getOperatorId())  ))   ;
                        Log.e("ope_id",operatorListModal.getOperatorId() +" "+operatorListModal.getOperatorName());
                        fragmentTransaction.addToBackStack(null).commit();


                    }
                    else if(prepaid.isChecked())
                    {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Builds the same rechargeInfo as the postpaid branch. The two branches
                        // differ only in what they log.
                        fragmentTransaction.replace(R.id.rechargeParent,RechargeConfirmDetailsFragment.newInstance(new rechargeInfo(((RadioButton) rootview.findViewById(rechargeTypeGroup.getCheckedRadioButtonId())).getText().toString().trim() ,recharge_no.getText().toString().trim(),"",operatorListModal.getOperatorName(),recharge_amt.getText().toString().trim(),operatorListModal.getOperatorId())  ))   ;
                        Log.e("ope_id",selectedOperatorCode +" "+getSelectedOperatorName);
                        fragmentTransaction.addToBackStack(null).commit();


                    }

                }
            }
        });
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.operatorSelector:
                if (getContext() != null) {
                    // Hides the soft keyboard, which the number field may have opened, before the
                    // spinner's drop-down appears.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                break;
            case R.id.recharge_no:
                // Acting only on ACTION_UP handles each tap once, not on every down and move
                // event.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Reports the click, since this listener intercepts the field's touches.
                    recharge_no.performClick();
                    // Touch on the right-hand drawable opens the contact picker
                    if (event.getRawX() >= (recharge_no.getRight() - recharge_no.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        askForContactPermission();
                    }
                }
                break;

        }
        // Returning false lets the views still handle the event normally, so the field takes focus
        // and the spinner still opens.
        return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CONTACT) {
            // The picker opens only when the first entry is READ_CONTACTS and it was granted. An
            // empty result, which the system can deliver when the request is interrupted, falls
            // through to the toast.
            if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_CONTACTS)&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContact();
            } else {
                Toast.makeText(getContext(), "Can't proceed further, Please provide permission !!! (-> App settings) ", Toast.LENGTH_LONG).show();
            }
        }
    }
    final int DRAWABLE_RIGHT = 2;
    /**
     * Activity request codes. They differ so onActivityResult can tell the contact picker from the
     * plan browser.
     */
    private final int SELECT_PHONE_NUMBER = 2;
    private final int SELECT_PLAN_AMOUNT = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PHONE_NUMBER:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns a list under "contactList". Each entry's number is
                    // cleaned and written into the field in turn, so with several entries the last
                    // one is what remains.
                    ArrayList<ProfileInfo> profileInfos = (ArrayList<ProfileInfo>) data.getSerializableExtra("contactList");
                    for (int position=0;position<profileInfos.size();position++)
                    {
                        String phonenumber=profileInfos.get(position).getPhoneNumber();
                        // Cleaning runs in three passes. For example, "+91 98765-43210" loses
                        // "+91" and is trimmed to "98765-43210", then loses the dash to become
                        // "9876543210", and the space pass leaves it as is.
                        if(phonenumber.contains("+91"))
                        {
                            Log.e("LIST DATA","+91");
                            phonenumber=phonenumber.replace("+91","").trim();
                        }
                         if(phonenumber.contains("-"))
                        {
                            Log.e("LIST DATA","contains -");
                            phonenumber=phonenumber.replace("-","").trim();
                        }
                        if(phonenumber.trim().contains(" "))
                        {
                            Log.e("LIST DATA","empty space");
                            phonenumber=phonenumber.trim().replace(" ","").trim();
                        }
                       recharge_no.setText(phonenumber);
                    }
                }
                else if (resultCode == Activity.RESULT_CANCELED)
                {
                    System.out.println("User closed the picker without selecting items.");
                }
                break;
            // The amount field is replaced only on RESULT_OK, so a cancelled plan screen leaves
            // the typed amount.
            case SELECT_PLAN_AMOUNT : if(resultCode==Activity.RESULT_OK)
            {
                recharge_amt.setText(data.getStringExtra("planAmount"));
            }
        }

    }
    public void askForContactPermission() {
        // Before Android 6.0, permissions are granted at install, so the picker opens directly. On
        // later versions, a missing grant goes through requestPermissions, and
        // onRequestPermissionsResult calls getContact if it is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check Permissions Now
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CONTACT);
            } else {
                getContact();
            }
        } else {
            getContact();
        }
    }
    private void getContact() {
        Intent intent = new Intent(getActivity(), com.ixritec.sologob2b.sologob2b.Recharge.ContactsPickerActivity.class);
        startActivityForResult(intent, SELECT_PHONE_NUMBER);
    }
    private void getOperatorsForRechage() {
        // Both endpoints receive the same four fields from ConstantUrl. getSelectedOprator adds
        // the number prefix.
        JSONObject inputjsonObject=new JSONObject();
        try {
            inputjsonObject.put("EndUserIp",constantUrl.RECHA_ENDUSERIP);
            inputjsonObject.put("ClientId",constantUrl.RECHA_CLIENTID);
            inputjsonObject.put("UserName",constantUrl.RECHA_USERNAME);
            inputjsonObject.put("Password",constantUrl.RECHA_PASSWORD);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest dataRequest = new JsonObjectRequest( Request.Method.POST, ConstantUrl.RECHA_APIURL + "OperatorList", inputjsonObject,
                response -> {
                    Log.i(TAG, response.toString());
                    // The loader is hidden on both success and error, so it never stays spinning
                    // after the request ends.
                    operatorSelectorLoader.setVisibility(View.GONE);
                    try {
                        JSONArray result = response.getJSONArray("Result");
                        for (int position = 0; position < result.length(); position++) {
                            // Only entries whose Status is "Active" (trimmed, any case) are kept,
                            // and each goes to the prepaid or postpaid list by OperatorType. Other
                            // types are skipped. A missing key throws, and the catch below ends
                            // the loop, keeping the entries added so far and setting no new
                            // adapter.
                            if(((JSONObject) result.get(position)).getString("Status").trim().equalsIgnoreCase("Active"))
                            {
                                if(((JSONObject) result.get(position)).getString("OperatorType").trim().equalsIgnoreCase("PREPAID") ) {
                                    OperatorListModal operatorListModal=new OperatorListModal();
                                    // The string lists are re-sorted case-insensitively after each
                                    // insert, while the models in prepaidList keep server order,
                                    // which is the order the spinner shows.
                                    dataListPrePaid.add(((JSONObject) result.get(position)).getString("OperatorCode") + " - " + ((JSONObject) result.get(position)).getString("OperatorName"));
                                    Collections.sort(dataListPrePaid, String.CASE_INSENSITIVE_ORDER);

                                    dataListPrePaid1.add(((JSONObject) result.get(position)).getString("OperatorName"));
                                    Collections.sort(dataListPrePaid1, String.CASE_INSENSITIVE_ORDER);

                                    operatorListModal.setOperatorId(((JSONObject) result.get(position)).getString("OperatorCode"));
                                    operatorListModal.setOperatorName(((JSONObject) result.get(position)).getString("OperatorName"));

                                    prepaidList.add(operatorListModal);
                                    Log.e("dataListPrePaid", String.valueOf(dataListPrePaid));
                                    Log.e("dataListPrePaid1", String.valueOf(dataListPrePaid1));
                                }
                                else if(((JSONObject) result.get(position)).getString("OperatorType").trim().equalsIgnoreCase("POSTPAID"))
                                {
                                    OperatorListModal operatorListModal=new OperatorListModal();
                                    dataListPostPaid.add(((JSONObject) result.get(position)).getString("OperatorCode") + " - " + ((JSONObject) result.get(position)).getString("OperatorName"));
                                    Collections.sort(dataListPostPaid, String.CASE_INSENSITIVE_ORDER);
                                    dataListPostPaid1.add(((JSONObject) result.get(position)).getString("OperatorName"));
                                    Collections.sort(dataListPostPaid1, String.CASE_INSENSITIVE_ORDER);
                                    operatorListModal.setOperatorId(((JSONObject) result.get(position)).getString("OperatorCode"));
                                    operatorListModal.setOperatorName(((JSONObject) result.get(position)).getString("OperatorName"));

                                    postpaidList.add(operatorListModal);
                                }
                            }
                        }
                        // The adapter is built for whichever type is checked when the response
                        // arrives, so a switch made while the request was in flight is honoured.
                        if(prepaid.isChecked())
                        {
                            operatorTypeAdapter = new ArrayAdapter<OperatorListModal>(getActivity(), R.layout.checked_text_view, prepaidList) {
                                @Override
                                public int getCount() { return prepaidList.size();
                                }
                            };
                        }
                        else if(postPaid.isChecked())
                        {
                            operatorTypeAdapter= new ArrayAdapter<OperatorListModal>(getActivity(), R.layout.checked_text_view, postpaidList) {
                                @Override
                                public int getCount() {
                                    return postpaidList.size();
                                }
                            };
                        }
                        operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        operatorSelector.setAdapter(operatorTypeAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
            // A failed request leaves both lists empty, and the spinner has no adapter until the
            // view is created again.
            operatorSelectorLoader.setVisibility(View.GONE);
            Log.e(TAG, error.toString());

        });
        // The timeout comes from AppConstant, with Volley's default retry count and backoff
        // multiplier.
        dataRequest.setRetryPolicy(new DefaultRetryPolicy(AppConstant.MY_SOCKET_TIMEOUT_MS,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(dataRequest);
    }
    // Looks up the operator for the number prefix and selects it in the spinner
    public String getSelectedOprator(String s) {
        JSONObject inputjsonObject=new JSONObject();
        try {
            inputjsonObject.put("EndUserIp",constantUrl.RECHA_ENDUSERIP);
            inputjsonObject.put("ClientId",constantUrl.RECHA_CLIENTID);
            inputjsonObject.put("UserName",constantUrl.RECHA_USERNAME);
            inputjsonObject.put("Password",constantUrl.RECHA_PASSWORD);
            inputjsonObject.put("mobile",s);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // GetOperator answers with a single Result object, unlike the array that OperatorList
        // returns.
        JsonObjectRequest dataRequest = new JsonObjectRequest( Request.Method.POST, ConstantUrl.RECHA_APIURL + "GetOperator", inputjsonObject,
                response -> {
                    Log.i(TAG, response.toString());
                    operatorSelectorLoader.setVisibility(View.GONE);
                    try {
                        JSONObject responseobject = response.getJSONObject("Result");
                        Log.e("dasdaoprator",responseobject.getString("OperatorCode"));
                        // Searches the list for the checked type by operator id, ignoring case,
                        // and stops at the first match. Its index equals its spinner position
                        // because the adapter is built on the same list. With no match, or before
                        // the operator list has loaded, the selection stays as it was.
                        if(prepaid.isChecked())
                        {

                            for (int position=0;position<prepaidList.size();position++)
                            {
                                String operator =prepaidList.get(position).getOperatorId();
                                if(operator.equalsIgnoreCase(responseobject.getString("OperatorCode")))
                                {
                                    operatorSelector.setSelection(position);
                                    break;
                                }
                            }
                        }
                        else if(postPaid.isChecked())
                        {
                            // The postpaid search works the same way and logs each id that does
                            // not match.
                            for (int position=0;position<postpaidList.size();position++)
                            {
                                String operator =postpaidList.get(position).getOperatorId();
                                if(operator.equalsIgnoreCase(responseobject.getString("OperatorCode")))
                                {

                                    operatorSelector.setSelection(position);
                                    break;
                                }
                                else
                                {
                                    Log.e("sasa",operator);
                                }
                            }
                        }


                            operatorTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
            operatorSelectorLoader.setVisibility(View.GONE);
            Log.e(TAG, error.toString());

        });
        dataRequest.setRetryPolicy(new DefaultRetryPolicy(AppConstant.MY_SOCKET_TIMEOUT_MS,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        dataRequestQueue.add(dataRequest);

        // The empty string is returned before the response arrives. The lookup's only effect is
        // the spinner selection made in the callback.
        return "";
    }
}
