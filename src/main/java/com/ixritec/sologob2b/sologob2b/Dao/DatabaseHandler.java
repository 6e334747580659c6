/*
 * Keeps two local SQLite tables: one of hotel cities, each row a set of text fields keyed by an
 * integer id, and one of flight records stored as JSON text. SQLiteOpenHelper builds both tables
 * through onCreate the first time the database is opened by getWritableDatabase or
 * getReadableDatabase. The insert methods return the new row id. The query methods walk a cursor
 * into a list and close the cursor before returning. Any version change, up or down, drops both
 * tables and recreates them empty.
 */
package com.ixritec.sologob2b.sologob2b.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.ixritec.sologob2b.sologob2b.Hotel.HotelModal.HotelCity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "RecentflightManager";

    // Flights table name
    private static final String TABLE_CONTACTS = "flights";
    /**
     * Used as a column name inside the flights table, not as a table of its own.
     */
    private static final String TABLE_JSON = "flight_json";

    // Flights Table Columns names
    private static final String KEY_ID = "id";
    private static final String DEARTURE_FLIGHTCODE = "departure_flight_shortcode";
    private static final String DEARTURE_FLIGHTNAME = "departure_flight_shortname";
    private static final String ARRIVAL_FLIGHTCODE ="arrival_flight_shortcode";
    private static final String ARRIVAL_FLIGHTNAME ="arrival_flight_shortname";
    private static final String DEARTURE_DATE ="depature_date";
    private static final String ARRIVAL_DATE="arrival_date";

    /**
     * Passing null as the cursor factory gives SQLite's default cursors; the database file itself
     * is only opened by the first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database has no tables yet, and again from onUpgrade after the drops. The
        // city id column is INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and a text id made
        // of digits is stored as that integer.
        String CREATE_CONTACTS_JSONLIST = "CREATE TABLE " + FeedEntry.CITYTABLE_CONTACTS + "("
                + FeedEntry.HOTEL_KEYID + " INTEGER PRIMARY KEY,"
                + FeedEntry.HOTEL_CITYID + " TEXT, "
                + FeedEntry.HOTEL_CITYDESRINATION + " TEXT, "
                + FeedEntry.HOTEL_CITYSTATEPROVINCE + " TEXT, "
                + FeedEntry.HOTEL_CITYSTATEPROVINCECODE + " TEXT, "
                + FeedEntry.HOTEL_CITYCOUNTRY +" TEXT, "
                + FeedEntry.HOTEL_CITYCOUNTRYCODE + " TEXT )";
        db.execSQL(CREATE_CONTACTS_JSONLIST);
        // The flights table has the id and a single TEXT column, named after TABLE_JSON, that
        // holds a whole JSON object as text.
        String CREATE_FLIGHT_JSON = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + TABLE_JSON + " TEXT "+ ")";
        db.execSQL(CREATE_FLIGHT_JSON);
    }

    /**
     * Constants for identifying table and columns
     */
    public static class FeedEntry implements BaseColumns {
        /**
         * These fields are private yet read by the outer class, which Java allows for a nested
         * class. getAllHotelCity and getHotelCityByName look columns up by these exact names, and
         * the literal "Destination" in the LIKE clause must stay equal to HOTEL_CITYDESRINATION.
         */
        private static final String CITYTABLE_CONTACTS = "hotelcitytable_json";
        private static final String HOTEL_KEYID = "id";
        private static final String HOTEL_CITYID = "cityid";
        private static final String HOTEL_CITYDESRINATION = "Destination";
        private static final String HOTEL_CITYSTATEPROVINCE = "stateprovince";
        private static final String HOTEL_CITYSTATEPROVINCECODE = "StateProvinceCode";
        private static final String HOTEL_CITYCOUNTRY ="country";
        private static final String HOTEL_CITYCOUNTRYCODE  = "countrycode";
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if existed
        db.execSQL(DatabaseHandler.SQL_DELETE_ENTRIES);
        // Both tables are dropped before onCreate runs, since onCreate uses plain CREATE TABLE and
        // would fail on a table that still exists.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

        // Create tables again
        onCreate(db);
    }


    // Downgrading database
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override SQLiteOpenHelper throws on a version drop; here a downgrade
        // rebuilds the schema the same way an upgrade does.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     *  Insert a hotel city row into the hotel city table.
     */
    public long addHotelCIty(String id,String cityid, String Destination, String stateprovince,String StateProvinceCode,String country, String countrycode) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The returned value is the new rowid, or -1 when the insert fails, for example when a row
        // with the same id already exists, because insert reports errors that way instead of
        // throwing.
        ContentValues values = new ContentValues();
        values.put(FeedEntry.HOTEL_KEYID, id);
        values.put(FeedEntry.HOTEL_CITYID, cityid);
        values.put(FeedEntry.HOTEL_CITYDESRINATION, Destination);
        values.put(FeedEntry.HOTEL_CITYSTATEPROVINCE, stateprovince );
        values.put(FeedEntry.HOTEL_CITYSTATEPROVINCECODE,StateProvinceCode);
        values.put(FeedEntry.HOTEL_CITYCOUNTRY,country);
        values.put(FeedEntry.HOTEL_CITYCOUNTRYCODE,countrycode);


        // Inserting Row
        long id1 = db.insert(FeedEntry.CITYTABLE_CONTACTS,null,values);
        return id1;
    }

    /**
     *  Get all hotel cities from database
     */
    public List<HotelCity> getAllHotelCity() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Passing null for every clause selects all columns of all rows, in no guaranteed order.
        Cursor cursor = db.query(FeedEntry.CITYTABLE_CONTACTS, null, null, null, null, null, null);
        List<HotelCity> cityList = new ArrayList<>();
        // On an empty table moveToFirst returns false, so the method returns an empty list rather
        // than null.
        if (cursor.moveToFirst()) {
            do {
                HotelCity city = new HotelCity();
                // Each column is found by name, so the mapping does not depend on column order;
                // the id comes back as text even though it is stored as an integer.
                city.setId(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_KEYID)));
                city.setCityid(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYID)));
                city.setDestination(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYDESRINATION)));
                city.setStateprovince(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYSTATEPROVINCE)));
                city.setStateProvinceCode(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYSTATEPROVINCECODE)));
                city.setCountry(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYCOUNTRY)));
                city.setCountrycode(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYCOUNTRYCODE)));
                cityList.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cityList;
    }

    /**
     * Returns only the destination text of every city row, from the same unordered scan as
     * getAllHotelCity; equal names appear once per row.
     */
    public List<String> getHotelCity() {
        List<String> contactList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(FeedEntry.CITYTABLE_CONTACTS,null,null,null,null,null,null);
        if (cursor.moveToFirst()) {
            do {
                contactList.add(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYDESRINATION)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    public List<HotelCity> getHotelCityByName(String cityname){
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches any destination containing cityname, case-insensitively for ASCII under SQLite's
        // LIKE, and caps the result at 20 rows; "pur" matches both "Jaipur" and "Nagpur". An empty
        // cityname gives "%%" and returns the first 20 rows that have a destination. A "%" or "_"
        // typed in cityname acts as a wildcard.
        Cursor cursor = db.query(FeedEntry.CITYTABLE_CONTACTS,null,"Destination LIKE ?", new String[]{"%"+cityname+"%"},null,null,null,"20");
        List<HotelCity> cityList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                HotelCity city = new HotelCity();
                city.setId(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_KEYID)));
                city.setCityid(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYID)));
                city.setDestination(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYDESRINATION)));
                city.setStateprovince(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYSTATEPROVINCE)));
                city.setStateProvinceCode(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYSTATEPROVINCECODE)));
                city.setCountry(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYCOUNTRY)));
                city.setCountrycode(cursor.getString(cursor.getColumnIndex(FeedEntry.HOTEL_CITYCOUNTRYCODE)));
                cityList.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("list", String.valueOf(cityList.size()));
        return cityList;
    }

    /**
     * The object is stored as its String.valueOf text, so a null jsonObject is saved as the text
     * "null". No id is given, so SQLite assigns the next rowid; the return is that id, or -1 on
     * failure.
     */
    public long addFlightJSON(JSONObject jsonObject) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TABLE_JSON, String.valueOf(jsonObject));
        long id = db.insert(TABLE_CONTACTS, null, values);
        return id;
    }

    public ArrayList<String> getFlightJSOn(){
        ArrayList<String> jsonList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 1 of SELECT * is the JSON text column, which follows the id in column 0.
                jsonList.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return jsonList;
    }
    public ArrayList<String> getHotelCityJSOn(){
        ArrayList<String> jsonList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + FeedEntry.CITYTABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 0 is the id column of the city table, so this list holds each row's id as
                // text.
                jsonList.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return jsonList;
    }

    /**
     * SQLite statement to drop the hotel city table
     */
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + FeedEntry.CITYTABLE_CONTACTS;
}
