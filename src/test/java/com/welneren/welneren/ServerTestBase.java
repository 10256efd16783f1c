package com.welneren.welneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import attendance.server.AttendanceServer;

/**
 * Starts the attendance server stand-in on a free loopback port for each test, points the app's
 * key library at it, and does what a user does with the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static final String KEY = "test-key";
    protected AttendanceServer server;

    @Before
    public void startServer() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        server = AttendanceServer.start(0, KEY);
        System.setProperty("gsws.url", server.url());
        System.setProperty("gsws.key", KEY);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The message of the alert shown last, once one shows. */
    protected static String alertMessage() {
        waitUntil(() -> alert() != null);
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    protected static Dialog alert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog)
                    && dialog.findViewById(android.R.id.message) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps a button of the alert shown last: DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    protected static void tapAlertButton(int which) {
        ((AlertDialog) alert()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start the next screen, and opens it as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the name and password into a new login screen and taps login. */
    protected static LoginActivity submitLogin(String username, String password) {
        LoginActivity login = loginScreen();
        login.binding.username.setText(username);
        login.binding.password.setText(password);
        login.binding.loginBtn.performClick();
        return login;
    }

    /** Logs in through the login screen and opens the screen that login leads to. */
    protected static <T extends Activity> T login(String username, String password, Class<T> type) {
        LoginActivity login = submitLogin(username, password);
        T screen = next(login, type);
        assertNotNull(screen);
        return screen;
    }
}
