/*
 * Shows one holiday package, identified by the holiday_id extra, and lets the user book it.
 * onCreate starts a banner carousel that advances every second, then posts the agent credentials
 * and the package id to getPackagesDetials. The reply fills in the name, description and price. It
 * also keeps the itinerary, inclusion and exclusion arrays in fields as JSON strings, and the
 * policy as HTML. Only after that does it build the four-tab pager, whose fragments are created
 * from those fields. The Book button sends the same id to SubmitHoliday, and onDestroy cancels the
 * carousel timer.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayDetail extends AppCompatActivity {

    private RequestQueue mRequestQueue;
    TextView Holiday_name,Holiday_short_desc,Holiday_start_price;
    String Holiday_id;
    private ViewPager viewPager;
    private ViewPager viewPager2;
    TabLayout tabs;
    TextView day_value,day_title,day_detail,policy;
    Button Book_button;
    ScrollView childScroll;
    ScrollView parentScroll;
    private ArrayList<HolidayDetailModel> Inclusion_list=new ArrayList<>();
    private ArrayList<HolidayDetailModel> Exclusion_list=new ArrayList<>();
    Toolbar toolbar;
    private ConstantUrl constantUrl;
    /**
     * Drives the banner carousel. onDestroy cancels it so it stops scheduling page changes once
     * the activity is gone.
     */
    private Timer swipeTimer;


    /**
     * Filled by the package reply and read by ViewPagerAdapter2.getItem when it creates each tab's
     * fragment, so they must be set before setupViewPager runs.
     */
    String Bitenary,Inclusion,Exclusion,holidaypolicy;

    /**
     * Static, so every HolidayDetail instance shares the carousel position, and the position
     * carries over when the screen is opened again.
     */
    private static int currentPage = 0;
    private int NUM_PAGES = 0;
    /**
     * One icon per tab, in tab order. setupTabIcons uses indexes 0 to 3.
     */
    private int[] tabIcons = {
            R.drawable.ic_query_builder_black_24dp,
            R.drawable.ic_info_outline_black_24dp,
            R.drawable.ic_radio_button_checked_black_24dp,
            R.drawable.ic_check_circle_black_24dp
    };

    /**
     * The banner images. Their count sets NUM_PAGES.
     */
    private static final Integer[] IMAGES= {R.drawable.banner,R.drawable.banner_2,R.drawable.banner_3,R.drawable.banner_4,R.drawable.banner_5};

    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    HolidayDetailModel holidayDetailModel;
   LayoutInflater inflater2;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_detail);

        getSupportActionBar().hide();

        Holiday_name=findViewById(R.id.holiday_name);
        Holiday_short_desc=findViewById(R.id.holiday_short_desc);
        Holiday_start_price=findViewById(R.id.holiday_price);
        day_value=findViewById(R.id.day_value);
        day_title=findViewById(R.id.day_title);
        day_detail=findViewById(R.id.day_detail);
        policy=findViewById(R.id.policy);
        Book_button=findViewById(R.id.viewdetail);
        constantUrl=new ConstantUrl(this);
        viewPager=findViewById(R.id.viewPager);
        viewPager2=findViewById(R.id.viewpager2);
        tabs=findViewById(R.id.tabs);
        toolbar=(Toolbar)findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Null when the extra is missing. It is sent as PackageId and passed on to SubmitHoliday
        // unchanged.
        Holiday_id=getIntent().getStringExtra("holiday_id");
        // Starts the carousel before the package request, so the banners keep moving while the
        // progress dialog is shown.
        fetchimage();


        // Created before parseJSON, which adds its request to this queue.
        mRequestQueue = Volley.newRequestQueue(this);
        parseJSON();

        Book_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HolidayDetail.this,SubmitHoliday.class);
                intent.putExtra("holiday_id",Holiday_id);
                startActivity(intent);

            }
        });


    }
    private void parseJSON() {

        JSONObject params = new JSONObject();

        try {
            params.put("UserID", constantUrl.USERID);
            params.put("UserType",constantUrl.USERTYPE);
            params.put("AppID", constantUrl.APPID);
            params.put("AppPassword", constantUrl.APPPASSWORD);
            params.put("PackageId", Holiday_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = constantUrl.AGENT_DB_URL + "getPackagesDetials";

        // Not cancelable: the user cannot dismiss it with back or an outside touch. The reply,
        // parse error and request error paths below dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(HolidayDetail.this, "Holiday List", "Please wait...", false, false);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("response", response.toString());
                   // A missing key anywhere on these paths throws JSONException, which is caught
                   // below, and the dialog is dismissed.
                   JSONObject jo= response.getJSONObject("Result").getJSONObject("PackageDetials").getJSONObject("bookingdetail");
                    JSONArray Binitenary= response.getJSONObject("Result").getJSONObject("PackageDetials").getJSONArray("Bitinerary");
                    JSONArray Binclusion= response.getJSONObject("Result").getJSONObject("PackageDetials").getJSONArray("Binclusion");
                    JSONArray Bexclusion= response.getJSONObject("Result").getJSONObject("PackageDetials").getJSONArray("Bexclusion");
                    String holiday_name=jo.getString("holiday_name");
                    String holiday_short_desc=jo.getString("holiday_long_description");
                    String holiday_start_price=jo.getString("holiday_start_price");
                    String policydata=jo.getString("holiday_policy");
                    holidayDetailModel=new HolidayDetailModel(policydata);
                    // Stored as JSON text so each tab fragment can receive its data as a string
                    // argument.
                    Bitenary=Binitenary.toString();
                    Inclusion=Binclusion.toString();
                    Exclusion=Bexclusion.toString();
                    holidaypolicy=policydata;

                    Holiday_name.setText(holiday_name);
                    // An empty description shows a placeholder. Any other text is rendered as
                    // HTML.
                    if (!holiday_short_desc.equals(""))
                    {
                        Holiday_short_desc.setText(Html.fromHtml(holiday_short_desc));
                    }
                    else
                    {
                        Holiday_short_desc.setText("Content not found...");
                    }

                    Holiday_start_price.setText(holiday_start_price);

                    // Runs after the fields above are set, because the adapter's getItem reads
                    // them when it creates the tab fragments.
                    setupViewPager(viewPager2);

                    // Creates one tab per adapter page. setupTabIcons needs these four tabs to
                    // exist, so it must run after this call.
                    tabs.setupWithViewPager(viewPager2);
                    setupTabIcons();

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
    /**
     * Expects exactly four tabs. getTabAt returns null for a missing index, and setIcon would then
     * throw.
     */
    private void setupTabIcons() {
        tabs.getTabAt(0).setIcon(tabIcons[0]);
        tabs.getTabAt(1).setIcon(tabIcons[1]);
        tabs.getTabAt(2).setIcon(tabIcons[2]);
        tabs.getTabAt(3).setIcon(tabIcons[3]);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The fragments passed to addFrag only set the page count and the titles. getItem builds
        // the fragments that are actually shown.
        ViewPagerAdapter2 adapter = new ViewPagerAdapter2(getSupportFragmentManager());
        adapter.addFrag(new OneFragment(),"Itinary");
        adapter.addFrag(new TwoFragment(),"Inclusions");
        adapter.addFrag(new ThreeFragment(),"Exclusions");
        adapter.addFrag(new FourFragment(),"T & C");
        viewPager.setAdapter(adapter);

    }


    //this is an inner class...
    class ViewPagerAdapter2 extends FragmentPagerAdapter {

        /**
         * Its size is the page count, so four addFrag calls give the pager four pages.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter2(FragmentManager manager) {
            super(manager);
        }

        /**
         * Builds each tab's fragment through newInstance so it carries its text as an argument.
         * Position 0 gets the itinerary JSON, 1 the inclusions, 2 the exclusions and 3 the policy
         * HTML. The pager asks only for positions below getCount, so the null return is not
         * reached with four pages.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                     OneFragment oneFragment=new OneFragment();

                    return oneFragment.newInstance(0,Bitenary );
                case 1: TwoFragment twoFragment=new TwoFragment();


                    return twoFragment.newInstance(1,Inclusion );
                case 2: ThreeFragment threeFragment=new ThreeFragment();


                    return threeFragment.newInstance(2,Exclusion );
                case 3: FourFragment fourFragment=new FourFragment();
                    return fourFragment.newInstance(3,holidaypolicy );
            }

            return null;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow addFrag order, so position 2 gives "Exclusions".
            return mFragmentTitleList.get(position);
        }

    }

    private void fetchimage(){
        // Appends the five banner ids to ImagesArray.
        for(int i=0;i<IMAGES.length;i++)
            ImagesArray.add(IMAGES[i]);

        ViewPagerAdapter adapter= new ViewPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // Auto start of viewpager
        NUM_PAGES = IMAGES.length;
        // Created on the main thread in onCreate, so posted updates change the pager on the UI
        // thread. The Timer thread itself never touches views.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps around at the end. With five images, currentPage runs 0, 1, 2, 3, 4, then
                // reaches 5 and is reset to 0 before the next move.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Shows currentPage and then advances it, so when the position starts at 0 the
                // first tick shows page 0.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // The first tick comes after one second, then one every second.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1000, 1000);

    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no more page changes are scheduled after the activity is destroyed.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

}
