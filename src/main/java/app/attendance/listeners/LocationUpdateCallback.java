package app.attendance.listeners;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.welneren.welneren.CaptureCameraActivity;

/**
 * Location callback for CaptureCameraActivity. Each result replaces activity.lastLocation, then
 * captureLocation runs for that activity.
 */
public class LocationUpdateCallback extends LocationCallback {
    public final CaptureCameraActivity activity;

    public LocationUpdateCallback(final CaptureCameraActivity activity){
        this.activity =activity;
    }
    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Called with each new location result; stores the latest location and hands it on.
        activity.lastLocation = locationResult.getLastLocation();
        CaptureCameraActivity.captureLocation(activity);
    }
}
