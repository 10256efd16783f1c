/*
 * Reacts to the capture screen's location permission request. On a grant it shows a wait dialog
 * and checks the device's location settings. The result goes to CaptureLocationSuccessListener,
 * which starts updates, or to CaptureLocationFailureListener, which dismisses the dialog and
 * offers a fix. On a permanent denial it opens the app's system details page, while an ordinary
 * denial or a rationale request does nothing.
 */
package app.attendance.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welneren.R;
import com.welneren.welneren.CaptureCameraActivity;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/*
 * Permission listener for location-related permissions
 */
public class CapturePermissionListener implements PermissionListener {
    public final CaptureCameraActivity activity;

    public CapturePermissionListener(CaptureCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        if (response.isPermanentlyDenied()) {
            // Open the app details screen so the permission can be granted manually
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with this app's own package name points the details screen at
            // this app.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // The success listener leaves this dialog showing, and the failure listener dismisses it.
        activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
        activity.progressDialog.show();

        Task<LocationSettingsResponse> settingsClientTask = activity.settingsClient.checkLocationSettings(activity.settingsRequest);
        // Both listeners are scoped to the activity, so the Tasks API removes them when the
        // activity stops and they do not fire on a stopped screen.
        settingsClientTask.addOnSuccessListener(activity, new CaptureLocationSuccessListener(activity));
        settingsClientTask.addOnFailureListener(activity, new CaptureLocationFailureListener(activity));
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

    }
}
