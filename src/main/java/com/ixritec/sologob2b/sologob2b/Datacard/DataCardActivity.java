package com.ixritec.sologob2b.sologob2b.Datacard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixritec.sologob2b.sologob2b.Datacard.Dcardfragment.DataCardHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;

/**
 * Datacard recharge screen. It hosts DataCardHomeFragment in DataCardParent, where the form later
 * replaces itself with the confirm fragment.
 */
public class DataCardActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_card);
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
                    .add(R.id.DataCardParent, DataCardHomeFragment.newInstance())
                    .commit();
        }
    }
}
