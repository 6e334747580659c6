/*
 * Collects the lead contact and each guest's name for a hotel block-room result, checks the
 * agent's wallet against the summed agent fare, and books the stay through a chain of POST
 * requests. onCreate starts a wallet fetch that runs in the background and totals the room prices
 * from the "HotelBlockRoomDetails" intent extra. Meanwhile it builds one tappable row per adult
 * and child, and each row opens a full-screen form whose submit appends a guest JSON object to
 * adult1 or child1 and saves it to SharedPreferences. Pay requires every row filled and valid
 * contact fields, then posts the booking; a successful response's BookingID drives the passenger
 * upload, the hotel-info upload and the wallet deduction, and only a deduction result of "Success"
 * leads on to BookHotelActivity. The fare totals, the guest lists and the title field are activity
 * state shared between these callbacks.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Payment.SampleAppConstants;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.modal.Person;
import com.ixritec.sologob2b.sologob2b.modal.RoomDetails;
import com.ixritec.sologob2b.sologob2b.utils.BaseClass;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is split between fields filled by network callbacks (wallet balances, fare totals) and
 * fields filled by the guest dialogs (adult1, child1, title); the pay handler reads both, so it
 * has to cope with the wallet values still being null.
 */
public class HotelUserDetails extends AppCompatActivity {

    /**
     * root receives the generated guest rows; paybtnlayout and balancelowtext are shown one at a
     * time, depending on the balance check in the wallet callback.
     */
    LinearLayout root, guest_ms, guest_mrs, guest_mr, pay_amout, paybtnlayout, balancelowtext;
    TextInputEditText firstname, email, conatac_details, lastname;

    TextView total_price;


    RadioGroup guest_titlegroup;

    HotelSession hotelSession;
    SharedPreferences preferences;
    public static String PREFERECE = "hoteluserdetails";
    SharedPreferences.Editor editor;
    Intent intent;
    String HotelBlockRoomDetails, HotelPolicyDetail;
    /**
     * Running sums over every room in the block result, each starting at 0.0 and added to once per
     * room in the wallet callback. hotelPrcie is the agent fare: it decides the balance check, is
     * sent as agentFare, dsaFare and adminFare, and is the amount deducted. PublishedPrice is the
     * customer fare shown on screen and handed on as the payment amount.
     */
    Double hotelPrcie = 0.0, PublishedPrice = 0.0, agentmarkup = 0.0, DsaHotelMarkup = 0.0;
    AlertDialog alertboxdialog;

    private ConstantUrl constantUrl;
    /**
     * Guest and room counts parsed from the room session strings; adult and child size the row
     * arrays and set how many filled guests pay requires, and NOOFROOM sets how many rooms
     * paxDetails walks.
     */
    int adult, child, NOOFROOM;
    HashMap<String, String> hotel_map = new HashMap<>();
    HashMap<String, String> hotel_room_map = new HashMap<>();
    HashMap<String, String> hotel_city_details = new HashMap<>();

    /**
     * title is written by whichever radio group last changed, the main form's or a guest dialog's,
     * and is read when a guest dialog is submitted.
     */
    String mDateTime, userfname, userlname, useremail, userphone, userid, usergendar, title, AgentCompanyName, AgentCompanyMobile;
    List<TextView> allEds = new ArrayList<TextView>();
    ArrayList<String> SampleArrayList = new ArrayList<>();
    /**
     * AdultArrayList and ChildArrayList are scratch lists cleared on each dialog submit, so after
     * a successful submit they hold just that guest. adult1 and child1 collect one JSON object per
     * filled guest, in the order rows were first filled, and are what pay counts and what is saved
     * as AdultUserData and ChildUserData.
     */
    ArrayList<JSONObject> AdultArrayList = new ArrayList<>();
    ArrayList<JSONObject> adult1 = new ArrayList<>();
    ArrayList<JSONObject> ChildArrayList = new ArrayList<>();
    ArrayList<JSONObject> child1 = new ArrayList<>();

    SessionManagement sessionManagement;
    TextView t[], t1[];
    /**
     * All three stay null until the wallet callback parses them, which is why the pay handler
     * null-checks before comparing.
     */
    Float agentMinValue, AgentBalance, atotalbalance;
    /**
     * Created lazily by getRequestQueue and reused by every request this screen sends.
     */
    RequestQueue volleyQueue;

