/*
 * Turns the traveller, fare and flight choices that earlier booking screens saved in
 * SharedPreferences into supplier booking requests, then runs the ticketing calls and shows the
 * outcome. onCreate reads every value, builds the outbound passenger JSON into the json and
 * passengerJson fields, and picks a request chain from BookingType and IsLCC. The nested AsyncTask
 * classes each post their work back to the main thread and send a Volley POST through one static
 * queue. On success, the handlers record the status and the raw reply, write Origin or Return
 * preference keys, send an SMS, and either open SuccessPage or start the return leg; failures show
 * an error dialog. showLoader must run before any handler calls hideLoader.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.JSONParser;
import com.ixritec.sologob2b.sologob2b.MainActivity;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.Person;
import com.ixritec.sologob2b.sologob2b.utils.BaseClass;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakePaymentActivity extends AppCompatActivity {
    TextView debitCard;
    TextView travellars_name, departe_flightname, arrival_flightname, travellar_contact, travellars_date;
    /**
     * Holds a copy of the "title" string set from preferences. onCreate fills it once and then
     * joins it into one line per entry.
     */
    ArrayList<String> SampleArrayList = new ArrayList<String>();
    TextView amount;
    /**
     * The single loader dialog. showLoader assigns it and hideLoader dismisses it, so calling
     * hideLoader before showLoader would dereference null.
     */
    AlertDialog alertboxdialog;
    /**
     * Booking state copied out of preferences in onCreate, plus values filled in later. json and
     * returnJson hold the serialized passenger lists. flightcode, flightname, flightnumber,
     * fareclass, DepTime, ArrTime and FlightStatus are overwritten by whichever ticket response
     * was parsed most recently, so their meaning depends on which call last succeeded.
     */
    String BookingType, SrdvIndex, SrdvType, TraceId, ResultIndex, ReturnTraceId, ReturnResultIndex, ReturnSrdvIndex, ReturnSrdvType, GrandTotalFare, CustomerFare, TotalFare, fareclass, flightcode, flightname, flightnumber, TravelType, DepartAirportCode, ArriveAirportCode, DepartCity, ArriveCity, DepartAirport, ArriveAirport, CustomerName, CustomerPhone, ContactName, DepartDate, CustomerEmail, ReturnDate, AirlineCode, AirlineName, FareBreakdown, ReturnFareBreakdown, BookingID, ReturnTotalFare, ReturnCustomerFare, ReturnAirlineName, ReturnAirlineCode, AdultUserData, ChildUserData, InfantsUserData, DepTime, ArrTime, FlightStatus, json, returnJson;

    /**
     * Passenger counts from preferences, each 0 when its key is absent. In the shown code they
     * only feed log text and the ticket-failure dialog, where 2, 1 and 0 appear as "2 Adults, 1
     * Childs, 0 Infants". The request bodies follow the traveller arrays instead.
     */
    int Adult, Child, Infant;
    /**
     * Each traveller built from FareBreakdown is appended here in breakdown order. Once a
     * traveller is finished, json is reset to the Gson form of the whole list so far.
     */
    List<HashMap<String, Object>> person_list = new ArrayList<>();
    /**
     * Runs parallel to person_list and holds the stored traveller record: one map per traveller
     * with BookingId, the app user ids, Ftype and the passport fields as entered. passengerJson is
     * its Gson form, refreshed after each traveller.
     */
    List<HashMap<String, Object>> personDetails_list = new ArrayList<>();
    SessionManagement sessionManagement;
    String gst_no, gst_cmp_name, gst_cmp_Add, gst_cmp_email, gst_cmp_phone;
    /**
     * preferences is the FlightHomeFragment.FLIGHTFRAGMENT file. It supplies every booking input,
     * and through editor it receives the Origin and Return result keys written by the ticket
     * handlers.
     */
    SharedPreferences preferences, onewaypreference;
    SharedPreferences.Editor editor;
    ConstantUrl constantUrl;
    Intent intent;
    /**
     * Holds the ticket IssueDate of the last passenger parsed in a ticket response. It stays null
     * until such a response has been parsed, which is what a ticket-failure dialog shows if it
     * comes first.
     */
    String IssueDate = null;
    /**
     * Both flags are read with default false. IsLCC alone chooses the first request in onCreate.
     * ReturnIsLCC chooses the return-leg task once the outbound GDS ticket of a return trip
     * succeeds.
     */
    boolean IsLCC, ReturnIsLCC;
    /**
     * A field, not a local. Each fare-breakdown loop overwrites it for every entry, so after
     * onCreate it holds the type of the last outbound entry, and ReturnFareBreakdown replaces it
     * again for return trips.
     */
    int passengerType;
    Button proceed_payment;
    /**
     * The Gson form of personDetails_list. InsertTempData parses it as a JSONArray before building
     * its request, so a value that is not array text raises a JSONException there and that request
     * is never sent.
     */
    String passengerJson;
    /**
     * The return-leg counterpart of person_list. Only ReturnFareBreakdown fills it, and it is
     * serialized into returnJson after each traveller.
     */
    List<HashMap<String, Object>> return_person_list = new ArrayList<>();
    /**
     * Static, so one Volley queue is reused across activity instances. It is built from the
     * application context, so the queue itself holds that context rather than an activity.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Creates the queue on first use and returns the same instance afterwards. Every caller in
     * this class runs on the main thread, either in onCreate or in a runOnUiThread body, so two
     * callers never both see null and build two queues.
     */
    RequestQueue getSharedRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Reads all booking inputs from preferences, builds the outbound passenger list, and then
     * starts exactly one request chain. The loader is shown before any parsing so that every later
     * callback has a dialog to dismiss. A BookingType other than OneWay or Return sends nothing,
     * and the loader then stays up until the user cancels it with Back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment);
        travellars_name = (TextView) findViewById(R.id.travellars_name);
        travellar_contact = (TextView) findViewById(R.id.travellars_contact);
        travellars_date = (TextView) findViewById(R.id.travellars_date);
        departe_flightname = (TextView) findViewById(R.id.departe_flight);
        arrival_flightname = (TextView) findViewById(R.id.arrival_flight);
        proceed_payment = (Button) findViewById(R.id.proceed_payment);
        amount = (TextView) findViewById(R.id.amt);
        // All booking inputs come from this preferences file. The same file, through editor, later
        // receives the result keys written by the ticket handlers, so a later screen can read
        // both.
        preferences = getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, Context.MODE_PRIVATE);
        onewaypreference = getSharedPreferences("OneWayFragmentPref", Context.MODE_PRIVATE);
        sessionManagement = new SessionManagement(MakePaymentActivity.this);
        editor = preferences.edit();
        intent = getIntent();
        constantUrl = new ConstantUrl(this);
        // Must come before any request is queued, because every response and error listener calls
        // hideLoader, which dismisses the dialog built here.
        showLoader();
        String phone_no = preferences.getString("phone_no", "");
        String email_id = preferences.getString("email_id", "");
        String send_date = preferences.getString("departure_date1", "");
        String departure_pickup = preferences.getString("airportfromname", "");
        String destination_pickup = preferences.getString("airporttoname", "");
        // GrandTotalFare is the amount printed in every booking SMS, whichever fare field a
        // request or stored key uses.
        GrandTotalFare = preferences.getString("GrandTotalFare", "");
        BookingID = preferences.getString("InsertBookingID", "");
        String values = phone_no + "," + email_id;
        // The "title" set must exist. Collection.addAll with a null argument throws
        // NullPointerException, and nothing here catches it, so onCreate would end at this line.
        Set<String> dparture_data = preferences.getStringSet("title", null);
        // A string set has no defined order, so the lines joined below can come out in any order.
        SampleArrayList.addAll(dparture_data);
        StringBuilder dtitlebuilder = new StringBuilder();
        // The flag puts a newline before every entry except the first. Entries A, B and C give
        // "A\nB\nC", with no leading or trailing newline.
        boolean useSeperator = false;
        for (String s : SampleArrayList) {
            if (useSeperator) {
                dtitlebuilder.append('\n');
            } else {
                useSeperator = true;
            }
            dtitlebuilder.append(s);
        }

        gst_no = preferences.getString("gst_no", "");
        gst_cmp_name = preferences.getString("gst_cmp_name", "");
        gst_cmp_Add = preferences.getString("gst_cmp_Add", "");
        gst_cmp_email = preferences.getString("gst_cmp_email", "");
        gst_cmp_phone = preferences.getString("gst_cmp_phone", "");
        // Counts default to 0 when the keys are absent. They do not limit the loops below, which
        // add every element of each traveller array whatever these numbers say.
        Adult = preferences.getInt("noofadult", 0);
        Child = preferences.getInt("noofchild", 0);
        Infant = preferences.getInt("noofinfants", 0);
        DepartAirportCode = preferences.getString("airportfromcode", "");
        ArriveAirportCode = preferences.getString("airporttocode", "");
        DepartCity = preferences.getString("airportfromname", "");
        ArriveCity = preferences.getString("airporttoname", "");
        DepartAirport = preferences.getString("DepartAirport", "");
        ArriveAirport = preferences.getString("ArriveAirport", "");
        BookingType = preferences.getString("BookingType", "");
        TravelType = preferences.getString("TravelType", "");
        TotalFare = preferences.getString("TotalFare", "");
        CustomerFare = preferences.getString("CustomerFare", "");
        ReturnTotalFare = preferences.getString("ReturnTotalFare", "");
        ReturnCustomerFare = preferences.getString("ReturnCustomerFare", "");
        AirlineName = preferences.getString("AirlineName", "");
        AirlineCode = preferences.getString("AirlineCode", "");
        DepartDate = preferences.getString("departure_date1", "");
        ReturnDate = preferences.getString("ReturnDate", "");
        ContactName = preferences.getString("ContactName", "");
        CustomerPhone = preferences.getString("phone_no", "");
        CustomerEmail = preferences.getString("email_id", "");
        ReturnAirlineName = preferences.getString("ReturnAirlineName", "");
        ReturnAirlineCode = preferences.getString("ReturnAirlineCode", "");
        FareBreakdown = preferences.getString("FareBreakdown", "");
        ReturnFareBreakdown = preferences.getString("ReturnFareBreakdown", "");
        // The traveller arrays are keyed by passenger type. Each must be JSON array text whose
        // elements all hold Title, FirstName, LastName, PassportNo and PassportExpiry, or the loop
        // below stops at the first element that lacks one. DateOfBirth alone is optional.
        AdultUserData = preferences.getString("AdultUserData", "");
        ChildUserData = preferences.getString("ChildUserData", "");
        InfantsUserData = preferences.getString("InfantsUserData", "");
        SrdvType = preferences.getString("SrdvType", "");
        SrdvIndex = preferences.getString("SrdvIndex", "");
        // TraceId and ResultIndex identify the selected outbound fare. The hold bodies and the LCC
        // ticket body send them as they are, alongside SrdvType and SrdvIndex.
        TraceId = preferences.getString("TraceId", "");
        ReturnTraceId = preferences.getString("ReturnTraceId", "");
        ResultIndex = preferences.getString("ResultIndex", "");
        ReturnSrdvType = preferences.getString("ReturnSrdvType", "");
        ReturnSrdvIndex = preferences.getString("ReturnSrdvIndex", "");
        ReturnResultIndex = preferences.getString("ReturnResultIndex", "");
        // An absent flag reads as false, which sends that leg down the hold-then-ticket path
        // rather than the direct LCC ticket.
        IsLCC = preferences.getBoolean("IsLCC", false);
        ReturnIsLCC = preferences.getBoolean("ReturnIsLCC", false);

        Log.e("IsLCC", String.valueOf(IsLCC));
        Log.e("ReturnIsLCC", String.valueOf(ReturnIsLCC));
        Log.e("ReturnTraceId", ReturnTraceId);
        Log.e("ReturnSrdvtype", ReturnSrdvType);
        Log.e("ReturnSrdvindex", ReturnSrdvIndex);
        Log.e("ReturnResultIndex", ReturnResultIndex);
        // One try covers the whole outbound loop. The first exception, such as an empty
        // FareBreakdown or a missing key, skips every remaining entry and traveller. json then
        // keeps the value written after the last finished traveller, or null if none finished.
        try {
            // Shadows the BookingID field with the same preference value. The stored traveller
            // records below read this local.
            String BookingID = preferences.getString("InsertBookingID", "");
            Log.e("BookingID", BookingID);
            JSONArray mainJsonArray = new JSONArray();
            JSONArray jsonArray1 = new JSONArray(FareBreakdown);
            Log.e("FareBreakdown2", jsonArray1.toString());
            // One pass per FareBreakdown entry. The entry's PassengerType picks which traveller
            // array to expand: 1 for adults, 2 for children, 3 for infants. Any other type adds
            // nobody. Two entries of the same type would add that type's travellers twice.
            for (int l = 0; l < jsonArray1.length(); l++) {
                JSONObject FareBreakdownObject = jsonArray1.getJSONObject(l);
                Log.e("FareBreakdownObject", String.valueOf(FareBreakdownObject));
                passengerType = FareBreakdownObject.getInt("PassengerType");
                Log.e("passengerType", String.valueOf(passengerType));
                // getInt accepts a number or numeric text and truncates toward zero, so 1520.75
                // gives 1520. Non-numeric text throws and ends the whole loop, even though the
                // fare map below reads the same key as text.
                int BaseFare = FareBreakdownObject.getInt("BaseFare");
                Person person = new Person();
                if (passengerType == 1) {
                    JSONArray AdultjsonArray = new JSONArray(AdultUserData);
                    Log.e("AdultjsonArray1", String.valueOf(AdultjsonArray));
                    // Builds one fare map per breakdown entry, wrapped in a one-element list that
                    // every traveller of this type shares by reference. TransactionFee and
                    // AirTransFee go out as the number 0. The other fields go out as text, so a
                    // numeric BaseFare of 1520 is sent as "1520".
                    Map<String, Object> item_list = new LinkedHashMap<>();
                    List<Object> minqty_list = new ArrayList<>();
                    item_list.put("BaseFare", FareBreakdownObject.getString("BaseFare"));
                    item_list.put("Tax", FareBreakdownObject.getString("Tax"));
                    item_list.put("TransactionFee", 0);
                    item_list.put("YQTax", FareBreakdownObject.getString("YQTax"));
                    item_list.put("AdditionalTxnFeeOfrd", FareBreakdownObject.getString("AdditionalTxnFeeOfrd"));
                    item_list.put("AdditionalTxnFeePub", FareBreakdownObject.getString("AdditionalTxnFeePub"));
                    item_list.put("AirTransFee", 0);
                    minqty_list.add(item_list);
                    Log.e("minqty_list1", minqty_list.toString());
                    // Each adult becomes one request item and one stored record. With two adults,
                    // k runs 0 then 1: the first gets IsLeadPax true, the second false, and both
                    // carry the same Fare list.
                    for (int k = 0; k < AdultjsonArray.length(); k++) {
                        Log.e("L", String.valueOf(k));
                        JSONObject jsonObject1 = AdultjsonArray.getJSONObject(k);
                        Log.e("AdultjsonArray", String.valueOf(jsonObject1));
                        // DateOfBirth is optional. A traveller without the key is sent with an
                        // empty string in both the request item and the stored record.
                        String DateOfBirth = "";
                        if (jsonObject1.has("DateOfBirth"))
                            DateOfBirth = jsonObject1.getString("DateOfBirth");
                        LinkedHashMap<String, Object> item = new LinkedHashMap<>();
                        LinkedHashMap<String, Object> serialize_id = new LinkedHashMap<>();
                        item.put("Title", jsonObject1.getString("Title"));
                        item.put("FirstName", jsonObject1.getString("FirstName"));
                        item.put("LastName", jsonObject1.getString("LastName"));
                        item.put("PaxType", passengerType);
                        item.put("DateOfBirth", DateOfBirth);
                        // Gender "1" is sent for every traveller, whatever the input, and only the
                        // first adult is the lead passenger. Address and country are fixed
                        // literals. City is the departure city name, and contact details come from
                        // the booking's phone and email preferences.
                        item.put("Gender", "1");
                        item.put("PassportNo", jsonObject1.getString("PassportNo"));
                        item.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        item.put("AddressLine1", "12 Sample Road");
                        item.put("City", DepartCity);
                        item.put("CountryCode", "IN");
                        item.put("CountryName", "India");
                        item.put("ContactNo", CustomerPhone);
                        item.put("Email", CustomerEmail);
                        item.put("IsLeadPax", k == 0);
                        // Fare is the shared one-element list from above. Gson writes it out in
                        // full inside each traveller, so three adults repeat the same fare map
                        // three times.
                        item.put("Fare", minqty_list);
                        person_list.add(item);
                        // The stored record repeats the names, tags the row with the booking id
                        // and Ftype, and keeps the passport values exactly as entered.
                        serialize_id.put("BookingId", BookingID);
                        serialize_id.put("Title", jsonObject1.getString("Title"));
                        serialize_id.put("FirstName", jsonObject1.getString("FirstName"));
                        serialize_id.put("LastName", jsonObject1.getString("LastName"));
                        // UserType and UserId come from ConstantUrl and identify the app user
                        // making the booking, not the traveller.
                        serialize_id.put("UserType", constantUrl.USERTYPE);
                        serialize_id.put("UserId", constantUrl.USERID);
                        serialize_id.put("Ftype", "adult");
                        serialize_id.put("Dob", DateOfBirth);
                        serialize_id.put("Gender", "1");
                        serialize_id.put("PassportNumber", jsonObject1.getString("PassportNo"));
                        serialize_id.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        // PassportIssueCountry is always "IN" in these records, whatever the
                        // traveller entered.
                        serialize_id.put("PassportIssueCountry", "IN");
                        serialize_id.put("Mobile", CustomerPhone);
                        serialize_id.put("Email", CustomerEmail);
                        personDetails_list.add(serialize_id);

                        Log.e("minqty_list", person_list.toString());
                        // Both lists are serialized again after every traveller, so each string
                        // holds the full list so far. With three adults, the third pass writes all
                        // three items, and that is what the request later parses.
                        json = new Gson().toJson(person_list);
                        passengerJson = new Gson().toJson(personDetails_list);
                        System.out.println("json = " + json);
                        Log.e("json", String.valueOf(json));
                        mainJsonArray.put(json);
                        Log.e("AdultmainJsonArray", String.valueOf(mainJsonArray));
                    }
                } else if (passengerType == 2) {
                    // Children follow the adult shape, but their request item carries empty
                    // PassportNo and PassportExpiry and never marks them as lead passenger. The
                    // stored record still reads both passport keys from the input, so every child
                    // element must hold them.
                    JSONArray jsonArray2 = new JSONArray(ChildUserData);
                    Map<String, Object> item_list = new LinkedHashMap<>();
                    List<Object> minqty_list = new ArrayList<>();
                    item_list.put("BaseFare", FareBreakdownObject.getString("BaseFare"));
                    item_list.put("Tax", FareBreakdownObject.getString("Tax"));
                    item_list.put("TransactionFee", 0);
                    item_list.put("YQTax", FareBreakdownObject.getString("YQTax"));
                    item_list.put("AdditionalTxnFeeOfrd", FareBreakdownObject.getString("AdditionalTxnFeeOfrd"));
                    item_list.put("AdditionalTxnFeePub", FareBreakdownObject.getString("AdditionalTxnFeePub"));
                    item_list.put("AirTransFee", 0);
                    minqty_list.add(item_list);
                    Log.e("minqty_list1", minqty_list.toString());
                    for (int k = 0; k < jsonArray2.length(); k++) {
                        Log.e("L", String.valueOf(k));
                        JSONObject jsonObject1 = jsonArray2.getJSONObject(k);
                        Log.e("AdultjsonArray", String.valueOf(jsonObject1));
                        String DateOfBirth = "";
                        if (jsonObject1.has("DateOfBirth"))
                            DateOfBirth = jsonObject1.getString("DateOfBirth");
                        LinkedHashMap<String, Object> item = new LinkedHashMap<>();
                        LinkedHashMap<String, Object> serialize_id = new LinkedHashMap<>();
                        item.put("Title", jsonObject1.getString("Title"));
                        item.put("FirstName", jsonObject1.getString("FirstName"));
                        item.put("LastName", jsonObject1.getString("LastName"));
                        item.put("PaxType", passengerType);
                        item.put("DateOfBirth", DateOfBirth);
                        item.put("Gender", "1");
                        item.put("PassportNo", "");
                        item.put("PassportExpiry", "");
                        item.put("AddressLine1", "12 Sample Road");
                        item.put("City", DepartCity);
                        item.put("CountryCode", "IN");
                        item.put("CountryName", "India");
                        item.put("ContactNo", CustomerPhone);
                        item.put("Email", CustomerEmail);
                        item.put("IsLeadPax", false);
                        item.put("Fare", minqty_list);
                        // The request item is added before the stored record is built. If a child
                        // lacks PassportNo or PassportExpiry, the exception comes after this add,
                        // leaving person_list one item ahead of personDetails_list and json one
                        // traveller behind.
                        person_list.add(item);
                        serialize_id.put("BookingId", BookingID);
                        serialize_id.put("Title", jsonObject1.getString("Title"));
                        serialize_id.put("FirstName", jsonObject1.getString("FirstName"));
                        serialize_id.put("LastName", jsonObject1.getString("LastName"));
                        serialize_id.put("UserType", constantUrl.USERTYPE);
                        serialize_id.put("UserId", constantUrl.USERID);
                        // Ftype tells the stored record which traveller array the row came from:
                        // "adult", "child" or "infaants", exactly as written in the three
                        // branches.
                        serialize_id.put("Ftype", "child");
                        serialize_id.put("Dob", DateOfBirth);
                        serialize_id.put("Gender", "1");
                        serialize_id.put("PassportNumber", jsonObject1.getString("PassportNo"));
                        serialize_id.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        serialize_id.put("PassportIssueCountry", "IN");
                        serialize_id.put("Mobile", CustomerPhone);
                        serialize_id.put("Email", CustomerEmail);
                        personDetails_list.add(serialize_id);

                        Log.e("minqty_list", person_list.toString());
                        json = new Gson().toJson(person);
                        json = new Gson().toJson(person_list);
                        System.out.println("json = " + json);
                        Log.e("Childjson", String.valueOf(json));
                        mainJsonArray.put(json);
                        Log.e("ChildmainJsonArray", String.valueOf(mainJsonArray));
                    }
                } else if (passengerType == 3) {
                    // Infants match the child shape in both the request item and the stored
                    // record. Their date of birth is sent unchanged here, unlike in the return-leg
                    // list.
                    JSONArray jsonArray3 = new JSONArray(InfantsUserData);
                    Map<String, Object> item_list = new LinkedHashMap<>();
                    List<Object> minqty_list = new ArrayList<>();
                    item_list.put("BaseFare", FareBreakdownObject.getString("BaseFare"));
                    item_list.put("Tax", FareBreakdownObject.getString("Tax"));
                    item_list.put("TransactionFee", 0);
                    item_list.put("YQTax", FareBreakdownObject.getString("YQTax"));
                    item_list.put("AdditionalTxnFeeOfrd", FareBreakdownObject.getString("AdditionalTxnFeeOfrd"));
                    item_list.put("AdditionalTxnFeePub", FareBreakdownObject.getString("AdditionalTxnFeePub"));
                    item_list.put("AirTransFee", 0);
                    minqty_list.add(item_list);
                    Log.e("minqty_list1", minqty_list.toString());
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        Log.e("L", String.valueOf(k));
                        JSONObject jsonObject1 = jsonArray3.getJSONObject(k);
                        Log.e("InfantsjsonArray", String.valueOf(jsonObject1));
                        String DateOfBirth = "";
                        if (jsonObject1.has("DateOfBirth"))
                            DateOfBirth = jsonObject1.getString("DateOfBirth");
                        LinkedHashMap<String, Object> item = new LinkedHashMap<>();
                        LinkedHashMap<String, Object> serialize_id = new LinkedHashMap<>();
                        item.put("Title", jsonObject1.getString("Title"));
                        item.put("FirstName", jsonObject1.getString("FirstName"));
                        item.put("LastName", jsonObject1.getString("LastName"));
                        item.put("PaxType", passengerType);
                        item.put("DateOfBirth", DateOfBirth);
                        item.put("Gender", "1");
                        item.put("PassportNo", "");
                        item.put("PassportExpiry", "");
                        item.put("AddressLine1", "12 Sample Road");
                        item.put("City", DepartCity);
                        item.put("CountryCode", "IN");
                        item.put("CountryName", "India");
                        item.put("ContactNo", CustomerPhone);
                        item.put("Email", CustomerEmail);
                        item.put("IsLeadPax", false);
                        item.put("Fare", minqty_list);
                        // As with children, the request item is added before the stored record
                        // reads the passport keys, so a missing key leaves the two lists out of
                        // step.
                        person_list.add(item);
                        Log.e("minqty_list", person_list.toString());
                        serialize_id.put("BookingId", BookingID);
                        serialize_id.put("Title", jsonObject1.getString("Title"));
                        serialize_id.put("FirstName", jsonObject1.getString("FirstName"));
                        serialize_id.put("LastName", jsonObject1.getString("LastName"));
                        serialize_id.put("UserType", constantUrl.USERTYPE);
                        serialize_id.put("UserId", constantUrl.USERID);
                        serialize_id.put("Ftype", "infaants");
                        serialize_id.put("Dob", DateOfBirth);
                        serialize_id.put("Gender", "1");
                        serialize_id.put("PassportNumber", jsonObject1.getString("PassportNo"));
                        serialize_id.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        serialize_id.put("PassportIssueCountry", "IN");
                        serialize_id.put("Mobile", CustomerPhone);
                        serialize_id.put("Email", CustomerEmail);
                        personDetails_list.add(serialize_id);
                        Gson gson= new Gson();
                        // json is reassigned from the full list after each infant, so the outbound
                        // request sees every traveller of all three types that finished.
                        json = gson.toJson(person_list);
                        List<JSONArray> s = gson.fromJson(json,
                                new TypeToken<List<JSONArray>>() {
                                }.getType());
                        Log.e("list", s.toString());
                        System.out.println("json = " + json);
                        new JSONObject().put("passenger", json);
                        final JSONArray jsonArray = new JSONArray(json);
                        Log.e("Infantsjson", String.valueOf(json));
                        mainJsonArray.put(json);
                        Log.e("InfantsmainJsonArray", String.valueOf(jsonArray));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error1", e.toString());
        }

        Log.e("FareBreakdown1", FareBreakdown);
        Log.e("AdultUserData1", AdultUserData);
        Log.e("ChildUserData1", ChildUserData);
        Log.e("InfantsUserData1", InfantsUserData);

        // Sets the name printed in the SMS. When logged in it is the session's name and lname
        // joined by one space; otherwise it is the ContactName entered for this booking.
        if (sessionManagement.isLoggedIn()) {
            CustomerName = sessionManagement.getUserDetails().get("name") + " " + sessionManagement.getUserDetails().get("lname");
        } else {
            CustomerName = preferences.getString("ContactName", "");
        }

        String Data = Adult + " " + Child + " " + Infant + " " + DepartAirportCode + " " + ArriveAirportCode + " " + DepartCity + " " + ArriveCity + " " + DepartAirport + " " + ArriveAirport + " " + BookingType + " " + TotalFare + " " + CustomerFare + " " + AirlineName + " " + AirlineCode + " " + DepartDate + " " + ReturnDate + " " + CustomerPhone + " " + CustomerEmail + " " + ReturnAirlineName + " " + ReturnAirlineCode + " " + ContactName;

        String Data2 = Adult + " " + Child + " " + Infant + " " + DepartAirportCode + " " + ArriveAirportCode + " " + DepartCity + " " + ArriveCity + " " + DepartAirport + " " + ArriveAirport + " " + BookingType + " " + TotalFare + " " + CustomerFare + " " + AirlineName + " " + AirlineCode + " " + DepartDate + " " + ReturnDate + " " + CustomerPhone + " " + CustomerEmail + " " + ReturnAirlineName + " " + ReturnAirlineCode;
        Log.e("data", Data2);
        // getUserDetails is read for this log line even when nobody is logged in.
        Log.e("session", String.valueOf(sessionManagement.getUserDetails().get("name")));
        // Dispatch depends only on BookingType, compared ignoring case, so "oneway" also matches.
        // OneWay: an LCC fare is ticketed directly, otherwise a hold comes first. Return: the
        // return passenger list is built, then IsLCC picks the LCC task or the outbound hold.
        if (BookingType.equalsIgnoreCase("OneWay")) {
            Log.e("BookingType", BookingType);
            if (IsLCC) {
                POSTTICKETLCC();
            } else if (!IsLCC) {
                // The TraceId argument has the same value as the TraceId field, and GdsHold's
                // request body reads the field.
                new GdsHold().execute(TraceId);

            }
        } else if (BookingType.equalsIgnoreCase("Return")) {
            // Runs synchronously before the return-leg task starts, so return_person_list and
            // returnJson are complete before any later request is built.
            ReturnFareBreakdown();
            Log.e("BookingType", BookingType);
            if (IsLCC) {
                new ReturnPostTicketLCC().execute();
            } else {
                new PostGdsHold().execute();
            }
        }
    }

    /**
     * One-way LCC ticket. It sends the outbound identifiers and the passengers parsed from json to
     * TICKETLCC in a single attempt. On full success it records the status, stores the Origin
     * keys, texts the booking and opens SuccessPage. On an error it records Failed and shows
     * AlertMsg. When parsing reaches the end, both outcomes store the raw reply under "ob_ticket".
     */
    public void POSTTICKETLCC() {
        try {
            String jsonarray = json;
            // json must be array text. Otherwise the JSONException is caught at the end of this
            // method, which only prints it, so no request is sent and the loader stays up.
            JSONArray mainJsonArray = new JSONArray(jsonarray);
            JSONObject mainJsonObject = new JSONObject();
            // The credentials and ids come from ConstantUrl. SrdvType, SrdvIndex, TraceId and
            // ResultIndex must match the selected outbound fare for the supplier to ticket it.
            mainJsonObject.put("UserID", constantUrl.USERID);
            mainJsonObject.put("UserType", constantUrl.USERTYPE);
            mainJsonObject.put("AppID", constantUrl.APPID);
            mainJsonObject.put("AppPassword", constantUrl.APPPASSWORD);
            mainJsonObject.put("ClientId", constantUrl.CLIENTID);
            mainJsonObject.put("UserName", constantUrl.USERNAME);
            mainJsonObject.put("Password", constantUrl.PASSWORD);
            mainJsonObject.put("SrdvType", SrdvType);
            mainJsonObject.put("SrdvIndex", SrdvIndex);
            mainJsonObject.put("TraceId", TraceId);
            mainJsonObject.put("ResultIndex", ResultIndex);
            mainJsonObject.put("Passengers", mainJsonArray);
            Log.e("Passengers", String.valueOf(mainJsonArray));
            Log.e("jonstring", String.valueOf(mainJsonObject.toString().isEmpty()));
            // Each request uses the shared RequestQueue, and that queue's cache is cleared before
            // the request is added.
            RequestQueue requestQueue = getSharedRequestQueue();
            int socketTimeout = ConstantUrl.MY_SOCKET_TIMEOUT_MS;
            // Zero retries means the ticket POST is attempted once. If nothing arrives within
            // 120000 ms, onErrorResponse runs. The hold requests instead use
            // DEFAULT_MAX_RETRIES (1) with backoff multiplier 1: 120 s, then 240 s, so up to 360 s
            // pass before their error callback.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            requestQueue.getCache().clear();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    constantUrl.TICKETLCC, mainJsonObject, new Response.Listener<JSONObject>() {
                // Reads the reply as nested objects. Any missing key throws a JSONException, which
                // the catch only prints. The loader then stays up, and neither the status update
                // nor the raw-data store that a key error skips will run.
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Success needs Error.ErrorCode equal to "0" as text (a numeric 0 reads
                        // back as "0"), and then ResponseStatus 1, read from the top level of
                        // the response.
                        JSONObject ErrorObject = response.getJSONObject("Error");
                        String ErrorCode = ErrorObject.getString("ErrorCode");
                        if (ErrorCode.equalsIgnoreCase("0")) {
                            // These reads come before the ResponseStatus check. A reply with
                            // ErrorCode "0" must therefore carry Response.PNR, BookingId,
                            // SSRDenied and Status even when ResponseStatus is not 1, or the
                            // failure branch is never reached.
                            JSONObject ResponseObject = response.getJSONObject("Response");
                            String PNR = ResponseObject.getString("PNR");
                            int ResponseStatus = response.getInt("ResponseStatus");
                            String BookingId = ResponseObject.getString("BookingId");
                            String SSRDenied = ResponseObject.getString("SSRDenied");
                            String TicketStatus = ResponseObject.getString("Status");
                            if (ResponseStatus == 1) {
                                Log.e("ResponseStatus", String.valueOf(ResponseStatus));
                                // Success is recorded before the itinerary is parsed. A parsing
                                // failure further down still leaves "Success" reported, but skips
                                // the stored keys, the SMS and the move to SuccessPage.
                                new UpdateOBTicketStatus().execute(BookingID, "Success", PNR, BookingId, "");
                                JSONObject FlightItineraryObject = ResponseObject.getJSONObject("FlightItinerary");
                                String BookingId1 = FlightItineraryObject.getString("BookingId");
                                String Origin = FlightItineraryObject.getString("Origin");
                                String Destination = FlightItineraryObject.getString("Destination");
                                String AirlineCode = FlightItineraryObject.getString("AirlineCode");
                                String InvoiceNo = FlightItineraryObject.getString("InvoiceNo");
                                String InvoiceStatus = FlightItineraryObject.getString("InvoiceStatus");

                                String InvoiceCreatedOn = FlightItineraryObject.getString("InvoiceCreatedOn");
                                // Each passenger must carry a Ticket object and a
                                // SegmentAdditionalInfo array. IssueDate ends as the last
                                // passenger's value: with three passengers, it is the third one's.
                                JSONArray JsonArray = FlightItineraryObject.getJSONArray("Passenger");
                                for (int k = 0; k < JsonArray.length(); k++) {
                                    JSONObject jsonObject2 = JsonArray.getJSONObject(k);
                                    String PaxId = jsonObject2.getString("PaxId");
                                    String Title = jsonObject2.getString("Title");
                                    String FirstName = jsonObject2.getString("FirstName");
                                    String LastName = jsonObject2.getString("LastName");
                                    String AddressLine1 = jsonObject2.getString("AddressLine1");
                                    String City = jsonObject2.getString("City");
                                    String ContactNo = jsonObject2.getString("ContactNo");
                                    String Email = jsonObject2.getString("Email");
                                    String CountryName = jsonObject2.getString("CountryName");
                                    String CountryCode = jsonObject2.getString("CountryCode");
                                    String Nationality = jsonObject2.getString("Nationality");
                                    JSONObject TicketObject = jsonObject2.getJSONObject("Ticket");
                                    String TicketId = TicketObject.getString("TicketId");
                                    String TicketNumber = TicketObject.getString("TicketNumber");
                                    IssueDate = TicketObject.getString("IssueDate");
                                    JSONArray SegmentAdditionalInfoArray = jsonObject2.getJSONArray("SegmentAdditionalInfo");
                                    for (int l = 0; l < SegmentAdditionalInfoArray.length(); l++) {
                                        JSONObject SegmentAdditionalInfoObject = SegmentAdditionalInfoArray.getJSONObject(l);
                                        String FareBasis = SegmentAdditionalInfoObject.getString("FareBasis");
                                        String Baggage = SegmentAdditionalInfoObject.getString("Baggage");
                                        String Seat = SegmentAdditionalInfoObject.getString("Seat");
                                        String Meal = SegmentAdditionalInfoObject.getString("Meal");
                                    }
                                }
                                JSONArray SegmentsArray = FlightItineraryObject.getJSONArray("Segments");
                                // Every segment overwrites DepTime and ArrTime, so they end as the
                                // last segment's times. The k == 1 block also sets the flight
                                // fields and FlightStatus from the second segment. With a single
                                // segment, FlightStatus keeps its earlier value, which is null on
                                // a fresh activity.
                                for (int k = 0; k < SegmentsArray.length(); k++) {
                                    JSONObject jsonObject2 = SegmentsArray.getJSONObject(k);
                                    Log.e("SegmentsObjectLength", String.valueOf(jsonObject2.length()));
                                    if (k == 1) {
                                        JSONObject AirlineObject = jsonObject2.getJSONObject("Airline");
                                        flightcode = AirlineObject.getString("AirlineCode");
                                        flightname = AirlineObject.getString("AirlineName");
                                        flightnumber = AirlineObject.getString("FlightNumber");
                                        fareclass = AirlineObject.getString("FareClass");
                                        String OperatingCarrier = AirlineObject.getString("OperatingCarrier");
                                        DepTime = jsonObject2.getString("DepTime");
                                        ArrTime = jsonObject2.getString("ArrTime");
                                        String Duration = jsonObject2.getString("Duration");
                                        FlightStatus = jsonObject2.getString("FlightStatus");
                                        String Status1 = jsonObject2.getString("Status");
                                        Log.e("DepTime", DepTime);
                                    }
                                    DepTime = jsonObject2.getString("DepTime");
                                    ArrTime = jsonObject2.getString("ArrTime");
                                    String Duration = jsonObject2.getString("Duration");
                                    String FlightStatus1 = jsonObject2.getString("FlightStatus");
                                    String Status1 = jsonObject2.getString("Status");
                                    Log.e("DepTime1", DepTime);
                                    JSONObject AirlineObject = jsonObject2.getJSONObject("Airline");
                                    String AirlineCode1 = AirlineObject.getString("AirlineCode");
                                    String AirlineName = AirlineObject.getString("AirlineName");
                                    String FlightNumber = AirlineObject.getString("FlightNumber");
                                    String FareClass = AirlineObject.getString("FareClass");
                                    String OperatingCarrier = AirlineObject.getString("OperatingCarrier");
                                    JSONObject Originobject = jsonObject2.getJSONObject("Origin");
                                    String AirportCode = Originobject.getString("AirportCode");
                                    String AirportName = Originobject.getString("AirportName");
                                    String Terminal = Originobject.getString("Terminal");
                                    String CityCode = Originobject.getString("CityCode");
                                    String CityName = Originobject.getString("CityName");
                                    String CountryCode1 = Originobject.getString("CountryCode");
                                    String CountryName1 = Originobject.getString("CountryName");
                                    JSONObject Destinationobject = jsonObject2.getJSONObject("Destination");
                                    String ADAirportCode = Destinationobject.getString("AirportCode");
                                    String ADAirportName = Destinationobject.getString("AirportName");
                                    String ADTerminal = Destinationobject.getString("Terminal");
                                    String ADCityCode = Destinationobject.getString("CityCode");
                                    String ADCityName = Destinationobject.getString("CityName");
                                    String ADCountryCode = Destinationobject.getString("CountryCode");
                                    String ADCountryName = Destinationobject.getString("CountryName");
                                }
                                // AirlineName here is the field read from preferences, because the
                                // loop's local of that name went out of scope with the loop.
                                // commit writes synchronously, so these keys are stored before
                                // SuccessPage starts.
                                editor.putString("OriginBookingId", BookingId1);
                                editor.putString("OriginPNR", PNR);
                                editor.putString("OriginAirline", AirlineName);
                                editor.putString("Origin", Origin);
                                editor.putString("OriginDestination", Destination);
                                editor.putString("OriginDepartureDate-Time", DepTime);
                                editor.putString("OriginArrivalDate-Time", ArrTime);
                                editor.putString("OriginFlightStatus", FlightStatus);
                                editor.putString("OriginTotalFare", TotalFare);
                                editor.putString("OriginIssueDate", IssueDate);
                                editor.commit();
                                // The SMS lists the passenger name, airline, route, PNR, the last
                                // segment's times, FlightStatus and GrandTotalFare, one item per
                                // line.
                                String bookingdetails = "Passenger " + CustomerName + "\n" + "Airline: " + AirlineName + "\n" + "Origin: " + Origin + "\n" + "Destination: " + Destination + "\n" + "PNR: " + PNR + "\n" + "Departure Date-Time: " + DepTime + "\n" + "Arrival Date-Time: " + ArrTime + "\n" + "Flight Status: " + FlightStatus + "\n" + "TotalFare: " + GrandTotalFare;
                                BaseClass baseClass = new BaseClass();
                                baseClass.sendSms(MakePaymentActivity.this, bookingdetails, CustomerPhone);
                                startActivity(new Intent(MakePaymentActivity.this, SuccessPage.class));
                                finish();
                            } else {
                                // Reached when ErrorCode is "0" but ResponseStatus is not 1. The
                                // failure text comes from the same Error object and is reported as
                                // Failed before the dialog appears.
                                String ErrorMessage = ErrorObject.getString("ErrorMessage");
                                new UpdateOBTicketStatus().execute(BookingID, "Failed", "", "", ErrorMessage);
                                AlertMsg(ErrorMessage);
                            }
                            // Runs after both ResponseStatus branches, including after finish() on
                            // the success branch.
                            hideLoader();
                        } else {
                            hideLoader();
                            String ErrorMessage = ErrorObject.getString("ErrorMessage");
                            new UpdateOBTicketStatus().execute(BookingID, "Failed", "", "", ErrorMessage);
                            AlertMsg(ErrorMessage);
                        }
                        new InsertTempData().execute(BookingID, "ob_ticket", String.valueOf(response));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("LccBookingresponse", response.toString());
                }
            }, new Response.ErrorListener() {
                // A timeout or HTTP error only hides the loader and logs. No status update, stored
                // reply or dialog follows, and the user stays on this screen.
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoader();
                    Log.e("error1", error.toString());
                }
            });
            // The policy must be attached before add, because the queued request carries the
            // policy Volley uses for its timeouts.
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the return-leg passenger list from ReturnFareBreakdown, using the same traveller
     * arrays as the outbound list. Unlike onCreate's loop, it writes only request items and no
     * stored records, and it gives infant dates a time part. Every traveller keeps DepartCity as
     * City.
     */
    public void ReturnFareBreakdown() {
        try {
            JSONArray mainJsonArray = new JSONArray();
            // An empty or invalid ReturnFareBreakdown throws here. The catch below logs it, and
            // returnJson keeps its earlier value, which is null the first time.
            JSONArray jsonArray1 = new JSONArray(ReturnFareBreakdown);
            Log.e("FareBreakdown2", jsonArray1.toString());
            for (int l = 0; l < jsonArray1.length(); l++) {
                JSONObject FareBreakdownObject = jsonArray1.getJSONObject(l);
                Log.e("FareBreakdownObject", String.valueOf(FareBreakdownObject));
                passengerType = FareBreakdownObject.getInt("PassengerType");
                Log.e("passengerType", String.valueOf(passengerType));
                int BaseFare = FareBreakdownObject.getInt("BaseFare");
                Person person = new Person();
                if (passengerType == 1) {
                    JSONArray AdultjsonArray = new JSONArray(AdultUserData);
                    Log.e("AdultjsonArray1", String.valueOf(AdultjsonArray));
                    Map<String, Object> item_list = new LinkedHashMap<>();
                    List<Object> minqty_list = new ArrayList<>();
                    item_list.put("BaseFare", FareBreakdownObject.getString("BaseFare"));
                    item_list.put("Tax", FareBreakdownObject.getString("Tax"));
                    item_list.put("TransactionFee", 0);
                    item_list.put("YQTax", FareBreakdownObject.getString("YQTax"));
                    item_list.put("AdditionalTxnFeeOfrd", FareBreakdownObject.getString("AdditionalTxnFeeOfrd"));
                    item_list.put("AdditionalTxnFeePub", FareBreakdownObject.getString("AdditionalTxnFeePub"));
                    item_list.put("AirTransFee", 0);
                    minqty_list.add(item_list);
                    Log.e("minqty_list1", minqty_list.toString());
                    // As in the outbound list, only the adult at k == 0 is the lead passenger, and
                    // every adult shares this entry's one-element Fare list.
                    for (int k = 0; k < AdultjsonArray.length(); k++) {
                        Log.e("L", String.valueOf(k));
                        JSONObject jsonObject1 = AdultjsonArray.getJSONObject(k);
                        Log.e("AdultjsonArray", String.valueOf(jsonObject1));
                        String DateOfBirth = "";
                        if (jsonObject1.has("DateOfBirth"))
                            DateOfBirth = jsonObject1.getString("DateOfBirth");
                        LinkedHashMap<String, Object> item = new LinkedHashMap<>();
                        item.put("Title", jsonObject1.getString("Title"));
                        item.put("FirstName", jsonObject1.getString("FirstName"));
                        item.put("LastName", jsonObject1.getString("LastName"));
                        item.put("PaxType", passengerType);
                        item.put("DateOfBirth", DateOfBirth);
                        item.put("Gender", "1");
                        item.put("PassportNo", jsonObject1.getString("PassportNo"));
                        item.put("PassportExpiry", jsonObject1.getString("PassportExpiry"));
                        item.put("AddressLine1", "12 Sample Road");
                        item.put("City", DepartCity);
                        item.put("CountryCode", "IN");
                        item.put("CountryName", "India");
                        item.put("ContactNo", CustomerPhone);
                        item.put("Email", CustomerEmail);
                        item.put("IsLeadPax", k == 0);
                        item.put("Fare", minqty_list);
                        // The list is a field and is not cleared here, so a second call to this
                        // method would append every traveller again.
                        return_person_list.add(item);
                        Log.e("minqty_list", return_person_list.toString());
                        // Serialized after each traveller, so the final value covers every return
                        // traveller that finished without an exception.
                        returnJson = new Gson().toJson(return_person_list);
                        System.out.println("json = " + returnJson);
                        Log.e("returnjson", String.valueOf(returnJson));
                        mainJsonArray.put(returnJson);
                        Log.e("AdultmainJsonArray", String.valueOf(mainJsonArray));
                    }
                } else if (passengerType == 2) {
                    JSONArray jsonArray2 = new JSONArray(ChildUserData);
                    Map<String, Object> item_list = new LinkedHashMap<>();
                    List<Object> minqty_list = new ArrayList<>();
                    item_list.put("BaseFare", FareBreakdownObject.getString("BaseFare"));
                    item_list.put("Tax", FareBreakdownObject.getString("Tax"));
                    item_list.put("TransactionFee", 0);
                    item_list.put("YQTax", FareBreakdownObject.getString("YQTax"));
                    item_list.put("AdditionalTxnFeeOfrd", FareBreakdownObject.getString("AdditionalTxnFeeOfrd"));
                    item_list.put("AdditionalTxnFeePub", FareBreakdownObject.getString("AdditionalTxnFeePub"));
                    item_list.put("AirTransFee", 0);
                    minqty_list.add(item_list);
                    Log.e("minqty_list1", minqty_list.toString());
                    // Children on the return leg carry empty passport fields and IsLeadPax false,
                    // the same as on the outbound leg.
                    for (int k = 0; k < jsonArray2.length(); k++) {
                        Log.e("L", String.valueOf(k));
                        JSONObject jsonObject1 = jsonArray2.getJSONObject(k);
                        Log.e("AdultjsonArray", String.valueOf(jsonObject1));
                        String DateOfBirth = "";
                        if (jsonObject1.has("DateOfBirth"))
                            DateOfBirth = jsonObject1.getString("DateOfBirth");
                        LinkedHashMap<String, Object> item = new LinkedHashMap<>();
                        item.put("Title", jsonObject1.getString("Title"));
                        item.put("FirstName", jsonObject1.getString("FirstName"));
                        item.put("LastName", jsonObject1.getString("LastName"));
                        item.put("PaxType", passengerType);
                        item.put("DateOfBirth", DateOfBirth);
                        item.put("Gender", "1");
                        item.put("PassportNo", "");
                        item.put("PassportExpiry", "");
                        item.put("AddressLine1", "12 Sample Road");
                        item.put("City", DepartCity);
                        item.put("CountryCode", "IN");
                        item.put("CountryName", "India");
                        item.put("ContactNo", CustomerPhone);
                        item.put("Email", CustomerEmail);
                        item.put("IsLeadPax", false);
                        item.put("Fare", minqty_list);
                        return_person_list.add(item);
                        Log.e("minqty_list", return_person_list.toString());
                        returnJson = new Gson().toJson(return_person_list);
                        System.out.println("json = " + returnJson);
                        Log.e("Childjson", String.valueOf(returnJson));
                        mainJsonArray.put(returnJson);
                        Log.e("ChildmainJsonArray", String.valueOf(mainJsonArray));
                    }
                } else if (passengerType == 3) {
                    JSONArray jsonArray3 = new JSONArray(InfantsUserData);
                    Map<String, Object> item_list = new LinkedHashMap<>();
                    List<Object> minqty_list = new ArrayList<>();
                    item_list.put("BaseFare", FareBreakdownObject.getString("BaseFare"));
                    item_list.put("Tax", FareBreakdownObject.getString("Tax"));
                    item_list.put("TransactionFee", 0);
                    item_list.put("YQTax", FareBreakdownObject.getString("YQTax"));
                    item_list.put("AdditionalTxnFeeOfrd", FareBreakdownObject.getString("AdditionalTxnFeeOfrd"));
                    item_list.put("AdditionalTxnFeePub", FareBreakdownObject.getString("AdditionalTxnFeePub"));
                    item_list.put("AirTransFee", 0);
                    minqty_list.add(item_list);
                    Log.e("minqty_list1", minqty_list.toString());
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        Log.e("L", String.valueOf(k));
                        JSONObject jsonObject1 = jsonArray3.getJSONObject(k);
                        Log.e("InfantsjsonArray", String.valueOf(jsonObject1));
                        // When the key is absent, this empty default still gets the time suffix
                        // below, so "T00:00:00" alone is sent.
                        String DateOfBirth = "";
                        if (jsonObject1.has("DateOfBirth"))
                            DateOfBirth = jsonObject1.getString("DateOfBirth");
                        LinkedHashMap<String, Object> item = new LinkedHashMap<>();
                        item.put("Title", jsonObject1.getString("Title"));
                        item.put("FirstName", jsonObject1.getString("FirstName"));
                        item.put("LastName", jsonObject1.getString("LastName"));
                        item.put("PaxType", passengerType);
                        // infant dates are sent with a midnight time part
                        item.put("DateOfBirth", DateOfBirth + "T00:00:00");
                        item.put("Gender", "1");
                        item.put("PassportNo", "");
                        item.put("PassportExpiry", "");
                        item.put("AddressLine1", "12 Sample Road");
                        item.put("City", DepartCity);
                        item.put("CountryCode", "IN");
                        item.put("CountryName", "India");
                        item.put("ContactNo", CustomerPhone);
                        item.put("Email", CustomerEmail);
                        item.put("IsLeadPax", false);
                        item.put("Fare", minqty_list);
                        return_person_list.add(item);
                        Log.e("minqty_list", return_person_list.toString());

                        JSONParser parser = new JSONParser();
                        Gson gson = new Gson();
                        // Reassigned after each infant, so returnJson ends with all return
                        // travellers of every type that finished.
                        returnJson = gson.toJson(return_person_list);
                        List<JSONArray> s = gson.fromJson(returnJson,
                                new TypeToken<List<JSONArray>>() {
                                }.getType());
                        Log.e("list", s.toString());
                        System.out.println("returnjson = " + returnJson);
                        new JSONObject().put("passenger", returnJson);
                        final JSONArray jsonArray = new JSONArray(returnJson);
                        Log.e("returnInfantsjson", String.valueOf(returnJson));
                        mainJsonArray.put(returnJson);
                        Log.e("RInfantmainJsonArray", String.valueOf(jsonArray));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error1", e.toString());
        }

        Log.e("FareBreakdown1", ReturnFareBreakdown);
    }

    /**
     * Return-leg LCC task, started by PostGdsTicket once the outbound GDS ticket succeeds with
     * ReturnIsLCC set. doInBackground only posts a ReturnTicketLccRunnable built with this task to
     * the main thread and returns "" at once. No onPostExecute is defined, so that result is never
     * read.
     */
    public class ReturnTicketLCC extends AsyncTask<String, Void, String> {
        /**
         * Holds the enclosing activity. The runnable receives this task, so it can reach the
         * activity through the task.
         */
        final MakePaymentActivity activity = MakePaymentActivity.this;
        @Override
        protected String doInBackground(String... params) {
            // String.valueOf on the varargs array logs its type and identity, not the arguments
            // themselves.
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                runOnUiThread(new ReturnTicketLccRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }

    /**
     * Started from onCreate for a Return booking whose outbound fare is LCC. Like ReturnTicketLCC,
     * it only posts its runnable, built with this task, to the main thread and returns "" without
     * waiting for any reply.
     */
    public class ReturnPostTicketLCC extends AsyncTask<String, Void, String> {
        final MakePaymentActivity activity = MakePaymentActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                runOnUiThread(new ReturnPostTicketLccRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }

    /**
     * Tickets the outbound GDS booking of a return trip. The arguments are the PNR, the supplier
     * BookingId and the TraceId, in that order. Full success stores the Origin keys, texts the
     * booking and starts the return leg instead of leaving the screen. A nonzero ErrorCode records
     * Failed and shows AlertMsg. TicketStatus "0" records Failed and shows the ticket-failure
     * sheet.
     */
    public class PostGdsTicket extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                // The body runs on the main thread, and Volley also delivers its callbacks on the
                // main thread. Fields such as IssueDate, DepTime and FlightStatus are therefore
                // only ever touched from that one thread.
                runOnUiThread(new Runnable() {
                    @SuppressLint("LongLogTag")
                    public void run() {
                        try {
                            String jsonarray = json;
                            // json is parsed here but never added to the body. A value that is not
                            // array text throws, the catch below prints it, and no request is
                            // sent.
                            JSONArray mainJsonArray = new JSONArray(jsonarray);
                            JSONObject mainJsonObject = new JSONObject();
                            // Unlike the hold bodies, this ticket body sends EndUserIp, no
                            // UserType, and no Passengers or ResultIndex.
                            mainJsonObject.put("EndUserIp", constantUrl.ENDUSERIP);
                            mainJsonObject.put("UserID", constantUrl.USERID);
                            mainJsonObject.put("AppID", constantUrl.APPID);
                            mainJsonObject.put("AppPassword", constantUrl.APPPASSWORD);
                            mainJsonObject.put("ClientId", constantUrl.CLIENTID);
                            mainJsonObject.put("UserName", constantUrl.USERNAME);
                            mainJsonObject.put("Password", constantUrl.PASSWORD);
                            mainJsonObject.put("SrdvType", SrdvType);
                            mainJsonObject.put("SrdvIndex", SrdvIndex);
                            // The TraceId, PNR and BookingId come from the arguments rather than
                            // from the fields read in onCreate.
                            mainJsonObject.put("TraceId", params[2]);
                            mainJsonObject.put("PNR", params[0]);
                            mainJsonObject.put("BookingId", params[1]);
                            Log.e("jonstring", String.valueOf(mainJsonObject.toString().isEmpty()));
                            RequestQueue requestQueue = getSharedRequestQueue();
                            int socketTimeout = ConstantUrl.MY_SOCKET_TIMEOUT_MS;
                            // Zero retries, so the ticket POST goes out once and the error
                            // listener runs after a single timeout.
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                            requestQueue.getCache().clear();
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                    constantUrl.TicketGDS, mainJsonObject, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // The code treats ErrorCode "0" as a completed call but
                                        // still checks TicketStatus. A TicketStatus of "0" takes
                                        // the failure path, and the sheet shows BookingID as the
                                        // booking number.
                                        JSONObject ErrorObject = response.getJSONObject("Error");
                                        String ErrorCode = ErrorObject.getString("ErrorCode");
                                        if (ErrorCode.equalsIgnoreCase("0")) {
                                            try {
                                                JSONObject ResponseObject = response.getJSONObject("Response");
                                                String TicketStatus = ResponseObject.getString("TicketStatus");
                                                String PNR = ResponseObject.getString("PNR");
                                                String BookingId = ResponseObject.getString("BookingId");

                                                if (TicketStatus.equalsIgnoreCase("0")) {
                                                    // On this path the error text is still read from
                                                    // Error even though its code was "0". The text shown
                                                    // on the sheet comes from Response.Message.
                                                    String errorMsg = ErrorObject.getString("ErrorMessage");
                                                    new UpdateOBTicketStatus().execute(BookingID, "Failed", "", "", errorMsg);
                                                    Log.e("bookingtype", "ob_ticket");
                                                    Log.e("errorMsg1", errorMsg);
                                                    new InsertTempData().execute(BookingID, "ob_ticket", String.valueOf(response));
                                                    String ticketstatus = ResponseObject.getString("Message");
                                                    showAlertMsg(BookingID, IssueDate, Adult + " Adults, " + Child + " Childs, " + Infant + " Infants", DepTime, ticketstatus);
                                                } else {
                                                    Log.e("bookingtype", "ob_ticket");
                                                    // Success is recorded and the raw reply stored
                                                    // before the itinerary is parsed. If parsing fails
                                                    // after this point, both stay in place, but the
                                                    // return leg is never started and the loader is not
                                                    // hidden.
                                                    new UpdateOBTicketStatus().execute(BookingID, "Success", PNR, BookingId, "");
                                                    new InsertTempData().execute(BookingID, "ob_ticket", String.valueOf(response));
                                                    JSONObject FlightItineraryObject = ResponseObject.getJSONObject("FlightItinerary");
                                                    String BookingId1 = FlightItineraryObject.getString("BookingId");
                                                    String Origin = FlightItineraryObject.getString("Origin");
                                                    String Destination = FlightItineraryObject.getString("Destination");
                                                    String AirlineCode = FlightItineraryObject.getString("AirlineCode");
                                                    String InvoiceNo = FlightItineraryObject.getString("InvoiceNo");
                                                    String InvoiceStatus = FlightItineraryObject.getString("InvoiceStatus");

                                                    String InvoiceCreatedOn = FlightItineraryObject.getString("InvoiceCreatedOn");
                                                    JSONArray JsonArray = FlightItineraryObject.getJSONArray("Passenger");
                                                    for (int k = 0; k < JsonArray.length(); k++) {
                                                        JSONObject jsonObject2 = JsonArray.getJSONObject(k);
                                                        String PaxId = jsonObject2.getString("PaxId");
                                                        String Title = jsonObject2.getString("Title");
                                                        String FirstName = jsonObject2.getString("FirstName");
                                                        String LastName = jsonObject2.getString("LastName");
                                                        String AddressLine1 = jsonObject2.getString("AddressLine1");
                                                        String City = jsonObject2.getString("City");
                                                        String ContactNo = jsonObject2.getString("ContactNo");
                                                        String Email = jsonObject2.getString("Email");
                                                        String CountryName = jsonObject2.getString("CountryName");
                                                        String CountryCode = jsonObject2.getString("CountryCode");
                                                        String Nationality = jsonObject2.getString("Nationality");
                                                        JSONObject TicketObject = jsonObject2.getJSONObject("Ticket");
                                                        String TicketId = TicketObject.getString("TicketId");
                                                        String TicketNumber = TicketObject.getString("TicketNumber");
                                                        IssueDate = TicketObject.getString("IssueDate");
                                                        JSONArray SegmentAdditionalInfoArray = jsonObject2.getJSONArray("SegmentAdditionalInfo");
                                                        for (int l = 0; l < SegmentAdditionalInfoArray.length(); l++) {
                                                            JSONObject SegmentAdditionalInfoObject = SegmentAdditionalInfoArray.getJSONObject(l);
                                                            String FareBasis = SegmentAdditionalInfoObject.getString("FareBasis");
                                                            String Baggage = SegmentAdditionalInfoObject.getString("Baggage");
                                                            String Seat = SegmentAdditionalInfoObject.getString("Seat");
                                                            String Meal = SegmentAdditionalInfoObject.getString("Meal");
                                                        }
                                                    }
                                                    JSONArray SegmentsArray = FlightItineraryObject.getJSONArray("Segments");
                                                    for (int k = 0; k < SegmentsArray.length(); k++) {
                                                        JSONObject jsonObject2 = SegmentsArray.getJSONObject(k);
                                                        Log.e("SegmentsObjectLength", String.valueOf(jsonObject2.length()));
                                                        // With two or more segments, the second one sets the
                                                        // flight fields. FlightStatus is first read from
                                                        // FlightStatus and then replaced by Status, so it
                                                        // ends as the second segment's Status.
                                                        if (k == 1) {
                                                            JSONObject AirlineObject = jsonObject2.getJSONObject("Airline");
                                                            flightcode = AirlineObject.getString("AirlineCode");
                                                            flightname = AirlineObject.getString("AirlineName");
                                                            flightnumber = AirlineObject.getString("FlightNumber");
                                                            fareclass = AirlineObject.getString("FareClass");
                                                            String OperatingCarrier = AirlineObject.getString("OperatingCarrier");
                                                            DepTime = jsonObject2.getString("DepTime");
                                                            ArrTime = jsonObject2.getString("ArrTime");
                                                            String Duration = jsonObject2.getString("Duration");
                                                            FlightStatus = jsonObject2.getString("FlightStatus");
                                                            FlightStatus = jsonObject2.getString("Status");
                                                            Log.e("DepTime", DepTime);
                                                        }
                                                        DepTime = jsonObject2.getString("DepTime");
                                                        ArrTime = jsonObject2.getString("ArrTime");
                                                        String Duration = jsonObject2.getString("Duration");
                                                        String FlightStatus1 = jsonObject2.getString("FlightStatus");
                                                        String Status1 = jsonObject2.getString("Status");
                                                        Log.e("DepTime1", DepTime);
                                                        JSONObject AirlineObject = jsonObject2.getJSONObject("Airline");
                                                        String AirlineCode1 = AirlineObject.getString("AirlineCode");
                                                        String AirlineName = AirlineObject.getString("AirlineName");
                                                        String FlightNumber = AirlineObject.getString("FlightNumber");
                                                        String FareClass = AirlineObject.getString("FareClass");
                                                        String OperatingCarrier = AirlineObject.getString("OperatingCarrier");
                                                        JSONObject Originobject = jsonObject2.getJSONObject("Origin");
                                                        String AirportCode = Originobject.getString("AirportCode");
                                                        String AirportName = Originobject.getString("AirportName");
                                                        String Terminal = Originobject.getString("Terminal");
                                                        String CityCode = Originobject.getString("CityCode");
                                                        String CityName = Originobject.getString("CityName");
                                                        String CountryCode1 = Originobject.getString("CountryCode");
                                                        String CountryName1 = Originobject.getString("CountryName");
                                                        JSONObject Destinationobject = jsonObject2.getJSONObject("Destination");
                                                        String ADAirportCode = Destinationobject.getString("AirportCode");
                                                        String ADAirportName = Destinationobject.getString("AirportName");
                                                        String ADTerminal = Destinationobject.getString("Terminal");
                                                        String ADCityCode = Destinationobject.getString("CityCode");
                                                        String ADCityName = Destinationobject.getString("CityName");
                                                        String ADCountryCode = Destinationobject.getString("CountryCode");
                                                        String ADCountryName = Destinationobject.getString("CountryName");
                                                    }
                                                    // outbound leg is ticketed, continue with the return leg
                                                    if (ReturnIsLCC) {
                                                        // The chosen return task posts its work to the main
                                                        // thread, which is still busy with this callback.
                                                        // The commit below therefore completes before the
                                                        // return request is built.
                                                        new ReturnTicketLCC().execute();
                                                    } else {
                                                        new ReturnGdsHold().execute();
                                                    }
                                                    // AirlineName here is the preference field.
                                                    // OriginTotalFare stores TotalFare, while the
                                                    // one-way GDS ticket stores GrandTotalFare under the
                                                    // same key.
                                                    editor.putString("OriginBookingId", BookingId1);
                                                    editor.putString("OriginPNR", PNR);
                                                    editor.putString("OriginAirline", AirlineName);
                                                    editor.putString("Origin", Origin);
                                                    editor.putString("OriginDestination", Destination);
                                                    editor.putString("OriginDepartureDate-Time", DepTime);
                                                    editor.putString("OriginArrivalDate-Time", ArrTime);
                                                    editor.putString("OriginFlightStatus", FlightStatus);
                                                    editor.putString("OriginTotalFare", TotalFare);
                                                    editor.putString("OriginIssueDate", IssueDate);
                                                    editor.commit();
                                                    String bookingdetails = "Passenger " + CustomerName + "\n" + "Airline: " + AirlineName + "\n" + "Origin: " + Origin + "\n" + "Destination: " + Destination + "\n" + "PNR: " + PNR + "\n" + "Departure Date-Time: " + DepTime + "\n" + "Arrival Date-Time: " + ArrTime + "\n" + "Flight Status: " + FlightStatus + "\n" + "TotalFare: " + GrandTotalFare;
                                                    BaseClass baseClass = new BaseClass();
                                                    baseClass.sendSms(MakePaymentActivity.this, bookingdetails, CustomerPhone);
                                                    // Dismisses the dialog built in onCreate, even
                                                    // though the return leg still has to run.
                                                    hideLoader();
                                                }
                                            } catch (JSONException e) {
                                                // A JSONException after the status update only
                                                // prints. The loader stays up and the return leg is
                                                // not started.
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // A nonzero ErrorCode hides the loader, records Failed
                                            // with the supplier's message, and shows AlertMsg,
                                            // whose OK button leads back to MainActivity.
                                            hideLoader();
                                            String ErrorMessage = ErrorObject.getString("ErrorMessage");
                                            Log.e("errorMsg", ErrorMessage);
                                            new UpdateOBTicketStatus().execute(BookingID, "Failed", "", "", ErrorMessage);
                                            AlertMsg(ErrorMessage);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("GdsTicBookingresponse", response.toString());
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // As with the LCC ticket, an error only hides the loader and
                                    // logs. Nothing is recorded for this booking.
                                    hideLoader();
                                    Log.e("error1", error.toString());
                                }
                            });
                            jsonObjectRequest.setRetryPolicy(policy);
                            requestQueue.add(jsonObjectRequest);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }

    /**
     * Outbound hold for a return trip when IsLCC is false, sent to GdsHold with the outbound
     * identifiers and json. ResponseStatus 1 reports "Hold" and chains into PostGdsTicket. Any
     * other status reports "Failed" with the Response Message and shows AlertMsg.
     */
    public class PostGdsHold extends AsyncTask<String, Void, String> {
        final MakePaymentActivity activity = MakePaymentActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                // Builds the same body as GdsHold, including Passengers parsed from json, and
                // posts it to the same GdsHold endpoint.
                runOnUiThread(new Runnable() {
                    @SuppressLint("LongLogTag")
                    public void run() {
                        try {
                            String jsonarray = json;
                            JSONArray mainJsonArray = new JSONArray(jsonarray);
                            JSONObject mainJsonObject = new JSONObject();
                            mainJsonObject.put("UserID", constantUrl.USERID);
                            mainJsonObject.put("UserType", constantUrl.USERTYPE);
                            mainJsonObject.put("AppID", constantUrl.APPID);
                            mainJsonObject.put("AppPassword", constantUrl.APPPASSWORD);
                            mainJsonObject.put("ClientId", constantUrl.CLIENTID);
                            mainJsonObject.put("UserName", constantUrl.USERNAME);
                            mainJsonObject.put("Password", constantUrl.PASSWORD);
                            mainJsonObject.put("SrdvType", SrdvType);
                            mainJsonObject.put("SrdvIndex", SrdvIndex);
                            mainJsonObject.put("TraceId", TraceId);
                            mainJsonObject.put("ResultIndex", ResultIndex);
                            mainJsonObject.put("Passengers", mainJsonArray);
                            Log.e("Passengers", String.valueOf(mainJsonArray));
                            Log.e("jonstring", String.valueOf(mainJsonObject.toString().isEmpty()));
                            RequestQueue requestQueue = getSharedRequestQueue();
                            int socketTimeout = ConstantUrl.MY_SOCKET_TIMEOUT_MS;
                            // Default retries here, so after a timeout the hold POST may reach the
                            // supplier a second time before the error listener runs.
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                            requestQueue.getCache().clear();
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                    constantUrl.GdsHold, mainJsonObject, new PostGdsHoldResponseListener(PostGdsHold.this), new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoader();
                                    Log.e("error1", error.toString());
                                }
                            });
                            jsonObjectRequest.setRetryPolicy(policy);
                            requestQueue.add(jsonObjectRequest);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }

    /**
     * One-way hold for a non-LCC outbound fare, started from onCreate. Its body matches
     * PostGdsHold and goes to the same endpoint; only the response listener class differs. It
     * reads the TraceId field and ignores the argument passed to execute.
     */
    public class GdsHold extends AsyncTask<String, Void, String> {
        final MakePaymentActivity activity = MakePaymentActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                runOnUiThread(new Runnable() {
                    @SuppressLint("LongLogTag")
                    public void run() {
                        try {
                            String jsonarray = json;
                            // A non-array json throws here. The catch only prints it, and the
                            // loader shown in onCreate stays up.
                            JSONArray mainJsonArray = new JSONArray(jsonarray);
                            JSONObject mainJsonObject = new JSONObject();
                            mainJsonObject.put("UserID", constantUrl.USERID);
                            mainJsonObject.put("UserType", constantUrl.USERTYPE);
                            mainJsonObject.put("AppID", constantUrl.APPID);
                            mainJsonObject.put("AppPassword", constantUrl.APPPASSWORD);
                            mainJsonObject.put("ClientId", constantUrl.CLIENTID);
                            mainJsonObject.put("UserName", constantUrl.USERNAME);
                            mainJsonObject.put("Password", constantUrl.PASSWORD);
                            mainJsonObject.put("SrdvType", SrdvType);
                            mainJsonObject.put("SrdvIndex", SrdvIndex);
                            mainJsonObject.put("TraceId", TraceId);
                            mainJsonObject.put("ResultIndex", ResultIndex);
                            mainJsonObject.put("Passengers", mainJsonArray);
                            Log.e("Passengers", String.valueOf(mainJsonArray));
                            Log.e("jonstring", String.valueOf(mainJsonObject.toString().isEmpty()));
                            RequestQueue requestQueue = getSharedRequestQueue();
                            int socketTimeout = ConstantUrl.MY_SOCKET_TIMEOUT_MS;
                            // Default retries, so a hold that times out is sent once more with a
                            // longer timeout before the error listener runs.
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                            requestQueue.getCache().clear();
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                    constantUrl.GdsHold, mainJsonObject, new GdsHoldResponseListener(GdsHold.this), new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoader();
                                    Log.e("error1", error.toString());
                                }
                            });
                            jsonObjectRequest.setRetryPolicy(policy);
                            requestQueue.add(jsonObjectRequest);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }

    /**
     * One-way GDS ticket call. Its arguments are the PNR, the supplier BookingId and the TraceId.
     * It follows PostGdsTicket's handling of ErrorCode and TicketStatus, but a full success ends
     * the flow: it stores the Origin keys, texts the booking, opens SuccessPage and finishes this
     * screen.
     */
    public class GdsTicket extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                runOnUiThread(new Runnable() {
                    @SuppressLint("LongLogTag")
                    public void run() {
                        try {
                            String jsonarray = json;
                            JSONArray mainJsonArray = new JSONArray(jsonarray);
                            JSONObject mainJsonObject = new JSONObject();
                            mainJsonObject.put("EndUserIp", constantUrl.ENDUSERIP);
                            mainJsonObject.put("UserID", constantUrl.USERID);
                            mainJsonObject.put("AppID", constantUrl.APPID);
                            mainJsonObject.put("AppPassword", constantUrl.APPPASSWORD);
                            mainJsonObject.put("ClientId", constantUrl.CLIENTID);
                            mainJsonObject.put("UserName", constantUrl.USERNAME);
                            mainJsonObject.put("Password", constantUrl.PASSWORD);
                            mainJsonObject.put("SrdvType", SrdvType);
                            mainJsonObject.put("SrdvIndex", SrdvIndex);
                            mainJsonObject.put("TraceId", params[2]);
                            mainJsonObject.put("PNR", params[0]);
                            mainJsonObject.put("BookingId", params[1]);
                            Log.e("jonstring", String.valueOf(mainJsonObject.toString().isEmpty()));
                            RequestQueue requestQueue = getSharedRequestQueue();
                            int socketTimeout = ConstantUrl.MY_SOCKET_TIMEOUT_MS;
                            // Zero retries, so the one-way ticket POST is attempted once.
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                            requestQueue.getCache().clear();
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                    constantUrl.TicketGDS, mainJsonObject, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        JSONObject ErrorObject = response.getJSONObject("Error");
                                        String ErrorCode = ErrorObject.getString("ErrorCode");
                                        if (ErrorCode.equalsIgnoreCase("0")) {
                                            try {
                                                JSONObject ResponseObject = response.getJSONObject("Response");
                                                String TicketStatus = ResponseObject.getString("TicketStatus");
                                                String PNR = ResponseObject.getString("PNR");
                                                String BookingId = ResponseObject.getString("BookingId");

                                                if (TicketStatus.equalsIgnoreCase("0")) {
                                                    String errorMsg = ErrorObject.getString("ErrorMessage");
                                                    new UpdateOBTicketStatus().execute(BookingID, "Failed", "", "", errorMsg);
                                                    Log.e("bookingtype", "ob_ticket");
                                                    Log.e("errorMsg1", errorMsg);
                                                    new InsertTempData().execute(BookingID, "ob_ticket", String.valueOf(response));
                                                    String ticketstatus = ResponseObject.getString("Message");
                                                    // The sheet shows BookingID, the IssueDate and
                                                    // DepTime fields as they stand, and the Message
                                                    // text. This failure path does not set IssueDate or
                                                    // DepTime from the reply.
                                                    showAlertMsg(BookingID, IssueDate, Adult + " Adults, " + Child + " Childs, " + Infant + " Infants", DepTime, ticketstatus);
                                                } else {
                                                    Log.e("bookingtype", "ob_ticket");
                                                    new UpdateOBTicketStatus().execute(BookingID, "Success", PNR, BookingId, "");
                                                    new InsertTempData().execute(BookingID, "ob_ticket", String.valueOf(response));
                                                    JSONObject FlightItineraryObject = ResponseObject.getJSONObject("FlightItinerary");
                                                    String BookingId1 = FlightItineraryObject.getString("BookingId");
                                                    String Origin = FlightItineraryObject.getString("Origin");
                                                    String Destination = FlightItineraryObject.getString("Destination");
                                                    String AirlineCode = FlightItineraryObject.getString("AirlineCode");
                                                    String InvoiceNo = FlightItineraryObject.getString("InvoiceNo");
                                                    String InvoiceStatus = FlightItineraryObject.getString("InvoiceStatus");

                                                    String InvoiceCreatedOn = FlightItineraryObject.getString("InvoiceCreatedOn");
                                                    JSONArray JsonArray = FlightItineraryObject.getJSONArray("Passenger");
                                                    for (int k = 0; k < JsonArray.length(); k++) {
                                                        JSONObject jsonObject2 = JsonArray.getJSONObject(k);
                                                        String PaxId = jsonObject2.getString("PaxId");
                                                        String Title = jsonObject2.getString("Title");
                                                        String FirstName = jsonObject2.getString("FirstName");
                                                        String LastName = jsonObject2.getString("LastName");
                                                        String AddressLine1 = jsonObject2.getString("AddressLine1");
                                                        String City = jsonObject2.getString("City");
                                                        String ContactNo = jsonObject2.getString("ContactNo");
                                                        String Email = jsonObject2.getString("Email");
                                                        String CountryName = jsonObject2.getString("CountryName");
                                                        String CountryCode = jsonObject2.getString("CountryCode");
                                                        String Nationality = jsonObject2.getString("Nationality");
                                                        JSONObject TicketObject = jsonObject2.getJSONObject("Ticket");
                                                        String TicketId = TicketObject.getString("TicketId");
                                                        String TicketNumber = TicketObject.getString("TicketNumber");
                                                        IssueDate = TicketObject.getString("IssueDate");
                                                        JSONArray SegmentAdditionalInfoArray = jsonObject2.getJSONArray("SegmentAdditionalInfo");
                                                        for (int l = 0; l < SegmentAdditionalInfoArray.length(); l++) {
                                                            JSONObject SegmentAdditionalInfoObject = SegmentAdditionalInfoArray.getJSONObject(l);
                                                            String FareBasis = SegmentAdditionalInfoObject.getString("FareBasis");
                                                            String Baggage = SegmentAdditionalInfoObject.getString("Baggage");
                                                            String Seat = SegmentAdditionalInfoObject.getString("Seat");
                                                            String Meal = SegmentAdditionalInfoObject.getString("Meal");
                                                        }
                                                    }
                                                    JSONArray SegmentsArray = FlightItineraryObject.getJSONArray("Segments");
                                                    for (int k = 0; k < SegmentsArray.length(); k++) {
                                                        JSONObject jsonObject2 = SegmentsArray.getJSONObject(k);
                                                        Log.e("SegmentsObjectLength", String.valueOf(jsonObject2.length()));
                                                        if (k == 1) {
                                                            JSONObject AirlineObject = jsonObject2.getJSONObject("Airline");
                                                            flightcode = AirlineObject.getString("AirlineCode");
                                                            flightname = AirlineObject.getString("AirlineName");
                                                            flightnumber = AirlineObject.getString("FlightNumber");
                                                            fareclass = AirlineObject.getString("FareClass");
                                                            String OperatingCarrier = AirlineObject.getString("OperatingCarrier");
                                                            DepTime = jsonObject2.getString("DepTime");
                                                            ArrTime = jsonObject2.getString("ArrTime");
                                                            String Duration = jsonObject2.getString("Duration");
                                                            FlightStatus = jsonObject2.getString("FlightStatus");
                                                            FlightStatus = jsonObject2.getString("Status");
                                                            Log.e("DepTime", DepTime);
                                                        }
                                                        DepTime = jsonObject2.getString("DepTime");
                                                        ArrTime = jsonObject2.getString("ArrTime");
                                                        String Duration = jsonObject2.getString("Duration");
                                                        String FlightStatus1 = jsonObject2.getString("FlightStatus");
                                                        String Status1 = jsonObject2.getString("Status");
                                                        Log.e("DepTime1", DepTime);
                                                        JSONObject AirlineObject = jsonObject2.getJSONObject("Airline");
                                                        String AirlineCode1 = AirlineObject.getString("AirlineCode");
                                                        String AirlineName = AirlineObject.getString("AirlineName");
                                                        String FlightNumber = AirlineObject.getString("FlightNumber");
                                                        String FareClass = AirlineObject.getString("FareClass");
                                                        String OperatingCarrier = AirlineObject.getString("OperatingCarrier");
                                                        JSONObject Originobject = jsonObject2.getJSONObject("Origin");
                                                        String AirportCode = Originobject.getString("AirportCode");
                                                        String AirportName = Originobject.getString("AirportName");
                                                        String Terminal = Originobject.getString("Terminal");
                                                        String CityCode = Originobject.getString("CityCode");
                                                        String CityName = Originobject.getString("CityName");
                                                        String CountryCode1 = Originobject.getString("CountryCode");
                                                        String CountryName1 = Originobject.getString("CountryName");
                                                        JSONObject Destinationobject = jsonObject2.getJSONObject("Destination");
                                                        String ADAirportCode = Destinationobject.getString("AirportCode");
                                                        String ADAirportName = Destinationobject.getString("AirportName");
                                                        String ADTerminal = Destinationobject.getString("Terminal");
                                                        String ADCityCode = Destinationobject.getString("CityCode");
                                                        String ADCityName = Destinationobject.getString("CityName");
                                                        String ADCountryCode = Destinationobject.getString("CountryCode");
                                                        String ADCountryName = Destinationobject.getString("CountryName");
                                                    }
                                                    editor.putString("OriginBookingId", BookingId1);
                                                    editor.putString("OriginPNR", PNR);
                                                    editor.putString("OriginAirline", AirlineName);
                                                    editor.putString("Origin", Origin);
                                                    editor.putString("OriginDestination", Destination);
                                                    editor.putString("OriginDepartureDate-Time", DepTime);
                                                    editor.putString("OriginArrivalDate-Time", ArrTime);
                                                    editor.putString("OriginFlightStatus", FlightStatus);
                                                    // Stores GrandTotalFare under OriginTotalFare, where
                                                    // PostGdsTicket stores TotalFare.
                                                    editor.putString("OriginTotalFare", GrandTotalFare);
                                                    editor.putString("OriginIssueDate", IssueDate);
                                                    // commit is synchronous, so SuccessPage can read
                                                    // these keys as soon as it starts.
                                                    editor.commit();
                                                    String bookingdetails = "Passenger " + CustomerName + "\n" + "Airline: " + AirlineName + "\n" + "Origin: " + Origin + "\n" + "Destination: " + Destination + "\n" + "PNR: " + PNR + "\n" + "Departure Date-Time: " + DepTime + "\n" + "Arrival Date-Time: " + ArrTime + "\n" + "Flight Status: " + FlightStatus + "\n" + "TotalFare: " + GrandTotalFare;
                                                    hideLoader();
                                                    BaseClass baseClass = new BaseClass();
                                                    baseClass.sendSms(MakePaymentActivity.this, bookingdetails, CustomerPhone);
                                                    startActivity(new Intent(MakePaymentActivity.this, SuccessPage.class));
                                                    finish();
                                                }
                                            } catch (JSONException e) {
                                                // Both JSONException catches in this listener hide
                                                // the loader before printing, so a malformed reply
                                                // leaves the user at a dismissed loader instead of a
                                                // spinning one.
                                                hideLoader();
                                                e.printStackTrace();
                                            }
                                        } else {
                                            hideLoader();
                                            String ErrorMessage = ErrorObject.getString("ErrorMessage");
                                            Log.e("errorMsg", ErrorMessage);
                                            new UpdateOBTicketStatus().execute(BookingID, "Failed", "", "", ErrorMessage);
                                            AlertMsg(ErrorMessage);
                                        }
                                    } catch (JSONException e) {
                                        hideLoader();
                                        e.printStackTrace();
                                    }
                                    Log.e("GdsTicBookingresponse", response.toString());
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoader();
                                    Log.e("error1", error.toString());
                                }
                            });
                            jsonObjectRequest.setRetryPolicy(policy);
                            requestQueue.add(jsonObjectRequest);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }

    /**
     * Hold for the return leg when ReturnIsLCC is false, started by PostGdsTicket once the
     * outbound ticket succeeds. It only posts a ReturnGdsHoldRunnable built with this task to the
     * main thread and returns "" at once.
     */
    public class ReturnGdsHold extends AsyncTask<String, Void, String> {
        final MakePaymentActivity activity = MakePaymentActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                runOnUiThread(new ReturnGdsHoldRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }

    /**
     * Tickets the return leg. Its arguments are the PNR, the supplier BookingId and the TraceId.
     * It uses the return SrdvType and SrdvIndex, records results through UpdateIBTicketStatus, and
     * stores raw replies under "ib_ticket". On full success it writes the Return keys and opens
     * SuccessPage.
     */
    public class ReturnGdsTicket extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                runOnUiThread(new Runnable() {
                    @SuppressLint("LongLogTag")
                    public void run() {
                        try {
                            // Parses json, the outbound list, and does not add it to the body. A
                            // value that is not array text stops the call before anything is sent.
                            String jsonarray = json;
                            JSONArray mainJsonArray = new JSONArray(jsonarray);
                            JSONObject mainJsonObject = new JSONObject();
                            mainJsonObject.put("EndUserIp", constantUrl.ENDUSERIP);
                            mainJsonObject.put("UserID", constantUrl.USERID);
                            mainJsonObject.put("AppID", constantUrl.APPID);
                            mainJsonObject.put("AppPassword", constantUrl.APPPASSWORD);
                            mainJsonObject.put("ClientId", constantUrl.CLIENTID);
                            mainJsonObject.put("UserName", constantUrl.USERNAME);
                            mainJsonObject.put("Password", constantUrl.PASSWORD);
                            mainJsonObject.put("SrdvType", ReturnSrdvType);
                            mainJsonObject.put("SrdvIndex", ReturnSrdvIndex);
                            mainJsonObject.put("TraceId", params[2]);
                            mainJsonObject.put("PNR", params[0]);
                            mainJsonObject.put("BookingId", params[1]);
                            Log.e("jonstring", String.valueOf(mainJsonObject.toString().isEmpty()));
                            RequestQueue requestQueue = getSharedRequestQueue();
                            int socketTimeout = ConstantUrl.MY_SOCKET_TIMEOUT_MS;
                            // Default retries here, unlike the other ticket calls, so a timed-out
                            // return ticket POST is sent once more before the error listener runs.
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                            requestQueue.getCache().clear();
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                    constantUrl.TicketGDS, mainJsonObject, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        JSONObject ErrorObject = response.getJSONObject("Error");
                                        String ErrorCode = ErrorObject.getString("ErrorCode");
                                        if (ErrorCode.equalsIgnoreCase("0")) {
                                            try {
                                                JSONObject ResponseObject = response.getJSONObject("Response");
                                                String TicketStatus = ResponseObject.getString("TicketStatus");
                                                String PNR = ResponseObject.getString("PNR");
                                                String BookingId = ResponseObject.getString("BookingId");

                                                if (TicketStatus.equalsIgnoreCase("0")) {
                                                    String errorMsg = ErrorObject.getString("ErrorMessage");
                                                    // The sheet that follows shows DepTime and IssueDate
                                                    // as they stand, because this path does not set them
                                                    // from the reply.
                                                    new UpdateIBTicketStatus().execute(BookingID, "Failed", "", "", errorMsg);
                                                    Log.e("returnbookingtype", "ib_ticket");
                                                    Log.e("errorMsg2", errorMsg);
                                                    new InsertTempData().execute(BookingID, "ib_ticket", String.valueOf(response));
                                                    String ticketstatus = ResponseObject.getString("Message");
                                                    showAlertMsg(BookingID, IssueDate, Adult + " Adults, " + Child + " Childs, " + Infant + " Infants", DepTime, ticketstatus);
                                                } else {
                                                    new UpdateIBTicketStatus().execute(BookingID, "Success", PNR, BookingId, "");
                                                    Log.e("returnbookingtype", "ib_ticket");
                                                    new InsertTempData().execute(BookingID, "ib_ticket", String.valueOf(response));
                                                    JSONObject FlightItineraryObject = ResponseObject.getJSONObject("FlightItinerary");
                                                    String BookingId1 = FlightItineraryObject.getString("BookingId");
                                                    String Origin = FlightItineraryObject.getString("Origin");
                                                    String Destination = FlightItineraryObject.getString("Destination");
                                                    String AirlineCode = FlightItineraryObject.getString("AirlineCode");
                                                    String InvoiceNo = FlightItineraryObject.getString("InvoiceNo");
                                                    String InvoiceStatus = FlightItineraryObject.getString("InvoiceStatus");

                                                    String InvoiceCreatedOn = FlightItineraryObject.getString("InvoiceCreatedOn");
                                                    JSONArray JsonArray = FlightItineraryObject.getJSONArray("Passenger");
                                                    for (int k = 0; k < JsonArray.length(); k++) {
                                                        JSONObject jsonObject2 = JsonArray.getJSONObject(k);
                                                        String PaxId = jsonObject2.getString("PaxId");
                                                        String Title = jsonObject2.getString("Title");
                                                        String FirstName = jsonObject2.getString("FirstName");
                                                        String LastName = jsonObject2.getString("LastName");
                                                        String AddressLine1 = jsonObject2.getString("AddressLine1");
                                                        String City = jsonObject2.getString("City");
                                                        String ContactNo = jsonObject2.getString("ContactNo");
                                                        String Email = jsonObject2.getString("Email");
                                                        String CountryName = jsonObject2.getString("CountryName");
                                                        String CountryCode = jsonObject2.getString("CountryCode");
                                                        String Nationality = jsonObject2.getString("Nationality");
                                                        JSONObject TicketObject = jsonObject2.getJSONObject("Ticket");
                                                        String TicketId = TicketObject.getString("TicketId");
                                                        String TicketNumber = TicketObject.getString("TicketNumber");
                                                        IssueDate = TicketObject.getString("IssueDate");
                                                        JSONArray SegmentAdditionalInfoArray = jsonObject2.getJSONArray("SegmentAdditionalInfo");
                                                        for (int l = 0; l < SegmentAdditionalInfoArray.length(); l++) {
                                                            JSONObject SegmentAdditionalInfoObject = SegmentAdditionalInfoArray.getJSONObject(l);
                                                            String FareBasis = SegmentAdditionalInfoObject.getString("FareBasis");
                                                            String Baggage = SegmentAdditionalInfoObject.getString("Baggage");
                                                            String Seat = SegmentAdditionalInfoObject.getString("Seat");
                                                            String Meal = SegmentAdditionalInfoObject.getString("Meal");
                                                        }
                                                    }
                                                    JSONArray SegmentsArray = FlightItineraryObject.getJSONArray("Segments");
                                                    for (int k = 0; k < SegmentsArray.length(); k++) {
                                                        JSONObject jsonObject2 = SegmentsArray.getJSONObject(k);
                                                        Log.e("SegmentsObjectLength", String.valueOf(jsonObject2.length()));
                                                        if (k == 1) {
                                                            JSONObject AirlineObject = jsonObject2.getJSONObject("Airline");
                                                            flightcode = AirlineObject.getString("AirlineCode");
                                                            flightname = AirlineObject.getString("AirlineName");
                                                            flightnumber = AirlineObject.getString("FlightNumber");
                                                            fareclass = AirlineObject.getString("FareClass");
                                                            String OperatingCarrier = AirlineObject.getString("OperatingCarrier");
                                                            DepTime = jsonObject2.getString("DepTime");
                                                            ArrTime = jsonObject2.getString("ArrTime");
                                                            String Duration = jsonObject2.getString("Duration");
                                                            FlightStatus = jsonObject2.getString("FlightStatus");
                                                            FlightStatus = jsonObject2.getString("Status");
                                                            Log.e("DepTime", DepTime);
                                                        }
                                                        DepTime = jsonObject2.getString("DepTime");
                                                        ArrTime = jsonObject2.getString("ArrTime");
                                                        String Duration = jsonObject2.getString("Duration");
                                                        String FlightStatus1 = jsonObject2.getString("FlightStatus");
                                                        String Status1 = jsonObject2.getString("Status");
                                                        Log.e("DepTime1", DepTime);
                                                        JSONObject AirlineObject = jsonObject2.getJSONObject("Airline");
                                                        String AirlineCode1 = AirlineObject.getString("AirlineCode");
                                                        String AirlineName = AirlineObject.getString("AirlineName");
                                                        String FlightNumber = AirlineObject.getString("FlightNumber");
                                                        String FareClass = AirlineObject.getString("FareClass");
                                                        String OperatingCarrier = AirlineObject.getString("OperatingCarrier");
                                                        JSONObject Originobject = jsonObject2.getJSONObject("Origin");
                                                        String AirportCode = Originobject.getString("AirportCode");
                                                        String AirportName = Originobject.getString("AirportName");
                                                        String Terminal = Originobject.getString("Terminal");
                                                        String CityCode = Originobject.getString("CityCode");
                                                        String CityName = Originobject.getString("CityName");
                                                        String CountryCode1 = Originobject.getString("CountryCode");
                                                        String CountryName1 = Originobject.getString("CountryName");
                                                        JSONObject Destinationobject = jsonObject2.getJSONObject("Destination");
                                                        String ADAirportCode = Destinationobject.getString("AirportCode");
                                                        String ADAirportName = Destinationobject.getString("AirportName");
                                                        String ADTerminal = Destinationobject.getString("Terminal");
                                                        String ADCityCode = Destinationobject.getString("CityCode");
                                                        String ADCityName = Destinationobject.getString("CityName");
                                                        String ADCountryCode = Destinationobject.getString("CountryCode");
                                                        String ADCountryName = Destinationobject.getString("CountryName");
                                                    }
                                                    // Rewrites BookingType as "Return" in the shared
                                                    // preferences. The key "Return" holds this flight's
                                                    // origin. ReturnTotalFare, which onCreate read from
                                                    // the same key, is replaced with GrandTotalFare.
                                                    editor.putString("BookingType", "Return");
                                                    editor.putString("ReturnBookingId", BookingId1);
                                                    editor.putString("ReturnPNR", PNR);
                                                    editor.putString("ReturnAirline", AirlineName);
                                                    editor.putString("Return", Origin);
                                                    editor.putString("ReturnDestination", Destination);
                                                    editor.putString("ReturnDepartureDate-Time", DepTime);
                                                    editor.putString("ReturnArrivalDate-Time", ArrTime);
                                                    editor.putString("ReturnFlightStatus", FlightStatus);
                                                    editor.putString("ReturnTotalFare", GrandTotalFare);
                                                    editor.putString("ReturnIssueDate", IssueDate);
                                                    editor.commit();
                                                    String bookingdetails = "Passenger " + CustomerName + "\n" + "Airline: " + AirlineName + "\n" + "Origin: " + Origin + "\n" + "Destination: " + Destination + "\n" + "PNR: " + PNR + "\n" + "Departure Date-Time: " + DepTime + "\n" + "Arrival Date-Time: " + ArrTime + "\n" + "Flight Status: " + FlightStatus + "\n" + "TotalFare: " + GrandTotalFare;
                                                    hideLoader();
                                                    BaseClass baseClass = new BaseClass();
                                                    baseClass.sendSms(MakePaymentActivity.this, bookingdetails, CustomerPhone);
                                                    startActivity(new Intent(MakePaymentActivity.this, SuccessPage.class));
                                                    finish();
                                                }
                                            } catch (JSONException e) {
                                                // JSON failures in this listener only print, so the
                                                // loader stays up and SuccessPage is not opened.
                                                e.printStackTrace();
                                            }
                                        } else {
                                            hideLoader();
                                            String ErrorMessage = ErrorObject.getString("ErrorMessage");
                                            Log.e("errorMsg3", ErrorMessage);
                                            new UpdateIBTicketStatus().execute(BookingID, "Failed", "", "", ErrorMessage);
                                            AlertMsg(ErrorMessage);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("ReurntGdsTicBookrespons", response.toString());
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoader();
                                    Log.e("ResponsGdsTicBookerror1", error.toString());
                                }
                            });
                            jsonObjectRequest.setRetryPolicy(policy);
                            requestQueue.add(jsonObjectRequest);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }

    /**
     * Result sheet built from response_page. The first argument appears twice, after "Booking ID:"
     * and in the contact line. Its button dismisses the sheet, opens MainActivity and finishes
     * this screen. The builder leaves the dialog cancelable, so Back closes it without navigating.
     */
    public void showAlertMsg(String pnrnumber, String IssueDate, String passanger, String DepTime) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MaterialDialogSheet);
        View convertView = (View) getLayoutInflater().inflate(R.layout.response_page, null);
        Button viewFullDetails = (Button) convertView.findViewById(R.id.viewFullDetails);
        TextView booking_id = (TextView) convertView.findViewById(R.id.booking_id);
        TextView booking_date = (TextView) convertView.findViewById(R.id.booking_date);
        TextView contact_any_problem = (TextView) convertView.findViewById(R.id.contact_any_problem);
        TextView total_passanger = (TextView) convertView.findViewById(R.id.total_passanger);
        TextView departe_time = (TextView) convertView.findViewById(R.id.departe_time);
        booking_id.setText("Booking ID: " + pnrnumber);
        booking_date.setText("Booking Date: " + IssueDate);
        contact_any_problem.setText("Your Booking id is: " + pnrnumber);
        departe_time.setText(DepTime);
        total_passanger.setText(passanger);
        alertDialog.setView(convertView);
        // create() builds one dialog instance, so the button listener can dismiss the same dialog
        // it sits in.
        final Dialog dialog = alertDialog.create();
        viewFullDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(MakePaymentActivity.this, MainActivity.class));
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Ticket-failure sheet built from error_page: the same fields as the four-argument form plus
     * the ticket status text. The callers here pass BookingID, IssueDate, the passenger-count
     * line, DepTime and the supplier's Message.
     */
    public void showAlertMsg(String pnrnumber, String IssueDate, String passanger, String DepTime, String TicketStatus) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MaterialDialogSheet);
        View convertView = (View) getLayoutInflater().inflate(R.layout.error_page, null);
        Button viewFullDetails = (Button) convertView.findViewById(R.id.viewFullDetails);
        TextView ticket_status = (TextView) convertView.findViewById(R.id.ticket_status);
        TextView booking_id = (TextView) convertView.findViewById(R.id.booking_id);
        TextView booking_date = (TextView) convertView.findViewById(R.id.booking_date);
        TextView contact_any_problem = (TextView) convertView.findViewById(R.id.contact_any_problem);
        TextView total_passanger = (TextView) convertView.findViewById(R.id.total_passanger);
        TextView departe_time = (TextView) convertView.findViewById(R.id.departe_time);
        booking_id.setText("Booking ID: " + pnrnumber);
        booking_date.setText("Booking Date: " + IssueDate);
        contact_any_problem.setText("Your Booking id is: " + pnrnumber);
        departe_time.setText(DepTime);
        total_passanger.setText(passanger);
        ticket_status.setText(TicketStatus);
        alertDialog.setView(convertView);
        final Dialog dialog = alertDialog.create();
        viewFullDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(MakePaymentActivity.this, MainActivity.class));
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Generic error box. The message gets " please try again." appended, so "No seats" shows as
     * "No seats please try again.". OK returns to MainActivity and finishes this screen; Back only
     * closes the box and leaves the user here.
     */
    public void AlertMsg(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MakePaymentActivity.this);
        builder.setTitle("Error");
        builder.setMessage(errorMsg + " please try again.");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                startActivity(new Intent(MakePaymentActivity.this, MainActivity.class));
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds and shows the loader: a transparent window, fixed "Getting Response..." text and an
     * animated image loaded with Glide. Each call replaces alertboxdialog. onCreate is the only
     * caller here, so hideLoader always targets that one dialog.
     */
    public void showLoader() {
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View loader = inflater.inflate(R.layout.loader_view_layout_box_custom, null);
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
        alertdialogbuilder.setView(loader);
        alertboxdialog = alertdialogbuilder.create();
        if (alertboxdialog != null && alertboxdialog.getWindow() != null)
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView searchmsg = loader.findViewById(R.id.searchmsg);
        searchmsg.setText("Getting Response...");
        // Back cancels the loader but leaves any request running. When a callback later calls
        // hideLoader on the cancelled dialog, the dismiss does nothing.
        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);
        alertboxdialog.show();
        ImageView animatedcheckimg = loader.findViewById(R.id.animatedcheckimg);
        // getIdentifier resolves the drawable by name at runtime and returns 0 when no such
        // resource exists.
        Glide.with(this).load(getResources().getIdentifier("sologo_loder_2", "drawable", this.getPackageName())).into(animatedcheckimg);
    }

    /**
     * Dismisses the dialog from showLoader. Dismissing a dialog that is already gone does nothing,
     * so several callbacks calling this in turn do not conflict.
     */
    public void hideLoader() {

        alertboxdialog.dismiss();
    }

    /**
     * Reports the outbound leg's outcome. It takes five arguments in this order: BookingID,
     * the status ("Success", "Hold" or "Failed"), the PNR, the supplier BookingId, and the error
     * text (an error message or ""). The reply hides the loader.
     */
    public class UpdateOBTicketStatus extends AsyncTask<String, Void, String> {
        final MakePaymentActivity activity = MakePaymentActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                // The arguments array goes to the runnable unchanged. The runnable runs on the
                // main thread after doInBackground has already returned "".
                runOnUiThread(new UpdateOBTicketStatusRunnable(this, params));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }

    /**
     * Return-leg counterpart of UpdateOBTicketStatus. The return ticket call passes BookingID,
     * "Success" or "Failed", the PNR, the supplier BookingId and the error text in that order. The
     * work is posted to the main thread through an UpdateIBTicketStatusRunnable built with this
     * task.
     */
    public class UpdateIBTicketStatus extends AsyncTask<String, Void, String> {
        final MakePaymentActivity activity = MakePaymentActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                runOnUiThread(new UpdateIBTicketStatusRunnable(this, params));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }

    /**
     * Stores a raw supplier response. Its arguments are RefId (BookingID), Key ("ob_book",
     * "ib_book", "ob_ticket" or "ib_ticket") and Data (the response text, sent as a string
     * field). A "Success" reply is recorded as InsertTempDataStatus. TempUserId and
     * TempUserType repeat USERID and USERTYPE.
     */
    public class InsertTempData extends AsyncTask<String, Void, String> {
        final MakePaymentActivity activity = MakePaymentActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Log.e("params", String.valueOf(params));
            String responseMsg = "";
            try {
                runOnUiThread(new Runnable() {
                    @SuppressLint("LongLogTag")
                    public void run() {
                        try {
                            // passengerJson is parsed here but only logged. It must be array text,
                            // or the JSONException stops this call before the raw reply is sent.
                            String jsonarray = passengerJson;
                            JSONArray mainJsonArray = new JSONArray(jsonarray);
                            JSONObject mainJsonObject = new JSONObject();
                            mainJsonObject.put("UserID", constantUrl.USERID);
                            mainJsonObject.put("UserType", constantUrl.USERTYPE);
                            mainJsonObject.put("AppID", constantUrl.APPID);
                            mainJsonObject.put("AppPassword", constantUrl.APPPASSWORD);
                            mainJsonObject.put("ClientId", constantUrl.CLIENTID);
                            mainJsonObject.put("UserName", constantUrl.USERNAME);
                            mainJsonObject.put("Password", constantUrl.PASSWORD);
                            mainJsonObject.put("RefId", params[0]);
                            mainJsonObject.put("TempUserId", constantUrl.USERID);
                            mainJsonObject.put("TempUserType", constantUrl.USERTYPE);
                            mainJsonObject.put("Key", params[1]);
                            mainJsonObject.put("Data", params[2]);
                            Log.e("InsertTempData", String.valueOf(mainJsonArray));
                            Log.e("jonstring", String.valueOf(mainJsonObject.toString().isEmpty()));
                            RequestQueue requestQueue = getSharedRequestQueue();
                            // A shorter timeout than the booking calls. With the default single
                            // retry at backoff 1, the second try waits 60000 ms, so up to 90 s
                            // pass before the error listener runs.
                            int socketTimeout = 30000;
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                            requestQueue.getCache().clear();
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                    constantUrl.InsertTempData, mainJsonObject, new InsertTempDataResponseListener(InsertTempData.this), new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoader();
                                    Log.e("MInsertTempDatarror1", error.toString());
                                }
                            });

                            jsonObjectRequest.setRetryPolicy(policy);
                            requestQueue.add(jsonObjectRequest);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMsg;
        }
    }
}
