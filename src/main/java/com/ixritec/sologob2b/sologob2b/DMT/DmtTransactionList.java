/*
 * Only inflates the transaction-list layout; it loads no data and wires no views.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixritec.sologob2b.sologob2b.R;

public class DmtTransactionList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_transaction_list);
    }
}
