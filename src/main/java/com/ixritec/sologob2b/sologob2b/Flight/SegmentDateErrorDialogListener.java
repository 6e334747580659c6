/*
 * Handles the segment date error dialog: dismisses it, hides the search activity's loader, and
 * then runs that activity's back navigation.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.DialogInterface;

class SegmentDateErrorDialogListener implements DialogInterface.OnClickListener {
    final RoundTripSearchRunnable parent;

    SegmentDateErrorDialogListener(RoundTripSearchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.searchFlights.activity.hideLoader();
        parent.searchFlights.activity.onBackPressed();
    }
}
