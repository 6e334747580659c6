/*
 * Renders a seat map in a RecyclerView, turning each AbstractItem's integer type into either a
 * seat cell or a blank cell, and lets the user toggle seats on and off. Selection is stored and
 * queried through toggleSelection, isSelected and getSelectedItemCount, which come from
 * SelectableAdapter. This adapter only wires clicks to those calls and shows or hides the selected
 * overlay at bind time. After every toggle, the new selected count is pushed to the hosting
 * Context, which must implement OnSeatSelected. The type returned for an item must match the
 * concrete item class that onBindViewHolder casts it to.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixritec.sologob2b.sologob2b.R;

import java.util.List;

public class AirplaneAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {

    /**
     * Kept so onCreateViewHolder can build bare Views for empty cells.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list supplied by the caller and held by reference, so changes made to it elsewhere
     * appear on the next bind once the adapter is notified.
     */
    private List<AbstractItem> mItems;
    /**
     * Receives the selected-seat count after every click on a seat.
     */
    private OnSeatSelected mOnSeatSelected ;


    /**
     * The cast means the context passed in must implement OnSeatSelected; any other context fails
     * here with a ClassCastException rather than on the first click.
     */
    AirplaneAdapter(Context context, List<AbstractItem> items) {


        mOnSeatSelected = ((OnSeatSelected) context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mItems = items;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type doubles as the RecyclerView view type, so the values 0-3 and 5-7
        // must stay in step with the branches in onCreateViewHolder and onBindViewHolder.
        return mItems.get(position).getType();
    }

    // View types 0-3 are left seats, 5-7 right seats; any other type is an empty cell.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every seat type inflates the same list_item_seat layout; the separate holder classes
        // only keep the casts in onBindViewHolder in line with the view type.
        if (viewType == 0) {
            View item = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
            return new LeftOneViewHolder(item);
        } else if (viewType == 1) {
            View item = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
            return new LeftTwoViewHolder(item);
        } else if (viewType == 2) {
            View item = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
            return new LeftThreeViewHolder(item);
        } else if (viewType == 3) {
            View item = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
            return new LeftFourViewHolder(item);
        } else if (viewType == 5) {
            View item = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
            return new RightOneViewHolder(item);
        } else if (viewType == 6) {
            View item = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
            return new RightTwoViewHolder(item);
        } else if (viewType == 7) {
            View item = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
            return new RightThreeViewHolder(item);
        } else {
            // A bare View with no layout leaves a blank gap in the grid, for example for a type 4
            // item or any unknown type. It gets no click handling because onBindViewHolder has no
            // branch for it.
            View item = new View(mContext);
            return new EmptyViewHolder(item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is read again from the item; for a type that matches none of the branches
        // nothing is bound, which is what the empty holder needs.
        int tp = mItems.get(holder.getAdapterPosition()).getType();

        if (tp == 0) {
            final LeftOneItem item = (LeftOneItem) mItems.get(holder.getAdapterPosition());
            LeftOneViewHolder viewHolder = (LeftOneViewHolder) holder;
            // The listener reads holder.getAdapterPosition() at click time rather than capturing
            // position, so a seat that has moved since binding toggles the right entry.
            viewHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelection(holder.getAdapterPosition());
                    // Reports the count after the toggle: with two seats already picked, tapping a
                    // new one sends 3, while tapping one of the picked two sends 1.
                    mOnSeatSelected.onSeatSelected(getSelectedItemCount());
                }
            });
            // INVISIBLE rather than GONE keeps the overlay's space, so the seat cell does not
            // change size when toggled.
            viewHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        } else if (tp == 1) {
            // The cast needs the item at a type-1 position to be a LeftTwoItem; a mismatch between
            // getType and the item's class throws ClassCastException during binding.
            final LeftTwoItem item = (LeftTwoItem) mItems.get(position);
            LeftTwoViewHolder viewHolder = (LeftTwoViewHolder) holder;

            viewHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    toggleSelection(holder.getAdapterPosition());
                    mOnSeatSelected.onSeatSelected(getSelectedItemCount());
                }
            });



            // Same overlay rule for every seat type: visible only while the base class reports
            // this position as selected.
            viewHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        } else if (tp == 2) {
            final LeftThreeItem item = (LeftThreeItem) mItems.get(position);
            LeftThreeViewHolder viewHolder = (LeftThreeViewHolder) holder;
            viewHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    toggleSelection(holder.getAdapterPosition());
                    mOnSeatSelected.onSeatSelected(getSelectedItemCount());
                }
            });


            viewHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        } else if (tp == 3) {
            final LeftFourItem item = (LeftFourItem) mItems.get(position);
            LeftFourViewHolder viewHolder = (LeftFourViewHolder) holder;
            viewHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    toggleSelection(holder.getAdapterPosition());
                    mOnSeatSelected.onSeatSelected(getSelectedItemCount());
                }
            });


            viewHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        } else if (tp == 5) {
            // Types 5-7 are the right-hand seats; there is no type 4 branch here, which matches
            // the blank cell created for that type.
            final RightOneItem item = (RightOneItem) mItems.get(position);
            RightOneViewHolder viewHolder = (RightOneViewHolder) holder;
            viewHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    toggleSelection(holder.getAdapterPosition());
                    mOnSeatSelected.onSeatSelected(getSelectedItemCount());
                }
            });

            viewHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        } else if (tp == 6) {
            final RightTwoItem item = (RightTwoItem) mItems.get(position);
            RightTwoViewHolder viewHolder = (RightTwoViewHolder) holder;
            viewHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    toggleSelection(holder.getAdapterPosition());
                    mOnSeatSelected.onSeatSelected(getSelectedItemCount());
                }
            });



            viewHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        } else if (tp == 7) {
            final RightThreeItem item = (RightThreeItem) mItems.get(position);
            RightThreeViewHolder viewHolder = (RightThreeViewHolder) holder;
            viewHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    toggleSelection(holder.getAdapterPosition());
                    mOnSeatSelected.onSeatSelected(getSelectedItemCount());
                }
            });


            viewHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        }


    }

    /**
     * Holds the seat image that takes clicks and the overlay image shown when the seat is
     * selected; every other seat holder has the same shape.
     */
    private static class LeftOneViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSeat;

        private final ImageView imgSeatSelected;

        LeftOneViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so rebinding while scrolling does not
            // repeat findViewById.
            imgSeat = itemView.findViewById(R.id.img_seat);
            imgSeatSelected = itemView.findViewById(R.id.img_seat_selected);
        }


    }
    private static class LeftTwoViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSeat;
        private final ImageView imgSeatSelected;

        LeftTwoViewHolder(View itemView) {
            super(itemView);
            imgSeat = itemView.findViewById(R.id.img_seat);
            imgSeatSelected = itemView.findViewById(R.id.img_seat_selected);
        }




    }
    private static class LeftThreeViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSeat;
        private final ImageView imgSeatSelected;

        LeftThreeViewHolder(View itemView) {
            super(itemView);
            imgSeat = itemView.findViewById(R.id.img_seat);
            imgSeatSelected = itemView.findViewById(R.id.img_seat_selected);
        }


    }
    private static class LeftFourViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSeat;
        private final ImageView imgSeatSelected;

        LeftFourViewHolder(View itemView) {
            super(itemView);
            imgSeat = itemView.findViewById(R.id.img_seat);
            imgSeatSelected = itemView.findViewById(R.id.img_seat_selected);
        }


    }
    /**
     * Holder for blank cells; it keeps no child views because nothing is ever bound to it.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class RightOneViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSeat;
        private final ImageView imgSeatSelected;

        RightOneViewHolder(View itemView) {
            super(itemView);
            imgSeat = itemView.findViewById(R.id.img_seat);
            imgSeatSelected = itemView.findViewById(R.id.img_seat_selected);
        }


    }
    private static class RightTwoViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSeat;
        private final ImageView imgSeatSelected;

        RightTwoViewHolder(View itemView) {
            super(itemView);
            imgSeat = itemView.findViewById(R.id.img_seat);
            imgSeatSelected = itemView.findViewById(R.id.img_seat_selected);
        }


    }
    private static class RightThreeViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSeat;
        private final ImageView imgSeatSelected;

        RightThreeViewHolder(View itemView) {
            super(itemView);
            imgSeat = itemView.findViewById(R.id.img_seat);
            imgSeatSelected = itemView.findViewById(R.id.img_seat_selected);
        }


    }
}
