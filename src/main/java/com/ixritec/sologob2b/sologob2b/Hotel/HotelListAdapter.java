package com.ixritec.sologob2b.sologob2b.Hotel;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Binds each HotelModel in the list given to the constructor to one hotel_list_row view, with one
 * text view per model field. The list is kept by reference, so items added by the caller appear
 * once the RecyclerView re-reads it. The listener parameter is accepted but not stored.
 */
public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.HotelViewHolder> {

    private ArrayList<HotelModel> mhotellist;
    private ArrayList<HotelModel> mhotal;

    public HotelListAdapter(ArrayList<HotelModel> hotellist,Response.Listener<JSONObject> listener) {

        // Both fields point to the same list object; only mhotellist is read by the binding and
        // count methods.
        this.mhotal=hotellist;
        mhotellist=hotellist;
    }

    @Override
    public HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches row views itself.
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_list_row,parent,false);
        HotelViewHolder hotelViewHolder=new HotelViewHolder(v);


        return hotelViewHolder;
    }

    @Override
    public void onBindViewHolder(HotelViewHolder holder, int position) {
        // Position indexes straight into the list, so it must stay below getItemCount; every text
        // field is set on each bind, so a reused row shows none of its old values.
        HotelModel currentitem=mhotellist.get(position);
        holder.hotelname.setText(currentitem.getHotelName());
        holder.statush.setText(currentitem.getBookingStatus());
        holder.hotellocation.setText(currentitem.getLocation());
        holder.indate.setText(currentitem.getChackInDate());
        holder.outdate.setText(currentitem.getChackOutDate());
        // As mapped here, paxdetail shows the RefId and avibalegest shows the Adult value.
        holder.paxdetail.setText(currentitem.getRefId());
        holder.roombookh.setText(currentitem.getRoom());
        holder.avibalegest.setText(currentitem.getAdult());
    }

    @Override
    public int getItemCount() {
        return mhotellist.size();
    }

    /**
     * Holds the eight row text views found once per inflated row, so onBindViewHolder only sets
     * text and does no lookups.
     */
    public class HotelViewHolder extends RecyclerView.ViewHolder {
        TextView hotelname;
        TextView statush;
        TextView hotellocation;
        TextView indate;
        TextView outdate;
        TextView paxdetail;
        TextView roombookh;
        TextView avibalegest;

        public HotelViewHolder(View itemView) {
            super(itemView);

            hotelname=itemView.findViewById(R.id.hotelname);
            statush=itemView.findViewById(R.id.statush);
            hotellocation=itemView.findViewById(R.id.hotellocation);
            indate=itemView.findViewById(R.id.indate);
            outdate=itemView.findViewById(R.id.outdate);
            paxdetail=itemView.findViewById(R.id.paxdetail);
            roombookh=itemView.findViewById(R.id.roombookh);
            avibalegest=itemView.findViewById(R.id.avibalegest);


        }
    }
}
