/*
 * Receives location fixes for attendance capture and waits for one accurate enough, showing the
 * current accuracy in the activity's progress dialog meanwhile. An accurate fix is stored as
 * capturedLatitude and capturedLongitude, location updates are stopped, and the distance to the
 * stored secretariat coordinates is computed. A fix that is not from a mock provider and lies
 * within distanceSetting opens the attendance dialog. A farther fix shows the distance and both
 * coordinate pairs, and a mock fix lists the mock-location apps.
 */
package app.attendance.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

import app.core.support.logging.ErrorLogger;
import androidx.appcompat.app.AlertDialog;

// Location Callback
public class VolunteerLocationCallback extends LocationCallback {
    public final VolunteerActivity volunteerActivity;

    public VolunteerLocationCallback(VolunteerActivity volunteerActivity) {
        this.volunteerActivity = volunteerActivity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // The newest fix in the batch is stored before any check, so even an inaccurate fix
        // replaces lastLocation.
        volunteerActivity.lastLocation = locationResult.getLastLocation();
        try {
            if (volunteerActivity.lastLocation != null) {
                int roundedAccuracy = Math.round(volunteerActivity.lastLocation.getAccuracy());
                String showString = "Please wait accuracy is " + String.valueOf(roundedAccuracy) + " meters";
                // The dialog cannot be cancelled, so the user cannot close it while waiting; it is
                // shown again on each fix until one passes.
                volunteerActivity.progressDialog.setCancelable(false);
                volunteerActivity.progressDialog.setMessage(showString);
                volunteerActivity.progressDialog.show();
                // Accuracy is rounded and must be strictly below accuracySetting. For example,
                // 12.4 m rounds to 12 and passes a setting of "15", while 15.3 m rounds to 15 and
                // the wait continues.
                if (roundedAccuracy < Integer.parseInt(volunteerActivity.accuracySetting)) {
                    volunteerActivity.progressDialog.dismiss();

                    // Coordinates are kept as strings and parsed back below for the distance,
                    // together with the secretariat latitude and longitude strings. A bad value in
                    // any of them reaches the outer catch.
                    volunteerActivity.capturedLatitude = String.valueOf(volunteerActivity.lastLocation.getLatitude());
                    volunteerActivity.capturedLongitude = String.valueOf(volunteerActivity.lastLocation.getLongitude());


                    Log.d("Location", "latitude" + volunteerActivity.capturedLatitude
                            + "  Longitude" + volunteerActivity.capturedLongitude);

                    //Stop The Location Update.
                    volunteerActivity.locationClient
                            .removeLocationUpdates(volunteerActivity.locationCallback)
                            .addOnCompleteListener(volunteerActivity, new NoOpCompleteListener(volunteerActivity));

                    //Find Distance Between Two Points.
                    Double distanceInMeters = VolunteerActivity.distanceMeters(Double.parseDouble(volunteerActivity.capturedLatitude),
                            Double.parseDouble(volunteerActivity.latitude),
                            Double.parseDouble(volunteerActivity.capturedLongitude),
                            Double.parseDouble(volunteerActivity.longitude),
                            0.00, 0.00);


                    // Any exception from the mock-provider check is logged, and the fix is treated
                    // as real.
                    boolean fraudLocation = false;

                    try {
                        fraudLocation = volunteerActivity.lastLocation.isFromMockProvider();
                    } catch (Exception e) {
                        Log.i(VolunteerActivity.TAG, "" + e.getMessage());
                    }
                    if (!fraudLocation) {
                        // Distance Validation.

                        if (distanceInMeters <= Double.parseDouble(volunteerActivity.distanceSetting)) {
                            // The limit is inclusive: with distanceSetting "50", 50.00 m passes
                            // and 50.01 m shows the alert.
                            volunteerActivity.showAttendanceDialog(volunteerActivity.employeeName, volunteerActivity.attendanceType);

                        } else {
                            // Show alert when outside the allowed distance.
                            String message = "Attendance should be captured within " + volunteerActivity.distanceSetting + " meters, you are " + String.format("%.2f", distanceInMeters) + " meters away from secretariat.\n" +
                                    "current latitude " + volunteerActivity.capturedLatitude +
                                    ", longitude " + volunteerActivity.capturedLongitude+
                                    "\nsecretariat latitude " + volunteerActivity.latitude +
                                    ", longitude " + volunteerActivity.longitude;

                            // The message gives the limit, the distance to two decimals and both
                            // coordinate pairs; Ok only closes the dialog.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(volunteerActivity);
                            builder1.setTitle(R.string.app_name);

                            builder1.setMessage(message);

                            DialogInterface.OnClickListener okClickListener=new NoOpDialogClickListener(volunteerActivity);

                            builder1.setPositiveButton("Ok", okClickListener);


                            builder1.show();

                        }
                    }
                    else {
                        // Mock location detected.
                        volunteerActivity.showSpoofingAppList(volunteerActivity.findMockLocationApps());
                    }
                }
            }
        }catch (Exception e){
            // A parse failure in the accuracy, distance or coordinate strings lands here and is
            // reported as a problem with the secretariat's tagged location.
            Log.i(VolunteerActivity.TAG, ErrorLogger.startMessage("").append(e.getMessage()).toString());
            Toast.makeText(volunteerActivity, "Please check secretariat tagged location, try again.", Toast.LENGTH_LONG).show();

        }
    }
}
