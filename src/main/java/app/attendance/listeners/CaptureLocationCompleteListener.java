/*
 * Receives the completion of a Void task and takes no action; the constructor ignores the activity
 * it is given.
 */
package app.attendance.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.welneren.welneren.CaptureCameraActivity;

/*
 * Completion listener that takes no action
 */
public class CaptureLocationCompleteListener implements OnCompleteListener<Void> {
    public CaptureLocationCompleteListener(CaptureCameraActivity activity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
    }
}
