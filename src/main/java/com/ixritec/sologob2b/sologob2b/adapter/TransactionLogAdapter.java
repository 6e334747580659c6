/*
 * Shows balance log entries in a RecyclerView, one transation_log_row for each
 * TransactionLogModal, filling in debit, credit, detail, balance and entry date. The list given to
 * the constructor is kept by reference and read on every bind and count. The TransSelected
 * callback is stored alongside it.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.TransactionLogModal;

import java.util.ArrayList;

public class TransactionLogAdapter extends RecyclerView.Adapter<TransactionLogAdapter.TransationViewHolder>{
    private ArrayList<TransactionLogModal> tlist;
    private TransSelected transSelected;

    public class TransationViewHolder extends RecyclerView.ViewHolder {
        TextView debit;
           TextView credit;
            TextView detail;
                TextView balance;
                 TextView date;



        /**
         * The holder looks up its five TextViews once, so binding a recycled row only sets text.
         */
        public TransationViewHolder(View view){
            super(view);
            debit = view.findViewById(R.id.debit);
            credit = view.findViewById(R.id.credit);
            detail = view.findViewById(R.id.detail);
            balance = view.findViewById(R.id.balance);
            date = view.findViewById(R.id.date);


        }
    }
    public  TransactionLogAdapter(ArrayList<TransactionLogModal> tlist,TransSelected transSelected){
        this.transSelected=transSelected;
        this.tlist=tlist;
    }
    @Override
    public TransationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transation_log_row, parent, false);
        return new TransationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TransationViewHolder holder, int position) {
        // Each field is set straight from the model's getter with no formatting here, so what the
        // row shows is exactly what the model holds.
        TransactionLogModal tl=tlist.get(position);
        holder.debit.setText(tl.getBalance_log_debit());
        holder.credit.setText(tl.getBalance_log_credit());
        holder.detail.setText(tl.getBalance_log_detail());
        holder.balance.setText(tl.getBalance_log_balance());
        holder.date.setText(tl.getBalance_log_entry_date());

    }

    @Override
    public int getItemCount() {
        return tlist.size();
    }

    /**
     * Callback interface for a selected log entry. Implementers receive the TransactionLogModal of
     * that row.
     */
    public interface TransSelected{
        void onBusSelected(TransactionLogModal trans);
    }
}
