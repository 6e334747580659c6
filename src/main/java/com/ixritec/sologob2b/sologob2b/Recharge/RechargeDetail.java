/*
 * Shows every field of one recharge record that the caller passes as a serialized RechargeModal
 * under "rechListModal". RechargeList starts it when a row's detail button is tapped. All views
 * are filled once in onCreate, and the toolbar's navigation tap goes back.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

public class RechargeDetail extends AppCompatActivity {
TextView refidr,dater,opratoridr,operatorr,numberr,comissionr,recharger,postpaidr,statusr;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_detail);
        // The default action bar is hidden and the layout's toolbar1 handles back navigation.
        getSupportActionBar().hide();

        toolbar = (Toolbar) findViewById(R.id.toolbar1);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refidr=(TextView)findViewById(R.id.refidr);
        dater=(TextView)findViewById(R.id.dater);
        opratoridr=(TextView)findViewById(R.id.opratoridr);
        // The operator name goes into the view with id opratorairtel, and the account type goes
        // into typer.
        operatorr=(TextView)findViewById(R.id.opratorairtel);
        numberr=(TextView)findViewById(R.id.numberr);
        comissionr=(TextView)findViewById(R.id.comissionr);
        postpaidr=(TextView)findViewById(R.id.typer);
        statusr=(TextView)findViewById(R.id.statusr);
        recharger=(TextView)findViewById(R.id.recharger);
        // The intent must carry "rechListModal". Without it this is null and the first setText
        // call below throws.
        RechargeModal rechargeModal = (RechargeModal) getIntent().getSerializableExtra("rechListModal");

       refidr.setText(rechargeModal.getReculst_transaction_id());
       dater.setText(rechargeModal.getReculst_entry_date());
       opratoridr.setText(rechargeModal.getReculst_operator_id());
       operatorr.setText(rechargeModal.getReculst_operator_name());
       numberr.setText(rechargeModal.getReculst_mobile_account_number());
       comissionr.setText(rechargeModal.getReculst_agent_commission());
       postpaidr.setText(rechargeModal.getReculst_mobile_account_type());
       statusr.setText(rechargeModal.getReculst_status());
       recharger.setText(rechargeModal.getReculst_customer_fare());

    }

}
