package com.ixritec.sologob2b.sologob2b;

import android.widget.ImageView;

/**
 * Detects the card brand from the first digits of the number and shows it through
 * CardDetails.setCardType: 0 none, 1 Visa, 2 MasterCard, 3 Discover, 4 Amex.
 */
public class CreditCardUtils {

    public static void getCardType(String number, ImageView icon, CardDetails activity) {
        String digits = number.replace(" ", "");
        int type = 0;
        if (digits.startsWith("4")) {
            type = 1;
        } else if (digits.matches("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*")) {
            type = 2;
        } else if (digits.matches("^(6011|65|64[4-9]).*")) {
            type = 3;
        } else if (digits.matches("^3[47].*")) {
            type = 4;
        }
        activity.setCardType(type);
    }
}
