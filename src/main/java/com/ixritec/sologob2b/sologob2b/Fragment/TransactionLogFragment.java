/*
 * Lists the logged-in agent's balance log in a RecyclerView. onCreateView sets up the list, the
 * request queue, the agent ID from the session and back navigation, then calls parseJSON.
 * parseJSON posts the app credentials and agent ID to the balance-log endpoint while a blocking
 * progress dialog is shown. When Error.Code is "0" and BalanceLog is an array, each entry becomes
 * a TransactionLogModal in tlist and a new adapter is set. Any other code shows the not-found
 * layout.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.TransactionLogAdapter;
import com.ixritec.sologob2b.sologob2b.modal.TransactionLogModal;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TransactionLogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TransactionLogFragment extends Fragment   implements  TransactionLogAdapter.TransSelected{

    private ConstantUrl constantUrl;
    private RequestQueue mRequestQueue;
    RecyclerView recyclerView;
    TransactionLogAdapter transationLogAdapter;
    /**
     * Kept for the fragment's lifetime and cleared before each fill, so a repeated request does
     * not duplicate rows.
     */
    private ArrayList<TransactionLogModal> tlist = new ArrayList<>();

    RecyclerView.LayoutManager layoutManager;
    Toolbar toolbar ;
    String User_id;
    SessionManagement sessionManagement;
    LinearLayout booking_notfound;
    public TransactionLogFragment() {
        // Required empty public constructor
    }

    public static TransactionLogFragment newInstance() {
        TransactionLogFragment fragment = new TransactionLogFragment();

        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_trasation_log, container, false);

        toolbar = view.findViewById(R.id.toolbar1);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewl);
        // Row changes do not resize the RecyclerView itself, which lets it skip extra layout
        // passes.
        recyclerView.setHasFixedSize(true);
        constantUrl = new ConstantUrl(getContext());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Created only once per fragment instance and kept across view recreations, unlike the
        // per-view queue in PersonalDetailsFragment.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity());
        }


        // User_id must be read here, before parseJSON, because the request body uses it.
        sessionManagement = new SessionManagement(FacebookSdk.getApplicationContext());
        HashMap<String, String> user = sessionManagement.getUserDetails();
        User_id = user.get("AgentID");
        booking_notfound=(LinearLayout)view.findViewById(R.id.booking_notfound);

        // The back arrow pops this fragment off the activity's back stack immediately.
        if (getActivity() != null) {
           toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            });
        }

        // The request starts as soon as the view is built; results fill the list whenever the
        // response arrives.
        parseJSON();

        return view;

    }
    private void parseJSON() {


        String FINAL_URL = ConstantUrl.AGENT_DB_URL+"getBalanceLog";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", ConstantUrl.USERID);
            jsonObject.put("UserType", ConstantUrl.USERTYPE);
            jsonObject.put("AppID", ConstantUrl.APPID);
            jsonObject.put("AppPassword", ConstantUrl.APPPASSWORD);
            jsonObject.put("agentId", User_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The user cannot cancel this dialog; the success path, the JSON error path and the
        // network error path each dismiss it.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "Transaction Log.",
                "Please wait...", false, false);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                FINAL_URL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response", response.toString());
                        try {

                            // This endpoint reports its status under Error.Code, while the logo
                            // upload in PersonalDetailsFragment checks Error.ErrorCode.
                            if(response.getJSONObject("Error").getString("Code").equals("0")){
                                JSONObject jsonObject = response.getJSONObject("Result");
                                // BalanceLog is fetched as a plain Object, and only a JSONArray
                                // becomes rows; any other value leaves both the list and the
                                // not-found view unchanged.
                                Object ob = jsonObject.get("BalanceLog");
                                if (ob instanceof JSONArray) {
                                    JSONArray jsonArray = (JSONArray) ob;
                                    tlist.clear();

                                    for (int j = 0; j < jsonArray.length(); j++) {

                                        JSONObject json_ims = jsonArray.getJSONObject(j);

                                        // A missing key makes getString throw, which jumps to the
                                        // catch below: it dismisses the dialog and skips setting
                                        // the adapter, so rows already added are not shown.
                                        String detail = (json_ims.getString("balance_log_detail")== null ? "0" : json_ims.getString("balance_log_detail"));
                                        String debit = (json_ims.getString("balance_log_debit")== null ? "0" : json_ims.getString("balance_log_debit"));
                                        String entryDate = (json_ims.getString("balance_log_entry_date")== null ? "0" : json_ims.getString("balance_log_entry_date"));
                                        String balance = (json_ims.getString("balance_log_balance")== null ? "0" : json_ims.getString("balance_log_balance"));
                                        String credit = (json_ims.getString("balance_log_credit")== null ? "0" : json_ims.getString("balance_log_credit"));


                                        // Arguments go to the model as detail, debit, credit,
                                        // balance and entry date, an order that differs from the
                                        // read order above.
                                        tlist.add(new TransactionLogModal(detail, debit,credit, balance,entryDate));

                                    }
                                    // A new adapter is built on every successful fill, with this
                                    // fragment as its TransSelected callback.
                                    transationLogAdapter = new TransactionLogAdapter(tlist, TransactionLogFragment.this);
                                    recyclerView.setAdapter(transationLogAdapter);
                                }


                            }else {
                                // Only a non-zero status shows the not-found layout; it is never
                                // hidden again by a later success.
                                booking_notfound.setVisibility(View.VISIBLE);
                            }

                            dialog.dismiss();

                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                dialog.dismiss();
                // A network or server failure only closes the dialog and logs; the list keeps
                // whatever it held before.
                error.printStackTrace();
            }
        });
        mRequestQueue.add(jsonObjReq);

    }
    public interface OnFragmentInteractionListener {
    }

    /**
     * Adapter selection callback; tapping a row has no effect.
     */
    @Override
    public void onBusSelected(TransactionLogModal bus) {

    }


}
