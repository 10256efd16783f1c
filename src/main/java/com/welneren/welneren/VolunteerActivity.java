/*
 * Shows one category's employees for a secretariat and drives attendance marking for a tapped row.
 * startAttendanceCapture copies the selected row into the marking fields and checks the location
 * settings through the listener classes set in requestLocation. showAttendanceDialog offers the
 * capture kinds, and startBiometricCapture launches the RD service app. onActivityResult then
 * builds the AttendanceMarkRequest from the marking fields, the stored session and the launching
 * extras, and hands the reply to AttendanceMarkCallback. The callbacks for the address dialog, OTP
 * and districts read and change this activity's public fields directly, so those fields are state
 * shared between them.
 */
package com.welneren.welneren;

import Interface.RestAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ServiceApi;

import app.attendance.EmployeeAttendanceAdapter;
import app.attendance.SpoofingAppAdapter;
import app.attendance.listeners.AttendanceMarkCallback;
import app.attendance.listeners.ConsentClickListener;
import app.attendance.listeners.DistrictResponseCallback;
import app.attendance.listeners.FaceOptionListener;
import app.attendance.listeners.IrisOptionListener;
import app.attendance.listeners.LocationSettingsFailureListener;
import app.attendance.listeners.LocationSettingsSuccessListener;
import app.attendance.listeners.SubmitResponseCallback;
import app.attendance.listeners.VolunteerAttendanceCallback;
import app.attendance.listeners.VolunteerLocationCallback;
import app.attendance.listeners.VolunteerResponseCallback;
import app.attendance.prefs.PreferenceStore;
import app.model.AttendanceMarkRequest;
import app.model.DeviceInfo;
import app.model.EmployeeDetails;
import app.model.MandalRequest;
import app.model.OtpRequest;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.welneren.R;

import common.base.core.ActivitySupport;
import com.welneren.util.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The attendance list of one category of a secretariat. A tap on a row captures the employee's
 * address, verifies the mobile number or marks attendance: a GPS fix near the secretariat, then
 * a biometric capture by the Aadhaar RD service.
 */
