/*
 * Shows the train screen by inflating activity_train_main when the activity is created; it sets up
 * no other state or behaviour.
 */
package com.ixritec.sologob2b.sologob2b.train;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixritec.sologob2b.sologob2b.R;

public class TrainMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_main);
    }
}
