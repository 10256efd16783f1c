/*
 * Exercises the employee list of one secretariat against the server's seed employees: how rows are
 * drawn and where a tap leads, address capture through the district, mandal and secretariat lists,
 * mobile verification by OTP, biometric attendance after a location fix, and the handling of mock
 * locations. secretariatList() logs in as a user with one tagged GP and opens the list with
 * automatic time turned on. row() scrolls a row into view before it is read or tapped. fix() then
 * feeds the location the app is waiting for once a row tap starts the attendance flow. The
 * server's records are read back to check what the app sent.
 */
package com.welneren.welneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import com.welneren.R;

/** J7 the attendance list, J8 address capture, J9 OTP, J10 attendance and J11 mock locations. */
public class VolunteerActivityTest extends ServerTestBase {
    /**
     * A PID reply shaped like the one a biometric device service returns; the server reads only
     * the errCode attribute of Resp, where "0" means success and any other code is refused.
     */
    private static final String PID_OK = "<PidData><Resp errCode=\"0\" errInfo=\"Success\" fCount=\"1\" fType=\"2\" "
            + "nmPoints=\"32\" qScore=\"78\" /><Data type=\"X\">ZmluZ2Vy</Data></PidData>";

    /**
     * Logs in as the user whose one GP is already tagged, which opens the category screen, then
     * taps the secretariat card to reach the employee list.
     */
    private VolunteerActivity secretariatList() {
        ButtonSelection selection = login("lakshmi", "lakshmi@123", ButtonSelection.class);
        selection.secretariatCard.performClick();
        VolunteerActivity list = next(selection, VolunteerActivity.class);
        // Attendance taps are refused while automatic time is off, so the flag is turned on under
        // both the global and the system key before any test taps a row.
        Settings.Global.putInt(list.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.System.putInt(list.getContentResolver(), "auto_time", 1);
        return list;
    }

    /** The row at the position, scrolled into view. */
    private static View row(VolunteerActivity list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled and the looper run for 100 ms first.
        list.rvEmployeeList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.rvEmployeeList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView rowText(VolunteerActivity list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    private static void choose(Spinner spinner, int position) {
        // Spinner entries arrive from the server, so the helper waits until the spinner holds more
        // than position entries before selecting.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void fix(VolunteerActivity list, double latitude, double longitude, boolean mock) {
        // The progress dialog shows once the app is waiting for a location fix.
        waitUntil(() -> list.progressDialog.isShowing());
        // The looper clock is run on 6 seconds before the fix is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A small accuracy and the current wall-clock and elapsed-realtime stamps make the fix a
        // fresh one.
        location.setAccuracy(6);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // setMock marks the fix as coming from a mock provider.
        location.setMock(mock);
        shadowOf((LocationManager) list.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowNamesAndTimesInTheirColoursAndATapGoesWhereTheFlagsSay() {
        VolunteerActivity list = secretariatList();
        int green = ContextCompat.getColor(list, R.color.green);
        int orange = ContextCompat.getColor(list, R.color.orange);
        int red = ContextCompat.getColor(list, R.color.red);

        // Rows are read by adapter position; the names, times and colours come from the seed
        // employees of this secretariat.
        assertEquals("Durga Prasad", rowText(list, 3, R.id.tvName).getText().toString());
        assertEquals("In Time\n09:58", rowText(list, 3, R.id.tvInTime).getText().toString());
        assertEquals("Out Time\n17:05", rowText(list, 3, R.id.tvOutTime).getText().toString());
        assertEquals(green, rowText(list, 3, R.id.tvOutTime).getCurrentTextColor());
        assertEquals(orange, rowText(list, 0, R.id.tvInTime).getCurrentTextColor());
        assertEquals(red, rowText(list, 0, R.id.tvNoonTime).getCurrentTextColor());
        assertEquals(green, rowText(list, 4, R.id.tvInTime).getCurrentTextColor());
        assertEquals(orange, rowText(list, 4, R.id.tvNoonTime).getCurrentTextColor());

        // Row 4's employee may not mark attendance now, so only a toast shows.
        row(list, 4).performClick();
        assertEquals("Not allowed to mark attendance in current time period", ShadowToast.getTextOfLatestToast());
        // Row 3 has every slot marked, so an alert names the employee instead of starting capture.
        row(list, 3).performClick();
        assertEquals("Attendance already captured for Durga Prasad", alertMessage());
        // Row 0 has no captured address, so the address dialog opens; row 1 needs its mobile
        // number verified.
        row(list, 0).performClick();
        assertTrue(list.addressDialog.isShowing());
        row(list, 1).performClick();
        assertTrue(list.mobileDialog.isShowing());

        // With automatic time off, a tap on row 2, which would otherwise begin attendance, only
        // raises the alert.
        Settings.Global.putInt(list.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Settings.System.putInt(list.getContentResolver(), "auto_time", 0);
        row(list, 2).performClick();
        assertEquals("Please enable automatic or network provided data & time", alertMessage());
    }

    @Test
    public void aTapWhileTheListIsRelaidIsIgnored() {
        VolunteerActivity list = secretariatList();
        // The row view is taken before the data change so that the click lands on a view whose
        // adapter position is not yet known.
        View first = row(list, 0);
        list.employeeAdapter.notifyDataSetChanged();
        first.performClick();
        // addressDialog stays null, so the tap built no dialog and showed no toast.
        assertNull(list.addressDialog);
        assertNull(ShadowToast.getLatestToast());
    }

    private static void fillAddress(VolunteerActivity list, String houseNumber) {
        // The district, mandal and secretariat spinners are chosen in that order because each list
        // is fetched for the entry chosen above it; the server answers mandals by district and
        // secretariats by district and mandal.
        choose(list.districtSpinner, 1);
        choose(list.mandalSpinner, 1);
        choose(list.secretariatSpinner, 1);
        list.flatNoInput.setText(houseNumber);
        list.streetNameInput.setText("Main Road");
        // 520007 fits the six-digit, non-zero-first pin code that the server accepts.
        list.pinCodeInput.setText("520007");
        list.declarationCheckBox.setChecked(true);
        list.addressDialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void anAddressChosenAndTypedIsStoredAndTheRowStopsAskingForIt() {
        VolunteerActivity list = secretariatList();
        row(list, 0).performClick();
        fillAddress(list, "12-3");
        waitUntil(() -> !list.addressDialog.isShowing());
        assertEquals("Address submitted successfully", ShadowToast.getTextOfLatestToast());
        JsonObject employee = server.record("employees", "emp_id", "E101");
        assertEquals("Y", employee.get("isAddressCaptured").getAsString());
        JsonObject address = employee.getAsJsonObject("present_address");
        assertEquals("12-3", address.get("Hno").getAsString());
        // The address keeps the ids of the second entry chosen in each spinner.
        assertEquals("50501", address.get("mandalId").getAsString());
        assertEquals("10690004", address.get("secretariateId").getAsString());

        // The looper is run so the list shows the employee's new state; row 0 then asks for mobile
        // verification instead of an address.
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 0).performClick();
        assertTrue(list.mobileDialog.isShowing());
    }

    @Test
    public void aMissingHouseNumberIsRefusedBeforeAnythingIsSent() {
        VolunteerActivity list = secretariatList();
        row(list, 0).performClick();
        fillAddress(list, "");
        // The empty house number is refused by the app, and the server record still shows the
        // address as not captured.
        assertEquals(list.getString(R.string.enterHno), alertMessage());
        assertEquals("N", server.record("employees", "emp_id", "E101").get("isAddressCaptured").getAsString());
    }

    @Test
    public void theOtpThatTheServerSentVerifiesTheMobileNumber() {
        VolunteerActivity list = secretariatList();
        row(list, 1).performClick();
        // 9876501234 matches the server's rule of ten digits starting with 6 to 9.
        list.mobileNumberInput.setText("9876501234");
        list.proceedButton.performClick();
        waitUntil(() -> list.submitButton.getVisibility() == View.VISIBLE);
        assertFalse(list.mobileNumberInput.isEnabled());
        List<String> log = server.log();
        // The server logs "OTP <code> sent to ..." and the OTP request is the last logged line, so
        // the second word is the code, e.g. "OTP 042317 sent to 9876501234 ..." gives "042317".
        String otp = log.get(log.size() - 1).split(" ")[1];

        // Any six-digit code other than the issued one is wrong, so "000000" is sent unless that
        // was the issued code, then "111111".
        list.otpInput.setText(otp.equals("000000") ? "111111" : "000000");
        list.submitButton.performClick();
        assertEquals("Invalid OTP", alertMessage());
        assertEquals("false", server.record("employees", "emp_id", "E102").get("isMobileNumberAuthenticate").getAsString());

        // Asking again issues a new code that replaces the earlier one for this employee, so the
        // code is read again from the newest log line.
        row(list, 1).performClick();
        list.mobileNumberInput.setText("9876501234");
        list.proceedButton.performClick();
        waitUntil(() -> list.submitButton.getVisibility() == View.VISIBLE);
        log = server.log();
        list.otpInput.setText(log.get(log.size() - 1).split(" ")[1]);
        list.submitButton.performClick();
        waitUntil(() -> !list.mobileDialog.isShowing());
        JsonObject employee = server.record("employees", "emp_id", "E102");
        assertEquals("true", employee.get("isMobileNumberAuthenticate").getAsString());
        assertEquals("9876501234", employee.get("mobile").getAsString());
        assertEquals("Bhavani Devi", list.employeeName);
    }

    @Test
    public void aFixWithinTheDistanceAndAFingerprintMarkTheSlot() {
        VolunteerActivity list = secretariatList();
        // Row 2's employee is due for the in-time slot, and this fix lies within the allowed
        // distance of the secretariat.
        row(list, 2).performClick();
        fix(list, 16.5182, 80.6521, false);
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.btnFingerprint).performClick();
        // The first fingerprint tap, before the consent box is ticked, only asks for consent.
        assertEquals("Please confirm the consent to use your Aadhaar information", alertMessage());
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        list.irisConsentCheckBox.setChecked(true);
        options.findViewById(R.id.btnFingerprint).performClick();

        // The second tap starts the device service's fingerprint capture intent with the PID
        // options; receiveResult hands PID_OK back as that service would.
        Intent capture = shadowOf(list).getNextStartedActivity();
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.getAction());
        assertNotNull(capture.getStringExtra("PID_OPTIONS"));
        shadowOf(list).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("PID_DATA", PID_OK));
        assertEquals("Attendance captured successfully for Chandra Sekhar", alertMessage());
        JsonObject employee = server.record("employees", "emp_id", "E103");
        // For an employee who is not a volunteer, the server moves the slot from "I" to "N" and
        // stamps the in-time with the current HH:mm.
        assertEquals("N", employee.get("attandance_type").getAsString());
        assertFalse("NA".equals(employee.get("intime").getAsString()));
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        // OK on the success alert closes the list screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aFailedBiometricCaptureIsRefusedAndMarksNothing() {
        VolunteerActivity list = secretariatList();
        row(list, 2).performClick();
        fix(list, 16.5182, 80.6521, false);
        // With the consent box ticked first, the iris tap goes straight to the iris capture
        // intent.
        list.irisConsentCheckBox.setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnIris).performClick();
        Intent capture = shadowOf(list).getNextStartedActivity();
        assertEquals("in.gov.uidai.rdservice.iris.CAPTURE", capture.getAction());
        // errCode 710 in the reply makes the server refuse, so the slot stays "I".
        shadowOf(list).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("PID_DATA", PID_OK.replace("errCode=\"0\"", "errCode=\"710\"")));
        assertEquals("Biometric authentication failed, error 710", alertMessage());
        assertEquals("I", server.record("employees", "emp_id", "E103").get("attandance_type").getAsString());
    }

    @Test
    public void withGpsOffTheSettingsCheckFailsAndNoFixIsAwaited() {
        VolunteerActivity list = secretariatList();
        // With GPS off, the location-settings check fails before any fix is awaited, and the
        // progress dialog closes with a toast.
        shadowOf((LocationManager) list.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        row(list, 2).performClick();
        waitUntil(() -> !list.progressDialog.isShowing());
        assertEquals("Location settings are inadequate, and cannot be fixed here. Fix in Settings.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFixTooFarShowsTheDistanceAndMarksNothing() {
        VolunteerActivity list = secretariatList();
        row(list, 2).performClick();
        // About 0.012 degrees of latitude north of the other tests' fix, which is more than a
        // kilometre; the app refuses it itself, naming the 100 m limit and the distance it
        // measured.
        fix(list, 16.5300, 80.6520, false);
        assertTrue(alertMessage().startsWith("Attendance should be captured within 100 meters, you are 1334"));
        // Nothing was started and the server still has the slot as "I".
        assertNull(shadowOf(list).peekNextStartedActivity());
        assertEquals("I", server.record("employees", "emp_id", "E103").get("attandance_type").getAsString());
    }

    @Test
    public void aMockFixListsTheSpoofingAppAndTheServerKeepsTheLog() {
        // A package that requests ACCESS_MOCK_LOCATION and is labelled "Fake GPS" is installed
        // after the list opens and before the tap, so it is present when the mock fix arrives.
        PackageInfo fake = new PackageInfo();
        fake.packageName = "com.example.fakegps";
        fake.requestedPermissions = new String[]{"android.permission.ACCESS_MOCK_LOCATION"};
        fake.applicationInfo = new ApplicationInfo();
        fake.applicationInfo.packageName = fake.packageName;
        fake.applicationInfo.nonLocalizedLabel = "Fake GPS";
        VolunteerActivity list = secretariatList();
        shadowOf(list.getPackageManager()).installPackage(fake);

        row(list, 2).performClick();
        fix(list, 16.5182, 80.6521, true);
        // A mock fix makes the app send a device log instead of marking attendance, and the
        // server's "Log saved" answer is shown.
        assertEquals("Log saved", alertMessage());
        RecyclerView apps = null;
        // The loop keeps the last shown dialog holding the spoofing-app list.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.rvSpoofingApps) != null) {
                apps = dialog.findViewById(R.id.rvSpoofingApps);
            }
        }
        assertEquals("Fake GPS", ((TextView) apps.getChildAt(0).findViewById(R.id.textname)).getText().toString());
        JsonObject record = server.record("deviceLogs", "EmployeeName", "Chandra Sekhar");
        // The device log names the installed package, and the employee's slot is left at "I".
        assertEquals("Mock location apps: com.example.fakegps", record.get("Remarks2").getAsString());
        assertEquals("I", server.record("employees", "emp_id", "E103").get("attandance_type").getAsString());
    }
}
