/*
 * Presents a username and password form together with a sign-up link, and opens the registration
 * activity from either one. The submit handler checks the two fields in order: an empty username
 * is flagged first, then a password under four characters. Only input that passes both checks
 * opens the next screen. A session object is built from the Facebook SDK's application context,
 * and checkLogin is called on it before the fields are wired.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.RegisterActivity;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

public class FlightTripFragment extends Fragment {

    Button submit;
    EditText username, userpass;
    TextView signup_btn;
    ImageView close_loginpage;
    SessionManagement session;
    private OnFragmentInteractionListener mListener;

    public FlightTripFragment() {
        // Required empty public constructor
    }

    public static FlightTripFragment newInstance() {
        FlightTripFragment fragment = new FlightTripFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_flight_trip, container, false);


        // The session is created with the application context obtained through FacebookSdk, not
        // with the host activity.
        session = new SessionManagement(FacebookSdk.getApplicationContext());
        session.checkLogin();
        username = view.findViewById(R.id.login_username);
        userpass = view.findViewById(R.id.login_password);
        submit = view.findViewById(R.id.login_submit);
        signup_btn = view.findViewById(R.id.already_signup);

        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String user = username.getText().toString();
                String pass = userpass.getText().toString();

                // Both halves of this test are true only for an empty string, so the username
                // fails only when nothing was typed.
                if (user.length() == 0 && user.isEmpty()) {
                    username.setError(getString(R.string.valid_username));
                    username.requestFocus();
                } else if (pass.isEmpty() || pass.length() < 4) {
                    userpass.setError(getString(R.string.valid_pass));
                    userpass.requestFocus();
                } else {
                    // Valid input opens the same registration activity as the sign-up link. No
                    // login request is sent from here.
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
            }
        });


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
        // The host activity must implement OnFragmentInteractionListener, or attaching throws.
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
        // Clearing the listener makes onButtonPressed do nothing after detach.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
