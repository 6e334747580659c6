/*
 * Shows a list of plans in a RecyclerView, one inflated plan_row_view per entry, and hands a
 * tapped row's plan to a PlanSelected callback. The adapter keeps a reference to the list it is
 * given, so changes to that list appear only after the owner notifies the adapter. Each holder
 * wires its click listener once, when it is created, and looks up the row's position only when the
 * click happens.
 */
package com.ixritec.sologob2b.sologob2b.Recharge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.Model.PlanListModal;

import java.util.ArrayList;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanViewHolder>{

    private ArrayList<PlanListModal>  list;
    private PlanSelected planSelected;

    public PlanListAdapter(ArrayList<PlanListModal> list, PlanSelected planSelected) {
        this.list = list;
        this.planSelected = planSelected;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_row_view,parent,false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        String  plandetail = list.get(position).getPlandetail();
        String  planamount = list.get(position).getPlanAmount();
        String  planVelidity = list.get(position).getPlanVelidity();

        holder.PlanDetail.setText(plandetail);
        holder.Planamount.setText(planamount);
        holder.Planvelidity.setText(planVelidity);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by whoever owns the adapter, and receives the plan whose row was tapped.
     */
    public interface PlanSelected{
        void onPlanSelected(PlanListModal modal);
    }

    class PlanViewHolder extends RecyclerView.ViewHolder{


        TextView PlanDetail,Planamount,Planvelidity;
        PlanViewHolder(View itemView) {
            super(itemView);

            PlanDetail = itemView.findViewById(R.id.plandetailtext);
            Planvelidity = itemView.findViewById(R.id.validitytext);
            Planamount = itemView.findViewById(R.id.planamount);

            // getAdapterPosition is read at click time, so the plan matches the row's current
            // position even after this holder has been rebound to another item.
            itemView.setOnClickListener(view -> planSelected.onPlanSelected(list.get(getAdapterPosition())));
        }
    }
}
