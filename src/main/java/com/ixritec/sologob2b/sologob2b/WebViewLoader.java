/*
 * Shows a page under the site base address in a WebView, with a title from the launching intent
 * and a loader dialog over it until the page has loaded. onCreate reads the LoadUrl and
 * webViewTitle extras, shows the loader and then loads the address; MyBrowser keeps each followed
 * link inside this WebView and hides the loader whenever a page finishes. onDestroy hides the
 * loader as well, so it does not outlive the screen.
 */
package com.ixritec.sologob2b.sologob2b;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class WebViewLoader extends AppCompatActivity {
    private WebView wv1;
    private ConstantUrl constantUrl;
    private TextView titletextview;
    AlertDialog alertboxdialog;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_loader);
        getSupportActionBar().hide();
        toolbar = findViewById(R.id.toolbar);
        constantUrl = new ConstantUrl(this);
        titletextview = findViewById(R.id.titleofview);
        Bundle intentdata = getIntent().getExtras();
        // LoadUrl is appended to SITEBASEURL; when the extra is absent, the empty default makes
        // the base address itself load. getExtras must not be null here, so the launching intent
        // has to carry extras.
        String url = constantUrl.SITEBASEURL + intentdata.getString("LoadUrl", "");
        String getTitle = intentdata.getString("webViewTitle", "");
        titletextview.setText(getTitle);


        // The loader is shown before loadUrl so it covers the page from the start; onPageFinished
        // in MyBrowser dismisses it.
        showLoader();
        wv1 = findViewById(R.id.webView);
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoader();

        }
    }

    /**
     * Each call builds a new dialog and overwrites alertboxdialog, so hideLoader can dismiss only
     * the most recent one. Back closes it, but a tap outside does not.
     */
    public void showLoader() {
        LayoutInflater inflater = LayoutInflater.from(WebViewLoader.this);
        View alertdialog = inflater.inflate(R.layout.loader_view_layout_box_custom, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(WebViewLoader.this);
        builder.setView(alertdialog);


        alertboxdialog = builder.create();
        if (alertboxdialog.getWindow() != null) {
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView loader_msg = alertdialog.findViewById(R.id.searchmsg);
        loader_msg.setText("Searching Lowest Fares...");

        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);
        alertboxdialog.show();
        ImageView simpleAnimationView = alertdialog.findViewById(R.id.animatedcheckimg);
        // The animated drawable is looked up by name at runtime and played in the dialog's image
        // view through Glide.
        final int drawable = getResources().getIdentifier("sologo_loder", "drawable", getPackageName());
        Glide.with(WebViewLoader.this)
                .load(drawable)
                .into(simpleAnimationView);

    }

    /**
     * The null and isShowing checks let this run on every finished page and again in onDestroy
     * with no effect when nothing is showing.
     */
    public void hideLoader() {
        if (alertboxdialog != null && alertboxdialog.isShowing()) {
            alertboxdialog.dismiss();
        }
    }

    /**
     * Dismisses the loader before the activity's window goes away.
     */
    @Override
    protected void onDestroy() {
        hideLoader();
        super.onDestroy();
    }
}
