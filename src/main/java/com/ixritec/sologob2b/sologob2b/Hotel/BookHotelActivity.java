/*
 * Books a hotel room with data that earlier steps left in shared preferences and in the hotel
 * session, then shows the stored booking. onCreate opens a loader dialog and starts two requests
 * at once: an agent balance lookup and HotelBoking. HotelBoking builds one guest list per room,
 * joins the lists to the selected rooms, saves a copy of the request with insertHotelTempData, and
 * posts the booking. If the supplier reports no error, the code sends a voucher mail and marks the
 * booking Success; that status update then calls getHotelBookingData, which fills the screen and
 * may send an SMS about the agent's balance. A supplier error marks the booking Fail, and a
 * transport error closes the screen.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.utils.BaseClass;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network call goes through the single mRequestQueue, so responses arrive on the main thread
 * in no fixed order between requests.
 */
public class BookHotelActivity extends AppCompatActivity {
    public static String PREF="preference";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    HotelSession hotelSession;
    /**
     * Replaced in onCreate by the map from HotelSession, so this initial empty map is never read.
     */
    HashMap<String, String> hotel_room_map = new HashMap<String, String>();
    TextView bookingID,phoneNo,emailidb,guesth,checkinHdate,checkoutinHdate,roompriseh,totalprise,
            firstnameadult,bookingMsg,bookingstatus,bookingID1;
    private ImageView response_img;
    /**
     * Room count from the hotel session; it sets how many Adult_i and child_i keys HotelBoking
     * reads and how many guest lists it builds.
     */
    int NOOFROOM;
    LinearLayout statusbackcolor;
    private ConstantUrl constantUrl;

    SessionManagement session;
    String User_id;
    String Distributor_id;
    private AlertDialog alertboxdialog;

