/*
 * Reports the volunteer lookup to VolunteerActivity, which holds the views and dialogs these
 * branches change. A transport failure or a missing body ends in a generic alert. A non-200 status
 * shows the server's reason and leaves the form at the mobile number step.
 */
package app.attendance.listeners;

import android.util.Log;
import android.view.View;

import app.model.ResultStatus;
import app.core.support.logging.ErrorLogger;
import com.welneren.welneren.VolunteerActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the volunteer lookup for VolunteerActivity. On status "200" the mobile number is fixed, the
 * OTP field is shown and the proceed button is swapped for submit.
 */
public class VolunteerResponseCallback implements Callback<ResultStatus> {
    public final VolunteerActivity activity;

    public VolunteerResponseCallback(VolunteerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResultStatus> call, Throwable t) {
        activity.progressDialog.dismiss();
        activity.showAlert(activity, "WelneRen", "Something went wrong, please try after sometime");
    }

    @Override
    public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
        try {
            activity.progressDialog.dismiss();
            if (response.body() == null) {
                activity.showAlert(activity, "WelneRen", "Failed to Connect server");
            } else {
                try {
                    // equals is case sensitive. A null status throws into the inner catch, which
                    // logs the message and shows a short alert.
                    if (response.body().getStatus().equals("200")) {
                        activity.mobileNumberInput.setEnabled(false);
                        activity.otpInput.setVisibility(View.VISIBLE);
                        activity.proceedButton.setVisibility(View.GONE);
                        activity.submitButton.setVisibility(View.VISIBLE);
                    } else {
                        // Appending "" shows "null" when the reason is missing rather than
                        // throwing.
                        activity.showAlert(activity, "WelneRen", response.body().getReason() + "");
                    }
                } catch (Exception e) {
                    Log.i(VolunteerActivity.TAG, e.getMessage() + "");
                    activity.showAlert(activity, "WelneRen", "Something went wrong, Please try again");
                }
            }
        } catch (Exception e) {
            // Reached when dismissing the dialog or showing an alert throws. The error is logged
            // under the activity's tag before the retry alert is shown.
            ErrorLogger.logError(e, ErrorLogger.startMessage(""), VolunteerActivity.TAG);
            activity.progressDialog.dismiss();
            activity.showAlert(activity, "WelneRen", "Something went wrong, please try again");
        }
    }
}
