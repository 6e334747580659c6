/*
 * Shows the logged-in agent's profile and account figures, and lets the agent replace the profile
 * logo. onCreate builds the session store. onCreateView then redirects to login when no session
 * exists; otherwise it wires the views, reads name, email and phone from the session, and asks
 * AgentHelper for account data. That callback fills the balance, credit limit, address fields,
 * logo and the change-password button. A gallery pick returns through onActivityResult with
 * request code 100, which shows the bitmap and hands it to uploadBitmap. uploadBitmap posts the
 * image as Base64 JSON on the queue made in onCreateView and shows the shared success dialog when
 * the server reports error code 0.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.itextpdf.text.pdf.codec.Base64;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.Agent.AgentLogin;
import com.ixritec.sologob2b.sologob2b.Agent.UpdatePassword;
import com.ixritec.sologob2b.sologob2b.Agent.UpdateProfile;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.utils.CircleImageView;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PersonalDetailsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 *
 */
public class PersonalDetailsFragment extends Fragment {



    CircleImageView profile_image;
    LinearLayout profile_logout;
    FloatingActionButton edit_profile;
    SessionManagement session;
    EditText profile_contact;
    TextView profile_email;
    EditText profile_name;
    /**
     * Session values copied in onCreateView; fname and lname also feed the name line that the
     * account-data callback writes when it runs.
     */
    String fname,lname,email,phoneno,gender,phone;
    EditText profile_gender;
    /**
     * Created per view in onCreateView and stopped in onDestroyView; uploadBitmap adds to it, so
     * an upload needs the view to have been built.
     */
    private RequestQueue mRequestQueue;
    TextView Balance,CreditBalance,officeno,addres,city,country,state,pine;
    private ProgressDialog pDialog;
    private View Alertviewbox;
    private AlertDialog.Builder alertboxbuilder;
    /**
     * Success dialog built once per view and shown only from the upload response when the server
     * reports code 0.
     */
    AlertDialog alertbox;
    private Button btnsuccess;
    private ImageView animatedcheckimg;
    /**
     * Agent ID from the session, used both for the AgentHelper account lookup and as agentId in
     * the upload body.
     */
    String User_id;
    /**
     * Raw JSON string last delivered by the account-data callback, parsed right after it is
     * stored.
     */
    String agentdata = null;
    private ProgressBar progressBar;
    private TextView toolbar_title;
    private ConstantUrl constantUrl;
    TextView alertMsgShow;
    Button changepassword;



    /**
     * Original key listeners are saved before the fields are made read-only, so restoring them
     * would make the fields editable again.
     */
    KeyListener contactKeyListener;
    KeyListener nameKeyListener;
    KeyListener emailKeyListener;

    KeyListener keyListener3;
    KeyListener keyListener4;
    KeyListener keyListener5;
    KeyListener keyListener6;
    KeyListener keyListener7;
    KeyListener keyListener8;
    KeyListener keyListener9;

    String office,addr,citys,stat,pin,count;


