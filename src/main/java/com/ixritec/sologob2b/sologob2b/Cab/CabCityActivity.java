/*
 * Lets the user pick a cab city, as origin or destination, from a list fetched from the agent
 * carCityList endpoint. onCreate binds CabCitiesAdapter to the shared cabcitiList and calls
 * get_bus_cities for the first load. Typing in the search view calls get_bus_cities_search, which
 * refills the same list with server results and cancels earlier searches still queued. Both
 * fetches are skipped when the cabpreferenece preferences already hold a CabCityList key. Tapping
 * a city writes its name and code under the from or to keys chosen by the stored cabcity_type,
 * then returns to CabMainActivity.
 */
package com.ixritec.sologob2b.sologob2b.Cab;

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
import com.ixritec.sologob2b.sologob2b.Bus.BusSession;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CabCityActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, CabCitiesAdapter.CitySelected {

    /**
     * Owned here and shared with the adapter. Both fetches clear and refill it in place, so the
     * adapter's reference stays valid, then call notifyDataSetChanged.
     */
    ArrayList<CabCityModel> cabcitiList = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private SearchView searchView;
    /**
     * The cabpreferenece file: it holds cabcity_type, which decides whether a tap sets the origin
     * or the destination, and it receives the chosen city.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private ConstantUrl constantUrl;
    CabCitiesAdapter cabCitiesAdapter;
    /**
     * Created lazily by the search method and reused, so each new search can cancel the previous
     * one by tag; the first load uses a queue of its own.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_city);

        constantUrl = new ConstantUrl(CabCityActivity.this);
        preferences = getSharedPreferences("cabpreferenece", MODE_PRIVATE);

        recyclerView = (RecyclerView) findViewById(R.id.cabcities_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

            // Bound to the still-empty list up front, so the view has an adapter before any
            // response arrives.
            cabCitiesAdapter = new CabCitiesAdapter(cabcitiList, this);
            recyclerView.setAdapter(cabCitiesAdapter);

        // One editor, reused for every selection write.
        editor = preferences.edit();

        try {
            get_bus_cities("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the body from fixed user and app fields. searchText is not sent, so the first load
     * asks for the full list. The method always returns "1".
     */
    public String get_bus_cities(String searchText) throws JSONException {

        /*Create request body*/
        JSONObject header = new JSONObject();
        header.put("UserType", "DSA");
        header.put("UserID", "5");
        header.put("AppID", "YOUR_APP_ID");
        header.put("AppPassword", "YOUR_APP_PASSWORD");

        // When the CabCityList key exists, no request is sent and the list keeps its current
        // contents.
        if (preferences.contains("CabCityList")) {
            Log.d("sdasd", "sdasad");
        } else {

            // A dialog the user cannot cancel; both listeners dismiss it, so it stays up until the
            // request succeeds or fails.
            final ProgressDialog progressDialog = ProgressDialog.show(this, "Fetching Cities", "Please wait...", false, false);

            String url = constantUrl.AGENT_DB_URL + "carCityList";

            Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("CODE=======", response.toString());
                    progressDialog.dismiss();
                    try {
                        JSONObject object  = response.getJSONObject("Result");
                        JSONArray jsonArray = object.getJSONArray("cityList");
                        // Clearing first stops a repeated response from appending duplicate
                        // cities.
                        cabcitiList.clear();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);

                            Log.d("Cities_name====" + j + "Cities_list=====", jsonObject.getString("caoncitlst_city_name"));
                            String city_name = jsonObject.getString("caoncitlst_city_name");
                            String city_code = jsonObject.getString("caoncitlst_mti_code");
                            String caoncitlst_state = jsonObject.getString("caoncitlst_state");

                            // The constructor order is name, code, state.
                            cabcitiList.add(new CabCityModel(city_name, city_code, caoncitlst_state));
                        }
                        cabCitiesAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            };


            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Log.e("error", "" + error);
                    Toast.makeText(CabCityActivity.this, "Somthing want wrong", Toast.LENGTH_SHORT).show();
                }
            };

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, header, responseListener, errorListener);
            // A new queue per call, not stored in requestQueue, so onDestroy does not stop it.
            Volley.newRequestQueue(this).add(jsonObjectRequest);
        }
        return "1";
    }

    /**
     * Sends the same request as get_bus_cities plus searchText, without a progress dialog, so
     * typing is not blocked.
     */
    public String get_bus_cities_search(String searchText) throws JSONException {

        /*Create request body*/
        JSONObject header = new JSONObject();
        header.put("searchText", searchText);
        header.put("UserType", "DSA");
        header.put("UserID", "5");
        header.put("AppID", "YOUR_APP_ID");
        header.put("AppPassword", "YOUR_APP_PASSWORD");

        if (preferences.contains("CabCityList")) {
            Log.d("sdasd", "sdasad");
        } else {
            String url = constantUrl.AGENT_DB_URL + "carCityList";

            Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("CODE=======", response.toString());
                    try {
                        JSONObject object  = response.getJSONObject("Result");
                        JSONArray jsonArray = object.getJSONArray("cityList");
                        cabcitiList.clear();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);

                            Log.d("Cities_name====" + j + "Cities_list=====", jsonObject.getString("caoncitlst_city_name"));
                            String city_name = jsonObject.getString("caoncitlst_city_name");
                            String city_code = jsonObject.getString("caoncitlst_mti_code");
                            String caoncitlst_state = jsonObject.getString("caoncitlst_state");

                            cabcitiList.add(new CabCityModel(city_name, city_code, caoncitlst_state));
                        }
                        cabCitiesAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            };


            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                    Toast.makeText(CabCityActivity.this, "Somthing want wrong", Toast.LENGTH_SHORT).show();
                }
            };

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, header, responseListener, errorListener);
            // Made on the first search only, so later searches share it and can cancel each other
            // by tag.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            // Earlier searches are cancelled before this one is added, so a late reply to an older
            // query cannot overwrite newer results. For example, typing "mu" then "mum" drops the
            // "mu" request.
            requestQueue.cancelAll("citySearch");
            jsonObjectRequest.setTag("citySearch");
            requestQueue.add(jsonObjectRequest);
        }
        return "1";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchManager searchManager=(SearchManager)this.getSystemService(Context.SEARCH_SERVICE);
        searchView=(SearchView)menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default action; results already follow
        // each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The text is lower-cased before it is sent. Two or more characters start a search, an
        // empty box reloads with an empty search text, and a single character sends nothing, so
        // the previous results stay.
        newText=newText.toLowerCase();
        if (newText.length() > 1) {
            try {
                get_bus_cities_search(newText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (newText.length() == 0) {
            try {
                get_bus_cities_search("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onCitySelected(CabCityModel model) {
        // cabcity_type picks the target: cabcity_from writes the origin keys and cabcity_to writes
        // the destination keys. Any other value, including the empty default, ignores the tap.
        String city_type = preferences.getString("cabcity_type", "");

        if (city_type.equalsIgnoreCase("cabcity_from")) {
            Intent intent = new Intent(this, CabMainActivity.class);
            // CLEAR_TOP clears any activities above an existing CabMainActivity. The keys come
            // from BusSession, and commit writes them synchronously before this screen finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            editor.putString(BusSession.FROM_CITYNAME, model.getCaoncitlst_city_name());
            editor.putString(BusSession.FROM_CITYDESTINATIONCODE, model.getCaoncitlst_mti_code());
            editor.commit();
            finish();
        } else if (city_type.equalsIgnoreCase("cabcity_to")) {
            Intent intent = new Intent(this, CabMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            editor.putString(BusSession.TO_CITYNAME, model.getCaoncitlst_city_name());
            editor.putString(BusSession.TO_CITYDESTINATIONCODE, model.getCaoncitlst_mti_code());
            editor.commit();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops only the search queue; the queue made by the first load is not tracked.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
