/*
 * Exercises geo-tagging one secretariat, with helpers acting as the camera and the GPS. The test
 * checks what the screen shows, what it hands on and what the server stores. fix lets the main
 * looper run before simulating each location. takePhoto prepares storage, catches the capture
 * intent, writes a JPEG to its output Uri and returns RESULT_OK. A valid submit carries the
 * coordinates into ButtonSelection and sets the server's geo-tag flag, while a submit without a
 * photo leaves the flag at 0.
 */
package com.welneren.welneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.OutputStream;
import java.time.Duration;

import com.welneren.R;

/** J4 geo-tagging a secretariat with a photo and a GPS fix. */
public class CaptureCameraActivityTest extends ServerTestBase {

    /** The GPS's part: a fix, the request's fastest interval after the one before. */
    static void fix(Context context, double latitude, double longitude, float accuracy) {
        // Each call advances the clock before simulating, so consecutive locations are spaced
        // apart in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        // Both the wall-clock and elapsed-realtime timestamps are set to now, so the location
        // reads as current rather than stale.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    /** The camera app's part: a JPEG written where the capture intent points. */
    private static void takePhoto(CaptureCameraActivity capture) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is reported as mounted, with registered block counts, before the capture click.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        capture.captureButton.performClick();
        Intent camera = shadowOf(capture).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        // The photo is written to the Uri from EXTRA_OUTPUT, as a camera app would, so the result
        // below carries no data Intent.
        try (OutputStream out = capture.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void photoAndFixAreStoredAndTheCategoriesOpenWithTheCoordinates() throws Exception {
        CaptureCameraActivity capture = login("ramesh", "ramesh@123", CaptureCameraActivity.class);
        takePhoto(capture);
        assertEquals(View.VISIBLE, capture.imageView.getVisibility());

        capture.latLongButton.performClick();
        // Building Dexter's activity from the started intent runs the permission request, so
        // location updates can begin.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(capture).getNextStartedActivity()).setup();
        waitUntil(() -> capture.progressDialog.isShowing());
        fix(capture, 16.2431, 80.6400, 35);
        // A location with accuracy 35 leaves latitude null; the accuracy 8 location at the same
        // place is the one taken.
        assertNull(capture.latitude);
        fix(capture, 16.2431, 80.6400, 8);
        waitUntil(() -> capture.submitButton.getVisibility() == View.VISIBLE);
        assertEquals("16.2431", ((android.widget.TextView) capture.findViewById(R.id.latt)).getText().toString());

        capture.submitButton.performClick();
        ButtonSelection selection = next(capture, ButtonSelection.class);
        assertEquals("16.2431", selection.capturedLatitude);
        // The longitude given as 80.6400 arrives as "80.64", the usual string form of that double.
        assertEquals("80.64", selection.capturedLongitude);
        JsonObject gp = server.record("gps", "gp_code", "1001");
        assertEquals("1", gp.get("geo_tag_flag").getAsString());
        assertEquals("16.2431", gp.get("latitude").getAsString());
    }

    @Test
    public void submitWithoutAPhotoShowsThePhotoAlertAndSendsNothing() {
        CaptureCameraActivity capture = login("ramesh", "ramesh@123", CaptureCameraActivity.class);
        // Coordinates are set directly, so the photo is the only thing missing.
        capture.latitude = "16.2431";
        capture.longitude = "80.64";
        capture.submitButton.performClick();
        assertEquals(capture.getString(R.string.secretariatPhoto), alertMessage());
        // The flag staying at 0 confirms that the refused submit sent nothing.
        assertEquals("0", server.record("gps", "gp_code", "1001").get("geo_tag_flag").getAsString());
    }
}
