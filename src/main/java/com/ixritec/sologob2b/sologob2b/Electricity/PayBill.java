/*
 * Shows the activity_pay_bill layout and adds no behavior of its own.
 */
package com.ixritec.sologob2b.sologob2b.Electricity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixritec.sologob2b.sologob2b.R;

public class PayBill extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
    }
}
