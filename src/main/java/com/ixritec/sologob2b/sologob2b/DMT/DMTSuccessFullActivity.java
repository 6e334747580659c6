/*
 * Shows the outcome of a completed money transfer, using values passed in the starting Intent, and
 * offers a button into the transaction list. The caller must supply extras under the keys
 * CustomerName, transID, UTRNo, amount and massage. getExtras returns null when no extras are
 * attached, so starting this screen without any fails at the first getString.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

public class DMTSuccessFullActivity extends AppCompatActivity {
    TextView customername, customerid, transationid, utrno, amounts, messages;
    String Detail;
    Button viewtrasection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_successfull);
        getSupportActionBar().hide();
        customername = (TextView) findViewById(R.id.customername);
        customerid = (TextView) findViewById(R.id.customerid);
        transationid = (TextView) findViewById(R.id.transationid);
        utrno = (TextView) findViewById(R.id.utrno);
        amounts = (TextView) findViewById(R.id.amounts);
        messages = (TextView) findViewById(R.id.messages);
        viewtrasection = (Button) findViewById(R.id.viewtrasection);
        viewtrasection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts TransationList on top of this screen without finishing it.
                Intent i = new Intent(DMTSuccessFullActivity.this, TransationList.class);
                startActivity(i);
            }
        });
        Bundle bundle = getIntent().getExtras();
        // A key that is absent yields null, which setText shows as an empty field.
        String name = bundle.getString("CustomerName");
        String transationsid = bundle.getString("transID");
        String utrnos = bundle.getString("UTRNo");
        String amountd = bundle.getString("amount");
        String masss = bundle.getString("massage");

        customername.setText(name);
        transationid.setText(transationsid);
        utrno.setText(utrnos);
        amounts.setText(amountd);
        messages.setText(masss);

    }
}
