/*
 * Shows hotel cities in a RecyclerView and lets the user pick one, which is saved in HotelSession
 * before HotelHome is started. Three paths write into the single hotelCityList the adapter wraps:
 * getCity posts for the full list when the session lacks the HOTELCITYARRAY key, getCity_search
 * posts the same URL with searchText while the user types, and startSearch refills it from the
 * local database on submit. Both server paths share one lazily created queue and tag their
 * requests with this activity, so each new request, a submit and onDestroy cancel any still
 * pending. Cities from server replies are also inserted into the database.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Dao.DatabaseHandler;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelAdapter.HotelCityAdapter;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelModal.HotelCity;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as the adapter's selection callback and as the SearchView's text listener.
 */
public class HotelCityDetails extends AppCompatActivity implements HotelCityAdapter.HotelCitySelected, SearchView.OnQueryTextListener {
    RecyclerView hotel_citylist;
    HotelSession hotelSession;
    DatabaseHandler databaseHandler;
    private ConstantUrl constantUrl;
    HashMap<String, String> map;
    /**
     * The one list every adapter built here wraps; it is only changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    ArrayList<HotelCity> hotelCityList;
    HotelCityAdapter hotelCityAdapter;
    private SearchView searchView;
    MaterialSearchBar materialSearchBar;
    List<String> suggestList = new ArrayList<>();
    private SimpleCursorAdapter mAdapter;
    /**
     * Created on the first fetch and reused, so cancelAll(this) reaches every request this screen
     * has queued.
     */
    private RequestQueue cityRequestQueue;
    /**
     * Kept so startSearch can remove it before adding it again; adding the same decoration twice
     * would draw each divider twice.
     */
    private RecyclerView.ItemDecoration cityDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_hotel_city_details);

        hotel_citylist= findViewById(R.id.hotel_citylist);

        Toolbar toolbar = findViewById(R.id.toolbar);
        materialSearchBar = (MaterialSearchBar)findViewById(R.id.search_bar);
        databaseHandler = new DatabaseHandler(this);
        constantUrl=new ConstantUrl(this);
        hotelSession=new HotelSession(this);
        map=hotelSession.getHotelCity();
        hotelCityList=new ArrayList<>();
        // Only queues a request; Volley delivers the reply on the main thread after onCreate
        // returns, so the adapter set up below exists by the time the callback notifies it.
        getCity();
        hotelCityAdapter = new HotelCityAdapter(this, hotelCityList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        // MyLinearLayoutManager is the manager actually installed; it keeps a layout pass from
        // crashing while the list changes.
        LinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(this);
        hotel_citylist.setLayoutManager(mLinearLayoutManager);
        hotel_citylist.setItemAnimator(new DefaultItemAnimator());
        cityDivider = new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL,0);
        hotel_citylist.addItemDecoration(cityDivider);
        hotel_citylist.setAdapter(hotelCityAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null if no fetch ever ran. cancelAll(this) matches the tag set on each
        // request, so no listener touches the destroyed views, and stop ends the queue's threads.
        if (cityRequestQueue != null) {
            cityRequestQueue.cancelAll(this);
            cityRequestQueue.stop();
        }
    }




    @Override
    public void onHotelCitySelected(HotelCity hotelCity) {

        Log.e("cityname",hotelCity.getDestination());
        Log.e("citynamecode",hotelCity.getCountrycode());
        Log.e("state",hotelCity.getStateprovince());
        Log.e("statecode",hotelCity.getStateProvinceCode());
        Log.e("country",hotelCity.getCountry());
        Log.e("countrycode",hotelCity.getCountrycode());
        Log.e("cityid",hotelCity.getCityid());
        // The chosen city's seven fields go to the session before HotelHome is started.
        hotelSession.storeCityDetails(hotelCity.getId(),hotelCity.getCityid(),hotelCity.getDestination(),hotelCity.getStateprovince(),hotelCity.getStateProvinceCode(),hotelCity.getCountry(),hotelCity.getCountrycode());
        Intent intent = new Intent(this, HotelHome.class);
        startActivity(intent);
        // Finishing removes this picker from the back stack, so Back from HotelHome doesn't return
        // here.
        this.finish();

    }

    private void getCity()
    {
        // Fetches only when the session lacks the HOTELCITYARRAY key; when the key exists nothing
        // is requested and hotelCityList keeps whatever it holds, which on first create is empty.
        if (!hotelSession.pref.contains(hotelSession.HOTELCITYARRAY))
        {
            hotelSession=new HotelSession(this);
            databaseHandler = new DatabaseHandler(this);

            try {

                JSONObject hoteldata_send = new JSONObject();
                hoteldata_send.put("UserID", constantUrl.USERID);
                hoteldata_send.put("UserType", constantUrl.USERTYPE);
                hoteldata_send.put("AppID", constantUrl.APPID);
                hoteldata_send.put("AppPassword", constantUrl.APPPASSWORD);
                hoteldata_send.put("CustomerID",constantUrl.CUSTOMERID);
                hoteldata_send.put("UserType", constantUrl.USERTYPE);

                if (cityRequestQueue == null) {
                    cityRequestQueue = Volley.newRequestQueue(this);
                }
                RequestQueue MyRequestQueue = cityRequestQueue;
                // Drops any pending getCity or getCity_search request first, so only the newest
                // reply's listener runs.
                MyRequestQueue.cancelAll(this);
                // 60 * 2000 = 120000 ms timeout with 0 retries: one attempt of up to two minutes.
                DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(60 * 2000, 0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                MyRequestQueue.getCache().clear();

                // Modal and not cancelable (indeterminate false, cancelable false); both listeners
                // dismiss it, so it stays until a reply or an error arrives.
                final ProgressDialog loading = ProgressDialog.show(this, "Fetching Cities",
                        "Please wait...", false, false);

                JsonObjectRequest myobjRequest = new JsonObjectRequest(
                        Request.Method.POST, constantUrl.FULLHOTELCITYCODE, hoteldata_send, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response", String.valueOf(response));
                        loading.dismiss();
                        try {
                            JSONObject jsonObject = response.getJSONObject("Error");
                            String errCode = jsonObject.getString("Code");
                            String errDescription = jsonObject.getString("Description");
                            if (errDescription.equalsIgnoreCase("Success"))
                            {
                                // Cleared only on Success, so a failed reply leaves the rows
                                // already shown.
                                hotelCityList.clear();
                                JSONArray jresult=response.getJSONArray("Result");
                                Log.e("resultlength", String.valueOf(jresult.length()));
                                for (int i=0;i<jresult.length();i++)
                                {
                                    HotelCity hotelCity=new HotelCity();
                                    JSONObject jobject=jresult.getJSONObject(i);
                                    hotelCity.setId(jobject.getString("id"));
                                    hotelCity.setCountry(jobject.getString("country"));
                                    hotelCity.setCityid(jobject.getString("cityid"));
                                    hotelCity.setDestination(jobject.getString("Destination"));
                                    hotelCity.setStateprovince(jobject.getString("stateprovince"));
                                    hotelCity.setStateProvinceCode(jobject.getString("StateProvinceCode"));
                                    hotelCity.setCountrycode(jobject.getString("countrycode"));
                                    // Every city is also inserted into the database, the store
                                    // startSearch reads from on submit.
                                    long  city_id=databaseHandler.addHotelCIty(jobject.getString("id"),jobject.getString("cityid"),jobject.getString("Destination"),jobject.getString("stateprovince"),jobject.getString("StateProvinceCode"),jobject.getString("country"),jobject.getString("countrycode"));

                                        // getCity clears hotelCityList first, so each run replaces
                                        // the rows already shown.
                                        hotelCityList.add(hotelCity);


                                }
                            }
                            // Runs whether or not Description was Success; clearing the recycled
                            // pool discards cached view holders before notifyDataSetChanged
                            // rebinds every row.
                            hotel_citylist.getRecycledViewPool().clear();
                            hotelCityAdapter.notifyDataSetChanged();

                        } catch (Exception e) {

                        }

                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Log.e("error", String.valueOf(error));
                    }
                });
                // The tag is what cancelAll(this) here, in startSearch and in onDestroy matches
                // on.
                myobjRequest.setTag(this);
                myobjRequest.setRetryPolicy(mRetryPolicy);
                MyRequestQueue.add(myobjRequest);
            } catch (Exception e) {
            }

        }

    }

    /**
     * Same request as getCity plus a searchText field, sent to the same FULLHOTELCITYCODE URL; it
     * runs only while the session lacks HOTELCITYARRAY, so with that key set typing sends nothing.
     */
    private void getCity_search(String searchtext)
    {
        if (!hotelSession.pref.contains(hotelSession.HOTELCITYARRAY))
        {
            hotelSession=new HotelSession(this);
            databaseHandler = new DatabaseHandler(this);

            try {

                JSONObject hoteldata_send = new JSONObject();
                hoteldata_send.put("UserID", constantUrl.USERID);
                hoteldata_send.put("UserType", constantUrl.USERTYPE);
                hoteldata_send.put("AppID", constantUrl.APPID);
                hoteldata_send.put("AppPassword", constantUrl.APPPASSWORD);
                hoteldata_send.put("CustomerID",constantUrl.CUSTOMERID);
                hoteldata_send.put("UserType", constantUrl.USERTYPE);
                hoteldata_send.put("searchText", searchtext);

                if (cityRequestQueue == null) {
                    cityRequestQueue = Volley.newRequestQueue(this);
                }
                RequestQueue MyRequestQueue = cityRequestQueue;
                MyRequestQueue.cancelAll(this);
                DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(60 * 2000, 0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                MyRequestQueue.getCache().clear();

                // Emptied when the request is queued rather than when it answers, and the adapter
                // is not notified until a reply arrives.
                hotelCityList.clear();

                // There is no dialog here, so typing can start several requests, but each one
                // cancels those still in flight before it is queued.
                JsonObjectRequest myobjRequest = new JsonObjectRequest(
                        Request.Method.POST, constantUrl.FULLHOTELCITYCODE, hoteldata_send, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response", String.valueOf(response));

                        try {
                            JSONObject jsonObject = response.getJSONObject("Error");
                            String errCode = jsonObject.getString("Code");
                            String errDescription = jsonObject.getString("Description");
                            // On any other Description the list stays empty from the clear above,
                            // and the refresh below shows no rows.
                            if (errDescription.equalsIgnoreCase("Success"))
                            {
                                JSONArray jresult=response.getJSONArray("Result");
                                Log.e("resultlength", String.valueOf(jresult.length()));
                                for (int i=0;i<jresult.length();i++)
                                {
                                    HotelCity hotelCity=new HotelCity();
                                    JSONObject jobject=jresult.getJSONObject(i);
                                    hotelCity.setId(jobject.getString("id"));
                                    hotelCity.setCountry(jobject.getString("country"));
                                    hotelCity.setCityid(jobject.getString("cityid"));
                                    hotelCity.setDestination(jobject.getString("Destination"));
                                    hotelCity.setStateprovince(jobject.getString("stateprovince"));
                                    hotelCity.setStateProvinceCode(jobject.getString("StateProvinceCode"));
                                    hotelCity.setCountrycode(jobject.getString("countrycode"));
                                    long  city_id=databaseHandler.addHotelCIty(jobject.getString("id"),jobject.getString("cityid"),jobject.getString("Destination"),jobject.getString("stateprovince"),jobject.getString("StateProvinceCode"),jobject.getString("country"),jobject.getString("countrycode"));

                                    // Rows are appended; the earlier cancelAll keeps a cancelled
                                    // search's listener from adding its cities to this list.
                                    hotelCityList.add(hotelCity);


                                }
                            }
                            hotel_citylist.getRecycledViewPool().clear();
                            hotelCityAdapter.notifyDataSetChanged();

                        } catch (Exception e) {

                        }

                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error", String.valueOf(error));
                    }
                });
                myobjRequest.setTag(this);
                myobjRequest.setRetryPolicy(mRetryPolicy);
                MyRequestQueue.add(myobjRequest);
            } catch (Exception e) {
            }

        }

    }
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // getSearchableInfo looks up this activity's searchable configuration by component name;
        // it returns null if none is declared.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        // The cast requires the menu item's action view to be the support SearchView.
        searchView = (android.support.v7.widget.SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Configure the search info and add any event listeners...
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // listening to search query text change
        searchView.setOnQueryTextListener(this);
        loadSuggestList();
        searchView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // Returning true makes the menu visible.
        return true;
    }
    public void loadSuggestList() {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        startSearch(query);
        // After the local search, false lets the SearchView run its default submit handling as
        // well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Two or more characters start a server search and an emptied box reloads the full list;
        // exactly one character does nothing, so typing D sends nothing and De sends searchText
        // De.
        if (newText.length()>1)
        {
            getCity_search(newText);
        }else if(newText.length()==0){
            getCity();
        }

        // false leaves the SearchView's own handling of the change in place.
        return false;
    }
    @Override
    public void onBackPressed() {
            // Back first collapses an open search box; searchView is only set in
            // onCreateOptionsMenu, so this needs the menu to have been created.
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
            } else {
                // Otherwise this screen finishes and HotelHome is started in its place.
                super.onBackPressed();
                Intent i=new Intent(this,HotelHome.class);
                startActivity(i);
                finish();
            }
    }

    private void startSearch(String newText){
        // hotelCityList is refilled with the database matches for newText, and the new adapter
        // still wraps hotelCityList. A server search still in flight would append to it, so it
        // is cancelled.
        if (cityRequestQueue != null) cityRequestQueue.cancelAll(this);
        // Replaced by the database matches for newText; the server is not queried on submit.
        hotelCityList.clear();
        hotelCityList.addAll(databaseHandler.getHotelCityByName(newText));
        // A new adapter and layout manager are installed, but the adapter wraps the same
        // hotelCityList, so later getCity or getCity_search replies still update what is shown.
        hotelCityAdapter = new HotelCityAdapter(this, hotelCityList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(this);
        hotel_citylist.setLayoutManager(mLinearLayoutManager);
        hotel_citylist.setItemAnimator(new DefaultItemAnimator());
        // Removing first keeps repeated submits from stacking the divider.
        hotel_citylist.removeItemDecoration(cityDivider);
        hotel_citylist.addItemDecoration(cityDivider);
        hotel_citylist.setAdapter(hotelCityAdapter);
        hotelCityAdapter.notifyDataSetChanged();
        Log.e("cityname",""+databaseHandler.getHotelCityByName(newText));
    }


    // Swallows layout exceptions raised when the list changes during a layout pass.
    public class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * An exception from the layout pass is printed and dropped, leaving that pass unfinished
         * instead of crashing the app.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Turning off predictive item animations means RecyclerView skips the extra pre-layout
         * pass those animations need.
         */
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

}
