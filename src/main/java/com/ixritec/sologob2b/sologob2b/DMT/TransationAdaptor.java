/*
 * Feeds a RecyclerView with one row per TransationModal, inflating transation_list_row and copying
 * the model's string fields into its text views. The adapter keeps the caller's list by reference,
 * so rows show whatever that list holds when they are bound. Each row's detail button reports its
 * model back through the TransSelected callback given at construction, so the hosting screen
 * decides what a selection does.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

public class TransationAdaptor extends RecyclerView.Adapter<TransationAdaptor.TransationViewHolder> {


    private ArrayList<TransationModal> tlist;

    private TransSelected transSelected;

    /**
     * Callback the host implements; the adapter calls it with the model of the row whose detail
     * button was tapped.
     */
    public interface TransSelected
    {
        void onBusSelected(TransationModal transationModal);
    }

    /**
     * Both arguments are stored as given: the list is not copied, and the callback is later used
     * by every row's click listener.
     */
    TransationAdaptor(ArrayList<TransationModal> tlist,TransSelected transSelected)
    {

        this.transSelected=transSelected;
        this.tlist = tlist;

    }
    @Override
    public TransationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);


        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to the RecyclerView.
        View unseenlistView = inflater.inflate(R.layout.transation_list_row, parent, false);
        TransationViewHolder listHolder = new TransationViewHolder(unseenlistView);
        return listHolder;

    }

    @Override

    public void onBindViewHolder(TransationViewHolder holder, int position) {
        // Binds by position into tlist and shows each field as the raw string from the model. Only
        // the amount is changed: an amount string of "1500" displays as "₹ 1500".
        final TransationModal transationModal = tlist.get(position);
            holder.sno.setText(tlist.get(position).getDmttran_id());
            holder.date.setText(tlist.get(position).getDmttran_entry_date());
            holder.name.setText(tlist.get(position).getDmttran_customer_name());
            holder.mobile.setText(tlist.get(position).getDmttran_beneficiary_mobile());
            holder.bankName.setText(tlist.get(position).getDmttran_bank_name());
            holder.acountno.setText(tlist.get(position).getDmttran_account_number());
            holder.ifsc.setText(tlist.get(position).getDmttran_ifsc());
            holder.type.setText(tlist.get(position).getDmttran_account_type());
            holder.mode.setText(tlist.get(position).getDmttran_payment_mode());
            holder.status.setText(tlist.get(position).getDmttran_status());
            holder.transAmount.setText("₹ "+tlist.get(position).getDmttran_amount());
    }

    @Override
    public int getItemCount() {
        return tlist.size();
    }

    /**
     * Inner, non-static class, so its click listener can read the adapter's tlist and
     * transSelected directly.
     */
    public class TransationViewHolder extends RecyclerView.ViewHolder {
        TextView sno,date,name,mobile,bankName,acountno,ifsc,type,mode,status,transAmount;
        Button viewdetail;

        public TransationViewHolder(View itemView) {
            super(itemView);

            sno = (TextView)itemView.findViewById(R.id.sno);
            date = (TextView)itemView.findViewById(R.id.date);
            name = (TextView)itemView.findViewById(R.id.name);
            mobile = (TextView)itemView.findViewById(R.id.mobile);
            bankName = (TextView)itemView.findViewById(R.id.bankName);
            acountno = (TextView)itemView.findViewById(R.id.acountno);
            ifsc = (TextView)itemView.findViewById(R.id.ifsc);
            type = (TextView)itemView.findViewById(R.id.type);
            mode = (TextView)itemView.findViewById(R.id.mode);
            status = (TextView)itemView.findViewById(R.id.status);
            transAmount = (TextView)itemView.findViewById(R.id.transAmount);
            viewdetail = (Button)itemView.findViewById(R.id.viewdetail);
            // getAdapterPosition is read at click time rather than captured here, because a
            // recycled holder is rebound to different positions over its life.
            viewdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transSelected.onBusSelected(tlist.get(getAdapterPosition()));
                }
            });
        }

    }



}
