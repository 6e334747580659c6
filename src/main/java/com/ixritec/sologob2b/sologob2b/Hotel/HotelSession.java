/*
 * Wraps one SharedPreferences file for the hotel booking flow. It saves four groups of strings:
 * the chosen hotel, the stay parameters, a raw city JSON object and the chosen city. Each store
 * method writes its group and commits synchronously, and the matching get method reads the group
 * back into a new HashMap using the same key constants. Missing values default to the empty
 * string, except in the city-details group, where every key but ID falls back to a fixed city.
 * Every instance opens the same file, so a value stored through one instance can be read through
 * another.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONObject;

public class HotelSession {

    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    SharedPreferences pref;

    Context _context;

    /**
     * A single editor is shared by every store method of this instance; each of them commits its
     * own group right away.
     */
    SharedPreferences.Editor editor;


    public HotelSession(Context context) {
        this._context = context;
        // PREFRENCE is static, so it is set when the class is initialised, before any constructor
        // runs, even though it is declared further down.
        pref = _context.getSharedPreferences(PREFRENCE, PRIVATE_MODE);
        editor = pref.edit();
    }

    // hotel details
    public static String PREFRENCE = "hotelpreference";
    public static String HOTEL_NAME = "HotelName";
    public static String HOTELADDRESS = "hoteladdress";
    public static String HOTELRATING = "rating";

    /**
     * The last five values are saved under literal keys that have no constants and that
     * getHoteDetails does not return, so any reader must use the same literals.
     */
    public void storeHotelDetails(String name,String address,String rating,String srdvIndex,String SrdvType,String HotelCode,String TraceId,String ResultIndex){
        editor.putString(HOTEL_NAME, name);
        editor.putString(HOTELADDRESS, address);
        editor.putString(HOTELRATING, rating);
        editor.putString("SrdvIndex",srdvIndex);
        editor.putString("SrdvType",SrdvType);
        editor.putString("HotelCode",HotelCode);
        editor.putString("TraceId",TraceId);
        editor.putString("ResultIndex",ResultIndex);
        editor.commit();
    }

    /**
     * Each value is the stored string or "", never null. The raw HashMap is returned unchecked as
     * HashMap<String,String>.
     */
    public HashMap<String,String> getHoteDetails(){
        HashMap hash = new HashMap();
        hash.put(HOTEL_NAME, pref.getString(HOTEL_NAME, ""));
        hash.put(HOTELADDRESS, pref.getString(HOTELADDRESS, ""));
        hash.put(HOTELRATING, pref.getString(HOTELRATING, ""));
        return hash;
    }

    // hotel room detail

    public static String NOOFROOM = "no_of_room";
    public static String CHECKOUTDATE="checkoutdate";
    public static String CHECKINDATE="checkindate";
    public static String NOOFADULT="noofadult";
    public static String NOOFCHILD="noofchild";
    public static String NUMBEROFNIGHT="numberofnight";

    /**
     * All values are stored as strings, and HotelReviewActivity parses the adult and child counts
     * as ints, so callers must pass numeric text.
     */
    public void storeHotelRoomDetails(String noofRoom,String checkinDate,String checkoutDate,String noOfAdult,String NoOchild,String night){
        editor.putString(NOOFROOM, noofRoom);
        editor.putString(CHECKINDATE, checkinDate);
        editor.putString(CHECKOUTDATE, checkoutDate);
        editor.putString(NOOFADULT, noOfAdult);
        editor.putString(NOOFCHILD, NoOchild);
        editor.putString(NUMBEROFNIGHT, night);
        editor.commit();
    }

    public HashMap<String,String> getHotelRoomDetails(){
        HashMap hash = new HashMap();
        hash.put(NOOFROOM, pref.getString(NOOFROOM, ""));
        hash.put(CHECKOUTDATE, pref.getString(CHECKOUTDATE, ""));
        hash.put(CHECKINDATE, pref.getString(CHECKINDATE, ""));
        hash.put(NOOFADULT, pref.getString(NOOFADULT, ""));
        hash.put(NOOFCHILD, pref.getString(NOOFCHILD, ""));
        hash.put(NUMBEROFNIGHT, pref.getString(NUMBEROFNIGHT, ""));
        return hash;
    }

    public static String HOTELCITYARRAY = "hotelcityarray";

    /**
     * The object is stored as its toString() text; a reader has to parse that text back with new
     * JSONObject.
     */
    public void storeHotelCityArray(JSONObject array){
        editor.putString(HOTELCITYARRAY, array.toString());
        editor.commit();
    }

    /**
     * The value is "" when nothing was stored, and that is not parseable JSON.
     */
    public HashMap<String,String> getHotelCity(){
        HashMap hash = new HashMap();
        hash.put(HOTELCITYARRAY, pref.getString(HOTELCITYARRAY, ""));
        return hash;
    }

    //  city details

    public static String DESTINATION="Destination";
    public static String ID="id";
    public static String CITYID="cityid";
    public static String COUNTRY="country";
    public static String COUNTRYCODE="countrycode";
    public static String STATEPROVINCE="stateprovince";
    public static String STATEPROVINCECODE="StateProvinceCode";

    /**
     * The parameter order differs from the order the key constants are declared in, so callers
     * must follow this signature. Passing null for a value removes that key, and it then reads
     * back as its default.
     */
    public void storeCityDetails(String id,String cityid,String destination,String stateProvince,String StateProvinceCode,String country,String CountryCode){
        editor.putString(ID,id);
        editor.putString(CITYID, cityid);
        editor.putString(DESTINATION, destination);
        editor.putString(STATEPROVINCE, stateProvince);
        editor.putString(STATEPROVINCECODE, StateProvinceCode);
        editor.putString(COUNTRY, country);
        editor.putString(COUNTRYCODE, CountryCode);
        editor.commit();
    }


    /**
     * Defaults apply key by key, so a file missing only some keys returns a mix of stored and
     * default values.
     */
    public HashMap<String,String> getHotelCityDetails(){
        HashMap hash = new HashMap();
        hash.put(ID, pref.getString(ID, ""));
        hash.put(CITYID, pref.getString(CITYID, "130443"));
        hash.put(DESTINATION, pref.getString(DESTINATION, "New Delhi"));
        hash.put(STATEPROVINCE, pref.getString(STATEPROVINCE, "DELHI"));
        hash.put(STATEPROVINCECODE, pref.getString(STATEPROVINCECODE, "DL"));
        hash.put(COUNTRY, pref.getString(COUNTRY, "India"));
        hash.put(COUNTRYCODE, pref.getString(COUNTRYCODE, "IN"));

        return hash;
    }



}
