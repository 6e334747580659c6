/*
 * Shows itinerary entries in a RecyclerView, one inflated itinary_row for each ItenaryModal. The
 * list given to the constructor is kept by reference, so its size drives getItemCount and each
 * bind reads the entry at its position. The holder finds its three TextViews once, so rebinding a
 * recycled row only sets text.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.holiday.OneFragment;
import com.ixritec.sologob2b.sologob2b.modal.ItenaryModal;

import java.util.ArrayList;

public class ItenaryAdapter extends RecyclerView.Adapter<ItenaryAdapter.MyViewHolder> {

    /**
     * Backing list that is read directly on every bind and count, so changes to it show only after
     * the RecyclerView is notified.
     */
    private ArrayList<ItenaryModal> Itenary_list;

        /**
         * The holder fields map to row views as follows: title shows the day value, genre the day
         * title and year the day detail.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
             public TextView title, genre, year;

            public MyViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.day_value);
                genre = (TextView) view.findViewById(R.id.day_title);
                year = (TextView) view.findViewById(R.id.day_detail);
            }
        }


        public ItenaryAdapter(ArrayList<ItenaryModal> movieslist, OneFragment fragment) {
            Itenary_list=movieslist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itinary_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ItenaryModal movie = Itenary_list.get(position);
            holder.title.setText(movie.getHoliti_name());
            holder.genre.setText(movie.getHoliti_title());
            holder.year.setText(movie.getHoliti_detail());
        }

        @Override
        public int getItemCount() {
            return Itenary_list.size();
        }
}
