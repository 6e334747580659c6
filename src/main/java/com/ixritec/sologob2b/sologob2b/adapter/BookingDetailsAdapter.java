/*
 * Lists booked flights, one card per BookingDetailModal, and keeps a single card highlighted.
 * Binding copies each booking's fields into the card's text views. The return-date and
 * inbound-status sections are shown only when the booking type is not "OneWay". A tap moves the
 * highlight to that card and hands its booking to the FlightAdapterListener. It then forwards the
 * view and position to the optional ItemClickListener set through setClickListener.
 * selectedPosition is the one piece of state that binding and the click handler share.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Flight.ItemClickListener;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.BookingDetailModal;

import java.util.List;

public class BookingDetailsAdapter extends RecyclerView.Adapter<BookingDetailsAdapter.MyViewHolder> {
    /**
     * Adapter position of the highlighted card. Starting at 0 means the first card shows as
     * selected before any tap.
     */
    private int selectedPosition =0;
    private Context mContext;
    /**
     * Scratch field reassigned on every bind. It holds whichever booking was bound last, not the
     * selection.
     */
    BookingDetailModal bookingDetail;
    private List<BookingDetailModal> bookingDetailList;
    FlightAdapterListener listener;
    private ItemClickListener clickListener;
    LinearLayout iblayout;
    LinearLayout returndatelay;
    /**
     * Optional second listener. While it is null, taps still reach the FlightAdapterListener.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener=itemClickListener;
    }
    public BookingDetailsAdapter(Context mContext, List<BookingDetailModal> bookingDetailList, FlightAdapterListener listener) {
        this.mContext = mContext;
        this.bookingDetailList = bookingDetailList;
        this.listener = listener;

    }

    @Override
    public BookingDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_bookingdetails, parent, false);
        // This instance is replaced in onBindViewHolder before any of its fields are read.
        bookingDetail=new BookingDetailModal();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BookingDetailsAdapter.MyViewHolder holder, final int position) {
        // Card text comes straight from the model getters, with no formatting.
        bookingDetail=bookingDetailList.get(position);
        holder.airlinename.setText(bookingDetail.getAirlineName());
        holder.ticketpnr.setText(bookingDetail.getOBTicketPNR());
        holder.departcity.setText(bookingDetail.getDepartCity());
        holder.arrivecity.setText(bookingDetail.getArriveCity());
        holder.departairport.setText(bookingDetail.getDepartairport());
        holder.arriveairport.setText(bookingDetail.getArriveairport());
        holder.departtime.setText(bookingDetail.getDeparttime());
        holder.airline_arriveairport_code.setText(bookingDetail.getArriveairport_Code());
        holder.airline_departairport_code.setText(bookingDetail.getDepartairport_Code());
        holder.arrivetime.setText(bookingDetail.getArrivetime());
        holder.totaldurcation.setText(bookingDetail.getTotalDuration());
        holder.noofstops.setText(bookingDetail.getNoofstop());
        holder.airlineclass.setText(bookingDetail.getAirlineclass());
        holder.customernme.setText(bookingDetail.getContactName());
        // The outbound ticket PNR feeds both ticketpnr and pnrno.
        holder.pnrno.setText(bookingDetail.getOBTicketPNR());
        holder.bookingid.setText(bookingDetail.getBookingId());
        holder.departdatef.setText(bookingDetail.getDepartDate());
        holder.returndatef.setText(bookingDetail.getReturnDate());
        holder.obstatus.setText(bookingDetail.getOBBookingStatus());
        // Every recycled holder is reset here, so only the card at selectedPosition stays selected
        // after scrolling.
        holder.itemView.setSelected(position == selectedPosition);

        // Exact, case-sensitive match on "OneWay"; any other type is treated as a trip with a
        // return leg. INVISIBLE keeps the section's space, so the card layout does not shift
        // between one-way and return bookings.
        if(bookingDetail.getBookingType().equals("OneWay")){
            holder.returndatef.setText(bookingDetail.getReturnDate());
            holder.returndatelay.setVisibility(View.INVISIBLE);
        }else{
            holder.returndatef.setText(bookingDetail.getReturnDate());
            holder.returndatelay.setVisibility(View.VISIBLE);
        }

        // The inbound status text is set in both branches; only the visibility of its section
        // depends on the booking type.
        if(bookingDetail.getBookingType().equals("OneWay")){
            holder.ibstatus.setText(bookingDetail.getIBBookingStatus());
            holder.iblayout.setVisibility(View.INVISIBLE);
        }else{
            holder.ibstatus.setText(bookingDetail.getIBBookingStatus());
            holder.iblayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return bookingDetailList.size();
    }

    public interface FlightAdapterListener {
        void onFlightSelected(BookingDetailModal BookingDetailModal);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView airline_departairport_code,airline_arriveairport_code,airlinename,departcity,arrivecity,departairport,arriveairport,departtime,arrivetime,totaldurcation,noofstops,airlineclass,ticketpnr, customernme,pnrno, bookingid,departdatef,returndatef,obstatus,ibstatus;

        ImageView airlineimage;
        LinearLayout root_layout;
        LinearLayout iblayout, returndatelay;
        @SuppressLint("ResourceAsColor")
        public MyViewHolder(View view) {
            super(view);
            obstatus= (TextView) view.findViewById(R.id.obstatus);
            ibstatus= (TextView) view.findViewById(R.id.ibstatus);
            departdatef= (TextView) view.findViewById(R.id.departdatef);
            returndatef = (TextView) view.findViewById(R.id.returndatef);
            customernme = (TextView) view.findViewById(R.id.customername);
            bookingid=(TextView)view.findViewById(R.id.bookingid);
            pnrno=(TextView)view.findViewById(R.id.pnrno);
            airlinename = (TextView) view.findViewById(R.id.airline_name);
            ticketpnr = (TextView) view.findViewById(R.id.ticket_pnr);
            departcity = (TextView) view.findViewById(R.id.airline_from);
            arrivecity = (TextView) view.findViewById(R.id.airline_to);
            departairport = (TextView) view.findViewById(R.id.airline_departairport);
            arriveairport = (TextView) view.findViewById(R.id.airline_arriveairport);
            departtime = (TextView) view.findViewById(R.id.airline_departtime);
            arrivetime = (TextView) view.findViewById(R.id.airline_arrivetime);
            totaldurcation = (TextView) view.findViewById(R.id.airline_totalduraction);
            noofstops = (TextView) view.findViewById(R.id.airline_noofstop);
            airlineclass= (TextView) view.findViewById(R.id.airline_class);
            airlineimage= (ImageView)view.findViewById(R.id.airline_img);
            airline_departairport_code=(TextView)view.findViewById(R.id.airline_departairport_code);
            airline_arriveairport_code= (TextView)view.findViewById(R.id.airline_arriveairport_code);
            root_layout= (LinearLayout)view.findViewById(R.id.roo_layout);
            iblayout=(LinearLayout)view.findViewById(R.id.iblayout);
            returndatelay=(LinearLayout)view.findViewById(R.id.returndatelay);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPosition = getAdapterPosition();
                    // The old card is rebound only when the tap lands on a different card, and
                    // that rebind clears its selected state through onBindViewHolder. The tapped
                    // view is marked selected directly instead of waiting for a rebind.
                    if (selectedPosition != currentPosition) {
                        int lastposition = selectedPosition;
                        selectedPosition = currentPosition;
                        notifyItemChanged(lastposition);
                        view.setSelected(true);
                    }

                    // The listener is called on every tap, including a repeat tap on the card that
                    // is already selected.
                    listener.onFlightSelected(bookingDetailList.get(getAdapterPosition()));
                    // Then passes the same tap on to the holder's own onClick, which reaches the
                    // ItemClickListener.
                    MyViewHolder.this.onClick(view);
                }
            });
        }
        /**
         * This is called by the anonymous listener that the constructor installs, after the
         * booking has been passed to the listener.
         */
        @Override
        public void onClick(View view) {
            // clickListener stays null until setClickListener is called. The position passed is
            // the holder's current adapter position.
            if (clickListener != null){

                clickListener.onClick(view, getAdapterPosition());

        }
        }
    }
}
