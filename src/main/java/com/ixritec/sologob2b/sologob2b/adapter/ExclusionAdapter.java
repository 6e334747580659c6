/*
 * Binds a list of ExclusionModal items into rows that each show a name and an icon as text. Rows
 * are inflated from exclusion_row and filled by position, and the item count is the list's size.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.holiday.ThreeFragment;
import com.ixritec.sologob2b.sologob2b.modal.ExclusionModal;

import java.util.ArrayList;

public class ExclusionAdapter extends RecyclerView.Adapter<ExclusionAdapter.MyViewHolder> {
    private ArrayList<ExclusionModal> Exclusion_list;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * ex_icon is a TextView, so the icon arrives as text from getHolexc_icon rather than as an
         * image.
         */
        public TextView ex_name, ex_icon;


        public MyViewHolder(View view) {
            super(view);
            ex_name = (TextView) view.findViewById(R.id.exclusion_name);
            ex_icon = (TextView) view.findViewById(R.id.exclusion_icon);
        }


    }

    /**
     * Only the list is stored. Binding and counting read it directly, so edits to it show once the
     * adapter is notified of them.
     */
    public ExclusionAdapter(ArrayList<ExclusionModal> Exclusion_list, ThreeFragment threeFragment) {
        this.Exclusion_list = Exclusion_list;

    }

    @Override
    public ExclusionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exclusion_row, parent, false);

        return new ExclusionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExclusionAdapter.MyViewHolder holder, int position) {

        // Position indexes straight into Exclusion_list, which must still hold at least
        // getItemCount rows when binding runs.
        final ExclusionModal modal = Exclusion_list.get(position);

        holder.ex_name.setText((modal.getHolexc_name()));
        holder.ex_icon.setText(modal.getHolexc_icon());
    }

    @Override
    public int getItemCount() {
        return Exclusion_list.size();
    }
}
