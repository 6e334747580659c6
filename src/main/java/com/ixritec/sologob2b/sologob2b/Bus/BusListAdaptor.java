/*
 * RecyclerView adapter for bus search results that keeps the caller's list by reference, so rows
 * the owner appends show up once it calls notifyDataSetChanged. Each row shows parsed departure
 * and arrival times, operator and service names, currency, free seats and fare, and a tap passes
 * that row's model to the BusSelected callback.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BusListAdaptor extends RecyclerView.Adapter<BusListAdaptor.BusViewHolder>
{

    private ArrayList<BusListModal> list;

    private BusSelected BusSelected;

    public interface BusSelected
    {
        void onBusSelected(BusListModal busListModal);
    }

    BusListAdaptor(ArrayList<BusListModal> list,BusSelected BusSelected)
    {
        this.list = list;
        this.BusSelected = BusSelected;
    }

    @NonNull
    @Override
    public BusViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {



      View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.bus_list_row, viewGroup, false);

        return new BusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusViewHolder busViewHolder, int i) {


        // Any failure skips the remaining setText calls for the row. The catch below then clears
        // the row so a recycled row does not keep the previous row's text.
        try {

        // Times are expected as date'T'HH:mm:ss; the part after 'T' is parsed and shown as HH:mm,
        // so '...T21:30:00' becomes '21:30'. A value without 'T' throws at split()[1] and lands in
        // the catch.
        String start_time = list.get(i).getDepartureTime();
        String end_time = list.get(i).getArrivalTime();

        // A fixed locale keeps these patterns independent of the device locale.
        DateFormat formatter1 = new SimpleDateFormat("HH:mm", Locale.UK);
        SimpleDateFormat cpf = new SimpleDateFormat("HH:mm:ss", Locale.UK);

        Date start_date = cpf.parse(String.valueOf(start_time.split("T")[1]));
        Date end_date = cpf.parse(String.valueOf(end_time.split("T")[1]));


        busViewHolder.Depart.setText(formatter1.format(start_date));
        busViewHolder.Arrive.setText(formatter1.format(end_date));
        busViewHolder.mahalaxmitravels.setText(list.get(i).getTravelName());
        busViewHolder.acsleeper.setText(list.get(i).getServiceName());
        busViewHolder.prise.setText(list.get(i).getCurrency());
        busViewHolder.seats.setText(list.get(i).getAvailableSeats());
        busViewHolder.busprise.setText(list.get(i).getPublishedFare());

        }catch (Exception e)
        {
            e.printStackTrace();
            busViewHolder.Depart.setText("");
            busViewHolder.Arrive.setText("");
            busViewHolder.mahalaxmitravels.setText("");
            busViewHolder.acsleeper.setText("");
            busViewHolder.prise.setText("");
            busViewHolder.seats.setText("");
            busViewHolder.busprise.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class BusViewHolder extends RecyclerView.ViewHolder {

        TextView Depart,Arrive,mahalaxmitravels,acsleeper,prise,seats,busprise;

        public BusViewHolder(@NonNull View itemView) {
            super(itemView);


            Depart = itemView.findViewById(R.id.depart);
            Arrive = itemView.findViewById(R.id.arrival);
            mahalaxmitravels=itemView.findViewById(R.id.mahalaxmitravels);
            acsleeper=itemView.findViewById(R.id.acsleeper);
            prise=itemView.findViewById(R.id.prise);
            seats=itemView.findViewById(R.id.seats);
            busprise=itemView.findViewById(R.id.busprise);


            // The position is read at click time, so the callback gets the model bound to this
            // holder now, not the one bound when it was created.
            itemView.setOnClickListener(view -> BusSelected.onBusSelected(list.get(getAdapterPosition())));
        }
    }



}
