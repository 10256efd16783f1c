/*
 * Handles a tap on the face option of the attendance dialog for the one attendance type given at
 * construction. It reads the consent box, sets authType on the shared VolunteerActivity and closes
 * the dialog. It then either starts capture or reports the missing package, depending on a scan of
 * installed apps.
 */
package app.attendance.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

import java.util.Iterator;

/**
 * Face option handler. It uses the same consent and attendance-type checks as the iris option, then
 * requires the package in.gov.uidai.facerd before capture starts.
 */
public class FaceOptionListener implements View.OnClickListener{
    public final VolunteerActivity activity;
    public final String attendanceType;
    public final Dialog dialog;

    public FaceOptionListener(final VolunteerActivity activity,final String attendanceType,final Dialog dialog){
        this.activity = activity;
        this.attendanceType = attendanceType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!activity.irisConsentCheckBox.isChecked()) {
            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), "Please confirm the consent to use your Aadhaar information");
        } else {
            // Types are matched ignoring case; any other type does nothing and leaves the dialog
            // open.
            if (attendanceType.equalsIgnoreCase("I") || attendanceType.equalsIgnoreCase("N") || attendanceType.equalsIgnoreCase("O")) {
                // Set before the capture call, so the activity already holds FACE when capture
                // starts.
                activity.authType = "FACE";
                dialog.dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // Face capture needs the UIDAI face RD app; the activity handles the case where it is missing
                    Iterator<ApplicationInfo> iterator = activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA).iterator();
                    // Walks the installed list, comparing package names ignoring case, and returns
                    // at the first match.
                    while (iterator.hasNext()) {
                        if (iterator.next().packageName.equalsIgnoreCase("in.gov.uidai.facerd")) {
                            activity.startBiometricCapture();
                            return;
                        }
                    }
                    activity.onAppNotInstalled("in.gov.uidai.facerd");
                } catch (Exception ex) {
                    // Any exception during the lookup or the capture start is reported the same
                    // way as a missing package.
                    activity.onAppNotInstalled("in.gov.uidai.facerd");
                }

            }
        }
    }
}
