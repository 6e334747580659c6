package com.ixritec.sologob2b.sologob2b.Flight;

import android.view.View;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;

/**
 * The same fare toggle as the SNF button handler, reaching the activity through
 * parent.this$1.this$0.
 */
class InternationalRoundTrip$SearchFlights$1$4 implements View.OnClickListener {
    final InternationalRoundTrip$SearchFlights$1 parent;

    InternationalRoundTrip$SearchFlights$1$4(InternationalRoundTrip$SearchFlights$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // "HNF" means fares are showing, so hide them and relabel to "SNF". Any other label shows
        // them and relabels to "HNF".
        if (parent.this$1.this$0.SNF.getText().toString().trim().equals("HNF")) {
            for (int i = 0; i < parent.this$1.this$0.flightList.size(); i++) {
                // A null holder means the row is not laid out. It is skipped, so rows scrolled in
                // later are not updated here.
                if (parent.this$1.this$0.recyclerView.findViewHolderForAdapterPosition(i) != null) {
                    View itemView = parent.this$1.this$0.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                    TextView offerFare = itemView.findViewById(R.id.offerfare);
                    TextView offerText = itemView.findViewById(R.id.offerfaretext);
                    offerFare.setVisibility(View.INVISIBLE);
                    offerText.setVisibility(View.INVISIBLE);
                }
            }

            parent.this$1.this$0.SNF.setText("SNF");
        } else {
            parent.this$1.this$0.SNF.setText("HNF");
            for (int i = 0; i < parent.this$1.this$0.flightList.size(); i++) {
                if (parent.this$1.this$0.recyclerView.findViewHolderForAdapterPosition(i) != null) {
                    View itemView = parent.this$1.this$0.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                    TextView offerFare = itemView.findViewById(R.id.offerfare);
                    TextView offerText = itemView.findViewById(R.id.offerfaretext);
                    offerFare.setVisibility(View.VISIBLE);
                    offerText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
