/*
 * Binds a list of InclusionModal entries to RecyclerView rows, and each row shows an entry's name
 * and its icon value as text. The constructor keeps the list by reference and does not store the
 * fragment argument. Rows are inflated from inclusion_row and filled by position in
 * onBindViewHolder.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.holiday.TwoFragment;
import com.ixritec.sologob2b.sologob2b.modal.InclusionModal;

import java.util.ArrayList;

public class InclusionAdapter extends RecyclerView.Adapter<InclusionAdapter.MyViewHolder> {

    private ArrayList<InclusionModal> Inclusion_list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only title and genre are looked up from the layout; year stays null.
         */
        public TextView title, year, genre;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.inclusion_name);
            genre = (TextView) view.findViewById(R.id.inclusion_icon);

        }
    }


    /**
     * The list is read at bind time, so changes made to it later appear after the adapter is
     * notified.
     */
    public InclusionAdapter(ArrayList<InclusionModal> Inclusion_list, TwoFragment talkFragment) {
        this.Inclusion_list = Inclusion_list;
    }

    @Override
    public InclusionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inclusion_row, parent, false);

        return new InclusionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InclusionAdapter.MyViewHolder holder, int position) {
        InclusionModal mlist = Inclusion_list.get(position);
        holder.title.setText(mlist.getHolinc_name());
        // The icon value is placed in a TextView as text, not loaded as an image.
        holder.genre.setText(mlist.getHolinc_icon());

    }

    @Override
    public int getItemCount() {
        // Reads the list's current size each time.
        return Inclusion_list.size();
    }


}
