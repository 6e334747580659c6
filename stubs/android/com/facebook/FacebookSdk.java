// Stand-in for com.facebook.FacebookSdk (Facebook SDK core), which cannot be had here: the real
// SDK needs a Facebook app id and its own init provider. The app only asks it for the
// application context.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
