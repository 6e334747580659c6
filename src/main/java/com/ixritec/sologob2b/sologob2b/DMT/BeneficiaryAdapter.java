/*
 * Binds a list of beneficiary records to rows of a RecyclerView, one row per record, each showing
 * identity and bank details as two text blocks. Each row's button opens the SendMoney screen and
 * hands it that row's record along with the single customer record given to the constructor, so
 * every row sends the same customer.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.CustomerViewHolder>  {

    private Context mcontext;
    private ArrayList<BeneficiaryModal> mcustomerLists;
    private CustomerModal mCustomerModal;
    private RequestQueue mRequestQueue;
    private RecyclerView mRecyclerView;
    private BeneficiaryAdapter mCustomerAdapter;


    /**
     * Keeps the given list by reference, so the row count and contents follow whatever list the
     * caller holds. The customer record is attached to every send-money launch.
     */
    public BeneficiaryAdapter(Context context, ArrayList<BeneficiaryModal> customerLists, final RecyclerView recyclerView,
                              BeneficiaryAdapter customerAdapter, RequestQueue requestQueue, CustomerModal modal) {
        mcontext=context;
        mcustomerLists=customerLists;
        mRecyclerView=recyclerView;
        mCustomerAdapter=customerAdapter;
        mRequestQueue=requestQueue;
        mCustomerModal=modal;
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(mcontext).inflate(R.layout.beneficiary_list_row,viewGroup ,false);
        CustomerViewHolder emvh = new CustomerViewHolder(v);
        return emvh;
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder row, int i) {
        // Declared final so the click listener below can capture the record for this position.
        final BeneficiaryModal currentItem=mcustomerLists.get(i);

        // Row numbers are one-based, so position 0 shows "Sr No. : 1". The "Local Id" line shows
        // the record's customer id and the "Server Id" line shows its beneficiary id.
        row.cId.setText("Sr No. : "+(i+1)+"\nLocal Id : "
                +currentItem.getDmtbeneCustomerId()+"\nServer Id : "+currentItem.getDmtbeneBeneficiaryId()+
                "\nName : "+currentItem.getDmtbeneBeneficiaryName()+
                "\nMobile : "+currentItem.getDmtbeneBeneficiaryMobile());
        row.cName.setText("Bank Name : "+currentItem.getDmtbeneBankName()+"\nNumber : "+currentItem.getDmtbeneAccountNumber()
                +"\nIFCS : "+currentItem.getDmtbeneIfsc()+"\nType : "+currentItem.getDmtbeneAccountType()+"\n"+currentItem.getDmtbeneEntryDate());


        row.sendMoneyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent i=new Intent(mcontext,SendMoney.class);
                i.putExtra("data",currentItem);
                i.putExtra("customerData",mCustomerModal);
                // BeneficiaryList builds this adapter with the application context, not an
                // activity, and starting an activity from a non-activity context needs this flag.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mcontext.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mcustomerLists.size();
    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder{

        public TextView cId,cName;
        public Button sendMoneyButton;

        CustomerViewHolder(View itemView){
            super(itemView);

            cName=itemView.findViewById(R.id.customername);
            cId=itemView.findViewById(R.id.customerid);
            sendMoneyButton=itemView.findViewById(R.id.sendMoneyButton);

        }
    }
}
