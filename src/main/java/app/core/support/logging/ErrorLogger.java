package app.core.support.logging;

import android.util.Log;

/**
 * Builds log messages and writes caught errors to the Android log.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static StringBuilder startMessage(String text) {
        return new StringBuilder(text);
    }

    public static void logError(Throwable error, StringBuilder message, String tag) {
        Log.e(tag, message.append(error.getMessage()).toString(), error);
    }
}
