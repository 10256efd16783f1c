/*
 * Dialog button handler for SecretariatSelection. It closes the dialog first and then finishes the
 * activity, which returns the user to the screen beneath it in the back stack.
 */
package app.attendance.listeners;

import android.content.DialogInterface;

import com.welneren.welneren.SecretariatSelection;

public class SecretariatExitListener implements DialogInterface.OnClickListener {
    public final SecretariatSelection activity;

    public SecretariatExitListener(SecretariatSelection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
