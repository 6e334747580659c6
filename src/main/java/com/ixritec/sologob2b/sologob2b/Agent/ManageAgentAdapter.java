/*
 * Binds a list of AgentsModal rows to a RecyclerView, one agent_list_row layout per agent, filling
 * seven text fields and wiring four buttons per row. Each holder attaches its click listeners
 * once, when it is created. Each click looks up the agent at the holder's current adapter position
 * and hands it to the RechSelected listener given to the constructor. Binding, counting and clicks
 * all read the list by index, so whoever owns the list must keep it in step with the change
 * notifications the adapter receives.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

public class ManageAgentAdapter extends RecyclerView.Adapter<ManageAgentAdapter.MyViewHolder> {
    /**
     * Per instance, so each adapter and its holders read the list passed to that adapter.
     */
    private ArrayList<AgentsModal> Agent_list;
    /**
     * Receives every button click from every row; it is set once by the constructor and reached by
     * all holders through the enclosing adapter instance.
     */
    RechSelected rechSelected;
    /**
     * The hosting screen implements this interface, with one method per row button; each method
     * receives the whole agent of the clicked row.
     */
    public interface RechSelected {
        void onAgentSelected(AgentsModal Agent_list);
        void onTransSelected(AgentsModal Agent_list);
        void onTopupSelected(AgentsModal Agent_list);
        void onDeductSelected(AgentsModal Agent_list);
    }

    public ManageAgentAdapter(ArrayList<AgentsModal> Agent_list, RechSelected listner) {
        this.Agent_list = Agent_list;
        rechSelected = listner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.agent_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only text is set here. The buttons need no rebinding because their listeners resolve the
        // row when clicked instead of capturing this position.
        AgentsModal myList = Agent_list.get(position);
        holder.id.setText(myList.getAgent_id());
        holder.name.setText(myList.getAgent_contact_person());
        holder.company.setText(myList.getAgent_company_name());
        holder.email.setText(myList.getAgent_email());
        holder.mobile.setText(myList.getAgent_contact_number());
        holder.balance.setText(myList.getAgent_balance());
        holder.status.setText(myList.getAgent_status());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so items added after the adapter is set
        // appear only once RecyclerView is told of the change.
        return Agent_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, name, company, email, mobile, balance,status;
        Button ViewAgentDetail,Topup_Amount,Deduct_Amount,translog;
        public MyViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.agent_id);
            name = (TextView) view.findViewById(R.id.agent_name);
            company = (TextView) view.findViewById(R.id.agent_cmpny_name);
            email = (TextView) view.findViewById(R.id.agent_email);
            mobile = (TextView) view.findViewById(R.id.agent_mobile);
            balance = (TextView) view.findViewById(R.id.agent_balance);
            status = (TextView) view.findViewById(R.id.agent_status);
            ViewAgentDetail = (Button) view.findViewById(R.id.view_agent_detail);
            Topup_Amount = (Button) view.findViewById(R.id.Top_up);
            Deduct_Amount = (Button) view.findViewById(R.id.deduct_amount);
            translog = (Button) view.findViewById(R.id.translog);
            // getAdapterPosition is read when the button is pressed, so a holder reused for
            // another row reports the agent it currently shows.
            ViewAgentDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rechSelected.onAgentSelected(Agent_list.get(getAdapterPosition()));
                }
            });
            Topup_Amount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rechSelected.onTopupSelected(Agent_list.get(getAdapterPosition()));
                }
            });
            Deduct_Amount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rechSelected.onDeductSelected(Agent_list.get(getAdapterPosition()));
                }
            });
            translog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rechSelected.onTransSelected(Agent_list.get(getAdapterPosition()));
                }
            });
        }
    }
}
