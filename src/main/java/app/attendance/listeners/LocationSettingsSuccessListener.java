package app.attendance.listeners;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.welneren.welneren.VolunteerActivity;

import e.b.a.b.k.e_2;

/**
 * Runs once the location-settings check succeeds. It passes locationRequest and locationCallback
 * on with the current thread's Looper.
 */
public class LocationSettingsSuccessListener implements e_2<e.b.a.b.h.e_2> {
    public final VolunteerActivity volunteerActivity;


    public LocationSettingsSuccessListener(VolunteerActivity volunteerActivity) {
        this.volunteerActivity = volunteerActivity;
    }

    /**
     * Location permission must already be granted before this listener is attached, since the lint
     * check is suppressed.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void e(e.b.a.b.h.e_2 locationSettingsResponse) {
        volunteerActivity.locationClient.c(volunteerActivity.locationRequest, volunteerActivity.locationCallback, Looper.myLooper());


    }
}
