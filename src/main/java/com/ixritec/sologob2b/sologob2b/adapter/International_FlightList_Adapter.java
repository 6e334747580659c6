/*
 * Shows InternationalFlightDetails entries as RecyclerView rows. Each row carries two legs, a
 * departure flight and an arrival flight, each with name, code, airports, times, duration with
 * stops, and logo, plus total, offer, extra and refundable amounts. Holders look up every view
 * once, and onBindViewHolder copies each getter into its view and loads both airline logos. A tap
 * moves selectedPosition, rebinds the previously selected row, reports the entry to the
 * FlightAdapterListener and then forwards to the optional ItemClickListener. Binding does not read
 * selectedPosition; the only visual change on a tap is setSelected(true) on the tapped view.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.Flight.ItemClickListener;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.InternationalFlightDetails;

import java.util.List;

public class International_FlightList_Adapter extends RecyclerView.Adapter<International_FlightList_Adapter.MyViewHolder> {

    private Context mContext;
    private List<InternationalFlightDetails> flightDetailsList;
    InternationalFlightDetails flightDetails;
    private ItemClickListener clickListener;
    /**
     * Starts at 0, so a first tap on row 0 counts as no change and skips the rebind step.
     */
    private int selectedPosition = 0;
    International_FlightList_Adapter.FlightAdapterListener listener;

    /**
     * The optional second callback. On each tap it runs after the FlightAdapterListener and
     * receives the view and position.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * The list and listener are kept as given. The listener is called on every tap that has a
     * position, so it must be non-null.
     */
    public International_FlightList_Adapter(Context mContext, List<InternationalFlightDetails> flightDetailsList, International_FlightList_Adapter.FlightAdapterListener listener) {
        this.mContext = mContext;
        this.flightDetailsList = flightDetailsList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView inter_dep_flightname, inter_dep_flightcode, inter_dep_flightfrom, inter_dep_flightto,
                inter_dep_flightfromtime, inter_dep_flighttotime, inter_dep_flighttotaltime_stop, inter_arriv_flightname,
                inter_arriv_flightcode, inter_arriv_flightfrom, inter_arriv_flightto, inter_arriv_flightfromtime,
                inter_arriv_flighttotime, inter_arriv_flighttotaltime_stop, flight_extra_amount, inter_totalAMount,
                inter_amounr_refundable, offerfare;

        public ImageView inter_dep_flightimage, inter_arriv_flightimage;

        /**
         * Looks up the views for both legs and for the fare area once per holder, then installs
         * the tap handler.
         */
        public MyViewHolder(View view) {
            super(view);

            inter_dep_flightname = (TextView) view.findViewById(R.id.inter_dep_flight_name);
            inter_dep_flightcode = (TextView) view.findViewById(R.id.inter_dep_flight_code);
            inter_dep_flightfrom = (TextView) view.findViewById(R.id.inter_dep_flight_from);
            inter_dep_flightto = (TextView) view.findViewById(R.id.inter_dep_flight_to);
            inter_dep_flightfromtime = (TextView) view.findViewById(R.id.inter_dep_flight_from_time);
            inter_dep_flighttotime = (TextView) view.findViewById(R.id.inter_dep_flight_to_time);
            inter_dep_flighttotaltime_stop = (TextView) view.findViewById(R.id.inter_dep_flight_total_time_stop);

            inter_dep_flightimage = (ImageView) view.findViewById(R.id.inter_dep_flight_logo);

            inter_arriv_flightname = (TextView) view.findViewById(R.id.inter_arriv_flight_name);
            inter_arriv_flightcode = (TextView) view.findViewById(R.id.inter_arriv_flight_code);
            inter_arriv_flightfrom = (TextView) view.findViewById(R.id.inter_arriv_flight_from);
            inter_arriv_flightto = (TextView) view.findViewById(R.id.inter_arriv_flight_to);
            inter_arriv_flightfromtime = (TextView) view.findViewById(R.id.inter_arriv_flight_from_time);
            inter_arriv_flighttotime = (TextView) view.findViewById(R.id.inter_arriv_flight_to_time);
            inter_arriv_flighttotaltime_stop = (TextView) view.findViewById(R.id.inter_arriv_flight_total_time_stop);
            inter_arriv_flightimage = (ImageView) view.findViewById(R.id.inter_arriv_flight_logo);
            flight_extra_amount = (TextView) view.findViewById(R.id.flight_extra_amount);
            inter_totalAMount = (TextView) view.findViewById(R.id.inter_flight_totalamount);
            inter_amounr_refundable = (TextView) view.findViewById(R.id.inter_amount_refundable);
            offerfare = (TextView) view.findViewById(R.id.offerfare);

            // Order on a tap: update the selection, then notify the FlightAdapterListener, then
            // the ItemClickListener, so both callbacks see selectedPosition already moved.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Ignores a tap while the row has no adapter position, such as during a
                    // removal, so that neither the list index nor the callbacks receive -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    int copyOfLastCheckedPosition = getAdapterPosition();

                    // For example, with 0 selected, a tap on row 2 sets k=0 and
                    // selectedPosition=2, and row 0 is asked to rebind. A second tap on row 2
                    // skips this block but still reaches both callbacks below.
                    if (selectedPosition != copyOfLastCheckedPosition) {
                        int k = selectedPosition;
                        // Updating the position of Checked position
                        selectedPosition = copyOfLastCheckedPosition;

                        // Only the old row is refreshed. The tapped row changes only through
                        // setSelected on its view.
                        notifyItemChanged(k);
                        v.setSelected(true);


                    }
                    // Runs on every tap that has a position, including repeat taps on the same
                    // row.
                    listener.onFlightSelected(flightDetailsList.get(getAdapterPosition()));
                    // Calls the holder's own onClick, which reaches the ItemClickListener only if
                    // one was set.
                    MyViewHolder.this.onClick(v);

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
    public International_FlightList_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_inter_flight_list_layout, parent, false);
        flightDetails = new InternationalFlightDetails();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(International_FlightList_Adapter.MyViewHolder holder, int position) {

        // Writes an error-level log entry on every bind.
        Log.e("working","work");
        // Puts this position's entry into the shared flightDetails field, replacing whatever the
        // previous bind left there.
        flightDetails = flightDetailsList.get(position);

        // Departure leg: each getter fills its matching view, and its text is shown as returned.
        holder.inter_dep_flightname.setText(flightDetails.getInter_dep_flightname());
        holder.inter_dep_flightcode.setText(flightDetails.getInter_dep_flightcode());
        holder.inter_dep_flightfrom.setText(flightDetails.getInter_dep_flightfrom());
        holder.inter_dep_flightto.setText(flightDetails.getInter_dep_flightto());
        holder.inter_dep_flightfromtime.setText(flightDetails.getInter_dep_flightfromtime());
        holder.inter_dep_flighttotime.setText(flightDetails.getInter_dep_flighttotime());
        holder.inter_dep_flighttotaltime_stop.setText(flightDetails.getInter_dep_flighttotaltime_stop());

        // Arrival leg, filled the same way into the second set of views.
        holder.inter_arriv_flightname.setText(flightDetails.getInter_arriv_flightname());
        holder.inter_arriv_flightcode.setText(flightDetails.getInter_arriv_flightcode());
        holder.inter_arriv_flightfrom.setText(flightDetails.getInter_arriv_flightfrom());
        holder.inter_arriv_flightto.setText(flightDetails.getInter_arriv_flightto());
        holder.inter_arriv_flightfromtime.setText(flightDetails.getInter_arriv_flightfromtime());
        holder.inter_arriv_flighttotime.setText(flightDetails.getInter_arriv_flighttotime());
        holder.inter_arriv_flighttotaltime_stop.setText(flightDetails.getInter_arriv_flighttotaltime_stop());

        // The offer, total and extra amounts are shown after a rupee sign; the refundable value is
        // shown as returned.
        holder.offerfare.setText("₹ " + flightDetails.getOfferfare());
        holder.inter_totalAMount.setText("₹ " + flightDetails.getInter_totalAMount());
        holder.inter_amounr_refundable.setText(flightDetails.getInter_amounr_refundable());
        holder.flight_extra_amount.setText("₹ " + flightDetails.getExtraAmount());

        // Each leg's logo is loaded from the fixed base path plus that leg's own image name, so
        // the two legs can show different airlines.
        Glide.with(mContext).load("https://www.travel-portal.example/assets/images/airlines/" + flightDetails.getInter_dep_flightimage()).into(holder.inter_dep_flightimage);
        Glide.with(mContext).load("https://www.travel-portal.example/assets/images/airlines/" + flightDetails.getInter_arriv_flightimage()).into(holder.inter_arriv_flightimage);

      // Log.e needs a non-null message, so a null departure flight name is logged as "null" after
      // the row is already filled.
      Log.e("IntDepFlightName",String.valueOf(flightDetails.getInter_dep_flightname()));
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size each time.
        return flightDetailsList.size();
    }


    /**
     * Callback that receives the InternationalFlightDetails of each tapped row.
     */
    public interface FlightAdapterListener {
        void onFlightSelected(InternationalFlightDetails flights);

    }
}
