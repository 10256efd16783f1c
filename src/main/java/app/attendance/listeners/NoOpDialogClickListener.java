/*
 * Dialog button listener with no action of its own; an AlertDialog button still closes the dialog
 * after the click.
 */
package app.attendance.listeners;

import android.content.DialogInterface;

import com.welneren.welneren.VolunteerActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener(VolunteerActivity volunteerActivity) {

    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
