/*
 * Shows bus cities in a RecyclerView, one city_list_row per BusCityModel showing its name and
 * location name. A tap passes the city to the CitySelected callback given at construction. The
 * adapter reads the caller's list directly, so the caller changes that list and then notifies the
 * adapter.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

public class busCitiesListAdaptor extends RecyclerView.Adapter<busCitiesListAdaptor.MyViewHolder> {

    private ArrayList<BusCityModel> list;
    private CitySelected CitySelected;

    /**
     * Keeps the caller's list reference rather than a copy, so changes made by the owner appear
     * after a notify call.
     */
    busCitiesListAdaptor(ArrayList<BusCityModel> list, CitySelected CitySelected) {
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

        holder.Cityname.setText(list.get(position).getCityName());
        holder.CityLocationname.setText(list.get(position).getCityLocationName());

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

            // One listener is set per holder when it is created. It looks up the current position
            // on each click, so a recycled holder reports the city now bound to it.
            view.setOnClickListener(v -> {
                int position = MyViewHolder.this.getAdapterPosition();
                // NO_POSITION comes back when the holder was removed, or the data changed before a
                // layout pass ran; the click is then ignored rather than indexing the list with
                // -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CitySelected.onCitySelected(list.get(position));
            });
        }
    }

    /**
     * Implemented by the screen that hosts the list, which decides what choosing a city does.
     */
    public interface CitySelected {
        void onCitySelected(BusCityModel model);
    }

}
