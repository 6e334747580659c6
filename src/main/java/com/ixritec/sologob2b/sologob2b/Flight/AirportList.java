/*
 * Shows a searchable list of airports. They come from a JSON array cached in the
 * "airportdeatailspref" preferences under "list", or, when that key is absent and a network is
 * connected, from a POST request whose "Result" array is cached there before being shown. The same
 * preferences file carries the picking context: the opening screen writes "airportlist_status" and
 * "airportlist_page". Tapping an airport stores its code, city, country and name under origin or
 * destination keys, opens the chosen screen and finishes. Action-bar search text goes to the
 * adapter's filter on every change and submit.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.MainActivity;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.AirportList_Adapter;
import com.ixritec.sologob2b.sologob2b.modal.AirportDetails;
import com.ixritec.sologob2b.sologob2b.utils.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirportList extends AppCompatActivity implements SearchView.OnQueryTextListener, ItemClickListener,
                        AirportList_Adapter.ContactsAdapterListener{
    private SearchView searchView;
    private MenuItem searchMenuItem;
    /**
     * Name of the preferences file shared with the screens that open this list; it holds both the
     * cached airport array and the selection results.
     */
    public static final String AIRPORTDETAILS="airportdeatailspref";
    private AirportList_Adapter mAdapter;
    /**
     * Backing list handed to the adapter; getAirport appends parsed airports to this same instance
     * and then notifies the adapter, so it must not be replaced after the adapter is built.
     */
    private List<AirportDetails> contactList;
    private RecyclerView recyclerView;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    RecyclerView airportList;
    List<AirportDetails> show_list=new ArrayList<>();
    Intent intent;
    AirportDetails airportDetails;
    private ConstantUrl constantUrl;
    /**
     * Set only when a network fetch is made, so onDestroy can stop it; it stays null when the list
     * came from the cache.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_airport_list);
        getSupportActionBar().setTitle("Airport List");
        airportList=(RecyclerView)findViewById(R.id.airportdetails_list);
        intent=getIntent();
        constantUrl=new ConstantUrl(this);
        preferences=getSharedPreferences(AIRPORTDETAILS, MODE_PRIVATE);
        editor=preferences.edit();
        recyclerView = (RecyclerView) findViewById(R.id.airportdetails_list);
        contactList = new ArrayList<>();
        // The activity is passed both as context and as selection listener, so row taps arrive in
        // onContactSelected.
        mAdapter = new AirportList_Adapter( this,contactList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 0));
        recyclerView.setAdapter(mAdapter);
        // Loading starts last, after the adapter is attached, so notifyDataSetChanged has a view
        // to refresh.
        getAirport();
    }
    /**
     * Fills contactList from the cache or the network. The cache wins whenever the "list" key
     * exists, even if its text does not parse; then the exception is printed, no fetch is made and
     * the list stays empty.
     */
    public void getAirport(){
        boolean airportdata=preferences.contains("list");
        if(airportdata==true){
            try {
                String  airportlist= null;
                airportlist = preferences.getString("list", null);
                JSONArray jsonArray=new JSONArray(airportlist);
                // Writes the just-read array back under the same key, so the stored text becomes
                // the array's re-serialised form.
                editor.putString("list",jsonArray.toString());
                editor.commit();
                Log.e("jsonArray",jsonArray.toString());
                // Each element must carry all nine keys; getString throws on a missing one, which
                // jumps to the catch below and skips the notify, so rows added before it are not
                // redrawn yet.
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=(JSONObject)jsonArray.get(i);
                    AirportDetails airportDetails=new AirportDetails();
                    airportDetails.setAireportid(jsonObject.getString("airport_id"));
                    airportDetails.setAirportcode(jsonObject.getString("airport_code"));
                    airportDetails.setAirportcity_name(jsonObject.getString("airport_city_name"));
                    airportDetails.setAirportcity_code(jsonObject.getString("airport_city_code"));
                    airportDetails.setAirportlat(jsonObject.getString("airport_lat"));
                    airportDetails.setAirportlong(jsonObject.getString("airport_lon"));
                    airportDetails.setAirportname(jsonObject.getString("airport_name"));
                    airportDetails.setAirport_countrycode(jsonObject.getString("airport_country_code"));
                    airportDetails.setAireport_countryname(jsonObject.getString("airport_country_name"));
                    contactList.add(airportDetails);
                }
                mAdapter.notifyDataSetChanged();
            }
            catch (Exception exception){
                exception.printStackTrace();
            }
        }
        else {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Without a connected active network no request is made and a dialog with a go-back
            // button is shown instead; nothing is cached, so the next opening of this screen tries
            // again.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                // The dialog cannot be cancelled by the user (last two arguments false), so it
                // stays until one of the two Volley callbacks dismisses it.
                final ProgressDialog progressDialog = ProgressDialog.show(this, "Fetching Airport", "Please wait...", false, false);
                String url = constantUrl.AIRPORTLIST_URL;
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                progressDialog.dismiss();
                                Log.e("respnse1",response);
                                JSONObject jsonObject= null;
                                try {
                                    jsonObject = new JSONObject(response);
                                    // The response must be an object holding an "Error" object
                                    // with "Description" and a "Result" array; if either is
                                    // missing, a JSONException skips caching and the list stays
                                    // empty.
                                    JSONObject jsonObject1= jsonObject.getJSONObject("Error");
                                    Log.e("desc", jsonObject1.getString("Description").toString());
                                    JSONArray jsonArray=jsonObject.getJSONArray("Result");
                                    Log.e("jsonArray",jsonArray.toString());
                                    // The array is cached before it is parsed, so later openings
                                    // read it from preferences and skip the network entirely.
                                    editor.putString("list",jsonArray.toString());
                                    editor.commit();
                                    for (int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject2=(JSONObject)jsonArray.get(i);
                                        AirportDetails airportDetails=new AirportDetails();
                                        airportDetails.setAireportid(jsonObject2.getString("airport_id"));
                                        airportDetails.setAirportcode(jsonObject2.getString("airport_code"));
                                        airportDetails.setAirportcity_name(jsonObject2.getString("airport_city_name"));
                                        airportDetails.setAirportcity_code(jsonObject2.getString("airport_city_code"));
                                        airportDetails.setAirportlat(jsonObject2.getString("airport_lat"));
                                        airportDetails.setAirportlong(jsonObject2.getString("airport_lon"));
                                        airportDetails.setAirportname(jsonObject2.getString("airport_name"));
                                        airportDetails.setAirport_countrycode(jsonObject2.getString("airport_country_code"));
                                        airportDetails.setAireport_countryname(jsonObject2.getString("airport_country_name"));
                                        contactList.add(airportDetails);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the error is logged; the list stays empty and nothing is
                        // cached.
                        progressDialog.dismiss();
                        Log.e("error",error.toString());
                    }
                });
                // A new queue is built for each fetch and kept in the field so onDestroy can stop
                // it.
                requestQueue = Volley.newRequestQueue(AirportList.this);
                // Allows 30000 ms per attempt, with Volley's default retry count and backoff
                // multiplier.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }
            else {
                AlertDialog.Builder noInternet = new AlertDialog.Builder(this, R.style.MaterialDialogSheet);
                View no_internet1=(View)LayoutInflater.from(this).inflate(R.layout.no_internet_layout,null);
                noInternet.setView(no_internet1);
                Button goBack =(Button)no_internet1.findViewById(R.id.goback);
                final AlertDialog alertDialog=noInternet.create();
                alertDialog.show();
                goBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          // Dismissing only closes the dialog; the activity stays open with an
                          // empty list.
                          alertDialog.dismiss();
                    }
                });
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // search_menu must contain an item with id search whose action view is a support
        // SearchView, as the cast below requires.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView)menu.findItem(R.id.search).getActionView();
        Log.e("here i am for menu","dadadsa");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(this);
        searchView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Submit and change both pass the text to the adapter's filter; returning false leaves
     * SearchView's default handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        mAdapter.getFilter().filter(query);
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        mAdapter.getFilter().filter(newText);
        mAdapter.notifyDataSetChanged();
        return false;
    }
    @Override
    public void onBackPressed() {
        // Back first collapses an expanded search field; only a press made while the field is
        // iconified leaves the screen. searchView is assigned in onCreateOptionsMenu.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }
    /**
     * On API 23 and above, switches the status bar to dark icons by adding
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR to the view's existing flags, and colours the bar with
     * colorAccent; on older versions it does nothing.
     */
    private void whiteNotificationBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorAccent));
        }
    }

    @Override
    public void onClick(View view, int position) {
        Toast.makeText(this,airportDetails.getAirportcode()+ " "+airportDetails.getAirportname(),Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a tap on an airport row. "airportlist_status" decides the side: "airportlist_from1"
     * writes the plain keys (airportcode and so on) for the origin, and "airportlist_to1" writes
     * the same keys with a trailing 1 for the destination. Any other value, including the empty
     * default, ignores the tap. Matching ignores case.
     */
    @Override
    public void onContactSelected(AirportDetails contact) {
        String airportlistfrom_string = preferences.getString("airportlist_status", "");
        String airportlistfrompage = preferences.getString("airportlist_page", "");
        if(airportlistfrom_string.equalsIgnoreCase("airportlist_from1")){
            // When "airportlist_page" is "ModifyFlighSearch", ModifyFlightSearch is opened with
            // this activity's incoming extras forwarded; any other page opens MainActivity.
            if(airportlistfrompage.equalsIgnoreCase("ModifyFlighSearch")){
                startActivity(new Intent(this, ModifyFlightSearch.class).putExtras(intent));
            }
            else  {
                startActivity(new Intent(this, MainActivity.class));
            }
            // commit writes synchronously, so the chosen airport is stored before this activity
            // finishes.
            editor.putString("airportcode", contact.getAirportcode());
            editor.putString("airportcityname", contact.getAirportcity_name());
            editor.putString("airportcountryname", contact.getAireport_countryname());
            editor.putString("airportname", contact.getAirportname());
            // The from/to flags are set opposite to each other so the reading screen can tell
            // which side was just chosen; "airportstatus" and "flight_condition" get the same
            // values for both sides.
            editor.putBoolean("airportstatus", true);
            editor.putBoolean("airportlist_from", true);
            editor.putBoolean("airportlist_to", false);
            editor.putString("flight_condition", "modify");
            editor.commit();
            finish();
        }
        else if (airportlistfrom_string.equalsIgnoreCase("airportlist_to1")){
            if(airportlistfrompage.equalsIgnoreCase("ModifyFlighSearch")){
                startActivity(new Intent(this, ModifyFlightSearch.class).putExtras(intent));
            }
            else  {
                startActivity(new Intent(this, MainActivity.class));
            }
            editor.putString("airportcode1", contact.getAirportcode());
            editor.putString("airportcityname1", contact.getAirportcity_name());
            editor.putString("airportcountryname1", contact.getAireport_countryname());
            editor.putString("airportname1", contact.getAirportname());
            editor.putBoolean("airportstatus", true);
            editor.putBoolean("airportlist_to", true);
            editor.putBoolean("airportlist_from", false);
            editor.putString("flight_condition", "modify");
            editor.commit();
            finish();
        }
    }

}
