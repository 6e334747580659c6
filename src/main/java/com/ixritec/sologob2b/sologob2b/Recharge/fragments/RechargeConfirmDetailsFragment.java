/*
 * Shows a recharge for the agent to confirm and decides whether the agent can afford it.
 * newInstance puts a rechargeInfo into the arguments, and onCreateView reads it back and binds the
 * views. onViewCreated then shows the summary and starts two AgentHelper requests, one for the
 * agent's fee on this recharge and one for account data. The account callback fills atotalbalance
 * and agentMinValue and may hide the buttons. The continue handler reads those fields and then
 * starts ResponseActivity with the recharge details as extras.
 */
package com.ixritec.sologob2b.sologob2b.Recharge.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.ResponseActivity;
import com.ixritec.sologob2b.sologob2b.Recharge.entity.rechargeInfo;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.utils.BaseClass;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeConfirmDetailsFragment extends Fragment {

    private static final String TAG = "RechargeConfirmDetailsF";
    private Button  cancelButton, continueButton;
    /**
     * Read in onCreateView from the arguments that newInstance sets, so a fragment that the system
     * recreates keeps its own recharge.
     */
    private rechargeInfo mRechargeInfo;

    private TextView agentbalance, ShowSNFtext;
    private Button ShowSNFbtn;
    Toolbar toolbar;
    String  User_id, AgentCompanyName, AgentCompanyMobile;
    SessionManagement session;
    /**
     * agentMinValue and atotalbalance are set by the getData callback and Agentfare by the
     * getRechargeFare callback; all three stay null until those responses are parsed.
     */
    Float  agentMinValue, Agentfare, atotalbalance;
    /**
     * Created in onCreateView and stopped in onDestroyView, so each recreated view gets its own
     * queue.
     */
    private RequestQueue dataRequestQueue;
    private ProgressBar progressBar;
    TextView lowbalanceview;


    public RechargeConfirmDetailsFragment() {
        // Required empty public constructor
    }

    private TextView rechargeDetails;

    /**
     * Use this to create the fragment, because onCreateView reads the rechargeInfo from the
     * arguments with no null check on the Bundle.
     */
    public static RechargeConfirmDetailsFragment newInstance(rechargeInfo rechargeInfo) {
        RechargeConfirmDetailsFragment fragment = new RechargeConfirmDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("rechargeInfo", rechargeInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @RequiresApi(api = 21)
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View  view = inflater.inflate(R.layout.fragment_recharge_confirm_details, container, false);
        mRechargeInfo = (rechargeInfo) getArguments().getSerializable("rechargeInfo");
        rechargeDetails = view.findViewById(R.id.rechargeDetails);
        cancelButton = view.findViewById(R.id.cancel_button);
        continueButton = view.findViewById(R.id.continue_button);
        ShowSNFbtn = view.findViewById(R.id.ShowSNFbtn);
        ShowSNFtext = view.findViewById(R.id.ShowSNFtext);
        lowbalanceview = view.findViewById(R.id.lowbalancemsg);

        dataRequestQueue = Volley.newRequestQueue(getContext());
        progressBar = view.findViewById(R.id.progressBar);
        agentbalance = view.findViewById(R.id.agentbalance);
        session = new SessionManagement(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // MessageFormat fills {0} to {3} with type, number, operator and amount as plain strings,
        // so an amount of "199" shows as "chargeable Amount : Rs. 199".
        rechargeDetails.setText(MessageFormat.format("Service Type : {0}\nService Number : {1}\nService Operator : {2}\nchargeable Amount : Rs. {3}",
                        mRechargeInfo.getRechargeType(),
                        mRechargeInfo.getRechargeNumber(),
                        mRechargeInfo.getRechargeOperator(),
                        mRechargeInfo.getRechargeAmount())
        );

        // The session's AgentID and distributorId identify the agent for both AgentHelper requests
        // below.
        User_id = session.getUserDetails().get("AgentID");
        Log.e("getOperatorId", mRechargeInfo.getOperatorId());
        AgentHelper agentHelper = new AgentHelper(getContext(),User_id,session.getUserDetails().get("distributorId"));
        // Asks for the fee the agent pays on this amount and operator. Result.agentPrice becomes
        // Agentfare and is written into the SNF text, so an agentPrice of "2.5" shows "Rs. 2.5".
        agentHelper.getRechargeFare(new VolleyCallback() {
            @Override
            public void onSuccess(final String result) {
                Log.e("Final res1",result);
                JSONObject resposeobj;
                try {
                    resposeobj = (new JSONObject(result)).getJSONObject("Result");
                    RechargeConfirmDetailsFragment.this.Agentfare = Float.parseFloat(resposeobj.getString("agentPrice"));
                    RechargeConfirmDetailsFragment.this.ShowSNFtext.setText("Rs. "+RechargeConfirmDetailsFragment.this.Agentfare.toString());
                    // The progress bar is hidden only after a successful parse; a JSONException
                    // leaves it showing.
                    RechargeConfirmDetailsFragment.this.progressBar.setVisibility(View.GONE);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, mRechargeInfo.getRechargeAmount(), mRechargeInfo.getOperatorId());

        AgentHelper agentHelper1 = new AgentHelper(getContext(),User_id,session.getUserDetails().get("distributorId"));
        // Fetches the agent's account. Result must hold Balance, CreditLimit, agentCapping,
        // agentMinValue, CompanyName and Mobile, and the four numeric ones must parse as floats.
        agentHelper1.getData(new VolleyCallback() {
            @Override
            public void onSuccess(final String result) {
                Log.e("Final res",result);
                JSONObject resposeobj = new JSONObject();
                JSONObject object = new JSONObject();
                try {
                    resposeobj  = (new JSONObject(result)).getJSONObject("Result");
                    Log.e("resposelog", resposeobj.toString());
                    agentbalance.setText(resposeobj.getString("Balance"));
                    float abalance =Float.parseFloat(resposeobj.getString("Balance"));
                    float totalbalance =Float.parseFloat(resposeobj.getString("CreditLimit"));
                    float agentCappingValue=Float.parseFloat(resposeobj.getString("agentCapping"));
                    agentMinValue =Float.parseFloat(resposeobj.getString("agentMinValue"));
                    // The spendable total is balance plus credit limit, so a Balance of 500 and a
                    // CreditLimit of 1000 give 1500.
                    atotalbalance = (abalance+totalbalance);
                    AgentCompanyName = resposeobj.getString("CompanyName");
                    AgentCompanyMobile = resposeobj.getString("Mobile");
                    // The capping amount is held back from the total. With a total of 1500 and an
                    // agentCapping of 200, a 1400 recharge shows the low-balance message and hides
                    // both buttons, while a 1300 recharge passes.
                    if ((atotalbalance - agentCappingValue) < (Float.parseFloat(mRechargeInfo.getRechargeAmount()))) {
                        lowbalanceview.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);

                    }
                } catch (Exception e1) {
                    // Any failure here, such as a missing key or a number that will not parse,
                    // hides only the continue button and leaves cancel usable.
                    e1.printStackTrace();
                    continueButton.setVisibility(View.GONE);
                }

            }
        });

        // Pops the back stack at once to return to the previous screen, and does nothing if the
        // fragment is no longer attached.
        cancelButton.setOnClickListener(v ->{
            if (getActivity() != null){
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        continueButton.setOnClickListener(v ->{
           // Both values are boxed Floats set only by the getData callback; the tap is ignored
           // until they have arrived.
           if (atotalbalance == null || agentMinValue == null) {
               return;
           }
           // A total below the minimum only sends a warning SMS to the agent's mobile; the
           // recharge still goes ahead below. The check uses the total including credit.
           if(atotalbalance < agentMinValue) {
               String Message = "Dear "+AgentCompanyName+ "\nYour balance is less than minimum balance. \n EXAMPLEPAY";
               BaseClass baseClass = new BaseClass();
               baseClass.sendSms(getContext(),Message,AgentCompanyMobile);
            }

            // Each field of the recharge goes as its own string extra under these keys, rather
            // than as the Serializable object.
            Intent intent = new Intent(getActivity(),ResponseActivity.class);
            intent.putExtra("amount",mRechargeInfo.getRechargeAmount());
            intent.putExtra("phoneno",mRechargeInfo.getRechargeNumber());
            intent.putExtra("rechargeType",mRechargeInfo.getRechargeType());
            intent.putExtra("reOprator",mRechargeInfo.getRechargeOperator());
            intent.putExtra("RefMobile",mRechargeInfo.getMobilerefNo());
            intent.putExtra("OpratorId",mRechargeInfo.getOperatorId());
            // getContext is null once the fragment is detached, so a late tap starts nothing.
            if (getContext() != null){
                getContext().startActivity(intent);
            }

        });

        ShowSNFbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text doubles as the toggle state. "SNF" reveals the fee text and
                // changes the label to "HNF", and any other label hides it again. INVISIBLE keeps
                // the fee's space in the layout.
                if(ShowSNFbtn.getText().equals("SNF")) {
                    ShowSNFbtn.setText("HNF");
                    ShowSNFtext.setVisibility(View.VISIBLE);
                }else {
                    ShowSNFbtn.setText("SNF");
                    ShowSNFtext.setVisibility(View.INVISIBLE);}
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops the queue that onCreateView made for this view, since a new one is created each
        // time the view is rebuilt.
        if (dataRequestQueue != null) {
            dataRequestQueue.stop();
        }
        super.onDestroyView();
    }
}
