package common.base.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small jobs run on an activity's behalf.
 */
public final class ActivitySupport {

    private ActivitySupport() {
    }

    /** Hides the soft keyboard of the activity's window. */
    public static class Task implements Runnable {
        private final Activity activity;

        public Task(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
