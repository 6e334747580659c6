/*
 * Fetches the first child of a BottomNavigationView as its internal menu view, with the lint check
 * for restricted API use turned off for that access.
 */
package com.ixritec.sologob2b.sologob2b.utils;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewHelper {
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView v) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) v.getChildAt(0);
    }
}