    RequestQueue mRequestQueue;
    /**
     * Stays null until the agent callback parses both numbers; getHotelBookingData skips the SMS
     * while it is null.
     */
    Float AgentBalance;
    String AgentCompanyName,AgentCompanyMobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_hotel);
        // Opens the hotel preference file that every other method reads from; the editor below is
        // created but is not written to in the code shown.
        preferences=getSharedPreferences(constantUrl.HOTEL_PREFERENCE, Context.MODE_PRIVATE);
        editor=preferences.edit();
        hotelSession=new HotelSession(this);
        hotel_room_map= hotelSession.getHotelRoomDetails();
        // Integer.parseInt throws NumberFormatException if the room count is missing or not a
        // number, and that stops onCreate.
        NOOFROOM=Integer.parseInt(hotel_room_map.get(hotelSession.NOOFROOM));
        bookingID = (TextView) findViewById(R.id.bookingID);
        phoneNo = (TextView) findViewById(R.id.phoneNo);
        emailidb = (TextView) findViewById(R.id.emailidb);
        guesth = (TextView) findViewById(R.id.guesth);
        checkinHdate = (TextView) findViewById(R.id.checkinHdate);
        checkoutinHdate = (TextView) findViewById(R.id.checkoutinHdate);
        roompriseh = (TextView) findViewById(R.id.roompriseh);
        totalprise = (TextView) findViewById(R.id.totalprise);
        firstnameadult = (TextView) findViewById(R.id.firstnameadult);
        response_img=findViewById(R.id.response_img);
        bookingMsg=findViewById(R.id.bookingMsg);
        bookingstatus=findViewById(R.id.bookingstatus);
        statusbackcolor=findViewById(R.id.statusbackcolor);
        bookingID1=findViewById(R.id.bookingID1);
        // Set after preferences are read; every later use of the instance's URLs and credentials
        // comes after this line.
        constantUrl=new ConstantUrl(BookHotelActivity.this);
        mRequestQueue = Volley.newRequestQueue(BookHotelActivity.this);
        // User_id and Distributor_id below come from the same session map that AgentHelper
        // receives.
        session=new SessionManagement(BookHotelActivity.this);

        User_id = session.getUserDetails().get("AgentID");
        Distributor_id = session.getUserDetails().get("distributorId");

        // The loader stays open until hideLoader runs from the booking response, the booking error
        // listener or the voucher mail response.
        showLoader();
        // The agent lookup runs alongside the booking, and only getHotelBookingData uses its
        // result, so a slow lookup just means no SMS is sent.
        AgentHelper agentHelper=new AgentHelper(getApplicationContext(),session.getUserDetails().get("AgentID"),session.getUserDetails().get("distributorId"));
        agentHelper.getData(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res", result);
                JSONObject jobj = new JSONObject();
                JSONObject jobjResult = new JSONObject();
                try {
                    jobj = new JSONObject(result);
                    jobjResult = jobj.getJSONObject("Result");
                    Log.e("resposelog", jobjResult.toString());
                    // Any missing key or number that is not a float lands in the catch below and
                    // leaves AgentBalance null.
                    Float Balance=Float.parseFloat(jobjResult.getString("Balance"));
                    Float CreditLimit=Float.parseFloat(jobjResult.getString("CreditLimit"));
                    AgentCompanyName=jobjResult.getString("CompanyName");
                    AgentCompanyMobile=jobjResult.getString("Mobile");
                    // Spendable amount is balance plus credit limit, for example 500 + 1000 gives
                    // 1500.
                    AgentBalance=Balance+CreditLimit;
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            }

        });
        // Runs straight after the agent request is queued, so the two network calls overlap.
        try {
            HotelBoking();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the booking body from preferences and posts it to the hotel booking URL. A
     * JSONException thrown before the try block, such as an empty AdultUserData string, reaches
     * onCreate's catch and no request is sent.
     */
    public void HotelBoking() throws JSONException {
        JSONArray TotalPaxDetails=new JSONArray();
        String AdultUserDetails=preferences.getString("AdultUserData","");
        String ChildUserDetails=preferences.getString("ChildUserData","");
        String PaxData=preferences.getString("pax_search_json","");
        String Email=preferences.getString("ContactEmail","");
        String Phone=preferences.getString("ContactPhone","");

        // AdultUserData must be a JSON array that holds every adult of every room in room order;
        // each entry needs Title, FirstName and LastName.
        JSONArray nquestarray=new JSONArray(AdultUserDetails);
        JSONArray pax_data_array=new JSONArray();
        // The guests are typed room after room, so each room goes on from the last one's guests.
        int adultNo = 0, childNo = 0;
        // For example, with Adult_0 = 2, Adult_1 = 1 and adults [A, B, C], room 0 takes A and B
        // (adultNo 0 and 1) and room 1 takes C (adultNo 2); an array shorter than the counts makes
        // getJSONObject throw.
        for (int i = 0; i < NOOFROOM;i++) {
            // Reads the same pax_search_json as PaxData and parses it again for each room; it must
            // hold an Adult_i value for every room index below NOOFROOM.
            String pax_data = preferences.getString("pax_search_json", "");
            JSONObject pax_jobj = new JSONObject(pax_data);
            String adult_count=pax_jobj.getString("Adult_"+i);
            JSONArray room_array=new JSONArray();
            for (int j = 0; j < Integer.parseInt(adult_count); j++) {
                JSONObject AdultObj = nquestarray.getJSONObject(adultNo++);
                JSONObject jobj=new JSONObject();
                jobj.put("Title", AdultObj.getString("Title"));
                jobj.put("FirstName", AdultObj.getString("FirstName"));
                jobj.put("LastName", AdultObj.getString("LastName"));
                jobj.put("MiddleName", "");
                jobj.put("PaxType", "1");
                jobj.put("Phoneno", Phone);
                jobj.put("Email", Email);
                // Only the first adult in each room is marked lead passenger, so each room's list
                // starts with its lead.
                if (j==0){
                    jobj.put("LeadPassenger", true);
                }
                else {
                    jobj.put("LeadPassenger", false);
                }
                // With Android's org.json, put with a null value removes the key, so the three
                // passport keys are left out of the sent object.
                jobj.put("PassportNo", null);
                jobj.put("PassportIssueDate", null);
                jobj.put("PassportExpDate", null);
                room_array.put(jobj);
            }
            // Children are read only when ChildUserData is not empty; in that case child_i must
            // exist for every room, even if its value is 0.
            if (!ChildUserDetails.equals("")) {
                JSONArray Childnquestarray = new JSONArray(ChildUserDetails);
                String child_count = pax_jobj.getString("child_" + i);
                for (int j = 0; j < Integer.parseInt(child_count); j++) {
                    // childNo, like adultNo, carries over from room to room, so children must also
                    // be stored in room order.
                    JSONObject ChildObj = Childnquestarray.getJSONObject(childNo++);
                    JSONObject jobj = new JSONObject();
                    jobj.put("Title", ChildObj.getString("Title"));
                    jobj.put("FirstName", ChildObj.getString("FirstName"));
                    jobj.put("LastName", ChildObj.getString("LastName"));
                    jobj.put("MiddleName", "");
                    jobj.put("PaxType", "2");
                    jobj.put("Phoneno", Phone);
                    jobj.put("Email", Email);
                    jobj.put("LeadPassenger", false);
                    // Every child is sent with the fixed age 6, whatever was entered earlier.
                    jobj.put("Age", "6");
                    jobj.put("PassportNo", null);
                    jobj.put("PassportIssueDate", null);
                    jobj.put("PassportExpDate", null);
                    room_array.put(jobj);
                }
            }
            // Index i of pax_data_array is room i's guest list; the selected room loop below
            // depends on that pairing.
            pax_data_array.put(room_array);
        }
        JSONArray paxdata = new JSONArray();
        // Logs the stored data value, or [] when that key is absent.
        Log.e("data", preferences.getString("data", String.valueOf(paxdata)));
        String TempRoomData=preferences.getString("HotelSelectedRoom","");
        // HotelSelectedRoom must be a JSON array of room objects; any missing key in one room
        // makes a getter throw, and the catch at the end of this method logs it and skips the
        // booking.
        JSONArray arraySelectedRoom=new JSONArray(TempRoomData);
        JSONObject SelectRoom = new JSONObject();
        try {
            JSONArray arraySelectedRoom1=new JSONArray();
            // Selected room i gets guest list i; if there are more selected rooms than NOOFROOM,
            // getJSONArray(i) throws and nothing is posted.
            for (int i = 0; i < arraySelectedRoom.length(); i++) {
                JSONObject jobj1=new JSONObject();
                JSONObject jobj2=arraySelectedRoom.getJSONObject(i);
                jobj1.put("ChildCount", jobj2.getString("ChildCount"));
                jobj1.put("RequireAllPaxDetails",jobj2.getString("RequireAllPaxDetails"));
                jobj1.put("RoomId",jobj2.getInt("RoomId"));
                jobj1.put("RoomStatus",jobj2.getInt("RoomStatus"));
                jobj1.put("RoomIndex",jobj2.getInt("RoomIndex"));
                jobj1.put("RoomTypeCode",jobj2.getString("RoomTypeCode"));
                jobj1.put("RoomTypeName",jobj2.getString("RoomTypeName"));
                jobj1.put("RatePlanCode",jobj2.getString("RatePlanCode"));
                jobj1.put("RatePlan",jobj2.getInt("RatePlan"));
                jobj1.put("InfoSource",jobj2.getString("InfoSource"));
                jobj1.put("SequenceNo",jobj2.getString("SequenceNo"));
                jobj1.put("DayRates",jobj2.getString("DayRates"));
                jobj1.put("SupplierPrice",jobj2.getString("SupplierPrice"));
                jobj1.put("Price",jobj2.getJSONObject("Price"));
                jobj1.put("RoomPromotion",jobj2.getString("RoomPromotion"));
                jobj1.put("Amenities",jobj2.getString("Amenities"));
                // Smoking preference is always 0, and BedTypeCode below is dropped because its
                // value is null.
                jobj1.put("SmokingPreference","0");
                jobj1.put("BedTypes",jobj2.getString("BedTypes"));
                jobj1.put("HotelSupplements",jobj2.getString("HotelSupplements"));
                jobj1.put("LastCancellationDate",jobj2.getString("LastCancellationDate"));
                jobj1.put("CancellationPolicies",jobj2.getJSONArray("CancellationPolicies"));
                jobj1.put("CancellationPolicy",jobj2.getString("CancellationPolicy"));
                jobj1.put("Inclusion",jobj2.getString("Inclusion"));
                jobj1.put("BedTypeCode",null);
                jobj1.put("HotelPassenger",pax_data_array.getJSONArray(i));
                arraySelectedRoom1.put(jobj1);
            }
            SelectRoom.put("ResultIndex", preferences.getString("ResultIndex",""));
            SelectRoom.put("HotelCode", preferences.getString("HotelCode",""));
            SelectRoom.put("HotelName", preferences.getString("HotelName",""));
            SelectRoom.put("GuestNationality", "IN");
            // NoOfRooms comes from the noOfRoom preference (default 0), which is kept apart from
            // the NOOFROOM count used to build the guest lists.
            SelectRoom.put("NoOfRooms", preferences.getInt("noOfRoom",0));
            SelectRoom.put("ClientReferenceNo", 0);
            SelectRoom.put("IsVoucherBooking", true);
            SelectRoom.put("HotelRoomsDetails",arraySelectedRoom1);
            SelectRoom.put("SrdvIndex", preferences.getString("SrdvIndex",""));
            SelectRoom.put("SrdvType", preferences.getString("SrdvType",""));
            SelectRoom.put("TraceId", preferences.getString("TraceId",""));
            SelectRoom.put("EndUserIp", constantUrl.ENDUSERIP);
            SelectRoom.put("ClientId",constantUrl.HOTEL_CLIENTID );
            SelectRoom.put("UserName", constantUrl.HOTEL_USERNAME);
            SelectRoom.put("Password", constantUrl.HOTEL_PASSWORD);
            // Saves the full request under the stored hotelBookingID before the booking is posted;
            // both calls are asynchronous, so neither waits for the other.
            insertHotelTempData(String.valueOf(preferences.getString("hotelBookingID","")), SelectRoom.toString());

                String url= constantUrl.HOTELBOOK;
                // ErrorCode 0 counts as a booked room; any other code records Fail and shows the
                // supplier message. hideLoader runs after either branch, and also after a parse
                // exception.
                Response.Listener<JSONObject> response_listener = (response) -> {
                    Log.e("response", String.valueOf(response));
                    try {
                        JSONObject row=response.getJSONObject("BookResult");
                        JSONObject error=row.getJSONObject("Error");
                        if(error.getInt("ErrorCode")==0){
                            send_hotel_voucher_mail(preferences.getString("hotelBookingID",""));
                            // The status update passes on the supplier's BookingId and
                            // BookingRefNo, and its success response calls getHotelBookingData to
                            // fill the screen.
                            UpdateHotelBookingStatus("","Success",row.getString("BookingId"),row.getString("BookingRefNo"));
                            // check_yes must be an animatable drawable, since
                            // send_hotel_voucher_mail casts it to Animatable to start it.
                            response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.check_yes));
                        }
                        else {
                            UpdateHotelBookingStatus("","Fail","","");
                            Toast.makeText(BookHotelActivity.this, error.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            bookingMsg.setText(error.getString("ErrorMessage"));
                            response_img.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.check_no));
                        }
                    }catch (Exception e){
                        Log.e("response exception", String.valueOf(e));

                    }
                    hideLoader();
                };
                // Every transport error branch shows a toast and calls onBackPressed, so the
                // screen closes without recording a status; several error types share the same
                // toast text.
                Response.ErrorListener error_listener=(error)->{
                    hideLoader();
                    Log.e("error", String.valueOf(error));
                    Log.e("error", String.valueOf(error));
                    if(error instanceof TimeoutError||error instanceof NoConnectionError){
                        Toast.makeText(BookHotelActivity.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }else if(error instanceof AuthFailureError){
                        Toast.makeText(BookHotelActivity.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }else if(error instanceof ServerError){
                        Toast.makeText(BookHotelActivity.this, "Server error", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }else if(error instanceof NetworkError){
                        Toast.makeText(BookHotelActivity.this, "Network error", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }else if(error instanceof ParseError){
                        Toast.makeText(BookHotelActivity.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }else {
                        Toast.makeText(BookHotelActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }
                    Log.e("error", error.toString());
                };


                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,SelectRoom,response_listener,error_listener);
                RequestQueue requestQueue= mRequestQueue;
                // Adding request to request queue
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                        120000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(jsonObjReq);
                // The logged copy leaves out the supplier password
                JSONObject loggedParams = new JSONObject(SelectRoom.toString());
                loggedParams.remove("Password");
                Log.e("params", String.valueOf(loggedParams));
        }
            catch (Exception e){
                // Covers JSON errors in the room loop and request setup; in that case nothing is
                // posted and the loader is not dismissed here.
                Log.e("exception", String.valueOf(e));
        }
    }
    /**
     * Posts the final Success or Fail status for the stored booking id. It returns "false" at
     * once, before the request finishes; the outcome is handled only in the listener, and tempId
     * is not put in the body.
     */
    public  String UpdateHotelBookingStatus(String tempId, String bookingstatus, String BookingId, String RefNo) {
        String updatestatus="false";
       // This local holds the stored booking id and hides the bookingID TextView field inside this
       // method.
       String bookingID=preferences.getString("hotelBookingID","");
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("UserID", constantUrl.USERID);
            jobj.put("UserType", constantUrl.USERTYPE);
            jobj.put("AppId", constantUrl.APPID);
            jobj.put("AppPassword", constantUrl.APPPASSWORD);

            jobj.put("bookingId", bookingID);
            jobj.put("Status", bookingstatus);
            jobj.put("hotelBookingId", BookingId);
            jobj.put("hotelRefNumber", RefNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = constantUrl.DBURL+"UpdateHotelBookingStatus";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url,jobj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response", String.valueOf(response));
                        try {
                            Log.e("response", response.toString());
                            // The response must contain both Result and Error objects, or the
                            // JSONException is only printed and the screen is not refreshed.
                            JSONObject first=response.getJSONObject("Result");
                            JSONObject first1=response.getJSONObject("Error");
                            // Only an Error description of exactly Success reloads the booking
                            // details; any other text shows a toast.
                            if(first1.getString("Description").equals("Success")){
                                getHotelBookingData();
                            }
                            else
                            {
                                Toast.makeText(BookHotelActivity.this,"Status Not updated !!!!",Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", String.valueOf(error));
                Toast.makeText(BookHotelActivity.this,"Somthing want wrong",Toast.LENGTH_SHORT).show();
                error.printStackTrace();

            }
        });
        mRequestQueue.add(jsonObjectRequest);
        return updatestatus;
    }
    /**
     * Loads the saved booking and its guests for the stored booking id and fills every detail
     * view, the status badge and the message; for a Success booking it can also text the agent.
     */
    public void getHotelBookingData() {

        JSONObject jobj = new JSONObject();
        try {
            String bookingID=preferences.getString("hotelBookingID","");
            jobj.put("UserID", constantUrl.USERID);
            jobj.put("UserType", constantUrl.USERTYPE);
            jobj.put("AppId", constantUrl.APPID);
            jobj.put("AppPassword", constantUrl.APPPASSWORD);
            jobj.put("bookingId", bookingID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url2 = constantUrl.AGENT_DB_URL+"hotal_get_customer";
        ProgressDialog progressDialog;
        // This dialog cannot be cancelled, so each listener below must dismiss it; it is separate
        // from the loader dialog.
        progressDialog = ProgressDialog.show(this, "Hotel Booking Detail.", "Please wait...", false, false);

        String url = constantUrl.AGENT_DB_URL+"get_hotel_booking";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url,jobj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response", String.valueOf(response));
                        progressDialog.dismiss();
                        try {
                            Log.e("response", response.toString());
                            JSONObject first=response.getJSONObject("Result");
                            JSONObject bookingData=first.getJSONObject("bookingData");
                            JSONArray paxData=first.getJSONArray("paxData");
                            // Shows the confirmation number with the booking id in brackets; the
                            // id also goes to bookingID1 below.
                            bookingID.setText(bookingData.getString("hotboli_book_confim_number")+" ("+bookingData.getString("hotboli_booking_id")+")");
                            phoneNo.setText(bookingData.getString("hotboli_mobile"));
                            emailidb.setText(bookingData.getString("hotboli_email"));
                            checkinHdate.setText(bookingData.getString("hotboli_check_in_date"));
                            checkoutinHdate.setText(bookingData.getString("hotboli_check_out_date"));
                            // Room price and total both show the same customer fare value.
                            roompriseh.setText(bookingData.getString("hotboli_customer_fare"));
                            totalprise.setText(bookingData.getString("hotboli_customer_fare"));
                            bookingID1.setText(bookingData.getString("hotboli_booking_id"));
                            // Status Fail gives a red badge, Success a green one, and any other
                            // text a yellow one; the text is shown as received.
                            if(bookingData.getString("hotboli_booking_status").equals("Fail"))
                            {
                                bookingstatus.setText(bookingData.getString("hotboli_booking_status"));
                                statusbackcolor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.background_red));
                            }else if(bookingData.getString("hotboli_booking_status").equals("Success")){
                                bookingstatus.setText(bookingData.getString("hotboli_booking_status"));
                                statusbackcolor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.background_green));
                            }else {
                                bookingstatus.setText(bookingData.getString("hotboli_booking_status"));
                                statusbackcolor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.background_yellow));
                            }

                            if(bookingData.getString("hotboli_booking_status").equals("Success")){
                                if(AgentBalance!=null){
                                    // Remaining balance is AgentBalance minus the fare, for
                                    // example 1500 - 1200 gives 300.0, since a Float sum is
                                    // printed with its decimal part. A fare that is not a number
                                    // throws NumberFormatException, which the JSONException catch
                                    // does not handle.
                                    String  msg = "Dear "+AgentCompanyName+"\namount of Rs "+bookingData.getString("hotboli_customer_fare")+" charged to Book Hotel and Your remaining balance is Rs "+(AgentBalance-Float.parseFloat(bookingData.getString("hotboli_customer_fare")))+"\n SOLOGO";
                                    new BaseClass().sendSms(BookHotelActivity.this,msg,AgentCompanyMobile);
                                }
                                bookingMsg.setText("Your Hotel Seccussfully booked.");
                            }
                            String guest="";
                            // Each guest adds " First Last (type)" and a newline, so every line
                            // after the first starts with a space.
                            for (int i = 0; i < paxData.length(); i++) {
                                JSONObject row = paxData.getJSONObject(i);
                                String emngForJSon=row.getString("hotbopax_first_name")+" "+row.getString("hotbopax_last_name")+" ("+row.getString("hotbopax_type")+")\n";
                                guest=guest+" "+emngForJSon;
                            }
                             firstnameadult.setText(guest);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("error", String.valueOf(error));
                Toast.makeText(BookHotelActivity.this,"Somthing want wrong",Toast.LENGTH_SHORT).show();
                error.printStackTrace();

            }
        });
        mRequestQueue.add(jsonObjectRequest);
    }
    /**
     * Posts the built booking JSON as a string under the key selected_hotel_room, tied to RefId,
     * the stored hotel booking id. The result is only logged and does not change what HotelBoking
     * does next.
     */
    public void insertHotelTempData(String receiptNumber, String object) {
        try {
            JSONObject paramsTemp = new JSONObject();
            paramsTemp.put("UserID", constantUrl.USERID);
            paramsTemp.put("UserType", constantUrl.USERTYPE);
            paramsTemp.put("AppID", constantUrl.APPID);
            paramsTemp.put("AppPassword", constantUrl.APPPASSWORD);
            paramsTemp.put("RefId", receiptNumber);
            // TempUserType and TempUserId are fixed values here, not taken from the logged-in
            // session.
            paramsTemp.put("TempUserType", "DSA");
            paramsTemp.put("TempUserId", "5");
            paramsTemp.put("Key", "selected_hotel_room");
            paramsTemp.put("Data", object);
            // The logged copy leaves out the app password and the booking data, which holds the supplier password
            JSONObject loggedParamsTemp = new JSONObject(paramsTemp.toString());
            loggedParamsTemp.remove("AppPassword");
            loggedParamsTemp.remove("Data");
            Log.e("Tempparam", String.valueOf(loggedParamsTemp));

            ProgressDialog progressDialog;
            // A second modal dialog that covers the loader; both listeners dismiss it, whatever
            // the outcome.
            progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);

            String servicesUrl=constantUrl.INSERTHOTELTEMPDATA;


            Response.Listener<JSONObject> response_listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    progressDialog.dismiss();
                    Log.e("Tempresponse", String.valueOf(response));
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Log.e("Temperror", String.valueOf(error));
                }
            };
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, servicesUrl, paramsTemp, response_listener, errorListener);
            RequestQueue requestQueue = mRequestQueue;
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // This save has a 30 second timeout per attempt, shorter than the booking request's.
            requestQueue.add(jsonObjReq);
        }
        catch (Exception e)
        {
            Log.e("tempException", String.valueOf(e));
        }
    }
    /**
     * Asks the agent service to email the voucher for the booking id to the contact email saved
     * with the guest data; it is only called after a successful booking.
     */
    private void send_hotel_voucher_mail(String bookingId ) {
        JSONObject jsonObject1=new JSONObject();
        try {
            jsonObject1.put("UserID", constantUrl.USERID);
            jsonObject1.put("UserType", constantUrl.USERTYPE);
            jsonObject1.put("AppID", constantUrl.APPID);
            jsonObject1.put("AppPassword", constantUrl.APPPASSWORD);
            jsonObject1.put("bookingId", bookingId);
            jsonObject1.put("email",preferences.getString("ContactEmail",""));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        String url= constantUrl.AGENT_DB_URL+"sendTicket";
        Response.Listener<JSONObject> response_listener = (response) -> {
            try {
                // Closes the loader a second time after HotelBoking's listener; Dialog.dismiss on
                // a dialog that is already closed does nothing.
                hideLoader();
                ((Animatable) response_img.getDrawable()).start();
                Log.e("", response.toString());
            }
            catch (Exception e){
                e.printStackTrace();
            }
        };
        // A mail failure is only logged; the booking status and screen do not change.
        Response.ErrorListener error_listener=(error)->{
            Log.e("",error.toString());
        };
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url, jsonObject1, response_listener, error_listener);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Adding request to request queue
        mRequestQueue.add(jsonObjReq);
    }
    /**
     * Builds and shows the custom loader and stores it in alertboxdialog for hideLoader. Back can
     * cancel it, but touches outside cannot.
     */
    public void showLoader(){
        //Inflating the view
        LayoutInflater li = LayoutInflater.from(this);
        final View confirmDialog = li.inflate(R.layout.loader_view_layout_box_custom, null);
        //Creating an alertdialog builder
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        //Displaying the view to the alertdialog builder
        alert.setView(confirmDialog);
        alertboxdialog = alert.create();
        if (alertboxdialog.getWindow() != null) {
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView textView=(TextView)confirmDialog.findViewById(R.id.searchmsg);
        textView.setText("genrating hotel Voucher....");
        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);

        alertboxdialog.show();
        ImageView imageView=(ImageView) confirmDialog.findViewById(R.id.animatedcheckimg);

        // The loader image is looked up by drawable name at runtime and loaded with Glide.
        Glide.with(BookHotelActivity.this).load(getResources().getIdentifier("sologo_loder_2","drawable",getPackageName())).into(imageView);
    }
    /**
     * Needs showLoader to have run first, because alertboxdialog is only assigned there.
     */
    public void hideLoader(){
        alertboxdialog.dismiss();
    }

}
