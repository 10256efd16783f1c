package app.attendance.listeners;

import android.view.View;

import com.welneren.welneren.VolunteerActivity;

import app.model.OtpRequest;
import app.core.support.logging.ErrorLogger;

/**
 * Validates the OTP field and submits an OtpRequest through VolunteerActivity.submitAttendance.
 */
public class OtpSubmitListener implements View.OnClickListener{
    public final VolunteerActivity activity;
    public final String employeeCode;
    public final String secondaryCode;
    public final String tertiaryCode;
    public final String quaternaryCode;
    public final String quinaryCode;

    public OtpSubmitListener(final VolunteerActivity activity,final String employeeCode, final String secondaryCode,final String tertiaryCode,final String quaternaryCode,final String quinaryCode){
        this.activity = activity;
        this.employeeCode = employeeCode;
        this.secondaryCode = secondaryCode;
        this.tertiaryCode = tertiaryCode;
        this.quaternaryCode = quaternaryCode;
        this.quinaryCode = quinaryCode;
    }

    @Override
    public void onClick(View v) {
        // Both conditions hold exactly when the field is empty. Whitespace-only input passes and
        // is sent as an empty trimmed OTP.
        if (activity.otpInput.getText().toString().equalsIgnoreCase("") && activity.otpInput.getText().toString().length() == 0) {
            activity.otpInput.setError("Please enter otp");
            activity.otpInput.requestFocus();
        } else {
            try {
                OtpRequest otpRequest = new OtpRequest();
                otpRequest.setUsername(activity.userName);
                // Uses the same hashed version literal as MobileSubmitListener. Both must change
                // together.
                otpRequest.setVersion(activity.sha256("2.0.8"));
                otpRequest.setMobileNumber(activity.mobileNumberInput.getText().toString().trim());
                otpRequest.setEmployeeUid(employeeCode);
                // Here secondaryCode fills the employee id and tertiaryCode the designation, the
                // reverse of MobileSubmitListener's mapping.
                otpRequest.setEmployeeId(secondaryCode);
                otpRequest.setOtp(activity.otpInput.getText().toString().trim());
                otpRequest.setDesignation(tertiaryCode);
                otpRequest.setSession(activity.session);
                if (activity.isNetworkAvailable()) {
                    // quaternaryCode and quinaryCode are used only here and passed on unchanged.
                    VolunteerActivity.submitAttendance(activity, otpRequest, quaternaryCode, quinaryCode, secondaryCode, employeeCode);
                } else {
                    activity.showAlert(activity, "Please Check Internet Connection", "");
                }
            } catch (Exception ex) {
                // Failures are only logged, and the user sees no message.
                ErrorLogger.logError(ex, ErrorLogger.startMessage(""), VolunteerActivity.LOG_TAG);
            }
        }
    }
}
