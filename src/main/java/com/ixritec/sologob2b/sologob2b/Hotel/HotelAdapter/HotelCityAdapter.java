/*
 * Shows hotel destinations in a RecyclerView and lets the user narrow them with a text filter. The
 * full list and the displayed list start as the same list; the Filter builds a new match list from
 * the full list and publishResults swaps it in as the displayed list. Binding, item count and
 * click lookups all read the displayed list, so a tap reports the city at that row in the current
 * filtered view. The chosen city goes to the HotelCitySelected callback given to the constructor.
 */
package com.ixritec.sologob2b.sologob2b.Hotel.HotelAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Hotel.HotelModal.HotelCity;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;
import java.util.List;

public class HotelCityAdapter extends RecyclerView.Adapter<HotelCityAdapter.ViewHolder> implements Filterable {


      private Context context;
    private List<HotelCity> hotelCityList;
    /**
     * List that rows and clicks read from; it is either the full list or the latest filter result.
     */
    private List<HotelCity> hotelCityListFiltered;
    private HotelCityAdapter.HotelCitySelected hotelCitySelected;
    public  class ViewHolder extends RecyclerView.ViewHolder{
        TextView citycode,cityname,hoteldetails,hotel_code,country_code;
        public ViewHolder(View itemView) {
            super(itemView);
            cityname= itemView.findViewById(R.id.hotel_cityname);
            hoteldetails = itemView.findViewById(R.id.hotel_details);
            country_code = itemView.findViewById(R.id.hotel_country_identity);
            // getAdapterPosition indexes the displayed list, not the full list, so after filtering
            // position 0 is the first match rather than the first city overall.
            itemView.setOnClickListener(view -> hotelCitySelected.onHotelCitySelected(hotelCityListFiltered.get(getAdapterPosition())));

        }

    }

    public HotelCityAdapter(Context context, List<HotelCity> hotelCityList,HotelCitySelected hotelCitySelected) {
        this.context = context;
        this.hotelCityList = hotelCityList;
        // Both fields point at the same list until the first filter result is published.
        this.hotelCityListFiltered =  hotelCityList;
        this.hotelCitySelected = hotelCitySelected;
    }

    @Override
    public HotelCityAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row layout is inflated without a parent view group.
        View itemlayout = LayoutInflater.from(context).inflate(R.layout.custom_hotelcity_list,null);

        HotelCityAdapter.ViewHolder viewHolder  = new HotelCityAdapter.ViewHolder(itemlayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HotelCityAdapter.ViewHolder viewHolder, int i) {
        try {
            HotelCity hotelCity = hotelCityListFiltered.get(i);
            // The destination goes to cityname, the country to hoteldetails and the state or
            // province to country_code. If any getter throws, the error is only logged and the row
            // keeps whatever text it already had.
            viewHolder.cityname.setText(hotelCity.getDestination());
            viewHolder.hoteldetails.setText(hotelCity.getCountry());
            viewHolder.country_code.setText(hotelCity.getStateprovince());

        }catch (Exception e){
            e.printStackTrace();
            Log.e("Exception",String.valueOf(e));
        }


    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so the row count shrinks and grows with the filter.
        return hotelCityListFiltered.size();
    }

    /**
     * Implemented by the screen that owns the list to receive the tapped city.
     */
    public interface HotelCitySelected{
        void onHotelCitySelected(HotelCity hotelCity);
    }
    @Override
    public Filter getFilter() {
        // A new Filter is created on each call; performFiltering runs off the main thread and
        // publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = new FilterResults();
                String Key = charSequence.toString();
                // An empty query restores the whole list instead of matching every row.
                if (Key.isEmpty()) {

                    filterResults.values = hotelCityList;
                    filterResults.count = hotelCityList.size();
                } else {
                    // Case-insensitive match on country, destination, state/province and its code
                    List<HotelCity> listFiltered = new ArrayList<>();
                    for (HotelCity row2 : hotelCityList) {

                        try {


                            // For example, the key "del" keeps a city whose destination is "New
                            // Delhi" because "new delhi" contains "del".
                            if (row2.getCountry().toLowerCase().contains(Key.toLowerCase()) ||
                                    row2.getDestination().toLowerCase().contains(Key.toLowerCase())||
                                    row2.getStateprovince().toLowerCase().contains(Key.toLowerCase())||
                                    row2.getStateProvinceCode().toLowerCase().contains(Key.toLowerCase())) {

                                listFiltered.add(row2);
                            }

                        }catch (Exception fe){
                            Log.e("exception",fe.toString());
                        }
                    }
                    // Results are set once the loop finishes, so they hold the complete match list.
                    filterResults.values = listFiltered;
                    filterResults.count = listFiltered.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Replacing the displayed list and calling notifyDataSetChanged redraws every row
                // from the new results.
                hotelCityListFiltered = (ArrayList<HotelCity>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
