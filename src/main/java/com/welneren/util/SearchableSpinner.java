package com.welneren.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that offers its entries in a dialog whose title names the choice.
 */
public class SearchableSpinner extends AppCompatSpinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, androidx.appcompat.R.attr.spinnerStyle, Spinner.MODE_DIALOG);
    }

    public void setTitle(String title) {
        setPrompt(title);
    }
}
