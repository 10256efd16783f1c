/*
 * Handles the server reply to the attendance capture request by branching on the status string in
 * the body. Status 200 moves straight to ButtonSelection, carrying the activity's GP, secretariat
 * and captured coordinates. Statuses 300, 500 and 600 show the server message and move there on
 * Ok. Status 401 offers a return to login or a download of the body's URL, and 100 shows the
 * message and returns to login. A transport failure dismisses the progress dialog and shows a
 * timeout or retry alert.
 */
package app.attendance.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.model.StatusSessionUrlResponse;
import app.core.support.logging.ErrorLogger;
import androidx.appcompat.app.AlertDialog;
import com.welneren.welneren.ButtonSelection;
import com.welneren.welneren.CaptureCameraActivity;
import com.welneren.welneren.LoginActivity;
import com.karumi.dexter.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Callback handling the response of the attendance capture request
 */
public class CaptureResponseCallback implements Callback<StatusSessionUrlResponse> {
    public final CaptureCameraActivity activity;

    public CaptureResponseCallback(CaptureCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * Retrofit calls this when no HTTP response arrived. A SocketTimeoutException gets the
     * time_out text, and any other throwable gets please_retry.
     */
    @Override
    public void onFailure(Call<StatusSessionUrlResponse> call, Throwable t) {
        activity.progressDialog.dismiss();
        if (t instanceof SocketTimeoutException) {
            // The title string comes through the imported com.karumi.dexter.R, while the message
            // strings name com.welneren.R explicitly.
            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(com.welneren.R.string.time_out));
        } else {
            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(com.welneren.R.string.please_retry));
        }
    }

    @Override
    public void onResponse(Call<StatusSessionUrlResponse> call, Response<StatusSessionUrlResponse> response) {
        try {
            // body() is null when the HTTP status was unsuccessful. Status strings are compared
            // ignoring case, so a body with status "200" takes the first branch and anything
            // unmatched falls to the toast.
            StatusSessionUrlResponse statusSessionUrlResponse = response.body();
            if (response.isSuccessful() && statusSessionUrlResponse != null && statusSessionUrlResponse.getStatus().equalsIgnoreCase("200")) {
                statusSessionUrlResponse.setMessage(response.body().getMessage());
                statusSessionUrlResponse.setSession(response.body().getSession());
                statusSessionUrlResponse.setStatus(response.body().getStatus());
                statusSessionUrlResponse.setUrl(response.body().getUrl());

                // Navigate to Button selection screen
                Intent intent = new Intent(activity, ButtonSelection.class);
                // The same six extras are built again in the 300/500/600 branch, so a key added or
                // renamed here must change there too.
                intent.putExtra("gpCode", activity.gpCode);
                intent.putExtra("gpName", activity.gpName);
                intent.putExtra("secretariatCode", activity.secretariatCode);
                intent.putExtra("secretariatName", activity.secretariatName);
                intent.putExtra("captured_latitude", activity.latitude);
                intent.putExtra("captured_longitude", activity.longitude);
                activity.startActivity(intent);
            } else if (response.isSuccessful() && statusSessionUrlResponse != null && statusSessionUrlResponse.getStatus().equalsIgnoreCase("401")) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(R.string.app_name);
                alertDialog.setMessage(response.body().getMessage());
                alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                });
                alertDialog.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The URL is read when the button is pressed, from the response object
                        // captured by this branch.
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(statusSessionUrlResponse.getUrl()));
                        activity.startActivity(intent);
                    }
                });
                alertDialog.show();
            } else if (response.isSuccessful() && statusSessionUrlResponse != null && (statusSessionUrlResponse.getStatus().equalsIgnoreCase("300") || statusSessionUrlResponse.getStatus().equalsIgnoreCase("500") || statusSessionUrlResponse.getStatus().equalsIgnoreCase("600"))) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(R.string.app_name);
                alertDialog.setMessage(statusSessionUrlResponse.getMessage());
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, ButtonSelection.class);
                        intent.putExtra("gpCode", activity.gpCode);
                        intent.putExtra("gpName", activity.gpName);
                        intent.putExtra("secretariatCode", activity.secretariatCode);
                        intent.putExtra("secretariatName", activity.secretariatName);
                        intent.putExtra("captured_latitude", activity.latitude);
                        intent.putExtra("captured_longitude", activity.longitude);
                        activity.startActivity(intent);
                    }
                });
                alertDialog.show();
            } else if (response.isSuccessful() && statusSessionUrlResponse.getStatus().equalsIgnoreCase("100")) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(R.string.app_name);
                alertDialog.setMessage(statusSessionUrlResponse.getMessage());
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                });
                alertDialog.show();
            } else {
                // Reached for any other status, or for an unsuccessful response.
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception raised while reading the body or building the dialogs is logged under
            // the capture screen's tag and replaced by a generic alert.
            ErrorLogger.logError(e, ErrorLogger.startMessage(""), CaptureCameraActivity.TAG);
            activity.showAlert(activity, "WelneRen", "Something went wrong, please try again");
        }
    }
}
