/*
 * Shows the logged-in agent's bookings in a list, or sends the user to the login screen when no
 * session exists. onCreateView builds the RecyclerView around a list that starts empty, then
 * starts BookingDetails with the session's AgentID. BookingDetails posts a Volley POST request
 * from the UI thread. Its response handler reads the Error block: it shows the not-found panel, or
 * it appends one BookingDetailModal per Result entry and refreshes the adapter. The Volley queue
 * is static, so every instance of this fragment shares it.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Agent.AgentLogin;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.BookingDetailsAdapter;
import com.ixritec.sologob2b.sologob2b.modal.BookingDetailModal;
import com.ixritec.sologob2b.sologob2b.utils.MyDividerItemDecoration;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is given this fragment as its FlightAdapterListener, so row selections come back
 * through onFlightSelected.
 */
public class BookingDetailsFragment extends Fragment implements BookingDetailsAdapter.FlightAdapterListener {

    private OnFragmentInteractionListener mListener;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ConstantUrl constantUrl;
    /**
     * Created lazily from the application context on the first request, then reused by every
     * instance of this fragment, so a queue is not rebuilt per screen and does not hold on to an
     * activity.
     */
    private static RequestQueue sRequestQueue;
    SessionManagement sessionManagement;
    /**
     * This list is handed to the adapter when it is built, and the response handler appends parsed
     * bookings to it. The two must stay the same object, or notifyDataSetChanged will not reflect
     * the new rows.
     */
    List<BookingDetailModal> bookingDetails;
    RecyclerView recyclerView;
    BookingDetailsAdapter bookingDetailsAdapter;
    String id;
    private Toolbar toolbar;
    TextView ibstatus,obstatus;
    LinearLayout booking_notfound;

    /**
     * No arguments bundle is set, so the fragment takes everything it needs from the session at
     * view creation.
     */
    public static BookingDetailsFragment newInstance() {
        BookingDetailsFragment fragment = new BookingDetailsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is created here because onCreateView reads it before anything else,
        // including the login check.
        sessionManagement = new SessionManagement(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        constantUrl = new ConstantUrl(getContext());


        View view;
        //Inflate the layout for this fragment

        if (!sessionManagement.isLoggedIn()) {
            Log.e("session", String.valueOf(sessionManagement));
            getActivity().startActivity(new Intent(getActivity(), AgentLogin.class));
            getActivity().finish();
            // Returning null gives the fragment no view. The early return also skips every
            // findViewById below, so none of the view fields are set on this path.
            return null;
        } else {
            view = inflater.inflate(R.layout.fragment_booking_details, container, false);
            toolbar = view.findViewById(R.id.toolbar);
            obstatus = view.findViewById(R.id.obstatus);
            ibstatus = view.findViewById(R.id.ibstatus);


            // Back navigation pops the fragment back stack at once, and only while the fragment is
            // still attached to an activity.
            toolbar.setNavigationOnClickListener(view1 -> {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            });

            recyclerView = view.findViewById(R.id.bookigDetailsList);
            booking_notfound = view.findViewById(R.id.booking_notfound);
            // A fresh list is made on each view creation, so a rebuilt view starts empty and the
            // single request below fills it.
            bookingDetails = new ArrayList<>();

            bookingDetailsAdapter = new BookingDetailsAdapter(getActivity(), bookingDetails, BookingDetailsFragment.this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 0));
            recyclerView.setAdapter(bookingDetailsAdapter);

            if (sessionManagement.isLoggedIn()) {
                HashMap<String, String> user = sessionManagement.getUserDetails();
                id = user.get("AgentID");
                Log.e("id", id);
                // The AgentID from the session is the only argument and arrives as params[0]. If
                // the session holds no AgentID, the JSON below gets a null value for that key.
                new BookingDetails().execute(id);
            }
        }

        return view;
    }


