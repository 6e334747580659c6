/*
 * Shows the details of one hotel by reading its lookup keys and display values from the launching
 * Intent and posting the keys, with the configured account fields, to the hotel-info endpoint
 * through Volley. On success, onResponse caches the raw reply in shared preferences, fills the
 * views and image pager, then asks the map fragment for a map, and onMapReady places a marker from
 * the Latitude and Longitude fields set just before. A loader dialog is shown before the request
 * and hidden in both callbacks, and every failure path toasts and leaves with onBackPressed.
 * Tapping roomDetails forwards the same keys to HotelRoomDetails after storing them in
 * HotelSession.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.HotelImagePager_Adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelDetailsPage extends AppCompatActivity implements OnMapReadyCallback {

    WebView desc_hotel_webView;
    ImageView hotel_img;
    TextView hotelname;
    RatingBar  desc_ratingBar;
    TextView hotel_address;
    ImageView wifi;
    TextView total_price;
    private ConstantUrl constantUrl;

    ViewPager viewpager;
    SharedPreferences preferences;
    /**
     * Created once in onCreate and reused by onResponse to write the raw reply under
     * "HotelinfoDetail".
     */
    SharedPreferences.Editor editor;
    String ClientId;
    String UserName;
    String Password;
    String EndUserIp;
    String TraceId;
    String ResultIndex;
    String SrdvIndex;
    String SrdvType;
    String HotelCode;
    String HotelAMount;
    String HotelName;
    String Latitude;
    String Longitude;
    /**
     * Header image URL taken from the Intent; the response's HotelPicture is read but not used for
     * the header.
     */
    String HotelImage;
    String[] images;

    HotelImagePager_Adapter hotelImagePager_adapter;
    /**
     * Backing list handed to the pager adapter in onCreate; each successful response appends to it
     * rather than replacing it.
     */
    ArrayList<String> imageList = new ArrayList<>();
    /**
     * Filled with every facility string from a successful response, in response order.
     */
    List<String> facilityList = new ArrayList<String>();

    Toolbar toolbar;
    LinearLayout roomDetails;
    ImageView map;
    HotelSession hotelSession;
    RequestQueue queue;

    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_details_page);

        constantUrl = new ConstantUrl(this);
        desc_hotel_webView = findViewById(R.id.desc_hotel_webView);
        hotel_img = findViewById(R.id.desc_hotle_image);
        hotelname = findViewById(R.id.desc_hotel_name);
        desc_ratingBar = findViewById(R.id.desc_ratingBar);
        hotel_address = findViewById(R.id.hotel_address);
        wifi = findViewById(R.id.wifi);
        total_price = findViewById(R.id.total_price);
        viewpager = findViewById(R.id.viewpager);
        roomDetails = findViewById(R.id.roomDetails);
        map = findViewById(R.id.map);

        intent = getIntent();


        // The window's own action bar is hidden, and the layout's toolbar1 stands in for it, with
        // its navigation icon acting as back.
        getSupportActionBar().hide();
        toolbar = findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        hotelSession= new HotelSession(this);

        // The adapter is built over the still-empty imageList, so the pager starts blank until the
        // response adds images and notifies it.
        hotelImagePager_adapter = new HotelImagePager_Adapter(this, imageList);
        viewpager.setAdapter(hotelImagePager_adapter);

        preferences = getSharedPreferences(ConstantUrl.HOTEL_PREFERENCE, Context.MODE_PRIVATE);
        editor = preferences.edit();

        // These locals are captured by the roomDetails lambda, so that listener passes on the
        // Intent values, not anything the response returns.
        String HotelAddress  = intent.getStringExtra("HotelAddress");
        String RatingBar = intent.getStringExtra("RatingBar");
        // This local shadows the HotelName field: the click listener gets the Intent name, while
        // onResponse writes the field used for the title text and the map marker.
        String  HotelName =  intent.getStringExtra("HotelName");
        HotelAMount = intent.getStringExtra("HotelAMount");
        String HotelDescrption = intent.getStringExtra("HotelDescrption");
        HotelImage = intent.getStringExtra("HotelImage");
        ResultIndex = intent.getStringExtra("ResultIndex");
        SrdvIndex = intent.getStringExtra("SrdvIndex");
        SrdvType = intent.getStringExtra("SrdvType");
        HotelCode = intent.getStringExtra("HotelCode");
        TraceId = intent.getStringExtra("TraceId");

        // Must run before getHotelinfo, because both request callbacks call hideLoader, which
        // dismisses alertboxdialog and needs it to exist.
        showLoader();
        Context context = this;
        // This click handler only shows a toast; the map itself is loaded through the fragment
        // lookup in onResponse.
        map.setOnClickListener(view -> {
            Toast.makeText(context, "Map not found", Toast.LENGTH_SHORT).show();
        });
        getHotelinfo();

        // The five keys forwarded here come from the launching Intent, and HotelSession gets them
        // together with the Intent name, address and rating before the next screen starts.
        roomDetails.setOnClickListener(view -> {
            Intent intent = new Intent(context, HotelRoomDetails.class);
            intent.putExtra("SrdvIndex", SrdvIndex);
            intent.putExtra("SrdvType", SrdvType);
            intent.putExtra("HotelCode", HotelCode);
            intent.putExtra("TraceId", TraceId);
            intent.putExtra("ResultIndex", ResultIndex);
            hotelSession.storeHotelDetails(HotelName, HotelAddress,RatingBar,SrdvIndex,SrdvType,HotelCode,TraceId,ResultIndex);
            startActivity(intent);
        });
    }

    /**
     * Builds the request body from the keys stored in onCreate, sends it as a POST JSON request,
     * and routes the result to the success or error listener below; it must run after those fields
     * are read from the Intent.
     */
    public void getHotelinfo() {
        JSONObject params = new JSONObject();

        try {
            params.put("ResultIndex",ResultIndex);
            params.put("SrdvIndex", SrdvIndex);
            params.put("SrdvType", SrdvType);
            params.put("HotelCode", HotelCode);
            params.put("TraceId", TraceId);
            // logged before the credentials are added
            Log.e("params", String.valueOf(params));
            params.put("ClientId", ConstantUrl.HOTEL_CLIENTID);
            params.put("UserName", ConstantUrl.HOTEL_USERNAME);
            params.put("Password", ConstantUrl.HOTEL_PASSWORD);

        } catch (Exception e) {
            // A put failure is only logged, so the request is still sent with whatever fields were
            // added before it.
            Log.e("exception", String.valueOf(e));


        }

        String url = ConstantUrl.GETHOTELINFO;
        Context context = this;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override

            public void onResponse(JSONObject response) {
                Log.e("response", String.valueOf(response));
                // The reply is cached with commit before it is parsed, so error replies are stored
                // too, replacing any earlier value under this key.
                editor.putString("HotelinfoDetail", response.toString());
                editor.commit();
                try {
                    JSONObject GetHotelInfoResult = response.getJSONObject("HotelInfoResult");
                    JSONObject Error = GetHotelInfoResult.getJSONObject("Error");
                    // An ErrorCode of 0 means success; any other value is treated as a server-side
                    // failure and ends the screen.
                    int ErrorCode = Error.getInt("ErrorCode");

                    if (ErrorCode == 0) {
                        // These locals shadow the fields of the same names, so the fields keep the
                        // Intent values and later clicks still send them.
                        String TraceId = GetHotelInfoResult.getString("TraceId");
                        String SrdvType = GetHotelInfoResult.getString("SrdvType");
                        String ResultIndex = GetHotelInfoResult.getString("ResultIndex");
                        JSONObject HotelDetail = GetHotelInfoResult.getJSONObject("HotelDetails");

                        String HotelCode = HotelDetail.getString("HotelCode");
                        // Assigns the field, so this response name replaces the Intent name for
                        // the title and the marker title in onMapReady.
                        HotelName = HotelDetail.getString("HotelName");
                        String StarRating = HotelDetail.getString("StarRating");
                        String Description = HotelDetail.getString("Description");
                        String SpecialInstructions = HotelDetail.getString("SpecialInstructions");
                        String HotelPolicy = HotelDetail.getString("HotelPolicy");
                        String HotelPicture = HotelDetail.getString("HotelPicture");
                        String Address = HotelDetail.getString("Address");
                        String HotelContactNo = HotelDetail.getString("HotelContactNo");
                        // Kept as strings in fields because onMapReady parses them later, after
                        // getMapAsync calls back.
                        Latitude = HotelDetail.getString("Latitude");
                        Longitude = HotelDetail.getString("Longitude");
                        String RoomData = HotelDetail.getString("RoomData");
                        String RoomFacilities = HotelDetail.getString("RoomFacilities");
                        String PinCode = HotelDetail.getString("PinCode");
                        String CountryName = HotelDetail.getString("CountryName");
                        String Services = HotelDetail.getString("Services");
                        JSONArray HotelFacilities = HotelDetail.getJSONArray("HotelFacilities");
                        JSONArray Images = HotelDetail.getJSONArray("Images");

                        // Every facility string is collected; the loop doesn't stop at the first
                        // match, so the wifi check sees all entries.
                        for (int j = 0; j < HotelFacilities.length(); j++) {
                            String facilitydeta = HotelFacilities.getString(j);
                            Log.e("data", facilitydeta);
                            facilityList.add(facilitydeta);

                            // Case is ignored, so "free wifi" also switches the icon; nothing here
                            // switches it back if the entry is missing.
                            if ( facilitydeta.equalsIgnoreCase("Free WiFi")) {
                                wifi.setImageResource( R.drawable.ic_wifi_available );
                            }
                        }

                        for (int j = 0; j < Images.length(); j++) {
                            String image = Images.getString(j);

                            imageList.add(image);
                        }
                        // Tells the pager adapter, which was built over imageList in onCreate,
                        // that the image entries changed.
                        hotelImagePager_adapter.notifyDataSetChanged();

                        hotel_address.setText(Address);
                        Glide.with(context).load(HotelImage).into(hotel_img);
                        // The price shown comes from the Intent's HotelAMount, not from this
                        // response.
                        total_price.setText(HotelAMount);
                        hotelname.setText(HotelName);
                        // A null base URL with the text/html MIME type renders Description as HTML
                        // in the WebView.
                        desc_hotel_webView.loadDataWithBaseURL(null, Description, "text/html", "UTF-8", null);
                        // StarRating is parsed as a float, e.g. "4" gives 4.0 stars; a non-numeric
                        // value throws, which the catch below logs, and the map step after it is
                        // skipped.
                        desc_ratingBar.setRating(Float.parseFloat(StarRating));

                        // The map is requested only after Latitude and Longitude are set above,
                        // since onMapReady reads them.
                        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                .findFragmentById(R.id.map);
                        mapFragment.getMapAsync(HotelDetailsPage.this);

                    } else {
                        // Shows the server's ErrorMessage and closes the screen without touching
                        // the views.
                        String ErrorMessage = Error.getString("ErrorMessage");
                        Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }

                } catch (Exception e) {
                    // A missing key or wrong type anywhere above lands here and is only logged;
                    // views filled before the failing line stay filled.
                    Log.e("exeption", String.valueOf(e));
                }
                // Runs after the try/catch, so the loader closes on success, server error and
                // parse failure alike.
                hideLoader();
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The loader is hidden first, then a toast is picked by error type and the screen
                // is closed in every branch.
                hideLoader();
                Log.e("error", String.valueOf(error));
                // In Volley NoConnectionError is a subclass of NetworkError, so it is tested here
                // before the NetworkError branch; moving it later would show "Network error" for
                // it instead.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "error_network_timeout", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "error_network_timeout", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "Server error", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Network error", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "error_network_timeout", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else {
                    Toast.makeText(context, "Something wrong", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                Log.e("error", error.toString());
            }
        });

        // One request queue is kept for this screen and stopped in onDestroy.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        // A 30000 ms timeout with 1 retry and a 1.0 backoff multiplier gives a 30 s first attempt
        // and, since Volley grows the timeout by timeout × multiplier, a 60 s retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        queue.add(jsonObjectRequest);
    }

    //google map
    GoogleMap mMap;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called by the map fragment after getMapAsync in onResponse; by then Latitude and
        // Longitude hold the response's strings.
        mMap = googleMap;
        // Parses the coordinate strings, e.g. "28.61" and "77.20"; an empty or non-numeric string
        // makes parseDouble throw here.
        LatLng latLng = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
        mMap.addMarker(new MarkerOptions().position(latLng).title(HotelName));
        // moveCamera centres on the marker without animation and keeps the current zoom level.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    //for view pager

    private int[] layouts;

    /**
     * Pager adapter that inflates one layout resource per page from the layouts array, so page
     * count and order follow that array.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates without attaching and then adds the view itself, so the page view is also
            // the key object returned to the pager.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the page view the pager no longer needs, matching the addView in
            // instantiateItem.
            container.removeView(view);
        }
    }

    AlertDialog alertboxdialog;

    /**
     * Builds and shows a new loader dialog each time and stores it in alertboxdialog, so
     * hideLoader dismisses only the most recently shown one.
     */
    public void showLoader() {
        View progressBarbox = LayoutInflater.from(this).inflate(R.layout.loader_view_layout_box_custom, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        alertDialogBuilder.setView(progressBarbox);
        alertboxdialog = alertDialogBuilder.create();
        if (alertboxdialog.getWindow() != null) {
            // A transparent window background leaves only the custom layout's own content visible.
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView loadingmssg = (TextView) progressBarbox.findViewById(R.id.searchmsg);
        loadingmssg.setText("Loading hotel Details...");

        // The back key can cancel the loader, but touches outside it cannot.
        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);
        alertboxdialog.show();

        ImageView animatedcheckimg = (ImageView) progressBarbox.findViewById(R.id.animatedcheckimg);
        // The loader drawable is resolved by name at runtime; getIdentifier returns 0 when no
        // drawable has that name.
        final int loaderImage = getResources().getIdentifier("sologo_loder_2", "drawable", getPackageName());
        Glide.with(this)
                .load(loaderImage)
                .into(animatedcheckimg);
    }

    public void hideLoader() {
        // Dismisses the dialog created by the last showLoader; showLoader must have run once
        // before this is called.
        alertboxdialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in getHotelinfo so its dispatchers don't keep running after the
        // screen is gone; the null check covers a screen closed before any request was made.
        if (queue != null) {
            queue.stop();
        }
    }

}
