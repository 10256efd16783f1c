/*
 * Completion listener that ignores its task and result; the activity passed to the constructor is
 * not kept.
 */
package app.attendance.listeners;

import com.welneren.welneren.VolunteerActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class NoOpCompleteListener implements OnCompleteListener<Void> {

    public NoOpCompleteListener(VolunteerActivity volunteerActivity) {

    }
    @Override
    public void onComplete(Task<Void> task) { }
}