    /**
     * The background step does no network work itself. It only hands request setup to the UI
     * thread, and Volley then runs the call on its own threads. Nothing is returned or used in a
     * post-execute step.
     */
    public class BookingDetails extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                // The dialog, the views and the adapter must be touched on the UI thread, so the
                // whole setup runs there. If the fragment is detached, getActivity() is null and
                // the outer catch absorbs the failure.
                getActivity().runOnUiThread(() -> {
                    try {
                        JSONObject jsonParams = new JSONObject();

                        // The credential fields come from ConstantUrl, and the agent id is added
                        // last. They travel together as one JSON body.
                        jsonParams.put("UserID", constantUrl.USERID);
                        jsonParams.put("UserType", constantUrl.USERTYPE);
                        jsonParams.put("AppID", constantUrl.APPID);
                        jsonParams.put("AppPassword", constantUrl.APPPASSWORD);
                        jsonParams.put("AgentID",params[0]);


                        Log.e("params", String.valueOf(jsonParams));


                        // The dialog is not indeterminate and not cancelable, so only the success
                        // or error listener removes it. Both call dismiss before doing anything
                        // else.
                        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Fetching Details", "Please wait...", false, false);
                        String loadRequestUrl = constantUrl.AGENT_DB_URL + "GetAllBookingsList";

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, loadRequestUrl, jsonParams,
                                resposne -> {
                                    Log.e("BookingDetails", String.valueOf(resposne));
                                    progressDialog.dismiss();


                                    try {
                                        // Every response must carry an Error object with both
                                        // Description and Code. If either is missing,
                                        // getJSONObject or getString throws, and the outer catch
                                        // skips the rest, including the adapter refresh.
                                        JSONObject errorObject = resposne.getJSONObject("Error");
                                        Log.e("Error", String.valueOf(errorObject));
                                        String errorDescription = errorObject.getString("Description");
                                        String errorCode = errorObject.getString("Code");
                                        Log.e("descr", errorDescription);

                                        // The branches are tested in order: description first,
                                        // then code, then success. For example, Code "4" with
                                        // Description "No data" shows the not-found panel. Any
                                        // other code and description leave the panel as it was and
                                        // add no rows.
                                        if (errorDescription.equalsIgnoreCase("Invalide Customer ID")) {
                                            booking_notfound.setVisibility(View.VISIBLE);
                                            Log.e("des", errorDescription);

                                        } else if (errorCode.equalsIgnoreCase("4")) {

                                            booking_notfound.setVisibility(View.VISIBLE);
                                        } else if (errorDescription.equalsIgnoreCase("Success")) {
                                            booking_notfound.setVisibility(View.GONE);
                                            // With Description "Success" and a Result of two
                                            // objects, the loop builds two models and appends
                                            // both, then the refresh below shows two rows.
                                            JSONArray resultArray = resposne.getJSONArray("Result");
                                            for (int i = 0; i < resultArray.length(); i++) {

                                                JSONObject jsonObject = resultArray.getJSONObject(i);
                                                BookingDetailModal bookingDetailFile = new BookingDetailModal();

                                                // Each of these keys must be present, since
                                                // getString throws for a missing key. One absent key
                                                // ends the handler through the outer catch, so later
                                                // items are not added and the list is not refreshed.
                                                String departCity = jsonObject.getString("DepartCity");
                                                String departairport = jsonObject.getString("DepartAirport");
                                                String departairport_Code = jsonObject.getString("DepartCode");
                                                String departDate = jsonObject.getString("DepartDate");
                                                String arrriveCity = jsonObject.getString("ArriveCity");
                                                String arriveairport = jsonObject.getString("ArriveAirport");
                                                String arriveairport_Code = jsonObject.getString("ArriveCode");
                                                String returnDate = jsonObject.getString("ReturnDate");
                                                String bookingType = jsonObject.getString("BookingType");
                                                String totalFare = jsonObject.getString("CustomerFare");
                                                String airlineName = jsonObject.getString("AirlineName");
                                                String airlineCode = jsonObject.getString("AirlineCode");
                                                String ibAirlinename = jsonObject.getString("IbAirlineName");
                                                String ibAirlineCode = jsonObject.getString("IbAirlineCode");
                                                String obTicketPnr = jsonObject.getString("OBTicketPNR");
                                                String ibTicketPnr = jsonObject.getString("IBTicketPNR");
                                                String contactName = jsonObject.getString("ContactName");


                                                // A failure in this inner block logs the error and
                                                // returns from the whole response handler. The
                                                // current and remaining items are not added, and
                                                // notifyDataSetChanged below is not reached.
                                                try {
                                                    String contactEmail = jsonObject.getString("ContactEmailID");
                                                    String contactPhone = jsonObject.getString("ContactPhone");
                                                    String obBookingStatus = jsonObject.getString("OBBookingStatus");
                                                    String ibBookingStatus = jsonObject.getString("IBBookingStatus");
                                                    String bookingID = jsonObject.getString("BookingId");
                                                    String paymentStatus = jsonObject.getString("PaymentStatus");
                                                    String adult = jsonObject.getString("Adult");
                                                    String child = jsonObject.getString("Child");
                                                    String infant = jsonObject.getString("Infant");

                                                    bookingDetailFile.setIBBookingStatus(ibBookingStatus);
                                                    bookingDetailFile.setOBBookingStatus(obBookingStatus);
                                                    bookingDetailFile.setPaymentStatus(paymentStatus);
                                                    bookingDetailFile.setOBTicketPNR(obTicketPnr);
                                                    bookingDetailFile.setAirlineName(airlineName);
                                                    bookingDetailFile.setAirlineCode(airlineCode);
                                                    bookingDetailFile.setContactName(contactName);
                                                    bookingDetailFile.setContactEmailID(contactEmail);
                                                    bookingDetailFile.setContactPhone(contactPhone);
                                                    bookingDetailFile.setAdult(adult);
                                                    bookingDetailFile.setChild(child);
                                                    bookingDetailFile.setInfant(infant);
                                                    bookingDetailFile.setDepartCity(departCity);
                                                    bookingDetailFile.setDepartairport(departairport);
                                                    bookingDetailFile.setDepartairport_Code(departairport_Code);
                                                    bookingDetailFile.setDepartDate(departDate);
                                                    bookingDetailFile.setArriveCity(arrriveCity);
                                                    bookingDetailFile.setArriveairport(arriveairport);
                                                    bookingDetailFile.setArriveairport_Code(arriveairport_Code);
                                                    bookingDetailFile.setReturnDate(returnDate);
                                                    bookingDetailFile.setBookingId(bookingID);
                                                    bookingDetailFile.setBookingType(bookingType);

                                                } catch (Exception e) {
                                                    Log.e("exception",e.toString());
                                                    return;
                                                }
                                                // The model is appended only after all of its
                                                // setters have run.
                                                bookingDetails.add(bookingDetailFile);
                                            }


                                        }
                                        // Reached after every branch that does not throw, so the
                                        // adapter refreshes even when no rows were added.
                                        bookingDetailsAdapter.notifyDataSetChanged();

                                    } catch (Exception exception) {
                                        Log.e("exception", exception.toString());
                                    }
                                }

                                ,
                                error -> {
                                    // On a network or server failure, only the log entry and the
                                    // dismissed dialog result. The list stays empty and the
                                    // not-found panel keeps its layout visibility.
                                    Log.e("Error", error.toString());
                                    progressDialog.dismiss();
                                });
                        if (sRequestQueue == null) {
                            sRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
                        }
                        sRequestQueue.add(jsonObjectRequest);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {

            }

            // The result is always null, because the real outcome is handled inside the Volley
            // listeners.
            return null;
        }
    }


    /**
     * Forwards the given Uri to the host activity, but only while the fragment is attached and a
     * listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener. Attaching to any other
        // context throws at once.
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
        // The listener is cleared on detach, so onButtonPressed becomes a no-op until the fragment
        // is attached again.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * An alert dialog to show alerts
     *
     * @param message to be shown
     */
    public void getAlertMsg(String message) {
        // The dialog cannot be dismissed by touching outside it or pressing back. Only its "ok"
        // button closes it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Error").setMessage(message).setPositiveButton("ok", (dialog, i) -> {
            dialog.dismiss();
        });
        alertDialog.create().show();  //show method  use to display Alert dialog

    }


    @Override
    public void onFlightSelected(BookingDetailModal flightModals) {

    }
}
