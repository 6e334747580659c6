/*
 * Shows a searchable list of bus cities and hands the one the user picks back through shared
 * preferences before returning to BusHome. On creation it POSTs to the BusFromCityCodes endpoint
 * and fills buscitiList, the single list the adapter draws from. Typing at least two characters,
 * or clearing the box, posts the same endpoint with searchText on a reused queue, and any earlier
 * search still pending is cancelled first. Both fetches are skipped when the preferences already
 * hold a BusCityList entry. Tapping a city stores its name, location name and code under the from
 * or to keys, chosen by the buscity_type preference, and closes the screen.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusCities extends AppCompatActivity implements SearchView.OnQueryTextListener,busCitiesListAdaptor.CitySelected {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Shared by the adapter and both response handlers; it is cleared and refilled in place, so
     * the adapter's reference stays valid for notifyDataSetChanged.
     */
    ArrayList<BusCityModel> buscitiList = new ArrayList<>();
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    busCitiesListAdaptor busCitiesListAdaptor;
    private SearchView searchView;
    private ConstantUrl constantUrl;
    /**
     * Created on the first search and reused so that cancelAll can reach requests from earlier
     * keystrokes; stopped in onDestroy.
     */
    private RequestQueue searchQueue;
    /**
     * Tag put on every search request so that a newer search, or onDestroy, can cancel the ones
     * still pending.
     */
    private static final String SEARCH_TAG = "BusCitySearch";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_cities);
        // This file supplies buscity_type, read in onCitySelected, and receives the chosen city's
        // values.
        preferences = getSharedPreferences("buspreferenece", Context.MODE_PRIVATE);

        recyclerView = findViewById(R.id.buscities_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter gets this activity as its CitySelected callback and the same list object
        // that the network handlers later refill.
        busCitiesListAdaptor = new busCitiesListAdaptor(buscitiList, this);
        recyclerView.setAdapter(busCitiesListAdaptor);
        editor = preferences.edit();

        constantUrl = new ConstantUrl(this);

        try {
            // The initial full load; a JSONException can only come from building the request body,
            // and it is just logged.
            get_bus_cities("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The request runs asynchronously, so the returned "1" is fixed and says nothing about whether
     * the fetch succeeded; results arrive later in the listener.
     */
    public String get_bus_cities(String str) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("UserType", "DSA");
        object.put("UserID", "5");
        // Any stored BusCityList value, even an empty one, suppresses the fetch and leaves the
        // list unchanged.
        if (preferences.contains("BusCityList")) {
            Log.d("sdasd", "sdasad");
        } else {
            // Not cancelable, so the user cannot back out until the response or error callback
            // dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(this, "Fetching Cities", "Please wait...", false, false);

            String url = ConstantUrl.BUSDBURL + "BusFromCityCodes";
            // A fresh queue is created for each call, unlike the search path, and this request
            // carries no tag.
            RequestQueue queue = Volley.newRequestQueue(this);

            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("CODE=======", response.toString());
                    // Dismissed before parsing, so a malformed response still frees the screen,
                    // and the list keeps whatever was added before the failure.
                    progressDialog.dismiss();

                    try {

                        Log.d("Airport_list=====", response.getJSONArray("Result").toString());
                        JSONArray aryAirport = response.getJSONArray("Result");


                        // Cleared before the loop so the response replaces the previous results
                        // rather than extending them.
                        buscitiList.clear();

                        for (int i = 0; i < aryAirport.length(); i++) {

                            final JSONObject airport_details = aryAirport.getJSONObject(i);


                            Log.d("Airport_name====" + i + "Airport_list=====", airport_details.getString("busodma_destination_name"));


                            String locationLongCode = airport_details.getString("busodma_destination_code");
                            String locationLongName = airport_details.getString("busodma_destination_name");

                            // The destination name fills both the city name and the location name:
                            // an entry with name X and code Y becomes BusCityModel(X, X, Y).
                            buscitiList.add(new BusCityModel(locationLongName, locationLongName, locationLongCode));

                        }
                        busCitiesListAdaptor.notifyDataSetChanged();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Log.e("error", String.valueOf(error));
                    Toast.makeText(BusCities.this, "Somthing want wrong", Toast.LENGTH_SHORT).show();
                }
            };


            // The body carries only the fixed UserType and UserID values built at the top of the
            // method.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, object, listener, errorListener);
            queue.add(jsonObjReq);
        }
        return "1";
    }

    /**
     * Works like get_bus_cities but adds searchText to the body, shows no progress dialog so
     * typing is not blocked, and cancels any pending search before sending.
     */
    public String get_bus_cities_search(String str) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("searchText", str);
        object.put("UserType", "DSA");
        object.put("UserID", "5");

        if (preferences.contains("BusCityList")) {
            Log.d("sdasd", "sdasad");
        } else {

            String url = ConstantUrl.BUSDBURL + "BusFromCityCodes";
            if (searchQueue == null) {
                searchQueue = Volley.newRequestQueue(this);
            }
            RequestQueue queue = searchQueue;

            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("CODE=======", response.toString());


                    try {

                        Log.d("Airport_list=====", response.getJSONArray("Result").toString());
                        JSONArray aryAirport = response.getJSONArray("Result");


                        buscitiList.clear();


                        for (int i = 0; i < aryAirport.length(); i++) {

                            final JSONObject airport_details = aryAirport.getJSONObject(i);


                            Log.d("Airport_name====" + i + "Airport_list=====", airport_details.getString("busodma_destination_name"));


                            String locationLongCode = airport_details.getString("busodma_destination_code");
                            String locationLongName = airport_details.getString("busodma_destination_name");

                            buscitiList.add(new BusCityModel(locationLongName, locationLongName, locationLongCode));

                        }
                        busCitiesListAdaptor.notifyDataSetChanged();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("error", String.valueOf(error));
                    Toast.makeText(BusCities.this, "Somthing want wrong", Toast.LENGTH_SHORT).show();
                }
            };


            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, object, listener, errorListener);
            // Cancelling before adding means only the latest keystroke's response is delivered:
            // typing "de" then "del" quickly drops the reply for "de" if it has not arrived yet.
            queue.cancelAll(SEARCH_TAG);
            jsonObjReq.setTag(SEARCH_TAG);
            queue.add(jsonObjReq);
        }
        return "1";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        // Links the SearchView to this activity's searchable configuration before the text
        // listener is registered.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        return true;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Lowercased before sending, so "Del" reaches the server as "del".
        String userInput = newText.toLowerCase();

        // A single character is ignored: "d" sends nothing, "de" sends a search, and clearing the
        // box sends an empty searchText.
        if (userInput.length() > 1) {
            try {
                get_bus_cities_search(userInput);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (userInput.length() == 0) {
            try {
                get_bus_cities_search("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Returning true marks the text change as handled here.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Null when the user never typed a search, since the queue is only created lazily.
        if (searchQueue != null) {
            // Cancels before stopping, so no pending search response reaches the list of a
            // destroyed activity.
            searchQueue.cancelAll(SEARCH_TAG);
            searchQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onCitySelected(BusCityModel busCityModel) {
        // Decides which end of the trip the pick fills; any other value, including the empty
        // default, does nothing and leaves this screen open.
        String cityType = preferences.getString("buscity_type", "");
        if (cityType.equalsIgnoreCase("buscity_from")) {
            Intent intent_home = new Intent(BusCities.this, BusHome.class);
            // CLEAR_TOP brings an existing BusHome in the task forward and removes the activities
            // above it.
            intent_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent_home);


            editor.putString(BusSession.FROM_CITYNAME, busCityModel.getCityName());
            editor.putString(BusSession.FROM_CITYLOCATIONAME, busCityModel.getCityLocationName());
            editor.putString(BusSession.FROM_CITYDESTINATIONCODE, busCityModel.getCityDestinationCode());
            // commit writes synchronously, so the three values are saved before this activity
            // finishes.
            editor.commit();

            finish();


        } else if (cityType.equalsIgnoreCase("buscity_to")) {
            Intent intent_home = new Intent(BusCities.this, BusHome.class);
            intent_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent_home);


            // Same three fields as the from branch, but written under the TO_ keys.
            editor.putString(BusSession.TO_CITYNAME, busCityModel.getCityName());
            editor.putString(BusSession.TO_CITYLOCATIONAME, busCityModel.getCityLocationName());
            editor.putString(BusSession.TO_CITYDESTINATIONCODE, busCityModel.getCityDestinationCode());
            editor.commit();


            finish();
        }
    }
}
