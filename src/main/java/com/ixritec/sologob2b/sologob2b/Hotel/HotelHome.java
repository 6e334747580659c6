/*
 * Collects a hotel search (destination, check-in and check-out dates, number of rooms, and adults
 * and children with ages for each room) and turns it into a JSON request that is passed to the
 * results screen. Guest counts live in a JSON object keyed "Adult_<room>", "child_<room>" and
 * "childage_<room>_<n>". It is mirrored in the hotel SharedPreferences under "pax_search_json", so
 * choices survive reopening. Dates are shown split across day, month, year and weekday TextViews,
 * and are also stored as ints in the same preferences. The check-in picker resets check-out to two
 * days later, the check-out picker accepts only later days, and getDateDifference rebuilds
 * dd/MM/yyyy strings from the views to count nights. Searching runs getDateDifference, then
 * SearchHotel, then passes the filled mainJSOn on.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.TripSarthiMainPage;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search form activity. Its state sits in fields shared by the onCreate listeners, the guest
 * dialog and the two date pickers.
 */
public class HotelHome extends AppCompatActivity {
/**
 * Day number, short month name, year and weekday are held in separate views. getDateDifference and
 * the check-out picker read them back as text after trimming the trailing spaces, so the format
 * written into them matters.
 */
TextView hotel_checkin_date,hotel_checkout_date,hotel_checkin_month,hotel_checkin_day,hotel_checkin_year,hotel_checkout_month,hotel_checkout_day,hotel_checkout_year;
LinearLayout hotelCheckIn,hotelCheckOut,add_room,remove_room,search_buttonLay,hotel_location_lay;
Dialog bottomSheetDialog;
TextView hotel_noof_guest,hotel_noof_room,hotel_location;
    TextView total_night;
/**
 * date, month and year hold today's values from onCreate. month is zero-based, as Calendar returns
 * it.
 */
private int date, checkoutDay;
private int month;
private int year;
    /**
     * Holds Calendar.DAY_OF_WEEK_IN_MONTH, the occurrence of today's weekday within the month (1
     * to 5). It is passed as the initial day of the check-in picker.
     */
    private int day ;
    /**
     * Night count from calculateDifference. It stays 0 when the dates cannot be parsed.
     */
    long datedifference;
    /**
     * checkInDate and checkOutdate are dd/MM/yyyy strings set by getDateDifference.
     */
    String checkInDate;
    String checkOutdate;
    /**
     * Per-room guest data. Room indexes are zero-based and child numbers are one-based. It is
     * loaded or seeded in onCreate, edited by the guest dialog, and written back to preferences on
     * Done and when a room is added.
     */
    JSONObject paxjsonObject=new JSONObject();
/**
 * Kept between 1 and 4 by the add and remove buttons. It sets how many panels the guest dialog
 * builds and how many rooms SearchHotel reads.
 */
int room_count=1;
    private ConstantUrl constantUrl;
    HashMap<String,String> cityMap;
    String cityid,Destination,stateprovince,country,countrycode,StateProvinceCode,id;
    SessionManagement sessionManagement;

/**
 * Each age passed through linearlayout is appended to child_jsonArray; remove_child takes entries
 * off it by index.
 */
JSONObject child_jsonObject=new JSONObject();
JSONArray child_jsonArray=new JSONArray();

    /**
     * Every TextView made by textView is appended here, so the size counts the child-age rows
     * built since the activity started.
     */
    ArrayList<TextView> dataET = new ArrayList<TextView>();
    /**
     * adult and child hold one entry per guest across all rooms. They are rebuilt when the guest
     * dialog opens, and their sizes form the summary text shown on Done.
     */
    List<Integer> adult=new ArrayList<Integer>();
    List<Integer> child=new ArrayList<Integer>();
    /**
     * Used only in onCreate to work out the default check-out date.
     */
    Calendar cal = Calendar.getInstance();
    int noOfadult=1;
    int noOfChild=0;
    HotelSession hotelSession;


    /**
     * Request body filled by SearchHotel. The same object is reused for each search, and its keys
     * are overwritten each time.
     */
    JSONObject mainJSOn=new JSONObject();
   /**
    * Records adult counts from the guest dialog. It is only logged.
    */
   Map<String, String> map = new HashMap<String, String>();

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
TextView welcomename;
Toolbar toolbar;