public class VolunteerActivity extends AppCompatActivity implements EmployeeAttendanceAdapter.EmployeeClickListener,
        SpoofingAppAdapter.SpoofingClickListener {
    /**
     * Used as the log tag by the callbacks in the listeners package.
     */
    public static final String TAG = VolunteerActivity.class.getSimpleName();
    public static final String LOG_TAG = "Attendance";
    /**
     * onActivityResult acts only on results that carry this code.
     */
    public static final int BIOMETRIC_REQUEST_CODE = 2;
    /**
     * The mean earth radius used by distanceMeters.
     */
    private static final double EARTH_RADIUS_METERS = 6371000.0;

    /**
     * progressDialog covers the OTP, attendance and log calls. submitProgressDialog covers the
     * address dialog's district and mandal calls, and the district and address callbacks dismiss
     * it.
     */
    public ProgressDialog progressDialog, submitProgressDialog;
    /**
     * accuracySetting and distanceSetting hold the stored text as it is, or "" when nothing was
     * stored.
     */
    public String userName, session, accuracySetting, distanceSetting;
    /** The secretariat's tagged location, from the launching extras. */
    public String latitude, longitude;
    public String gpCode, secretariatCode, secretariatName, employeeType;
    public List<EmployeeDetails> employeeDetails;
    /**
     * Passed to every EmployeeAttendanceAdapter built here and in AddressSubmitCallback. Nothing
     * in this class adds to it.
     */
    public ArrayList<String> headerValues = new ArrayList<>();
    public RecyclerView rvEmployeeList;
    public EmployeeAttendanceAdapter employeeAdapter;

    /** The row tapped last. */
    public String selectedEmployeeName, selectedEmployeeId, selectedReferenceId, selectedStatus;
    /** The employee being marked: name, status, employee id and uid. */
    public String employeeName, attendanceType, employeeId, aadhaarNumber;
    /** The fix's latitude and longitude. */
    public String capturedLatitude, capturedLongitude;
    public String authType, capturedData;

    public Dialog addressDialog, mobileDialog;
    public SearchableSpinner districtSpinner, mandalSpinner, secretariatSpinner;
    public EditText flatNoInput, streetNameInput, pinCodeInput, mobileNumberInput, otpInput;
    public CheckBox declarationCheckBox, irisConsentCheckBox;
    public Button proceedButton, submitButton;
    /**
     * The name lists feed the address dialog's spinners, and each map takes a shown name to its
     * code. DistrictResponseCallback replaces districtNames and clears districtCodes.
     */
    public ArrayList<String> districtNames = new ArrayList<>(), mandalNames = new ArrayList<>(), secretariatNames = new ArrayList<>();
    public HashMap<String, String> districtCodes = new HashMap<>(), mandalCodes = new HashMap<>(), secretariatCodes = new HashMap<>();

    public FusedLocationProviderClient locationClient;
    public SettingsClient settingsClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    public LocationSettingsRequest settingsRequest;
    public Location lastLocation;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer);

        // getInstance builds a new store on every call, so the values are read once here and kept
        // in fields.
        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        userName = preferenceStore.getUsername();
        session = preferenceStore.getSession();
        accuracySetting = preferenceStore.preferences.getString("accuracy", "");
        distanceSetting = preferenceStore.preferences.getString("distance", "");

        Intent intent = getIntent();
        // An unchecked cast of the list passed by the launching screen. AddressSubmitCallback
        // later changes the entries of this same list in place.
        employeeDetails = (List<EmployeeDetails>) intent.getSerializableExtra("employeeDetailsList");
        gpCode = intent.getStringExtra("gpCode");
        secretariatCode = intent.getStringExtra("secretariatCode");
        secretariatName = intent.getStringExtra("secretariatName");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        employeeType = intent.getStringExtra("employee_type");

        // Two separate dialogs, so an address-dialog call and an attendance call can each show and
        // dismiss their own.
        progressDialog = newProgressDialog();
        submitProgressDialog = newProgressDialog();

        ((TextView) findViewById(R.id.tvSecretariatName)).setText(secretariatName);
        rvEmployeeList = findViewById(R.id.rvEmployeeList);
        employeeAdapter = new EmployeeAttendanceAdapter(this, employeeDetails, headerValues, this);
        rvEmployeeList.setLayoutManager(new LinearLayoutManager(this));
        rvEmployeeList.setAdapter(employeeAdapter);

        locationClient = new FusedLocationProviderClient(this);
        settingsClient = new SettingsClient(this);
        locationCallback = new VolunteerLocationCallback(this);
        // Updates come every 10 s, and no faster than every 5 s, at high accuracy. settingsRequest
        // is built once from this request and reused by every requestLocation call.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build();
    }

    private ProgressDialog newProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Stops updates to locationCallback, which holds this activity, once the activity is
        // destroyed.
        locationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    /** Sends the OTP to the typed mobile number. */
    public static void fetchAttendance(VolunteerActivity activity, OtpRequest otpRequest) {
        // Shown here; the reply is handled by VolunteerResponseCallback.
        activity.progressDialog.show();
        RestAdapter.createService(ServiceApi.class).otpGeneration(otpRequest)
                .enqueue(new VolunteerResponseCallback(activity));
    }

    /** Verifies the typed OTP; on success attendance capture goes on for this employee. */
    public static void submitAttendance(VolunteerActivity activity, OtpRequest otpRequest, String status,
                                        String name, String empId, String uid) {
        activity.progressDialog.show();
        // status, name, empId and uid travel with the callback, so the employee handled after
        // verification is the one this call was made for.
        RestAdapter.createService(ServiceApi.class).otpVerification(otpRequest)
                .enqueue(new VolunteerAttendanceCallback(activity, status, name, empId, uid));
    }

    /** Loads the districts into the address dialog's first spinner. */
    public void loadDistricts() {
        if (isNetworkAvailable()) {
            MandalRequest mandalRequest = new MandalRequest();
            // The hash of the version stored at login, which is LoginActivity.VERSION, so it
            // matches the value sent at login.
            mandalRequest.setVersion(sha256(PreferenceStore.getInstance(this).getVersion()));
            mandalRequest.setSession(session);
            // DistrictResponseCallback dismisses this dialog.
            submitProgressDialog.show();
            RestAdapter.createService(ServiceApi.class).getDistrict(mandalRequest)
                    .enqueue(new DistrictResponseCallback(this));
        } else {
            showAlert(this, getString(R.string.app_name), getString(R.string.no_internet));
        }
    }

    /** Marks the tapped row: it needs a fix within the distance first. */
    public void startAttendanceCapture() {
        // Copying freezes the employee being marked, so a later tap that changes the selected
        // fields does not change the request built in onActivityResult.
        employeeName = selectedEmployeeName;
        attendanceType = selectedStatus;
        employeeId = selectedEmployeeId;
        aadhaarNumber = selectedReferenceId;
        requestLocation();
    }

    public void requestLocation() {
        // Both listeners are registered with this activity, so they are removed if it stops before
        // the check completes.
        settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(this, new LocationSettingsSuccessListener(this))
                .addOnFailureListener(this, new LocationSettingsFailureListener(this));
    }

    /**
     * Distance in meters between two points on the earth, by the haversine formula, with the
     * height difference taken in.
     */
    public static double distanceMeters(double lat1, double lat2, double lon1, double lon2, double el1, double el2) {
        // Parameters come as both latitudes, then both longitudes, then both heights. Passing them
        // in the usual lat, lon order gives a wrong result.
        double latDistance = Math.toRadians(lat2 - lat1);
        double lonDistance = Math.toRadians(lon2 - lon1);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        // For two points 0.001 degrees of latitude apart, latDistance is about 1.745e-5 rad and a
        // is about 7.6e-11. The arc is then about 6371000 x 1.745e-5, which is close to 111.2 m.
        double distance = EARTH_RADIUS_METERS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double height = el1 - el2;
        // The arc and the height difference are combined by Pythagoras. With equal heights the
        // 111.2 m stays 111.2 m; with a 10 m height difference it becomes about 111.6 m.
        return Math.sqrt(distance * distance + height * height);
    }

    /** Asks for consent and the kind of biometric capture. */
    public void showAttendanceDialog(String name, String status) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.attendance_dialog);
        ((TextView) dialog.findViewById(R.id.tvAttendanceName)).setText(name);
        // Kept in a field so the option listeners can read the consent box of the dialog shown
        // last.
        irisConsentCheckBox = dialog.findViewById(R.id.cbConsent);
        // Each option gets the status and this dialog. The fingerprint option goes through
        // ConsentClickListener.
        dialog.findViewById(R.id.btnIris).setOnClickListener(new IrisOptionListener(this, status, dialog));
        dialog.findViewById(R.id.btnFace).setOnClickListener(new FaceOptionListener(this, status, dialog));
        dialog.findViewById(R.id.btnFingerprint).setOnClickListener(new ConsentClickListener(this, status, dialog));
        dialog.show();
    }

    /** Starts the Aadhaar RD service's capture for authType; its PID XML comes to onActivityResult. */
    public void startBiometricCapture() {
        Intent intent;
        // authType must be set before this call. "FACE" uses the face app's action and passes its
        // options under the "request" extra.
        if ("FACE".equals(authType)) {
            intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
            intent.putExtra("request", "<PidOptions ver=\"1.0\" env=\"P\"><Opts pidVer=\"2.0\" format=\"0\" /><CustOpts>"
                    + "<Param name=\"purpose\" value=\"auth\" /><Param name=\"language\" value=\"en\" /></CustOpts></PidOptions>");
        } else {
            boolean iris = "IRIS".equals(authType);
            intent = new Intent(iris ? "in.gov.uidai.rdservice.iris.CAPTURE" : "in.gov.uidai.rdservice.fp.CAPTURE");
            // Iris asks for one iris and no finger, and every other type asks for one finger and
            // no iris. Both use a capture timeout of 10000.
            intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"" + (iris ? 0 : 1) + "\" fType=\"2\" iCount=\""
                    + (iris ? 1 : 0) + "\" iType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" env=\"P\" /></PidOptions>");
        }
        try {
            // The result comes back to onActivityResult under BIOMETRIC_REQUEST_CODE.
            startActivityForResult(intent, BIOMETRIC_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the action, so the action string is shown in the message.
            onAppNotInstalled(intent.getAction());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != BIOMETRIC_REQUEST_CODE) {
            return;
        }
        // Face returns its data under "response", and iris and fingerprint return theirs under
        // "PID_DATA". A cancelled capture or a missing intent leaves the value null.
        capturedData = resultCode == Activity.RESULT_OK && data != null
                ? data.getStringExtra("FACE".equals(authType) ? "response" : "PID_DATA") : null;
        // Null or empty data stops here, before any request is built.
        if (TextUtils.isEmpty(capturedData)) {
            showAlert(this, getString(R.string.app_name), "Biometric capture failed, please try again");
            return;
        }
        if (!isNetworkAvailable()) {
            showAlert(this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }
        AttendanceMarkRequest request = new AttendanceMarkRequest();
        request.setUsername(userName);
        request.setSession(session);
        // Hashes the constant directly; login stored this same constant as the version.
        request.setVersion(sha256(LoginActivity.VERSION));
        request.setEmployeeId(employeeId);
        request.setEmployeeType(employeeType);
        request.setGpCode(gpCode);
        request.setSecretariateCode(secretariatCode);
        request.setAttendanceType(attendanceType);
        // The secretariat's tagged location from the extras is sent next to the captured fix, so
        // the request carries both points.
        request.setGswsLatitude(latitude);
        request.setGswsLongitude(longitude);
        request.setCapturedLatitude(capturedLatitude);
        request.setCapturedLongitude(capturedLongitude);
        request.setAuthenticationType(authType);
        request.setUid(aadhaarNumber);
        // The device clock at the moment of sending, as day-month-year with a 24-hour time.
        // Locale.ENGLISH keeps the digits ASCII whatever the device language.
        request.setTime(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
        request.setPidXml(capturedData);
        // AttendanceMarkCallback dismisses this dialog in both onResponse and onFailure.
        progressDialog.show();
        RestAdapter.createService(ServiceApi.class).submitDetails(request).enqueue(new AttendanceMarkCallback(this));
    }

    public void onAppNotInstalled(String packageName) {
        // Closes any progress dialog still open before the message is shown.
        progressDialog.dismiss();
        showAlert(this, getString(R.string.app_name), packageName + " is not installed. Please install it to capture attendance.");
    }

    /** The installed apps, other than this one, that ask to mock locations. */
    public List<String> findMockLocationApps() {
        List<String> apps = new ArrayList<>();
        for (PackageInfo info : getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            // requestedPermissions is null for a package that requests no permissions. This app's
            // own package is skipped.
            if (info.requestedPermissions != null && !info.packageName.equals(getPackageName())) {
                for (String permission : info.requestedPermissions) {
                    if ("android.permission.ACCESS_MOCK_LOCATION".equals(permission)) {
                        apps.add(info.packageName);
                        // The break adds each package at most once.
                        break;
                    }
                }
            }
        }
        return apps;
    }

    /** Lists the spoofing apps and logs the attempt with the server. */
    public void showSpoofingAppList(List<String> apps) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.spoofing_dialog);
        RecyclerView recyclerView = dialog.findViewById(R.id.rvSpoofingApps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is also the adapter's click listener.
        recyclerView.setAdapter(new SpoofingAppAdapter(this, apps, this));
        dialog.show();

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setApplication(getString(R.string.app_name));
        deviceInfo.setEmployeeName(employeeName);
        deviceInfo.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceInfo.setModelName(Build.MODEL);
        deviceInfo.setRemarks1("Mock location used by " + userName);
        deviceInfo.setRemarks2("Mock location apps: " + TextUtils.join(", ", apps));
        // The dialog is shown even when offline. The log call is made only when a network is
        // available.
        if (isNetworkAvailable()) {
            progressDialog.show();
            // The reply goes to SubmitResponseCallback.
            RestAdapter.createService(ServiceApi.class).saveLog(deviceInfo).enqueue(new SubmitResponseCallback(this));
        }
    }

    public void showTimeSettingsDialog(Context context, String title, String message) {
        // Closes any open progress dialog first. The alert cannot be cancelled, so Ok, which opens
        // the system date settings, is the only way out.
        progressDialog.dismiss();
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", (DialogInterface dialog, int which) ->
                        startActivity(new Intent(Settings.ACTION_DATE_SETTINGS)))
                .show();
    }

    public void showMessageDialog(Context context, String title, String message) {
        // Shows the same alert as showAlert.
        showAlert(context, title, message);
    }

    public void showAlert(Context context, String title, String message) {
        ActivitySupport.showAlert((Activity) context, title, message);
    }

    public boolean isNetworkAvailable() {
        return ActivitySupport.isNetworkAvailable(this);
    }

    public String sha256(String text) {
        // The same hex digest that login sends, so both screens hash the version the same way.
        return LoginActivity.sha256(text);
    }
}
