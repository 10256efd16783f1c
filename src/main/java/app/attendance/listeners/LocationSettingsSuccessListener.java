/*
 * Once the location-settings check succeeds, starts location updates with the client, request and
 * callback that VolunteerActivity holds.
 */
package app.attendance.listeners;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.welneren.welneren.VolunteerActivity;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationSettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final VolunteerActivity volunteerActivity;


    public LocationSettingsSuccessListener(VolunteerActivity volunteerActivity) {
        this.volunteerActivity = volunteerActivity;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        // Looper.myLooper() delivers the callbacks on the thread running this listener; the
        // MissingPermission suppression means location permission must already be granted by the
        // time this runs.
        volunteerActivity.locationClient.requestLocationUpdates(volunteerActivity.locationRequest, volunteerActivity.locationCallback, Looper.myLooper());


    }
}
