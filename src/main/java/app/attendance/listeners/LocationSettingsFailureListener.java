/*
 * Handles a failed location-settings check for VolunteerActivity. It closes the activity's
 * progress dialog, then picks a reaction from the failure's status code. A resolvable failure
 * opens the system resolution flow on the activity. A settings-change-unavailable failure shows a
 * long toast, and every other code shows a short one.
 */
package app.attendance.listeners;

import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.welneren.welneren.VolunteerActivity;

import com.google.android.gms.tasks.OnFailureListener;

public class LocationSettingsFailureListener implements OnFailureListener {

    public final VolunteerActivity volunteerActivity;

    public LocationSettingsFailureListener(VolunteerActivity volunteerActivity) {
        this.volunteerActivity = volunteerActivity;
    }

    @Override
    public void onFailure(Exception e) {
        // The cast requires the failure to be an ApiException; any other exception type throws
        // ClassCastException before the dialog is dismissed.
        int statusCode = ((ApiException) e).getStatusCode();
        volunteerActivity.progressDialog.dismiss();
        switch (statusCode) {
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Ask the user to fix the location settings (request code 100).
                    ResolvableApiException rae = (ResolvableApiException) e;
                    rae.startResolutionForResult(volunteerActivity, 100);
                } catch (IntentSender.SendIntentException sie) {
                    // A failed resolution launch is only logged, so the user sees no message and
                    // no location updates are requested here.
                    Log.i(VolunteerActivity.TAG, "" + sie);
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are inadequate, and cannot be fixed here. Fix in Settings.
                Toast.makeText(volunteerActivity, "Location settings are inadequate, and cannot be fixed here. Fix in Settings.", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(volunteerActivity, "Location Update", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
