/*
 * Stand-in for com.alimuzaffar.lib.pin.PinEntryEditText (PIN-entry library) which cannot be had here:
 * its served release is built on AndroidX and cannot sit beside the support library.
 * Used from XML as an EditText for a short numeric code; callers read it with getText().
 */
package com.alimuzaffar.lib.pin;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PinEntryEditText extends AppCompatEditText {

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
