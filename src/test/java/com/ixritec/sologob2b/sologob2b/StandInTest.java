package com.ixritec.sologob2b.sologob2b;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the stand-in backend for a test and points the app's settings at it, as the start does. */
public abstract class StandInTest {
    protected StandInServer server;

    @Before
    public void startStandIn() throws IOException {
        server = pointAppAt(new StandInServer().start());
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    public static StandInServer pointAppAt(StandInServer server) {
        ConstantUrl.API_BASE_URL_FOR_ALL = server.baseUrl();
        ConstantUrl.AGENT_DB_URL = server.baseUrl();
        GooglePlayStoreAppVersionNameLoader.STORE_URL = server.baseUrl() + "store/details?id=";
        return server;
    }

    /** Lets the main looper run (Volley answers there) until done holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
