/*
 * Dialog button handler that does nothing itself, so pressing the button only closes the dialog.
 * The constructor ignores its activity.
 */
package app.attendance.listeners;

import android.content.DialogInterface;

import com.welneren.welneren.CaptureCameraActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(CaptureCameraActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
