/*
 * Handles the OTP submit button. It checks the OTP field and builds an OtpRequest from the OTP,
 * the mobile number still in the activity's input, the user name, session and hashed version held
 * on VolunteerActivity, and the employee values given at construction. When a network is available
 * it passes the request, with the attendance type and employee details, to
 * VolunteerActivity.submitAttendance.
 */
package app.attendance.listeners;

import android.view.View;

import com.welneren.welneren.LoginActivity;
import com.welneren.welneren.VolunteerActivity;

import app.model.OtpRequest;
import app.core.support.logging.ErrorLogger;

public class OtpSubmitListener implements View.OnClickListener{
    public final VolunteerActivity activity;
    public final String employeeUid;
    public final String employeeId;
    public final String designation;
    public final String attendanceType;
    public final String employeeName;

    public OtpSubmitListener(final VolunteerActivity activity,final String employeeUid, final String employeeId,final String designation,final String attendanceType,final String employeeName){
        this.activity = activity;
        this.employeeUid = employeeUid;
        this.employeeId = employeeId;
        this.designation = designation;
        this.attendanceType = attendanceType;
        this.employeeName = employeeName;
    }

    @Override
    public void onClick(View v) {
        // Only an OTP field with no characters is rejected; spaces pass and are trimmed to an
        // empty OTP.
        if (activity.otpInput.getText().toString().equalsIgnoreCase("") && activity.otpInput.getText().toString().length() == 0) {
            activity.otpInput.setError("Please enter otp");
            activity.otpInput.requestFocus();
        } else {
            try {
                OtpRequest otpRequest = new OtpRequest();
                otpRequest.setUsername(activity.userName);
                otpRequest.setVersion(activity.sha256(LoginActivity.VERSION));
                // Read again from the mobile input, so that field must still hold the number
                // entered earlier.
                otpRequest.setMobileNumber(activity.mobileNumberInput.getText().toString().trim());
                otpRequest.setEmployeeUid(employeeUid);
                otpRequest.setEmployeeId(employeeId);
                otpRequest.setOtp(activity.otpInput.getText().toString().trim());
                otpRequest.setDesignation(designation);
                otpRequest.setSession(activity.session);
                if (activity.isNetworkAvailable()) {
                    // The attendance type and employee name travel outside the request, which has
                    // no field set for them here.
                    VolunteerActivity.submitAttendance(activity, otpRequest, attendanceType, employeeName, employeeId, employeeUid);
                } else {
                    activity.showAlert(activity, "Please Check Internet Connection", "");
                }
            } catch (Exception ex) {
                // Failures are only logged, with no message to the user.
                ErrorLogger.logError(ex, ErrorLogger.startMessage(""), VolunteerActivity.LOG_TAG);
            }
        }
    }
}
