/*
 * Runs through JUnitCore from main, so the Robolectric runner and its annotations apply even
 * outside a test build. run follows a chain of screens. Each activity is built from the intent
 * that the previous one started. It is then polled until it requests another activity, and its
 * decor view is drawn into a PNG. The chain ends when a screen requests nothing within its polling
 * budget, or after MAX_SCREENS screens. After that the server is stopped.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritec.sologob2b.sologob2b.StandInTest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here (not a test): runs the stand-in backend, points the app at it, launches the
 * manifest's launcher activity under Robolectric and does the host's part: lets time pass, starts each
 * activity the app asks for, and writes a PNG of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Limits the chain, so a flow that keeps starting screens still ends. An activity requested by
     * the tenth screen is never built.
     */
    private static final int MAX_SCREENS = 10;

    /**
     * Prints each failure's stack trace to stderr. The exit status is 0 only when the run passed,
     * so a calling script can tell a crash from success.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        // The server is started and the app pointed at it before the first activity is built.
        StandInServer server = StandInTest.pointAppAt(new StandInServer().start());
        System.out.println("stand-in backend at " + server.baseUrl());
        File dir = new File("target/screens");
        dir.mkdirs();
        Context app = RuntimeEnvironment.getApplication();
        // Null when the package declares no launcher activity, in which case the loop body never
        // runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            Intent next = null;
            // Allows up to 100 rounds per screen. Each round gives 100 ms of main-looper time plus
            // a 30 ms real sleep, so a screen gets about 10 s simulated and 3 s real time before
            // it counts as the last one.
            for (int tick = 0; tick < 100 && next == null; tick++) {
                StandInTest.waitUntil(() -> true);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                sleep();
                next = shadowOf(screen).getNextStartedActivity();
            }
            // The screen index is zero-padded so files sort in visiting order. For example, the
            // third screen, an AgentLogin, becomes 03-AgentLogin.png.
            File png = new File(dir, String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
            write(screen.getWindow().getDecorView(), png);
            System.out.println("screen " + png.getPath());
            intent = next;
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Resolves the explicit component in the intent. An intent without a component would
            // fail here rather than be skipped.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(View view, File png) throws IOException {
        // A view that was never laid out reports 0, so a 1080x1920 canvas is used instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080, height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep() {
        try {
            // A short real pause gives work on other threads time to run between looper idles.
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
