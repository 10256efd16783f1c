package common.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

/**
 * Small jobs run on an activity's behalf.
 */
public final class ActivitySupport {

    private ActivitySupport() {
    }

    /** A title, a message and an Ok button, unless the activity is finishing. */
    public static void showAlert(Activity activity, String title, String message) {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Ok", (DialogInterface dialog, int id) -> dialog.dismiss())
                    .show();
        }
    }

    /** Whether a network is connected; none at all counts as offline. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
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
