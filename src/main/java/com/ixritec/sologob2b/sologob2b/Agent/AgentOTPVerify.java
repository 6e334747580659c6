/*
 * Confirms an agent's phone number. On opening it creates a four-digit code and asks the GET_OTP
 * service to text it to the number stored under Mobileno in the agentClassList preferences; only a
 * zero response code makes it save that code under otp. The verify button compares the typed code
 * with the saved one, and a match shows a sign-up success dialog, clears the preferences and leads
 * to AgentLogin. OtpBroadcastService is started in onCreate and stopped in onDestroy, while a
 * receiver registered between onResume and onPause turns countdown broadcasts into the resend
 * link's text and clickability.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.Broadcast.OtpBroadcastService;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import org.json.JSONObject;

import java.security.SecureRandom;

public class AgentOTPVerify extends AppCompatActivity {
    /**
     * Points to the agentClassList file: Mobileno and Class are read from it, opt_phoneno and otp
     * are written to it, and the one editor is reused for every write and the final clear.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private static String TAG = "AgentOTPVerify";
    TextView resend_otp;
    Toolbar toolbar;
    /**
     * Created on the first getOTP call and stopped in onDestroy only if it exists.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.otp_verfiy_layout);
        getSupportActionBar().hide();

        EditText otpNumber=(EditText)findViewById(R.id.otp_code);
        Button otpverifyBtn=(Button)findViewById(R.id.verifyOtp_code);

        ImageView cancle=(ImageView)findViewById(R.id.cancle);
        resend_otp = (TextView)findViewById(R.id.resend_otp);


        toolbar = (Toolbar) findViewById(R.id.appBar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        preferences = getSharedPreferences("agentClassList",MODE_PRIVATE);
        editor = preferences.edit();
        // The first code is requested as soon as the screen opens; if no number is saved, the
        // default "0" is sent as the number.
        getOTP(preferences.getString("Mobileno","0"));

        //resend otp
        resend_otp.setOnClickListener(v -> {
            // Each resend makes a new code, but it replaces the saved one only after the service
            // answers with code 0, so until then the older code still verifies.
            getOTP(preferences.getString("Mobileno","0"));
        });

        //start service
        startService(new Intent(AgentOTPVerify.this, OtpBroadcastService.class));

        cancle.setOnClickListener(c->{
            onBackPressed();
        });

        otpverifyBtn.setOnClickListener(l->{
        String phoneno=preferences.getString("Mobileno","");
        String otpCode=otpNumber.getText().toString();

        // Input under four characters is refused before any comparison; "123" is rejected here,
        // while "1234" is compared.
        if( otpCode.isEmpty() || otpCode.length() < 4) {
            otpNumber.setError("Please enter valid OTP number");
            otpNumber.requestFocus();
        }else
        {
            try {
                ProgressDialog verifyOtp= ProgressDialog.show(AgentOTPVerify.this, "", "Please wait...", false, false);

                    // The default "not" has only three characters, so if no code was ever saved,
                    // every input that passed the length check fails here.
                    if (otpCode.equalsIgnoreCase(preferences.getString("otp","not"))) {

                        verifyOtp.dismiss();
                        // Class is read before editor.clear below empties the file, so the dialog
                        // still gets the saved value.
                        showAlertMsg(preferences.getString("Class",""));

                        Toast.makeText(AgentOTPVerify.this, "OTP Varefied", Toast.LENGTH_LONG).show();
                        otpNumber.setText("");
                        // Clearing removes otp along with Mobileno and Class, so the same code
                        // cannot be verified a second time.
                        editor.clear();
                        editor.commit();

                    }else
                    {
                        verifyOtp.dismiss();
                        Toast.makeText(AgentOTPVerify.this, "OTP not varefied", Toast.LENGTH_LONG).show();
                        otpNumber.setText("");
                    }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e("otpException",String.valueOf(e));
            }
        }


        });

    }

    // create otp
    public void getOTP(String mobileNo)
    {

        // The code is created before the request so that the response listener saves exactly the
        // value that was sent.
        String dialogCode=generatePIN();

        try {

            JSONObject json=new JSONObject();
            json.put("UserID",ConstantUrl.USERID);
            json.put("UserType",ConstantUrl.USERTYPE);
            json.put("MobileNo",mobileNo);
            json.put("Text",dialogCode);


            ProgressDialog progressDialog=ProgressDialog.show(AgentOTPVerify.this,"Please wait...","Sending request...",false,false);
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, ConstantUrl.GET_OTP, json, new Response.Listener<JSONObject>() {
                @Override
                 public void onResponse(JSONObject response) {
                Log.e("otpresponse", response.toString());
                progressDialog.dismiss();
                try {

                    JSONObject jsonObject = response.getJSONObject("Error");
                    String code = jsonObject.getString("Code");
                    String description = jsonObject.getString("Description");

                    // Only code "0" counts as sent; any other code just shows its Description and
                    // leaves any earlier saved code in place.
                    if (code.equalsIgnoreCase("0")) {

                        Toast.makeText(AgentOTPVerify.this, description, Toast.LENGTH_LONG).show();
                        // commit writes synchronously, so the new code is saved before the
                        // listener returns.
                        editor.putString("opt_phoneno", mobileNo);
                        editor.putString("otp", dialogCode);
                        editor.commit();

                    }
                    else {
                        Toast.makeText(AgentOTPVerify.this, description, Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception exception)
                {
                       exception.printStackTrace();
                       Log.e("exception", String.valueOf(exception));


                }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("otperror", error.toString());
                    progressDialog.dismiss();
                    Toast.makeText(AgentOTPVerify.this, "Unable to send OTP, please try again", Toast.LENGTH_LONG).show();
                }
            });
            // Built on first use because getOTP runs both from onCreate and from each resend tap.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(AgentOTPVerify.this.getApplicationContext());
            }
            requestQueue.add(jsonObjectRequest);

        }
        catch (Exception e)
        {

            e.printStackTrace();
            Log.e("otpException",String.valueOf(e));
        }

    }

    //generate random number
    public  String generatePIN()
    {

        SecureRandom rand = new SecureRandom();
        // nextInt(9000) gives 0 to 8999, and adding 1000 moves this to 1000 to 9999, so the PIN
        // always has four digits; 0 becomes 1000 and 8999 becomes 9999.
        int pin = rand.nextInt(9000) + 1000;

        return String.valueOf(pin);
    }
    /**
     * Updates the timer on screen.
     */
    private void updateGUI(Intent intent) {
        // Broadcasts without extras are ignored; a broadcast whose extras lack countdown reads as
        // 0 and so re-enables the link.
        if (intent.getExtras() != null) {
            long millisUntilFinished = intent.getLongExtra("countdown", 0);
            Log.i("AgentReview", "Countdown seconds remaining: " + millisUntilFinished / 1000);
            // The countdown value is in milliseconds: at zero the link reads Resend OTP and can be
            // clicked, and otherwise it shows the raw millisecond count and cannot be clicked.
            if (millisUntilFinished == 0)
            {
                resend_otp.setText("Resend OTP");
                resend_otp.setClickable(true);
            }
            else
            {
                resend_otp.setText(" Resend OTP "+millisUntilFinished);
                resend_otp.setClickable(false);
            }
        }
    }

    /**
     * Calls updateGUI when the countdown broadcast is received.
     */
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while the screen is in the foreground, so countdown
        // broadcasts sent while it is paused are lost and the link keeps its last state.
        registerReceiver(br, new IntentFilter("com.ixritec.sologob2b.sologob2b.countdown_br"));
        Log.i(TAG, "Registered broacast receiver");
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(br);
        Log.i(TAG, "Unregistered broacast receiver");
    }

    @Override
    public void onStop() {
        try {
            unregisterReceiver(br);
        } catch (Exception e) {
            // Receiver was probably already stopped in onPause()
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stopping the service ends the countdown source; the request queue is stopped only if
        // getOTP ever created it.
        stopService(new Intent(this, OtpBroadcastService.class));
        Log.i(TAG, "Stopped service");
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void showAlertMsg(String value) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AgentOTPVerify.this, R.style.MaterialDialogSheet);

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custom_success_layout, null);
        Button successBtn=(Button)dialogLayout.findViewById(R.id.btnsuccess);
        ImageView successimg =(ImageView)dialogLayout.findViewById(R.id.animatedcheckimg);
        TextView successmsg=(TextView)dialogLayout.findViewById(R.id.alertMsgShow);
        // The message includes the Class value passed in, which the verify handler read before
        // clearing the preferences.
        successmsg.setText("You have successfully Signed Up as "+value+" .");

        alertDialog.setView(dialogLayout);
        final AlertDialog show = alertDialog.create();

        successBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog, opening AgentLogin and finishing this screen happen
                // together, so after a successful check Back does not return here.
                show.dismiss();
                Intent close=new Intent(AgentOTPVerify.this,AgentLogin.class);
                startActivity(close);
                finish();
            }
        });
        show.show();
    }




    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and AgentRegistractionReview is then started
        // fresh, so the toolbar arrow, the cancel icon and the system Back all end on that screen.
        super.onBackPressed();
        Intent back=new Intent(AgentOTPVerify.this,AgentRegistractionReview.class);
        startActivity(back);
        finish();
    }
}
