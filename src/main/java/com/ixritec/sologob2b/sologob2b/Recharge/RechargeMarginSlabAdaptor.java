/*
 * Binds RechargeMarginSlabModal rows to the recharge_margin_row layout for a RecyclerView. The
 * adapter reads directly from the list it was given, so the item count and the rows follow that
 * list's current contents.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

public class RechargeMarginSlabAdaptor extends RecyclerView.Adapter<RechargeMarginSlabAdaptor.MarginslabViewHolder> {
    private ArrayList<RechargeMarginSlabModal> rlist;
    private ArrayList<RechargeMarginSlabModal> context;

    /**
     * Holds the three TextViews of one row so that binding does not look them up again.
     */
    public class MarginslabViewHolder extends RecyclerView.ViewHolder {
        TextView rechargename, rechargetype, rechargeCommission;


        public MarginslabViewHolder(View view) {
            super(view);
            rechargename = view.findViewById(R.id.rechargename);
            rechargetype =  view.findViewById(R.id.rechargetype);
            rechargeCommission = view.findViewById(R.id.rechargeCommission);
        }
    }

    public RechargeMarginSlabAdaptor(ArrayList<RechargeMarginSlabModal> rlist, Context context) {
        // Keeps a reference to the caller's list, not a copy.
        this.rlist = rlist;
    }

    @Override
    public MarginslabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recharge_margin_row, parent, false);
        return new MarginslabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MarginslabViewHolder holder, int position) {

        RechargeMarginSlabModal rmodal = rlist.get(position);

        holder.rechargename.setText(rmodal.getRecudsaopr_operator_name());
        holder.rechargetype.setText(rmodal.getRecudsaopr_operator_type());
        // Commission and commission type share one view on two lines. For example, commission 2.5
        // with type Percent shows 2.5 with Percent below it.
        holder.rechargeCommission.setText(rmodal.getRecudsaopr_commission()+"\n"+rmodal.getRecudsaopr_commission_type());
    }

    @Override
    public int getItemCount() {
        int arrSize = rlist.size();
        return arrSize;
    }
}
