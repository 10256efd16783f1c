/*
 * Handles the server reply to a volunteer attendance check, holding the mode, name, code and UID
 * of the volunteer the request was made for. On status 200 with a mode other than B, it copies
 * those values into the activity, shows the progress dialog again and starts the location request.
 * Mode B reports that attendance is already captured. Any other status shows the server's reason,
 * and a missing body or transport failure shows an alert.
 */
package app.attendance.listeners;

import android.util.Log;

import app.model.ResultStatus;
import app.core.support.logging.ErrorLogger;
import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VolunteerAttendanceCallback implements Callback<ResultStatus> {
    public final VolunteerActivity activity;
    /**
     * These are fixed at construction, so each request needs its own callback that carries that
     * volunteer's values.
     */
    public final String attendanceMode, volunteerName, volunteerCode, volunteerUid;

    public VolunteerAttendanceCallback(VolunteerActivity activity, String attendanceMode, String volunteerName, String volunteerCode, String volunteerUid) {
        this.activity = activity;
        this.attendanceMode = attendanceMode;
        this.volunteerName = volunteerName;
        this.volunteerCode = volunteerCode;
        this.volunteerUid = volunteerUid;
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
            // Both the progress dialog and the mobile number dialog are closed before the body is
            // inspected.
            activity.mobileDialog.dismiss();
            if (response.body() == null) {
                activity.showAlert(activity, activity.getResources().getString(R.string.app_name), "Failed to Connect server");
            } else {
                try {
                    if (response.body().getStatus().equals("200")) {
                        // The mode is compared ignoring case, so "b" also reports attendance as
                        // already captured.
                        if (!attendanceMode.equalsIgnoreCase("B")) {
                            //start attendance flow
                            activity.progressDialog.show();
                            // All four fields are set before requestLocation() is called, so they
                            // hold this volunteer's values when it runs.
                            activity.employeeName = volunteerName;
                            activity.attendanceType = attendanceMode;
                            activity.employeeId = volunteerCode;
                            activity.aadhaarNumber = volunteerUid;
                            activity.requestLocation();
                        } else {
                            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), "Attendance already captured for " + volunteerName);
                        }
                    } else {
                        // Prefixing an empty string turns a missing reason into the text "null"
                        // instead of throwing.
                        activity.showAlert(activity, activity.getResources().getString(R.string.app_name), "" + response.body().getReason());
                    }
                } catch (Exception e) {
                    // This inner catch covers a null status or mode. The outer catch handles
                    // failures while dismissing the dialogs or reading resources.
                    Log.i(VolunteerActivity.TAG, e.getMessage() + "");
                    activity.showAlert(activity, activity.getResources().getString(R.string.app_name), "Something went wrong");
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, ErrorLogger.startMessage(""), VolunteerActivity.TAG);
            activity.progressDialog.dismiss();
            activity.showAlert(activity, "WelneRen", "Something went wrong, please try again");
        }
    }
}
