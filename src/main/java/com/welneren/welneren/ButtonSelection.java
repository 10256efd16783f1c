/*
 * Lets a user record attendance at a secretariat by picking a category. onCreate reads the GP,
 * secretariat and captured coordinates from the launching Intent and wires three cards:
 * secretariat and volunteer submit at once, while others reveals a UID field whose submit button
 * checks the number's format and checksum first. Each path sets userType, and where needed
 * uidValue, on the activity before calling submitAttendance. That method builds the request from
 * these fields plus stored preferences and sends it asynchronously with a callback holding this
 * activity. Back press either offers logout through submitConstraints or returns to
 * SecretariatSelection.
 */
package com.welneren.welneren;

import Interface.RestAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import api.ServiceApi;

import app.attendance.listeners.EmployeeListCallback;
import app.attendance.listeners.StatusCallback;
import app.attendance.listeners.VerhoeffTables;
import app.model.AttendanceRequest;
import app.model.SessionRequest;
import app.attendance.prefs.PreferenceStore;
import app.attendance.utils.UidMaskTransformation;

import com.welneren.R;

import app.core.security.encoding.UidEncoder;
import app.core.session.SessionHelper;
import app.core.support.logging.ErrorLogger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class ButtonSelection extends AppCompatActivity {
    public CardView secretariatCard,volunteerCard,othersCard;
    public TextView secretariatLabel;

    public String gpCode;
    public String secretariatCode,secretariatName;
    public String userType;

    public EditText uidInput;
    public Button submitButton;

    private static final String TAG="Constraints";

    public ProgressDialog progressDialog;

    public String uidValue;

    public String hashedUid;

    public String capturedLatitude,capturedLongitude;

    public Intent pendingIntent;

    @Override
    public void onBackPressed() {
        // The logout dialog is offered only when exactly one GP detail is stored and its geo-tag
        // flag is "1" or "0", and both branches act the same; otherwise, including when no details
        // are stored, the user goes back to SecretariatSelection.
        if(PreferenceStore.getInstance(ButtonSelection.this).getGpDetails() != null
                && PreferenceStore.getInstance(ButtonSelection.this).getGpDetails().size()==1
                && PreferenceStore.getInstance(ButtonSelection.this).getGpDetails().get(0).getGeoTagFlag().equalsIgnoreCase("1")
        )
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ButtonSelection.this);
            alertDialogBuilder.setTitle(R.string.app_name);
            alertDialogBuilder.setMessage(R.string.logout);

            // Ok is the only button, and it sends the logout request.
            DialogInterface.OnClickListener okClickListener = (dialog, id) -> {
                submitConstraints(ButtonSelection.this);
            };

            alertDialogBuilder.setPositiveButton("Ok", okClickListener);

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }else if(PreferenceStore.getInstance(ButtonSelection.this).getGpDetails() != null
                && PreferenceStore.getInstance(ButtonSelection.this).getGpDetails().size()==1
                && PreferenceStore.getInstance(ButtonSelection.this).getGpDetails().get(0).getGeoTagFlag().equalsIgnoreCase("0")
        )
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ButtonSelection.this);
            alertDialogBuilder.setTitle(R.string.app_name);
            alertDialogBuilder.setMessage(R.string.logout);

            DialogInterface.OnClickListener okClickListener = (dialog, id) -> {
                submitConstraints(ButtonSelection.this);
            };

            alertDialogBuilder.setPositiveButton("Ok", okClickListener);

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }else {
            Intent intent = new Intent(ButtonSelection.this, SecretariatSelection.class);
            // CLEAR_TOP reuses a SecretariatSelection already in the task and drops the activities
            // above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_selection);

        // Extras may be absent; the fields then stay null and flow into submitAttendance
        // unchanged.
        gpCode=getIntent().getStringExtra("gpCode");
        secretariatCode=getIntent().getStringExtra("secretariatCode");
        secretariatName=getIntent().getStringExtra("secretariatName");
        capturedLatitude=getIntent().getStringExtra("captured_latitude");
        capturedLongitude=getIntent().getStringExtra("captured_longitude");

        secretariatCard=findViewById(R.id.secretariat);
        volunteerCard=findViewById(R.id.volunteer);
        othersCard=findViewById(R.id.others);

        uidInput=findViewById(R.id.uidId);
        submitButton=findViewById(R.id.submitButton);

        secretariatLabel=findViewById(R.id.selectedGpId);

        // Not cancelable by back or outside taps, so it stays up until code dismisses it.
        progressDialog=new ProgressDialog(ButtonSelection.this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        secretariatLabel.setText(secretariatName+" SECRETARIAT ");
        secretariatLabel.setTextColor(getResources().getColor(R.color.blue));

        uidInput.setTransformationMethod(new UidMaskTransformation());

        secretariatCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();

                // Hides the UID controls in case others was tapped earlier.
                uidInput.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);

                userType="secretariate";
                submitAttendance(ButtonSelection.this);
            }
        });

        volunteerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();

                uidInput.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);

                // Clears any UID typed under others; submitAttendance only sends a UID when
                // userType is others.
                uidValue="";

                userType="volunteer";
                submitAttendance(ButtonSelection.this);
            }
        });

        othersCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reveals the input; userType is set when submit is pressed.
                uidInput.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);

            }
        });

        submitButton.setOnClickListener(view -> {

            userType="others";
            uidValue=uidInput.getText().toString();

            // Invalid input sets a field error and sends nothing.
            if (validAadhaar(uidValue)) {

                progressDialog.show();
                submitAttendance(ButtonSelection.this);
            } else {

                uidInput.setError("Please enter correct Aadhaar number");
            }
        });
    }


    /**
     * Sends the logout request with the username and session from PreferenceStore and the SHA-256
     * hex of LoginActivity.VERSION, passed through SessionHelper.prepareRequest first;
     * StatusCallback receives the activity to handle the response.
     */
    public static void submitConstraints(ButtonSelection selection){
        if (selection.isNetworkAvailable()) {
            try {
                selection.progressDialog.show();
                SessionRequest constraintsRequest=new SessionRequest();
                constraintsRequest.setUsername(PreferenceStore.getInstance(selection).getUsername());
                constraintsRequest.setSession(PreferenceStore.getInstance(selection).getSession());
                constraintsRequest.setVersion(selection.hashSha256(LoginActivity.VERSION));

                SessionHelper helper = new SessionHelper();
                helper.prepareRequest(constraintsRequest);

                ServiceApi apiInterface = RestAdapter.createService(ServiceApi.class);
                apiInterface.logout(constraintsRequest).enqueue(new StatusCallback(selection));

            }catch (Exception e){
                ErrorLogger.logError(e,ErrorLogger.startMessage(""),TAG);
                selection.progressDialog.dismiss();
                selection.showAlert(selection, "WelneRen", "Something went wrong, please try again");
            }
        }else{
            // The progress dialog is never shown on this offline path, so only the alert appears.
            selection.showAlert(selection,selection.getResources().getString(R.string.app_name),selection.getResources().getString(R.string.no_internet));
        }
    }
    /**
     * Accepts exactly 12 ASCII digits, since Java's \d has no Unicode flag here, and the Verhoeff
     * check must also pass; spaces or 11 digits return false.
     */
    private static boolean validAadhaar(String enteredAadhaar) {
        // Matching the expected pattern with entered Aadhaar
        boolean givenAadhaar = Pattern.compile("\\d{12}").matcher(enteredAadhaar).matches();
        if (givenAadhaar) {
            // Verhoeff checksum over the digits in reverse order
            int[] verhoeffArray = new int[enteredAadhaar.length()];
            // The digits are reversed: for "123456789012" the array is [2,1,0,9,8,7,6,5,4,3,2,1],
            // so index 0 holds the final, check digit.
            for (int i = 0; i < enteredAadhaar.length(); i++) {
                char[] charArray = enteredAadhaar.toCharArray();
                verhoeffArray[i] = Integer.parseInt(charArray[charArray.length - (1 + i)] + "");
            }

            int checkSum = 0;
            // Each digit is permuted by row i % 8 and folded into the running value through the
            // multiplication table; the number is valid only when the fold ends at 0.
            for (int i = 0; i < verhoeffArray.length; i++) {
                checkSum = VerhoeffTables.multiplicationTable[checkSum][VerhoeffTables.permutationTable[i % 8][verhoeffArray[i]]];
            }
            return checkSum == 0;
        } else {
            return false;
        }
    }


    /**
     * Reads userType, uidValue, secretariatCode, gpCode and the coordinates from the activity, so
     * callers must set them first. The version sent is the SHA-256 hex of the version stored in
     * PreferenceStore.
     */
    public static void submitAttendance(ButtonSelection selection) {
        if (selection.isNetworkAvailable()) {
            AttendanceRequest attendanceRequest=new AttendanceRequest();

            attendanceRequest.setUsername(PreferenceStore.getInstance(selection).getUsername());
            attendanceRequest.setVersion(selection.hashSha256(PreferenceStore.getInstance(selection).getVersion()));
            attendanceRequest.setSecretariatCode(selection.secretariatCode);
            attendanceRequest.setEmployeeType(selection.userType);
            // Only others carries a UID, encoded by UidEncoder; secretariat and volunteer send
            // none.
            if(selection.userType.equalsIgnoreCase("others")){
                attendanceRequest.setUid(UidEncoder.encode(selection.uidValue));
            }
            attendanceRequest.setSession(PreferenceStore.getInstance(selection).getSession());
            attendanceRequest.setGpCode(selection.gpCode);
            attendanceRequest.setCapturedLatitude(selection.capturedLatitude);
            attendanceRequest.setCapturedLongitude(selection.capturedLongitude);


            ServiceApi apiInterface = RestAdapter.createService(ServiceApi.class);
            // The response is handled asynchronously by EmployeeListCallback.
            apiInterface.employeeDetails(attendanceRequest).enqueue(new EmployeeListCallback(selection));
        } else {
            // The click handlers showed the dialog before calling in, so it is closed here when
            // there is no network.
            selection.progressDialog.dismiss();
            selection.showAlert(selection,selection.getResources().getString(R.string.app_name),selection.getResources().getString(R.string.no_internet));
        }

    }

    /**
     * context must be an Activity because it is cast to check isFinishing; the dialog is skipped
     * when that activity is finishing, so nothing is shown on a closing window.
     */
    public void showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message);
        // The Ok button only closes the dialog.
        DialogInterface.OnClickListener okClickListener = (dialog, id) -> {};
        String okayLabel = "Ok";
        builder.setPositiveButton(okayLabel, okClickListener);
        if (!((Activity) context).isFinishing()) {
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Returns the 64-character lowercase hex of SHA-256 over the string's default-charset bytes
     * and also stores it in hashedUid. BigInteger with signum 1 keeps the value positive, and
     * %064x restores leading zeros. If SHA-256 is unavailable it logs and returns whatever
     * hashedUid held before, which is null at first.
     */
    public String hashSha256(String uid) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] messageDigestBytes = messageDigest.digest(uid.getBytes());
            for (int i = 0; i < messageDigestBytes.length; i++) {
                hashedUid=String.format("%064x", new BigInteger(1, messageDigestBytes));
            }
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            Log.i(TAG, ErrorLogger.startMessage("").append(noSuchAlgorithmException.getMessage()).toString());
        }
        return hashedUid;
    }

    public boolean isNetworkAvailable() {
        // No active network counts as offline; otherwise the network's connected state decides.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo == null) {
            return false;
        }else{
            return activeNetworkInfo.isConnected();
        }

    }
}
