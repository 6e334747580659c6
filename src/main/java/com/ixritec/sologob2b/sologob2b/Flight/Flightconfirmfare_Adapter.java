/*
 * Shows a list of flight fares, each row with a departure date, a fare in rupees and an airline
 * logo, and passes the tapped row's model to a callback. The caller supplies the list, the
 * callback and a Context. onBindViewHolder fills each inflated row from the model at its position.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

public class Flightconfirmfare_Adapter extends RecyclerView.Adapter<Flightconfirmfare_Adapter.FlightViewHolder> {
    /**
     * Receives the model of a tapped row; it is called from the click listener set in
     * onBindViewHolder.
     */
    private  TransSelected transSelected;
    private ArrayList<FlightConfirmFare_Modal> tlist;
    private Context context;



    public class FlightViewHolder extends RecyclerView.ViewHolder {
       TextView week;
        TextView departureDate;
       TextView amount_flight;
       ImageView image_flight;

        public FlightViewHolder(View view) {
            super(view);
            image_flight = view.findViewById(R.id.image_flight);
            amount_flight = view.findViewById(R.id.amount_flight);
            departureDate = view.findViewById(R.id.departureDate);


        }

    }
    /**
     * The host implements this to learn which fare row the user tapped.
     */
    public interface TransSelected{
        void onBusSelected(FlightConfirmFare_Modal flightModal);
    }
    public Flightconfirmfare_Adapter(ArrayList<FlightConfirmFare_Modal> tlist, TransSelected transSelected, Context context) {
        this.transSelected = transSelected;
        this.tlist = tlist;
        this.context = context;
    }

    @Override
    public FlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.flight_row, parent, false);

        return new FlightViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FlightViewHolder holder, final int position) {
        final FlightConfirmFare_Modal flightModal = tlist.get(position);
        holder.departureDate.setText(flightModal.getDepartureDate());
        // The fare string is parsed as a float and shown with two decimals, e.g. "4500" becomes "₹
        // 4500.00"; a fare that is not a number makes parseFloat throw.
        holder.amount_flight.setText("₹ "+String.format("%.2f",Float.parseFloat(flightModal.getFare())));
        // The logo address is built from the airline code, so Glide loads each airline's own
        // image.
        String url="https://www.travel-portal.example/assets/images/airlines/"+flightModal.getAirlineCode()+".gif";
        Glide.with(context).load(url).into(holder.image_flight);

        holder.itemView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transSelected.onBusSelected(tlist.get(position));


            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor.
        return tlist.size();
    }

}
