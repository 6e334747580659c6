/*
 * Acts as the menu for the money-transfer section: each of five tiles starts another activity.
 * Only the two beneficiary tiles pass any data. Both of them open AddBeneficiaryByCusActivity and
 * differ only in the searchtype extra, "addBeneficiary" or "searchBeneficiary", so that activity
 * must pick its mode from that string. The action bar is hidden in favour of the layout's toolbar,
 * whose navigation icon acts as back.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.ixritec.sologob2b.sologob2b.R;

public class DMTMainActivity extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout addcustomer, searchbeneficiary, addbeneficiary, customerlist, transationdmt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmtmain);
        getSupportActionBar().hide();
        toolbar = (Toolbar) findViewById(R.id.toolbar1);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addcustomer = (LinearLayout) findViewById(R.id.addcustomer);
        addcustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the customer form with no extras.
                Intent i = new Intent(DMTMainActivity.this, CustomerAddModify.class);
                startActivity(i);
            }
        });
        customerlist = (LinearLayout) findViewById(R.id.customerlist);
        customerlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CustomerList loads its own data from the session's agent ID, so no extra is
                // needed.
                Intent i = new Intent(DMTMainActivity.this, CustomerList.class);
                startActivity(i);
            }
        });
        transationdmt = (LinearLayout) findViewById(R.id.transationdmt);
        transationdmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DMTMainActivity.this, TransationList.class);
                startActivity(i);
            }
        });

        addbeneficiary = (LinearLayout) findViewById(R.id.addbeneficiary);
        addbeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DMTMainActivity.this, AddBeneficiaryByCusActivity.class);
                // The receiving activity must read exactly this key and value to enter add mode.
                i.putExtra("searchtype", "addBeneficiary");
                startActivity(i);
            }
        });

        searchbeneficiary = (LinearLayout) findViewById(R.id.searchbeneficiary);
        searchbeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DMTMainActivity.this, AddBeneficiaryByCusActivity.class);
                // Same target as the add tile; only this value differs.
                i.putExtra("searchtype", "searchBeneficiary");
                startActivity(i);
            }
        });
    }
}
