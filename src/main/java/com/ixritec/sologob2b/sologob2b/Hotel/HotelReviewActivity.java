/*
 * Shows the hotel booking review screen, which comes before guest details are entered. onCreate
 * reads the stay details (dates, nights, rooms, adult and child counts) from HotelSession. It
 * caches the block-room JSON from the intent in a separate preferences file and then parses that
 * cached copy to fill in the hotel name, address, rating, room type and price totals. Each room's
 * published and offered prices go through AgentHelper.HotelmarkupCalulation, and the customer
 * fares it returns are summed for display. Any parsing exception is logged and leaves the views
 * filled only up to the point of failure. The proceed button passes the cached JSON on to
 * HotelUserDetails, and the policies view opens a dialog with HotelPolicyDetail.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.RoomDetails;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelReviewActivity extends AppCompatActivity {

    Toolbar toolbar;

    TextView hotel_name,hotel_address,checkindate,checkoutdate,noofnight,
                 hotel_type,hotel_roomguest,hotel_amount,hotel_discount,
                 hotel_subtotal,hotel_gst,total_price,review_hotel_policies;
    RatingBar hotel_rating;
    LinearLayout proceed_roomDetails;
    String SrdvIndex,SrdvType,HotelCode,TraceId,ResultIndex,HotelPolicyDetail;
    /**
     * HotelBlockRoomDetails holds the raw block-room JSON text taken from the intent extra, and is
     * null when the screen is opened without that extra.
     */
    String  HotelBlockRoomDetails,NoofRoom,HotelROomJSOn;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * These empty maps are replaced in onCreate by the session's maps, which contain every
     * expected key with an empty-string default, so get() on those keys does not return null.
     */
    HashMap<String,String> hotel_map = new HashMap<>(),hotel_room_map = new HashMap<>();

    HotelSession hotelSession;
    Intent intent;
    /**
     * These lists are appended to for every room, in response order, and are not cleared between
     * rooms, so they end up holding all rooms' entries, duplicates included.
     */
    List<String> amenitieslist = new ArrayList<>();
    List<String> amenityList = new ArrayList<>();
    List<String> bedTypesList = new ArrayList<>();
    List<String> hotelSupplementsList = new ArrayList<>();
    List<String> cancellationPoliciesList = new ArrayList<>();
    /**
     * Holds the whole parsed response; the hotel and room fields sit one level down, under its
     * BlockRoomResult key.
     */
    JSONObject BlockRoomResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_review);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        hotel_name = findViewById(R.id.review_hotel_name);
        hotel_address = findViewById(R.id.review_hotel_address);
        hotel_rating = findViewById(R.id.review_hotel_ratingbar);
        checkindate = findViewById(R.id.review_hotel_checkindate);
        checkoutdate = findViewById(R.id.review_hotel_checkoutdate);
        noofnight = findViewById(R.id.review_hotel_noofnight);
        hotel_type = findViewById(R.id.review_hotel_type);
        hotel_roomguest = findViewById(R.id.review_hotel_roomguest);
        hotel_amount = findViewById(R.id.hotel_amount);
        hotel_discount = findViewById(R.id.hotel_discount);
        hotel_subtotal = findViewById(R.id.hotel_subtotal);
        review_hotel_policies = findViewById(R.id.review_hotel_policies);

        hotel_gst = findViewById(R.id.hotel_gst);
        total_price = findViewById(R.id.total_price);
        proceed_roomDetails = findViewById(R.id.proceed_roomDetails);



        hotelSession = new HotelSession(HotelReviewActivity.this);
        // This is a different preferences file from HotelSession's; it caches the block-room JSON
        // under the key HotelBlockRoomDetails so the screen can still be built when the intent has
        // no extra.
        preferences = getSharedPreferences(HotelRoomDetails.PREF, MODE_PRIVATE);
        editor = preferences.edit();
        hotel_map = hotelSession.getHoteDetails();
        hotel_room_map = hotelSession.getHotelRoomDetails();
        intent = getIntent();


        Log.e("child",hotel_room_map.get(HotelSession.NOOFCHILD));
        Log.e("adult",hotel_room_map.get(HotelSession.NOOFADULT));





        // Needs storeHotelRoomDetails to have saved numeric counts, because this line sits outside
        // the try. The empty-string default makes parseInt throw. With adults "2" and children
        // "1", the total is 3.
        int tottalGuest = Integer.parseInt(hotel_room_map.get(HotelSession.NOOFADULT))+ Integer.parseInt(hotel_room_map.get(HotelSession.NOOFCHILD));

        checkindate.setText(hotel_room_map.get(HotelSession.CHECKINDATE));
        checkoutdate.setText(hotel_room_map.get(HotelSession.CHECKOUTDATE));
        noofnight.setText(hotel_room_map.get(HotelSession.NUMBEROFNIGHT));
        // With 1 room and 3 guests this shows "1 Room  3 Guest", with two spaces before the guest
        // count.
        hotel_roomguest.setText(hotel_room_map.get(HotelSession.NOOFROOM) + " Room "+" "+ tottalGuest + " Guest");

        // The lambda reads HotelPolicyDetail when the view is tapped, not when it is set up, so it
        // sees the value assigned in the try block below; if parsing stopped before that
        // assignment, the dialog shows no message.
        review_hotel_policies.setOnClickListener(v -> showAlertDailog("INCLUSIONS and POLICY",HotelPolicyDetail));

        try {
            HotelBlockRoomDetails = intent.getStringExtra("HotelBlockRoomDetails");
            // Only a non-null extra replaces the cache; when the extra is missing, the last cached
            // response stays in place and is what the screen shows.
            if(HotelBlockRoomDetails!=null) {
                editor.putString("HotelBlockRoomDetails",HotelBlockRoomDetails);
                editor.commit();
            }
            Log.e("HotelBlockRoomDetails",String.valueOf(HotelBlockRoomDetails));
            // If no response was ever cached, the empty default cannot be parsed as JSON, so the
            // constructor throws and the catch leaves every hotel and price view unfilled.
            BlockRoomResult = new JSONObject(preferences.getString("HotelBlockRoomDetails",""));
            JSONObject roomResult = BlockRoomResult.getJSONObject("BlockRoomResult");
            Log.e("response",String.valueOf(roomResult));

            String AvailabilityType = roomResult.getString("AvailabilityType");
            String HotelName = roomResult.getString("HotelName");
            String AddressLine1 = roomResult.getString("AddressLine1");
            String StarRating = roomResult.getString("StarRating");
            HotelPolicyDetail = roomResult.getString("HotelPolicyDetail");
            String Latitude = roomResult.getString("Latitude");
            String Longitude = roomResult.getString("Longitude");
            String BookingAllowedForRoamer = roomResult.getString("BookingAllowedForRoamer");

            JSONArray HotelRoomsDetails = roomResult.getJSONArray("HotelRoomsDetails");

            hotel_name.setText(HotelName);
            hotel_address.setText(AddressLine1);
            // parseFloat throws on a non-numeric StarRating, and the catch then skips all room and
            // price handling below.
            hotel_rating.setRating(Float.parseFloat(StarRating));

            // Each room writes to the same TextViews: the room type is the last room's, and the
            // prices are running totals, so they end up showing the sum over all rooms.
            BigDecimal roomPrice = BigDecimal.ZERO, fare = BigDecimal.ZERO;
            for (int i = 0; i < HotelRoomsDetails.length(); i++) {
                RoomDetails roomDetails = new RoomDetails();
                JSONObject object = HotelRoomsDetails.getJSONObject(i);

                roomDetails.setHotel_rrom(object);
                // Each get call throws JSONException when its key is missing or has the wrong
                // type, which ends the loop at the catch; the totals from earlier rooms stay on
                // screen.
                int ChildCount = object.getInt("ChildCount");
                boolean RequireAllPaxDetails = object.getBoolean("RequireAllPaxDetails");
                int RoomId = object.getInt("RoomId");
                int RoomStatus = object.getInt("RoomStatus");
                int RoomIndex = object.getInt("RoomIndex");
                String RoomTypeCode = object.getString("RoomTypeCode");
                String RoomTypeName = object.getString("RoomTypeName");
                String RatePlanCode = object.getString("RatePlanCode");
                int RatePlan = object.getInt("RatePlan");
                String InfoSource = object.getString("InfoSource");
                String SequenceNo = object.getString("SequenceNo");

                hotel_type.setText(RoomTypeName);

                JSONArray array = object.getJSONArray("DayRates");

                for (int j = 0; j < array.length(); j++) {
                    JSONObject Amount = array.getJSONObject(j);
                    String amount = Amount.getString("Amount");
                    String date = Amount.getString("Date");
                }

                String SupplierPrice = object.getString("SupplierPrice");
                JSONObject Price = object.getJSONObject("Price");

                String CurrencyCode = Price.getString("CurrencyCode");
                String RoomPrice = Price.getString("RoomPrice");
                String Tax = Price.getString("Tax");
                String ExtraGuestCharge = Price.getString("ExtraGuestCharge");
                String ChildCharge = Price.getString("ChildCharge");
                String OtherCharges = Price.getString("OtherCharges");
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

                //Generate Markup Price
                AgentHelper agentHelper = new AgentHelper(getApplicationContext(),"","");
                // Passes the published and offered price strings to the helper and gets JSON text
                // back; this code reads finalHotelCustomerFare from it as the customer fare and
                // agent_Hotelfare as the agent fare.
                String agentData = agentHelper.HotelmarkupCalulation(PublishedPrice,OfferedPrice);
                JSONObject agent = new JSONObject(agentData);

                roomDetails.setRoomprice(agent.getString("finalHotelCustomerFare"));
                roomDetails.setOfferedPrice(agent.getString("agent_Hotelfare"));

                // price details

                roomPrice = roomPrice.add(new BigDecimal(RoomPrice));
                // BigDecimal adds the decimal strings exactly; a non-numeric RoomPrice or fare
                // makes the constructor throw NumberFormatException, which ends parsing at the
                // catch.
                fare = fare.add(new BigDecimal(agent.getString("finalHotelCustomerFare")));
                hotel_amount.setText(roomPrice.toPlainString());

                // The discount view shows the summed customer fare minus the summed room price.
                // For example, room prices 1000 and 1200 with fares 1150 and 1380 give 2530 -
                // 2200, shown as "330.00". The subtraction uses doubles, and the "%.2f" format
                // rounds the result using the default locale.
                Double subTotal = fare.doubleValue() - roomPrice.doubleValue();
                hotel_discount.setText((String.format("%.2f", subTotal)));

                // The subtotal and the total both show the same running sum of customer fares.
                hotel_subtotal.setText(fare.toPlainString());
                 total_price.setText(fare.toPlainString());
                // Price Details end

                String RoomPromotion = object.getString("RoomPromotion");

                // getJSONArray throws if the Amenities key is missing, while an empty array simply
                // adds nothing to the list.
                JSONArray Amenities = object.getJSONArray("Amenities");
                if (!(Amenities.length() == 0)) {
                    for (int j = 0; j < Amenities.length(); j++) {
                        String amenities = Amenities.getString(j);
                        amenitieslist.add(amenities);
                    }
                }

                JSONArray Amenity = object.getJSONArray("Amenity");

                    for (int j = 0; j < Amenity.length(); j++) {
                        String amenity = Amenity.getString(j);
                        amenityList.add(amenity);
                    }


                JSONArray CancellationPolicies = object.getJSONArray("CancellationPolicies");

                for (int j = 0; j < CancellationPolicies.length(); j++) {
                    JSONObject cance = CancellationPolicies.getJSONObject(j);
                    String Charge = cance.getString("Charge");
                    String ChargeType = cance.getString("ChargeType");
                    String Currency = cance.getString("Currency");
                    String FromDate = cance.getString("FromDate");
                    String ToDate = cance.getString("ToDate");

                }

                JSONArray BedTypes = object.getJSONArray("BedTypes");

                for (int j = 0; j < BedTypes.length(); j++) {
                    String bedtype = BedTypes.getString(j);
                    bedTypesList.add(bedtype);
                }

                JSONArray HotelSupplements = object.getJSONArray("HotelSupplements");

                for (int j = 0; j < HotelSupplements.length(); j++) {
                    String hotelSupplement = HotelSupplements.getString(j);
                    hotelSupplementsList.add(hotelSupplement);
                }

                String LastCancellationDate = object.getString("LastCancellationDate");
                String CancellationPolicy = object.getString("CancellationPolicy");

                // RoomCombinations is read from the parent result on every pass, so its absence
                // aborts parsing at the first room.
                JSONObject RoomCombinations = roomResult.getJSONObject("RoomCombinations");

                 roomDetails.setRoom_type(RoomTypeName);
                 // This replaces the markup customer fare set on roomDetails earlier with the raw
                 // PublishedPrice.
                 roomDetails.setRoomprice(PublishedPrice);
                 roomDetails.setCancellationPolicy(CancellationPolicy);




            }
        }catch (Exception e)
        {
            // Every exception from the parsing above ends here, so views set before the failure
            // keep their values and the rest stay as laid out.
            Log.e("exception",String.valueOf(e));
        }

        // This forwards the cached copy, which matches the intent extra when one was given, so it
        // is null only when nothing was ever cached.
        proceed_roomDetails.setOnClickListener(v -> startActivity(new Intent(HotelReviewActivity.this,HotelUserDetails.class)
                .putExtra("HotelBlockRoomDetails",preferences.getString("HotelBlockRoomDetails",null))));

        getSupportActionBar().hide();
    }

    /**
     * msg can be null when the policy text was never parsed; the dialog uses the
     * MaterialDialogSheet style.
     */
    public void showAlertDailog(String title,String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MaterialDialogSheet);
        builder.setTitle(title);
        builder.setMessage(msg);

        // This is the dialog's only button; the builder's default cancelable setting also lets a
        // back press or an outside tap close the dialog.
        builder.setPositiveButton("Got it", (dialog, which) -> dialog.dismiss());

        builder.show();
    }

}
