/*
 * Shows the splash layout and, two seconds later, runs SplashLoginRunnable on the main thread.
 */
package com.welneren.welneren;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.attendance.listeners.SplashLoginRunnable;

import com.welneren.R;

/**
 * Launcher screen: shows the app name, then hands over to login.
 */
public class SplashScreen extends AppCompatActivity {
    private static final long SPLASH_DELAY_MILLIS = 2000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // The handler is bound to the main looper, so the runnable runs on the UI thread. It is
        // posted once and never removed.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashLoginRunnable(this), SPLASH_DELAY_MILLIS);
    }
}
