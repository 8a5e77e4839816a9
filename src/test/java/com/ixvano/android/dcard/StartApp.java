package com.ixvano.android.dcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the server stand-ins, launches the app as the launcher does,
 * lets the main looper run past the splash wait and follows each screen the app starts, printing
 * the showing activity and its visible texts. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        appserver.AppServer.start(appserver.AppServer.DEFAULT_PORT);
        // the web pages come over https from the app server; its test CA is trusted and answered for over OCSP
        ocsp.OcspResponder.start(ocsp.OcspResponder.DEFAULT_PORT, appserver.HttpsListener.ca(), appserver.HttpsListener.caKey(),
                Collections.emptyList());
        // This changes the JVM-wide default, so every HttpsURLConnection the app opens trusts the
        // test CA.
        HttpsURLConnection.setDefaultSSLSocketFactory(appserver.HttpsListener.socketFactory());
        trsdk.TrsdkServer.start(18081);
        try {
            DCardApplication app = (DCardApplication) RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // No more than five screens are followed, so screens that start each other in a loop
            // still end the run; a null intent means no further screen was started.
            for (int screen = 0; intent != null && screen < 5; screen++) {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("Starting: " + type.getName());
                Activity activity;
                try {
                    activity = Robolectric.buildActivity(type, intent).setup().get();
                    // Three seconds of virtual time lets the delayed posts of the splash wait run.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                } catch (RuntimeException e) {
                    System.out.println("The app stopped: " + e);
                    return;
                }
                System.out.println("Showing: " + type.getName());
                StringBuilder texts = new StringBuilder();
                collectTexts(activity.getWindow().getDecorView(), texts);
                System.out.println("Texts: " + texts);
                // Takes the next activity the app started; null ends the loop.
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            // Servers stop in the reverse order of their start.
            trsdk.TrsdkServer.stop();
            ocsp.OcspResponder.stop();
            appserver.AppServer.stop();
        }
    }

    /**
     * Depth-first, in child order. A view that is not VISIBLE hides its whole subtree, and empty
     * texts are skipped.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
