/*
 * Shows one transaction in full on its own screen, using the TransationModal that TransationList
 * passed under the "transListModal" extra. It fills one text view per shown field, then colors the
 * error message according to the transaction's status.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

public class TransationViewDetail extends AppCompatActivity {

    TextView snod,dated,detailnamecustomer,detailmobile,banknamedetail,acountnodetail,txnid,utr,amountpaid,errormsg;
    Toolbar toolbar;
    LinearLayout errormsgbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transation_view_detail);
        // The default action bar is hidden so that toolbar1 from the layout serves as the header;
        // its navigation icon behaves like the back button.
        getSupportActionBar().hide();
       toolbar=(Toolbar)findViewById(R.id.toolbar1);
       toolbar.setNavigationOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               onBackPressed();
           }
       });

        detailnamecustomer = (TextView)findViewById(R.id.detailnamecustomer);
        detailmobile = (TextView)findViewById(R.id.detailmobile);
        acountnodetail = (TextView)findViewById(R.id.acountnodetail);
        banknamedetail = (TextView)findViewById(R.id.banknamedetail);
        txnid = (TextView)findViewById(R.id.txnid);
        utr = (TextView)findViewById(R.id.utr);
        amountpaid = (TextView)findViewById(R.id.amountpaid);
        dated = (TextView)findViewById(R.id.dated);
        snod = (TextView)findViewById(R.id.snod);
        errormsgbox=(LinearLayout)findViewById(R.id.errormsgbox);
        errormsg=(TextView)findViewById(R.id.errormsg);

        // Cast from the Serializable extra; the key must match the one TransationList writes.
        TransationModal  transationModal = (TransationModal)getIntent().getSerializableExtra("transListModal");

        // IFSC, account type and payment mode are not shown here, while transaction id and UTR
        // appear only on this screen.
        acountnodetail.setText(transationModal.getDmttran_account_number());
        detailnamecustomer.setText(transationModal.getDmttran_customer_name());
        snod.setText(transationModal.getDmttran_id());
        dated.setText(transationModal.getDmttran_entry_date());
        banknamedetail.setText(transationModal.getDmttran_bank_name());
        detailmobile.setText(transationModal.getDmttran_beneficiary_mobile());
        utr.setText(transationModal.getDmttran_utr());
        txnid.setText(transationModal.getDmttran_transaction_id());
        amountpaid.setText(transationModal.getDmttran_amount());
        // This is an exact, case-sensitive match: "Success" gets Status_success, while any other
        // value, such as "success" or "Failed", gets colorAccent. The message text is the same in
        // both branches; only the color differs.
        if(transationModal.getDmttran_status().equals("Success")){
            errormsg.setText(transationModal.getErrorMsg());
            errormsg.setTextColor(getColor(R.color.Status_success));
        }
        else {
            errormsg.setText(transationModal.getErrorMsg());
            errormsg.setTextColor(getColor(R.color.colorAccent));
        }


    }
}
