/*
 * Opens a screen that only displays the activity_show_booked_tickes layout, with no data loading
 * or event handling.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixritec.sologob2b.sologob2b.R;

public class ShowBookedTickes extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_booked_tickes);

    }
}
