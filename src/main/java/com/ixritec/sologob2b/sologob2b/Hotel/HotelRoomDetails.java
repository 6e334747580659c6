/*
 * Loads the room options for one hotel and lets the user start a room block from them. On creation
 * the activity reads search identifiers from the launching intent, and the hotel name and room
 * count from HotelSession. It then posts the identifiers to the room-info endpoint. The response's
 * raw room array is saved to preferences, and each room combination becomes a RoomDetails row
 * priced through the agent markup. The adapter calls back here for the fare breakup, the
 * cancellation policy and room selection. Selection reloads the saved array, keeps the rooms named
 * in the chosen id and posts them to the block-room endpoint, opening the review screen on
 * success. A selection therefore only works after a room-info response has been stored.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.RoomDetailsAdapter;
import com.ixritec.sologob2b.sologob2b.modal.RoomDetails;
import com.ixritec.sologob2b.sologob2b.utils.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's listener so that each row action (fare breakup, cancellation policy,
 * select) lands in one of the three overridden callbacks below, with the row or its joined
 * room-index id as the argument.
 */
public class HotelRoomDetails extends AppCompatActivity implements RoomDetailsAdapter.RoomAdapterListener {
    /**
     * Handed to the adapter in onCreate. The room-info handler appends rows to it and then
     * notifies the adapter, so the list must exist before the adapter is built.
     */
    List<RoomDetails> hotelRoomDetailsList;
    RoomDetailsAdapter roomDetailsAdapter;
    RecyclerView room_list;
    Intent intent;
    /**
     * The first five come from the intent and are sent unchanged in both the room-info and
     * block-room requests. HotelName and NoofRoom come from HotelSession and go only into the
     * block request.
     */
    String ResultIndex, SrdvIndex, SrdvType, HotelCode, TraceId,HotelName,NoofRoom,Latitude,Longitude,HotelImage,HotelAMount;
    SharedPreferences preferences;
    /**
     * Writes to the HOTEL_PREFERENCE store. The search response saves RoomDetailsForBlockRoom and
     * a selection saves HotelSelectedRoom, each with a synchronous commit.
     */
    SharedPreferences.Editor editor;
    HotelSession hotelSession;
    HashMap<String, String> hotel_room_map;
    public static String PREF = "preference";
    /**
     * Built in onCreate with this activity as context. It supplies the endpoint URLs, client id,
     * user name, password and end-user IP that both payloads carry.
     */
    private ConstantUrl constantUrl;
    /**
     * Holds only the room-info request. SearchHotelRoom creates it lazily and onDestroy stops it.
     */
    private RequestQueue requestQueue;
    Toolbar toolbar;
    /**
     * These lists collect strings from every matched room in parse order and are never cleared, so
     * rows from all combinations add to the same lists.
     */
    List<String> amenitieslist = new ArrayList<>();
    List<String> amenityList = new ArrayList<>();
    List<String> bedTypesList = new ArrayList<>();
    List<String> hotelSupplementsList = new ArrayList<>();
    List<String> cancellationPoliciesList = new ArrayList<>();
    HashMap<String, String> hotel_map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_room_details);
        room_list = (RecyclerView) findViewById(R.id.room_list);
        intent = getIntent();
        // The default action bar is hidden because the layout supplies its own toolbar, whose
        // navigation icon routes to onBackPressed.
        getSupportActionBar().hide();
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the back button event
                onBackPressed();
            }
        });

        // A missing extra yields null. JSONObject.put with a null value removes the key, so such a
        // field is simply absent from the request body rather than sent as null.
        ResultIndex = intent.getStringExtra("ResultIndex");
        SrdvIndex = intent.getStringExtra("SrdvIndex");
        SrdvType = intent.getStringExtra("SrdvType");
        HotelCode = intent.getStringExtra("HotelCode");
        TraceId = intent.getStringExtra("TraceId");

        constantUrl = new ConstantUrl(HotelRoomDetails.this);

        hotelRoomDetailsList = new ArrayList<>();
        hotelSession = new HotelSession(HotelRoomDetails.this);
        // Replaces the empty map created with the field. HOTEL_NAME is read once here and reused
        // in every block request.
        hotel_map = hotelSession.getHoteDetails();
        HotelName = hotel_map.get(HotelSession.HOTEL_NAME);
        hotel_room_map = hotelSession.getHotelRoomDetails();
        NoofRoom = hotel_room_map.get(HotelSession.NOOFROOM);
        // This same store is read by the response handler for noOfRoom and by onRoomSelected for
        // the saved room array.
        preferences = this.getSharedPreferences(ConstantUrl.HOTEL_PREFERENCE, Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Passing this activity as the listener is what routes row taps to the overridden
        // callbacks; the list passed is the one the response handler fills.
        roomDetailsAdapter = new RoomDetailsAdapter(HotelRoomDetails.this, hotelRoomDetailsList,this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        room_list.setLayoutManager(mLayoutManager);
        room_list.setItemAnimator(new DefaultItemAnimator());
        room_list.addItemDecoration(new MyDividerItemDecoration(HotelRoomDetails.this, LinearLayoutManager.VERTICAL, 0));
        room_list.setAdapter(roomDetailsAdapter);

        // Called last because the request body reads the identifiers and constantUrl set above,
        // and its response fills an adapter that must already be attached.
        SearchHotelRoom();
    }

    /**
     * Posts the search identifiers plus client credentials to GETROOMINFO and turns the response
     * into list rows. A progress dialog that cannot be cancelled stays up until one of the two
     * listeners runs. The call returns at once; all parsing happens later in the response
     * listener.
     */
    public void SearchHotelRoom() {
        JSONObject params = new JSONObject();
        try {
            params.put("ResultIndex", ResultIndex);
            params.put("SrdvIndex", SrdvIndex);
            params.put("SrdvType", SrdvType);
            params.put("HotelCode", HotelCode);
            params.put("TraceId", TraceId);
            params.put("ClientId", constantUrl.HOTEL_CLIENTID);
            params.put("UserName", constantUrl.HOTEL_USERNAME);
            params.put("Password", constantUrl.HOTEL_PASSWORD);
            // log the request without the password
            JSONObject loggedParams = new JSONObject(params.toString());
            loggedParams.remove("Password");
            Log.e("params1", String.valueOf(loggedParams));
        } catch (Exception ex) {
            Log.e("exception", String.valueOf(ex));
        }
// post params to server
        final ProgressDialog dialog = ProgressDialog.show(HotelRoomDetails.this, "Fetching Room Details",
                "Please wait...", false, false);
        String url = constantUrl.GETROOMINFO;
        // Volley sends params as the JSON body and delivers both callbacks on the main thread,
        // which is why the dialog, adapter and toasts are touched directly inside them.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                Log.e("response", String.valueOf(response));
                try {
                    // Room count comes from preferences and defaults to 0 when absent. Only a
                    // value above 1 takes the combination branch, so 0 and 1 both use the
                    // single-room path further down.
                    int Room = preferences.getInt("noOfRoom", 0);
                    // Every strict getter from here on throws JSONException when its key is
                    // missing or has the wrong type. That skips all remaining parsing and jumps to
                    // the catch at the end, keeping only rows already appended.
                    JSONObject GetHotelRoomResult = response.getJSONObject("GetHotelRoomResult");
                    // ErrorCode and ErrorMessage are read but do not steer parsing. A response
                    // without an Error object still aborts here, before any row is built.
                    JSONObject Error = GetHotelRoomResult.getJSONObject("Error");
                    int ErrorCode = Error.getInt("ErrorCode");
                    String ErrorMessage = Error.getString("ErrorMessage");

                    /*......................................... HotelRoomsDetails ......................................*/
                    JSONArray HotelRoomsDetails = GetHotelRoomResult.getJSONArray("HotelRoomsDetails");
                    // The raw room array is stored so onRoomSelected can rebuild the chosen rooms
                    // without another request. commit writes synchronously, before any row exists
                    // that the user could tap.
                    editor.putString("RoomDetailsForBlockRoom",HotelRoomsDetails.toString());
                    editor.commit();
                    /*......................................... RoomCombinations ......................................*/
                    JSONObject RoomCombinations = GetHotelRoomResult.getJSONObject("RoomCombinations");

                    // InfoSource decides how each row's booking id is built in the multi-room
                    // branch. FixedCombination joins one inner array, while OpenCombination pairs
                    // entries of the first two arrays.
                    String InfoSource = RoomCombinations.getString("InfoSource");
                    JSONArray RoomCombination = RoomCombinations.getJSONArray("RoomCombination");

                    if (Room > 1)
                    {
                        // One pass per entry of RoomCombination. Each entry is cast to JSONArray,
                        // so a non-array element throws ClassCastException, which the catch
                        // handles like a JSON error.
                        for (int i = 0; i < RoomCombination.length(); i++) {
                            JSONArray JArray = (JSONArray) RoomCombination.get(i);
                            // This underscore-joined list of room indexes is what the row will
                            // book. It stays empty for any InfoSource other than the two handled
                            // below.
                            String SelectedIndexID = "";

                        /*.................................. InfoSource = "FixedCombination" ......................................... */
                            if (InfoSource.equals("FixedCombination"))
                            {

                                // Joins every index of this combination. For [3, 7] the first pass
                                // gives "3" and the second "3_7". The int cast requires each
                                // element to be a boxed Integer, or a ClassCastException ends
                                // parsing.
                                for (int j = 0; j < JArray.length(); j++) {


                                    if (SelectedIndexID.equals("")) {
                                        SelectedIndexID = Integer.toString(((int) JArray.get(j)));
                                    } else {
                                        SelectedIndexID = SelectedIndexID + "_" + Integer.toString(((int) JArray.get(j)));
                                    }
                                }

                            }
                        /*.................................. InfoSource = "OpenCombination" ......................................... */
                            if (InfoSource.equals("OpenCombination"))
                            {

                                // Pairs the i-th entries of the first and second inner arrays.
                                // With [[1,2,3],[4,5,6]] and i = 1 the id becomes "2_5". This
                                // needs at least two inner arrays and an i-th element in each;
                                // otherwise JSONException ends parsing.
                                JSONArray ArraOne = (JSONArray) RoomCombination.get(0);
                                JSONArray ArraTwo = (JSONArray) RoomCombination.get(1);


                                    SelectedIndexID = ArraOne.get(i) + "_" + ArraTwo.get(i);
                                }

                            // Rooms are matched to the combination only by its first index, so
                            // each combination yields one row per room whose RoomIndex equals
                            // JArray[0]. In the [3, 7] example that is the room with index 3.
                            for (int k = 0; k < HotelRoomsDetails.length(); k++) {
                                RoomDetails roomdetails = new RoomDetails();
                                JSONObject jsonObject = HotelRoomsDetails.getJSONObject(k);
                                if (jsonObject.getInt("RoomIndex") == (int) JArray.get(0))
                                {
                                    // The whole room object is attached to the row, so the adapter
                                    // has every field even though only a few setters run below.
                                    roomdetails.setHotel_rrom(jsonObject);

                                    /*.................................. HotelRoomsDetails ......................................... */
                                    int ChildCount = jsonObject.getInt("ChildCount");
                                    Boolean RequireAllPaxDetails =jsonObject.getBoolean("RequireAllPaxDetails");
                                    int RoomId = jsonObject.getInt("RoomId");
                                    int RoomStatus = jsonObject.getInt("RoomStatus");
                                    int RoomIndex = jsonObject.getInt("RoomIndex");
                                    String RoomTypeCode = jsonObject.getString("RoomTypeCode");
                                    String RoomTypeName = jsonObject.getString("RoomTypeName");
                                    String RatePlanCode = jsonObject.getString("RatePlanCode");
                                    int RatePlan = jsonObject.getInt("RatePlan");
                                    String InfoSource1 = jsonObject.getString("InfoSource");
                                    String SequenceNo = jsonObject.getString("SequenceNo");
                                    // The row carries the joined combination id, not this room's
                                    // own index. That string is what comes back through
                                    // onRoomSelected.
                                    roomdetails.setSelectedRoomIndexID(SelectedIndexID);

                                    /*.................................. DayRates ......................................*/
                                    JSONArray DayRates = jsonObject.getJSONArray("DayRates");
                                    for (int s = 0; s < DayRates.length(); s++) {
                                        JSONObject jsonObject2 = DayRates.getJSONObject(s);

                                        String Amount = jsonObject2.getString("Amount");
                                        String Date = jsonObject2.getString("Date");

                                    }
                                    String SupplierPrice = jsonObject.getString("SupplierPrice");

                                    /*.................................. Price......................................*/
                                    JSONObject Price = jsonObject.getJSONObject("Price");
                                    String CurrencyCode = Price.getString("CurrencyCode");
                                    String RoomPrice = Price.getString("RoomPrice");
                                    String Tax = Price.getString("Tax");
                                    String ExtraGuestCharge = Price.getString("ExtraGuestCharge");
                                    String ChildCharge = Price.getString("ChildCharge");
                                    String OtherCharges = Price.getString("OtherCharges");
                                    String Discount = Price.getString("Discount");
                                    String PublishedPrice = Price.getString("PublishedPrice");
                                    String PublishedPriceRoundedOff = Price.getString("PublishedPriceRoundedOff");
                                    String OfferedPrice = Price.getString("OfferedPrice");
                                    String OfferedPriceRoundedOff = Price.getString("OfferedPriceRoundedOff");
                                    String AgentCommission = Price.getString("AgentCommission");
                                    String AgentMarkUp = Price.getString("AgentMarkUp");
                                    String ServiceTax = Price.getString("ServiceTax");
                                    String TDS = Price.getString("TDS");
                                    String ServiceCharge = Price.getString("ServiceCharge");
                                    String TotalGSTAmount = Price.getString("TotalGSTAmount");

                                    /*.................................. GST......................................*/
                                    JSONObject GST = Price.getJSONObject("GST");
                                    String CGSTAmount = GST.getString("CGSTAmount");
                                    String CGSTRate = GST.getString("CGSTRate");
                                    String CessAmount = GST.getString("CessAmount");
                                    String CessRate = GST.getString("CessRate");
                                    String IGSTAmount = GST.getString("IGSTAmount");
                                    String IGSTRate = GST.getString("IGSTRate");
                                    String SGSTAmount = GST.getString("SGSTAmount");
                                    String SGSTRate = GST.getString("SGSTRate");
                                    String TaxableAmount = GST.getString("TaxableAmount");

                                    /*.................................. HotelRoomsDetails......................................*/
                                    String RoomPromotion = jsonObject.getString("RoomPromotion");

                                    JSONArray Amenities = jsonObject.getJSONArray("Amenities");
                                    // Amenities, Amenity, BedTypes and HotelSupplements entries
                                    // are appended to the activity-wide lists, so matching rooms
                                    // from several combinations contribute repeatedly.
                                    if (Amenities.length() != 0)
                                    {
                                        for (int c = 0; c < Amenities.length(); c++) {
                                            String s = Amenities.getString(c);
                                            amenitieslist.add(s);

                                        }
                                    }
                                    JSONArray Amenity = jsonObject.getJSONArray("Amenity");
                                    for (int d = 0; d < Amenity.length(); d++) {

                                        String s1 = Amenity.getString(d);
                                        amenityList.add(s1);


                                    }

                                    JSONArray CancellationPolicies = jsonObject.getJSONArray("CancellationPolicies");
                                    for (int a = 0; a < CancellationPolicies.length(); a++) {
                                        JSONObject jsonObject3 = CancellationPolicies.getJSONObject(a);
                                        String chargers = jsonObject3.getString("Charge");
                                        String Chargetype = jsonObject3.getString("ChargeType");
                                        String Currency = jsonObject3.getString("Currency");
                                        String FromDate = jsonObject3.getString("FromDate");
                                        String ToDate = jsonObject3.getString("ToDate");
                                    }


                                    JSONArray BedTypes = jsonObject.getJSONArray("BedTypes");
                                    for (int b = 0; b < BedTypes.length(); b++) {

                                        String s12 = BedTypes.getString(b);
                                        bedTypesList.add(s12);
                                    }
                                    JSONArray HotelSupplements = jsonObject.getJSONArray("HotelSupplements");
                                    for (int t = 0; t < HotelSupplements.length(); t++) {

                                        String s13 = HotelSupplements.getString(t);
                                        hotelSupplementsList.add(s13);

                                    }
                                    String LastCancellationDate = jsonObject.getString("LastCancellationDate");
                                    String CancellationPolicy = jsonObject.getString("CancellationPolicy");

                                    // The row shows what the booking charges: every room of the
                                    // combination marked up as in the single-room branch, summed.
                                    // The fare breakup dialog reads the base price and tax set here.
                                    List<String> combination = Arrays.asList(SelectedIndexID.split("_"));
                                    // HotelmarkupCalulation returns JSON text that is parsed per
                                    // room. Only its finalHotelCustomerFare value is used in this
                                    // branch.
                                    AgentHelper agentHelper = new AgentHelper(getApplicationContext(), "", "");
                                    // A long accumulator for the marked-up fares of every room
                                    // named in the combination id.
                                    long fare = 0;
                                    for (int r = 0; r < HotelRoomsDetails.length(); r++) {
                                        JSONObject room = HotelRoomsDetails.getJSONObject(r);
                                        // Membership is tested on strings: getString renders the
                                        // int RoomIndex 7 as "7", which matches the split parts of
                                        // "3_7". With marked-up fares of 1200 and 1500 the row
                                        // shows 2700.
                                        if (combination.contains(room.getString("RoomIndex"))) {
                                            JSONObject price = room.getJSONObject("Price");
                                            // getLong drops any fractional part of each fare
                                            // before summing, so a marked-up 1200.9 adds 1200.
                                            fare += new JSONObject(agentHelper.HotelmarkupCalulation(price.getString("PublishedPrice"), price.getString("OfferedPrice"))).getLong("finalHotelCustomerFare");
                                        }
                                    }
                                    roomdetails.setRoom_type(RoomTypeName);
                                    // The shown price is the whole-number sum as text, while base
                                    // price and tax are this matched room's own strings.
                                    roomdetails.setRoomprice(String.valueOf(fare));
                                    roomdetails.setBaseprice(RoomPrice);
                                    roomdetails.setTax(Tax);
                                    roomdetails.setCancellationPolicy(CancellationPolicy);
                                    hotelRoomDetailsList.add(roomdetails);
                                }


                            }


                        }
                    }
                    else {
                        // Single-room path: only the first index of each combination is used, and
                        // the id is that index alone; [5] gives "5".
                        for (int i = 0; i < RoomCombination.length(); i++) {
                            JSONArray JArray = (JSONArray) RoomCombination.get(i);

                            String SelectedIndexID = Integer.toString(((int) JArray.get(0)));

                            for (int k = 0; k < HotelRoomsDetails.length(); k++) {
                                RoomDetails roomdetails = new RoomDetails();
                                JSONObject jsonObject = HotelRoomsDetails.getJSONObject(k);
                                // As in the branch above, each room whose RoomIndex equals that
                                // first index produces its own row.
                                if (jsonObject.getInt("RoomIndex") == (int) JArray.get(0))
                                {

                                    // The full room object goes on the row here too, before the
                                    // strict reads that may still abort it.
                                    roomdetails.setHotel_rrom(jsonObject);


                                    /*.................................. HotelRoomsDetails ......................................... */
                                    int ChildCount = jsonObject.getInt("ChildCount");
                                    Boolean RequireAllPaxDetails =jsonObject.getBoolean("RequireAllPaxDetails");
                                    int RoomId = jsonObject.getInt("RoomId");
                                    int RoomStatus = jsonObject.getInt("RoomStatus");
                                    int RoomIndex = jsonObject.getInt("RoomIndex");
                                    String RoomTypeCode = jsonObject.getString("RoomTypeCode");
                                    String RoomTypeName = jsonObject.getString("RoomTypeName");
                                    String RatePlanCode = jsonObject.getString("RatePlanCode");
                                    int RatePlan = jsonObject.getInt("RatePlan");
                                    String InfoSource1 = jsonObject.getString("InfoSource");
                                    String SequenceNo = jsonObject.getString("SequenceNo");
                                    roomdetails.setSelectedRoomIndexID(SelectedIndexID);

                                    /*.................................. DayRates ......................................*/
                                    JSONArray DayRates = jsonObject.getJSONArray("DayRates");
                                    for (int s = 0; s < DayRates.length(); s++) {
                                        JSONObject jsonObject2 = DayRates.getJSONObject(s);

                                        String Amount = jsonObject2.getString("Amount");
                                        String Date = jsonObject2.getString("Date");

                                    }
                                    String SupplierPrice = jsonObject.getString("SupplierPrice");

                                     /*.................................. Price......................................*/
                                    JSONObject Price = jsonObject.getJSONObject("Price");
                                    String CurrencyCode = Price.getString("CurrencyCode");
                                    String RoomPrice = Price.getString("RoomPrice");
                                    String Tax = Price.getString("Tax");
                                    String ExtraGuestCharge = Price.getString("ExtraGuestCharge");
                                    String ChildCharge = Price.getString("ChildCharge");
                                    String OtherCharges = Price.getString("OtherCharges");
                                    String Discount = Price.getString("Discount");
                                    String PublishedPrice = Price.getString("PublishedPrice");
                                    String PublishedPriceRoundedOff = Price.getString("PublishedPriceRoundedOff");
                                    String OfferedPrice = Price.getString("OfferedPrice");
                                    String OfferedPriceRoundedOff = Price.getString("OfferedPriceRoundedOff");
                                    String AgentCommission = Price.getString("AgentCommission");
                                    String AgentMarkUp = Price.getString("AgentMarkUp");
                                    String ServiceTax = Price.getString("ServiceTax");
                                    String TDS = Price.getString("TDS");
                                    String ServiceCharge = Price.getString("ServiceCharge");
                                    String TotalGSTAmount = Price.getString("TotalGSTAmount");

                                    /*.................................. GST......................................*/
                                    JSONObject GST = Price.getJSONObject("GST");
                                    String CGSTAmount = GST.getString("CGSTAmount");
                                    String CGSTRate = GST.getString("CGSTRate");
                                    String CessAmount = GST.getString("CessAmount");
                                    String CessRate = GST.getString("CessRate");
                                    String IGSTAmount = GST.getString("IGSTAmount");
                                    String IGSTRate = GST.getString("IGSTRate");
                                    String SGSTAmount = GST.getString("SGSTAmount");
                                    String SGSTRate = GST.getString("SGSTRate");
                                    String TaxableAmount = GST.getString("TaxableAmount");

                                    /*.................................. HotelRoomsDetails......................................*/
                                    String RoomPromotion = jsonObject.getString("RoomPromotion");

                                    JSONArray Amenities = jsonObject.getJSONArray("Amenities");
                                    if (Amenities.length() != 0)
                                    {
                                        for (int c = 0; c < Amenities.length(); c++) {
                                            String s = Amenities.getString(c);
                                            amenitieslist.add(s);

                                        }
                                    }
                                    JSONArray Amenity = jsonObject.getJSONArray("Amenity");
                                    for (int d = 0; d < Amenity.length(); d++) {

                                        String s1 = Amenity.getString(d);
                                        amenityList.add(s1);


                                    }

                                    JSONArray CancellationPolicies = jsonObject.getJSONArray("CancellationPolicies");
                                    for (int a = 0; a < CancellationPolicies.length(); a++) {
                                        JSONObject jsonObject3 = CancellationPolicies.getJSONObject(a);
                                        String chargers = jsonObject3.getString("Charge");
                                        String Chargetype = jsonObject3.getString("ChargeType");
                                        String Currency = jsonObject3.getString("Currency");
                                        String FromDate = jsonObject3.getString("FromDate");
                                        String ToDate = jsonObject3.getString("ToDate");
                                    }


                                    JSONArray BedTypes = jsonObject.getJSONArray("BedTypes");
                                    for (int b = 0; b < BedTypes.length(); b++) {

                                        String s12 = BedTypes.getString(b);
                                        bedTypesList.add(s12);
                                    }
                                    JSONArray HotelSupplements = jsonObject.getJSONArray("HotelSupplements");
                                    for (int t = 0; t < HotelSupplements.length(); t++) {

                                        String s13 = HotelSupplements.getString(t);
                                        hotelSupplementsList.add(s13);

                                    }
                                    String LastCancellationDate = jsonObject.getString("LastCancellationDate");
                                    String CancellationPolicy = jsonObject.getString("CancellationPolicy");

                                    // apply the agent markup to the published and offered prices
                                    AgentHelper agentHelper=new AgentHelper(getApplicationContext(),"","");
                                    // Applies the markup to this room's own published and offered
                                    // prices. finalHotelCustomerFare becomes the shown price and
                                    // agent_Hotelfare the offered price, both kept as the returned
                                    // strings.
                                    JSONObject jsonObject1=new JSONObject(agentHelper.HotelmarkupCalulation(PublishedPrice,OfferedPrice));
                                    String finalHotelCustomerFare=jsonObject1.getString("finalHotelCustomerFare");
                                    String agent_HotelPrice=jsonObject1.getString("agent_Hotelfare");

                                    roomdetails.setRoomprice(finalHotelCustomerFare);
                                    roomdetails.setOfferedPrice(agent_HotelPrice);
                                    roomdetails.setBaseprice(RoomPrice);
                                    roomdetails.setTax(Tax);
                                    // Unlike the combination branch, each price here covers
                                    // exactly one room, so base price, tax and total all describe
                                    // the same room.
                                    roomdetails.setRoom_type(RoomTypeName);

                                    roomdetails.setCancellationPolicy(CancellationPolicy);
                                    hotelRoomDetailsList.add(roomdetails);

                                }


                            }


                        }
                    }

                    // This runs when the whole response parsed. After an exception, the catch
                    // below tells the adapter of rows already appended.
                    roomDetailsAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("exception", String.valueOf(ex));
                    roomDetailsAdapter.notifyDataSetChanged();
                    // The toast is the only sign that parsing failed. The screen stays open with
                    // whatever rows were built before the exception.
                    Toast.makeText(HotelRoomDetails.this, "Something wrong", Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is dismissed first so it does not outlive the screen that
                // onBackPressed closes below.
                dialog.dismiss();
                Log.e("error", String.valueOf(error));
                // Every branch shows a toast and calls onBackPressed, so any transport, auth,
                // server or parse failure leaves this screen. Only the toast text differs, and
                // three branches show the literal "error_network_timeout". NoConnectionError
                // extends Volley's NetworkError, so testing it first keeps it out of the "Network
                // error" branch.
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    Toast.makeText(HotelRoomDetails.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HotelRoomDetails.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else if (error instanceof ServerError) {
                    Toast.makeText(HotelRoomDetails.this, "Server error", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HotelRoomDetails.this, "Network error", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else if (error instanceof ParseError) {
                    Toast.makeText(HotelRoomDetails.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else {
                    Toast.makeText(HotelRoomDetails.this, "Something wrong", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                Log.e("error", error.toString());
            }
        });

        // The queue is created once and kept in the field so onDestroy can stop it; later calls
        // reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // 30 s timeout with one retry. A backoff multiplier of 1 grows the retry's timeout by 30
        // s, so the second attempt waits up to 60 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
        requestQueue.add(jsonObjectRequest);

    }


    /**
     * Shows the three price strings exactly as the response handler stored them, without
     * formatting or recomputing the total.
     */
    @Override
    public void onRoomOverViewSelected(RoomDetails roomDetails) {

        showAlertDailog("Fare Breakup", "Room price:  " + roomDetails.getBaseprice() + "\nTax:  " + roomDetails.getTax() + "\nTotal Price:  " + roomDetails.getRoomprice());

    }

    @Override
    public void onRoomCanclenationSelected(RoomDetails roomDetails) {
        // The server's CancellationPolicy text is shown verbatim in the same one-button dialog.
        showAlertDailog("Cancellation Policy", roomDetails.getCancellationPolicy());
    }

    /**
     * RoomIndexes is the joined id stored on the row, for example "3_7". Reading the saved array
     * happens before the try, so if RoomDetailsForBlockRoom was never stored, its default "" fails
     * to parse and the JSONException propagates to the adapter's caller.
     */
    @Override
    public void onRoomSelected(String RoomIndexes) throws JSONException {
        // The fixed-size list from Arrays.asList is only used for contains checks against each
        // saved room.
        List<String> IndexList = Arrays.asList(RoomIndexes.split("_"));
        JSONArray emptyArray = new JSONArray();
        // Logs the preference key "data", falling back to the text of an empty JSONArray, "[]".
        Log.e("data", preferences.getString("data", String.valueOf(emptyArray)));
        String roomDetails=preferences.getString("RoomDetailsForBlockRoom", "");
        JSONArray Jarray= new JSONArray(roomDetails);
        JSONObject params = new JSONObject();

        try {


            JSONArray hotel_rooms = new JSONArray();
            // The chosen rooms are kept in the saved array's order, not the order of the id. An
            // index in the id with no saved room is simply not sent.
            for (int k = 0; k < Jarray.length(); k++) {
                JSONObject Jobject2=new JSONObject();
                JSONObject jsonObject = Jarray.getJSONObject(k);

                // The comparison is on strings, as in the combination branch, so the int RoomIndex
                // 3 matches the id part "3".
                if (IndexList.contains(jsonObject.getString("RoomIndex") )){
                    // ChildCount and RequireAllPaxDetails are sent as strings, and DayRates,
                    // Amenities, BedTypes and HotelSupplements as their JSON text. Price and
                    // CancellationPolicies keep their object and array form.
                    Jobject2.put("ChildCount",jsonObject.getString("ChildCount"));
                    Jobject2.put("RequireAllPaxDetails",jsonObject.getString("RequireAllPaxDetails"));
                    Jobject2.put("RoomId", jsonObject.getInt("RoomId") );
                    Jobject2.put("RoomStatus",jsonObject.getInt("RoomStatus"));
                    Jobject2.put("RoomIndex",jsonObject.getInt("RoomIndex"));
                    Jobject2.put("RoomTypeCode",jsonObject.getString("RoomTypeCode"));
                    Jobject2.put("RoomTypeName",jsonObject.getString("RoomTypeName"));
                    Jobject2.put("RatePlanCode",jsonObject.getString("RatePlanCode"));
                    Jobject2.put("RatePlan",jsonObject.getInt("RatePlan"));
                    Jobject2.put("InfoSource",jsonObject.getString("InfoSource"));
                    Jobject2.put("SequenceNo",jsonObject.getString("SequenceNo"));
                    Jobject2.put("DayRates",jsonObject.getString("DayRates"));
                    Jobject2.put("SupplierPrice",jsonObject.getString("SupplierPrice"));
                    Jobject2.put("Price",jsonObject.getJSONObject("Price"));
                    Jobject2.put("RoomPromotion",jsonObject.getString("RoomPromotion"));
                    Jobject2.put("Amenities",jsonObject.getString("Amenities"));
                    // SmokingPreference is fixed to "0" for every room sent.
                    Jobject2.put("SmokingPreference","0");
                    Jobject2.put("BedTypes",jsonObject.getString("BedTypes"));
                    Jobject2.put("HotelSupplements",jsonObject.getString("HotelSupplements"));
                    Jobject2.put("LastCancellationDate",jsonObject.getString("LastCancellationDate"));
                    Jobject2.put("CancellationPolicies",jsonObject.getJSONArray("CancellationPolicies"));
                    Jobject2.put("CancellationPolicy",jsonObject.getString("CancellationPolicy"));
                    // Inclusion is read strictly. A saved room without it throws, and the catch
                    // below ends the selection before any request is made.
                    Jobject2.put("Inclusion",jsonObject.getString("Inclusion"));
                    hotel_rooms.put(Jobject2);

                }
            }



            // The selection is committed before the block request is built or sent, so it is
            // stored even if blocking later fails.
            editor.putString("HotelSelectedRoom", hotel_rooms.toString());
            editor.commit();
            params.put("ResultIndex", ResultIndex);
            params.put("HotelCode", HotelCode);
            params.put("HotelName", HotelName);
            // GuestNationality "IN", ClientReferenceNo 0 and IsVoucherBooking true are the same in
            // every block request.
            params.put("GuestNationality", "IN");
            // NoOfRooms comes from HotelSession rather than from the number of rooms placed in
            // hotel_rooms.
            params.put("NoOfRooms", NoofRoom);
            params.put("ClientReferenceNo", 0);
            params.put("IsVoucherBooking", true);
            params.put("HotelRoomsDetails", hotel_rooms);
            params.put("SrdvIndex", SrdvIndex);
            params.put("SrdvType", SrdvType);
            params.put("TraceId", TraceId);
            params.put("EndUserIp", constantUrl.ENDUSERIP);
            params.put("ClientId", constantUrl.HOTEL_CLIENTID);
            params.put("UserName", constantUrl.HOTEL_USERNAME);
            params.put("Password", constantUrl.HOTEL_PASSWORD);
          // post params to server
            final ProgressDialog dialog = ProgressDialog.show(HotelRoomDetails.this, "Fetching Hotels",
                    "Please wait...", false, false);
            String url = constantUrl.HOTELBLOCKROOM;
            // The success listener moves on only when the server's ErrorCode is 0; anything else
            // keeps the user on this screen.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, new com.android.volley.Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    Log.e("response", String.valueOf(response));
                    dialog.dismiss();
                    try {

                        // A response without BlockRoomResult or Error throws into the catch below,
                        // which shows a generic toast.
                        JSONObject BlockRoomResult = response.getJSONObject("BlockRoomResult");

                        /*.................................. BlockRoomResult ......................................*/
                        JSONObject Error = BlockRoomResult.getJSONObject("Error");
                        int ErrorCode = Error.getInt("ErrorCode");
                        if (ErrorCode == 0){
                            // The whole response is passed as text to HotelReviewActivity. This
                            // activity stays on the back stack beneath it.
                            startActivity(new Intent(HotelRoomDetails.this,HotelReviewActivity.class).putExtra("HotelBlockRoomDetails",String.valueOf(response)));
                        } else {
                            // Uses the server's ErrorMessage and falls back to "Something wrong"
                            // when that key is absent.
                            Toast.makeText(HotelRoomDetails.this, Error.optString("ErrorMessage", "Something wrong"), Toast.LENGTH_LONG).show();
                        }


                    } catch (Exception ex) {
                        Log.e("response exception", String.valueOf(ex));
                        Toast.makeText(HotelRoomDetails.this, "Something wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The same mapping as the room-info error handler: each failure shows a toast
                    // and leaves this screen.
                    dialog.dismiss();
                    Log.e("error", String.valueOf(error));
                    Log.e("error", String.valueOf(error));
                    if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                        Toast.makeText(HotelRoomDetails.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(HotelRoomDetails.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                        onBackPressed();

                    } else if (error instanceof ServerError) {
                        Toast.makeText(HotelRoomDetails.this, "Server error", Toast.LENGTH_LONG).show();
                        onBackPressed();

                    } else if (error instanceof NetworkError) {
                        Toast.makeText(HotelRoomDetails.this, "Network error", Toast.LENGTH_LONG).show();
                        onBackPressed();

                    } else if (error instanceof ParseError) {
                        Toast.makeText(HotelRoomDetails.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }else{
                        Toast.makeText(HotelRoomDetails.this, "Something wrong", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }
                    Log.e("error", error.toString());
                }
            });

            // A new local queue per selection, separate from the field, so onDestroy does not stop
            // it.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // The same 30 s first attempt and one retry as the room-info request.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
            requestQueue.add(jsonObjectRequest);




            // log the request without the password
            JSONObject loggedParams = new JSONObject(params.toString());
            loggedParams.remove("Password");
            Log.e("params", String.valueOf(loggedParams));
        }
        catch (Exception ex){
            // Reached on a JSON error while building hotel_rooms or params. If that happens before
            // add, no block request is sent.
            Log.e("exception", String.valueOf(ex));
            Toast.makeText(HotelRoomDetails.this, "Something wrong", Toast.LENGTH_LONG).show();
        }


    }


    @Override
    protected void onDestroy() {
        // Stops only the room-info queue, so its pending requests are no longer dispatched once
        // the screen is gone.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Shows a titled message with a single "Got it" button that only dismisses. Both the fare
     * breakup and cancellation callbacks use it.
     */
    public void showAlertDailog(String titile, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titile);
        builder.setMessage(message);
        builder.setPositiveButton("Got it", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        builder.show();
    }


}
