package com.ixritec.sologob2b.sologob2b.DTH;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixritec.sologob2b.sologob2b.DTH.fragments.DTHHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;

/**
 * DTH recharge screen. It hosts DTHHomeFragment in DTHParent, where the form later replaces itself
 * with the confirm fragment.
 */
public class DTHMainActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthmain);
        getSupportActionBar().hide();
        toolbar = findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.DTHParent, DTHHomeFragment.newInstance())
                    .commit();
        }
    }
}
