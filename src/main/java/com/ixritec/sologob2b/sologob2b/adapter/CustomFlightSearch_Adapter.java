/*
 * Lists flight search results as cards and highlights one chosen card. Binding fills each card
 * from a custom_flightSearch and uses Glide to load two images: the airline icon from a remote
 * image directory and the status icon from the app's bundled assets. The card at selectedPosition
 * gets a light gray background. A tap is handled by the listener set up in the holder's
 * constructor. It moves selectedPosition, rebinds the old and new cards and hands the tapped
 * result to the FlightAdapterListener.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.Flight.ItemClickListener;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.FlightDetails;
import com.ixritec.sologob2b.sologob2b.modal.custom_flightSearch;

import java.util.List;

public class CustomFlightSearch_Adapter extends RecyclerView.Adapter<CustomFlightSearch_Adapter.MyViewHolder> {
    /**
     * Position of the highlighted card. The value 0 highlights the first result before any tap.
     */
    private int selectedPosition =0;
    private Context mContext;
    /**
     * Reassigned on each bind to the row being bound; it does not track the selection.
     */
    com.ixritec.sologob2b.sologob2b.modal.custom_flightSearch flightDetails;
    private List<com.ixritec.sologob2b.sologob2b.modal.custom_flightSearch> flightDetailsList;
    FlightAdapterListener listener;
    private ItemClickListener clickListener;

    CustomFlightSearch_Adapter.SelectableItem mItem;

    /**
     * Adds a selected flag on top of FlightDetails. The flag is set from the constructor and can
     * be changed later through setSelected.
     */
    public class SelectableItem extends FlightDetails{

        private boolean isSelected = false;

        public SelectableItem(FlightDetails flightDetails,boolean selected) {

            this.isSelected = selected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }


    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener=itemClickListener;
    }
    public CustomFlightSearch_Adapter(Context mContext, List<custom_flightSearch> flightDetailsList, FlightAdapterListener listener) {
        this.mContext = mContext;
        this.flightDetailsList = flightDetailsList;
        this.listener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_flight_details, parent, false);
        flightDetails=new custom_flightSearch();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each bind reads the list by position, so the card shows whatever the list holds at that
        // index at bind time.
        flightDetails=flightDetailsList.get(position);
        holder.flightname.setText(flightDetails.getFlightname());
        holder.flightfrom.setText(flightDetails.getFlightfrom());
        holder.flightto.setText(flightDetails.getFlightto());
        holder.flight_fromtime.setText(flightDetails.getFlight_fromtime());
        holder.flight_totime.setText(flightDetails.getFlight_totime());
        holder.flight_fromairportname.setText(flightDetails.getFlight_fromairportname());
        holder.flight_toairportname.setText(flightDetails.getFlight_toairportname());
        holder.flight_totaltime.setText(flightDetails.getFlight_totaltime());
        holder.flight_class.setText(flightDetails.getFlight_class());
        holder.flight_fromcode.setText(flightDetails.getFlight_fromcode());
        holder.flight_tocode.setText(flightDetails.getFlight_tocode());
        holder.departure_flight_date.setText(flightDetails.getDeparture_flight_date());
        holder.arrival_flight_date.setText(flightDetails.getArrival_flight_date());
        holder.flight_totalTravel_time.setText(flightDetails.getFlight_totalTravel_time());

        // The icon file name from the model is appended to a fixed remote image directory. The
        // status indicator comes from the app's android_asset folder through a file URI.
        Glide.with(mContext).load("https://images.example/assets/images/airlines/"+flightDetails.getFlight_icon()).into(holder.flighticon);
        Glide.with(mContext).load(Uri.parse("file:///android_asset/"+flightDetails.getFlight_status_indicator())).into(holder.flight_status_indicator);

        // Both branches of the color choice run on every bind, so a recycled holder never keeps
        // the highlight of the row it showed before.
        holder.itemView.setBackgroundColor(selectedPosition == position ? ContextCompat.getColor(mContext, R.color.light_gray) : Color.TRANSPARENT);

    }

    /**
     * getIdentifier returns 0 when the app package has no drawable of that name, so callers get 0
     * rather than an exception.
     */
    public int getImage(String imageName) {
        int drawableResourceId = mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
        return drawableResourceId;
    }
    @Override
    public int getItemCount() {
        return flightDetailsList.size();
    }

    public interface FlightAdapterListener {
        void onFlightSelected(custom_flightSearch flightDetails);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView flightname,flightfrom,flightto,flight_fromtime,flight_totime,flight_fromairportname,flight_toairportname,flight_totaltime,flight_class,flightcode_no,flight_fromcode,flight_tocode,departure_flight_date,arrival_flight_date,flight_totalTravel_time;
        ImageView flighticon;
        ImageView flight_status_indicator;
        public MyViewHolder(View view) {
            super(view);
            flightname = (TextView) view.findViewById(R.id.custom_flight_details_airlinename);
            flighticon = (ImageView) view.findViewById(R.id.custom_flightIcon);
            flightto = (TextView) view.findViewById(R.id.custom_flight_details_toname);
            flightfrom = (TextView) view.findViewById(R.id.custom_flight_details_fromname);
            flight_fromtime = (TextView) view.findViewById(R.id.custom_flight_details_from_time);
            flight_totime = (TextView) view.findViewById(R.id.custom_flight_details_to_time);
            flight_fromairportname=(TextView)view.findViewById(R.id.custom_flight_from_airportname);
            flight_toairportname=(TextView)view.findViewById(R.id.custom_flight_to_airportname);
            flight_totaltime=(TextView)view.findViewById(R.id.custom_flight_details_total_time);
            flight_class=(TextView)view.findViewById(R.id.custom_departure_flightClass);
            flight_fromcode=(TextView)view.findViewById(R.id.custom_flight_details_fromcode);
            flight_tocode= (TextView)view.findViewById(R.id.custom_flight_details_tocode);
            departure_flight_date= (TextView)view.findViewById(R.id.custom_details_departureDate);
            arrival_flight_date= (TextView) view.findViewById(R.id.custom_details_arrivalDate);
            flight_totalTravel_time=(TextView)view.findViewById(R.id.custom_flight_totalTravel_time);
            flight_status_indicator=(ImageView)view.findViewById(R.id.flight_status_indicator);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // previousPosition is captured before selectedPosition changes, so the old
                    // card can later be rebound without its highlight.
                    int previousPosition = selectedPosition;
                    selectedPosition = getAdapterPosition();

                    // -1 is RecyclerView.NO_POSITION, returned while the holder sits between an
                    // adapter update and the next layout. In that case the tap is ignored.
                    if(getAdapterPosition()== -1){
                        return;
                    }else {
                        // The tapped view is painted header_background at once. The
                        // notifyItemChanged for the same position just below then rebinds it, and
                        // binding paints the selected row light_gray instead.
                        view.setBackgroundColor(selectedPosition == getAdapterPosition() ? ContextCompat.getColor(mContext, R.color.header_background) : Color.TRANSPARENT);
                        // For example, with card 2 highlighted and card 5 tapped, previousPosition
                        // is 2. Card 2 rebinds with a transparent background and card 5 rebinds
                        // light gray.
                        notifyItemChanged(previousPosition);
                        selectedPosition = getAdapterPosition();
                        notifyItemChanged(selectedPosition);
                        // The listener receives the model object at the new selected position.
                        listener.onFlightSelected(flightDetailsList.get(selectedPosition));
                }
                }
            });
        }

        @Override
        public void onClick(View view) {

            // Notifies the ItemClickListener, if one is set, before the selection moves. The
            // previous card is rebound so its highlight clears. The tapped view is marked selected
            // and painted light gray directly.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());

            int position=getAdapterPosition();
            if (selectedPosition != position) {
                int lastposition = selectedPosition;
                selectedPosition = position;
                view.setSelected(true);
                view.setBackgroundColor(selectedPosition == getAdapterPosition() ? ContextCompat.getColor(mContext, R.color.light_gray) : Color.TRANSPARENT);
                notifyItemChanged(lastposition);

            }

        }

    }
}
