/*
 * Binds each ProfileInfo to one inflated contacts_list_row, showing its name and number. Each view
 * holder installs a click handler when it is created, and that handler forwards its current
 * adapter position to whatever OnContactClick is set at click time.
 */
package com.ixritec.sologob2b.sologob2b.Recharge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.entity.ProfileInfo;

import java.util.ArrayList;

/**
 * Shows contacts (name and number) in a RecyclerView and reports the tapped row's position
 * through OnContactClick.
 */
public class ContactsCompleteListDataViewAdapter extends RecyclerView.Adapter<ContactsCompleteListDataViewAdapter.ContactViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show only after the adapter
     * is notified.
     */
    private ArrayList<ProfileInfo> list;
    private RecyclerView recyclerView;
    private OnContactClick onClick;

    public ContactsCompleteListDataViewAdapter(Context context, ArrayList<ProfileInfo> list, RecyclerView recyclerView) {
        this.context = context;
        this.list = list;
        this.recyclerView = recyclerView;
    }

    /**
     * May be called at any time, including after rows exist; taps while it is null are dropped.
     */
    public void setOnClick(OnContactClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_list_row, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // Holders are reused, so both text views are set on every bind to overwrite the previous
        // row's values.
        holder.contactName.setText(list.get(position).getName());
        holder.contactNumber.setText(list.get(position).getPhoneNumber());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnContactClick {
        void onContactClick(int position);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView contactName, contactNumber;

        ContactViewHolder(View itemView) {
            super(itemView);
            contactName = itemView.findViewById(R.id.contacts_name);
            contactNumber = itemView.findViewById(R.id.contacts_number);
            itemView.setOnClickListener(view -> {
                if (onClick != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or the adapter has pending changes, so the receiver should
                    // check it before indexing the list.
                    onClick.onContactClick(getAdapterPosition());
                }
            });
        }
    }
}
