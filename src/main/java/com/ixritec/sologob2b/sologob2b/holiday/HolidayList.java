/*
 * Lists the holiday packages and opens the one the user chooses. onCreate sets up a vertical
 * RecyclerView, then posts the agent credentials to getPackagesList. Each entry of the reply's
 * packageData array becomes a HolidayModal in hlist, holding the image, name, start price and id.
 * The adapter is created only after the whole array has been read. onSelected opens HolidayDetail
 * with the picked package's id.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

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

public class HolidayList extends AppCompatActivity implements HolidayListAdaptor.HolidaySelecter{

    private RequestQueue mRequestQueue;
    RecyclerView recyclerView;
    HolidayListAdaptor holidayListAdaptor;
    RecyclerView.LayoutManager layoutManager;
    Button hotelbook;
    /**
     * Filled from the package reply and handed to the adapter. Entries are only ever appended,
     * never cleared.
     */
    private ArrayList<HolidayModal> hlist=new ArrayList<>();
    private ConstantUrl constantUrl;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_list);


        recyclerView =  findViewById(R.id.recyclerviewho);
        // A fixed size lets RecyclerView skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Created before parseJSON adds its request to this queue.
        mRequestQueue = Volley.newRequestQueue(this);
        constantUrl=new ConstantUrl(this);

        getSupportActionBar().hide();
        toolbar=(Toolbar)findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        parseJSON();
    }






    private void parseJSON() {

        JSONObject params = new JSONObject();

        try {
            params.put("UserID", constantUrl.USERID);
            params.put("UserType",constantUrl.USERTYPE);
            params.put("AppID", constantUrl.APPID);
            params.put("AppPassword", constantUrl.APPPASSWORD);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = constantUrl.AGENT_DB_URL + "getPackagesList";

        // Not cancelable. It is dismissed once the response is handled or the request fails.
        final ProgressDialog progressDialog = ProgressDialog.show(HolidayList.this, "Holiday List", "Please wait...", false, false);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("response", response.toString());
                    JSONArray ja= response.getJSONObject("Result").getJSONArray("packageData");

                    // A missing key in any entry throws JSONException and jumps to the catch. No
                    // adapter is set then, and the list stays empty even though earlier entries
                    // were already added to hlist.
                    for (int i=0;i<ja.length();i++)
                    {

                        JSONObject jo=ja.getJSONObject(i);

                        String image=jo.getString("holiday_feature_image");
                        String titile=jo.getString("holiday_name");
                        String price=jo.getString("holiday_start_price");
                        String id=jo.getString("holiday_id");

                        hlist.add(new HolidayModal(image,titile,price,id));


                    }

                    // Set only after the loop finishes, so all rows appear at once.
                    holidayListAdaptor = new HolidayListAdaptor(hlist,HolidayList.this,HolidayList.this);
                    recyclerView.setAdapter(holidayListAdaptor);


                    progressDialog.dismiss();


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }



            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                error.printStackTrace();
                progressDialog.dismiss();
            }
        }
        );
        mRequestQueue.add(request);
    }

    @Override
    public void onSelected(HolidayModal holidayModal) {
        Intent intent=new Intent(HolidayList.this,HolidayDetail.class);
        intent.putExtra("holiday_id",holidayModal.getHoliday_id());
        startActivity(intent);

    }
}
