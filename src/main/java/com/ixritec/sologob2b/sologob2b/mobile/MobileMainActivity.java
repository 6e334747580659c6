/*
 * Screen that only sets activity_mobile_main as its content; it adds no behaviour of its own.
 */
package com.ixritec.sologob2b.sologob2b.mobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixritec.sologob2b.sologob2b.R;

public class MobileMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so the activity is set up before its layout is attached.
        setContentView(R.layout.activity_mobile_main);
    }
}
