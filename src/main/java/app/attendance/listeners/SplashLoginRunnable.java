/*
 * Runnable used by the splash screen. It opens LoginActivity and then finishes the splash, so
 * pressing Back from login does not return to it.
 */
package app.attendance.listeners;

import android.content.Intent;

import com.welneren.welneren.LoginActivity;
import com.welneren.welneren.SplashScreen;

public class SplashLoginRunnable implements Runnable {
    public final SplashScreen activity;

    public SplashLoginRunnable(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent loginPage = new Intent(activity, LoginActivity.class);
        activity.startActivity(loginPage);
        activity.finish();
    }
}