    /**
     * Builds the form and starts the wallet fetch without waiting for it, so guest rows can be
     * filled while prices load. The KITKAT requirement covers JSONArray.remove, which paxDetails
     * uses through the pay flow and which Android offers only from API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_user_details);

        getSupportActionBar().setTitle("Pax Detail");
        root = findViewById(R.id.master);
        firstname = findViewById(R.id.guest_firstname);
        lastname = findViewById(R.id.guest_lstname);
        email = findViewById(R.id.guest_emailid);
        conatac_details = findViewById(R.id.guest_contactdetails);

        pay_amout = findViewById(R.id.pay_amout);
        paybtnlayout = findViewById(R.id.paybtnlayout);
        balancelowtext = findViewById(R.id.balancelowtext);

        total_price = findViewById(R.id.total_price);

        guest_titlegroup = findViewById(R.id.guest_titlegroup);


        hotelSession = new HotelSession(HotelUserDetails.this);

        intent = getIntent();

        preferences = getSharedPreferences(ConstantUrl.HOTEL_PREFERENCE, MODE_PRIVATE);
        editor = preferences.edit();

        constantUrl = new ConstantUrl(HotelUserDetails.this);
        sessionManagement = new SessionManagement(this);

        // The three maps come from HotelSession and replace the empty maps created with the
        // fields; later steps parse counts, dates and city fields from them.
        hotel_map = hotelSession.getHoteDetails();
        hotel_room_map = hotelSession.getHotelRoomDetails();
        hotel_city_details = hotelSession.getHotelCityDetails();



        // The loader opened here is closed from inside the wallet callback, so it stays up until
        // that response has been handled.
        showLoader();
        AgentHelper agentHelper = new AgentHelper(getApplicationContext(), sessionManagement.getUserDetails().get("AgentID"), sessionManagement.getUserDetails().get("distributorId"));

        agentHelper.getData(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res", result);
                hideLoader();
                JSONObject walletresult = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {
                    walletresult = new JSONObject(result);
                    jsonObject = walletresult.getJSONObject("Result");
                    Log.e("resposelog", jsonObject.toString());
                    // Balance, CreditLimit, agentCapping and agentMinValue arrive as strings; a
                    // value Float.parseFloat cannot read throws into the catch below, and neither
                    // the pay button nor the low-balance text is toggled.
                    float Apibalance = Float.parseFloat(jsonObject.getString("Balance"));
                    float AgentCreditLimit = Float.parseFloat(jsonObject.getString("CreditLimit"));
                    float agentCapping = Float.parseFloat(jsonObject.getString("agentCapping"));
                    agentMinValue = Float.parseFloat(jsonObject.getString("agentMinValue"));
                    // The spendable total is balance plus credit limit; a balance of 5000 and a
                    // credit limit of 2000 give 7000.
                    atotalbalance = Apibalance + AgentCreditLimit;
                    AgentCompanyName = jsonObject.getString("CompanyName");
                    AgentCompanyMobile = jsonObject.getString("Mobile");


                    HotelBlockRoomDetails = intent.getStringExtra("HotelBlockRoomDetails");
                    JSONObject reader = new JSONObject(HotelBlockRoomDetails);
                    JSONObject searchres = reader.getJSONObject("BlockRoomResult");
                    JSONArray jsonArray1 = null;
                    jsonArray1 = searchres.getJSONArray("HotelRoomsDetails");
                    for (int i = 0; i < jsonArray1.length(); i++) {

                        JSONObject jsonObject2 = jsonArray1.getJSONObject(i);

                        JSONObject Price = jsonObject2.getJSONObject("Price");
                        AgentHelper agentHelper = new AgentHelper(getApplicationContext(), "", "");
                        String OfferPrice = Price.getString("PublishedPrice");
                        String OfferedPrice = Price.getString("OfferedPrice");
                        // HotelmarkupCalulation takes the room's PublishedPrice and OfferedPrice
                        // strings and returns a JSON string whose four fare fields are summed
                        // below.
                        String agent_Hotelfare = agentHelper.HotelmarkupCalulation(OfferPrice, OfferedPrice);
                        JSONObject jsonObject3 = new JSONObject(agent_Hotelfare);

                        // Each room adds its share; with two rooms whose agent fares are 3000 and
                        // 3500, hotelPrcie ends at 6500.
                        hotelPrcie = hotelPrcie + Double.parseDouble(jsonObject3.getString("agent_Hotelfare"));
                        PublishedPrice = PublishedPrice + Double.parseDouble(jsonObject3.getString("finalHotelCustomerFare"));
                        agentmarkup = agentmarkup + Double.parseDouble(jsonObject3.getString("AgentHotelMarkup"));
                        DsaHotelMarkup = DsaHotelMarkup + Double.parseDouble(jsonObject3.getString("DsaHotelMarkup"));


                    }
                    total_price.setText(String.valueOf(PublishedPrice));
                    // Booking stays possible only if the spendable total minus agentCapping covers
                    // the agent fare: with 7000 spendable, a capping of 1000 and a fare of 6500,
                    // 6000 < 6500 hides the pay button and shows the low-balance text.
                    if (((atotalbalance - agentCapping) < hotelPrcie)) {
                        paybtnlayout.setVisibility(View.GONE);
                        balancelowtext.setVisibility(View.VISIBLE);
                    } else {
                        paybtnlayout.setVisibility(View.VISIBLE);
                        balancelowtext.setVisibility(View.GONE);
                    }




                } catch (Exception e) {
                    // Any JSON or number failure ends here; the totals keep whatever rooms were
                    // summed before the failure.
                    hideLoader();
                    e.printStackTrace();
                }


            }
        });

        // Integer.parseInt throws NumberFormatException on a missing or non-numeric count and
        // nothing here catches it, so the room session must hold all three counts before this
        // screen opens.
        adult = Integer.parseInt(hotel_room_map.get(HotelSession.NOOFADULT));
        child = Integer.parseInt(hotel_room_map.get(HotelSession.NOOFCHILD));
        NOOFROOM = Integer.parseInt(hotel_room_map.get(HotelSession.NOOFROOM));
        t = new TextView[adult];
        t1 = new TextView[child];

        // One LayoutParams instance is shared by every generated row; the margins, the 140 height
        // and the paddings are raw pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(8, 8, 8, 8);
        // Each adult row passes itself into the dialog so the submit can relabel it and tag it
        // with the guest's JSON object; type 1 marks adults and 2 marks children throughout.
        for (int i1 = 0; i1 < adult; i1++) {
            t[i1] = new TextView(this);
            t[i1].setLayoutParams(params);
            t[i1].setHeight(140);
            t[i1].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            t[i1].setPadding(18, 0, 0, 0);
            t[i1].setBackgroundResource(R.drawable.border);
            t[i1].setText("Adult");
            t[i1].setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            t[i1].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adult, 0, 0, 0);
            t[i1].setCompoundDrawablePadding(15);
            allEds.add(t[i1]);
            // Copied into a final local because the lambda needs a fixed reference to this row,
            // not an array slot indexed by the loop variable.
            final TextView finalView = t[i1];
            t[i1].setOnClickListener(v -> OpenALerDialogForm(finalView, 1));
            root.addView(t[i1]);
        }
        // Child rows mirror the adult rows, with type 2 and the child icon.
        for (int i1 = 0; i1 < child; i1++) {
            t1[i1] = new TextView(this);
            t1[i1].setLayoutParams(params);
            t1[i1].setHeight(140);
            t1[i1].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            t1[i1].setPadding(18, 0, 0, 0);
            t1[i1].setBackgroundResource(R.drawable.border);
            t1[i1].setText("Child");
            t1[i1].setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            t1[i1].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_child, 0, 0, 0);
            t1[i1].setCompoundDrawablePadding(15);
            allEds.add(t1[i1]);
            final TextView finalI = t1[i1];
            t1[i1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenALerDialogForm(finalI, 2);
                }
            });
            root.addView(t1[i1]);
        }

        JSONObject jsonObject = null;

        // The session map is wrapped in a JSONObject only to read its entries; a missing key
        // throws JSONException, which is logged and leaves that field and the ones after it unset.
        jsonObject = new JSONObject(sessionManagement.getUserDetails());
        Log.e("jsonObject", String.valueOf(jsonObject));
        try {
            userfname = jsonObject.getString("name");
            userlname = jsonObject.getString("lname");
            useremail = jsonObject.getString("email");
            userphone = jsonObject.getString("phonno");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception", String.valueOf(e));
        }

        // Prefills the lead contact with the logged-in user's own name, email and phone, which the
        // user can overwrite before paying.
        firstname.setText(userfname);
        lastname.setText(userlname);
        email.setText(userlname);
        conatac_details.setText(userphone);
        email.setText(useremail);


        // This listener writes the same title field as the guest dialogs; any id other than the
        // three known buttons falls back to Mr.
        guest_titlegroup.setOnCheckedChangeListener((group, checkedId) -> {
            int selectedId = guest_titlegroup.getCheckedRadioButtonId();
            if (selectedId == R.id.guest_mr) {
                title = getString(R.string.mr);
            } else if (selectedId == R.id.guest_mrs) {
                title = getString(R.string.mrs);
            } else if (selectedId == R.id.guest_ms) {
                title = getString(R.string.ms);
            } else {
                title = getString(R.string.mr);
            }
        });


        // The checks run in order: every guest row filled, then the low-balance notice, then
        // phone, then email; the booking request is built only when all of them pass.
        pay_amout.setOnClickListener(v -> {
            // Compares filled guests with the searched counts; a refilled row replaces its entry
            // instead of adding one, so filling the same row twice does not count as two guests.
            if (adult1.size() < adult || child1.size() < child) {
                Toast.makeText(HotelUserDetails.this, "please fill all passenger details", Toast.LENGTH_SHORT).show();
                return;
            }

            // Sends the minimum-balance SMS but does not stop the booking; if the wallet callback
            // has not yet set both values, no SMS goes out.
            if(atotalbalance != null && agentMinValue != null && atotalbalance<agentMinValue) {

                String message = "Dear " + AgentCompanyName + "\nYour balance is less than minimum balance. \n SOLOGO";
                BaseClass baseClass = new BaseClass();
                baseClass.sendSms(HotelUserDetails.this, message, AgentCompanyMobile);
            }
            String frm_guestfname = firstname.getText().toString();
            String frm_guestlname = lastname.getText().toString();
            String frm_email = email.getText().toString();
            String frm_contactdetails = conatac_details.getText().toString();

            JSONArray jsonArray = new JSONArray();

            jsonArray.put(adult);
            Log.e("jsonArray123", String.valueOf(jsonArray));


            // The phone needs at least 10 characters of any kind, not only digits, and the email
            // must match Android's EMAIL_ADDRESS pattern; a failure marks that field and sends
            // nothing.
            if (!(frm_contactdetails.isEmpty()) && frm_contactdetails.length() >= 10) {

                if (!(frm_email.isEmpty()) && (Patterns.EMAIL_ADDRESS.matcher(frm_email).matches())) {
                    try {
                        // The extra is parsed again here instead of reusing the wallet callback's
                        // result.
                        HotelBlockRoomDetails = intent.getStringExtra("HotelBlockRoomDetails");
                        Log.e("HotelBlockRoomDetails", String.valueOf(HotelBlockRoomDetails));
                        JSONObject reader = new JSONObject(HotelBlockRoomDetails);
                        JSONObject searchres = reader.getJSONObject("BlockRoomResult");
                        Log.e("response", String.valueOf(searchres));
                        String AvailabilityType = searchres.getString("AvailabilityType");
                        String HotelName = searchres.getString("HotelName");
                        String AddressLine1 = searchres.getString("AddressLine1");
                        String StarRating = searchres.getString("StarRating");
                        HotelPolicyDetail = searchres.getString("HotelPolicyDetail");
                        String Latitude = searchres.getString("Latitude");
                        String Longitude = searchres.getString("Longitude");
                        String BookingAllowedForRoamer = searchres.getString("BookingAllowedForRoamer");

                        // Each room must carry every key read in this loop: getInt, getString,
                        // getBoolean and getJSONArray throw JSONException on a missing or mistyped
                        // key, which jumps to the catch, shows the toast and sends no booking.
                        JSONArray jsonArray1 = searchres.getJSONArray("HotelRoomsDetails");
                        for (int i = 0; i < jsonArray1.length(); i++) {

                            RoomDetails roomDetails = new RoomDetails();

                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);

                            roomDetails.setHotel_rrom(jsonObject1);

                            int ChildCount, RoomId, RoomStatus, RoomIndex, RatePlan;
                            String InfoSource, SequenceNo, SupplierPrice, RoomPromotion, LastCancellationDate, CancellationPolicy,RoomTypeName, RatePlanCode;
                            boolean RequireAllPaxDetails;



                            ChildCount = jsonObject1.getInt("ChildCount");
                            RequireAllPaxDetails = jsonObject1.getBoolean("RequireAllPaxDetails");
                            RoomId = jsonObject1.getInt("RoomId");
                            RoomStatus = jsonObject1.getInt("RoomStatus");
                            RoomIndex = jsonObject1.getInt("RoomIndex");
                            String RoomTypeCode = jsonObject1.getString("RoomTypeCode");
                            RoomTypeName = jsonObject1.getString("RoomTypeName");
                            RatePlanCode = jsonObject1.getString("RatePlanCode");
                            RatePlan = jsonObject1.getInt("RatePlan");
                            InfoSource = jsonObject1.getString("InfoSource");
                            SequenceNo = jsonObject1.getString("SequenceNo");


                            JSONArray DayRates = jsonObject1.getJSONArray("DayRates");


                            for (int j = 0; j < DayRates.length(); j++) {
                                JSONObject jsonObject4 = DayRates.getJSONObject(j);

                                String Amount = jsonObject4.getString("Amount");
                                String date = jsonObject4.getString("Date");

                            }

                            SupplierPrice = jsonObject1.getString("SupplierPrice");

                            JSONObject Price = jsonObject1.getJSONObject("Price");
                            JSONObject GST = Price.getJSONObject("GST");
                            RoomPromotion = jsonObject1.getString("RoomPromotion");

                            JSONArray Amenities = jsonObject1.getJSONArray("Amenities");


                            if (Amenities.length() != 0) {
                                for (int j = 0; j < Amenities.length(); j++) {

                                    String data = Amenities.getString(j);

                                }
                            }
                            JSONArray Amenity = jsonObject1.getJSONArray("Amenity");
                            for (int j = 0; j < Amenity.length(); j++) {

                                String data = Amenity.getString(j);

                            }

                            JSONArray CancellationPolicies = jsonObject1.getJSONArray("CancellationPolicies");
                            for (int j = 0; j < CancellationPolicies.length(); j++) {
                                JSONObject jsonObject5 = CancellationPolicies.getJSONObject(j);


                                String Charge = jsonObject5.getString("Charge");
                                String ChargeType = jsonObject5.getString("ChargeType");
                                String Currency = jsonObject5.getString("Currency");
                                String FromDate = jsonObject5.getString("FromDate");
                                String ToDate = jsonObject5.getString("ToDate");

                            }

                            JSONArray BedTypes = jsonObject1.getJSONArray("BedTypes");
                            for (int j = 0; j < BedTypes.length(); j++) {
                                String data = BedTypes.getString(j);

                            }

                            JSONArray HotelSupplements = jsonObject1.getJSONArray("HotelSupplements");
                            for (int j = 0; j < HotelSupplements.length(); j++) {
                                String data = HotelSupplements.getString(j);

                            }
                            LastCancellationDate = jsonObject1.getString("LastCancellationDate");
                            CancellationPolicy = jsonObject1.getString("CancellationPolicy");

                        }

                        jsonArray = new JSONArray();

                        jsonArray.put(adult);
                        Log.e("jsonArray123", String.valueOf(jsonArray));

                        // The booking body mixes fixed values (customerId "0", dsaId "5",
                        // nationality "IN", mobile code "91", both statuses "pending") with the
                        // summed fares and the lead contact typed on screen.
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("UserID", constantUrl.USERID);
                        jsonObject2.put("UserType", constantUrl.USERTYPE);
                        jsonObject2.put("AppID", constantUrl.APPID);
                        jsonObject2.put("AppPassword", constantUrl.APPPASSWORD);
                        jsonObject2.put("cityName", hotel_city_details.get(HotelSession.DESTINATION));
                        jsonObject2.put("cityID", hotel_city_details.get(HotelSession.CITYID));
                        jsonObject2.put("country", hotel_city_details.get(HotelSession.COUNTRY));
                        jsonObject2.put("location", "null");
                        jsonObject2.put("checkInDate", hotel_room_map.get(HotelSession.CHECKINDATE));
                        jsonObject2.put("checkOutDate", hotel_room_map.get(HotelSession.CHECKOUTDATE));
                        jsonObject2.put("Adult", hotel_room_map.get(HotelSession.NOOFADULT));
                        jsonObject2.put("Child", hotel_room_map.get(HotelSession.NOOFCHILD));
                        jsonObject2.put("Room", hotel_room_map.get(HotelSession.NOOFROOM));
                        jsonObject2.put("HotelName", hotel_map.get(HotelSession.HOTEL_NAME));
                        jsonObject2.put("customerFare", PublishedPrice);
                        jsonObject2.put("agentFare", hotelPrcie);
                        jsonObject2.put("dsaFare", hotelPrcie);
                        jsonObject2.put("adminFare", hotelPrcie);
                        jsonObject2.put("customerId", "0");
                        jsonObject2.put("agentId", sessionManagement.getUserDetails().get("AgentID"));
                        jsonObject2.put("dsaId", "5");
                        jsonObject2.put("agentMarkup", agentmarkup);
                        jsonObject2.put("dsaMarkup", DsaHotelMarkup);
                        jsonObject2.put("adminMarkup", "0");
                        jsonObject2.put("bookingStatus", "pending");
                        jsonObject2.put("paymentStatus", "pending");
                        jsonObject2.put("firstName", frm_guestfname);
                        jsonObject2.put("lastName", frm_guestlname);
                        jsonObject2.put("phoneNo", frm_contactdetails);
                        jsonObject2.put("emailId", frm_email);
                        jsonObject2.put("nationality", "IN");
                        jsonObject2.put("mobileCode", "91");
                        jsonObject2.put("moduleType", "B2B");
                        jsonObject2.put("PreFix", "B2b-");
                        // The contact is committed before the request, so it is stored in the
                        // hotel preferences even if the booking then fails.
                        editor.putString("ContactEmail", frm_email);
                        editor.putString("ContactPhone", frm_contactdetails);
                        editor.commit();
                        Log.e("params", String.valueOf(jsonObject2));

                        // Shown as not cancelable, so it stays until the response or error
                        // listener dismisses it.
                        final ProgressDialog progressDialog = ProgressDialog.show(HotelUserDetails.this, "Hotel Voucher...", "Please wait...", false, false);
                        String url = constantUrl.INSERTHOTELBOOKING;

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject2, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                progressDialog.dismiss();
                                Log.e("HOTELBOOKINGresponse", String.valueOf(response));

                                try {
                                    // The outcome is read from Error.Description, compared with
                                    // "Success" ignoring case; any other description leaves the
                                    // screen as it is, with the dialog dismissed.
                                    JSONObject jsonObject = response.getJSONObject("Error");
                                    String Code = jsonObject.getString("Code");
                                    String Description = jsonObject.getString("Description");

                                    if (Description.equalsIgnoreCase("Success")) {
                                        JSONObject jsonObject1 = response.getJSONObject("Result");
                                        // getInt throws if BookingID is missing or not numeric,
                                        // which skips all three follow-up calls.
                                        int BookingID = jsonObject1.getInt("BookingID");
                                        String RefID = jsonObject1.getString("RefID");

                                        // Stored under hotelBookingID in the hotel preferences.
                                        editor.putString("hotelBookingID", String.valueOf(BookingID));
                                        editor.commit();

                                        // paxDetails and insertHotelinfoData only queue their
                                        // requests and return, so the wallet deduction starts
                                        // without waiting for either response.
                                        paxDetails(frm_contactdetails, frm_email, BookingID);
                                        insertHotelinfoData(BookingID);
                                        AgentHelper agentHelper = new AgentHelper(HotelUserDetails.this, sessionManagement.getUserDetails().get("AgentID"), sessionManagement.getUserDetails().get("distributorId"));

                                        // The deduction is called with the agent fare as text and
                                        // a narration built from the id, such as "Hotel
                                        // Booking(ID-123)" for BookingID 123.
                                        agentHelper.deductAgentBalance(new VolleyCallback() {
                                            @Override
                                            public void onSuccess(String result) {
                                                Log.e("Final res", result);
                                                JSONObject walletresult;
                                                try {
                                                    walletresult = new JSONObject(result);

                                                    String res = walletresult.getString("Result");
                                                    // Moves on only for the exact result "Success"; the
                                                    // payment amount handed on is the customer fare, not
                                                    // the agent fare that was deducted.
                                                    if (res.equals("Success")) {
                                                        Intent intent1 = new Intent(getApplicationContext(), BookHotelActivity.class);
                                                        SampleAppConstants.PG_AMOUNT = String.valueOf(PublishedPrice);
                                                        if (AccessController.getContext() != null) {
                                                            startActivity(intent1);
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        }, String.valueOf(hotelPrcie), "Hotel Booking(ID-" + BookingID + ")");


                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                Log.e("error", String.valueOf(error));
                            }
                        });
                        // DefaultRetryPolicy(30000, 1, 1f) means a 30-second timeout, one retry
                        // and a backoff multiplier of 1, so the retry also waits 30 seconds and a
                        // silent server takes about 60 seconds to reach the error listener.
                        RequestQueue requestQueue = getRequestQueue();
                        int socketTimeOut = 30000;// 30 seconds
                        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1f);
                        jsonObjectRequest.setRetryPolicy(retryPolicy);
                        requestQueue.add(jsonObjectRequest);
                    } catch (Exception e) {
                        // Catches failures while building the request or reading the block-room
                        // JSON; the toast is the only feedback.
                        Log.e("exception", String.valueOf(e));
                        Toast.makeText(HotelUserDetails.this, "Unable to process booking, please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    email.setError("Enter correct email address");
                    email.requestFocus();
                }
            } else {
                conatac_details.setError("Enter correct number");
                conatac_details.requestFocus();
            }

        });

    }


    /**
     * Opens a full-screen form for one guest row, with adutorchild 1 for an adult and 2 for a
     * child. The submit writes the guest into adult1 or child1, tags the row with that object and
     * relabels it, so a later tap on the same row replaces that guest.
     */
    public void OpenALerDialogForm(TextView textView, int adutorchild) {
        LayoutInflater userlayout;

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        userlayout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View myViewpp = userlayout.inflate(R.layout.fill_booking_form, null);
        EditText firstNamel = myViewpp.findViewById(R.id.firstname);
        EditText EtMiddleNamel = myViewpp.findViewById(R.id.middlename);
        EditText lastNamel = myViewpp.findViewById(R.id.lastname);
        TextInputEditText passport_no = myViewpp.findViewById(R.id.passport_no);
        TextInputEditText passport_expiry = myViewpp.findViewById(R.id.passport_expiry);
        TextInputLayout passport_expiry_lay = myViewpp.findViewById(R.id.passport_expiry_lay);
        Button btnSubmit = myViewpp.findViewById(R.id.submit_form);
        Toolbar toolbar = myViewpp.findViewById(R.id.toolbar2);
        RadioGroup radioGroup = myViewpp.findViewById(R.id.radioGroup);
        RadioButton radioButtonmstr = myViewpp.findViewById(R.id.radio_mstr);
        RadioButton radioButtonmiss = myViewpp.findViewById(R.id.radio_miss);
        RadioButton radioButtonmrs = myViewpp.findViewById(R.id.radio_mrs);
        RadioButton radioButtons = myViewpp.findViewById(R.id.radio_ms);
        RadioButton radioButtonr = myViewpp.findViewById(R.id.radio_mr);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);


