/*
 * Watches the pincode field and clears it whenever it holds a single digit below 5.
 */
package app.attendance.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welneren.welneren.VolunteerActivity;

public class PincodeTextWatcher implements TextWatcher {
    public final VolunteerActivity volunteerActivity;

    public PincodeTextWatcher(VolunteerActivity volunteerActivity) {
        this.volunteerActivity = volunteerActivity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a one-character field is checked, so "3" is cleared and "7" stays. Clearing fires
        // this method again with length 0, which the check skips. A non-digit character makes
        // parseInt throw.
        if (volunteerActivity.pinCodeInput.getText().toString().length() == 1){
            int value=Integer.parseInt(volunteerActivity.pinCodeInput.getText().toString());
            if (value<5){
                volunteerActivity.pinCodeInput.setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
