/*
 * Runs the login screen. It asks for location and camera permissions, checks the typed credentials
 * and the network, stores the username and the app version, and sends the login request with the
 * version's SHA-256. The reply goes to LoginResponseCallback. proceedWithGpDetails picks the next
 * screen from the GP list, and sha256 produces the hashed version that the requests in
 * VolunteerActivity also send.
 */
package com.welneren.welneren;

import Interface.RestAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import api.ServiceApi;

import app.attendance.databinding.LoginBinding;
import app.attendance.listeners.LoginResponseCallback;
import app.attendance.prefs.PreferenceStore;
import app.model.GpDetail;
import app.model.LoginRequest;

import com.welneren.DataBinderMapperImpl;
import com.welneren.R;

import common.base.core.ActivitySupport;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Login screen. A good login stores the session and the user's GP list, then opens the screen
 * that the list calls for.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Stored at login and hashed with sha256 before it is sent. VolunteerActivity hashes this same
     * constant for the attendance request.
     */
    public static final String VERSION = "2.0.8";
    private static final int PERMISSION_REQUEST_CODE = 1222;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};

    public LoginBinding binding;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_splash_screen, null);
        setContentView(root);
        // The binding is looked up for the root that was already inflated, rather than inflating
        // the layout again, so its fields point at the views set as content.
        binding = (LoginBinding) new DataBinderMapperImpl().getDataBinder(null, root, R.layout.activity_splash_screen);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // A single missing permission is enough to ask for all three together. The break keeps
        // this to one request.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
                break;
            }
        }

        binding.loginBtn.setOnClickListener(view -> login());
    }

    private void login() {
        // The username is trimmed, but the password is sent exactly as typed.
        String username = binding.username.getText().toString().trim();
        String password = binding.password.getText().toString();
        if (username.isEmpty()) {
            binding.username.setError(getString(R.string.enter_username));
            binding.username.requestFocus();
        } else if (password.isEmpty()) {
            binding.password.setError(getString(R.string.enter_password));
            binding.password.requestFocus();
        } else if (!isNetworkAvailable()) {
            showAlert(this, getString(R.string.app_name), getString(R.string.no_internet));
        } else {
            // commit writes synchronously, so the username and version are stored before the
            // request goes out. The session is not written here.
            PreferenceStore.getInstance(this).editor.putString("username", username)
                    .putString("version", VERSION).commit();
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setUsername(username);
            loginRequest.setPassword(password);
            loginRequest.setVersion(sha256(VERSION));
            progressDialog.show();
            // The progress dialog shown above is left open for LoginResponseCallback, which
            // receives this activity.
            RestAdapter.createService(ServiceApi.class).loginDetails(loginRequest)
                    .enqueue(new LoginResponseCallback(this));
        }
    }

    /**
     * One GP opens its geo tagging while the secretariat is not tagged (flag "0"), else the
     * category screen; several GPs open the secretariat list.
     */
    public static void proceedWithGpDetails(LoginActivity activity, List<GpDetail> gpDetails) {
        Intent intent;
        // Exactly one GP skips the list. Zero GPs, like two or more, opens SecretariatSelection,
        // which reads the stored list itself.
        if (gpDetails.size() == 1) {
            GpDetail gpDetail = gpDetails.get(0);
            // "0".equals keeps a null flag from throwing. A null flag, or any flag other than "0",
            // leads to ButtonSelection.
            intent = new Intent(activity, "0".equals(gpDetail.getGeoTagFlag())
                    ? CaptureCameraActivity.class : ButtonSelection.class);
            intent.putExtra("gpCode", gpDetail.getGpCode());
            intent.putExtra("gpName", gpDetail.getGpName());
            intent.putExtra("secretariatCode", gpDetail.getSecretariatCode());
            intent.putExtra("secretariatName", gpDetail.getSecretariatName());
            intent.putExtra("captured_latitude", gpDetail.getLatitude());
            intent.putExtra("captured_longitude", gpDetail.getLongitude());
        } else {
            intent = new Intent(activity, SecretariatSelection.class);
        }
        activity.startActivity(intent);
    }

    public void showAlert(Context context, String title, String message) {
        ActivitySupport.showAlert((Activity) context, title, message);
    }

    public boolean isNetworkAvailable() {
        return ActivitySupport.isNetworkAvailable(this);
    }

    /** SHA-256 of the text as 64 lowercase hex digits, as the server expects the version. */
    public static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, digest) reads the bytes as a positive number, and %064x pads with
            // leading zeros. So a digest that starts with a zero byte still gives all 64 digits,
            // not 62.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
