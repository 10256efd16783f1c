/*
 * Closes VolunteerActivity's main progress dialog and shows the reason from the server's
 * DistanceResponse to the user. Network failures are split into time-outs, which get a fixed
 * message, and all others, whose exception text is shown.
 */
package app.attendance.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

import java.net.SocketTimeoutException;

import app.model.DistanceResponse;
import app.core.support.logging.ErrorLogger;
import androidx.appcompat.app.AlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the answer to the mock-location log. On status "200" the server reason goes into a dialog; any
 * other status goes through showAlert.
 */
public class SubmitResponseCallback implements Callback<DistanceResponse> {

    public final VolunteerActivity volunteerActivity;

    public SubmitResponseCallback(VolunteerActivity volunteerActivity) {
        this.volunteerActivity = volunteerActivity;
    }

    @Override
    public void onResponse(Call<DistanceResponse> call, Response<DistanceResponse> response) {
        try {
            volunteerActivity.progressDialog.dismiss();
            // The body is checked before its status is read. The else branch still reads the body,
            // so a null body ends in the catch block's generic alert.
            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(volunteerActivity);
                builder1.setTitle(R.string.app_name);

                builder1.setMessage(response.body().getReason());
                DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                };
                builder1.setPositiveButton("Ok", okClickListener);
                builder1.show();
            } else {
                volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), response.body().getReason());
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, ErrorLogger.startMessage(""), VolunteerActivity.TAG);
            // Any exception, such as a null body or status, is logged and shown as a generic
            // alert.
            volunteerActivity.progressDialog.dismiss();
            volunteerActivity.showAlert(volunteerActivity, "WelneRen", "Something went wrong, please try again");

        }
    }

    @Override
    public void onFailure(Call<DistanceResponse> call, Throwable t) {

        // The dialog is dismissed before either message so it does not stay over the alert.
        volunteerActivity.progressDialog.dismiss();
        if (t instanceof SocketTimeoutException) {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getResources().getString(com.welneren.R.string.time_out));
        } else {
            // Other failures show the exception's text appended to what ErrorLogger.startMessage
            // builds from "reason", followed by a retry toast.
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), ErrorLogger.startMessage("reason").append(t.toString()).toString());
            Toast.makeText(volunteerActivity, "Please Retry", Toast.LENGTH_LONG).show();

        }
    }
}
