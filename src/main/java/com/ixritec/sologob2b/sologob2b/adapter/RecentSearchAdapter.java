/*
 * Lists recent flight searches in a RecyclerView and reports a tapped row to a
 * RecentFlightListener. Binding, counting and the click lookup all read contactListFiltered. The
 * constructor points that field at the same list object as contactList, so the two names share one
 * list. Each row inflates recent_search_layout and shows the departure and arrival codes, names
 * and days.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.RecentFlightSearch;

import java.util.List;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.MyViewHolder> {

    private Context context;
    private List<RecentFlightSearch> contactList;
    /**
     * Working list for display and clicks. It starts as the same reference as contactList, so the
     * item handed to the listener is whatever that row currently shows.
     */
    private List<RecentFlightSearch> contactListFiltered;

  private RecentFlightListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        TextView departure_name;
        TextView arrival_name;
        TextView depature_airport_code;
        TextView arrival_airport_code;
        TextView depature_date;
        TextView arrival_date;



        public MyViewHolder(View view){
            super(view);

            departure_name = view.findViewById(R.id.recent_departure_airport_name);
            arrival_name = view.findViewById(R.id.recent_arrival_Airport_name);
            depature_airport_code = view.findViewById(R.id.recent_departure_airport_code);
            arrival_airport_code = view.findViewById(R.id.recent_arrival_airport_code);
            depature_date = view.findViewById(R.id.recent_depature_date);
            arrival_date = view.findViewById(R.id.recent_arrival_date);

            // The item is looked up by getAdapterPosition when the row is tapped, not by the
            // position captured at bind time, so the click follows a row that has moved since it
            // was bound.
            view.setOnClickListener(v-> listener.onRecentFlightSelected(contactListFiltered.get(getAdapterPosition())));

        }

    }
    /**
     * The context is only stored here. Inflation uses the parent's context instead.
     */
    public RecentSearchAdapter(Context context, List<RecentFlightSearch> contactList,RecentFlightListener listener) {
        this.context = context;
        this.listener=listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }

    @Override
    public RecentSearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recent_search_layout, parent, false);
        return new RecentSearchAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecentSearchAdapter.MyViewHolder holder, final int position) {
        RecentFlightSearch contact = contactListFiltered.get(position);

        holder.depature_airport_code.setText(contact.getDeparture_flight_code());
        holder.arrival_airport_code.setText(contact.getArrival_flight_code());
        holder.departure_name.setText(contact.getDeparture_flight_name());
        holder.arrival_name.setText(contact.getArrival_flight_name());
        holder.depature_date.setText(contact.getDeparture_day());
        holder.arrival_date.setText(contact.getArrival_day());

    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    /**
     * Callback supplied by the host. It receives the RecentFlightSearch of the tapped row.
     */
    public interface RecentFlightListener {
        void onRecentFlightSelected(RecentFlightSearch contact);
    }


}
