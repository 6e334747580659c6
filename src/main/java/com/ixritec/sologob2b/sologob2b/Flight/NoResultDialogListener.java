/*
 * Dismisses the no-result dialog, opens MainActivity from the search activity reached through
 * parent.searchFlights.activity, and then closes that search activity.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixritec.sologob2b.sologob2b.MainActivity;

class NoResultDialogListener implements DialogInterface.OnClickListener {
    final RoundTripSearchRunnable parent;

    NoResultDialogListener(RoundTripSearchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The search activity is the intent's context, so it must still be running when
        // startActivity is called.
        Intent intent = new Intent(parent.searchFlights.activity, MainActivity.class);
        parent.searchFlights.activity.startActivity(intent);

        // Finish the current activity to remove it from the back stack
        parent.searchFlights.activity.finish();
    }
}
