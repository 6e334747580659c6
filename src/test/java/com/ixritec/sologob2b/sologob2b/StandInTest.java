package com.ixritec.sologob2b.sologob2b;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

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
        keepGlideOffline();
        return server;
    }

    /**
     * Image addresses (company logo, airline logos, holiday pictures) stay on the outside hosts the
     * code names, so no run lets Glide fetch a URL: a picture that does not load shows nothing.
     */
    private static void keepGlideOffline() {
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                                return null;
                            }

                            @Override
                            public boolean handles(GlideUrl url) {
                                return false;
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    /** Loads the configuration as the splash does and opens the session as AgentLogin does, for distributor 101. */
    protected static void logInAsDistributor() {
        Context app = RuntimeEnvironment.getApplication();
        SessionManagement session = new SessionManagement(app);
        new AgentHelper(app, "", "").getApiUrlsData(session::setApiData);
        waitUntil(() -> !session.getApiData().isEmpty());
        new ConstantUrl(app);
        session.createLoginSession("101", "Sky Route Travels", "skyroute@example.com", "9876543210", "0");
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        assertTrue(screen.findViewById(id).performClick());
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
