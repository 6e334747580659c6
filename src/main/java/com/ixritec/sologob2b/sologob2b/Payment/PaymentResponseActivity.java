/*
 * Displays the result of a payment from the JSON string passed in the "payment_response" extra. A
 * successful result is recognised by comparing response_message with "Transaction successful",
 * ignoring case. On success it fills the agent id (udf1), mobile (udf2) and transaction id, then
 * starts an animated check. Any other message shows a close icon. Unparseable JSON or a missing
 * key shows the close icon plus a status message.
 */
package com.ixritec.sologob2b.sologob2b.Payment;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResponseActivity extends AppCompatActivity {
    private static final String TAG = "ResponseActivity";
    TextView transactionstatus,transactionId,Agentid,agentmobile;

    private RequestQueue dataRequestQueue;
    private ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_response);
        Agentid = (TextView)findViewById(R.id.Agentid);
        agentmobile = (TextView)findViewById(R.id.agentmobile);
        transactionId=(TextView)findViewById(R.id.transactionId);
        transactionstatus=(TextView)findViewById(R.id.transactionstatus);

        dataRequestQueue = Volley.newRequestQueue(getApplicationContext());
        Bundle extras = getIntent().getExtras();


        // With no extras, every view keeps its layout defaults.
        if (extras != null) {
            String value = extras.getString("payment_response");

            try {
                JSONObject object=new JSONObject(value);
                ImageView iunsucssmarkw =(ImageView)findViewById(R.id.animatedcheckimg);

                // Success is judged by the message text rather than by a response code.
                if(object.getString("response_message").equalsIgnoreCase("Transaction successful")) {
                    Agentid.setText(object.getString("udf1"));
                    agentmobile.setText(object.getString("udf2"));
                    transactionId.setText(object.getString("transaction_id"));
                    iunsucssmarkw.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.check_success));
                    // The check_success drawable is cast to Animatable and started. This cast
                    // requires that drawable to be animatable.
                    Animatable animatable = (Animatable) iunsucssmarkw.getDrawable();
                    animatable.start();
                }else{
                    iunsucssmarkw.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));

                }

            } catch (JSONException e) {
                // getString throws JSONException for a missing key as well as for malformed JSON,
                // so either case ends here.
                e.printStackTrace();
                ((ImageView)findViewById(R.id.animatedcheckimg)).setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_close_theme_color_24dp));
                transactionstatus.setText("Transaction status could not be read");
            }


        }
    }

}
