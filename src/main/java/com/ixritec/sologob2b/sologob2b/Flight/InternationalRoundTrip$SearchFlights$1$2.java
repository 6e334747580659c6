package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixritec.sologob2b.sologob2b.MainActivity;

/**
 * This dialog button leaves the search: it opens MainActivity and closes this screen.
 */
class InternationalRoundTrip$SearchFlights$1$2 implements DialogInterface.OnClickListener {
    final InternationalRoundTrip$SearchFlights$1 parent;

    InternationalRoundTrip$SearchFlights$1$2(InternationalRoundTrip$SearchFlights$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finish() so the dialog window does not outlive its activity.
        dialog.dismiss();
        Intent intent = new Intent(parent.this$1.this$0, MainActivity.class);
        parent.this$1.this$0.startActivity(intent);

        // Finish the current activity to remove it from the back stack
        parent.this$1.this$0.finish();
    }
}
