/*
 * Shows hotel search results for a search payload handed over in the launching Intent's "mainJSON"
 * extra. On create it opens a loading dialog and asks AgentHelper for the agent's hotel fare
 * markup. Only if that succeeds does it save the markup in SessionManagement and post the search
 * payload with Volley. Each result row becomes a HotelDetails whose displayed fare comes from
 * AgentHelper.HotelmarkupCalulation, appended to a list the RecyclerView adapter shares. Tapping a
 * row opens HotelDetailsPage with that hotel's fields as extras, and the loader dialog field is
 * shared by every callback path.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.ixritec.sologob2b.sologob2b.adapter.HotelList_Adapter;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.modal.HotelDetails;
import com.ixritec.sologob2b.sologob2b.utils.MyDividerItemDecoration;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passed to the adapter as its HotelAdapterListener, so row taps come back through
 * onHotelSelected.
 */
public class ShowHotels extends AppCompatActivity implements HotelList_Adapter.HotelAdapterListener{
    RecyclerView hotel_list;
    Intent intent;
    SessionManagement sessionManagement;
    /**
     * The same list instance is given to the adapter and is never replaced. SearchHotel only
     * appends to it and then calls notifyDataSetChanged.
     */
    List<HotelDetails> hotelDetails_list;
    Toolbar toolbar;
    private ConstantUrl constantUrl;
    HotelList_Adapter hotelList_adapter;
    /**
     * Null until showLoader runs. Each showLoader call replaces it with a new dialog.
     */
    AlertDialog alertboxdialog;
    TextView snf,offerfereh,offerferetexth;
    /**
     * Created inside SearchHotel, so it stays null if the search request is never sent.
     */
    RequestQueue queue;
    /**
     * The order matters: views and adapter are wired first, then the loader is shown, then the
     * fare request runs. The hotel search starts only from that request's success path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_booking_custom);
        sessionManagement = new SessionManagement(getApplicationContext());
        snf=findViewById(R.id.snf);
        offerfereh=findViewById(R.id.offerfareh);
        offerferetexth=findViewById(R.id.offerfaretexth);
        constantUrl=new ConstantUrl(this);
        hotel_list=findViewById(R.id.hotel_list);
        // The default action bar is hidden and the layout's toolbar1 acts as the bar. Its
        // navigation icon behaves like the back key.
        getSupportActionBar().hide();
        toolbar=findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        hotelDetails_list = new ArrayList<>();
        // The activity is passed twice, once as context and once as the row-selection listener.
        hotelList_adapter = new HotelList_Adapter(this, hotelDetails_list,this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        hotel_list.setLayoutManager(mLayoutManager);
        hotel_list.setItemAnimator(new DefaultItemAnimator());
        hotel_list.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 0));
        hotel_list.setAdapter(hotelList_adapter);
        intent=getIntent();
        // Read here but parsed only after the markup call succeeds. If it is absent or malformed,
        // parsing throws into the catch below.
        String mainJSOn=intent.getStringExtra("mainJSON");
        // Must run before the request, because the response paths call hideLoader, which
        // dereferences alertboxdialog.
        showLoader();
        // The agent and distributor ids come from the stored user details. The two trailing empty
        // strings are passed as they are to getHotelBookingFare.
        new AgentHelper(getApplicationContext(),sessionManagement.getUserDetails().get("AgentID"),sessionManagement.getUserDetails().get("distributorId")).getHotelBookingFare(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Here success is Error.Code compared as the string "0". The search response
                    // below instead reads Error.ErrorCode as an int.
                    if (jsonObject.getJSONObject("Error").getString("Code").equals("0")) {
                        sessionManagement.setAgentHotelMarkup(jsonObject.getJSONObject("Result").toString());
                        JSONObject mainJSON=new JSONObject(mainJSOn);
                        Log.e("mainJSOn", String.valueOf(mainJSOn));
                        SearchHotel(mainJSON);
                        }else{
                            // On a non-zero code the loader is closed and the screen is left
                            // before any search is sent.
                            hideLoader();
                            Toast.makeText(ShowHotels.this, "Something wrong", Toast.LENGTH_LONG).show();
                            onBackPressed();
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "","");
    }

    /**
     * Copies the selected row into extras. "HotelAMount" carries the published price, which
     * SearchHotel already replaced with the marked-up customer fare. Extras are looked up by key
     * string, so any key renamed here must be renamed where it is read.
     */
    @Override
    public void onHotelSelected(HotelDetails id) {
        Intent intent = new Intent(this, HotelDetailsPage.class);
        intent.putExtra("HotelName", id.getHotelName());
        intent.putExtra("HotelDescrption", id.getHotelDescription());
        intent.putExtra("HotelAMount", id.getPublishedPrice());
        intent.putExtra("HotelImage", id.getHotelPicture());
        intent.putExtra("RatingBar", id.getStarRating());
        intent.putExtra("HotelAddress", id.getHotelAddress());
        intent.putExtra("SrdvIndex", id.getSrdvIndex());
        intent.putExtra("SrdvType", id.getSrdvType());
        intent.putExtra("HotelCode", id.getHotelCode());
        intent.putExtra("TraceId", id.getTraceId());
        intent.putExtra("ResultIndex", id.getResultIndex());
        // The whole raw result object for this hotel, stored as a JSON string during parsing.
        intent.putExtra("HotelinfoData", id.getHotelData());
        startActivity(intent);
    }
/**
 * Posts the given payload to the hotel search URL. It then rebuilds the row list from the
 * response, or leaves the screen on an API error or a Volley failure.
 */
public void SearchHotel(JSONObject object){
        String url=constantUrl.SEARCHHOTEL;
    Response.Listener<JSONObject> response=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("response", String.valueOf(response));
            try{
           // A response without an Error object throws here. The catch then just hides the loader
           // and refreshes the list.
           JSONObject jsonObject=response.getJSONObject("Error");
           int ErrorCode=jsonObject.getInt("ErrorCode");
           if(ErrorCode==0){
               // These top-level values apply to the whole search and are copied into every row
               // below.
               String TraceId=response.getString("TraceId");
               String SrdvType=response.getString("SrdvType");
               String CheckInDate=response.getString("CheckInDate");
               String CheckOutDate=response.getString("CheckOutDate");
               String PreferredCurrency=response.getString("PreferredCurrency");
               JSONArray NoOfRooms=response.getJSONArray("NoOfRooms");
               JSONArray results=response.getJSONArray("Results");
               // getString and getJSONObject throw on any missing key. The catch at the end then
               // skips the remaining rows, hides the loader and notifies the adapter.
               for (int i = 0; i <results.length() ; i++) {
                   HotelDetails hotelDetails=new HotelDetails();
                   JSONObject jsonObject1=results.getJSONObject(i);
                   String ResultIndex = jsonObject1.getString("ResultIndex");
                   String SrdvIndex = jsonObject1.getString("SrdvIndex");
                   String HotelCode = jsonObject1.getString("HotelCode");
                   String HotelName=jsonObject1.getString("HotelName");
                   String HotelCategory = jsonObject1.getString("HotelCategory");
                   String StarRating = jsonObject1.getString("StarRating");
                   String HotelDescription = jsonObject1.getString("HotelDescription");
                   String HotelPromotion = jsonObject1.getString("HotelPromotion");
                   String HotelPolicy = jsonObject1.getString("HotelPolicy");
                   String HotelPicture = jsonObject1.getString("HotelPicture");
                   String HotelAddress = jsonObject1.getString("HotelAddress");
                   String HotelContactNo = jsonObject1.getString("HotelContactNo");
                   String Latitude = jsonObject1.getString("Latitude");
                   String Longitude = jsonObject1.getString("Longitude");
                   String HotelLocation = jsonObject1.getString("HotelLocation");
                   String SupplierPrice = jsonObject1.getString("SupplierPrice");
                   // The prices sit in a nested Price object per result. Only PublishedPrice and
                   // OfferedPrice are used later, to compute the fare.
                   JSONObject Price = jsonObject1.getJSONObject("Price");
                   String CurrencyCode = Price.getString("CurrencyCode");
                   String RoomPrice = Price.getString("RoomPrice");
                   String Tax = Price.getString("Tax");
                   String ExtraGuestCharge = Price.getString("ExtraGuestCharge");
                   String ChildCharge = Price.getString("ChildCharge");
                   String OtherCharges = Price.getString("OtherCharges");
                   String Discount = Price.getString("Discount");
                   String  PublishedPrice= Price.getString("PublishedPrice");
                   String PublishedPriceRoundedOff = Price.getString("PublishedPriceRoundedOff");
                   String  OfferedPrice= Price.getString("OfferedPrice");
                   String OfferedPriceRoundedOff = Price.getString("OfferedPriceRoundedOff");

                    hotelDetails.setHotelName(HotelName);
                    hotelDetails.setHotelAddress(HotelAddress);
                    hotelDetails.setHotelCode(HotelCode);
                    hotelDetails.setHotelPicture(HotelPicture);
                    hotelDetails.setChildCharge(ChildCharge);
                    hotelDetails.setHotelLocation(HotelLocation);
                    hotelDetails.setHotelPolicy(HotelPolicy);
                    hotelDetails.setHotelCategory(HotelCategory);
                    hotelDetails.setSrdvIndex(SrdvIndex);
                    hotelDetails.setStarRating(StarRating);
                    hotelDetails.setSrdvIndex(SrdvIndex);
                    hotelDetails.setTraceId(TraceId);
                    hotelDetails.setSrdvType(SrdvType);
                    hotelDetails.setCheckInDate(CheckInDate);
                    hotelDetails.setCheckOutDate(CheckOutDate);
                    // Keeps the complete result JSON so the details screen gets every field, not
                    // only the ones copied into setters.
                    hotelDetails.setHotelData(jsonObject1.toString());

                       // A fresh AgentHelper with empty ids turns the two raw prices into a JSON
                       // string of fare parts. The five getString calls that follow, including the
                       // logging ones, throw if any of those keys is missing, which aborts the
                       // loop like a missing result field.
                       JSONObject agentmarkupfare=new JSONObject(new AgentHelper(getApplicationContext(),"","").HotelmarkupCalulation(PublishedPrice,OfferedPrice));
                       Log.e("finalHotelCustomerFare",agentmarkupfare.getString("finalHotelCustomerFare"));
                       Log.e("DsaHotelMarkup",agentmarkupfare.getString("DsaHotelMarkup"));
                       Log.e("AgentHotelMarkup",agentmarkupfare.getString("AgentHotelMarkup"));
                       Log.e("DsaDiscount",agentmarkupfare.getString("DsaDiscount"));
                       Log.e("agent_Hotelfare",agentmarkupfare.getString("agent_Hotelfare"));
                       // Both prices on the row are set to the same finalHotelCustomerFare. The
                       // raw supplier prices are not stored on the row.
                       hotelDetails.setPublishedPrice(agentmarkupfare.getString("finalHotelCustomerFare"));
                       hotelDetails.setOfferedPrice(agentmarkupfare.getString("finalHotelCustomerFare"));
                   hotelDetails.setHotelDescription(HotelDescription);
                   hotelDetails.setResultIndex(ResultIndex);
                   // The adapter is not notified per row. It is refreshed once after the whole
                   // loop, or in the catch if a row fails.
                   hotelDetails_list.add(hotelDetails);
                   // Toggles the offered fare labels on the rows currently laid out
                   snf.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           View v;
                           // The button's own text holds the toggle state. If it reads "HNF", the
                           // offered-fare labels are hidden and the text becomes "SNF". If it
                           // reads "SNF", the labels are shown and the text goes back to "HNF".
                           if(snf.getText().toString().trim().equals("HNF")){
                               for(int i=0;i<hotelDetails_list.size();i++){
                                   // findViewHolderForAdapterPosition returns null for rows not
                                   // currently laid out. Only visible rows are changed here, and
                                   // off-screen rows are left to whatever the adapter binds.
                                   if (hotel_list.findViewHolderForAdapterPosition(i)!=null)
                                   {
                                       v = hotel_list.findViewHolderForAdapterPosition(i).itemView;
                                       TextView offerfareh1 = v.findViewById(R.id.offerfareh);
                                       TextView offerfareth1 = v.findViewById(R.id.offerfaretexth);
                                       offerfareh1.setVisibility(View.INVISIBLE);
                                       offerfareth1.setVisibility(View.INVISIBLE);
                                   }
                               }
                               snf.setText("SNF");
                           }else{
                               snf.setText("HNF");
                               for(int i=0;i<hotelDetails_list.size();i++) {
                                   if (hotel_list.findViewHolderForAdapterPosition(i) != null) {
                                       v = hotel_list.findViewHolderForAdapterPosition(i).itemView;
                                       TextView offerfareh1 = v.findViewById(R.id.offerfareh);
                                       TextView offerfaretexth1 = v.findViewById(R.id.offerfaretexth);
                                       offerfareh1.setVisibility(View.VISIBLE);
                                       offerfaretexth1.setVisibility(View.VISIBLE);
                                   }
                               }
                           }
                       }
                   });

               }

           }else{
               // The API's error message is shown and the screen is left. Execution still reaches
               // the hideLoader and refresh below.
               Toast.makeText(ShowHotels.this,jsonObject.getString("ErrorMessage"),Toast.LENGTH_SHORT).show();
               onBackPressed();
           }
            // Reached on both the success and the API-error branch, so the loader never stays open
            // after a parsed response.
            hideLoader();
            hotelList_adapter.notifyDataSetChanged();
        }catch (Exception e){
                // Rows added before the failing one stay in the list and are still displayed by
                // the refresh below.
                Log.e("exeption", String.valueOf(e));
                hideLoader();
                hotelList_adapter.notifyDataSetChanged();
            }
        }
    };

        // The loader is closed first on every failure. Only a timeout or no-connection failure
        // keeps the user on this screen. Every other case toasts and goes back. In Volley
        // NoConnectionError is a subclass of NetworkError, so testing it first keeps it out of the
        // "Network error" branch.
        Response.ErrorListener error=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoader();
            Log.e("error", String.valueOf(error));
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(ShowHotels.this, "error_network_timeout", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(ShowHotels.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                onBackPressed();
            } else if (error instanceof ServerError) {
                Toast.makeText(ShowHotels.this, "Server error", Toast.LENGTH_LONG).show();
                onBackPressed();
            } else if (error instanceof NetworkError) {
                Toast.makeText(ShowHotels.this, "Network error", Toast.LENGTH_LONG).show();
                onBackPressed();
            } else if (error instanceof ParseError) {
                Toast.makeText(ShowHotels.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                onBackPressed();
            } else {
                Toast.makeText(ShowHotels.this, "Something wrong", Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        }
    };
    // Sent as a POST with the search payload as the JSON body. The two listeners above run on the
    // main thread.
    JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, object, response, error);
    // A new queue is built on each call and kept in the field, so onDestroy can stop the most
    // recent one.
    queue = Volley.newRequestQueue(this);
    // The initial timeout is 90000 ms with one retry and a backoff multiplier of 1.0.
    // DefaultRetryPolicy adds timeout times multiplier on each retry, so the first attempt waits
    // 90 s and the retry waits 180 s.
    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0F));
    queue.add(jsonObjectRequest);
}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The queue is null when the fare call failed and no search was sent. Stopping it halts
        // its dispatcher threads, so no response is handled after the activity is gone.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
    /**
     * Builds a new dialog each time it is called. The transparent window background lets the
     * custom layout's own shape show.
     */
    public void showLoader() {
        LayoutInflater layoutInflater=LayoutInflater.from(this);
        View promptsView=layoutInflater.inflate(R.layout.loader_view_layout_box_custom,null);
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        alertboxdialog=alertDialogBuilder.create();
        if(alertboxdialog.getWindow()!=null) {
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView loader = promptsView.findViewById(R.id.searchmsg);
        loader.setText("Searching Best Hotel Deals...");
        // The back key can dismiss the loader, but taps outside it cannot.
        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);
        alertboxdialog.show();
        ImageView imageView=promptsView.findViewById(R.id.animatedcheckimg);
        // The drawable is looked up by name at runtime. getIdentifier returns 0 when no drawable
        // with that name exists.
        Glide.with(this).load(getResources().getIdentifier("sologo_app_loder","drawable",getPackageName())).into(imageView);
    }

    /**
     * Depends on showLoader having run first, which onCreate ensures before any request.
     * Dismissing a dialog that is already closed has no effect.
     */
    public void hideLoader() {
        alertboxdialog.dismiss();
    }

}
