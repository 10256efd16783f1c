/*
 * Lets a user photograph a site, take a GPS fix that meets a configured accuracy limit, and send
 * both, with session and area codes, to a server. onCreate reads the user's session and the area
 * codes passed in the launching intent, builds a location request and wires three buttons. The
 * capture button checks free storage and starts the camera on a temp file. onActivityResult turns
 * that file into an upright 600 by 840 JPEG held as Base64 in encodedImage. captureLocation fills
 * latitude and longitude from lastLocation and reveals the submit button, and submit checks
 * encodedImage, the coordinates and the network before sending one SecretariatImageRequest.
 */
package com.welneren.welneren;

import Interface.RestAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import api.ServiceApi;

import app.attendance.listeners.CapturePermissionListener;
import app.attendance.listeners.CaptureLocationCompleteListener;
import app.attendance.listeners.CaptureResponseCallback;
import app.attendance.listeners.LocationUpdateCallback;
import app.attendance.listeners.MemoryCardSettingsListener;
import app.attendance.listeners.NoOpDialogListener;
import app.model.SecretariatImageRequest;
import app.attendance.prefs.PreferenceStore;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.welneren.R;
import com.karumi.dexter.Dexter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CaptureCameraActivity extends AppCompatActivity {

    public static final String TAG = CaptureCameraActivity.class.getSimpleName();
    public ImageView imageView;
    public Button captureButton, submitButton, latLongButton;

    public ProgressDialog progressDialog;
    public String userName, secretariatName, gpName;
    /**
     * Coordinates are kept as the strings String.valueOf gives. They stay null until
     * captureLocation accepts a fix, and the value "0.0" is treated everywhere as no fix.
     */
    public String latitude, longitude;
    /**
     * Starts as "" so that submit's empty check means no photo yet. It is set only in
     * onActivityResult, after a photo has been scaled and encoded.
     */
    public String encodedImage = "";
    /**
     * Set by the capture click before the camera starts; onActivityResult reads the photo back
     * from this same file.
     */
    public File imageFile;
    public Uri imageUri;
    public String imageFileName;
    public String userId;
    public String secretariatCode;
    public String gpCode;
    /**
     * Filled in the submit handler with the hex SHA-256 of LoginActivity.VERSION just before the
     * request is built.
     */
    public String versionHash;

    public FusedLocationProviderClient locationClient;
    public SettingsClient settingsClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    public LocationSettingsRequest settingsRequest;
    /**
     * captureLocation reads this fix and does nothing at all while it is null.
     */
    public Location lastLocation;


    /**
     * Static and handed the activity, so it works only through that activity's public fields. Each
     * call re-shows the progress dialog with the fix's accuracy rounded to whole metres (12.6
     * becomes 13). It accepts the fix only when that value is strictly below the "accuracy"
     * preference parsed as an int, so the preference must hold an integer string. With a limit of
     * 20, 13 is accepted while 20 or 25 leaves the dialog showing and location updates running.
     */
    public static void captureLocation(CaptureCameraActivity captureCameraActivity) {
        if (captureCameraActivity.lastLocation != null) {
            captureCameraActivity.progressDialog.dismiss();
            int serviceGPSAccuracy = Math.round(captureCameraActivity.lastLocation.getAccuracy());
            captureCameraActivity.progressDialog.setCancelable(false);
            captureCameraActivity.progressDialog.setMessage(captureCameraActivity.getString(R.string.please_wait_accuracy_is) + " " + serviceGPSAccuracy + " " + captureCameraActivity.getString(R.string.meters));
            // On a rejected fix the method ends here, so the dialog stays up, showing the latest
            // accuracy, until a better fix arrives.
            captureCameraActivity.progressDialog.show();
            // Only accept the fix once it is more accurate than the configured limit
            if (serviceGPSAccuracy < Integer.parseInt(PreferenceStore.getInstance(captureCameraActivity).preferences.getString("accuracy", ""))) {
                captureCameraActivity.latitude = String.valueOf(captureCameraActivity.lastLocation.getLatitude());
                captureCameraActivity.longitude = String.valueOf(captureCameraActivity.lastLocation.getLongitude());
                // Location updates stop once a fix is accepted. CaptureLocationCompleteListener
                // handles the completion of the removal task, and the dialog is dismissed without
                // waiting for it.
                captureCameraActivity.locationClient.removeLocationUpdates(captureCameraActivity.locationCallback).addOnCompleteListener(captureCameraActivity, new CaptureLocationCompleteListener(captureCameraActivity));
                captureCameraActivity.progressDialog.dismiss();
                if (captureCameraActivity.latitude != null && captureCameraActivity.longitude != null) {
                    // A latitude or longitude of exactly zero formats as "0.0", so either one
                    // being zero counts as a failed capture and hides the coordinate panel.
                    if (captureCameraActivity.latitude.equalsIgnoreCase("0.0") || captureCameraActivity.longitude.equalsIgnoreCase("0.0")) {
                        captureCameraActivity.showAlert(captureCameraActivity, captureCameraActivity.getResources().getString(R.string.app_name), captureCameraActivity.getResources().getString(R.string.capturenotCaptured));
                        captureCameraActivity.findViewById(R.id.latlong).setVisibility(View.GONE);
                    } else {
                        // Only a non-zero fix shows the coordinates and makes the submit button
                        // visible, so submit cannot be reached through this path without valid
                        // values.
                        captureCameraActivity.latLongButton.setBackgroundColor(captureCameraActivity.getResources().getColor(R.color.colorAccent));
                        TextView prin = captureCameraActivity.findViewById(R.id.latt);
                        prin.setText(captureCameraActivity.latitude);

                        TextView print = captureCameraActivity.findViewById(R.id.longg);
                        print.setText(captureCameraActivity.longitude);

                        captureCameraActivity.findViewById(R.id.latlong).setVisibility(View.VISIBLE);
                        captureCameraActivity.submitButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    captureCameraActivity.showAlert(captureCameraActivity, captureCameraActivity.getResources().getString(R.string.app_name), captureCameraActivity.getResources().getString(R.string.captureGps));
                    captureCameraActivity.findViewById(R.id.latlong).setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Rotates about the origin with filtering on and returns a new bitmap sized to the rotated
     * bounds. At 90 or 270 degrees, width and height swap, so 4000x3000 becomes 3000x4000.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }


    /**
     * Request code 50 is the code the capture click passes to startActivityForResult; any other
     * code only shows a toast. Any exception from decoding, EXIF reading or scaling is caught and
     * shown in a non-cancelable alert, and super still runs afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 50:
                    if (resultCode == RESULT_OK) {
                        // The camera wrote the full image into imageFile through EXTRA_OUTPUT, so
                        // the photo is read from disk and the data intent is not used.
                        if (imageFile.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
                            // When the orientation tag is missing, the default of 0 falls to the
                            // default branch and the bitmap is used unrotated.
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    bitmap = rotateBitmap(bitmap, 90);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    bitmap = rotateBitmap(bitmap, 180);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    bitmap = rotateBitmap(bitmap, 270);
                                    break;
                                default:
                                    break;
                            }
                            // x and y are scaled separately so the result is exactly 600 by 840
                            // whatever the source ratio. For example, 3000x4000 scales by 0.2
                            // across and 0.21 down, so the aspect ratio is not kept.
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int screenWidth = 600;
                            int screenHeight = 840;

                            Matrix matrix = new Matrix();
                            matrix.postScale((float) screenWidth / width, (float) screenHeight / height);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                            // After scaling the bitmap is 600 wide and 840 high, so this portrait
                            // branch is the one that encodes and previews the photo.
                            if (bitmap.getWidth() < bitmap.getHeight()) {
                                Canvas canvas = new Canvas(bitmap);
                                canvas.drawBitmap(bitmap, 0, 0, null);
                                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                                paint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
                                paint.setARGB(0xff, 0xff, 0xff, 0xff);
                                Paint paintRed = new Paint(Paint.FILTER_BITMAP_FLAG);
                                // Below line is equivalent to Color.Red
                                paintRed.setARGB(0xff, 0xff, 0x00, 0x00);
                                paintRed.setTextAlign(Paint.Align.CENTER);
                                paintRed.setTextSize(15);
                                paintRed.setTextSize(15);
                                canvas.translate(bitmap.getHeight() / 100.5f - 2, bitmap.getHeight());
                                canvas.rotate(-90f);
                                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                Bitmap bitmapfinal = ((BitmapDrawable) drawable).getBitmap();
                                // JPEG at quality 100, then Base64 with DEFAULT flags, which break
                                // the text into lines. This string is the exact payload that
                                // submit sends.
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                bitmapfinal.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                                // The preview is decoded back from the Base64 string, so it shows
                                // the bytes that will be uploaded. If decoding throws, the error
                                // is logged and the view is given a null bitmap.
                                if (encodedImage != null) {
                                    imageView.setVisibility(View.VISIBLE);
                                    Bitmap decodedBitmap = null;
                                    try {
                                        byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
                                        decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                                    } catch (Exception e) {
                                        Log.i(TAG, "" + e.getMessage());
                                    }
                                    imageView.setImageBitmap(decodedBitmap);
                                }
                            }
                        }
                    }

                    break;

                default:
                    Toast.makeText(CaptureCameraActivity.this, "Photo Capture", Toast.LENGTH_SHORT)
                            .show();
                    break;

            }
        } catch (Exception e) {
            new AlertDialog.Builder(CaptureCameraActivity.this)
                    .setCancelable(false).setTitle(R.string.app_name)
                    .setMessage("" + e.getMessage())
                    .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        // super is called after the result is handled, whichever request code arrived.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back does not call super, so it never closes this screen directly; the user must confirm in
     * a dialog. Ok starts LoginActivity with CLEAR_TOP, which removes activities above an existing
     * LoginActivity in the task. Dismissing the dialog leaves the user here.
     */
    @Override
    public void onBackPressed() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(CaptureCameraActivity.this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(R.string.logout);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(CaptureCameraActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_camera);
        userName = PreferenceStore.getInstance(this).getUsername();
        userId = PreferenceStore.getInstance(this).getSession();
        gpName = getIntent().getStringExtra("gpName");
        gpCode = getIntent().getStringExtra("gpCode");
        secretariatCode = getIntent().getStringExtra("secretariatCode");
        secretariatName = getIntent().getStringExtra("secretariatName");

        // The dialog can't be cancelled by back or an outside touch, so it stays up until code
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        imageView = findViewById(R.id.img_camera);
        captureButton = findViewById(R.id.captureimg);
        submitButton = findViewById(R.id.submit);
        latLongButton = findViewById(R.id.capturelatlng);

        locationClient = new FusedLocationProviderClient(this);
        settingsClient = new SettingsClient(this);
        locationCallback = new LocationUpdateCallback(this);

        // Asks for high-accuracy fixes about every 10 seconds, but no more often than every 5. The
        // same request is wrapped in a LocationSettingsRequest kept in settingsRequest.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build();

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFileName = "WelneRen.jpg";
                long Memory1 = 0,
                        blockSize = 0,
                        availableBlocks = 0;
                // Free space in whole megabytes, blockSize times availableBlocks divided by
                // 1048576 and floored. For example, 4096-byte blocks times 2,560,000 free blocks
                // give 10,000 MB.
                String extStorageState = Environment.getExternalStorageState();
                Boolean exists = extStorageState.equals(Environment.MEDIA_MOUNTED);
                if (exists) {
                    Memory1 = 0;
                    if (Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().getPath() != null) {
                        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        blockSize = statFs.getBlockSizeLong();
                        availableBlocks = statFs.getAvailableBlocksLong();
                        Memory1 = (blockSize * availableBlocks) / (1024 * 1024);
                    }
                    long externalMemory = Memory1;
                    // At 5 MB or less the camera is not started; the dialog's button is handled by
                    // MemoryCardSettingsListener.
                    if (externalMemory <= 5) {
                        new AlertDialog.Builder(CaptureCameraActivity.this)
                                .setCancelable(false)
                                .setMessage(getString(R.string.not_enogh_space))
                                .setNegativeButton(getString(R.string.ok), new MemoryCardSettingsListener(CaptureCameraActivity.this))
                                .show();

                    } else {
                        // The DCIM path is only a fallback: the temp file replaces it, and if
                        // createTempFile throws, imageFile keeps this path and createNewFile is
                        // tried on it.
                        imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), imageFileName);
                        String data = "JPEG_";
                        // The prefix carries the current time, so at 14:05:09 it is
                        // "JPEG_140509_". createTempFile then adds its own unique part and the
                        // given suffix in the app's private pictures folder.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("HHmmss");
                        data += sdf1.format(new Date()) + "_";
                        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

                        try {
                            imageFile = File.createTempFile(data, "jpg", storageDir);
                        } catch (IOException e) {
                            Log.i(TAG, "" + e.getMessage());
                        }
                        if (!imageFile.exists()) {
                            try {
                                imageFile.createNewFile();
                            } catch (IOException e) {
                                Log.i(TAG, "" + e.getMessage());
                            }
                        }
                        // API 21 and below take a plain file Uri, while newer levels need a
                        // content Uri. That content Uri comes from a FileProvider whose authority
                        // must match "com.welneren.provider".
                        if (Build.VERSION.SDK_INT <= 21) {
                            imageUri = Uri.fromFile(imageFile);
                        } else {
                            imageUri = FileProvider.getUriForFile(CaptureCameraActivity.this, "com.welneren.provider",
                                    imageFile);
                        }
                        // EXTRA_OUTPUT makes the camera write into imageUri, and the
                        // read-permission flag is added to the intent. The request code 50 here
                        // must match the case in onActivityResult.
                        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(pictureIntent, 50);
                    }
                } else {
                    // When external storage isn't mounted, the same not-enough-space message is
                    // shown, with NoOpDialogListener on its button.
                    new AlertDialog.Builder(CaptureCameraActivity.this)
                            .setCancelable(false)
                            .setMessage(getString(R.string.not_enogh_space))
                            .setNegativeButton(getString(R.string.ok), new NoOpDialogListener(CaptureCameraActivity.this))
                            .show();
                }

            }
        });

        latLongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fine location is requested here through Dexter; what happens on grant or
                // denial is up to CapturePermissionListener.
                Dexter.withActivity(CaptureCameraActivity.this)
                        .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .withListener(new CapturePermissionListener(CaptureCameraActivity.this)).check();
            }
        });

        // Checks run in a fixed order: photo present, coordinates present, coordinates non-zero,
        // then network. Each failure shows its own alert and sends nothing.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!encodedImage.equalsIgnoreCase("") && encodedImage != null) {
                    if (latitude != null && longitude != null) {
                        if (latitude.equalsIgnoreCase("0.0") || longitude.equalsIgnoreCase("0.0")) {
                            showAlert(CaptureCameraActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.capturenotCaptured));
                        } else {
                            progressDialog.show();
                            // The flag is true for any active connected network, whatever its
                            // type. No active network counts as offline.
                            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                            boolean isWifiConn = networkInfo == null ? false : networkInfo
                                    .isConnected();
                            if (isWifiConn) {
                                progressDialog.dismiss();
                                SecretariatImageRequest secretariatImageRequest = new SecretariatImageRequest();
                                secretariatImageRequest.setUsername(userName);
                                // The app version is sent as a SHA-256 hex digest
                                try {
                                    // The digest is formatted from a positive BigInteger with
                                    // %064x, so it is always 64 hex digits. A digest whose first
                                    // byte is 0x0a keeps its leading zero. getBytes uses the
                                    // platform default charset.
                                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                                    byte[] messageDigest = md.digest(LoginActivity.VERSION.getBytes());

                                    for (int i = 0; i < messageDigest.length; i++) {
                                        versionHash = String.format("%064x", new
                                                java.math.BigInteger(1, messageDigest));

                                    }
                                } catch (NoSuchAlgorithmException e) {
                                    // If SHA-256 is unavailable, versionHash keeps its earlier
                                    // value, which is null on the first submit, and the request is
                                    // still sent.
                                    Log.i(TAG, "" + e.getMessage());
                                }
                                secretariatImageRequest.setVersion(versionHash);
                                secretariatImageRequest.setSecretariatCode(secretariatCode);
                                secretariatImageRequest.setGpCode(gpCode);
                                secretariatImageRequest.setCapturedLatitude(latitude);
                                secretariatImageRequest.setCapturedLongitude(longitude);
                                secretariatImageRequest.setSession(userId);
                                secretariatImageRequest.setSecretariatImage(encodedImage);
                                // The call is enqueued asynchronously and the method returns at
                                // once. CaptureResponseCallback, given this activity, handles the
                                // reply or failure.
                                ServiceApi serviceAPi = RestAdapter.createService(ServiceApi.class);

                                serviceAPi.getGeoDetails(secretariatImageRequest)
                                        .enqueue(new CaptureResponseCallback(CaptureCameraActivity.this));
                            } else {
                                progressDialog.dismiss();
                                showAlert(CaptureCameraActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.no_internet));
                            }

                        }
                    } else {
                        showAlert(CaptureCameraActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.captureGps));
                    }
                } else {
                    showAlert(CaptureCameraActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.secretariatPhoto));
                }

            }
        });
    }

    /**
     * grantResults[i] belongs to permissions[i], so results are matched by index. The loop runs
     * only for request code 1222 and when some results came back.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1222: {
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            int res = grantResults[i];
                        }
                        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            int res = grantResults[i];
                        }
                        if (permission.equals(Manifest.permission.CAMERA)) {
                            int res = grantResults[i];
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a dialog in the given context with one Ok button whose handler is empty; pressing a
     * dialog button still closes it. The call returns right after show, so callers carry on
     * without waiting for the user.
     */
    public void showAlert(Context context, String title,
                          String message) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();

    }

}
