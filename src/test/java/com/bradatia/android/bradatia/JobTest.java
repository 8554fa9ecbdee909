/*
 * Each test starts from empty statics and a running ApiServer. Before each test, three private
 * static fields are set to null by reflection, and only then is the server started on the port of
 * the api_base_url string, so the app's requests reach it. The server is stopped after each test.
 * The helpers drive activities on the main looper. await keeps running that looper until a
 * condition holds, because replies come back on the server's threads.
 */
package com.bradatia.android.bradatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.bradatia.android.bradatia.route.RestAPI_;
import com.bradatia.android.bradatia.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Base of the job tests: a fresh server stand-in on the port of the app's api_base_url setting,
 * and the app's singletons and kept settings cleared, as in a newly started app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected Application app;
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These nulls undo whatever an earlier test in the same JVM left in these statics, so each
        // test's first use builds them anew.
        setStatic(RestAPI_.class, "instance_");
        setStatic(Util.class, "instruction");
        setStatic(Util.class, "globalSetting");
        // Uri.getPort gives -1 when the URL names no port, so api_base_url must carry one for the
        // server to be reachable.
        server = ApiServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fails with NoSuchFieldException if the field is renamed. setAccessible is needed because the
     * fields are private, and the null receiver works because the fields are static.
     */
    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    protected static void await(BooleanSupplier condition) {
        // The deadline uses wall-clock time, so a condition that never holds fails after about ten
        // seconds instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // idle runs every task already queued on the main looper, which delivers callbacks
            // posted by the response threads; the 10 ms sleep lets those threads make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views and first requests exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        // Returns null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so repeated calls walk through the started
        // activities in order; it returns null when none remain.
        return shadowOf(activity).getNextStartedActivity();
    }
}
