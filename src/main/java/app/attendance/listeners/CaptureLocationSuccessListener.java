/*
 * Runs once the location settings check succeeds. It starts location updates with the activity's
 * request and callback on the current thread's looper, then asks the activity to capture a
 * location.
 */
package app.attendance.listeners;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.welneren.welneren.CaptureCameraActivity;

/*
 * Receives the success notification of the location settings check
 */
public class CaptureLocationSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final CaptureCameraActivity activity;

    public CaptureLocationSuccessListener(CaptureCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * The permission lint is suppressed because this listener is registered from
     * CapturePermissionListener.onPermissionGranted, after the location permission has been
     * granted.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        Log.i(CaptureCameraActivity.TAG, "All location settings are satisfied.");
        // Because the listener was added with an activity, it runs on the main thread, so
        // Looper.myLooper() delivers updates there.
        activity.locationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.myLooper());
        CaptureCameraActivity.captureLocation(activity);
    }
}
