/*
 * A container fragment that shows the profile layout only when a session is logged in; otherwise
 * it starts the login activity and finishes the host. It implements the PersonalDetailsFragment
 * and BookingDetailsFragment interaction interfaces with an empty handler. Its host activity must
 * implement its own OnFragmentInteractionListener, or onAttach throws.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.FacebookSdk;
import com.ixritec.sologob2b.sologob2b.Agent.AgentLogin;
import com.ixritec.sologob2b.sologob2b.MainActivity;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ProfileFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 *
 */
public class ProfileFragment extends Fragment  implements PersonalDetailsFragment.OnFragmentInteractionListener,
        BookingDetailsFragment.OnFragmentInteractionListener,View.OnKeyListener,FragmentManager.OnBackStackChangedListener {

    Fragment fragment;
    LinearLayout personal_details;
    SessionManagement session;
    LinearLayout booking_details;


    private OnFragmentInteractionListener mListener;



    public ProfileFragment() {
        // Required empty public constructor
    }

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
       // A PersonalDetailsFragment instance is made once per creation and kept in the fragment
       // field.
       fragment  = PersonalDetailsFragment.newInstance();


        // The session is built on the application-wide context from the SDK rather than on the
        // host activity.
        session = new SessionManagement(FacebookSdk.getApplicationContext());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        Log.e("session",String.valueOf(session.isLoggedIn()));
        // Same guard as PersonalDetailsFragment: with no login, the host finishes and no view is
        // returned.
        if (!session.isLoggedIn()) {
            Log.e("session",String.valueOf(session));
            getActivity().startActivity(new Intent(getActivity(), AgentLogin.class));
            getActivity().finish();
            return null;

        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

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
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The switch has no cases, and false is returned for every key event, so the event stays
        // with other handlers.
        switch (event.getAction()) {

        }
        return false;
    }

    @Override
    public void onBackStackChanged() {
        // Any back stack change starts MainActivity again on top of the current host.
        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
    }
}
