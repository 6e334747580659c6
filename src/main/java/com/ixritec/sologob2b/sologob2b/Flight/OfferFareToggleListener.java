/*
 * Toggles the offer fare views in InternationalRoundTrip's flight rows on and off. The trimmed
 * text of its SNF view serves as the toggle state.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.view.View;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

class OfferFareToggleListener implements View.OnClickListener {
    final InternationalRoundTrip trip;

    OfferFareToggleListener(InternationalRoundTrip trip) {
        this.trip = trip;
    }

    @Override
    public void onClick(View v) {

        // If the label is "HNF", the fares are hidden and the label becomes "SNF". Any other text,
        // even empty, sets the label to "HNF" and shows the fares.
        if (trip.SNF.getText().toString().trim().equals("HNF")) {
            for (int i = 0; i < trip.flightList.size(); i++) {
                // This returns null for rows that have no laid-out holder, so only rows currently
                // in the RecyclerView change. Positions are taken to match flightList indices.
                if (trip.recyclerView.findViewHolderForAdapterPosition(i) != null) {

                    View itemView = trip.recyclerView.findViewHolderForAdapterPosition(i).itemView;

                    // Find the TextViews in the item layout
                    TextView trueTextView = itemView.findViewById(R.id.offerfare);
                    TextView trueTextView2 = itemView.findViewById(R.id.offerfaretext);
                    // INVISIBLE keeps each view's space, so the row layout does not shift.
                    trueTextView.setVisibility(View.INVISIBLE);
                    trueTextView2.setVisibility(View.INVISIBLE);
                }
            }
            trip.SNF.setText("SNF");
        } else {
            // In this branch the label changes before the loop, while the hide branch changes it
            // after.
            trip.SNF.setText("HNF");
            for (int i = 0; i < trip.flightList.size(); i++) {
                if (trip.recyclerView.findViewHolderForAdapterPosition(i) != null) {

                    View itemView = trip.recyclerView.findViewHolderForAdapterPosition(i).itemView;

                    // Find the TextViews in the item layout
                    TextView trueTextView = itemView.findViewById(R.id.offerfare);
                    TextView trueTextView2 = itemView.findViewById(R.id.offerfaretext);
                    trueTextView.setVisibility(View.VISIBLE);
                    trueTextView2.setVisibility(View.VISIBLE);
                }

            }
        }

    }
}