    /**
     * Holds a yyyy-MM-dd date that the pickers store under the day key passed to them.
     */
    String DepartureDate;
    /**
     * Restores or seeds the guest JSON and shows the user's name and chosen city. It then fills
     * the default dates (today and two days later), saves them as ints and wires every button; the
     * date ints must be saved here before any picker opens.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_home);
        total_night=(TextView)findViewById(R.id.total_night);
        // The default action bar is hidden; toolbar1 stands in for it and its navigation icon acts
        // as back.
        getSupportActionBar().hide();
        toolbar=findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        constantUrl = new ConstantUrl(this);

        sessionManagement = new SessionManagement(this);
        hotelSession=new HotelSession(this);
        preferences = getSharedPreferences(constantUrl.HOTEL_PREFERENCE,getApplicationContext().MODE_PRIVATE);
        editor = preferences.edit();
        // On first launch, one room with one adult and no children is seeded and saved, so
        // SearchHotel finds Adult_0 even if the guest dialog is never opened.
        if (!preferences.contains("pax_search_json")) {
            try {
                paxjsonObject.put("Adult_0", 1);
                paxjsonObject.put("child_0", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            editor.putString("pax_search_json",paxjsonObject.toString());
            editor.commit();
        } else {
            try {
                // If the saved text fails to parse, the constructor throws before assignment and
                // the empty object from the field initializer stays.
                paxjsonObject = new JSONObject(preferences.getString("pax_search_json", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // One dialog is reused each time the guest selector opens; setContentView swaps in a fresh
        // layout every time.
        bottomSheetDialog = new Dialog (HotelHome.this, R.style.MaterialDialogSheet);
        hotel_noof_guest=(TextView)findViewById(R.id.hotel_noof_guest);
        search_buttonLay=(LinearLayout)findViewById(R.id.search_buttonLay);
        hotelCheckIn=(LinearLayout)findViewById(R.id.checkin_date);
        hotelCheckOut=(LinearLayout)findViewById(R.id.checkout_date);
        remove_room=(LinearLayout)findViewById(R.id.remove_room);
        add_room=(LinearLayout)findViewById(R.id.add_room);
        hotel_noof_room=(TextView)findViewById(R.id.hotel_noof_room);
        hotel_location=(TextView)findViewById(R.id.hotel_location);
        hotel_location_lay=(LinearLayout)findViewById(R.id.hotel_location_lay);
        hotel_checkin_date=(TextView)findViewById(R.id.hotel_checkin_date);
        hotel_checkin_month=(TextView)findViewById(R.id.hotel_checkin_month);
        hotel_checkin_year=(TextView)findViewById(R.id.hotel_checkin_year);
        hotel_checkin_day=(TextView)findViewById(R.id.hotel_checkin_day);
        hotel_checkout_date=(TextView)findViewById(R.id.hotel_checkout_date);
        hotel_checkout_month=(TextView)findViewById(R.id.hotel_checkout_month);
        hotel_checkout_year=(TextView)findViewById(R.id.hotel_checkout_year);
        hotel_checkout_day=(TextView)findViewById(R.id.hotel_checkout_day);

        welcomename=(TextView)findViewById(R.id.welcomename);
        // The name key comes from the stored user details. A missing key only prints a stack trace
        // and leaves the greeting text as it was.
        JSONObject object=new JSONObject(sessionManagement.getUserDetails());
        try {
            welcomename.setText("Hi, "+object.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The city values come from HotelSession. cityid and countrycode go into the request;
        // destination, state and country make up the location label.
        cityMap=hotelSession.getHotelCityDetails();
        id=cityMap.get(HotelSession.ID);
        cityid=cityMap.get(HotelSession.CITYID);
        Destination=cityMap.get(HotelSession.DESTINATION);
        stateprovince=cityMap.get(HotelSession.STATEPROVINCE);
        StateProvinceCode=cityMap.get(HotelSession.STATEPROVINCECODE);
        country=cityMap.get(HotelSession.COUNTRY);
        countrycode=cityMap.get(HotelSession.COUNTRYCODE);
        Log.e("cityname",Destination);
        hotel_location.setText(Destination+" "+stateprovince+" "+country);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        date = calendar.get(Calendar.DATE);
        day = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        long currentTimeMillis = System.currentTimeMillis();

        // "MMM" gives the short month name in the default locale. getDateDifference and the
        // check-out picker parse it back with that same locale.
        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
        DateFormat dateFormat = new SimpleDateFormat("EE");
        Log.e("date",String.valueOf(date+"/"+month_date.format(currentTimeMillis)+"/"+year));
        // The trailing space separates the day from the month in the layout. Readers trim it
        // before parsing.
        hotel_checkin_date.setText(String.valueOf(date)+" ");

        hotel_checkin_month.setText(month_date.format(currentTimeMillis)+" ");
        hotel_checkin_year.setText(String.valueOf(year));
        hotel_checkin_day.setText(dateFormat.format(currentTimeMillis)+", ");

        // Calendar is lenient by default, so date+2 past the month end rolls into the next month.
        cal.set(year, month, (date+2));
        // Millisecond time of the default check-out, used only to format its month and weekday.
        long cDate = cal.getTimeInMillis();
        hotel_checkout_date.setText(String.valueOf(cal.get(Calendar.DATE))+" ");
        hotel_checkout_month.setText(month_date.format(cDate)+" ");
        hotel_checkout_year.setText(String.valueOf(cal.get(Calendar.YEAR)));
        hotel_checkout_day.setText(dateFormat.format(cDate)+", ");

        // Check-in is saved as day, 1-12 month and year. The check-out picker reads these to set
        // its starting day and its minimum.
        editor.putInt(ConstantUrl.HOTELCHECKINDATE,Integer.parseInt(hotel_checkin_date.getText().toString().trim()));
        // month+1 turns Calendar's zero-based month into 1-12.
        editor.putInt(ConstantUrl.HOTELCHECKINMONTH,month+1);
        editor.putInt(ConstantUrl.HOTELCHECKINYEAR,Integer.parseInt(hotel_checkin_year.getText().toString().trim()));

        editor.putInt(ConstantUrl.HOTELCHECKOUTDATE,Integer.parseInt(hotel_checkout_date.getText().toString().trim()));
        // cal's own month and year are used because the two added days can cross a boundary: day
        // 30 of a 31-day month becomes day 1 of the next month, stored with that month's number.
        editor.putInt(ConstantUrl.HOTELCHECKOUTMONTH,cal.get(Calendar.MONTH)+1);
        editor.putInt(ConstantUrl.HOTELCHECKOUTYEAR,Integer.parseInt(hotel_checkout_year.getText().toString()));
        editor.commit();

        // Opens the room and guest dialog. A JSONException while reading the saved data only
        // prints a stack trace.
        hotel_noof_guest.setOnClickListener(v -> {
            try {
                openGuestSelector();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // adult has no entries yet here, so neither loop runs and the label shows the field
        // defaults, 1 adult and 0 children.
        for(int a=0;a<adult.size();a++){
           noOfadult=a;}
        for(int b=0;b<adult.size();b++){
            noOfChild=b;
        }

        Log.e("Adult_size", String.valueOf(adult.size()));
        hotel_noof_guest.setText(noOfadult+" Adult, "+noOfChild+" Child");
        // getDateDifference must run first so that checkInDate and datedifference match the views.
        // SearchHotel then fills mainJSOn, which is passed as a string extra to ShowHotels.
        search_buttonLay.setOnClickListener(v -> {
            getDateDifference();
           // The room count is read from the room label, which add and remove keep equal to
           // room_count.
           SearchHotel(Integer.parseInt(hotel_noof_room.getText().toString()),checkInDate, String.valueOf(datedifference));

            startActivity(new Intent(HotelHome.this,ShowHotels.class).putExtra("mainJSON", String.valueOf(mainJSOn)));
        });

        hotelCheckIn.setOnClickListener((v) -> {
            // Both dates use one picker method. The key arguments decide where the choice is
            // stored, and "CheckOut" (compared ignoring case) selects the check-out branch.
            datePickerDialogAPI17(hotel_checkin_date,hotel_checkin_month,hotel_checkin_year,hotel_checkin_day,constantUrl.HOTELCHECKINDATE,constantUrl.HOTELCHECKINMONTH,constantUrl.HOTELCHECKINYEAR,constantUrl.HOTELCHECKINDAY,"");
        });
        hotelCheckOut.setOnClickListener((v) -> {
            datePickerDialogAPI17(hotel_checkout_date,hotel_checkout_month,hotel_checkout_year,hotel_checkout_day,constantUrl.HOTELCHECKOUTDATE,constantUrl.HOTELCHECKOUTMONTH,constantUrl.HOTELCHECKOUTYEAR,constantUrl.HOTELCHECKOUTDAY,"CheckOut");
        });
        add_room.setOnClickListener((v) -> {
            // Rooms are capped at 4. A room with no Adult_ key is seeded with one adult and no
            // children and saved, so SearchHotel can read it. Removing a room leaves its keys in
            // place, so adding it back restores its earlier counts.
            if (room_count<4){
                room_count=room_count+1;
               hotel_noof_room.setText(String.valueOf(room_count));
                if (paxjsonObject.isNull("Adult_"+(room_count-1))) {
                    try {
                        paxjsonObject.put("Adult_"+(room_count-1), 1).put("child_"+(room_count-1), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    editor.putString("pax_search_json",paxjsonObject.toString()).commit();
                }
            }

        });
        remove_room.setOnClickListener((v) -> {
            // At least one room is kept. Only the count and label change; the guest JSON is left
            // alone.
            if (room_count>1){
                room_count=room_count-1;
                hotel_noof_room.setText(String.valueOf(room_count));}
        });
        // Opens city selection. The location label here is filled from HotelSession in onCreate.
        hotel_location_lay.setOnClickListener((v) -> {
            startActivity(new Intent(HotelHome.this,HotelCityDetails.class));
        });


    }
    /**
     * Builds one panel per room in the shared bottom dialog and sets each panel's counts from the
     * in-memory and saved JSON. It rebuilds the adult and child lists and wires per-room buttons
     * that edit paxjsonObject directly. Done writes the object to preferences. Cancel only
     * dismisses, and edits already made stay in memory until the next save.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void openGuestSelector() throws JSONException {
        LayoutInflater layoutInflater =getLayoutInflater();
        LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<View> ll_greet_user_ii= new ArrayList<>();

        View ll_greet_user = layoutInflater.inflate(R.layout.selection_page, null);
        LinearLayout ll_content = (LinearLayout) ll_greet_user.findViewById(R.id.ll_content);
        LinearLayout done_btn = (LinearLayout) ll_greet_user.findViewById(R.id.done_btn);

        LinearLayout cancle_btn =(LinearLayout)ll_greet_user.findViewById(R.id.cancle_btn);
        bottomSheetDialog.setContentView(ll_greet_user);
        bottomSheetDialog.show();
        // Cleared so the lists are rebuilt from the panels at each opening instead of adding to
        // earlier totals.
        adult.clear();
        child.clear();
        for (int room_call=0;room_call<room_count;room_call++) {
            View ll_greet_user_i = li.inflate(R.layout.guest_selector, null);
            ll_greet_user_ii.add(ll_greet_user_i);

            LinearLayout remove_adult = (LinearLayout)ll_greet_user_i.findViewById(R.id.remove_adult);
            LinearLayout add_adult = (LinearLayout)ll_greet_user_i.findViewById(R.id.add_adult);
            final TextView no_ofadult = (TextView)ll_greet_user_i.findViewById(R.id.no_ofadult);
            final TextView no_ofchild = (TextView)ll_greet_user_i.findViewById(R.id.no_ofchild);
            final TextView room_no = (TextView)ll_greet_user_i.findViewById(R.id.room_no);
            LinearLayout remove_child = (LinearLayout)ll_greet_user_i.findViewById(R.id.remove_child);
            LinearLayout add_child = (LinearLayout)ll_greet_user_i.findViewById(R.id.add_child);
            final LinearLayout main_layout = (LinearLayout)ll_greet_user_i.findViewById(R.id.main_layout);
            room_no.setText("Room "+(room_call+1));
            // Starts at 0 unless a lowercase "adult_" key exists. The saved "Adult_" value below
            // overrides it when present.
            if (paxjsonObject.isNull("adult_"+room_call)) {
                no_ofadult.setText("0");

            } else {
                no_ofadult.setText(paxjsonObject.getString("adult_"+room_call));
            }

            // The saved copy is parsed again for each room. Presence is checked on paxjsonObject
            // but values are read from the saved copy, and getString throws if that copy lacks the
            // key; the exception leaves the method and the click listener only prints it.
            JSONObject jsonObject=new JSONObject(preferences.getString("pax_search_json",""));
            Log.e("paxsaveddata",String.valueOf(jsonObject));
            if (jsonObject.length()!=0){
                if (paxjsonObject.isNull("Adult_" + room_call)) {
                    Log.e("valuenull","null");

                } else {
                    String adult = jsonObject.getString("Adult_" + room_call);
                    Log.e("paxsaveddata_Adult",adult);
                    no_ofadult.setText(adult);
                }
                if (paxjsonObject.isNull("child_" + room_call)) {
                    Log.e("valuenull","null");

                }else {
                    String child = jsonObject.getString("child_" + room_call);
                    Log.e("paxsaveddata_Child",child);
                    no_ofchild.setText(child);
                    // Rebuilds one age row per saved child, numbered from 1. Each row also appends
                    // to child_jsonArray and dataET through linearlayout and textView.
                    for (int b=1;b<=Integer.parseInt(child);b++) {
                        if (paxjsonObject.isNull("childage_" + room_call +"_"+b)) {
                            Log.e("childage_valuenull","null");

                        }else{
                            int childage = jsonObject.getInt("childage_" + room_call +"_"+b);
                            Log.e("paxsaveddata_ChildAge", String.valueOf(childage));
                            main_layout.addView(linearlayout(b,"  Child age is: ",String.valueOf(childage)));
                        }
                    }
                }
            }
            // One entry per adult and child shown, so the lists match the saved counts.
            for (int k = 1; k <= Integer.parseInt(no_ofadult.getText().toString()); k++) adult.add(k);
            // child gets one entry per child shown in this room, so its size matches the saved
            // count.
            for (int k = 1; k <= Integer.parseInt(no_ofchild.getText().toString()); k++) child.add(k);
                // Lambdas can only capture effectively final locals, so each listener gets its own
                // copy of the loop index.
                int finalRoom_call1 = room_call;
            add_adult.setOnClickListener(v -> {
                Log.e("room_count", String.valueOf(finalRoom_call1));
                    // At most 4 adults per room. Each add appends the new count to adult and
                    // writes it under Adult_<room>, for example 2 becomes 3.
                    if (Integer.parseInt(no_ofadult.getText().toString()) < 4) {
                        int    item_val = Integer.parseInt(no_ofadult.getText().toString()) + 1;
                        no_ofadult.setText(String.valueOf(item_val));
                        adult.add(item_val);
                        map.put("Adult_" + String.valueOf(finalRoom_call1), String.valueOf(item_val));
                        try {
                            paxjsonObject.put("Adult_" + String.valueOf(finalRoom_call1), item_val);
                            Log.e("adult json", String.valueOf(paxjsonObject));
                        } catch (Exception e) {
                            Log.e("exception", String.valueOf(e));
                        }
                        Log.e("adult room_count", String.valueOf(item_val));
                        Log.e("map", String.valueOf(map));
                    }

            });
                int finalRoom_call = room_call;
            remove_adult.setOnClickListener(v -> {
                // At least one adult is kept. remove(int) on a List<Integer> removes by position,
                // so this drops the entry at index item_val of the shared list.
                if (Integer.parseInt(no_ofadult.getText().toString()) > 1) {
                    int   item_val = Integer.parseInt(no_ofadult.getText().toString()) - 1;
                    adult.remove(item_val);
                        no_ofadult.setText(String.valueOf(item_val));
                        map.put(String.valueOf(finalRoom_call), String.valueOf(item_val));
                    Log.e("adult room_count", String.valueOf(item_val));
                try {
                    paxjsonObject.put("Adult_" + String.valueOf(finalRoom_call), item_val);
                    Log.e("adult json1", String.valueOf(paxjsonObject));
                } catch (Exception e) {
                    Log.e("exception", String.valueOf(e));
                }
                    Log.e("map1", String.valueOf(map));
                }

            });


            // The child is added only when an age is tapped in the dialog, not by this button
            // itself.
            add_child.setOnClickListener(v-> {
                    selecteAgeDialog(main_layout,no_ofchild, finalRoom_call);
            });
                int finalRoom_call2 = room_call;
            remove_child.setOnClickListener(v-> {
                    // Removes the highest-numbered child. With 2 children, childage_<room>_2 is
                    // deleted, val becomes 1, the view at index 1 of main_layout is removed and
                    // the label shows 1.
                    if (Integer.parseInt(no_ofchild.getText().toString())>0) {
                        int val = Integer.parseInt(no_ofchild.getText().toString());
                        String childage="childage_" + String.valueOf(finalRoom_call2)+"_"+val;
                        paxjsonObject.remove(childage);
                        val = val - 1;
                        child.remove(val);
                        Log.e("idsubtract", String.valueOf(val));
                        main_layout.removeViewAt(val);
                    // The last row TextView is dropped. The child_jsonArray index below is then
                    // taken from this shortened size.
                    dataET.remove(dataET.size() - 1);
                    no_ofchild.setText(String.valueOf(val));
                    try {
                        // Stored as text here, while add_adult stores ints. SearchHotel's optInt
                        // and getInt read numeric text as ints.
                        paxjsonObject.put("child_" + String.valueOf(finalRoom_call2), no_ofchild.getText().toString());
                        Log.e("adult json1", String.valueOf(paxjsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                        if (val==0){
                            child_jsonArray.remove(dataET.size());
                        }else {
                            child_jsonArray.remove(dataET.size()-1);

                        }

                        Log.e("childagearray", String.valueOf(child_jsonArray));

                }
            });
            // These two buttons are shared by all panels, so each loop pass replaces their
            // listeners and the last pass's version is the one that runs; its no_ofadult is the
            // last room's view, used only for logging.
            cancle_btn.setOnClickListener((v) -> {
                bottomSheetDialog.dismiss();
            });
            done_btn.setOnClickListener((v) -> {
                bottomSheetDialog.dismiss();
                editor.putString("pax_search_json",paxjsonObject.toString());
                editor.commit();
                // The summary totals all rooms, for example rooms of 2+1 adults and 0+1 children
                // show "3 Adults,1 Childs".
                hotel_noof_guest.setText(adult.size()+" Adults,"+child.size()+" Childs");
                Log.e("total adult", String.valueOf(adult.size()));
                Log.e("total child", String.valueOf(child.size()));
                Log.e("no_ofadult", no_ofadult.getText().toString());


            });

        }



        // Panels are attached after the loop; the dialog is already showing, so they appear as
        // they are added.
        for (int i=0;i<ll_greet_user_ii.size();i++){
            ll_content.addView(ll_greet_user_ii.get(i));
        }
        Log.e("yearrr123",preferences.getInt(ConstantUrl.HOTELCHECKINYEAR,0)+" "+preferences.getInt(ConstantUrl.HOTELCHECKINMONTH,0)+" "+preferences.getInt(ConstantUrl.HOTELCHECKINDATE,0));

    }


    /**
     * The parameter names say check-in, but the caller passes either set of views and preference
     * keys. The check-out branch opens at the stored check-in day, accepts only a later day, and
     * writes the views, ints and a yyyy-MM-dd string. The other branch sets check-in and moves
     * check-out to two days after it; both branches recount nights.
     */
    public void datePickerDialogAPI17(TextView hotel_checkin_date,TextView hotel_checkin_month,TextView hotel_checkin_year,TextView hotel_checkin_day,String hotel_checkin_date_const ,String hotel_checkin_month_const,String hotel_checkin_year_const,String hotel_checkin_day_const,String check) {
        DatePickerDialog pickerDialog;
    if (check.equalsIgnoreCase("Checkout")){
        // the check-out picker starts at the stored check-in date
        Calendar cal = Calendar.getInstance();
        // The 0 defaults are never used in practice, because onCreate saves these keys before any
        // picker can open.
        int year=preferences.getInt(ConstantUrl.HOTELCHECKINYEAR,0);
        int monthofyear=preferences.getInt(ConstantUrl.HOTELCHECKINMONTH,0);
        int date=preferences.getInt(ConstantUrl.HOTELCHECKINDATE,0);
        Log.e("yearrr", year +" "+monthofyear+" "+date);
        // Stored months run 1-12, but Calendar and DatePickerDialog expect 0-11.
        monthofyear=monthofyear-1;
        cal.set((year), monthofyear, date);
        pickerDialog = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> {
            Calendar mcalendar = Calendar.getInstance();
            mcalendar.set(year1, monthOfYear, dayOfMonth);
            long millisecondsdate = mcalendar.getTimeInMillis();
            DateFormat y = new SimpleDateFormat("yyyy");
            DateFormat m = new SimpleDateFormat("MMM");
            DateFormat d = new SimpleDateFormat("dd");
            DateFormat dayOfWeek = new SimpleDateFormat("EE");

            try {

                SimpleDateFormat formatt=new SimpleDateFormat("MM");
                // Parameters shadow the fields, so the check-in views are reached through
                // HotelHome.this. The month text is a short name in the default locale and must
                // parse with that same locale.
                Date checkInDate1 = new SimpleDateFormat("dd/MMM/yyyy").parse(HotelHome.this.hotel_checkin_date.getText().toString().trim()+"/"+HotelHome.this.hotel_checkin_month.getText().toString().trim()+"/"+HotelHome.this.hotel_checkin_year.getText().toString().trim());
                // year first so that the string comparison follows the calendar order
                String checkIn = y.format(checkInDate1)+"-"+formatt.format(checkInDate1)+"-"+d.format(checkInDate1);

                Log.e("checkIndate1",checkIn);
                DateFormat y1 = new SimpleDateFormat("yyyy");
                DateFormat m1 = new SimpleDateFormat("MM");
                DateFormat d1 = new SimpleDateFormat("dd");
                // Same zero-padded year-month-day shape as checkIn, so the two can be compared as
                // strings.
                String checkOut=y1.format(millisecondsdate)+"-"+m1.format(millisecondsdate)+"-"+d1.format(millisecondsdate);
                Log.e("DepartureDate", String.valueOf(checkOut));
                Log.e("diffrent bitween", String.valueOf(checkOut.compareTo(checkIn)));
                // Zero-padded year-month-day strings sort like dates. The comparison is strict, so
                // picking the check-in day itself only raises the toast.
                if (checkOut.compareTo(checkIn) > 0) {
                    // In this branch the hotel_checkin_* parameters are the check-out views passed
                    // by the caller.
                    hotel_checkin_date.setText(d.format(millisecondsdate)+" ");
                    hotel_checkin_month.setText(m.format(millisecondsdate)+" ");
                    hotel_checkin_year.setText(y.format(millisecondsdate));
                    hotel_checkin_day.setText(dayOfWeek.format(millisecondsdate)+", ");
                    DepartureDate=y1.format(millisecondsdate)+"-"+m1.format(millisecondsdate)+"-"+d1.format(millisecondsdate);
                    // Saves the day and the 1-12 month ("MM" text such as "03" parses to 3). The
                    // day key receives the full yyyy-MM-dd string instead of a weekday.
                    editor.putInt(hotel_checkin_date_const,Integer.parseInt(d.format(millisecondsdate)));
                    editor.putInt(hotel_checkin_month_const,Integer.parseInt(m1.format(millisecondsdate)));
                    editor.putInt(hotel_checkin_year_const,Integer.parseInt(y.format(millisecondsdate)));
                    editor.putString(hotel_checkin_day_const,DepartureDate);
                    editor.commit();
                    Log.e("Day1 Selected",day+" / "+month+" / "+HotelHome.this.year +" "+DepartureDate);
                  // Recounts nights so total_night reflects the new check-out.
                  getDateDifference();
                }else{
                    Toast.makeText(this, "please select different date", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                Log.e("exception",String.valueOf(e));
            }

        },year,monthofyear,date);
        // The minimum is the stored check-in day at the current time of day, less one second, so
        // earlier days cannot be picked.
        pickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis() - 1000);
        pickerDialog.show();
    }else {

        // Check-in branch. The picker opens on the current year and month, with the day field
        // taken from the day value set in onCreate.
        pickerDialog = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> {
            Calendar mcalendar = Calendar.getInstance();
            mcalendar.set(year1, monthOfYear, dayOfMonth);
            long millisecondsdate = mcalendar.getTimeInMillis();
            Calendar calendar = Calendar.getInstance();
            // formattedDate is today's date and is only logged.
            DateFormat formatterto = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = formatterto.format(calendar.getTime());
            Log.e("formattedDate", formattedDate);


            DateFormat y = new SimpleDateFormat("yyyy");
            DateFormat m = new SimpleDateFormat("MMM");
            DateFormat d = new SimpleDateFormat("dd");
            DateFormat dayOfWeek = new SimpleDateFormat("EE");


            hotel_checkin_date.setText(d.format(millisecondsdate)+" ");
            hotel_checkin_month.setText(m.format(millisecondsdate)+" ");
            hotel_checkin_year.setText(y.format(millisecondsdate));
            hotel_checkin_day.setText(dayOfWeek.format(millisecondsdate)+", ");

                    // This three-argument set receives day, month and year in place of year, month
                    // and day. The next three lines overwrite year, month and date, so mcalendar
                    // still ends on the picked day.
                    mcalendar.set(dayOfMonth, monthOfYear, Integer.parseInt(y.format(millisecondsdate)));
                    mcalendar.set(Calendar.YEAR, Integer.parseInt(y.format(millisecondsdate)));
                    mcalendar.set(Calendar.MONTH, monthOfYear);
                    mcalendar.set(Calendar.DATE, dayOfMonth);

                    // check-out defaults to two days after the selected check-in
                    mcalendar.add(Calendar.DAY_OF_YEAR, 2);
                    // The new check-out moment. Picking day 30 of a 31-day month gives day 1 of
                    // the next month, because add rolls the month and year as needed.
                    long startOfWeek = mcalendar.getTimeInMillis();
                    hotel_checkout_date.setText(d.format(startOfWeek)+" ");
                    hotel_checkout_month.setText(m.format(startOfWeek)+" ");
                    // The year view gets a trailing space here, which getDateDifference trims
                    // before use.
                    hotel_checkout_year.setText(y.format(startOfWeek)+" ");
                    hotel_checkout_day.setText(dayOfWeek.format(startOfWeek)+", ");

                    // Runs after both sets of views are updated, so the label shows 2 nights.
                    getDateDifference();


            DateFormat y1 = new SimpleDateFormat("yyyy");
            DateFormat m1 = new SimpleDateFormat("MM");
            DateFormat d1 = new SimpleDateFormat("dd");
            // DepartureDate is the new check-out date in yyyy-MM-dd, saved under the check-in day
            // key passed in.
            DepartureDate=y1.format(startOfWeek)+"-"+m1.format(startOfWeek)+"-"+d1.format(startOfWeek);

            // Only the check-in ints are saved here. The check-out int keys keep their earlier
            // values; the check-out picker reads only the check-in keys.
            editor.putInt(hotel_checkin_date_const,Integer.parseInt(d.format(millisecondsdate)));
            editor.putInt(hotel_checkin_month_const,Integer.parseInt(m1.format(millisecondsdate)));
            editor.putInt(hotel_checkin_year_const,Integer.parseInt(y.format(millisecondsdate)));
            editor.putString(hotel_checkin_day_const,DepartureDate);
            editor.commit();
            Log.e("Day Selected",Integer.parseInt(d.format(startOfWeek))+" / "+month+" / "+year +" "+DepartureDate);

        }, year, month, day);
        // Check-in cannot be earlier than today.
        pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        pickerDialog.show();
    }

    }


    /**
     * Returns midnight on the first of January of the given year, in the default time zone.
     */
    private Date getDateWithYear(int year)
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }


    
    /**
     * Shows a dialog of twelve age choices, each wired by ageSelection. Tapping one adds a child
     * with that age and closes the dialog. The value logged below is returned while wiring, before
     * any tap, so it is whatever the last earlier tap stored.
     */
    private void selecteAgeDialog(LinearLayout main_layout,TextView no_ofchild, int finalRoom_call){

        final Dialog datedialog = new Dialog(HotelHome.this);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_childage_selector, null);
        // Not cancelable, so it closes only through an age tap; each tap dismisses it, even when
        // the room already has 4 children.
        datedialog.setCancelable(false);
        datedialog.setTitle("Select age");
        datedialog.setContentView(dialogView);
        TextView age_first = (TextView) dialogView.findViewById(R.id.age_first);
        TextView age_second = (TextView) dialogView.findViewById(R.id.age_second);
        TextView age_third = (TextView) dialogView.findViewById(R.id.age_third);
        TextView age_forth = (TextView) dialogView.findViewById(R.id.age_forth);
        TextView age_fifth = (TextView) dialogView.findViewById(R.id.age_fifth);
        TextView age_sixth = (TextView) dialogView.findViewById(R.id.age_sixth);
        TextView age_seventh = (TextView) dialogView.findViewById(R.id.age_seventh);
        TextView age_eight = (TextView) dialogView.findViewById(R.id.age_eight);
        TextView age_nineth = (TextView) dialogView.findViewById(R.id.age_nineth);
        TextView age_tenth = (TextView) dialogView.findViewById(R.id.age_tenth);
        TextView age_eleventh = (TextView) dialogView.findViewById(R.id.age_eleventh);
        TextView age_twelth = (TextView) dialogView.findViewById(R.id.age_twelth);

        ageSelection(age_first,datedialog,main_layout,no_ofchild,finalRoom_call);
        ageSelection(age_second,datedialog,main_layout,no_ofchild,finalRoom_call);
        ageSelection(age_third,datedialog,main_layout,no_ofchild,finalRoom_call);
        ageSelection(age_forth,datedialog,main_layout,no_ofchild,finalRoom_call);
        ageSelection(age_fifth,datedialog,main_layout,no_ofchild,finalRoom_call);
        ageSelection(age_sixth,datedialog,main_layout,no_ofchild,finalRoom_call);
        ageSelection(age_seventh,datedialog,main_layout,no_ofchild,finalRoom_call);
        ageSelection(age_eight,datedialog,main_layout,no_ofchild,finalRoom_call);
        ageSelection(age_nineth,datedialog,main_layout,no_ofchild,finalRoom_call);
        ageSelection(age_tenth,datedialog,main_layout,no_ofchild,finalRoom_call);
        ageSelection(age_eleventh,datedialog,main_layout,no_ofchild,finalRoom_call);
        String value11=ageSelection(age_twelth,datedialog,main_layout,no_ofchild,finalRoom_call);
        Log.e("ageValue",value11);
        datedialog.show();


    }

    /**
     * The text of the most recently tapped age, shared by all age views.
     */
    String value="";
    /**
     * Sets a listener that adds a child to the room if it has fewer than 4: the child list,
     * child_<room> (as text), childage_<room>_<n>, an age row and the count label are all updated.
     * The method returns value at once, before the listener has run.
     */
    public String ageSelection(TextView agetextview,Dialog datedialog,LinearLayout main_layout,TextView no_ofchild,int finalRoom_call){
        agetextview.setOnClickListener(v -> {
            value = agetextview.getText().toString();
            Log.e("vlaue",value);
            if (Integer.parseInt(no_ofchild.getText().toString()) < 4) {
                int    val_child = Integer.parseInt(no_ofchild.getText().toString()) + 1;
                child.add(val_child);
                Log.e("idadd", String.valueOf(val_child));

                    try {
                        paxjsonObject.put("child_" + String.valueOf(finalRoom_call), String.valueOf(val_child));
                        // n is the new count, so ages are numbered 1 to count. That matches the
                        // loops in openGuestSelector and SearchHotel.
                        paxjsonObject.put("childage_" + finalRoom_call + "_" + val_child, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                main_layout.addView(linearlayout(val_child,"  Child age is: ",value));
                no_ofchild.setText(String.valueOf(val_child));
            }


            datedialog.dismiss();
        });
        return value;
    }
    /**
     * Wraps one bold age label in a horizontal row whose id is the child number. It also appends
     * the age to child_jsonArray and overwrites the single "chilg age" entry of child_jsonObject.
     */
    private LinearLayout linearlayout(int childnumber,String GuestAge,String value) {
        LinearLayout childagetextview = new LinearLayout(this);
        childagetextview.setId(childnumber);
        childagetextview.addView(textView(childnumber,GuestAge+value));
        try {

            child_jsonObject.put("chilg age",value);
            child_jsonArray.put(value);
            Log.e("childageArray",child_jsonArray+" ");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        childagetextview.setOrientation(LinearLayout.HORIZONTAL);
        return childagetextview;

    }
    /**
     * Numeric EditText of fixed 130-pixel width, with the given id and starting text.
     */
    private EditText editText(int id, String label) {
        EditText age = new EditText(this);
        age.setId(id);
        age.setInputType(InputType.TYPE_CLASS_NUMBER);
        age.setWidth(130);
        age.setText(label);

        return age;
    }
    /**
     * Bold 16sp label prefixed with its id; child 2 with age 5 reads "2   Child age is: 5". Each
     * label is also appended to dataET.
     */
    private TextView textView(int id, String label) {
        TextView age = new TextView(this);
        age.setId(id);
        age.setTextSize(16);
       age.setText(id+" "+label);
        age.setTypeface(Typeface.DEFAULT_BOLD);
        dataET.add(age);
        return age;
    }

    /**
     * Returns the last day of the month of a dd/MM/yyyy date in the same format. It parses the
     * date, adds a month, moves to day 1, then steps back a day: 15/04 goes to 15/05, then 01/05,
     * then 30/04. On a parse failure an empty string is returned.
     */
    public static String getLastDayOfTheMonth(String myDate) {
        String input_date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date=null;
        try {
             date = sdf.parse(myDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.MONTH, 1);
            cal.set(Calendar.DATE, 1);
            cal.add(Calendar.DATE, -1);
            input_date =  sdf.format(cal.getTime());

        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return input_date;
    }




    /**
     * Builds RoomGuests from the saved guest JSON for rooms 0 to noOfRoom-1, sums adults and
     * children, fills mainJSOn and stores a summary in HotelSession. Any exception, such as a
     * missing Adult_ or age key, skips the remaining steps and leaves mainJSOn with whatever was
     * put.
     */
    public void SearchHotel(int noOfRoom, String checkInDate, String datedifference) {
        try {

            editor.putInt("noOfRoom",noOfRoom).commit();
            int adultvalue=0,childvalue=0;

            // Reads the saved copy, not paxjsonObject, so edits left in memory after Cancel are
            // not sent.
            JSONObject jsonObject= new JSONObject(preferences.getString("pax_search_json",""));

            JSONArray jsonArray=new JSONArray();

                for (int a=0;a<noOfRoom;a++) {
                    JSONObject jsonObject123=new JSONObject();

                    // Adult_ values are stored as ints; getString returns their text, such as "2",
                    // which is sent as is and parsed into the total.
                    String adult=jsonObject.getString("Adult_"+a);
                    jsonObject123.put("NoOfAdults",adult);
                    adultvalue=adultvalue+Integer.parseInt(adult);

                    // optInt gives 0 for a missing key, so a room without a child count is sent
                    // with no children and a ChildAge array holding one empty string.
                    if (jsonObject.optInt("child_"+a)==0){
                        jsonObject123.put("NoOfChild",0);
                        JSONArray jsonArray1=new JSONArray();
                        jsonArray1.put("");
                        jsonObject123.put("ChildAge",jsonArray1);
                    }else {
                        int child=jsonObject.getInt("child_"+a);
                        childvalue=childvalue+child;
                        jsonObject123.put("NoOfChild",child);
                        JSONArray jsonArray1=new JSONArray();
                        for (int b=1;b<=child;b++){
                            // Ages are read in order 1 to child; getInt converts ages stored as
                            // text to ints.
                            jsonArray1.put(jsonObject.getInt("childage_" + a +"_"+b));
                        }
                        jsonObject123.put("ChildAge",jsonArray1);
                    }
                    jsonArray.put(jsonObject123);
                }

            Log.e("date1",checkInDate);
            mainJSOn.put("BookingMode", 5);
            // checkInDate is the dd/MM/yyyy string made by getDateDifference.
            mainJSOn.put("CheckInDate",checkInDate);
            mainJSOn.put("NoOfNights",datedifference);
            mainJSOn.put("CountryCode",countrycode);
            mainJSOn.put("CityId",cityid);
            // With org.json, putting null removes the key, so ResultCount and ReviewScore are left
            // out of the request.
            mainJSOn.put("ResultCount",null);
            mainJSOn.put("PreferredCurrency","INR");
            mainJSOn.put("GuestNationality","IN");
            mainJSOn.put("NoOfRooms",noOfRoom);
            mainJSOn.put("RoomGuests",jsonArray);
            mainJSOn.put("PreferredHotel","");
            mainJSOn.put("MaxRating",5);
            mainJSOn.put("MinRating",0);
            mainJSOn.put("ReviewScore",null);
            mainJSOn.put("IsNearBySearchAllowed",false);
            // Client IP, client id and login come from ConstantUrl.
            mainJSOn.put("EndUserIp",constantUrl.ENDUSERIP);
            mainJSOn.put("ClientId",constantUrl.HOTEL_CLIENTID);
            mainJSOn.put("UserName",constantUrl.HOTEL_USERNAME);
            mainJSOn.put("Password",constantUrl.HOTEL_PASSWORD);

            // this.checkInDate is the field. From the search button it equals the parameter, since
            // both come from getDateDifference.
            hotelSession.storeHotelRoomDetails(String.valueOf(noOfRoom),this.checkInDate,checkOutdate,String.valueOf(adultvalue),String.valueOf(childvalue),datedifference);


            Log.e("jsonparams",String.valueOf(mainJSOn));


        } catch (Exception e) {
           e.printStackTrace();
            Log.e("exception",String.valueOf(e));

        }

    }


    /**
     * Parses two dd/MM/yyyy dates as local midnights and returns the whole days between them. For
     * example, 30/01 to 01/02 of the same year is 2. If either fails to parse, the difference
     * stays 0; a later first date gives a negative count.
     */
    public long calculateDifference(String d1, String d2) {
        long difference_In_Time=0;
        long difference_In_Seconds=0;
        long difference_In_Minutes=0;
        long difference_In_Hours=0;
        long difference_In_Days=0;

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");


        try {
            Date from = format.parse(d1);
            Date to = format.parse(d2);
            difference_In_Time = to.getTime() - from.getTime();
        } catch (Exception e) {

        }



        difference_In_Seconds = (difference_In_Time/ 1000) % 60;
        difference_In_Minutes = (difference_In_Time/ (1000 * 60)) % 60;
        difference_In_Hours = (difference_In_Time/ (1000 * 60 * 60)) % 24;
        // Rounded to the nearest whole day, so an hour gained or lost to daylight saving does not
        // change the count. The hour, minute and second values above are only printed.
        difference_In_Days = Math.round(difference_In_Time/ (1000.0 * 60 * 60 * 24)) ;

        // The breakdown is printed to standard output only; the day count alone is returned.
        System.out.print(difference_In_Days + " days, ");
        System.out.print(difference_In_Hours + " hours, ");
        System.out.print(difference_In_Minutes + " minutes, ");
        System.out.print(difference_In_Seconds + " seconds.");
        return difference_In_Days;
    }

    /**
     * Rebuilds checkInDate and checkOutdate from the views and stores the night count. Day 5, "Mar
     * " and the year text become "5/03/<year>". Any exception is swallowed, leaving the previous
     * strings, count and label.
     */
    public void getDateDifference() {
        SimpleDateFormat formatt = new SimpleDateFormat("MM");
        try {
            // Parsing only a month name gives a date in that month of the default epoch year; only
            // the month number is kept via "MM".
            Date month1=new SimpleDateFormat("MMM").parse(hotel_checkin_month.getText().toString().trim());
            Date month2=new SimpleDateFormat("MMM").parse(hotel_checkout_month.getText().toString().trim());
            Calendar mcalendar1 = Calendar.getInstance();
            Calendar mcalendar2 = Calendar.getInstance();

            mcalendar1.setTime(month1);
            mcalendar2.setTime(month2);
            checkInDate =hotel_checkin_date.getText().toString().trim()+"/"+formatt.format(mcalendar1.getTime())+"/"+(hotel_checkin_year.getText().toString().trim());
            checkOutdate =hotel_checkout_date.getText().toString().trim()+"/"+formatt.format(mcalendar2.getTime())+"/"+(hotel_checkout_year.getText().toString().trim());

            Log.e("date",checkInDate);


            datedifference = calculateDifference(checkInDate, checkOutdate);

            // The label shows the signed count as is; the check-out picker allows only later days,
            // so it is normally positive.
            total_night.setText(String.valueOf(datedifference)+" nights");


        } catch (Exception e) {
        }
    }

    /**
     * After the default back handling, the main page is started and this activity is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(HotelHome.this, TripSarthiMainPage.class));
        finish();
    }
}
