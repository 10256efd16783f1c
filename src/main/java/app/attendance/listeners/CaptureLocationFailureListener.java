/*
 * Handles a failed location settings check for the capture screen. It first dismisses the
 * activity's progress dialog, then picks a recovery from the status code carried by the exception.
 * A resolvable failure launches the system resolution dialog. A settings change that cannot be
 * made here shows a long toast pointing to Settings, and any other code shows a short toast.
 */
package app.attendance.listeners;

import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import app.core.support.logging.ErrorLogger;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.welneren.welneren.CaptureCameraActivity;

/*
 * Location failure listener
 */
public class CaptureLocationFailureListener implements OnFailureListener {
    public final CaptureCameraActivity activity;

    public CaptureLocationFailureListener(CaptureCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // The status code is taken from the exception, which is cast to ApiException, and matched
        // against the two status codes below.
        int statusCode = ((ApiException) e).getStatusCode();
        // Dismissed before the switch so that the wait dialog shown when permission was granted
        // closes in every branch.
        activity.progressDialog.dismiss();
        switch (statusCode) {
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                Log.i(CaptureCameraActivity.TAG, "Location settings are not satisfied. Attempting to upgrade location settings ");
                // The resolution result returns to the activity under request code 100. If the
                // intent cannot be sent, the error is only logged and no dialog or toast appears.
                try {
                    ((ResolvableApiException) e).startResolutionForResult(activity, 100);
                } catch (IntentSender.SendIntentException sendIntentException) {
                    ErrorLogger.logError(e, ErrorLogger.startMessage(""), CaptureCameraActivity.TAG);
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                break;
            default:
                String message = "Location Updates";
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
