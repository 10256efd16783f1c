/*
 * Validates the address form on VolunteerActivity and, if every check passes and the network is
 * up, sends the present address to the server. Checks run in a fixed order and stop at the first
 * failure with an alert: district, mandal and secretariat tags, then house number, street, pincode
 * presence and length, then the declaration checkbox. The spinner tags read here are the codes
 * written by the spinner callbacks, with "0" meaning no choice.
 */
package app.attendance.listeners;

import Interface.RestAdapter;

import android.view.View;

import com.welneren.welneren.LoginActivity;
import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

import java.util.ArrayList;

import api.ServiceApi;
import app.model.AddressDetails;
import app.model.PresentAddressRequest;

public class SubmitClickListener implements View.OnClickListener {
    public final VolunteerActivity volunteerActivity;

    public SubmitClickListener(VolunteerActivity volunteerActivity) {
        this.volunteerActivity = volunteerActivity;
    }

    @Override
    public void onClick(View view) {
        // Submit Address.
        if (volunteerActivity.districtSpinner.getTag().toString().equalsIgnoreCase("0")) {
            // A district tag of "0" means the district spinner is still at its Select entry.
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getString(com.welneren.R.string.selectDistrict));
        } else if (volunteerActivity.mandalSpinner.getTag().toString().equalsIgnoreCase("0")) {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getString(com.welneren.R.string.selectMandal));
        } else if (volunteerActivity.secretariatSpinner.getTag().toString().equalsIgnoreCase("0")) {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getString(com.welneren.R.string.selectSecritariate));
        } else if (volunteerActivity.flatNoInput.getText().toString().equalsIgnoreCase("")) {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getString(com.welneren.R.string.enterHno));
        } else if (volunteerActivity.streetNameInput.getText().toString().equalsIgnoreCase("")) {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getString(com.welneren.R.string.enterStreetName));
        } else if (volunteerActivity.pinCodeInput.getText().toString().equalsIgnoreCase("")) {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getString(com.welneren.R.string.enterPincode));
        } else if (volunteerActivity.pinCodeInput.getText().toString().length() < 6) {
            // A pincode shorter than 6 characters fails, so "52001" is rejected; this check sets
            // no upper bound.
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getString(com.welneren.R.string.enterPincodeValid));
        } else if (!volunteerActivity.declarationCheckBox.isChecked()) {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getString(com.welneren.R.string.delaration));
        } else if (volunteerActivity.isNetworkAvailable()) {
            // The request carries the activity's username, session and aadhaarNumber as uid. Its
            // version is hashed from LoginActivity.VERSION, while the secretariat request hashes
            // the stored preference version.
            PresentAddressRequest request = new PresentAddressRequest();
            request.setUsername(volunteerActivity.userName);
            request.setSession(volunteerActivity.session);
            request.setVersion(volunteerActivity.sha256(LoginActivity.VERSION));
            request.setUid(volunteerActivity.aadhaarNumber);

            // The server takes a list of addresses; this form always sends exactly one, built from
            // the spinner tags and text fields as typed.
            ArrayList<AddressDetails> addressDetailsList = new ArrayList<>();
            AddressDetails addressDetails = new AddressDetails();
            addressDetails.setDistrictId(volunteerActivity.districtSpinner.getTag().toString());
            addressDetails.setMandalId(volunteerActivity.mandalSpinner.getTag().toString());
            addressDetails.setSecretariatId(volunteerActivity.secretariatSpinner.getTag().toString());
            addressDetails.setHno(volunteerActivity.flatNoInput.getText().toString());
            addressDetails.setStreetName(volunteerActivity.streetNameInput.getText().toString());
            addressDetails.setPinCode(volunteerActivity.pinCodeInput.getText().toString());
            addressDetailsList.add(addressDetails);
            request.setPresentAddress(addressDetailsList);

            // The progress dialog is shown before the call is queued; AddressSubmitCallback
            // receives the result.
            volunteerActivity.submitProgressDialog.show();

            RestAdapter.createService(ServiceApi.class).submitUserAddress(request).enqueue(new AddressSubmitCallback(volunteerActivity));


        } else {
            // With no network nothing is sent and the form keeps its values.
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getResources().getString(com.welneren.R.string.no_internet));

        }

    }
}
