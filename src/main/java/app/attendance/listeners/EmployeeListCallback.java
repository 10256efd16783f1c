/*
 * Handles the reply to an employee-list request made from ButtonSelection. Both callbacks first
 * drop the reply if the activity was destroyed, then close its progress dialog. A "200" status
 * packs the employee list and values held on the activity into an Intent and opens
 * VolunteerActivity. "401" offers either a return to login or opening the returned URL, "100"
 * returns to login once acknowledged, and "300", "500" and "600" only show the message. Any other
 * reply gives a toast, and exceptions during handling are logged and turned into an alert.
 */
package app.attendance.listeners;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welneren.welneren.ButtonSelection;
import com.welneren.welneren.LoginActivity;
import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

import app.model.EmployeeDetails;
import app.model.EmployeeDetailsResponse;
import app.core.support.logging.ErrorLogger;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeListCallback implements Callback<EmployeeDetailsResponse> {
    /**
     * The screen whose progressDialog, pendingIntent and stored values this callback reads and
     * writes, held for as long as the request lives.
     */
    public final ButtonSelection activity;

    public EmployeeListCallback(final ButtonSelection activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<EmployeeDetailsResponse> call, Throwable t) {
        // An answer for a screen that has been destroyed (left or turned) is dropped: its
        // windows are gone.
        if (activity.isDestroyed()) {
            return;
        }
        // Dismisses only while the activity is not finishing; the dialog of a finishing screen is
        // left alone.
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        // A SocketTimeoutException picks the time_out text; any other failure, such as no
        // connection, picks please_retry.
        if (t instanceof SocketTimeoutException) {
            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(com.welneren.R.string.time_out));
        } else {
            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(com.welneren.R.string.please_retry));
        }
    }

    @Override
    public void onResponse(Call<EmployeeDetailsResponse> call, Response<EmployeeDetailsResponse> response) {
        if (activity.isDestroyed()) {
            return;
        }
        // Any exception in the handling below ends in the catch block's alert instead of reaching
        // the caller, for example a null status making getStatus().equalsIgnoreCase throw.
        try {
            activity.progressDialog.dismiss();
            // Status is a string compared ignoring case. A null body fails every branch and falls
            // through to the final toast.
            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                // Retrofit's body() returns the same stored object on each call, so
                // registrationResponse and response.body() name one instance.
                EmployeeDetailsResponse registrationResponse = response.body();
                registrationResponse.setMessage(response.body().getMessage());
                registrationResponse.setSession(response.body().getSession());
                registrationResponse.setStatus(response.body().getStatus());
                registrationResponse.setEmployeeDetails(response.body().getEmployeeDetails());
                registrationResponse.setUrl(response.body().getUrl());
                registrationResponse.setMessage(registrationResponse.getMessage());
                registrationResponse.setSession(registrationResponse.getSession());
                registrationResponse.setStatus(registrationResponse.getStatus());
                registrationResponse.setEmployeeDetails(registrationResponse.getEmployeeDetails());
                registrationResponse.setUrl(registrationResponse.getUrl());

                // A null list throws at size() and ends in the catch; an empty list still opens
                // the next screen, with no entries.
                List<EmployeeDetails> employeeList = registrationResponse.getEmployeeDetails();
                for (int i = 0; i < employeeList.size(); i++) {
                    EmployeeDetails employeeDetails = new EmployeeDetails();
                    employeeDetails.setEmployeeId(employeeList.get(i).getEmployeeId());
                    employeeDetails.setEmployeeName(employeeList.get(i).getEmployeeName());
                    employeeDetails.setDesignation(employeeList.get(i).getDesignation());
                    employeeDetails.setEmployeeType(employeeList.get(i).getEmployeeType());
                    employeeDetails.setUid(employeeList.get(i).getUid());
                    employeeDetails.setInTime(employeeList.get(i).getInTime());
                    employeeDetails.setOutTime(employeeList.get(i).getOutTime());
                    employeeDetails.setAttendanceType(employeeList.get(i).getAttendanceType());
                    employeeDetails.setAddressCaptured(employeeList.get(i).getAddressCaptured());
                    employeeDetails.setMobileNumberAuthenticated(employeeList.get(i).getMobileNumberAuthenticated());
                }

                // Kept in the activity's field, replacing any earlier intent.
                activity.pendingIntent = new Intent(activity, VolunteerActivity.class);
                // putExtra needs a Serializable. The cast holds only when the list's runtime class
                // implements it, such as ArrayList; otherwise it throws into the catch.
                activity.pendingIntent.putExtra("employeeDetailsList", (Serializable) employeeList);
                // The remaining extras come from values held on ButtonSelection, copied at the
                // moment of this call.
                activity.pendingIntent.putExtra("gpCode", activity.gpCode);
                activity.pendingIntent.putExtra("secretariatCode", activity.secretariatCode);
                activity.pendingIntent.putExtra("latitude", activity.capturedLatitude);
                activity.pendingIntent.putExtra("longitude", activity.capturedLongitude);
                activity.pendingIntent.putExtra("uidNumber", activity.uidValue);
                activity.pendingIntent.putExtra("employee_type", activity.userType);
                activity.pendingIntent.putExtra("secretariatName", activity.secretariatName);
                activity.startActivity(activity.pendingIntent);
            } else if (response.body() != null && response.body().getStatus().equalsIgnoreCase("401")) {
                // Status 401 shows the message with two choices: go back to login, or open the URL
                // carried in the body with whatever app handles ACTION_VIEW.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(response.body().getMessage());
                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // CLEAR_TOP finishes every activity above an existing LoginActivity in the
                        // task, so Back does not return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                });
                builder.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(response.body().getUrl()));
                        activity.startActivity(i);
                    }
                });
                builder.show();
            } else if (response.body() != null && response.body().getStatus().equalsIgnoreCase("100")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(response.body().getMessage());
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                });
                builder.show();
            } else if (response.body() != null && (response.body().getStatus().equalsIgnoreCase("300") || response.body().getStatus().equalsIgnoreCase("500") || response.body().getStatus().equalsIgnoreCase("600"))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(response.body().getMessage());
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                // Any other status, or a null body, gives this toast.
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Logs the exception with the Constraints tag before the dialog is closed and the
            // generic alert is shown; the dialog may already have been closed by the first line of
            // the try.
            ErrorLogger.logError(ex, ErrorLogger.startMessage(""), "Constraints");
            activity.progressDialog.dismiss();
            activity.showAlert(activity, "WelneRen", "Something went wrong, please try again");
        }
    }
}
