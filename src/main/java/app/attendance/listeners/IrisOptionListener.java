package app.attendance.listeners;

import android.app.Dialog;
import android.view.View;

import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

/**
 * Iris option handler. It needs the consent box checked and an attendance type of I, N or O, in any
 * case. Other types do nothing and leave the dialog open.
 */
public class IrisOptionListener implements  View.OnClickListener{
    public final VolunteerActivity activity;
    public final Dialog dialog;
    public final String attendanceType;

    public IrisOptionListener(final VolunteerActivity activity,final String attendanceType,final Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
        this.attendanceType =attendanceType;
    }

    @Override
    public void onClick(View v) {
        if (!activity.irisConsentCheckBox.isChecked()) {
            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), "Please confirm the consent to use your Aadhaar information");
        } else
        if (attendanceType.equalsIgnoreCase("I") || attendanceType.equalsIgnoreCase("N") || attendanceType.equalsIgnoreCase("O")) {
            // Set before the capture starts.
            activity.authType = "IRIS";
            dialog.dismiss();
            activity.startBiometricCapture();
        }
    }
}
