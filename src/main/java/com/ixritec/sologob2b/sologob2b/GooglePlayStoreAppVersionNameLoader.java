package com.ixritec.sologob2b.sologob2b;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the store for the listed version of this app and tells the listener, on the main thread,
 * whether it is newer than the installed versionName. Any failure answers false.
 */
public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<Void, Void, Boolean> {

    /**
     * The store address; the app's package name is appended to it.
     */
    public static String STORE_URL = "https://play.google.com/store/apps/details?id=";

    private final Context context;
    private final WSCallerVersionListener listener;

    public GooglePlayStoreAppVersionNameLoader(Context context, WSCallerVersionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            connection = (HttpURLConnection) new URL(STORE_URL + context.getPackageName()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (installed == null || connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                body.append(line);
            }
            reader.close();
            // The store answers the listed version as the whole plain-text body, e.g. "1.2.3".
            String listed = body.toString().trim();
            return listed.matches("\\d+(\\.\\d+)*") && installed.matches("\\d+(\\.\\d+)*")
                    && compareVersions(listed, installed) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean newer) {
        listener.onGetResponse(newer != null && newer);
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? Long.parseLong(pa[i]) : 0;
            long y = i < pb.length ? Long.parseLong(pb[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
