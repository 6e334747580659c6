/*
 * Builds a menu screen whose rows open the recharge, hotel, money-transfer, margin, partner and
 * web-page screens. The flight row instead swaps the booking list fragment into the host's
 * container. While the rows are wired, an agent-data request runs with the session's AgentID and
 * distributorId. Its callback reads Result.Type to decide whether the manage-agents row is shown.
 * Until that callback arrives, the row keeps the visibility set in the layout.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.Agent.ManageAgents;
import com.ixritec.sologob2b.sologob2b.DMT.TransationList;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelList;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeList;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeMarginSlab;
import com.ixritec.sologob2b.sologob2b.WebViewLoader;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.HashMap;

import org.json.JSONObject;

public class MoreFragment extends Fragment {


    /**
     * Each field holds one clickable row from fragment_more. The clicks are wired in onCreateView,
     * not held for later use.
     */
    LinearLayout recharge, flight, hotel, dmt, about_us, privecypolicy, tremandconditions, rechargemargin, whypartnerm;
    Fragment fragment = null;
    private Toolbar toolbar;

    public static Fragment newInstance() {
        MoreFragment fragment = new MoreFragment();
        return fragment;
    }

    /**
     * The visibility of this row is decided by the agent type returned in the agent-data callback.
     */
    LinearLayout Manage_agents_layout;

    SessionManagement session;
    String User_id;
    String agentdata = null;
    String Agent_Type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);


        flight = view.findViewById(R.id.flight);
        toolbar = view.findViewById(R.id.toolbar);
        Manage_agents_layout = view.findViewById(R.id.manage_agents);

        Manage_agents_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), ManageAgents.class);
                startActivity(myIntent);
            }
        });

        //get session data
        session = new SessionManagement(getActivity());
        // AgentID and distributorId are read from the stored session, and both are passed to the
        // agent-data request.
        HashMap<String, String> user = session.getUserDetails();
        User_id = user.get("AgentID");
        String distributor = user.get("distributorId");

        /********************************************* API Data *********************************************/
        AgentHelper agent = new AgentHelper(getContext(), User_id, distributor);
        // The callback runs after this method has returned the view, so the row field it touches
        // has already been assigned.
        agent.getData(new VolleyCallback() {
            @Override
            public void onSuccess(final String response) {
                Log.e("Final res", response);
                agentdata = response;
                JSONObject resp = new JSONObject(), jsonResult = new JSONObject();
                try {
                    // The response must parse as JSON with a Result object holding Type. If
                    // parsing fails, the stack trace is printed and the row's visibility is left
                    // unchanged.
                    resp = new JSONObject(agentdata);
                    jsonResult = resp.getJSONObject("Result");
                    Log.e("resposelog", jsonResult.toString());
                    Agent_Type = jsonResult.getString("Type");
                    // The match is exact and case-sensitive. Only Type "agent" hides the row, and
                    // any other value, including "Agent", shows it.
                    if (Agent_Type.equals("agent")) {
                        Manage_agents_layout.setVisibility(View.GONE);

                    } else {
                        Manage_agents_layout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        rechargemargin = view.findViewById(R.id.rechargemargin);
        rechargemargin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getActivity(), RechargeMarginSlab.class);
                startActivity(myIntent);
            }
        });
        whypartnerm = view.findViewById(R.id.whypartnerm);
        whypartnerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getActivity(), WhyPartner.class);
                startActivity(myIntent);
            }
        });

        flight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The booking list replaces whatever fragment sits in R.id.container. The
                // transaction is committed without being added to the back stack.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ftp = fm.beginTransaction();
                Fragment fragment = BookingDetailsFragment.newInstance();
                ftp.replace(R.id.container, fragment);
                ftp.commit();
            }
        });

        // The back icon and its handler are set only when the fragment is attached. The handler
        // then pops the activity's fragment back stack at once.
        if (getActivity() != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            });
        }

        hotel = view.findViewById(R.id.hotel);
        hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getActivity(), HotelList.class);
                startActivity(myIntent);

            }
        });
        dmt = view.findViewById(R.id.dmt);
        dmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), TransationList.class);
                startActivity(i);
            }
        });


        recharge = view.findViewById(R.id.recharge);
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), RechargeList.class);
                startActivity(i);
            }
        });

        about_us = view.findViewById(R.id.about_us);
        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebViewLoader.class);
                // WebViewLoader takes a page key in LoadUrl and a screen title in webViewTitle.
                // Each web-page row below passes its own pair.
                i.putExtra("LoadUrl", "about-us");
                i.putExtra("webViewTitle", "About Us");
                startActivity(i);
            }
        });
        privecypolicy = view.findViewById(R.id.privecypolicy);
        privecypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebViewLoader.class);
                i.putExtra("LoadUrl", "privacy-policy");
                i.putExtra("webViewTitle", "Privacy Policy");
                startActivity(i);
            }
        });

        tremandconditions = view.findViewById(R.id.tremandconditions);
        tremandconditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebViewLoader.class);
                i.putExtra("LoadUrl", "terms-test");
                i.putExtra("webViewTitle", "Terms And Conditions");
                startActivity(i);
            }
        });
        return view;
    }

    private FragmentManager getSupportFragmentManager() {
        return null;
    }
}
