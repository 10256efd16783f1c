package app.attendance.listeners;

import com.welneren.welneren.VolunteerActivity;

import e.b.a.b.k.c_2;
import e.b.a.b.k.g_2;

/**
 * Ignores the completed task. The constructor argument is not kept.
 */
public class NoOpCompleteListener implements c_2<Void> {

    public NoOpCompleteListener(VolunteerActivity volunteerActivity) {

    }
    @Override
    public void a(g_2<Void> task) { }
}