        // Changes the activity's window, not the dialog's, so the pan mode stays after the dialog
        // closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        builder.setView(myViewpp);
        builder.setCancelable(true);
        final android.support.v7.app.AlertDialog inflatermainAddcurrency = builder.create();
        // FILL_PARENT on both axes plus top gravity makes the dialog cover the screen.
        inflatermainAddcurrency.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        inflatermainAddcurrency.getWindow().setGravity(Gravity.TOP);

        // Adults may pick Mr/Ms, children Master/Miss/Mrs
        if (adutorchild == 1) {
            radioButtons.setVisibility(View.VISIBLE);
            radioButtonr.setVisibility(View.VISIBLE);
            radioButtonmiss.setVisibility(View.GONE);
            radioButtonmstr.setVisibility(View.GONE);
            radioButtonmrs.setVisibility(View.GONE);
        } else {
            radioButtons.setVisibility(View.GONE);
            radioButtonr.setVisibility(View.GONE);
            radioButtonmiss.setVisibility(View.VISIBLE);
            radioButtonmstr.setVisibility(View.VISIBLE);
            radioButtonmrs.setVisibility(View.VISIBLE);
        }


        // Sets the shared title field; submit refuses while this group reports no checked button,
        // so a saved guest always has a title picked in this dialog.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int selectedId = radioGroup.getCheckedRadioButtonId();

