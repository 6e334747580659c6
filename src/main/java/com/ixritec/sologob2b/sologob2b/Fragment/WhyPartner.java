package com.ixritec.sologob2b.sologob2b.Fragment;

import android.os.Bundle;

import com.ixritec.sologob2b.sologob2b.WebViewLoader;

/**
 * The "why partner with us" site page, shown the way WebViewLoader shows the other site pages.
 */
public class WhyPartner extends WebViewLoader {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("LoadUrl", "why-partner").putExtra("webViewTitle", "Why Partner With Us");
        super.onCreate(savedInstanceState);
    }
}
