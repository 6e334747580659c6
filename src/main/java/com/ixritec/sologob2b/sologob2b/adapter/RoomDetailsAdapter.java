/*
 * Lists hotel rooms in a RecyclerView, showing each room's type and price from
 * custom_hotelroom_layout and routing three buttons on each row to a RoomAdapterListener. The book
 * button passes the room's selected index ID, while the cancellation and overview icons pass the
 * whole RoomDetails. Each button looks up its room in roomDetailsList at the holder's current
 * adapter position. Booking is the only callback that can throw JSONException; the adapter catches
 * it and shows a toast.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixritec.sologob2b.sologob2b.Flight.ItemClickListener;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.FlightDetails;
import com.ixritec.sologob2b.sologob2b.modal.RoomDetails;

import java.util.List;

import org.json.JSONException;

public class RoomDetailsAdapter extends RecyclerView.Adapter<RoomDetailsAdapter.MyViewHolder>{
    private ItemClickListener clickListener;
    private Context mContext;
    private int selectedPosition = 0;
    private List<RoomDetails> roomDetailsList;
    CustomFlightSearch_Adapter.SelectableItem mItem;
    RoomAdapterListener listener;

    /**
     * Shared field that onBindViewHolder overwrites with the room being bound, so after a pass it
     * holds the last room bound, not the room on any given row. The click handlers do their own
     * lookup instead of reading it.
     */
    RoomDetails roomDetails;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class MyViewHolder
            extends RecyclerView.ViewHolder   implements View.OnClickListener{

        TextView room_type,room_price;
        ImageView room_img,room_canclation,room_overview;
        Button book_now;
        public MyViewHolder(View view) {
            super(view);
            room_type = (TextView) view.findViewById(R.id.room_type);
            room_price = (TextView) view.findViewById(R.id.room_price);
            room_canclation = view.findViewById(R.id.room_canclation_details);
            room_overview = view.findViewById(R.id.room_overview);
            room_img = (ImageView) view.findViewById(R.id.room_img) ;
            book_now = view.findViewById(R.id.room_book);

            // Listeners are attached once per holder in its constructor. Because each one looks up
            // the room by getAdapterPosition at click time, the same listener serves every room
            // the holder is later rebound to.
            book_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    RoomDetails roomDetails = new RoomDetails();
                    roomDetails =roomDetailsList.get(getAdapterPosition());

                    // onRoomSelected may throw JSONException. It is printed and the user is
                    // shown a short message.
                    try {
                        listener.onRoomSelected(roomDetails.getSelectedRoomIndexID());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "Unable to book this room", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // The cancellation and overview callbacks receive the full RoomDetails rather than an
            // ID, and unlike booking they declare no checked exception.
            room_canclation.setOnClickListener(v->listener.onRoomCanclenationSelected(roomDetailsList.get(getAdapterPosition())));

            room_overview.setOnClickListener(v->listener.onRoomOverViewSelected(roomDetailsList.get(getAdapterPosition())));

        }
        @Override
        public void onClick(View v) {

        }

    }

    public RoomDetailsAdapter(Context mContext, List<RoomDetails> roomDetailsList,RoomDetailsAdapter.RoomAdapterListener listener) {
        this.mContext = mContext;
        this.roomDetailsList = roomDetailsList;
        this.listener=listener;
    }

    @Override
    public RoomDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_hotelroom_layout, parent, false);
        roomDetails = new RoomDetails();
        return new RoomDetailsAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RoomDetailsAdapter.MyViewHolder holder, int position) {
        roomDetails=roomDetailsList.get(position);
        holder.room_type.setText(roomDetails.getRoom_type());
        holder.room_price.setText(roomDetails.getRoomprice());


    }
    /**
     * Resolves a drawable name to its resource ID in the app's own package.
     * Resources.getIdentifier returns 0 when no drawable has that name, so getImage("missing")
     * gives 0.
     */
    public int getImage(String imageName) {

        int drawableResourceId = mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
        return drawableResourceId;


    }

    @Override
    public int getItemCount() {
        return roomDetailsList.size();
    }

    /**
     * Adds a selection flag alongside FlightDetails. The constructor keeps the isSelected value
     * passed in, and the flag defaults to false.
     */
    public class SelectableItem extends FlightDetails {
        private boolean isSelected = false;

        public SelectableItem(FlightDetails item, boolean isSelected) {


            this.isSelected = isSelected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

    }
    public interface RoomAdapterListener {
        void onRoomOverViewSelected(RoomDetails hotel);
        /**
         * Implementations may throw JSONException, which the book button handler catches and
         * reports with a toast.
         */
        void onRoomSelected(String roomIndexID) throws JSONException;
        void onRoomCanclenationSelected(RoomDetails hotel);


    }


}
