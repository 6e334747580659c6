package com.ixritec.sologob2b.sologob2b.Recharge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.fragments.RechargeDetailsFragment;

/**
 * Mobile recharge screen. It hosts RechargeDetailsFragment in rechargeParent, where the form later
 * replaces itself with the confirm fragment. The DTH and datacard screens host theirs the same way.
 */
public class RechargeActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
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
                    .add(parent(), homeFragment())
                    .commit();
        }
    }

    protected int layout() {
        return R.layout.activity_recharge;
    }

    /** The container that the form fragment replaces itself in. */
    protected int parent() {
        return R.id.rechargeParent;
    }

    protected Fragment homeFragment() {
        return RechargeDetailsFragment.newInstance();
    }
}
