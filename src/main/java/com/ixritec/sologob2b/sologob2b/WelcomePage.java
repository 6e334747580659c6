/*
 * Runs the splash screen: plays two entrance animations, asks AgentHelper for the API address
 * data, and after time_out milliseconds opens AgentLogin or TripSarthiMainPage according to the
 * saved login state, then finishes. The API fetch and the delayed switch run independently, so the
 * switch does not wait for the fetch to complete. onDestroy removes the pending switch so it
 * cannot fire after the screen is gone.
 */
package com.ixritec.sologob2b.sologob2b;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.Agent.AgentLogin;
import com.ixritec.sologob2b.sologob2b.Dao.DatabaseHandler;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelSession;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomePage extends AppCompatActivity {
    LinearLayout icon, appname;
    Animation uptodown, downtotop;
    private ConstantUrl constantUrl;
    ProgressBar progressBar;
    HotelSession hotelSession;
    DatabaseHandler databaseHandler;
    boolean isForceUpdate=true;
    /**
     * Created on the main thread, so the delayed runnable runs there; kept as a field so onDestroy
     * can cancel it.
     */
    private final Handler splashHandler = new Handler();

    /**
     * Splash delay in milliseconds: 3000 opens the next screen three seconds after onCreate posts
     * the runnable.
     */
    public static int time_out = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);

        icon = (LinearLayout) findViewById(R.id.flight_icon);
        appname = (LinearLayout) findViewById(R.id.flight_appname);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        constantUrl = new ConstantUrl(this);
        databaseHandler = new DatabaseHandler(this);
        uptodown = AnimationUtils.loadAnimation(this, R.anim.uptodown);
        downtotop = AnimationUtils.loadAnimation(this, R.anim.downtoup);

        icon.setAnimation(uptodown);
        appname.setAnimation(downtotop);
        SessionManagement session = new SessionManagement(getApplicationContext());
        AgentHelper mAgentHelper = new AgentHelper(WelcomePage.this, "", "");

        // On success the raw result is stored through setApiData and read back, and
        // Result.FLIGHT.API_URL becomes the static ConstantUrl.BASEURL seen by all later readers.
        // A reply lacking Result, FLIGHT or API_URL only prints the JSONException and leaves
        // BASEURL as it was.
        mAgentHelper.getApiUrlsData(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res", result);
                session.setApiData(result);
                JSONObject apidata = null;
                try {
                    apidata = new JSONObject(session.getApiData());
                    ConstantUrl.BASEURL = apidata.getJSONObject("Result").getJSONObject("FLIGHT").getString("API_URL");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        hotelSession = new HotelSession(this);


        // Both branches go on to finish, so pressing back on the next screen does not return to
        // the splash.
        splashHandler.postDelayed(
                () -> {
                    if (!session.isLoggedIn()) {
                        Intent i = new Intent(WelcomePage.this, AgentLogin.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(WelcomePage.this, TripSarthiMainPage.class);
                        startActivity(i);
                    }

                    finish();
                }, time_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending callback on this handler, including the delayed switch,
        // so leaving the splash early does not start the next screen.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