    /**
     * Host activity set in onAttach and cleared in onDetach; onButtonPressed forwards to it only
     * while it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    public PersonalDetailsFragment() {
        // Required empty public constructor
    }


    public static PersonalDetailsFragment newInstance() {
        PersonalDetailsFragment fragment = new PersonalDetailsFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session must exist before onCreateView, whose first step is the login check.
        session = new SessionManagement(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without a login, the fragment starts the login activity, finishes its host and returns
        // no view, so none of the setup below runs.
        if (!session.isLoggedIn()) {
            Log.e("session",String.valueOf(session));
            getActivity().startActivity(new Intent(getActivity(), AgentLogin.class));
            getActivity().finish();
            return null;

        }
        View view = inflater.inflate(R.layout.fragment_personal_details, container, false);
        // A fresh queue each time the view is built; onDestroyView stops it.
        mRequestQueue = Volley.newRequestQueue(getContext());

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        Toolbar toolbar = view.findViewById(R.id.toolbar1);
        profile_contact = (EditText) view.findViewById(R.id.profile_phoneno);
        profile_email = (TextView) view.findViewById(R.id.profile_email);
        profile_name = (EditText) view.findViewById(R.id.profile_name);
        profile_logout = (LinearLayout) view.findViewById(R.id.proflie_logout);
        edit_profile = (FloatingActionButton) view.findViewById(R.id.edit_profile);
        Balance =(TextView)view.findViewById(R.id.balancetextview);
        CreditBalance =(TextView)view.findViewById(R.id.creditlimttextview);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
        changepassword =(Button) view.findViewById(R.id.changepassword);
        constantUrl = new ConstantUrl(getContext());


        // The success dialog is inflated once per view; its message is fixed to the logo text
        // because the upload response is where it is shown.
        Alertviewbox = LayoutInflater.from(getActivity()).inflate(R.layout.alert_view_layout_box,null);
        this.alertboxbuilder = new AlertDialog.Builder(getContext());
        this.alertboxbuilder.setView(this.Alertviewbox);
        this.alertbox = alertboxbuilder.create();
        if(alertbox.getWindow() != null){
            // An empty ColorDrawable has colour 0, which is transparent, so only the custom layout
            // is visible and not the default dialog frame.
            this.alertbox.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        // The back key may close the dialog, but a tap outside it does not.
        this.alertbox.setCancelable(true);
        this.alertbox.setCanceledOnTouchOutside(false);


        alertMsgShow = (TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        alertMsgShow.setText("You have updated logo successfully.");
        btnsuccess = (Button)Alertviewbox.findViewById(R.id.btnsuccess);
        animatedcheckimg = (ImageView)Alertviewbox.findViewById(R.id.animatedcheckimg);


        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertbox.dismiss();
            }
        });



        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Request code 100 is what onActivityResult matches to recognise this gallery
                // result.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 100);
            }
        });
        // On Android 6.0 and later, when read access to external storage is not granted, the app's
        // system settings page opens so the user can grant it there; this fragment does not
        // request it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        android.net.Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
            }
        }

        officeno=(TextView)view.findViewById(R.id.officeno);
        addres=(TextView)view.findViewById(R.id.addres);
        city=(TextView)view.findViewById(R.id.city);
        country=(TextView)view.findViewById(R.id.country);
        state=(TextView)view.findViewById(R.id.state);
        pine=(TextView)view.findViewById(R.id.pine);

        HashMap<String, String> user = session.getUserDetails();
        toolbar_title.setText(user.get("name"));

        /* toolbar click*/
        // Click listener On Arrow Navigation back
        toolbar.setNavigationOnClickListener((View v) -> {

            // Back navigation pops the fragment off the activity's back stack, guarded so that
            // nothing runs once the fragment is detached.
            if (getActivity() != null)
                getActivity().getSupportFragmentManager().popBackStackImmediate();
        });
        pDialog = new ProgressDialog(getActivity());

