/*
 * Binds recharge transaction records to list rows showing ID, type, number, operator, amount,
 * commission, date and status. Each row's view-detail button passes that row's record to the
 * RechSelected listener given to the constructor. The list is kept in a static field that all
 * instances share, so building a new adapter replaces the list every existing instance binds from.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder> {
    /**
     * Static: binding, the item count and the click handler all read this shared field, not the
     * instance field mrecharge.
     */
    private static ArrayList<RechargeModal> mrechargelist;
    private ArrayList<RechargeModal> mrecharge;
    Button viewdetail;
    RechSelected rechSelected;

    public RechargeAdapter(ArrayList<RechargeModal> mrecharge, RechSelected rechSelected) {
        this.mrecharge = mrecharge;
        // Writing through this still sets the static field, so the newest adapter's list is the
        // one all instances use.
        this.mrechargelist = mrecharge;
        this.rechSelected = rechSelected;
    }

    /**
     * Implemented by the host screen to receive the record whose detail button was tapped.
     */
    public interface RechSelected {

        void onBusSelected(RechargeModal mrechargelist);
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_list_row,parent,false);
        RechargeViewHolder holder=new RechargeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RechargeViewHolder holder, int position) {

        // Every field is shown as the string the record holds, with no formatting.
        RechargeModal curent=mrechargelist.get(position);

        holder.refid.setText(curent.getReculst_transaction_id());
        holder.typere.setText(curent.getReculst_mobile_account_type());
        holder.number.setText(curent.getReculst_mobile_account_number());
        holder.operator.setText(curent.getReculst_operator_name());
        holder.operatorid.setText(curent.getReculst_operator_id());
        holder.rechargeamount.setText(curent.getReculst_customer_fare());
        holder.comission.setText(curent.getReculst_agent_commission());
        holder.date.setText(curent.getReculst_entry_date());
        holder.status.setText(curent.getReculst_status());
    }

    @Override
    public int getItemCount() {
        return mrechargelist.size();
    }



    public class RechargeViewHolder extends RecyclerView.ViewHolder {
        TextView refid,typere,
                number,operator,operatorid,rechargeamount,comission,date,status;
        Button viewdetailr;
        public RechargeViewHolder(View itemView) {
            super(itemView);

            refid=(TextView)itemView.findViewById(R.id.refid);
            typere=(TextView)itemView.findViewById(R.id.typere);
            number=(TextView)itemView.findViewById(R.id.number);
            operator=(TextView)itemView.findViewById(R.id.operator);
            operatorid=(TextView)itemView.findViewById(R.id.operatorid);
            rechargeamount=(TextView)itemView.findViewById(R.id.rechargeamount);
            comission=(TextView)itemView.findViewById(R.id.comission);
            date=(TextView)itemView.findViewById(R.id.date);
            status=(TextView)itemView.findViewById(R.id.status);
            viewdetailr=(Button)itemView.findViewById(R.id.viewdetailr);

            // A listener is attached once per holder when it is created, not on each bind.
            viewdetailr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at tap time, so a recycled holder reports the record it
                    // currently shows.
                    rechSelected.onBusSelected(mrechargelist.get(getAdapterPosition()));
                }
            });

        }
    }
}
