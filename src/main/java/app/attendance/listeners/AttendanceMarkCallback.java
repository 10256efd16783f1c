/*
 * Turns the server's answer to an attendance submission into one alert dialog that cannot be
 * cancelled, and the button the user presses decides what happens next. The progress dialog shown
 * before the submission is closed first. A null body, or a status other than the three handled
 * ones, only shows a message. A call that fails outright shows a time-out message or a retry
 * message instead.
 */
package app.attendance.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.welneren.welneren.LoginActivity;
import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

import java.net.SocketTimeoutException;

import app.core.support.logging.ErrorLogger;
import app.model.ResultUrlResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the answer to a marked attendance. "200" shows the reason and closes the list, so it is
 * fetched fresh; "100" returns to login; "401" offers the download; anything else shows the
 * reason.
 */
public class AttendanceMarkCallback implements Callback<ResultUrlResponse> {
    public final VolunteerActivity activity;

    public AttendanceMarkCallback(VolunteerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResultUrlResponse> call, Response<ResultUrlResponse> response) {
        try {
            // This is the dialog VolunteerActivity.onActivityResult shows before it enqueues this
            // call. It closes here, before any branch runs.
            activity.progressDialog.dismiss();
            ResultUrlResponse result = response.body();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.app_name);
            // Back and outside taps are ignored, so the user must press a button. For "200" that
            // button is what finishes the activity.
            builder.setCancelable(false);
            // A null status inside a non-null body throws NullPointerException at the first
            // equalsIgnoreCase and ends in the catch below.
            if (result == null) {
                builder.setMessage("Failed to Connect server");
                // A null listener only closes the dialog.
                builder.setPositiveButton("Ok", null);
            } else if (result.getStatus().equalsIgnoreCase("200")) {
                builder.setMessage(result.getReason());
                builder.setPositiveButton("Ok", (DialogInterface dialog, int which) -> activity.finish());
            } else if (result.getStatus().equalsIgnoreCase("100")) {
                builder.setMessage(result.getReason());
                builder.setPositiveButton("Ok", (DialogInterface dialog, int which) -> {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                });
            } else if (result.getStatus().equalsIgnoreCase("401")) {
                builder.setMessage(result.getReason());
                builder.setPositiveButton("Cancel", null);
                // Download opens the URL from the response in whatever app handles ACTION_VIEW for
                // it. Cancel only closes the dialog.
                builder.setNegativeButton("Download", (DialogInterface dialog, int which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(result.getUrl()))));
            } else {
                builder.setMessage(result.getReason());
                builder.setPositiveButton("Ok", null);
            }
            builder.show();
        } catch (Exception e) {
            // The prefix is empty, so the logged message is the exception's own message.
            ErrorLogger.logError(e, ErrorLogger.startMessage(""), VolunteerActivity.TAG);
            activity.showAlert(activity, "WelneRen", "Something went wrong, please try again");
        }
    }

    @Override
    public void onFailure(Call<ResultUrlResponse> call, Throwable t) {
        activity.progressDialog.dismiss();
        activity.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(
                t instanceof SocketTimeoutException ? com.welneren.R.string.time_out : com.welneren.R.string.please_retry));
    }
}