        pDialog.setMessage("Updating....");
        pDialog.setCancelable(false);
        // A null key listener keeps the text visible but blocks typing; the saved listeners are
        // the only way to undo that.
        contactKeyListener = profile_contact.getKeyListener();
        nameKeyListener = profile_name.getKeyListener();
        emailKeyListener = profile_email.getKeyListener();
        profile_contact.setKeyListener(null);
        profile_email.setKeyListener(null);
        profile_name.setKeyListener(null);
        Balance.setKeyListener(null);
        CreditBalance.setKeyListener(null);




       
        // Two seconds after the view is built, the session's own login check runs again.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                session.checkLogin();
            }
        }, 2000);
        edit_profile.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), UpdateProfile.class));
        });
        profile_logout.setOnClickListener((View v) -> {
            session.logoutUser();
        });

        User_id = user.get("AgentID");
        AgentHelper agentHelper = new AgentHelper(getContext(), User_id, session.getUserDetails().get("distributorId"));

        // The result arrives later as a JSON string whose Result object holds the account fields.
        // A missing key throws and is caught below, which leaves the remaining fields unset and
        // the progress bar visible.
        agentHelper.getData(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res", result);
                agentdata = result;

                JSONObject Result = new JSONObject();
                JSONObject resArray = new JSONObject();
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(agentdata);
                    resArray = jsonObject.getJSONObject("Result");
                    Log.e("resposelog",resArray.toString());
                    Balance.setText(resArray.getString("Balance"));
                    CreditBalance.setText(resArray.getString("CreditLimit"));

                    officeno.setText(resArray.getString("OfficeMobile"));
                    addres.setText(resArray.getString("Address"));
                    city.setText(resArray.getString("City"));
                    country.setText(resArray.getString("Country"));
                    state.setText(resArray.getString("State"));
                    pine.setText(resArray.getString("Pincode"));
                    // Kept for the change-password screen, which receives it as the MobileNo
                    // extra.
                    phone=resArray.getString("Mobile");


                    // The logo is loaded by appending the AgentLogo file name to a fixed base
                    // path. Glide is given the application context, so the load follows the
                    // application's lifecycle and not this fragment's.
                    Glide.with(getActivity().getApplicationContext()).load("https://partner-portal.example/b2b/assets/img/companyLogo/"+resArray.getString("AgentLogo")).into(profile_image);
                    // Combines session names with the response Id. For example, first and last
                    // name become "first last", then a newline, then " Partner ID- 42" for Id 42.
                    profile_name.setText(fname + " " + lname +"\n" +" Partner ID- "+  resArray.getString("Id"));
                    // The button is wired only after a fully parsed response, so phone is already
                    // set whenever it is clicked.
                    changepassword.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(getActivity(), UpdatePassword.class);
                            i.putExtra("MobileNo",phone);
                            startActivity(i);
                        }
                    });

                    // The progress bar is hidden only when every field above parsed without an
                    // exception.
                    progressBar.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // These reads run right after the request is handed to AgentHelper; the callback reads
        // fname and lname when it executes, not when it is registered.
        fname = user.get("name");
        lname = user.get("lname");
        email = user.get("email");
        phoneno = user.get("phonno");
        gender = user.get("gender");
        profile_email.setText(email);
        profile_contact.setText(phoneno);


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
        // Attaching to a host that lacks the listener interface fails immediately with a
        // RuntimeException.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers when the view goes away; a new queue is made if the view
        // is created again.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick started from profile_image, with code 100, an OK result and
        // non-null data, is handled here.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            Uri filepath = data.getData();
            try {
                //Getting the Bitmap from Gallery
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), filepath);
                //Setting the Bitmap to ImageView
                profile_image.setImageBitmap(bitmap);
                // The preview is set before uploading, so it stays on screen even if the upload
                // later fails.
                uploadBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 100, Base64-encodes the bytes and posts them with
     * the app credentials from ConstantUrl and User_id.
     */
    public void uploadBitmap(final Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();

        // Get Base64 encoding
        String encodedString = Base64.encodeBytes(imageBytes);
        String FINAL_URL = ConstantUrl.AGENT_DB_URL+"imageUpload";
        JSONObject jsonObject = new JSONObject();
        // The image name is the current time in milliseconds plus ".png"; for example, a time of
        // 123456 gives "123456.png".
        long fileName = System.currentTimeMillis();

        try {
           jsonObject.put("UserID", ConstantUrl.USERID);
            jsonObject.put("UserType", ConstantUrl.USERTYPE);
            jsonObject.put("AppID", ConstantUrl.APPID);
            jsonObject.put("AppPassword", ConstantUrl.APPPASSWORD);
            jsonObject.put("agentId", User_id);
            jsonObject.put("imageName", fileName + ".png");
            jsonObject.put("imageData", encodedString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

       // A modal dialog the user cannot cancel; both the response and error listeners dismiss it.
       final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "Uploading Image",
                "Please wait...", false, false);


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                FINAL_URL, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();
                        try {
                            Log.e("response",response.toString());

                            // Success means the nested Error.ErrorCode string equals "0". Any
                            // other code only closes the progress dialog, with no message.
                            if(response.getJSONObject("Error").getString("ErrorCode").equals("0")){
                                progressDialog.dismiss();
                                // The animation style is set on the dialog window just before it
                                // is shown.
                                alertbox.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                                alertbox.show();
                                ((Animatable)animatedcheckimg.getDrawable()).start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure closes the progress dialog and is only logged.
                progressDialog.dismiss();
                error.printStackTrace();
            }
        });

        mRequestQueue.add(jsonObjReq);

    }
}
