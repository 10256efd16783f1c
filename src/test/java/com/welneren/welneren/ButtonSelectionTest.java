/*
 * Drives the category screen after logging in against the test server. After each click the test
 * follows the screen that was started and compares its list, any alert and the started intents
 * with what the server holds. The others path takes a number that is checked locally before
 * anything is sent. The back key runs logout, and a card click afterwards shows whether the
 * server's session really ended.
 */
package com.welneren.welneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.attendance.prefs.PreferenceStore;
import app.model.EmployeeDetails;

import com.welneren.R;

/** J5 employee lists by category and J6 logout. */
public class ButtonSelectionTest extends ServerTestBase {

    /**
     * Reduces a list screen to its employee names in list order, so one equality check covers both
     * content and order.
     */
    private static List<String> names(VolunteerActivity list) {
        List<String> names = new ArrayList<>();
        for (EmployeeDetails employee : list.employeeDetails) {
            names.add(employee.getEmployeeName());
        }
        return names;
    }

    @Test
    public void eachCategoryOpensTheListTheServerHoldsForIt() {
        ButtonSelection selection = login("lakshmi", "lakshmi@123", ButtonSelection.class);
        selection.secretariatCard.performClick();
        VolunteerActivity secretariat = next(selection, VolunteerActivity.class);
        // The two later cards are clicked on the same selection screen, which stays usable after
        // it has started a list.
        assertEquals(List.of("Anil Kumar", "Bhavani Devi", "Chandra Sekhar", "Durga Prasad", "Eswar Rao"), names(secretariat));

        selection.volunteerCard.performClick();
        assertEquals(List.of("Gopi Krishna", "Hari Babu"), names(next(selection, VolunteerActivity.class)));

        selection.othersCard.performClick();
        assertEquals(View.VISIBLE, selection.uidInput.getVisibility());
        selection.uidInput.setText("951738264016");
        // The displayed text hides all but the last four digits, while getText still holds the
        // full number.
        assertEquals("XXXXXXXX4016", selection.uidInput.getTransformationMethod()
                .getTransformation(selection.uidInput.getText(), selection.uidInput).toString());
        selection.submitButton.performClick();
        VolunteerActivity others = next(selection, VolunteerActivity.class);
        assertEquals(List.of("Kiran Mai"), names(others));
        assertEquals("others", others.employeeType);
    }

    @Test
    public void offlineACardShowsNoInternetAndLeavesTheScreenFree() {
        ButtonSelection selection = login("lakshmi", "lakshmi@123", ButtonSelection.class);
        // Removing the active network makes the device look offline before the click.
        shadowOf(selection.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        selection.secretariatCard.performClick();
        assertEquals(selection.getString(R.string.no_internet), alertMessage());
        assertFalse(selection.progressDialog.isShowing());
    }

    @Test
    public void aNumberFailingTheVerhoeffCheckSendsNothing() {
        ButtonSelection selection = login("lakshmi", "lakshmi@123", ButtonSelection.class);
        selection.othersCard.performClick();
        // Three cases: a changed final digit, one digit too few, and a letter in place of the last
        // digit.
        for (String wrong : new String[]{"951738264015", "95173826401", "95173826401a"}) {
            selection.uidInput.setText(wrong);
            selection.submitButton.performClick();
            assertEquals("Please enter correct Aadhaar number", selection.uidInput.getError().toString());
        }
        assertFalse(selection.progressDialog.isShowing());
        // No progress dialog and no started activity mean that none of the three inputs got past
        // the local check.
        assertNull(shadowOf(selection).peekNextStartedActivity());
    }

    @Test
    public void anUnknownAadhaarNumberShowsTheServersReason() {
        ButtonSelection selection = login("lakshmi", "lakshmi@123", ButtonSelection.class);
        selection.othersCard.performClick();
        // This number passes the local check, so the rejection and its wording come from the
        // server.
        selection.uidInput.setText("499572134511");
        selection.submitButton.performClick();
        assertEquals("No employee found for this Aadhaar number", alertMessage());
        assertNull(shadowOf(selection).peekNextStartedActivity());
    }

    @Test
    public void backWithOneGpLogsOutOnTheServerAndReturnsToLogin() {
        ButtonSelection selection = login("lakshmi", "lakshmi@123", ButtonSelection.class);
        selection.onBackPressed();
        assertEquals(selection.getString(R.string.logout), alertMessage());
        // The first positive tap confirms logout, and the second dismisses the success alert;
        // after that, the login screen has been started.
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Logged out successfully", alertMessage());
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(selection).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // The session has ended: the server now sends the app back to login.
        selection.secretariatCard.performClick();
        // The card click after logout gets the server's expired-session reply, which shows the
        // session ended on the server too.
        assertEquals("Your session has expired. Please login again.", alertMessage());
    }

    @Test
    public void logoutWithoutAStoredSessionIsRefusedBeforeAnythingIsSent() {
        ButtonSelection selection = login("lakshmi", "lakshmi@123", ButtonSelection.class);
        String session = PreferenceStore.getInstance(selection).getSession();
        // Deleting the stored session key makes logout fail before any request is sent, as the
        // still-valid server session shows later.
        PreferenceStore.getInstance(selection).editor.remove("session").commit();
        selection.onBackPressed();
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Something went wrong, please try again", alertMessage());
        assertNull(shadowOf(selection).peekNextStartedActivity());
        // The server still holds the session: the app never asked to end it.
        PreferenceStore.getInstance(selection).editor.putString("session", session).commit();
        // With the key restored, a card still opens its list, so the server session survived the
        // refused logout.
        selection.volunteerCard.performClick();
        next(selection, VolunteerActivity.class);
    }

    @Test
    public void backWithSeveralGpsReturnsToTheSecretariatList() {
        SecretariatSelection list = login("suresh", "suresh@123", SecretariatSelection.class);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rvSecretariats);
        // A login with several GPs lands on the secretariat list, and the first row opens the
        // category screen.
        rows.getChildAt(0).performClick();
        ButtonSelection selection = next(list, ButtonSelection.class);
        // With several GPs, back returns to the secretariat list instead of offering logout.
        selection.onBackPressed();
        assertEquals(SecretariatSelection.class.getName(),
                shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
    }
}
