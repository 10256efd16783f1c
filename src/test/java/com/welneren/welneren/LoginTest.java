/*
 * Drives the splash, login and secretariat-selection screens under Robolectric against the
 * attendance server that ServerTestBase starts fresh for each test, so every test begins with no
 * sessions and the server's seed data. Each test signs in as a seeded user whose GPs decide which
 * screen login opens: one GP still to be tagged, one already tagged, several GPs, or a user with a
 * notice. The login helper in ServerTestBase types the name and password, taps login and waits
 * until the next activity is started. The last tests cover refusals: empty fields, no network and
 * a wrong password.
 */
package com.welneren.welneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.attendance.prefs.PreferenceStore;

import com.welneren.R;

/** J1 splash, J2 login and J3 secretariat selection. */
public class LoginTest extends ServerTestBase {

    @Test
    public void splashHandsOverToLogin() {
        // setup() runs the splash through its lifecycle, but its hand-over to login is delayed, so
        // no activity has been started yet.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Advancing the main looper's clock by 3 seconds runs the delayed hand-over;
        // getNextStartedActivity then takes the intent it queued, and the splash must finish
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void loginWithOneUntaggedGpOpensGeoTagging() {
        // login() fails unless the screen started is CaptureCameraActivity, the screen for a GP
        // that still has to be geo-tagged.
        CaptureCameraActivity capture = login("ramesh", "ramesh@123", CaptureCameraActivity.class);
        PreferenceStore store = PreferenceStore.getInstance(capture);
        // The server's session is UUID.randomUUID().toString(), which is 32 hex digits and 4
        // hyphens, so 36 characters shows the real session was stored.
        assertEquals(36, store.getSession().length());
        assertEquals("10690001", store.getGpDetails().get(0).getSecretariatCode());
        assertEquals("10690001", capture.secretariatCode);
        // The accuracy from the login answer is kept as a string under "accuracy".
        assertEquals("20", store.preferences.getString("accuracy", ""));
    }

    @Test
    public void loginWithOneTaggedGpOpensCategories() {
        // With the only GP already tagged, login skips geo-tagging and passes the GP's stored
        // latitude, as text, to the category screen.
        ButtonSelection selection = login("lakshmi", "lakshmi@123", ButtonSelection.class);
        assertEquals("10690004", selection.secretariatCode);
        assertEquals("16.5180", selection.capturedLatitude);
    }

    @Test
    public void loginWithSeveralGpsListsSecretariatsAndATapOpensThatOne() {
        SecretariatSelection selection = login("suresh", "suresh@123", SecretariatSelection.class);
        RecyclerView list = selection.findViewById(R.id.rvSecretariats);
        // Two GPs give two rows; getChildAt counts the laid-out views, which here are both rows
        // from the top of the list.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.getChildAt(1).findViewById(R.id.textname);
        assertEquals("Tadepalli-3", second.getText().toString());

        list.getChildAt(1).performClick();
        // getNextStartedActivity takes the intent the tap queued and checks that it carries the
        // tapped row's secretariat, GP and latitude.
        Intent intent = shadowOf(selection).getNextStartedActivity();
        assertEquals(ButtonSelection.class.getName(), intent.getComponent().getClassName());
        assertEquals("10690003", intent.getStringExtra("secretariatCode"));
        assertEquals("1003", intent.getStringExtra("gpCode"));
        assertEquals("16.4803", intent.getStringExtra("captured_latitude"));
    }

    @Test
    public void aTapWhileTheSecretariatListIsRelaidIsIgnored() {
        SecretariatSelection selection = login("suresh", "suresh@123", SecretariatSelection.class);
        RecyclerView list = selection.findViewById(R.id.rvSecretariats);
        // notifyDataSetChanged leaves the adapter positions unknown until the next layout, and the
        // looper is not idled, so the tap below lands while the rows are still being laid out
        // again.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(1).performClick();
        // A tap whose row position is unknown must start nothing.
        assertNull(shadowOf(selection).peekNextStartedActivity());
    }

    @Test
    public void loginNoticeHoldsTheNextScreenUntilOk() {
        // This user's login answer has Info_Message_Flag "Y", so the app shows the Info_Message in
        // an alert before moving on.
        LoginActivity login = submitLogin("padma", "padma@123");
        assertEquals("Please capture the present address of every employee this week.", alertMessage());
        // While the notice is up, no screen has been started.
        assertNull(shadowOf(login).peekNextStartedActivity());
        ((android.app.AlertDialog) alert()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only after OK does the next screen start; next() waits for it and opens it.
        assertEquals("10690003", next(login, ButtonSelection.class).secretariatCode);
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnythingIsSent() {
        LoginActivity login = loginScreen();
        // With both fields empty, the username error is set first; the password is only checked
        // once a username is typed.
        login.binding.loginBtn.performClick();
        assertEquals(login.getString(R.string.enter_username), login.binding.username.getError().toString());
        login.binding.username.setText("lakshmi");
        login.binding.loginBtn.performClick();
        assertEquals(login.getString(R.string.enter_password), login.binding.password.getError().toString());
        // The progress dialog never showed, since both refusals happen before any request.
        assertEquals(false, login.progressDialog.isShowing());
    }

    @Test
    public void offlineLoginShowsNoInternetAndSendsNothing() {
        LoginActivity login = loginScreen();
        // With no active network the app sees no connection.
        shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        login.binding.username.setText("lakshmi");
        login.binding.password.setText("lakshmi@123");
        login.binding.loginBtn.performClick();
        assertEquals(login.getString(R.string.no_internet), alertMessage());
        // The stored session is still empty, so no login answer reached the store.
        assertEquals("", PreferenceStore.getInstance(login).getSession());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsTheFields() {
        // The server refuses with status "100", and the alert shows the server's own message text.
        LoginActivity login = submitLogin("lakshmi", "wrong");
        assertEquals("Invalid username or password", alertMessage());
        // Dismissing the alert clears the typed fields and leaves the user on the login screen.
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", login.binding.username.getText().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
