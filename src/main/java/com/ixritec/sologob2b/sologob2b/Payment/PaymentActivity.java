/*
 * Builds a payment request, posts it to the gateway inside a WebView, and turns the gateway's
 * final page into navigation within the app. onCreate picks a random order id and stores it in
 * SampleAppConstants.PG_ORDER_ID. It reads the other order fields from SampleAppConstants and
 * ConstantUrl, signs them with a salted SHA-512 hash, and posts them as a form body. When the
 * WebView finishes loading PG_RETURN_URL, injected JavaScript hands the page HTML to
 * MyJavaScriptInterface.showHTML. That method reads the page text as JSON and either opens the
 * activity named by udf4 or shows the error message and closes.
 */
package com.ixritec.sologob2b.sologob2b.Payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixritec.sologob2b.sologob2b.Agent.agentPaymentSuccess;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Flight.MakePaymentActivity;
import com.ixritec.sologob2b.sologob2b.Hotel.BookHotelActivity;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.ResponseActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity {
    WebView webview;
    ProgressBar pb;
    private ConstantUrl constantUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        getSupportActionBar().hide();

        webview = (WebView)findViewById(R.id.webview);
        pb = (ProgressBar)findViewById(R.id.progressBar);
        pb.setVisibility(View.VISIBLE);
        constantUrl=new ConstantUrl(this);


        try {
            // nextInt(900000) yields 0..899999, so adding 100000 gives 100000..999999 and the
            // order id always has six digits (0 becomes 100000, 899999 becomes 999999).
            SampleAppConstants.PG_ORDER_ID = Integer.toString(new Random().nextInt(900000) + 100000);

            // The hash input starts with the salt, and each parameter is appended after a '|', so
            // salt S with values a and b gives "S|a|b".
            String hashData = constantUrl.PG_SALT_KEY;

            // The entries follow the alphabetical order of the form field names posted below, from
            // address_line_1 to zip_code. Reordering, adding or removing an entry changes the
            // hash, and the fixed country and currency must match the values posted below.
            String[] hashParamsArr={SampleAppConstants.PG_ADD_1,
                    SampleAppConstants.PG_ADD_2,
                    SampleAppConstants.PG_AMOUNT,
                    constantUrl.PG_API_KEY,
                    SampleAppConstants.PG_CITY,
                    "IND",
                    "INR",
                    SampleAppConstants.PG_DESCRIPTION,
                    SampleAppConstants.PG_EMAIL,
                    constantUrl.PG_MODE,
                    SampleAppConstants.PG_NAME,
                    SampleAppConstants.PG_ORDER_ID,
                    SampleAppConstants.PG_PHONE,
                    constantUrl.PG_RETURN_URL,
                    SampleAppConstants.PG_STATE,
                    SampleAppConstants.PG_UDF1,
                    SampleAppConstants.PG_UDF2,
                    SampleAppConstants.PG_UDF3,
                    SampleAppConstants.PG_UDF4,
                    SampleAppConstants.PG_UDF5,
                    SampleAppConstants.PG_ZIPCODE};

            for (String string : hashParamsArr) {
                hashData += '|';
                // Each value is trimmed before hashing. A null value throws NullPointerException
                // here, which the outer catch reports as a toast.
                hashData += string.trim();
            }

            String data = hashData;
            String hash = "";
            try {
                // If SHA-512 is unavailable, the exception is only printed and hash stays "", so
                // the request is still posted with an empty hash.
                MessageDigest digest = MessageDigest.getInstance("SHA-512");
                digest.update(data.getBytes("UTF-8"));

                byte[] digestData = digest.digest();
                StringBuilder sb = new StringBuilder();
                for (byte b : digestData)
                    sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));

                hash = sb.toString();
                hash = hash.toUpperCase();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // Each value passes through URLDecoder.decode with UTF-8. A value containing a
            // malformed '%' escape throws IllegalArgumentException, which the outer catch turns
            // into a toast.
            StringBuffer mandatoryParams = new StringBuffer();
            mandatoryParams.append(
                    "api_key="+URLDecoder.decode(constantUrl.PG_API_KEY,"UTF-8"))
                    .append(
                            "&amount="+
                                    URLDecoder.decode(SampleAppConstants.PG_AMOUNT,"UTF-8"))
                    .append(
                            "&email="+URLDecoder.decode(SampleAppConstants.PG_EMAIL,"UTF-8"))
                    .append(
                            "&name="+URLDecoder.decode(SampleAppConstants.PG_NAME,"UTF-8"))
                    .append(
                            "&phone="+URLDecoder.decode(SampleAppConstants.PG_PHONE,"UTF-8"))
                    .append(
                            "&order_id="+URLDecoder.decode(
                                    SampleAppConstants.PG_ORDER_ID,"UTF-8"))
                    .append(
                            "&currency="+URLDecoder.decode("INR","UTF-8"))
                    .append(
                            "&description="+
                                    URLDecoder.decode(SampleAppConstants.PG_DESCRIPTION,"UTF-8"))
                    .append(
                            "&city="+URLDecoder.decode(SampleAppConstants.PG_CITY,"UTF-8"))
                    .append(
                            "&state="+URLDecoder.decode(SampleAppConstants.PG_STATE,"UTF-8"))
                    .append(
                            "&address_line_1="+
                                    URLDecoder.decode(SampleAppConstants.PG_ADD_1,"UTF-8"))
                    .append(
                            "&address_line_2="+
                                    URLDecoder.decode(SampleAppConstants.PG_ADD_2,"UTF-8"))
                    .append(
                            "&zip_code="+
                                    URLDecoder.decode(SampleAppConstants.PG_ZIPCODE,"UTF-8"))
                    .append(
                            "&country="+URLDecoder.decode("IND","UTF-8"))
                    .append(
                            "&return_url="+URLDecoder.decode(constantUrl.PG_RETURN_URL,"UTF-8"))
                    .append(
                            "&mode="+URLDecoder.decode(constantUrl.PG_MODE,"UTF-8"))
                    .append(
                            "&udf1="+URLDecoder.decode(SampleAppConstants.PG_UDF1,"UTF-8"))
                    .append(
                            "&udf2="+URLDecoder.decode(SampleAppConstants.PG_UDF2,"UTF-8"))
                    .append(
                            "&udf3="+URLDecoder.decode(SampleAppConstants.PG_UDF3,"UTF-8"))
                    .append(
                            "&udf4="+URLDecoder.decode(SampleAppConstants.PG_UDF4,"UTF-8"))
                    .append(
                            "&udf5="+URLDecoder.decode(SampleAppConstants.PG_UDF5,"UTF-8"))
                    .append(
                            "&hash=" + URLDecoder.decode(hash, "UTF-8"));

            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The spinner is hidden after every page finishes, including intermediate
                    // gateway pages.
                    pb.setVisibility(view.GONE);
                    // If the url is simply the base PG_RETURN_URL then
                    // get the HTML content from the Webview.

                    if (url.equals(constantUrl.PG_RETURN_URL)) {
                        // The WebView is hidden so the raw response page is not shown. The
                        // injected script then passes the full document HTML to the "HtmlViewer"
                        // object registered below.
                        view.setVisibility(view.GONE);
                        view.loadUrl("javascript:HtmlViewer.showHTML" + "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    pb.setVisibility(View.VISIBLE);
                }
            });

            WebSettings webSettings = webview.getSettings();
            // JavaScript must be enabled, or the injected javascript: call and the bridge never
            // run.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            // The name "HtmlViewer" must match the name used in the injected script in
            // onPageFinished.
            webview.addJavascriptInterface(new  MyJavaScriptInterface(this),
                    "HtmlViewer");
            // The body is encoded with String.getBytes() and no argument, so the platform default
            // charset applies.
            webview.postUrl(constantUrl.PG_HOSTNAME+"/v2/paymentrequest",
                    mandatoryParams.toString().getBytes());

        } catch (Exception e) {
            // Any failure while building or posting the request is shown to the user as a short
            // toast holding the full stack trace text.
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            String res = errors.toString();
            Toast.makeText(getBaseContext(), res,
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView history. Only when there is no history
        // does it fall through to the normal back action, and returning true consumes the key
        // event.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                onBackPressed();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Internal Javascript Class to get HTML content while loading WebView
    class MyJavaScriptInterface {

        Context mContext;

        /** Instantiate the interface and set the context */
        public MyJavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showHTML(String html) throws JSONException {
            // Html.fromHtml removes the markup, leaving the page's text, and that text must be a
            // JSON object.
            JSONObject jsonObject=new JSONObject(Html.fromHtml(html).toString());
            Intent intent=new Intent();
            // The response code "0" takes the success path. udf4 then selects the follow-up
            // screen: "hotel", "flight", "recharge" or "becomepartner".
            if (jsonObject.getString("response_code").equals("0")){
                if (jsonObject.getString("udf4").equals("hotel")){
                    intent= new Intent(getBaseContext(), BookHotelActivity.class);

                }else if (jsonObject.getString("udf4").equals("flight")) {
                    intent= new Intent(getBaseContext(), MakePaymentActivity.class);
                }else if (jsonObject.getString("udf4").equals("recharge")) {
                    intent= new Intent(getBaseContext(), ResponseActivity.class);
                }else if (jsonObject.getString("udf4").equals("becomepartner")) {
                    intent= new Intent(getBaseContext(), agentPaymentSuccess.class);
                }
                // The target activity receives the whole JSON text under the "payment_response"
                // extra.
                intent.putExtra("payment_response", Html.fromHtml(html).toString());
                startActivity(intent);
            }else {
                // For a non-zero code, response_message is shown as a long toast and this activity
                // finishes.
                final String message = jsonObject.getString("response_message");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }

            // The raw HTML is logged after either branch.
            Log.e("paymentresponse====", html);
        }

    }

    }
