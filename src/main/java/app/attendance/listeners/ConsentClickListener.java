/*
 * Gates biometric capture on the consent checkbox of VolunteerActivity. With the box unchecked it
 * shows an alert and leaves the dialog open. With it checked and an attendance type of "I", "N" or
 * "O" in any case, it sets the activity's authType to "BIO", closes the dialog and starts capture.
 */
package app.attendance.listeners;

import android.app.Dialog;
import android.view.View;

import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

public class ConsentClickListener implements View.OnClickListener {
    public final Dialog dialog; public final String attendanceType;
    public final VolunteerActivity activity;
    public ConsentClickListener(VolunteerActivity volunteerActivity, String attendanceType, Dialog dialog) {
        this.activity = volunteerActivity;
        this.dialog = dialog; this.attendanceType = attendanceType;
    }

    @Override
    public void onClick(View v) {
        if(!activity.irisConsentCheckBox.isChecked())
        {
            activity.showAlert(activity,activity.getResources().getString(R.string.app_name), "Please confirm the consent to use your Aadhaar information");
        }
        else{
            // Any other attendance type with the box checked does nothing, and the dialog stays
            // open.
            if(attendanceType.equalsIgnoreCase("I") || attendanceType.equalsIgnoreCase("N") || attendanceType.equalsIgnoreCase("O")){
                activity.authType = "BIO";
                dialog.dismiss(); activity.startBiometricCapture();
            }
        }
    }
}
