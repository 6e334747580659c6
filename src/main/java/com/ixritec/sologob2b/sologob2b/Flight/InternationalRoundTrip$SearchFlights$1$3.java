package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.DialogInterface;

class InternationalRoundTrip$SearchFlights$1$3 implements DialogInterface.OnClickListener {
    final InternationalRoundTrip$SearchFlights$1 parent;

    InternationalRoundTrip$SearchFlights$1$3(InternationalRoundTrip$SearchFlights$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The loader is hidden before going back, so it does not stay up after the search is
        // abandoned.
        parent.this$1.this$0.hideLoader();
        parent.this$1.this$0.onBackPressed();
    }
}
