/*
 * Shows HotelDetails entries as RecyclerView rows, each with name, address, published and offered
 * price, picture and star rating, and keeps one row highlighted. Holders look up their views once.
 * onBindViewHolder paints the highlight from selectedPosition, then fills the row inside a try
 * block that logs any failure, so a bad entry leaves the rest of that row as it was. A tap hands
 * the row's HotelDetails to the HotelAdapterListener; if the tapped row differs from the
 * highlighted one, it moves selectedPosition and rebinds the old and new rows.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.Flight.ItemClickListener;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.FlightDetails;
import com.ixritec.sologob2b.sologob2b.modal.HotelDetails;

import java.util.List;

public class HotelList_Adapter extends RecyclerView.Adapter<HotelList_Adapter.MyViewHolder> {

    private Context mContext;
    private List<HotelDetails> hotelDetailsList;
    HotelDetails hotelDetails;
    SelectableItem mItem;
    private ItemClickListener clickListener;
    /**
     * Index of the last tapped row, starting at none. Binding reads it to set the row background.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    HotelList_Adapter.HotelAdapterListener listener;
    /**
     * Stores the callback that the holder's onClick passes the view and adapter position to. Null
     * is allowed and makes onClick do nothing.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * The list and listener are kept as given. The listener is called on every tap, so it must be
     * non-null.
     */
    public HotelList_Adapter(Context mContext, List<HotelDetails> hotelDetailsList, HotelAdapterListener listener) {
        this.mContext = mContext;
        this.hotelDetailsList = hotelDetailsList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView flightfrom;
        public TextView flightto;
        public TextView fromdate, flightcode_no, amount_refund, totaltime, terminal, todate, hotelname, amount, OfferFare;
        public ImageView hotelicon;
        RatingBar ratingBar;
        TextView hotel_location;


        /**
         * Looks up the name, picture, prices, rating bar and address views once per holder and
         * installs the row's tap handler.
         */
        public MyViewHolder(View view) {
            super(view);

            hotelname = (TextView) view.findViewById(R.id.hotel_name);
            hotelicon = (ImageView) view.findViewById(R.id.hotel_img);
            amount = (TextView) view.findViewById(R.id.hotel_price);
            OfferFare = (TextView) view.findViewById(R.id.offerfareh);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            hotel_location = (TextView) view.findViewById(R.id.hotel_location);


            // Each tap first reports the row's HotelDetails, whether or not the highlight then
            // changes.
            view.setOnClickListener(v -> {
                // here found the clicked item
                listener.onHotelSelected(hotelDetailsList.get(getAdapterPosition()));
                int copyOfLastCheckedPosition = getAdapterPosition();

                // For example, with nothing selected (-1), a tap on row 2 sets k=-1, so no old row
                // is refreshed; selectedPosition becomes 2, and row 2 turns gray and rebinds.
                if (selectedPosition != copyOfLastCheckedPosition) {


                    int k = selectedPosition;
                    // Updating the position of Checked position
                    selectedPosition = copyOfLastCheckedPosition;

                    // The guard skips the refresh when the old value is the initial -1, meaning no
                    // row was highlighted.
                    if (k != RecyclerView.NO_POSITION) notifyItemChanged(k);
                    v.setSelected(true);
                    // selectedPosition now equals this row's position, so the row is painted gray
                    // before its rebind.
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_hotel_list, parent, false);
        hotelDetails = new HotelDetails();
        return new HotelList_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HotelList_Adapter.MyViewHolder holder, int position) {
    // Set before the try block, so the highlight stays correct even if filling the row throws. A
    // recycled view would otherwise keep the color of the row it showed before.
    holder.itemView.setBackgroundColor(selectedPosition == position ? ContextCompat.getColor(mContext, R.color.light_gray)
            : Color.TRANSPARENT);
    try {
        // This local variable shadows the field of the same name, so binding leaves the field
        // untouched.
        HotelDetails hotelDetails = hotelDetailsList.get(position);
        holder.hotel_location.setText(hotelDetails.getHotelAddress());
        holder.hotelname.setText(hotelDetails.getHotelName());
        // The published price and the offered price are each shown after a rupee sign.
        holder.amount.setText("₹ " + hotelDetails.getPublishedPrice());
        holder.OfferFare.setText("₹ " + hotelDetails.getOfferedPrice());


        // Glide loads the picture straight from the entry's own value, with no base path added.
        Glide.with(mContext).load(hotelDetails.getHotelPicture()).into(holder.hotelicon);

        // "4" gives 4.0 stars and "3.5" gives 3.5. A null or non-numeric rating throws, after the
        // offer price and picture are already set.
        holder.ratingBar.setRating(Float.parseFloat(hotelDetails.getStarRating()));

    }
    catch (Exception e){
        // Logs the exception's string form under the tag "exception"; the row keeps whatever was
        // set before the failure.
        Log.e("exception", String.valueOf(e));
    }

    }

    @Override
    public int getItemCount() {
        // Reads the list's current size each time.
        return hotelDetailsList.size();
    }




    /**
     * Callback that receives the HotelDetails of each tapped row.
     */
    public interface HotelAdapterListener {
        void onHotelSelected(HotelDetails hotelDetails);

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