            if (selectedId == R.id.radio_mr) {
                title = getString(R.string.mr);
            } else if (selectedId == R.id.radio_mrs) {
                title = getString(R.string.mrs);
            } else if (selectedId == R.id.radio_ms) {
                title = getString(R.string.ms);
            } else if (selectedId == R.id.radio_miss) {
                title = getString(R.string.miss);
            } else if (selectedId == R.id.radio_mstr) {
                title = getString(R.string.mstr);
            }
        });

        // Keyboard entry is blocked first, then both a click and gaining focus open the picker, so
        // moving focus onto the field also opens it.
        disableInput(passport_expiry);

        passport_expiry.setOnClickListener(v1 -> getDateTime(passport_expiry));
        passport_expiry.setOnFocusChangeListener((View v12, boolean hasFocus) -> {
            if (hasFocus) {
                getDateTime(passport_expiry);

            }
        });

        btnSubmit.setOnClickListener(v -> {
            // These scratch lists are cleared on every submit, so the saved "title" set holds only
            // the label of the guest submitted last.
            SampleArrayList.clear();
            String frm_firstname, frm_lastname, frm_date_of_birth, frm_nationality;

            List<Person.PersionDetails> phoneList = new ArrayList<Person.PersionDetails>();
            phoneList.clear();
            AdultArrayList.clear();
            ChildArrayList.clear();
            frm_firstname = firstNamel.getText().toString();
            frm_lastname = lastNamel.getText().toString();
            frm_date_of_birth = passport_no.getText().toString();
            frm_nationality = passport_expiry.getText().toString();


            // Validation order is first name, last name, then a picked title; each failure keeps
            // the dialog open.
            if (frm_firstname.isEmpty() && frm_firstname.length() == 0) {
                firstNamel.setError(getString(R.string.valid_fname));
                firstNamel.requestFocus();

            } else if (frm_lastname.length() == 0 && frm_lastname.isEmpty()) {
                lastNamel.setError(getString(R.string.valid_lname));
                lastNamel.requestFocus();
            } else if (radioGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(HotelUserDetails.this, "please select title", Toast.LENGTH_SHORT).show();
            } else {
                // The label is the title, a space, the first name, a space and the last name; the
                // same text becomes the row's label below.
                SampleArrayList.add(title + " " + frm_firstname + " " + frm_lastname);


                Person person = new Person();
                // PersionDetails is an inner class, so it is created through a Person instance;
                // only the first name, last name and title are set on it.
                Person.PersionDetails phoneobj = person.new PersionDetails();

                phoneobj.setFirstname(frm_firstname);
                phoneobj.setLastname(frm_lastname);

                phoneobj.setTitle(title);

                phoneList.add(phoneobj);
                person.setPhoneList(phoneList);
                // A guest filled again replaces the earlier entry in its place, so rooms keep
                // their guests.
                ArrayList<JSONObject> guests = adutorchild == 1 ? adult1 : child1;
                // The slot is looked up before makJsonObject appends, using the row's tag.
                // JSONObject does not override equals, so indexOf finds the very object stored on
                // the first fill, and an untagged row gives -1.
                int slot = guests.indexOf(textView.getTag());
                makJsonObject(person, adutorchild);
                // After makJsonObject, the scratch list holds only the object just built, so index
                // 0 is the new guest, the same instance that was appended to the guest list.
                textView.setTag(adutorchild == 1 ? AdultArrayList.get(0) : ChildArrayList.get(0));
                if (slot >= 0) {
                    // Worked case: adult1 holds [A, B, C] and the row tagged B is refilled as B2;
                    // makJsonObject gives [A, B, C, B2], and moving the last entry into slot 1
                    // gives [A, B2, C]. The saved string is rewritten because makJsonObject had
                    // saved the four-entry list.
                    guests.set(slot, guests.remove(guests.size() - 1));
                    editor.putString(adutorchild == 1 ? "AdultUserData" : "ChildUserData", String.valueOf(guests));
                }

                textView.setText(title + " " + frm_firstname + " " + frm_lastname);

                // A HashSet drops duplicate labels and keeps no order.
                Set<String> set = new HashSet<>();
                set.addAll(SampleArrayList);

                editor.putStringSet("title", set);
                // This commit also writes the AdultUserData or ChildUserData string put just
                // above.
                editor.commit();
                Log.e("title1", set.toString());
                inflatermainAddcurrency.dismiss();
            }
        });

        toolbar.setNavigationOnClickListener(v -> inflatermainAddcurrency.dismiss());

        inflatermainAddcurrency.show();
    }

    /**
     * Opens a date picker preset to today. The picked date reaches the field through the callback,
     * which runs after this method has already returned, so the shown callers ignore the return
     * value.
     */
    String getDateTime(EditText editText) {
        Calendar mcurrentTime = Calendar.getInstance();
        int year = mcurrentTime.get(Calendar.YEAR);
        int month = mcurrentTime.get(Calendar.MONTH);
        int day = mcurrentTime.get(Calendar.DATE);
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        mDateTime = "";

        DatePickerDialog datePickerDialog = new DatePickerDialog(HotelUserDetails.this,
                (view, year1, monthOfYear, dayOfMonth) -> {
                    // The picker's month is zero-based, hence the +1, and no part is zero-padded:
                    // year Y, month index 2 and day 5 become "Y-3-5".
                    mDateTime = year1 + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    Log.e("mDateTime", mDateTime);
                    editText.setText(mDateTime);
                }, year, month, day);
        datePickerDialog.show();
        return mDateTime;


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default, so finish() here repeats that
        // step.
        super.onBackPressed();
        finish();
    }


    // Blocks keyboard input so the field can only be filled via the date picker
    void disableInput(TextInputEditText editText) {
        // TYPE_NULL keeps the soft keyboard from editing this field.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setTextIsSelectable(false);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes every key event, hardware keys included.
                return true;
            }
        });
    }

    /**
     * Writes every PersionDetails into the same jsonObject1, so with the one-entry list the dialog
     * passes it holds that guest's fields. toa 1 files the object as an adult and toa 2 as a
     * child, and any other value only builds the returned wrapper {"phoneNumber":[...]}, which the
     * shown caller ignores.
     */
    public String makJsonObject(Person person, int toa) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();

        try {
            for (Person.PersionDetails phonenumber : person.getPhoneList()) {


                jsonObject1.put("Title", phonenumber.getTitle());
                jsonObject1.put("FirstName", phonenumber.getFirstname());
                // The dialog sets neither a middle name nor a date of birth; if these getters
                // return null, JSONObject.put removes the key rather than storing a null.
                jsonObject1.put("middlename", phonenumber.getMiddlename());
                jsonObject1.put("LastName", phonenumber.getLastname());
                jsonObject1.put("DateOfBirth", phonenumber.getDate_ofbirth());
                jsonArray.put(jsonObject1);
                Log.e("jsonArray", String.valueOf(jsonArray));

            }

            jsonObject.put("phoneNumber", jsonArray);
            Log.e("Object", jsonObject.toString());

            if (toa == 1) {

                // Because the caller cleared AdultArrayList, addAll appends only this guest.
                // ArrayList.toString joins the objects' JSON text with ", " inside brackets, which
                // paxDetails can still parse as a JSON array.
                AdultArrayList.add(jsonObject1);
                adult1.addAll(AdultArrayList);
                editor.putString("AdultUserData", String.valueOf(adult1));
                editor.commit();
                Log.e("adult123", adult1.toString());

            } else if (toa == 2) {

                // Same as the adult branch, appending to child1 and saving ChildUserData.
                ChildArrayList.add(jsonObject1);
                child1.addAll(ChildArrayList);
                editor.putString("ChildUserData", String.valueOf(child1));
                editor.commit();
                Log.e("child", child1.toString());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void paxDetails(String phonoNo, String email, int id) {
        JSONArray AdultjsonArray = null;
        JSONArray ChildjsonArray = null;

        try {
            String AdultString = preferences.getString("AdultUserData", "");
            String ChilddString = preferences.getString("ChildUserData", "");
            String pax_search_json = preferences.getString("pax_search_json", "");
            Log.e("pax_search_json", pax_search_json);
            // An empty AdultUserData fails to parse and drops to the outer catch, so nothing is
            // sent.
            AdultjsonArray = new JSONArray(AdultString);
            // Parsed once, so each room takes its children from where the last room stopped.
            if (!(ChilddString.equals(""))) ChildjsonArray = new JSONArray(ChilddString);
            Log.e("AdultjsonArray1", String.valueOf(AdultjsonArray));


            String data = preferences.getString("pax_search_json", "");
            JSONObject jsonObject = new JSONObject(data);
            Log.e("paxsaveddata", String.valueOf(jsonObject));
            String data1 = null;
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < NOOFROOM; i++) {
                JSONObject jsonObject1 = new JSONObject();

                // getString throws if pax_search_json has no Adult_i for a room, which aborts the
                // whole upload through the outer catch.
                data1 = jsonObject.getString("Adult_" + i);


                // The four branches differ only in roomNo, "1" to "4", and a room index above 3
                // matches none. Example: Adult_0 "2" and Adult_1 "1" with saved adults [A, B, C]
                // put A and B in room "1" and C in room "2".
                if (("Adult_" + i).equalsIgnoreCase("Adult_0")) {


                    for (int j = 0; j < Integer.parseInt(data1); j++) {

                        // Always reads index 0 and removes it after use, so the array works as a
                        // queue; running out of saved adults makes getJSONObject(0) throw and
                        // aborts the upload.
                        JSONObject jsonObject2 = AdultjsonArray.getJSONObject(0);
                        JSONObject adultobject = new JSONObject();
                        adultobject.put("BookingId", id);
                        adultobject.put("roomNo", "1");
                        adultobject.put("Title", jsonObject2.getString("Title"));
                        adultobject.put("FirstName", jsonObject2.getString("FirstName"));
                        adultobject.put("LastName", jsonObject2.getString("LastName"));
                        // Gender comes from the title through getUserTitle; an unknown title gives
                        // null, and put with a null value removes the Gender key.
                        adultobject.put("Gender", getUserTitle(jsonObject2.getString("Title")));
                        adultobject.put("Dob", "");
                        adultobject.put("Type", "Adult");
                        adultobject.put("Mobile", phonoNo);
                        adultobject.put("Email", email);
                        Log.e("jsonObject", String.valueOf(adultobject));
                        AdultjsonArray.remove(0);
                        Log.e("AdultjsonArrayRemove", String.valueOf(AdultjsonArray));
                        jsonArray.put(adultobject);

                    }
                } else if (("Adult_" + i).equalsIgnoreCase("Adult_1")) {
                    // Room index 1; same steps as above, continuing from the adults the first room
                    // left in the queue.
                    for (int j = 0; j < Integer.parseInt(data1); j++) {

                        JSONObject jsonObject2 = AdultjsonArray.getJSONObject(0);
                        JSONObject adultobject = new JSONObject();
                        adultobject.put("BookingId", id);
                        adultobject.put("roomNo", "2");
                        adultobject.put("Title", jsonObject2.getString("Title"));
                        adultobject.put("FirstName", jsonObject2.getString("FirstName"));
                        adultobject.put("LastName", jsonObject2.getString("LastName"));
                        adultobject.put("Gender", getUserTitle(jsonObject2.getString("Title")));
                        adultobject.put("Dob", "");
                        adultobject.put("Type", "Adult");
                        adultobject.put("Mobile", phonoNo);
                        adultobject.put("Email", email);
                        Log.e("jsonObject", String.valueOf(adultobject));
                        AdultjsonArray.remove(0);
                        Log.e("AdultjsonArrayRemove", String.valueOf(AdultjsonArray));
                        jsonArray.put(adultobject);
                    }
                } else if (("Adult_" + i).equalsIgnoreCase("Adult_2")) {
                    for (int j = 0; j < Integer.parseInt(data1); j++) {

                        JSONObject jsonObject2 = AdultjsonArray.getJSONObject(0);
                        JSONObject adultobject = new JSONObject();
                        adultobject.put("BookingId", id);
                        adultobject.put("roomNo", "3");
                        adultobject.put("Title", jsonObject2.getString("Title"));
                        adultobject.put("FirstName", jsonObject2.getString("FirstName"));
                        adultobject.put("LastName", jsonObject2.getString("LastName"));
                        adultobject.put("Gender", getUserTitle(jsonObject2.getString("Title")));
                        adultobject.put("Dob", "");
                        adultobject.put("Type", "Adult");
                        adultobject.put("Mobile", phonoNo);
                        adultobject.put("Email", email);
                        Log.e("jsonObject", String.valueOf(adultobject));
                        AdultjsonArray.remove(0);
                        Log.e("AdultjsonArrayRemove", String.valueOf(AdultjsonArray));
                        jsonArray.put(adultobject);
                    }
                } else if (("Adult_" + i).equalsIgnoreCase("Adult_3")) {
                    for (int j = 0; j < Integer.parseInt(data1); j++) {

                        JSONObject jsonObject2 = AdultjsonArray.getJSONObject(0);
                        JSONObject adultobject = new JSONObject();
                        adultobject.put("BookingId", id);
                        adultobject.put("roomNo", "4");
                        adultobject.put("Title", jsonObject2.getString("Title"));
                        adultobject.put("FirstName", jsonObject2.getString("FirstName"));
                        adultobject.put("LastName", jsonObject2.getString("LastName"));
                        adultobject.put("Gender", getUserTitle(jsonObject2.getString("Title")));
                        adultobject.put("Dob", "");
                        adultobject.put("Type", "Adult");
                        adultobject.put("Mobile", phonoNo);
                        adultobject.put("Email", email);
                        Log.e("jsonObject", String.valueOf(adultobject));
                        AdultjsonArray.remove(0);
                        Log.e("AdultjsonArrayRemove", String.valueOf(AdultjsonArray));
                        jsonArray.put(adultobject);
                    }
                }


                Log.e("PassegerDetail", String.valueOf(jsonArray));
                jsonObject1.put("NoOfAdults", data1);

                String data2 = null;
                // Children are read only when ChildUserData was saved; then child_i must exist for
                // every room, including rooms searched without children.
                if (!(ChilddString.equals(""))) {
                    Log.e("ChildjsonArray", String.valueOf(ChildjsonArray));
                    data2 = jsonObject.getString("child_" + i);
                    if (("child_" + i).equalsIgnoreCase("child_0")) {


                        for (int j = 0; j < Integer.parseInt(data2); j++) {

                            // Same queue rule as the adults: the front child is read, then
                            // removed.
                            JSONObject jsonObject2 = ChildjsonArray.getJSONObject(0);
                            JSONObject childobject = new JSONObject();
                            childobject.put("BookingId", id);
                            childobject.put("roomNo", "1");
                            childobject.put("Title", jsonObject2.getString("Title"));
                            childobject.put("FirstName", jsonObject2.getString("FirstName"));
                            childobject.put("LastName", jsonObject2.getString("LastName"));
                            childobject.put("Gender", getUserTitle(jsonObject2.getString("Title")));
                            // Dob takes the searched age under childage_i_k, with k counting from
                            // 1; the second child of room 0 reads childage_0_2.
                            childobject.put("Dob", jsonObject.getString("childage_" + i + "_" + (j + 1)));
                            childobject.put("Type", "Child");
                            childobject.put("Mobile", phonoNo);
                            childobject.put("Email", email);
                            Log.e("jsonObject", String.valueOf(childobject));
                            ChildjsonArray.remove(0);
                            Log.e("ChildjsonArrayRemove", String.valueOf(ChildjsonArray));
                            jsonArray.put(childobject);
                        }
                    } else if (("child_" + i).equalsIgnoreCase("child_1")) {
                        for (int j = 0; j < Integer.parseInt(data2); j++) {

                            JSONObject jsonObject2 = ChildjsonArray.getJSONObject(0);
                            JSONObject childobject = new JSONObject();
                            childobject.put("BookingId", id);
                            childobject.put("roomNo", "2");
                            childobject.put("Title", jsonObject2.getString("Title"));
                            childobject.put("FirstName", jsonObject2.getString("FirstName"));
                            childobject.put("LastName", jsonObject2.getString("LastName"));
                            childobject.put("Gender", getUserTitle(jsonObject2.getString("Title")));
                            childobject.put("Dob", jsonObject.getString("childage_" + i + "_" + (j + 1)));
                            childobject.put("Type", "Child");
                            childobject.put("Mobile", phonoNo);
                            childobject.put("Email", email);
                            Log.e("jsonObject", String.valueOf(childobject));
                            ChildjsonArray.remove(0);
                            Log.e("ChildjsonArrayRemove", String.valueOf(ChildjsonArray));
                            jsonArray.put(childobject);
                        }
                    } else if (("child_" + i).equalsIgnoreCase("child_2")) {
                        for (int j = 0; j < Integer.parseInt(data2); j++) {

                            JSONObject jsonObject2 = ChildjsonArray.getJSONObject(0);
                            JSONObject childobject = new JSONObject();
                            childobject.put("BookingId", id);
                            childobject.put("roomNo", "3");
                            childobject.put("Title", jsonObject2.getString("Title"));
                            childobject.put("FirstName", jsonObject2.getString("FirstName"));
                            childobject.put("LastName", jsonObject2.getString("LastName"));
                            childobject.put("Gender", getUserTitle(jsonObject2.getString("Title")));
                            childobject.put("Dob", jsonObject.getString("childage_" + i + "_" + (j + 1)));
                            childobject.put("Type", "Child");
                            childobject.put("Mobile", phonoNo);
                            childobject.put("Email", email);
                            Log.e("jsonObject", String.valueOf(childobject));
                            ChildjsonArray.remove(0);
                            Log.e("ChildjsonArrayRemove", String.valueOf(ChildjsonArray));
                            jsonArray.put(childobject);
                        }
                    } else if (("child_" + i).equalsIgnoreCase("child_3")) {
                        for (int j = 0; j < Integer.parseInt(data2); j++) {

                            JSONObject jsonObject2 = ChildjsonArray.getJSONObject(0);
                            JSONObject childobject = new JSONObject();
                            childobject.put("BookingId", id);
                            childobject.put("roomNo", "4");
                            childobject.put("Title", jsonObject2.getString("Title"));
                            childobject.put("FirstName", jsonObject2.getString("FirstName"));
                            childobject.put("LastName", jsonObject2.getString("LastName"));
                            childobject.put("Gender", getUserTitle(jsonObject2.getString("Title")));
                            childobject.put("Dob", jsonObject.getString("childage_" + i + "_" + (j + 1)));
                            childobject.put("Type", "Child");
                            childobject.put("Mobile", phonoNo);
                            childobject.put("Email", email);
                            Log.e("jsonObject", String.valueOf(childobject));
                            ChildjsonArray.remove(0);
                            Log.e("ChildjsonArrayRemove", String.valueOf(ChildjsonArray));
                            jsonArray.put(childobject);
                        }
                    }

                    jsonObject1.put("NoOfChild", data2);

                    JSONArray jsonArray1 = new JSONArray();

                    // ChildAge repeats the same ages as ints, for k from 1 to the room's child
                    // count; getInt throws if an age cannot be read as a number.
                    for (int k = 1; k <= Integer.parseInt(data2); k++) {

                        jsonArray1.put(jsonObject.getInt("childage_" + i + "_" + k));
                    }
                    jsonObject1.put("ChildAge", jsonArray1);
                }


            }

            // Only the flattened passenger list is sent, with the same four credential fields as
            // the booking body.
            JSONObject jsonObject2 = new JSONObject();

            jsonObject2.put("UserID", constantUrl.USERID);
            jsonObject2.put("UserType", constantUrl.USERTYPE);
            jsonObject2.put("AppID", constantUrl.APPID);
            jsonObject2.put("AppPassword", constantUrl.APPPASSWORD);
            jsonObject2.put("PassegerDetail", jsonArray);
            Log.e("Paxparam", String.valueOf(jsonObject2));
            final ProgressDialog progressDialog1 = ProgressDialog.show(HotelUserDetails.this, "", "Please wait...", false, false);
            String url = constantUrl.INSERTHOTELPAXDETAILS;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject2, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    progressDialog1.dismiss();
                    Log.e("Paxresponse", String.valueOf(response));
                    try {
                        JSONObject jsonObject = response.getJSONObject("Error");
                        String Code = jsonObject.getString("Code");
                        String Description = jsonObject.getString("Description");
                        // Success is only logged; failures and errors are logged too, and nothing
                        // waits on this response.
                        if (Description.equalsIgnoreCase("Success")) {
                            Log.e("Result", response.getString("Result"));

                        }

                    } catch (Exception e) {
                        Log.e("exception", String.valueOf(e));
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog1.dismiss();
                    Log.e("Paxerror", String.valueOf(error));
                }
            });
            RequestQueue requestQueue = getRequestQueue();
            int socketTimeOut = 30000;// 30 seconds
            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1f);
            jsonObjectRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(jsonObjectRequest);

        } catch (Exception e) {
            // A JSON failure while reading preferences or building the rows lands here before the
            // request is queued, so the server never receives part of the passenger list.
            Log.e("exceptionw", String.valueOf(e));
        }


    }

    /**
     * Compares the title with the app's title strings, ignoring case: Mr and Master give "Male";
     * Mrs, Miss and Ms give "Female"; anything else gives null.
     */
    public String getUserTitle(String titlestr) {
        String title = null;
        if (titlestr.equalsIgnoreCase(getString(R.string.mr))) {
            title = "Male";
        } else if (titlestr.equalsIgnoreCase(getString(R.string.mrs))) {
            title = "Female";
        } else if (titlestr.equalsIgnoreCase(getString(R.string.miss))) {
            title = "Female";
        } else if (titlestr.equalsIgnoreCase(getString(R.string.ms))) {
            title = "Female";
        } else if (titlestr.equalsIgnoreCase(getString(R.string.mstr))) {
            title = "Male";
        }


        return title;
    }

    /**
     * Posts the HotelinfoDetail string from the hotel preferences under the key hotel_info_result,
     * linked to the booking through RefId; the response and any error are only logged.
     */
    public void insertHotelinfoData(int id) {

        try {

            JSONObject jsonObject2 = new JSONObject();

            jsonObject2.put("UserID", constantUrl.USERID);
            jsonObject2.put("UserType", constantUrl.USERTYPE);
            jsonObject2.put("AppID", constantUrl.APPID);
            jsonObject2.put("AppPassword", constantUrl.APPPASSWORD);
            jsonObject2.put("RefId", id);
            jsonObject2.put("TempUserType", "DSA");
            jsonObject2.put("TempUserId", "5");
            jsonObject2.put("Key", "hotel_info_result");
            jsonObject2.put("Data", preferences.getString("HotelinfoDetail", ""));


            Log.e("Tempparam", String.valueOf(jsonObject2));
            final ProgressDialog progressDialog1 = ProgressDialog.show(HotelUserDetails.this, "", "Please wait...", false, false);
            String url = constantUrl.INSERTHOTELTEMPDATA;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject2, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    progressDialog1.dismiss();
                    Log.e("Tempresponse", String.valueOf(response));


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog1.dismiss();
                    Log.e("Temperror", String.valueOf(error));
                }
            });
            RequestQueue requestQueue = getRequestQueue();
            int socketTimeOut = 30000;// 30 seconds
            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1f);
            jsonObjectRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(jsonObjectRequest);

        } catch (Exception e) {
            Log.e("tempException", String.valueOf(e));
        }

    }


    /**
     * Builds one queue from the application context on first use; every request on this screen
     * reuses it.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    /**
     * Shows the custom loader and keeps it in alertboxdialog for hideLoader. Back can dismiss it,
     * a touch outside cannot.
     */
    public void showLoader() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.loader_view_layout_box_custom, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertboxdialog = builder.create();
        if (alertboxdialog.getWindow() != null) {
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView txt = view.findViewById(R.id.searchmsg);
        txt.setText("Searching Best Hotel Deals...");
        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);
        alertboxdialog.show();

        ImageView animatedcheckbackground = view.findViewById(R.id.animatedcheckimg);
        // The loader image is looked up by drawable name at run time through getIdentifier and
        // loaded with Glide.
        Glide.with(this).load(getResources().getIdentifier("sologo_loder_2", "drawable", getPackageName())).into(animatedcheckbackground);

    }

    /**
     * Needs showLoader to have run first, because alertboxdialog is null until then; dismissing an
     * already dismissed dialog does nothing.
     */
    public void hideLoader() {

        alertboxdialog.dismiss();
    }


}
