package com.ixritec.sologob2b.sologob2b;

import android.content.Context;
import android.content.Intent;

import com.ixritec.sologob2b.sologob2b.Agent.AgentLogin;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends StandInTest {

    /** S1: the splash loads the backend configuration and after 3 s opens the login. */
    @Test
    public void splashLoadsConfigurationThenOpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        WelcomePage splash = Robolectric.buildActivity(WelcomePage.class).setup().get();
        SessionManagement session = new SessionManagement(app);
        waitUntil(() -> !session.getApiData().isEmpty());
        assertEquals(server.baseUrl() + "flight/", ConstantUrl.BASEURL);

        // Advances the main looper's clock by three seconds so the splash's delayed step runs
        // without real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AgentLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building ConstantUrl derives further static URLs, such as hotel search, from the loaded
        // configuration.
        new ConstantUrl(app);
        assertEquals(server.baseUrl() + "hotel/Search", ConstantUrl.SEARCHHOTEL);

        // Back during the splash leaves the app: no screen opens after it.
        ActivityController<WelcomePage> left = Robolectric.buildActivity(WelcomePage.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Repeats the three-second advance, so a start queued before destroy would show here.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
