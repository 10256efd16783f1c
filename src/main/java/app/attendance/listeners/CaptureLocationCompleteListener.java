package app.attendance.listeners;

import com.welneren.welneren.CaptureCameraActivity;

/*
 * Completion listener that takes no action
 */
public class CaptureLocationCompleteListener implements e.b.a.b.k.c_2<Void> {
    /**
     * The activity is accepted but not kept, and completion of the task is ignored.
     */
    public CaptureLocationCompleteListener(CaptureCameraActivity activity) {
    }

    @Override
    public void a(e.b.a.b.k.g_2<Void> task) {
    }
}
