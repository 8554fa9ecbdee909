/*
 * Runs the app's start-up under Robolectric from a plain main method. main hands the class to
 * JUnit, and the single test starts ApiServer on the port of the app's api_base_url, sets the
 * phone identity and permission, and launches the manifest's launcher activity. It then drives the
 * main looper until the app has stored its server settings, draws the window into a PNG and prints
 * the visible texts. The server is stopped whatever happens.
 */
package com.bradatia.android.bradatia;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradatia.android.bradatia.utils.Util;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;

/**
 * Starts the app as Android would, under Robolectric (the phone here), against the server stand-in:
 * the launcher activity of the manifest, with the phone-state permission granted and an IMEI.
 * Saves a screenshot of the home screen to target/home-screen.png and prints its texts.
 * Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // Going through JUnit lets RobolectricTestRunner build the Android environment that
        // start() needs.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 0 on success and 1 otherwise, so a script can check the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port comes from the same URL RestAPI uses as its base, so the app's calls reach this
        // server.
        ApiServer server = ApiServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        try {
            // Set before the activity is built, so the IMEI the home screen reads is this one.
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
            shadowOf(app).grantPermissions(READ_PHONE_STATE);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The activity class is read from the manifest's launch intent rather than named here.
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, and makes it visible.
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            long end = System.currentTimeMillis() + 10000;
            // Retrofit callbacks are posted to the main looper, which only runs when idled. The
            // loop stops once the settings arrive or after 10000 ms, and execution goes on in
            // either case.
            while (Util.getGlobalSetting() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            View root = activity.getWindow().getDecorView();
            // createBitmap fails on a zero width or height, so this relies on the layout pass done
            // by setup().
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target directory must exist
            // for the stream to open.
            File file = new File("target/home-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + type.getName() + "; screenshot: " + file);
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and prints each shown TextView, Buttons included since they
     * extend TextView.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
