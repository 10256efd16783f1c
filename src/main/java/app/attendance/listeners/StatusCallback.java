/*
 * Handles the reply to a status request made from ButtonSelection, closing its progress dialog
 * first. A 200, 300, 500 or 600 status shows the reason from the body and returns to LoginActivity
 * when Ok is pressed. A 100 status shows the reason and stays on the screen, and anything else,
 * including a null body, gives a toast. Failures show a timeout or retry alert, and exceptions
 * during handling are logged and turned into a generic alert.
 */
package app.attendance.listeners;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.welneren.welneren.ButtonSelection;
import com.welneren.welneren.LoginActivity;
import com.karumi.dexter.R;

import app.model.OperationResult;
import app.core.support.logging.ErrorLogger;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusCallback implements Callback<OperationResult> {
    /**
     * Held for the life of the request; its progressDialog must exist before the call is answered.
     */
    public final ButtonSelection activity;

    public StatusCallback(final ButtonSelection activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<OperationResult> call, Throwable t) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        // A SocketTimeoutException shows the time_out text; every other failure shows
        // please_retry.
        if (t instanceof SocketTimeoutException) {
            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(com.welneren.R.string.time_out));
        } else {
            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(com.welneren.R.string.please_retry));
        }
    }

    @Override
    public void onResponse(Call<OperationResult> call, Response<OperationResult> response) {
        // An exception anywhere below, for example from a null status string, ends in the catch
        // block.
        try {
            activity.progressDialog.dismiss();
            // On 200 the reason is shown, and Ok clears back to an existing LoginActivity through
            // CLEAR_TOP.
            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(response.body().getReason());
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
                builder.setMessage(response.body().getReason());
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                });
                builder.show();
            } else if (response.body() != null && response.body().getStatus().equalsIgnoreCase("100")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(response.body().getReason());
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Shown only while the activity is not finishing, so no window is added to a
                // screen that is closing.
                if (!activity.isFinishing()) {
                    builder.show();
                }
        } else {
            // A null body, as an HTTP error gives, reaches this branch with no reason to add.
            Toast.makeText(activity, "Something went wrong, please close app and restart. " + (response.body() != null ? response.body().getReason() : ""), Toast.LENGTH_LONG).show();
        }
    } catch(
    Exception ex) {
        // Logged with the Constraints tag. The dialog is closed here only while the activity is
        // not finishing, and the generic alert is shown either way.
        ErrorLogger.logError(ex, ErrorLogger.startMessage(""), "Constraints");
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        activity.showAlert(activity, "WelneRen", "Something went wrong, please try again");
    }
}
}
