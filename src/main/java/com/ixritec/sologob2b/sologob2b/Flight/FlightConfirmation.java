/*
 * Shows a confirmation screen for a flight booking and builds traveller payloads from values that
 * earlier screens saved in the FlightHomeFragment.FLIGHTFRAGMENT SharedPreferences store. All of
 * the work happens once, in onCreate. It fills the summary views, then walks the stored fare
 * breakdown, and each breakdown entry's passenger type picks the adult, child or infant traveller
 * array to expand into on-screen rows and two lists of maps. The lists are person_list, which
 * holds fare-bearing passenger maps, and personDetails_list, which holds flat records tagged with
 * the booking id; Gson turns them into json and passengerJson. A JSON error stops the walk and is
 * only logged, so whatever was added before it stays.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.Person;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlightConfirmation extends AppCompatActivity {

    /**
     * These views are bound in onCreate. travellars_name ends up showing the first adult's title
     * and first name. The child_text and infants_text labels are made visible only when the
     * matching section gets at least one row.
     */
    TextView travellars_name, travellar_contact, travellars_date, departe_flightname, arrival_flightname, child_text, adult_text, infants_text, amount ;
    Button proceed_payment, proceed_edit;
    Intent intent;
    /**
     * This list receives every entry of the "title" string set from preferences. A Set gives no
     * order guarantee, so the joined text may list the entries in any order.
     */
    ArrayList<String> SampleArrayList = new ArrayList<>();
    Toolbar toolbar;
    /**
     * preferences is the store that almost every value here is read from. When a key is absent,
     * the getString calls fall back to an empty string, getInt to 0 and getBoolean to false.
     */
    SharedPreferences preferences, onewaypreference;
    /**
     * These are traveller counts read from noofadult, noofchild and noofinfants, each defaulting
     * to 0. The loops below take their size from the parsed traveller arrays, not from these
     * counts.
     */
    int Adult, Child, Infant;
    /**
     * Route, fare and search identifiers copied from preferences. Each one is an empty string when
     * its key was never saved.
     */
    String DepartAirportCode, ArriveAirportCode, DepartCity, ArriveCity, ArriveAirport, DepartAirport,
            BookingType, TravelType, TotalFare, CustomerFare, AirlineCode, AirlineName, ReturnTotalFare,
            ReturnCustomerFare,
            ResultIndex, SrdvType, SrdvIndex, TraceId, FlightStatus;

    String CustomerName, CustomerPhone, CustomerEmail;
    String DepartDate, ReturnDate, ContactName, ReturnAirlineCode, ReturnAirlineName, FareBreakdown,
            ReturnFareBreakdown;
    String DateOfBirth, GrandTotalFare, ReturnResultIndex, ReturnSrdvType,
            ReturnSrdvIndex, ReturnTraceId;
    boolean IsLCC, ReturnIsLCC;

    String PassportNo, PassportExpiry;
    /**
     * This holds the PassengerType of the breakdown entry being processed. The branches map 1 to
     * the adult data, 2 to the child data and 3 to the infant data, and any other value adds
     * nothing.
     */
    int passengerType;

    /**
     * json is rewritten with the Gson form of the whole person_list after each traveller is added,
     * so after the walk it covers every traveller added so far. The three *UserData strings are
     * raw JSON arrays read from preferences.
     */
    String BookingID, json, ChildUserData, AdultUserData, InfantsUserData;

    /**
     * person_list holds one map per traveller, in fare-breakdown order and then array order. Each
     * map carries its type's Fare list and a lead-passenger flag.
     */
    List<HashMap<String, Object>> person_list=new ArrayList<>();;
    /**
     * personDetails_list holds one flat record per traveller, with the booking id, the user ids
     * and a type label ("adult", "child" or "infaants").
     */
    List<HashMap<String, Object>> personDetails_list=new ArrayList<>();
    List<HashMap<String, Object>> return_person_list =new ArrayList<>();

    String DepTime, ArrTime;

    /**
     * This is the Gson form of personDetails_list. It is reassigned only inside the adult loop.
     */
    String passengerJson;

    String returnJson;

    String flightcode;
    String flightname;
    String flightnumber;
    String fareclass;

    private ConstantUrl constantUrl ;

    String IssueDate=null, gst_no ,gst_cmp_name ,gst_cmp_Add ,gst_cmp_email ,gst_cmp_phone;

    TextView debitCard;

    SharedPreferences.Editor editor;
    SessionManagement sessionManagement;

    /**
     * Reads every stored value, fills the summary views, then builds the traveller lists. The
     * button listeners are attached after the try block, so they are set even when parsing fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_confirmation);
        // Hides the theme's action bar so that the Toolbar from the layout serves as the header.
        // Its navigation icon is wired to back navigation below.
        getSupportActionBar().hide();

        travellars_name = (TextView) findViewById(R.id.travellars_name);
        travellar_contact = (TextView) findViewById(R.id.travellars_contact);
        travellars_date = (TextView) findViewById(R.id.travellars_date);
        departe_flightname = (TextView) findViewById(R.id.departe_flight);
        arrival_flightname = (TextView) findViewById(R.id.arrival_flight);
        proceed_payment = (Button) findViewById(R.id.proceed_payment);
        proceed_edit = (Button) findViewById(R.id.proceed_edit);
        child_text = (TextView) findViewById(R.id.child_text);
        infants_text = (TextView) findViewById(R.id.infant_text);
        adult_text = (TextView) findViewById(R.id.adult_text);
        amount = (TextView) findViewById ( R.id.amt );

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        preferences = getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);

        onewaypreference = getSharedPreferences("OneWayFragmentPref", MODE_PRIVATE);

        sessionManagement = new SessionManagement(FlightConfirmation.this);

        // The editor is created from the same preferences store, but nothing in this method writes
        // through it.
        editor = preferences.edit();

        constantUrl = new ConstantUrl(FlightConfirmation.this);

        intent = getIntent();

        // These values are only for display. Missing keys become empty strings, so the matching
        // views show blank text rather than failing.
        String passmob = preferences.getString("phone_no", "");
        String passemail = preferences.getString("email_id", "");

        String departuredate = preferences.getString("departure_date1", "");

        String fromlocation = preferences.getString("airportfromname", "");
        String tolocation = preferences.getString("airporttoname", "");
        String amounttxt = preferences.getString("GrandTotalFare", "");

        // The booking id is read here and again as bookingID inside the try block. Both reads use
        // the InsertBookingID key and give the same value.
        BookingID = preferences.getString("InsertBookingID", "");

        String email = passemail;

        String phn_number = passmob;

        // The contact text is the phone number, a line break, then the email. For example, phone
        // "555" and email "a@b" give "555\na@b".
        String contact = phn_number + "\n" + email;

        toolbar.setNavigationOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        } );

        // Precondition: the "title" set must have been saved. getStringSet returns the null
        // default when the key is absent, addAll(null) throws NullPointerException, and onCreate
        // would then stop before any view below is filled.
        Set<String> setadult = preferences.getStringSet("title", null);

        SampleArrayList.addAll(setadult);

        StringBuilder builder = new StringBuilder();

        // Joins the entries with a newline between them, with none at the start or end. For
        // example, ["Mr A", "Ms B"] gives "Mr A\nMs B".
        for (String details : SampleArrayList) {

            if (builder.length() != 0)
                builder.append('\n');
            builder.append(details);
        }

        travellar_contact.setText(contact);
        travellars_date.setText ( departuredate );

        arrival_flightname.setText(tolocation);
        departe_flightname.setText ( fromlocation );
        // Shows the rupee string, a space, then the stored fare text unchanged. An absent
        // GrandTotalFare leaves only the prefix.
        amount.setText ( getString ( R.string.rupee ) + " " + amounttxt );

        // Each count falls back to 0 when the search screen did not store it.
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
        AdultUserData = preferences.getString("AdultUserData", "");
        ChildUserData = preferences.getString("ChildUserData", "");
        InfantsUserData = preferences.getString("InfantsUserData", "");

        SrdvType = preferences.getString("SrdvType", "");
        SrdvIndex = preferences.getString("SrdvIndex", "");
        TraceId = preferences.getString("TraceId", "");

        ReturnTraceId = preferences.getString("ReturnTraceId", "");

        ResultIndex = preferences.getString("ResultIndex", "");
        ReturnSrdvType = preferences.getString("ReturnSrdvType", "");
        ReturnSrdvIndex = preferences.getString("ReturnSrdvIndex", "");
        ReturnResultIndex = preferences.getString("ReturnResultIndex", "");

        // The low-cost-carrier flags default to false when they are not stored.
        IsLCC = preferences.getBoolean("IsLCC", false);

        ReturnIsLCC = preferences.getBoolean("ReturnIsLCC", false);

        Log.e("IsLCC", String.valueOf(IsLCC));
        Log.e("ReturnIsLCC", String.valueOf(ReturnIsLCC));

        Log.e("ReturnTraceId", ReturnTraceId);
        Log.e("ReturnSrdvtype", ReturnSrdvType);
        Log.e("ReturnSrdvindex", ReturnSrdvIndex);
        Log.e("ReturnResultIndex", ReturnResultIndex);

        // One try block covers the whole walk. A JSONException from a malformed string or a
        // missing required key skips everything after the failing point, while rows and list
        // entries already added stay in place.
        try
        {
            // bookingID is written into every personDetails record as BookingId.
            String bookingID = preferences.getString("InsertBookingID", "");

            Log.e("BookingID",bookingID);

            JSONArray mainJsonArray = new JSONArray();
            // FareBreakdown must be a JSON array string. When the key is absent it is "", the
            // JSONArray constructor throws, and no traveller rows are created.
            JSONArray jsonArray = new JSONArray(FareBreakdown);
            Log.e("FareBreakdown2", jsonArray.toString());

            // There is one pass per fare entry. If two entries share a PassengerType, that type's
            // traveller array is expanded twice, giving duplicate rows and duplicate list entries.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject fareBreakdownObject = jsonArray.getJSONObject(i);
                Log.e("FareBreakdownObject", String.valueOf(fareBreakdownObject));

                // getInt throws when PassengerType is missing or not numeric, which ends the walk
                // at this entry.
                passengerType = fareBreakdownObject.getInt("PassengerType");
                Log.e("passengerType", String.valueOf(passengerType));

                // fails the whole breakdown when BaseFare is not numeric
                fareBreakdownObject.getInt("BaseFare");

                Person person = new Person();

                if (passengerType==1)
                {
                    JSONArray jsonArray1 = new JSONArray(AdultUserData);
                    Log.e("AdultjsonArray1", String.valueOf(jsonArray1));

                    // The fare map is built once per breakdown entry, and the same list object
                    // goes into every traveller of this type. getString turns numeric fare fields
                    // into their text form, while TransactionFee and AirTransFee are always the
                    // number 0.
                    LinkedHashMap<String, Object> linkedHashMap1 = new LinkedHashMap<>();
                    List<LinkedHashMap<String, Object>> mins_price_list1 = new ArrayList<>();

                    linkedHashMap1.put("BaseFare", fareBreakdownObject.getString("BaseFare"));
                    linkedHashMap1.put("Tax", fareBreakdownObject.getString("Tax"));
                    linkedHashMap1.put("TransactionFee", 0);
                    linkedHashMap1.put("YQTax", fareBreakdownObject.getString("YQTax"));
                    linkedHashMap1.put("AdditionalTxnFeeOfrd", fareBreakdownObject.getString("AdditionalTxnFeeOfrd"));
                    linkedHashMap1.put("AdditionalTxnFeePub", fareBreakdownObject.getString("AdditionalTxnFeePub"));
                    linkedHashMap1.put("AirTransFee", 0);

                    mins_price_list1.add(linkedHashMap1);
                    Log.e("minqty_list1", mins_price_list1.toString());

                    LinearLayout linearLayout = findViewById(R.id.adult_layout);
                    // L is the traveller's position in the adult array. A zero-length array adds
                    // no rows and no list entries.
                    for(int L=0; L < jsonArray1.length(); L++)
                    {
                        Log.e("L", String.valueOf(L));
                        JSONObject explrObject1 = jsonArray1.getJSONObject(L);
                        Log.e("AdultjsonArray", String.valueOf(explrObject1));

                        String DateOfBirth;
                        // DateOfBirth is optional and becomes "" when absent. Title, FirstName,
                        // LastName, PassportNo and PassportExpiry are required, because getString
                        // throws when a key is missing.
                        if (explrObject1.has ( "DateOfBirth" )) {
                            DateOfBirth = explrObject1.getString ( "DateOfBirth" );
                        } else {
                            DateOfBirth = "";
                        }


                        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
                        LinkedHashMap<String, Object> linkedHashMap3 = new LinkedHashMap<>();


                        // The LinkedHashMap keeps insertion order, so the Gson output lists the
                        // keys in exactly this sequence. PaxType is the integer taken from the
                        // breakdown entry.
                        linkedHashMap.put("Title", explrObject1.getString("Title"));
                        linkedHashMap.put("FirstName", explrObject1.getString("FirstName"));
                        linkedHashMap.put("LastName", explrObject1.getString("LastName"));
                        linkedHashMap.put("PaxType", passengerType);
                        linkedHashMap.put("DateOfBirth", DateOfBirth);
                        linkedHashMap.put("Gender", "1");
                        linkedHashMap.put("PassportNo", explrObject1.getString("PassportNo"));
                        linkedHashMap.put("PassportExpiry", explrObject1.getString("PassportExpiry"));
                        // The address line, country code and country name are fixed strings here.
                        // City is the departure city name read from airportfromname.
                        linkedHashMap.put("AddressLine1", "12 Sample Street");
                        linkedHashMap.put("City", DepartCity);
                        linkedHashMap.put("CountryCode", "IN");
                        linkedHashMap.put("CountryName", "India");
                        linkedHashMap.put("ContactNo", CustomerPhone);
                        linkedHashMap.put("Email", CustomerEmail);
                        // Only the first adult (L == 0) is flagged as the lead passenger. Child
                        // and infant maps always set this to false.
                        linkedHashMap.put("IsLeadPax", L == 0);
                        linkedHashMap.put("Fare", mins_price_list1);

                        person_list.add(linkedHashMap);

                        // This is reset on every pass, but it always reads index 0, so the name
                        // shown is the first adult's.
                        travellars_name.setText(""+jsonArray1.getJSONObject(0).getString("Title")+" "+ jsonArray1.getJSONObject(0).getString("FirstName"));

                        // Each traveller gets one new row in adult_layout, showing "Title
                        // FirstName LastName" separated by single spaces.
                        TextView rowTextView = new TextView(this);

                        rowTextView.setText(""+explrObject1.getString("Title")+" "+
                                                    explrObject1.getString("FirstName")+" "+
                                                    explrObject1.getString("LastName"));

                        // add the textview to the linearlayout
                        linearLayout.addView(rowTextView);

                        // The detail record takes UserType and UserId from ConstantUrl's static
                        // fields and copies the passport fields straight from the input.
                        linkedHashMap3.put("BookingId", bookingID);
                        linkedHashMap3.put("Title", explrObject1.getString("Title"));
                        linkedHashMap3.put("FirstName", explrObject1.getString("FirstName"));
                        linkedHashMap3.put("LastName", explrObject1.getString("LastName"));
                        linkedHashMap3.put("UserType", ConstantUrl.USERTYPE);
                        linkedHashMap3.put("UserId", ConstantUrl.USERID);
                        linkedHashMap3.put("Ftype", "adult");
                        linkedHashMap3.put("Dob", DateOfBirth);
                        linkedHashMap3.put("Gender","1");
                        linkedHashMap3.put("PassportNumber", explrObject1.getString("PassportNo"));
                        linkedHashMap3.put("PassportExpiry", explrObject1.getString("PassportExpiry"));
                        linkedHashMap3.put("PassportIssueCountry", "IN");
                        linkedHashMap3.put("Mobile", CustomerPhone);
                        linkedHashMap3.put("Email", CustomerEmail);

                        personDetails_list.add(linkedHashMap3);

                        Log.e("minqty_list", person_list.toString());

                        // Re-serializing after each traveller means that json, once the loop ends,
                        // reflects everything added to person_list so far, including earlier
                        // types.
                        Gson gson = new Gson();
                        json = gson.toJson(person_list);
                        passengerJson = new Gson().toJson(personDetails_list);

                        System.out.println("json = "+json);
                        Log.e("json", String.valueOf(json));

                        // Each pass appends the full serialized list as one string, so the entries
                        // grow cumulatively. After two adults, mainJsonArray holds two strings,
                        // the first with one traveller and the second with two. The array is local
                        // and only logged.
                        mainJsonArray.put(json);

                        Log.e("AdultmainJsonArray", String.valueOf(mainJsonArray));


                    }
                }
                else if(passengerType==2)
                {

                    // The child branch has the same shape as the adult branch, but it reads
                    // ChildUserData, fills child_layout and uses the label "child".
                    JSONArray jsonArray1 = new JSONArray(ChildUserData);

                    LinkedHashMap<String, Object> linkedHashMap1 = new LinkedHashMap<>();
                    List<LinkedHashMap<String, Object>> mins_price_list1 = new ArrayList<>();

                    linkedHashMap1.put("BaseFare", fareBreakdownObject.getString("BaseFare"));
                    linkedHashMap1.put("Tax", fareBreakdownObject.getString("Tax"));
                    linkedHashMap1.put("TransactionFee", 0);
                    linkedHashMap1.put("YQTax", fareBreakdownObject.getString("YQTax"));
                    linkedHashMap1.put("AdditionalTxnFeeOfrd", fareBreakdownObject.getString("AdditionalTxnFeeOfrd"));
                    linkedHashMap1.put("AdditionalTxnFeePub", fareBreakdownObject.getString("AdditionalTxnFeePub"));
                    linkedHashMap1.put("AirTransFee", 0);

                    mins_price_list1.add(linkedHashMap1);
                    Log.e("minqty_list1", mins_price_list1.toString());

                    LinearLayout linearLayout = findViewById(R.id.child_layout);
                    for(int L=0; L < jsonArray1.length(); L++)
                    {
                        Log.e("L", String.valueOf(L));
                        JSONObject explrObject1 = jsonArray1.getJSONObject(L);
                        Log.e("AdultjsonArray", String.valueOf(explrObject1));

                        String DateOfBirth;
                        if (explrObject1.has ( "DateOfBirth" )) {
                            DateOfBirth = explrObject1.getString ( "DateOfBirth" );
                        } else {
                            DateOfBirth = "";
                        }


                        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
                        LinkedHashMap<String, Object> linkedHashMap3 = new LinkedHashMap<>();

                         // In the child passenger map the passport fields are empty strings. The
                         // detail record below still copies PassportNo and PassportExpiry from the
                         // input, so those keys must still be present.
                         linkedHashMap.put("Title", explrObject1.getString("Title"));
                                linkedHashMap.put("FirstName", explrObject1.getString("FirstName"));
                                linkedHashMap.put("LastName", explrObject1.getString("LastName"));
                                linkedHashMap.put("PaxType", passengerType);
                                linkedHashMap.put("DateOfBirth", DateOfBirth);
                                linkedHashMap.put("Gender", "1");
                                linkedHashMap.put("PassportNo", "");
                                linkedHashMap.put("PassportExpiry", "");
                                linkedHashMap.put("AddressLine1", "12 Sample Street");
                                linkedHashMap.put("City", DepartCity);
                                linkedHashMap.put("CountryCode", "IN");
                                linkedHashMap.put("CountryName", "India");
                                linkedHashMap.put("ContactNo", CustomerPhone);
                                linkedHashMap.put("Email", CustomerEmail);
                                linkedHashMap.put("IsLeadPax", false);
                                linkedHashMap.put("Fare", mins_price_list1);

                                person_list.add(linkedHashMap);

                        // This shows the child heading only once at least one child row is added,
                        // so it stays hidden when the child array is empty.
                        child_text.setVisibility(View.VISIBLE);

                        TextView rowTextView = new TextView(this);

                        rowTextView.setText(""+explrObject1.getString("Title")+" "+
                                explrObject1.getString("FirstName")+" "+
                                explrObject1.getString("LastName"));

                        // add the textview to the linearlayout
                        linearLayout.addView(rowTextView);

                        linkedHashMap3.put("BookingId", bookingID);
                        linkedHashMap3.put("Title", explrObject1.getString("Title"));
                        linkedHashMap3.put("FirstName", explrObject1.getString("FirstName"));
                        linkedHashMap3.put("LastName", explrObject1.getString("LastName"));
                        linkedHashMap3.put("UserType", ConstantUrl.USERTYPE);
                        linkedHashMap3.put("UserId", ConstantUrl.USERID);
                        linkedHashMap3.put("Ftype", "child");
                        linkedHashMap3.put("Dob", DateOfBirth);
                        linkedHashMap3.put("Gender","1");
                        linkedHashMap3.put("PassportNumber", explrObject1.getString("PassportNo"));
                        linkedHashMap3.put("PassportExpiry", explrObject1.getString("PassportExpiry"));
                        linkedHashMap3.put("PassportIssueCountry", "IN");
                        linkedHashMap3.put("Mobile", CustomerPhone);
                        linkedHashMap3.put("Email", CustomerEmail);

                        personDetails_list.add(linkedHashMap3);

                        Log.e("minqty_list", person_list.toString());

                        Gson gson1 = new Gson();
                        // json is assigned twice. The second value, the serialized person_list, is
                        // the one that remains and gets appended.
                        json = gson1.toJson(person);

                        gson1= new Gson();
                         json = gson1.toJson(person_list);

                        System.out.println("json = "+json);
                        Log.e("Childjson", String.valueOf(json));

                        mainJsonArray.put(json);

                        Log.e("ChildmainJsonArray", String.valueOf(mainJsonArray));


                    }
                }
                else if(passengerType==3)
                {
                    // The infant branch mirrors the child branch, reading InfantsUserData into
                    // infants_layout with blank passport fields in the passenger map.
                    JSONArray jsonArray1 = new JSONArray(InfantsUserData);

                    LinkedHashMap<String, Object> linkedHashMap1 = new LinkedHashMap<>();
                    List<LinkedHashMap<String, Object>> mins_price_list1 = new ArrayList<>();

                    linkedHashMap1.put("BaseFare", fareBreakdownObject.getString("BaseFare"));
                    linkedHashMap1.put("Tax", fareBreakdownObject.getString("Tax"));
                    linkedHashMap1.put("TransactionFee", 0);
                    linkedHashMap1.put("YQTax", fareBreakdownObject.getString("YQTax"));
                    linkedHashMap1.put("AdditionalTxnFeeOfrd", fareBreakdownObject.getString("AdditionalTxnFeeOfrd"));
                    linkedHashMap1.put("AdditionalTxnFeePub", fareBreakdownObject.getString("AdditionalTxnFeePub"));
                    linkedHashMap1.put("AirTransFee", 0);

                    mins_price_list1.add(linkedHashMap1);
                    Log.e("minqty_list1", mins_price_list1.toString());

                    LinearLayout linearLayout = findViewById(R.id.infants_layout);
                    for(int L=0; L < jsonArray1.length(); L++)
                    {
                        Log.e("L", String.valueOf(L));
                        JSONObject explrObject1 = jsonArray1.getJSONObject(L);
                        Log.e("InfantsjsonArray", String.valueOf(explrObject1));

                        String DateOfBirth;
                        if (explrObject1.has ( "DateOfBirth" )) {
                            DateOfBirth = explrObject1.getString ( "DateOfBirth" );
                        } else {
                            DateOfBirth = "";
                        }


                        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
                        LinkedHashMap<String, Object> linkedHashMap3 = new LinkedHashMap<>();

                        linkedHashMap.put("Title", explrObject1.getString("Title"));
                        linkedHashMap.put("FirstName", explrObject1.getString("FirstName"));
                        linkedHashMap.put("LastName", explrObject1.getString("LastName"));
                        linkedHashMap.put("PaxType", passengerType);
                        linkedHashMap.put("DateOfBirth", DateOfBirth);
                        linkedHashMap.put("Gender", "1");
                        linkedHashMap.put("PassportNo", "");
                        linkedHashMap.put("PassportExpiry", "");
                        linkedHashMap.put("AddressLine1", "12 Sample Street");
                        linkedHashMap.put("City", DepartCity);
                        linkedHashMap.put("CountryCode", "IN");
                        linkedHashMap.put("CountryName", "India");
                        linkedHashMap.put("ContactNo", CustomerPhone);
                        linkedHashMap.put("Email", CustomerEmail);
                        linkedHashMap.put("IsLeadPax", false);
                        linkedHashMap.put("Fare", mins_price_list1);

                        person_list.add(linkedHashMap);
                        Log.e("minqty_list", person_list.toString());

                        // This shows the infant heading only once at least one infant row has been
                        // added.
                        infants_text.setVisibility(View.VISIBLE);

                        TextView rowTextView = new TextView(this);

                        rowTextView.setText(""+explrObject1.getString("Title")+" "+
                                explrObject1.getString("FirstName")+" "+
                                explrObject1.getString("LastName"));

                        // add the textview to the linearlayout
                        linearLayout.addView(rowTextView);

                        linkedHashMap3.put("BookingId", bookingID);
                        linkedHashMap3.put("Title", explrObject1.getString("Title"));
                        linkedHashMap3.put("FirstName", explrObject1.getString("FirstName"));
                        linkedHashMap3.put("LastName", explrObject1.getString("LastName"));
                        linkedHashMap3.put("UserType", ConstantUrl.USERTYPE);
                        linkedHashMap3.put("UserId", ConstantUrl.USERID);
                        // The type label is stored exactly as written here, and it differs from
                        // the "adult" and "child" pattern.
                        linkedHashMap3.put("Ftype", "infaants");
                        linkedHashMap3.put("Dob", DateOfBirth);
                        linkedHashMap3.put("Gender","1");
                        linkedHashMap3.put("PassportNumber", explrObject1.getString("PassportNo"));
                        linkedHashMap3.put("PassportExpiry", explrObject1.getString("PassportExpiry"));
                        linkedHashMap3.put("PassportIssueCountry", "IN");
                        linkedHashMap3.put("Mobile", CustomerPhone);
                        linkedHashMap3.put("Email", CustomerEmail);

                        personDetails_list.add(linkedHashMap3);

                        Gson gson1 = new Gson();
                        // As in the other branches, json becomes the full person_list serialized
                        // so far, which includes the adults and children added earlier.
                        json = gson1.toJson(person_list);

                        List<JSONArray> list = gson1.fromJson(json, new TypeToken<List<JSONArray>>() {}.getType());

                        Log.e("list",list.toString());

                        System.out.println("json = "+json);

                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("passenger",json);

                        // Parsing json back into a JSONArray gives one element per traveller added
                        // so far, and that result is only logged.
                        JSONArray x = new JSONArray(json);

                        Log.e("Infantsjson", String.valueOf(json));

                        mainJsonArray.put(json);

                        Log.e("InfantsmainJsonArray", String.valueOf(x));


                    }
                }

            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("error1", e.toString());
        }

        // These log the raw stored strings after the walk. Absent keys log as empty text because
        // of the "" defaults.
        Log.e("FareBreakdown1", FareBreakdown);
        Log.e("AdultUserData1", AdultUserData);
        Log.e("ChildUserData1", ChildUserData);
        Log.e("InfantsUserData1", InfantsUserData);

        // Starts InsertBooking with no extras attached. The lists and JSON strings built above
        // stay in this activity's fields.
        proceed_payment.setOnClickListener(v -> startActivity(new Intent(FlightConfirmation.this, InsertBooking.class)));

        // The edit button closes this screen the same way the toolbar navigation does.
        proceed_edit.setOnClickListener(v -> onBackPressed());

    }

    /**
     * Runs the default back handling and then calls finish. The activity therefore closes even
     * when the default handling only pops something else, such as a fragment back stack entry.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
