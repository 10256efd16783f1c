package app.attendance.utils;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows a UID with every character but the last four replaced by 'X'. The field's text stays as
 * typed.
 */
public class UidMaskTransformation implements TransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        StringBuilder masked = new StringBuilder(source);
        for (int i = 0; i < masked.length() - 4; i++) {
            masked.setCharAt(i, 'X');
        }
        return masked.toString();
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
