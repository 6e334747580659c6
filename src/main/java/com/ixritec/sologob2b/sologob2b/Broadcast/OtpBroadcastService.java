/*
 * Runs a 60-second countdown while the service is alive. About once per second it broadcasts the
 * remaining whole seconds as a long "countdown" extra under action COUNTDOWN_BR, and it ends with
 * 0. The timer starts in onCreate, so a second start of a running service does not restart it.
 * onDestroy cancels the timer and stops further ticks. onBind returns null, so the service can
 * only be started, not bound.
 */
package com.ixritec.sologob2b.sologob2b.Broadcast;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class OtpBroadcastService extends Service {

    private static final String TAG = "BroadcastService";
    public static final String COUNTDOWN_BR = "com.ixritec.sologob2b.sologob2b.countdown_br";
    Intent bi = new Intent(COUNTDOWN_BR);

    CountDownTimer cdt = null;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "Starting timer...");

        cdt = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59500 ms left broadcasts 59.
                long seconds = millisUntilFinished/1000;
                Log.i(TAG, "Countdown seconds remaining: " + seconds);
                bi.putExtra("countdown", seconds);
                sendBroadcast(bi);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "Timer finished");
                // A long 0L keeps the extra the same type as the tick values.
                bi.putExtra("countdown", 0L);
                sendBroadcast(bi);
            }
        };

        cdt.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cdt.cancel();
        Log.i(TAG, "Timer cancelled");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
