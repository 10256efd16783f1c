package com.welneren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import attendance.server.AttendanceServer;

/**
 * Starts the app as Android does: the attendance server stand-in on loopback, then the manifest's
 * launcher activity, following each screen it opens; prints the visible text of the screen it
 * reaches. Run by README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        String key = System.getProperty("gsws.key", "local-key");
        AttendanceServer server = AttendanceServer.start(0, key);
        System.setProperty("gsws.url", server.url());
        System.setProperty("gsws.key", key);
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = null;
            for (int hops = 0; intent != null && hops < 5; hops++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                // A started intent without a component, such as the permission request, is a
                // system dialog over this screen, not a screen of the app.
                do {
                    intent = shadowOf(screen).getNextStartedActivity();
                } while (intent != null && intent.getComponent() == null);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
