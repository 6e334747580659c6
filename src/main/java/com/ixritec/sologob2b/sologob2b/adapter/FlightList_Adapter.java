/*
 * Shows a list of FlightDetails as RecyclerView rows and keeps one row highlighted.
 * onCreateViewHolder inflates a row, and its holder looks up the text and image views once.
 * onBindViewHolder fills those views from the list entry at that position, paints the highlight
 * from selectedPosition and plays a slide-in animation. A tap reports the row's FlightDetails to
 * the FlightAdapterListener given at construction, then moves selectedPosition and asks the old
 * and new rows to rebind. The list is kept by reference, so its size at each getItemCount call
 * sets the row count.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.Flight.ItemClickListener;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.FlightDetails;

import java.util.List;

public class FlightList_Adapter extends RecyclerView.Adapter<FlightList_Adapter.MyViewHolder> {

    private Context mContext;
    private List<FlightDetails> flightDetailsList;
    FlightDetails flightDetails;
    SelectableItem mItem;
    private ItemClickListener clickListener;
    /**
     * Position of the highlighted row. It starts at 0, so the first row shows gray before any tap.
     */
    private int selectedPosition = 0;
    FlightAdapterListener listener;

    /**
     * Position of the most recently bound row, used to choose the animation direction. Starting at
     * -1 makes the first bind slide up from the bottom.
     */
    int lastPosition = -1;

    /**
     * Stores the callback that the holder's onClick passes the view and adapter position to. Null
     * is allowed and makes onClick do nothing.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * The list and listener are kept as given. The listener must be non-null, because every tap on
     * a row calls it.
     */
    public FlightList_Adapter(Context mContext, List<FlightDetails> flightDetailsList, FlightAdapterListener listener) {
        this.mContext = mContext;
        this.flightDetailsList = flightDetailsList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView flightfrom;
        public TextView flightto;
        public TextView fromdate, flightcode_no, amount_refund, totaltime, terminal, todate, flightname, amount,  offerfare, flight_extra_amount;
        public ImageView flighticon;




        /**
         * Caches each view of the row once, so binding does no lookups, and installs the tap
         * handler for the whole row.
         */
        public MyViewHolder(View view) {
            super(view);


            flightname = (TextView) view.findViewById(R.id.flight_name);
            flighticon = (ImageView) view.findViewById(R.id.flight_logo);
            amount = (TextView) view.findViewById(R.id.flight_amount);
            todate = (TextView) view.findViewById(R.id.to_time);
            fromdate = (TextView) view.findViewById(R.id.from_time);
            totaltime = (TextView) view.findViewById(R.id.total_time);
            terminal = (TextView) view.findViewById(R.id.flight_terminal);
            amount_refund = (TextView) view.findViewById(R.id.flight_amount_refundable);

            flightcode_no = (TextView) view.findViewById(R.id.flight_code);

            offerfare = (TextView) view.findViewById(R.id.offerfare);
            flight_extra_amount = (TextView) view.findViewById(R.id.flight_extra_amount);

            // A tap while the row has no adapter position, such as during a removal, is ignored.
            // Otherwise the listener receives the row's FlightDetails on every tap, including a
            // repeat tap on the row that is already highlighted.
            view.setOnClickListener(v -> {
                // here found the clicked item
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.onFlightSelected(flightDetailsList.get(getAdapterPosition()));
                int copyOfLastCheckedPosition = getAdapterPosition();

                // Only a tap on a different row changes the highlight. For example, with 0
                // selected, a tap on row 3 sets k=0 and selectedPosition=3; row 0 rebinds as
                // transparent, and row 3 turns gray at once and then rebinds gray.
                if (selectedPosition != copyOfLastCheckedPosition) {


                    int k = selectedPosition;
                    // Updating the position of Checked position
                    selectedPosition = copyOfLastCheckedPosition;

                    notifyItemChanged(k);
                    v.setSelected(true);
                    // selectedPosition was just set to this row's position, so this paints the row
                    // gray straight away; the rebind requested on the next line paints the same
                    // color.
                    v.setBackgroundColor(selectedPosition == getAdapterPosition() ? ContextCompat.getColor(mContext, R.color.light_gray)
                            : Color.TRANSPARENT);

                    notifyItemChanged(selectedPosition);


                }

            });

        }

        @Override
        public void onClick(View view) {
            // Forwards to the optional ItemClickListener with the current adapter position.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_flight_list_layout, parent, false);
        flightDetails  =  new FlightDetails();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

       // Puts this position's entry into the shared flightDetails field, replacing whatever the
       // previous bind left there.
       flightDetails = flightDetailsList.get(position);

            holder.flightname.setText(flightDetails.getFlightName());
            holder.totaltime.setText(flightDetails.getTotalDuration());
            holder.terminal.setText(flightDetails.getFlightTerminal());
            holder.fromdate.setText(flightDetails.getFromTime());
            holder.todate.setText(flightDetails.getToTime());
            // Each price is prefixed with a rupee sign. A null value from the getter would show as
            // "₹ null".
            holder.amount.setText("₹ "+ flightDetails.getTotalAmount());

            holder.amount_refund.setText(flightDetails.getAmountrefund());
            holder.flightcode_no.setText(flightDetails.getFlightcode_no());

            holder.offerfare.setText("₹ " + flightDetails.getOfferfare());
            holder.flight_extra_amount.setText("₹ " + flightDetails.getExtraShowFare());



        // Builds the airline logo path from a fixed base plus the entry's image name. Glide loads
        // the image into the recycled holder's ImageView.
        Glide.with(mContext).load("https://www.travel-portal.example/assets/images/airlines/" + flightDetails.getFlightImage()).into(holder.flighticon);


        // The background is set on every bind because a recycled view keeps the color of the row
        // it showed before.
        holder.itemView.setBackgroundColor(selectedPosition == position ? ContextCompat.getColor(mContext, R.color.light_gray) : Color.TRANSPARENT);

        // A position higher than the last bound one means scrolling down, so the row slides up
        // from the bottom; otherwise it slides down from the top. For example, binding 4 and then
        // 5 uses up_from_bottom, and binding 2 next uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                ? R.anim.up_from_bottom
                : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = position;


    }

    @Override
    public int getItemCount() {
        // Reads the list's current size each time.
        return flightDetailsList.size();
    }




    /**
     * Callback that receives the FlightDetails of each tapped row.
     */
    public interface FlightAdapterListener {
        void onFlightSelected(FlightDetails flights);

    }

    /**
     * Attaches a selection flag to FlightDetails. The constructor stores only the flag argument.
     */
    public class SelectableItem extends FlightDetails {
        private boolean isSelected = false;

        public SelectableItem(FlightDetails item, boolean isSelected) {

            this.isSelected = isSelected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

}
