package com.ixritec.sologob2b.sologob2b;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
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
