/*
 * Toggles offer fare visibility for the flight rows shown in the search activity, using the
 * trimmed SNF label as the state. "HNF" hides the fares and sets the label to "SNF"; anything else
 * shows them and sets it to "HNF".
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.view.View;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

/**
 * The same fare toggle as the SNF button handler, reaching the activity through
 * parent.searchFlights.activity.
 */
class SearchOfferFareToggleListener implements View.OnClickListener {
    final RoundTripSearchRunnable parent;

    SearchOfferFareToggleListener(RoundTripSearchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Each field is read through parent.searchFlights.activity every time it is used, so the
        // listener acts on whatever activity that chain holds when the click happens.
        if (parent.searchFlights.activity.SNF.getText().toString().trim().equals("HNF")) {
            for (int i = 0; i < parent.searchFlights.activity.flightList.size(); i++) {
                // Rows scrolled out of view have no holder and return null, so they are skipped.
                // Only positions below flightList.size() are checked.
                if (parent.searchFlights.activity.recyclerView.findViewHolderForAdapterPosition(i) != null) {
                    View itemView = parent.searchFlights.activity.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                    TextView offerFare = itemView.findViewById(R.id.offerfare);
                    TextView offerText = itemView.findViewById(R.id.offerfaretext);
                    // INVISIBLE hides the text but keeps its space in the row.
                    offerFare.setVisibility(View.INVISIBLE);
                    offerText.setVisibility(View.INVISIBLE);
                }
            }

            parent.searchFlights.activity.SNF.setText("SNF");
        } else {
            parent.searchFlights.activity.SNF.setText("HNF");
            for (int i = 0; i < parent.searchFlights.activity.flightList.size(); i++) {
                if (parent.searchFlights.activity.recyclerView.findViewHolderForAdapterPosition(i) != null) {
                    View itemView = parent.searchFlights.activity.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                    TextView offerFare = itemView.findViewById(R.id.offerfare);
                    TextView offerText = itemView.findViewById(R.id.offerfaretext);
                    offerFare.setVisibility(View.VISIBLE);
                    offerText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
