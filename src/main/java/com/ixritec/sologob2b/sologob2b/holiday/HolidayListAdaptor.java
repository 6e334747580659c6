/*
 * Shows a list of holiday packages in a RecyclerView, one row per HolidayModal, with its name,
 * start price and feature image. Rows are inflated from the holiday_list_row layout. Glide loads
 * each image from a fixed base address followed by the package's image file name. Each row's book
 * button passes that row's HolidayModal to the HolidaySelecter supplied by the caller, which
 * decides what happens next.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

public class HolidayListAdaptor extends RecyclerView.Adapter<HolidayListAdaptor.HolidayViewHolder>{
    private Context context;
    private HolidayListAdaptor.HolidaySelecter holidaySelecter;
    private ArrayList<HolidayModal> hlist;
    /**
     * The list is stored as the same reference the caller passes in, so the rows show whatever
     * that list holds when they are bound. The context is used only for Glide image loading.
     */
    HolidayListAdaptor(ArrayList<HolidayModal> hlist, HolidayListAdaptor.HolidaySelecter holidaySelecter, Context context){
        this.holidaySelecter=holidaySelecter;
        this.context=context;
        this.hlist=hlist;
    }
    @Override
    public HolidayListAdaptor.HolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches and detaches row views itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_list_row,parent,false);
        return new HolidayListAdaptor.HolidayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HolidayListAdaptor.HolidayViewHolder holder, int position) {
        HolidayModal holidayModal=hlist.get(position);
        String image_name=holidayModal.getHoliday_feature_image();
        holder.holidaynameh.setText(holidayModal.getHoliday_name());
        holder.holidaypriseh.setText(holidayModal.getHoliday_start_price());
        // The feature image value is appended as-is to the base address, so it must be a bare file
        // name relative to that folder.
        Glide.with(this.context).load("https://travel-portal.example/admin/assets/img/holiday/main/"+image_name).into(holder.image_viewh);
    }

    @Override
    public int getItemCount() {
        return this.hlist.size();
    }



    public class HolidayViewHolder extends RecyclerView.ViewHolder {
        TextView holidaynameh,holidaypriseh;
        Button hotelbook;
        ImageView image_viewh;
        public HolidayViewHolder(@NonNull View itemView) {
            super(itemView);
            holidaynameh=(TextView)itemView.findViewById(R.id.holidaynameh);
            holidaypriseh=(TextView)itemView.findViewById(R.id.holidaypriceh);
            image_viewh=(ImageView) itemView.findViewById(R.id.image_viewh);
            hotelbook=(Button)itemView.findViewById(R.id.hotelbook);
            // The listener is set once per holder, when the holder is created.
            // getAdapterPosition() is read at click time, so a recycled holder reports the item it
            // is showing now, not the one it was first created for.
            hotelbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holidaySelecter.onSelected(hlist.get(getAdapterPosition()));
                }
            });
        }
    }
    /**
     * Callback through which the row's book button hands the chosen package to the screen that
     * owns the adapter.
     */
    public interface HolidaySelecter{
        void onSelected(HolidayModal holidayModal);
    }
}
