/*
 * Subclasses check isSelected while binding rows. toggleSelection flips one position and asks the
 * adapter to rebind only that row, so the sparse array is the single record of what is selected.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

/**
 * Adapter that keeps which positions are selected.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            // Removing the entry instead of storing false keeps size() equal to the number of
            // selected positions.
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }
}
