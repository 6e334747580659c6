/*
 * Turns a flight chosen on earlier screens into a server-side booking through a chain of JSON POST
 * requests, then opens the payment screen. The booking inputs come from shared preferences and the
 * logged-in session, and onCreate starts the chain at once. The chain runs: InserBooking creates
 * the booking record, getPassengerDetails builds the passenger rows, InsertPaxDetails posts them,
 * and InsertTempData stores the outbound fare breakdown. For a "Return" booking InsertIbTempData
 * also stores the inbound breakdown, and the agent balance is then deducted before
 * MakePaymentActivity opens. Each step is started from the success listener of the step before it,
 * so callbacks fix the order. Values pass between steps through fields such as dbBookingID and
 * passengerJson, and through the preference file.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.modal.Person;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity saves no instance state; every booking value is reloaded from preferences in
 * onCreate, so a recreated activity shows the loader again and restarts the chain from the first
 * request.
 */
public class InsertBooking extends AppCompatActivity {

    /**
     * The flight preference file is both the source of the booking inputs and the place where
     * InsertBookingID and the step status keys are written back through editor.
     */
    SharedPreferences preferences;
    ConstantUrl constantUrl;
    SessionManagement sessionManagement;
    /**
     * json holds the last Gson serialization made inside the passenger loop. passengerJson holds
     * all of personDetails_list serialized, and InsertPaxDetails parses it and sends it.
     */
    String json,passengerJson;
    ProgressDialog pDialog;
    /**
     * Status strings read back from preferences after the outbound temp-data insert succeeds; they
     * are filled only in that step.
     */
    String  InsertPaxDataStatus,InsertTampDataStatus;
    SharedPreferences onewaypreference;
    SharedPreferences.Editor editor;
    /**
     * RefID returned by the booking insert, which is separate from the BookingID placed in the
     * passenger rows and preferences; it becomes RefId for both temp-data inserts and appears in
     * the balance deduction description.
     */
    String dbBookingID;
    /**
     * Passenger counts from the search, defaulting to 0, are sent as they are in the booking
     * request; the passenger loop does not use them and is driven instead by FareBreakdown and the
     * user-data arrays.
     */
    int Adult,Child,Infant;
    String DepartAirportCode, ArriveAirportCode, DepartCity, ArriveCity, DepartAirport, ArriveAirport,
            BookingType, TotalFare, CustomerFare, AgentFare, ReturnTotalFare, ReturnCustomerFare,
            AirlineName, AirlineCode, DepartDate, ReturnDate, CustomerName, CustomerPhone,
            CustomerEmail, ReturnAirlineName, ReturnAirlineCode,TravelType,ContactName;
    /**
     * One map per passenger in the shape with PaxType, address, contact and a nested Fare list,
     * appended in getPassengerDetails and serialized into json.
     */
    List<HashMap<String, Object>> person_list = new ArrayList<>();
    /**
     * One row per passenger in the shape posted to the pax-detail endpoint, carrying BookingId,
     * Ftype and passport fields; InsertPaxDetails sends the whole list.
     */
    List<HashMap<String, Object>> personDetails_list = new ArrayList<>();
    String SrdvType, SrdvIndex, TraceId, ResultIndex,
            ReturnSrdvType, ReturnSrdvIndex, ReturnTraceId, ReturnResultIndex,FareBreakdown,ReturnFareBreakdown,AdultUserData,ChildUserData,InfantsUserData;
    /**
     * Gendar is a field rather than a local, so a title that matches none of the five title
     * resources keeps the gender set for the previous passenger, or null for the first one.
     */
    String userfname,useremail,usergendar,userphone,userlname,userid,Gendar;
    /**
     * Overwritten for each FareBreakdown entry; it picks the branch and fills PaxType for every
     * passenger built from that entry.
     */
    int passengerType;
    /**
     * The full-screen loader; each call to showLoader replaces it, and hideLoader dismisses
     * whichever instance was stored last.
     */
    AlertDialog alertboxdialog;
    boolean IsLCC,ReturnIsLCC;
    /**
     * Created lazily by getQueue and shared by every request in the chain; onDestroy stops it and
     * clears it.
     */
    RequestQueue requestQueue;
    String gst_no,gst_cmp_name,gst_cmp_Add,gst_cmp_email,gst_cmp_phone;
    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_booking);

        preferences = getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);
        onewaypreference = getSharedPreferences("OneWayFragmentPref", MODE_PRIVATE);
        sessionManagement = new SessionManagement(InsertBooking.this);
        editor=preferences.edit();
        // The loader goes up before the chain starts, and the shown code dismisses it only once
        // the balance deduction reports success, so it covers every request in the chain. Any
        // failure along the way leaves it visible until the user cancels it with back.
        showLoader();
        // The request body is built inside a runnable that doInBackground posts to the main
        // thread, and it reads constantUrl, the fares, the airports and userid, all of which are
        // assigned below. This works because onCreate itself runs on the main thread, so the
        // posted runnable can't run until onCreate has returned and every field is set. Moving
        // that work out of runOnUiThread would break this order.
        new InserBooking().execute();

        constantUrl= new ConstantUrl(InsertBooking.this);
        gst_no=preferences.getString("gst_no","");
        gst_cmp_name=preferences.getString("gst_cmp_name","");
        gst_cmp_Add=preferences.getString("gst_cmp_Add","");
        gst_cmp_email=preferences.getString("gst_cmp_email","");
        gst_cmp_phone=preferences.getString("gst_cmp_phone","");

        // Missing keys give 0, so a search that stored no counts sends Adult, Child and Infant as
        // 0.
        Adult = preferences.getInt("noofadult",0);
        Child = preferences.getInt("noofchild",0);
        Infant = preferences.getInt("noofinfants",0);

        DepartAirportCode = preferences.getString("airportfromcode","");
        ArriveAirportCode = preferences.getString("airporttocode","");
        DepartCity = preferences.getString("airportfromname","");
        ArriveCity = preferences.getString("airporttoname","");
        DepartAirport = preferences.getString("DepartAirport","");
        ArriveAirport = preferences.getString("ArriveAirport","");
        BookingType = preferences.getString("BookingType","");
        TravelType = preferences.getString("TravelType","");
        // TotalFare defaults to "0" and is later passed to Integer.parseInt, so it must hold a
        // whole-number string; CustomerFare and AgentFare default to the empty string.
        TotalFare = preferences.getString("TotalFare","0");
        CustomerFare = preferences.getString("CustomerFare","");
        AgentFare = preferences.getString("AgentFare","");

        // Read from the CustomerFare key with a default of "0"; it is sent as IbTotalFare and
        // added to TotalFare to give the payment amount.
        ReturnTotalFare = preferences.getString("CustomerFare","0");
        ReturnCustomerFare = preferences.getString("ReturnCustomerFare","");

        AirlineName = preferences.getString("AirlineName","");
        AirlineCode = preferences.getString("AirlineCode","");
        DepartDate = preferences.getString("departure_date1","");
        ReturnDate = preferences.getString("ReturnDate","");

        ContactName = preferences.getString("ContactName","");

        CustomerPhone = preferences.getString("phone_no","");
        CustomerEmail = preferences.getString("email_id","");
        ReturnAirlineName = preferences.getString("ReturnAirlineName","");
        ReturnAirlineCode = preferences.getString("ReturnAirlineCode","");

        // JSON array strings with one entry per passenger type; each entry needs PassengerType,
        // BaseFare, Tax, YQTax, AdditionalTxnFeeOfrd and AdditionalTxnFeePub. FareBreakdown drives
        // getPassengerDetails and becomes the outbound temp data; ReturnFareBreakdown becomes the
        // inbound temp data.
        FareBreakdown = preferences.getString("FareBreakdown","");
        ReturnFareBreakdown = preferences.getString("ReturnFareBreakdown","");

        // JSON arrays of passenger objects, one array per type. Each object must have Title,
        // FirstName, LastName, PassportNo and PassportExpiry, and DateOfBirth is optional.
        AdultUserData = preferences.getString("AdultUserData","");
        ChildUserData = preferences.getString("ChildUserData","");
        InfantsUserData = preferences.getString("InfantsUserData","");

        SrdvType = preferences.getString("SrdvType","");
        SrdvIndex = preferences.getString("SrdvIndex","");
        // TraceId is sent as TraceID in the booking request; the Return identifiers below are only
        // logged in the shown code.
        TraceId = preferences.getString("TraceId","");
        ReturnTraceId = preferences.getString("ReturnTraceId","");
        ResultIndex = preferences.getString("ResultIndex","");
        ReturnSrdvType = preferences.getString("ReturnSrdvType","");
        ReturnSrdvIndex = preferences.getString("ReturnSrdvIndex","");
        ReturnResultIndex = preferences.getString("ReturnResultIndex","");
        IsLCC = preferences.getBoolean("IsLCC",false);
        ReturnIsLCC  =preferences.getBoolean("ReturnIsLCC",false);

        Log.e("IsLCC",String.valueOf(IsLCC));
        Log.e("ReturnIsLCC",String.valueOf(ReturnIsLCC));

        Log.e("ReturnTraceId",ReturnTraceId);
        Log.e("ReturnSrdvtype",ReturnSrdvType);
        Log.e("ReturnSrdvindex",ReturnSrdvIndex);
        Log.e("ReturnResultIndex",ReturnResultIndex);

        JSONObject jsonObject = null;
        try {
            // The session map is wrapped in a JSONObject, and getString throws when a key is
            // absent. If "gender" were missing, for example, userphone and userid would stay null.
            // userid is sent as AgentID and identifies the agent whose balance is deducted.
            jsonObject = new JSONObject(sessionManagement.getUserDetails());
            Log.e("jsonObject", String.valueOf(jsonObject));
            userfname = jsonObject.getString("name");
            userlname = jsonObject.getString("lname");
            useremail = jsonObject.getString("email");
            usergendar = jsonObject.getString("gender");
            userphone = jsonObject.getString("phonno");
            userid=jsonObject.getString("AgentID");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception", String.valueOf(e));
        }
        // A logged-in session names the customer from the session's first and last name; otherwise
        // the stored contact name is used. CustomerName goes into the booking request, while
        // ContactName is sent separately and reaches the payment screen.
        if (sessionManagement.isLoggedIn()) {
            HashMap<String, String> user = sessionManagement.getUserDetails();
            String user_fname = user.get("name");
            String user_lname = user.get("lname");
            CustomerName = user_fname + " " + user_lname;
        }
        else{
            CustomerName =preferences.getString("ContactName","");
        }
        Log.e("data", Adult + " " + Child + " " + Infant + " " + DepartAirportCode + " " +
                ArriveAirportCode + " " + DepartCity + " " +
                ArriveCity + " " + DepartAirport + " " +
                ArriveAirport + " " + BookingType + " " +
                TotalFare + " " +
                CustomerFare + " " +
                AirlineName + " " +
                AirlineCode + " " +
                DepartDate + " " +
                ReturnDate + " " +
                CustomerPhone + " " +
                CustomerEmail + " " +
                ReturnAirlineName + " " +
                ReturnAirlineCode);

        Log.e("session", String.valueOf(sessionManagement.getUserDetails().get("name")));
    }

    /**
     * Shows a one-button dialog from the response_page layout with the given title, message and
     * drawable resource id; the button only dismisses the dialog.
     */
    public void showAlertMsg(String title,String message,int img) {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.response_page, null);
        TextView msg = view.findViewById(R.id.message);
        TextView tit = view.findViewById(R.id.title);
        Button again_btn = view.findViewById(R.id.read_btn);
        ImageView img_1 = view.findViewById(R.id.response_img);
        msg.setText(message);
        tit.setText(title);
        img_1.setImageResource(img);
        again_btn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Called from the booking insert's success listener with the server's BookingID. It expands
     * each FareBreakdown entry into one row per passenger of that type and then starts the
     * pax-detail upload. Rows are appended to person_list and personDetails_list in FareBreakdown
     * order, then in user-data order within each type.
     */
    public void getPassengerDetails(String bookingId) {

        Person person;

        try {
            JSONArray mainJsonArray = new JSONArray();
            // A FareBreakdown that is empty or not a JSON array throws here, so no passenger rows
            // are built and the pax upload is never started.
            JSONArray jsonArray = new JSONArray(FareBreakdown);
            Log.e("FareBreakdown2", jsonArray.toString());
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(k);
                Log.e("FareBreakdownObject", String.valueOf(jsonObject2));
                // PassengerType 1 reads AdultUserData, 2 reads ChildUserData and 3 reads
                // InfantsUserData; any other value skips the entry. For example, breakdown types
                // [1, 2] with two adults and one child produce three rows, with Ftype values
                // Adult, Adult, child.
                passengerType = jsonObject2.getInt("PassengerType");
                Log.e("passengerType", String.valueOf(passengerType));
                person = new Person();
                if (passengerType == 1) {
                    JSONArray jsonArray1 = new JSONArray(AdultUserData);
                    Log.e("AdultjsonArray1", String.valueOf(jsonArray1));
                    // The fare map is built once per breakdown entry and put into minqty_list, and
                    // every passenger of that type shares that same list as its Fare.
                    // TransactionFee and AirTransFee are fixed at 0, and the other fields are
                    // copied as strings from the breakdown entry.
                    LinkedHashMap<String, Object> fare_list = new LinkedHashMap<>();
                    List<Object> minqty_list = new ArrayList<>();

                    fare_list.put("BaseFare", jsonObject2.getString("BaseFare"));
                    fare_list.put("Tax", jsonObject2.getString("Tax"));
                    fare_list.put("TransactionFee", 0);
                    fare_list.put("YQTax", jsonObject2.getString("YQTax"));
                    fare_list.put("AdditionalTxnFeeOfrd", jsonObject2.getString("AdditionalTxnFeeOfrd"));
                    fare_list.put("AdditionalTxnFeePub", jsonObject2.getString("AdditionalTxnFeePub"));
                    fare_list.put("AirTransFee", 0);

                    minqty_list.add(fare_list);
                    Log.e("minqty_list1", minqty_list.toString());

                    for (int l = 0; l < jsonArray1.length(); l++) {
                        Log.e("L", String.valueOf(l));
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(l);
                        Log.e("AdultjsonArray", String.valueOf(jsonObject1));
                        // DateOfBirth is the only optional passenger key and becomes the empty
                        // string when absent. A missing Title, FirstName, LastName, PassportNo or
                        // PassportExpiry throws JSONException, which ends the whole method before
                        // the pax upload starts.
                        String DateOfBirth = "";
                        if (jsonObject1.has("DateOfBirth")) {
                            DateOfBirth = jsonObject1.getString("DateOfBirth");
                        } else {
                            DateOfBirth = "";
                        }
                        LinkedHashMap<String, Object> personDetails = new LinkedHashMap<>();
                        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
                        String Title1=jsonObject1.getString("Title");
                        // Titles are compared to string resources without regard to case: mr and
                        // mstr give Male, while mrs, miss and ms give Female.
                        if(Title1.equalsIgnoreCase(getString(R.string.mr)))
                        {
                            Gendar="Male";
                        }else if(Title1.equalsIgnoreCase(getString(R.string.mrs)))
                        {
                            Gendar="Female";
                        }
                        else if(Title1.equalsIgnoreCase(getString(R.string.miss)))
                        {
                            Gendar="Female";
                        }
                        else if(Title1.equalsIgnoreCase(getString(R.string.ms)))
                        {
                            Gendar="Female";
                        }
                        else if(Title1.equalsIgnoreCase(getString(R.string.mstr)))
                        {
                            Gendar="Male";
                        }

                        personDetails.put("Title", jsonObject1.getString("Title"));
                        personDetails.put("FirstName", jsonObject1.getString("FirstName"));
                        personDetails.put("LastName", jsonObject1.getString("LastName"));
                        personDetails.put("PaxType", passengerType);
                        personDetails.put("DateOfBirth", DateOfBirth);
                        personDetails.put("Gender", Gendar);
                        personDetails.put("PassportNo", jsonObject1.getString("PassportNo"));
                        personDetails.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        // Address, city and country are not taken from passenger input. Every row
                        // gets the fixed address line, the departure city and country IN/India,
                        // plus the customer's phone and email.
                        personDetails.put("AddressLine1", "12 Sample Street");
                        personDetails.put("City", DepartCity);
                        personDetails.put("CountryCode", "IN");
                        personDetails.put("CountryName", "India");
                        personDetails.put("ContactNo", CustomerPhone);
                        personDetails.put("Email", CustomerEmail);
                        personDetails.put("IsLeadPax", true);
                        personDetails.put("Fare", minqty_list);

                        person_list.add(personDetails);

                        // The row for the pax-detail endpoint links the passenger to the new
                        // booking through BookingId and copies UserType and UserId from
                        // constantUrl. The adult branch sets Ftype to "Adult", and the child and
                        // infant branches use their own labels.
                        param.put("BookingId", bookingId);
                        param.put("Title", jsonObject1.getString("Title"));
                        param.put("FirstName", jsonObject1.getString("FirstName"));
                        param.put("LastName", jsonObject1.getString("LastName"));
                        param.put("UserType", constantUrl.USERTYPE);
                        param.put("UserId", constantUrl.USERID);
                        param.put("Ftype", "Adult");
                        param.put("Dob", DateOfBirth);
                        param.put("Gender", Gendar);
                        param.put("PassportNumber", jsonObject1.getString("PassportNo"));
                        param.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        param.put("PassportIssueCountry", "IN");
                        param.put("Mobile", CustomerPhone);
                        param.put("Email", CustomerEmail);
                        personDetails_list.add(param);

                        Log.e("minqty_list", person_list.toString());
                        Gson gson = new Gson();

                        json = gson.toJson(person_list);
                        // passengerJson is rebuilt from the whole list after each passenger, so
                        // only its value after the last passenger matters, and that value holds
                        // every row.
                        passengerJson = gson.toJson(personDetails_list);

                        System.out.println("json = " + json);

                        Log.e("json", String.valueOf(json));

                        mainJsonArray.put(json);

                        Log.e("AdultmainJsonArray", String.valueOf(mainJsonArray));
                    }
                } else if (passengerType == 2) {
                    // Same construction as the adult branch, using ChildUserData and the child
                    // Ftype label.
                    JSONArray jsonArray1 = new JSONArray(ChildUserData);
                    LinkedHashMap<String, Object> fare_list = new LinkedHashMap<>();
                    List<Object> minqty_list = new ArrayList<>();

                    fare_list.put("BaseFare", jsonObject2.getString("BaseFare"));
                    fare_list.put("Tax", jsonObject2.getString("Tax"));
                    fare_list.put("TransactionFee", 0);
                    fare_list.put("YQTax", jsonObject2.getString("YQTax"));
                    fare_list.put("AdditionalTxnFeeOfrd", jsonObject2.getString("AdditionalTxnFeeOfrd"));
                    fare_list.put("AdditionalTxnFeePub", jsonObject2.getString("AdditionalTxnFeePub"));
                    fare_list.put("AirTransFee", 0);

                    minqty_list.add(fare_list);
                    Log.e("minqty_list1", minqty_list.toString());

                    for (int l = 0; l < jsonArray1.length(); l++) {
                        Log.e("L", String.valueOf(l));
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(l);
                        Log.e("AdultjsonArray", String.valueOf(jsonObject1));
                        String DateOfBirth = "";
                        if (jsonObject1.has("DateOfBirth")) {
                            DateOfBirth = jsonObject1.getString("DateOfBirth");
                        } else {
                            DateOfBirth = "";
                        }
                        LinkedHashMap<String, Object> personDetails = new LinkedHashMap<>();
                        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
                        String Title1=jsonObject1.getString("Title");
                        if(Title1.equalsIgnoreCase(getString(R.string.mr)))
                        {
                            Gendar="Male";
                        }else if(Title1.equalsIgnoreCase(getString(R.string.mrs)))
                        {
                            Gendar="Female";
                        }
                        else if(Title1.equalsIgnoreCase(getString(R.string.miss)))
                        {
                            Gendar="Female";
                        }
                        else if(Title1.equalsIgnoreCase(getString(R.string.ms)))
                        {
                            Gendar="Female";
                        }
                        else if(Title1.equalsIgnoreCase(getString(R.string.mstr)))
                        {
                            Gendar="Male";
                        }

                        personDetails.put("Title", jsonObject1.getString("Title"));
                        personDetails.put("FirstName", jsonObject1.getString("FirstName"));
                        personDetails.put("LastName", jsonObject1.getString("LastName"));
                        personDetails.put("PaxType", passengerType);
                        personDetails.put("DateOfBirth", DateOfBirth);
                        personDetails.put("Gender", Gendar);
                        personDetails.put("PassportNo", jsonObject1.getString("PassportNo"));
                        personDetails.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        personDetails.put("AddressLine1", "12 Sample Street");
                        personDetails.put("City", DepartCity);
                        personDetails.put("CountryCode", "IN");
                        personDetails.put("CountryName", "India");
                        personDetails.put("ContactNo", CustomerPhone);
                        personDetails.put("Email", CustomerEmail);
                        personDetails.put("IsLeadPax", true);
                        personDetails.put("Fare", minqty_list);


                        person_list.add(personDetails);

                        param.put("BookingId", bookingId);
                        param.put("Title", jsonObject1.getString("Title"));
                        param.put("FirstName", jsonObject1.getString("FirstName"));
                        param.put("LastName", jsonObject1.getString("LastName"));
                        param.put("UserType", constantUrl.USERTYPE);
                        param.put("UserId", constantUrl.USERID);
                        param.put("Ftype", "child");
                        param.put("Dob", DateOfBirth);
                        param.put("Gender", Gendar);
                        param.put("PassportNumber", jsonObject1.getString("PassportNo"));
                        param.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        param.put("PassportIssueCountry", "IN");
                        param.put("Mobile", CustomerPhone);
                        param.put("Email", CustomerEmail);
                        personDetails_list.add(param);
                        Log.e("minqty_list", person_list.toString());
                        Gson gson = new Gson();

                        json = gson.toJson(person);
                        passengerJson = gson.toJson(personDetails_list);

                        System.out.println("json = " + json);

                        Log.e("Childjson", String.valueOf(json));

                        mainJsonArray.put(json);

                        Log.e("ChildmainJsonArray", String.valueOf(mainJsonArray));
                    }
                } else if (passengerType == 3) {
                    // Same construction as the adult branch, using InfantsUserData and the infant
                    // Ftype label.
                    JSONArray jsonArray1 = new JSONArray(InfantsUserData);
                    LinkedHashMap<String, Object> fare_list = new LinkedHashMap<>();
                    List<Object> minqty_list = new ArrayList<>();

                    fare_list.put("BaseFare", jsonObject2.getString("BaseFare"));
                    fare_list.put("Tax", jsonObject2.getString("Tax"));
                    fare_list.put("TransactionFee", 0);
                    fare_list.put("YQTax", jsonObject2.getString("YQTax"));
                    fare_list.put("AdditionalTxnFeeOfrd", jsonObject2.getString("AdditionalTxnFeeOfrd"));
                    fare_list.put("AdditionalTxnFeePub", jsonObject2.getString("AdditionalTxnFeePub"));
                    fare_list.put("AirTransFee", 0);

                    minqty_list.add(fare_list);
                    Log.e("minqty_list1", minqty_list.toString());

                    for (int l = 0; l < jsonArray1.length(); l++) {
                        Log.e("L", String.valueOf(l));
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(l);
                        Log.e("InfantsjsonArray", String.valueOf(jsonObject1));
                        String DateOfBirth = "";
                        if (jsonObject1.has("DateOfBirth")) {
                            DateOfBirth = jsonObject1.getString("DateOfBirth");
                        } else {
                            DateOfBirth = "";
                        }
                        LinkedHashMap<String, Object> personDetails = new LinkedHashMap<>();
                        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
                        String Title1=jsonObject1.getString("Title");
                        if(Title1.equalsIgnoreCase(getString(R.string.mr)))
                        {
                            Gendar="Male";
                        }else if(Title1.equalsIgnoreCase(getString(R.string.mrs)))
                        {
                            Gendar="Female";
                        }
                        else if(Title1.equalsIgnoreCase(getString(R.string.miss)))
                        {
                            Gendar="Female";
                        }
                        else if(Title1.equalsIgnoreCase(getString(R.string.ms)))
                        {
                            Gendar="Female";
                        }
                        else if(Title1.equalsIgnoreCase(getString(R.string.mstr)))
                        {
                            Gendar="Male";
                        }
                        personDetails.put("Title", jsonObject1.getString("Title"));
                        personDetails.put("FirstName", jsonObject1.getString("FirstName"));
                        personDetails.put("LastName", jsonObject1.getString("LastName"));
                        personDetails.put("PaxType", passengerType);
                        personDetails.put("DateOfBirth", DateOfBirth);
                        personDetails.put("Gender", Gendar);
                        personDetails.put("PassportNo", jsonObject1.getString("PassportNo"));
                        personDetails.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        personDetails.put("AddressLine1", "12 Sample Street");
                        personDetails.put("City", DepartCity);
                        personDetails.put("CountryCode", "IN");
                        personDetails.put("CountryName", "India");
                        personDetails.put("ContactNo", CustomerPhone);
                        personDetails.put("Email", CustomerEmail);
                        personDetails.put("IsLeadPax", true);
                        personDetails.put("Fare", minqty_list);



                        person_list.add(personDetails);
                        Log.e("minqty_list", person_list.toString());

                        param.put("BookingId", bookingId);
                        param.put("Title", jsonObject1.getString("Title"));
                        param.put("FirstName", jsonObject1.getString("FirstName"));
                        param.put("LastName", jsonObject1.getString("LastName"));
                        param.put("UserType", constantUrl.USERTYPE);
                        param.put("UserId", constantUrl.USERID);
                        param.put("Ftype", "infaants");
                        param.put("Dob", DateOfBirth);
                        param.put("Gender", Gendar);
                        param.put("PassportNumber", jsonObject1.getString("PassportNo"));
                        param.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        param.put("PassportIssueCountry", "IN");
                        param.put("Mobile", CustomerPhone);
                        param.put("Email", CustomerEmail);
                        personDetails_list.add(param);
                        Gson gson = new Gson();

                        json = gson.toJson(person_list);
                        passengerJson = gson.toJson(personDetails_list);


                        List<JSONArray> topLevel =
                                gson.fromJson(json, new TypeToken<List<JSONArray>>() {
                                }.getType());

                        Log.e("list", topLevel.toString());
                        System.out.println("json = " + json);
                        JSONObject jsonObject3 = new JSONObject();

                        jsonObject3.put("passenger", json);

                        JSONArray array1 = new JSONArray(json);

                        Log.e("Infantsjson", String.valueOf(json));

                        mainJsonArray.put(json);

                        Log.e("InfantsmainJsonArray", String.valueOf(array1));


                    }

                }
            }

            // Reached only when every breakdown entry and passenger object parsed without an
            // exception. Because this call sits inside the try, any failure above stops the chain
            // here and leaves the loader on screen.
            new InsertPaxDetails().execute();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error1", e.toString());
        }

        Log.e("FareBreakdown1",FareBreakdown);
        Log.e("AdultUserData1",AdultUserData);
        Log.e("ChildUserData1",ChildUserData);
        Log.e("InfantsUserData1",InfantsUserData);

    }

    /**
     * The booking request's error listener also calls this to leave the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Creates one non-cancelable, indeterminate-style progress dialog on first use and shows that
     * same instance again on later calls.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        } else {
            pDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is currently showing, so calling it before
     * showProgressDialog has no effect.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * First step of the chain: posts the booking header and, on success, records the returned
     * identifiers and builds the passenger rows.
     */
    public class InserBooking extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Log.e("params",String.valueOf(params));
            try {
                runOnUiThread(() -> {
                    try {
                        JSONObject jsonparama = new JSONObject();

                        // Each request in the chain opens with the same four credential fields
                        // from constantUrl.
                        jsonparama.put("UserID",constantUrl.USERID);
                        jsonparama.put("UserType",constantUrl.USERTYPE);
                        jsonparama.put("AppID",constantUrl.APPID);
                        jsonparama.put("AppPassword",constantUrl.APPPASSWORD);

                        jsonparama.put("DepartCity", DepartCity);
                        jsonparama.put("DepartAirport", DepartAirport);
                        jsonparama.put("DepartAirportCode", DepartAirportCode);
                        jsonparama.put("DepartDate", DepartDate);
                        jsonparama.put("ArriveCity", ArriveCity);
                        jsonparama.put("ArriveAirport", ArriveAirport);
                        jsonparama.put("ArriveAirportCode", ArriveAirportCode);
                        jsonparama.put("ReturnDate", ReturnDate);
                        jsonparama.put("BookingType", BookingType);
                        jsonparama.put("TotalFare", TotalFare);
                        jsonparama.put("CustomerFare", CustomerFare);
                        // Markup, discount, agent fare, PNR and booking-error fields are sent as
                        // constant empty or zero values, whatever the inputs.
                        jsonparama.put("AgentFare", "");
                        jsonparama.put("Markup", 0);
                        jsonparama.put("Discount", 0);
                        jsonparama.put("MarkupDetail", "");
                        jsonparama.put("DiscountDetail", "");

                        jsonparama.put("IbTotalFare", ReturnTotalFare);
                        jsonparama.put("IbCustomerFare", ReturnCustomerFare);
                        jsonparama.put("IbAgentFare", "");
                        jsonparama.put("IbMarkup", "");
                        jsonparama.put("IbDiscount", "");
                        jsonparama.put("IbMarkupDetail", "");
                        jsonparama.put("IbDiscountDetail", "");
                        jsonparama.put("AirlineName", AirlineName);
                        jsonparama.put("AirlineCode", AirlineCode);
                        jsonparama.put("IbAirlineName", ReturnAirlineName);
                        jsonparama.put("IbAirlineCode", ReturnAirlineCode);
                        jsonparama.put("obPNR", "");
                        jsonparama.put("ObBookError", "");
                        jsonparama.put("ibPNR", "");
                        jsonparama.put("IbBookError", "");
                        // ISDomestic, AgentMarkup, AgentName and PreFix are constants. Every
                        // booking, payment and leg status starts as "pending", and the server
                        // fills in the real values.
                        jsonparama.put("ISDomestic", "yes");
                        jsonparama.put("CustomerID", "0");
                        jsonparama.put("AgentID", userid);
                        jsonparama.put("AgentMarkup", "dom");
                        jsonparama.put("ContactName", ContactName);
                        jsonparama.put("CustomerEmail", CustomerEmail);
                        jsonparama.put("CustomerPhone", CustomerPhone);
                        jsonparama.put("obBookingStatus", "pending");
                        jsonparama.put("ObBookingID", "pending");
                        jsonparama.put("ibBookingStatus", "pending");
                        jsonparama.put("IbBookingID", "pending");
                        jsonparama.put("PaymentStatus", "pending");
                        jsonparama.put("Adult", Adult);
                        jsonparama.put("Child", Child);
                        jsonparama.put("Infant", Infant);
                        jsonparama.put("AgentName", "demoagent");
                        jsonparama.put("CustomerName", CustomerName);
                        jsonparama.put("Remark", "");
                        jsonparama.put("SessionID", "");
                        jsonparama.put("TraceID", TraceId);
                        jsonparama.put("PreFix", "ES");

                        Log.e("jsonparama2", String.valueOf(jsonparama));
                        Log.e("jonstring", String.valueOf(jsonparama.toString().isEmpty()));
                        ProgressDialog nDialog;
                        // A blocking dialog shows on top of the loader while this request is in
                        // flight; both the success and the error listener dismiss it.
                        nDialog = ProgressDialog.show(InsertBooking.this, "", "Please wait...", false, false);

                        String url = constantUrl.INSERTBOOKING;
                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonparama,
                                response -> {
                                    nDialog.dismiss();
                                    try {
                                        // The response must contain an Error object with a
                                        // Description and a Result object with BookingID and
                                        // RefID. If either object or key is missing, JSONException
                                        // is caught and the chain stops.
                                        JSONObject Error = response.getJSONObject("Error");
                                        JSONObject Result = response.getJSONObject("Result");
                                        Log.e("Error+Result", Error + " " + Result);
                                        String code =Error.getString("Description");

                                        // Description is matched against "Success" without regard
                                        // to case; any other description ends the chain quietly,
                                        // with the loader still shown.
                                        if(code.equalsIgnoreCase("Success")) {
                                            String bookingID=Result.getString("BookingID");
                                            Log.e("Bookingid12",bookingID);
                                            dbBookingID = Result.getString("RefID");
                                            // commit writes synchronously, so InsertBookingID is
                                            // stored before the passenger rows are built.
                                            editor.putString("InsertBookingID", bookingID);
                                            editor.commit();
                                            // The passenger rows need the BookingID, so they can
                                            // only be built once this response has arrived.
                                            getPassengerDetails(bookingID);
                                            Log.e("TravelType", TravelType);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                    Log.e("InserBookingresponse", response.toString());

                                }, error -> {
                            nDialog.dismiss();
                            Log.e("error11", error.toString());
                            // Any network error finishes the activity before the toast is shown.
                            // Error types not listed below, such as a plain VolleyError, show no
                            // message.
                            onBackPressed();
                            // NoConnectionError is a subclass of Volley's NetworkError, so it has
                            // to be tested before the NetworkError branch or it would get that
                            // branch's message.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                Toast.makeText(InsertBooking.this, "Connection TimeOut Please try again", Toast.LENGTH_LONG).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(InsertBooking.this, "Connection AuthFailureError Please try again", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ServerError) {
                                Toast.makeText(InsertBooking.this, "Connection ServerError Please try again", Toast.LENGTH_LONG).show();
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(InsertBooking.this, "Connection NetworkError Please try again", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ParseError) {
                                Toast.makeText(InsertBooking.this, "Connection ParseError Please try again", Toast.LENGTH_LONG).show();
                            }



                        }) ;
                        RequestQueue queue = getQueue();
                        // Allows 30 s for the first attempt and one retry with Volley's default
                        // count and multiplier. The retry waits 30000 + 30000 × 1 = 60000 ms, so a
                        // stalled server can hold this step for about 90 s.
                        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // Each call uses the activity's shared RequestQueue, and its cache is
                        // cleared before the request is added.
                        queue.getCache().clear();
                        queue.add(request);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                });
            }catch (Exception e){
                e.printStackTrace();
            }

            // Nothing uses the task's result; all follow-up work happens in the Volley listeners.
            return null;
        }
    }

    /**
     * Second step: posts every passenger row under the booking and, on success, starts the
     * outbound temp-data insert.
     */
    public class InsertPaxDetails extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Log.e("params",String.valueOf(params));
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // passengerJson is parsed back into a JSONArray so that PassegerDetail
                            // is sent as a nested array. A raw String here would go out as one
                            // escaped JSON string.
                            String passengerArray =passengerJson;
                            JSONArray  a = new JSONArray(passengerArray);
                            JSONObject jsonparama = new JSONObject();


                            jsonparama.put("UserID",constantUrl.USERID);
                            jsonparama.put("UserType",constantUrl.USERTYPE);
                            jsonparama.put("AppID",constantUrl.APPID);
                            jsonparama.put("AppPassword",constantUrl.APPPASSWORD);
                            jsonparama.put("PassegerDetail",a);

                            Log.e("InsertPaxPassengers", String.valueOf(a));


                            Log.e("InsertPaxjsonparama", String.valueOf(jsonparama));
                            Log.e("jonstring", String.valueOf(jsonparama.toString().isEmpty()));

                            String url = constantUrl.InsertPaxDetail;
                            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonparama,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                JSONObject Error = response.getJSONObject("Error");
                                                // Code is read but the decision rests only on
                                                // Description matching "Success".
                                                String code = Error.getString("Code");
                                                String msg = Error.getString("Description");

                                                if (msg.equalsIgnoreCase("Success")){

                                                    // The status is saved so that InsertTempData can
                                                    // read it back from preferences.
                                                    editor.putString("InsertPaxDataStatus",msg);
                                                    editor.commit();

                                                    String Result  = response.getString("Result");
                                                    if (TravelType.equalsIgnoreCase(InsertBooking.this.getString(R.string.domestic))) {
                                                        Log.e("TravelType", "Domestic");
                                                        // The temp data is keyed by dbBookingID (the RefID)
                                                        // under "ob_search", and the outbound FareBreakdown
                                                        // string is its payload.
                                                        new InsertTempData().execute(dbBookingID,"ob_search", FareBreakdown);

                                                    }else{
                                                        Log.e("TravelType", "Int");
                                                        new InsertTempData().execute(dbBookingID,"ob_search", FareBreakdown);
                                                    }

                                                    Log.e("Success", Result);

                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            Log.e("InsertPaDetailsresponse", response.toString());

                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Failures here are only logged: the chain stops and the
                                    // loader stays up until the user dismisses it.
                                    Log.e("InsertPaDetailserror1", error.toString());

                                }
                            }) ;

                            RequestQueue queue = getQueue();
                            request.setRetryPolicy(new DefaultRetryPolicy(30000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.getCache().clear();
                            queue.add(request);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Third step: stores a fare breakdown against the booking reference, then triggers the inbound
     * copy for return trips and the agent balance deduction. Its parameters are params[0] = RefId,
     * params[1] = Key, params[2] = Data.
     */
    public class InsertTempData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Log.e("params",String.valueOf(params));
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonparama = new JSONObject();


                            jsonparama.put("UserID",constantUrl.USERID);
                            jsonparama.put("UserType",constantUrl.USERTYPE);
                            jsonparama.put("AppID",constantUrl.APPID);
                            jsonparama.put("AppPassword",constantUrl.APPPASSWORD);
                            // params is captured by the posted runnable and the response listener,
                            // so the same RefId is reused for the inbound insert.
                            jsonparama.put("RefId",params[0]);
                            jsonparama.put("TempUserId",constantUrl.USERID);
                            jsonparama.put("TempUserType",constantUrl.USERTYPE);
                            jsonparama.put("Key",params[1]);

                            jsonparama.put("Data",params[2]);

                            Log.e("InsertTempDatajson", String.valueOf(jsonparama));
                            Log.e("jonstring", String.valueOf(jsonparama.toString().isEmpty()));

                            String url = constantUrl.InsertTempData;
                            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonparama,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                JSONObject Error = response.getJSONObject("Error");
                                                String code = Error.getString("Code");
                                                String msg = Error.getString("Description");

                                                if (msg.equalsIgnoreCase("Success")){

                                                    // BookingType is read again from preferences, and
                                                    // the inbound breakdown is sent only when it equals
                                                    // "Return", ignoring case.
                                                    String bookingType=preferences.getString("BookingType","");
                                                    if (bookingType.equalsIgnoreCase("Return")){

                                                        // The inbound insert runs alongside the balance
                                                        // deduction below; nothing waits for it, so payment
                                                        // can start before it finishes or even if it fails.
                                                        new InsertIbTempData().execute(params[0],"ib_search",ReturnFareBreakdown);

                                                    }

                                                    editor.putString("InsertTempDataStatus",msg);
                                                    editor.commit();
                                                    // TempDataID must be present under Result. Without
                                                    // it JSONException is caught here, and both the
                                                    // balance deduction and the payment screen are
                                                    // skipped.
                                                    String Result  = response.getJSONObject("Result").getString("TempDataID");
                                                    InsertPaxDataStatus=preferences.getString("InsertPaxDataStatus","");
                                                    InsertTampDataStatus=preferences.getString("InsertTempDataStatus","");

                                                    if (InsertTampDataStatus.equalsIgnoreCase("Success")){
                                                        InsertPaxDataStatus.equalsIgnoreCase("Success");
                                                    }

                                                    // Deduct the agent balance, then continue to payment with the combined fare
                                                    int total_fare=   Integer.parseInt(TotalFare)+ Integer.parseInt(ReturnTotalFare);

                                                    // The helper is given the agent id from the session
                                                    // JSON and the distributor id from the session map.
                                                    AgentHelper agentHelper = new AgentHelper(InsertBooking.this,userid, sessionManagement.getUserDetails().get("distributorId"));

                                                    // The amount deducted is AgentFare. The description
                                                    // embeds the RefID, so "Flight Booking(ID-123)"
                                                    // would mark a booking whose RefID is 123.
                                                    agentHelper.deductAgentBalance(new VolleyCallback() {
                                                        @Override
                                                        public void onSuccess(String result) {
                                                            String msg;

                                                            Log.e("Final res",result);
                                                            try {
                                                                JSONObject jsonObject1=new JSONObject(result);
                                                                msg=jsonObject1.getString("Result");
                                                                // Unlike the server checks above, this comparison is
                                                                // case-sensitive, and any other result leaves the
                                                                // loader shown and the payment screen unopened.
                                                                if(msg.equals("Success")){
                                                                    // The only place in the shown code where the loader
                                                                    // is dismissed.
                                                                    hideLoader();
                                                                    Intent intent = new Intent(getApplicationContext(), MakePaymentActivity.class);
                                                                    intent.putExtra("FIRST_NAME",ContactName);
                                                                    intent.putExtra("PHONE_NUMBER", CustomerPhone);
                                                                    intent.putExtra("EMAIL_ADDRESS", CustomerEmail);
                                                                    // The payment screen receives total_fare as an int
                                                                    // extra, while the balance deduction above used
                                                                    // AgentFare.
                                                                    intent.putExtra("RECHARGE_AMT", total_fare);
                                                                    if (AccessController.getContext() != null) {
                                                                        startActivity(intent);
                                                                    }

                                                                }
                                                            }  catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }


                                                        }
                                                    },AgentFare,"Flight Booking(ID-"+ dbBookingID +")");

                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            Log.e("InsertTempDataresponse", response.toString());

                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Failures are only logged, so the deduction and payment steps
                                    // never start.
                                    Log.e("InsertTempDatarror1", error.toString());

                                }
                            }) ;

                            RequestQueue queue = getQueue();
                            request.setRetryPolicy(new DefaultRetryPolicy(30000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.getCache().clear();
                            queue.add(request);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Inbound counterpart of InsertTempData, started only for "Return" bookings with the same
     * RefId, key "ib_search" and ReturnFareBreakdown. Its success only records a status, and it
     * triggers no further step.
     */
    public class InsertIbTempData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Log.e("params",String.valueOf(params));
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonparama = new JSONObject();


                            jsonparama.put("UserID",constantUrl.USERID);
                            jsonparama.put("UserType",constantUrl.USERTYPE);
                            jsonparama.put("AppID",constantUrl.APPID);
                            jsonparama.put("AppPassword",constantUrl.APPPASSWORD);
                            jsonparama.put("RefId",params[0]);
                            jsonparama.put("TempUserId",constantUrl.USERID);
                            jsonparama.put("TempUserType",constantUrl.USERTYPE);
                            jsonparama.put("Key",params[1]);

                            jsonparama.put("Data",params[2]);

                            Log.e("InsertTempDatajson", String.valueOf(jsonparama));
                            Log.e("jonstring", String.valueOf(jsonparama.toString().isEmpty()));

                            String url = constantUrl.InsertTempData;
                            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonparama,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                JSONObject Error = response.getJSONObject("Error");
                                                String code = Error.getString("Code");
                                                String msg = Error.getString("Description");

                                                if (msg.equalsIgnoreCase("Success")){

                                                    // Writes the same InsertTempDataStatus key that the
                                                    // outbound step wrote, so the stored value doesn't
                                                    // show which leg succeeded.
                                                    editor.putString("InsertTempDataStatus",msg);
                                                    editor.commit();
                                                    String Result  = response.getJSONObject("Result").getString("TempDataID");

                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            Log.e("InsertTempDataresponse", response.toString());

                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("InsertTempDatarror1", error.toString());

                                }
                            }) ;

                            RequestQueue queue = getQueue();
                            request.setRetryPolicy(new DefaultRetryPolicy(30000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.getCache().clear();
                            queue.add(request);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }
    }


    /**
     * Builds and shows the full-screen booking loader, replacing alertboxdialog on every call.
     */
    public void showLoader(){
        @SuppressLint("InflateParams") View customLoader = LayoutInflater.from(this).inflate(R.layout.loader_view_layout_box_custom, null);
        final AlertDialog.Builder alertboxfororderItemComplaint = new AlertDialog.Builder(this);
        alertboxfororderItemComplaint.setView(customLoader);
        alertboxdialog = alertboxfororderItemComplaint.create();
        if (alertboxdialog.getWindow() != null) {
            // A ColorDrawable with color 0 is fully transparent, so only the custom layout is
            // visible around the animation.
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        TextView srmgs=customLoader.findViewById(R.id.searchmsg);
        srmgs.setText("we are working on booking...");
        // Back cancels the loader while outside touches do not. Cancelling it does not stop any
        // request already queued, and the chain goes on.
        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);
        alertboxdialog.show();
        ImageView gifImageView =customLoader.findViewById(R.id.animatedcheckimg);
        // The animation is looked up by resource name at runtime; getIdentifier returns 0 when no
        // drawable has that name.
        Glide.with(this)
                .load(this.getResources().getIdentifier("sologo_loder_2", "drawable", this.getPackageName()))
                .into(gifImageView);
    }

    /**
     * Requires a prior showLoader call, because alertboxdialog is null until then.
     */
    public void hideLoader(){
        alertboxdialog.dismiss();
    }

    /**
     * Every step shares one queue built on the application context, so the queue does not hold on
     * to the activity itself.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still queued when the activity is
        // destroyed are not dispatched; the field is cleared so that a later getQueue would build
        // a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
