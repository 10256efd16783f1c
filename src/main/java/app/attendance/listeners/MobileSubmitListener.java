/*
 * Handles the mobile number submit button. It checks the number field and builds an OtpRequest
 * from that number, the employee values given at construction, and the user name and session held
 * on VolunteerActivity. When a network is available it hands the request to
 * VolunteerActivity.fetchAttendance.
 */
package app.attendance.listeners;

import android.view.View;

import com.welneren.welneren.LoginActivity;
import com.welneren.welneren.VolunteerActivity;

import app.model.OtpRequest;
import app.core.support.logging.ErrorLogger;

public class MobileSubmitListener implements View.OnClickListener {

    public final VolunteerActivity activity;
    public final String employeeUid;
    public final String designation;
    public final String employeeId;

    public MobileSubmitListener(final VolunteerActivity activity,final String employeeUid,final String designation,final String employeeId){
       this.activity = activity;
        this.employeeUid = employeeUid;
        this.designation = designation;
        this.employeeId = employeeId;
    }

    @Override
    public void onClick(View v) {
        // Only a fully empty field is rejected; a field of spaces passes and is sent trimmed to an
        // empty string.
        if (activity.mobileNumberInput.getText().toString().equalsIgnoreCase("")) {
            activity.mobileNumberInput.setError("Please enter mobile number");
            activity.mobileNumberInput.requestFocus();
        } else {
            try {
                OtpRequest otpRequest = new OtpRequest();
                otpRequest.setUsername(activity.userName);
                otpRequest.setMobileNumber(activity.mobileNumberInput.getText().toString().trim());
                otpRequest.setEmployeeUid(employeeUid);
                // The version is sent as the activity's sha256 of LoginActivity.VERSION.
                otpRequest.setVersion(activity.sha256(LoginActivity.VERSION));
                otpRequest.setDesignation(designation);
                otpRequest.setEmployeeId(employeeId);
                otpRequest.setSession(activity.session);
                // Without a network, nothing is sent.
                if (activity.isNetworkAvailable()) {
                    VolunteerActivity.fetchAttendance(activity, otpRequest);
                } else {
                    activity.showAlert(activity, "Please Check Internet Connection", "");
                }
            } catch (Exception ex) {
                // Failures are only logged; the user sees no message.
                ErrorLogger.logError(ex, ErrorLogger.startMessage(""), VolunteerActivity.LOG_TAG);
            }
        }
    }
}
