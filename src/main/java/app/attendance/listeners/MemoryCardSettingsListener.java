/*
 * Dialog button handler for the capture screen. It opens the system memory card settings page with
 * startActivityForResult under request code 0, and it ignores which dialog or button was pressed.
 */
package app.attendance.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.welneren.welneren.CaptureCameraActivity;

public class MemoryCardSettingsListener implements DialogInterface.OnClickListener {
    public final CaptureCameraActivity activity;

    public MemoryCardSettingsListener(CaptureCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS), 0);
    }
}
