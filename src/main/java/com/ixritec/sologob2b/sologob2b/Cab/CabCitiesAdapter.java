/*
 * Shows cab cities in a RecyclerView using the same city_list_row layout and view ids as the bus
 * city list, with the city name on the first line and the state on the second. A tap hands the
 * CabCityModel at the current adapter position to the CitySelected callback. CabCityActivity
 * passes itself as that callback and owns the list.
 */
package com.ixritec.sologob2b.sologob2b.Cab;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

public class CabCitiesAdapter extends RecyclerView.Adapter<CabCitiesAdapter.MyViewHolder> {

    private ArrayList<CabCityModel> list;
    private CitySelected CitySelected;

    /**
     * Stores the caller's list reference, so refills done by the activity show up after
     * notifyDataSetChanged.
     */
    CabCitiesAdapter(ArrayList<CabCityModel> list, CitySelected CitySelected) {
        this.list = list;
        this.CitySelected = CitySelected;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.city_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The bus row ids are reused: bus_city_name shows the city name and bus_location_name
        // shows the state.
        holder.Cityname.setText(list.get(position).getCaoncitlst_city_name());
        holder.CityLocationname.setText(list.get(position).getCaoncitlst_state());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView Cityname, CityLocationname;

        public MyViewHolder(View view) {
            super(view);
            Cityname = view.findViewById(R.id.bus_city_name);
            CityLocationname = view.findViewById(R.id.bus_location_name);

            // The position is read at click time, so a recycled holder reports the city currently
            // bound to it.
            view.setOnClickListener(v -> {
                int position = MyViewHolder.this.getAdapterPosition();
                // NO_POSITION means the holder has no settled position, for example just after a
                // data change; the tap is dropped instead of reading index -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CitySelected.onCitySelected(list.get(position));
            });
        }
    }

    /**
     * Implemented by CabCityActivity, which stores the chosen city in preferences and returns to
     * CabMainActivity.
     */
    public interface CitySelected {
        void onCitySelected(CabCityModel model);
    }

}
