/*
 * Keeps the logged-in agent's session and cached settings in the private SologoPref preferences
 * file, and opens AgentLogin when no session exists. The constructor opens one SharedPreferences
 * and one Editor, and every write reuses them and commits right away. createLoginSession sets the
 * IsLoggedIn flag that isLoggedIn and checkLogin read, and logoutUser clears the whole file.
 * Getters return an empty string, or a fixed default for the login state, when a key was never
 * stored.
 */
package com.ixritec.sologob2b.sologob2b.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixritec.sologob2b.sologob2b.Agent.AgentLogin;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SessionManagement {

    public static String RECENT_LIST = "recnt_search";
    public static String HOTELNAME = "hotel_name";
    public static final String KEY_PROFILE = "profile";
    public static final String KEY_NAME = "name";
    public static final String KEY_LNAME = "lname";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONENO = "phonno";
    public static final String ISLOGIN_STATE = "loginsatate";
    public static final String KEY_ID = "AgentID";
    public static final String DISTRIBUTOR_ID = "distributorId";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "SologoPref";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    public SessionManagement(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }

    /**
     * KEY_LNAME, KEY_GENDER and KEY_PROFILE are not written here, so getUserDetails returns empty
     * strings for them unless another writer stores them.
     */
    public void createLoginSession(String id, String name, String email, String phnno, String distributorId) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_ID, id);
        editor.putString(DISTRIBUTOR_ID, distributorId);

        editor.putString(KEY_NAME, name);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_PHONENO, phnno);
        editor.commit();
    }

    public void checkLogin() {
        if (!this.isLoggedIn()) {
            // NEW_TASK is needed to start an activity from a Context that may not be an Activity,
            // and together with CLEAR_TASK the login screen replaces the current task so Back
            // cannot return to the guarded screen.
            Intent i = new Intent(_context, AgentLogin.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            _context.startActivity(i);
        }
    }

    public void setAgentMarkup(String agentMarkup) {
        editor.putString("agentMarkup", agentMarkup);
        editor.commit();
    }
    public void setApiData(String api) {
        editor.putString("API_DATA", api);
        editor.commit();
    }

    public String getApiData() {
        return pref.getString("API_DATA", "");
    }


    public String getAgentMarkup() {
        return pref.getString("agentMarkup", "");
    }

    public void setAgentHotelMarkup(String agentHotelMarkup) {
        editor.putString("agentHotelMarkup", agentHotelMarkup);
        editor.commit();
    }

    public String getAgentHotelMarkup() {
        return pref.getString("agentHotelMarkup", "");
    }

    /**
     * Store login Activity State
     */
    public void storeLoginState(String state) {
        editor.putString(ISLOGIN_STATE, state);
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap();

        user.put(KEY_NAME, pref.getString(KEY_NAME, ""));
        user.put(KEY_LNAME, pref.getString(KEY_LNAME, ""));
        user.put(KEY_GENDER, pref.getString(KEY_GENDER, ""));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, ""));
        user.put(KEY_PHONENO, pref.getString(KEY_PHONENO, ""));
        user.put(KEY_ID, pref.getString(KEY_ID, ""));
        user.put(KEY_PROFILE, pref.getString(KEY_PROFILE, ""));
        user.put(DISTRIBUTOR_ID, pref.getString(DISTRIBUTOR_ID, ""));
        return user;
    }

    public void logoutUser() {

        // clear removes every key in SologoPref, including markups, API data, recent searches and
        // the login state, not only the login fields.
        editor.clear();
        editor.commit();
        Intent i = new Intent(_context, AgentLogin.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(i);
    }

    /**
     * Store Recent Details
     */
    public void storeRecentSearch(ArrayList<JSONObject> list) {
        // ArrayList.toString joins each JSONObject's JSON text inside brackets with ", ", so two
        // objects are stored as text like [{"a":1}, {"b":2}], which parses back as a JSON array.
        editor.putString(SessionManagement.RECENT_LIST, list.toString());
        editor.commit();

    }

    /**
     * Wraps the raw stored text in a one-entry map keyed by RECENT_LIST; the value is an empty
     * string if nothing was saved.
     */
    public HashMap<String, String> getRecentSearch() {
        HashMap<String, String> val = new HashMap();
        val.put(RECENT_LIST, pref.getString(RECENT_LIST, ""));
        return val;
    }
    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }
    /**
     * Returns "MainActivity" when storeLoginState was never called or after logoutUser cleared the
     * file.
     */
    public String isLoginState() {
        return pref.getString(ISLOGIN_STATE, "MainActivity");
    }
}
