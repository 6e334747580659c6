/*
 * Shows airports in a RecyclerView and narrows them by a typed query. The adapter keeps the full
 * list and a filtered view of it. The Filter from getFilter builds a new subset from the full
 * list, and publishResults swaps that subset in. After that, binding, the item count and click
 * lookup all read only the filtered list. A tap on a row hands that row's AirportDetails to the
 * ContactsAdapterListener given at construction.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.AirportDetails;

import java.util.ArrayList;
import java.util.List;

public class AirportList_Adapter extends RecyclerView.Adapter<AirportList_Adapter.MyViewHolder> implements Filterable {
    private Context context;
    /**
     * Full, unfiltered list. Every filter pass starts from it, so a new query never narrows an
     * already narrowed result.
     */
    private List<AirportDetails> contactList;
    private List<AirportDetails> contactListFiltered;
    private AirportList_Adapter.ContactsAdapterListener listener;

    public AirportList_Adapter(Context context, List<AirportDetails> contactList, ContactsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        // Both fields start as the same list object, so before any filtering they hold the same
        // rows. getItemCount, binding and clicks all index into contactListFiltered.
        this.contactListFiltered = contactList;
    }

    @Override
    public AirportList_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_airport_list, parent, false);

        return new AirportList_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The position is an index into the filtered list, not the full one. If reading or
            // binding the row throws, the error is logged and the recycled holder keeps whatever
            // text it showed before.
            final AirportDetails contact = contactListFiltered.get(position);

            // The trailing comma makes the city read as "City," ahead of the airport name shown
            // next to it.
            holder.cityname.setText(contact.getAirportcity_name()+",");
            holder.airportdetails.setText(contact.getAirportname());
            holder.country_code.setText(contact.getAirport_countrycode());
            holder.airport_code.setText(contact.getAirportcode());
        }catch (Exception e){
            e.printStackTrace();
            Log.e("AirportListexceptipn",String.valueOf(e));
        }

    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Under the platform Filter contract, performFiltering
        // runs on a worker thread and publishResults runs on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<AirportDetails> resultList = contactList;
                // An empty query restores the full list, so clearing the search box shows every
                // airport again.
                if (charString.isEmpty()) {
                    resultList = contactList;
                } else {
                    List<AirportDetails> filteredList = new ArrayList<>();
                    // For example, the query "del" keeps a row whose city is "New Delhi" or whose
                    // code contains "DEL". A row whose getters throw is logged and left out, and
                    // the pass carries on.
                    for (AirportDetails row : contactList) {
                        try {
                            // match on city name or airport code, ignoring case
                            if (row.getAirportcity_name().toLowerCase().contains(charString.toLowerCase()) || row.getAirportcode().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        } catch (Exception e) {
                            Log.e("exception", e.toString());
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                contactListFiltered = (ArrayList<AirportDetails>) filterResults.values;
                // Forces a full refresh, because the filtered list can change in both size and
                // content at once.
                notifyDataSetChanged();
            }
        };
    }

    public interface ContactsAdapterListener {
        void onContactSelected(AirportDetails airportcontact);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView airport_code,  cityname,airportdetails,citycode,country_code;

        public MyViewHolder(View view) {
            super(view);
            airport_code = (TextView) view.findViewById(R.id.airport_code1);
            cityname = (TextView) view.findViewById(R.id.cityname);
            airportdetails= (TextView) view.findViewById(R.id.airportdetails);
            country_code= (TextView) view.findViewById(R.id.country_identity);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // send selected contact in callback
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onContactSelected(contactListFiltered.get(getAdapterPosition()));
                }
            });

        }
    }
}
