/*
 * Handles the district list that VolunteerActivity.loadDistricts requests, and sets up the
 * district spinner of the address dialog. On "200" it rebuilds the activity's district name list
 * and its name-to-code map, shows the names in the spinner, and installs a selection listener.
 * Choosing a real district stores its code as the spinner's tag and requests that district's
 * mandals, passing the code to MandalResponseCallback. Status "100" sends the user back to login,
 * any other status shows the server message, and a null body or an exception shows a retry
 * message.
 */
package app.attendance.listeners;

import Interface.RestAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.welneren.welneren.LoginActivity;
import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import api.ServiceApi;
import app.attendance.prefs.PreferenceStore;
import app.core.support.logging.ErrorLogger;
import app.model.LocationListResponse;
import app.model.MandalRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the district spinner from the server list. Choosing a district loads its mandals.
 */
public class DistrictResponseCallback implements Callback<LocationListResponse> {

    public final VolunteerActivity volunteerActivity;

    public DistrictResponseCallback(VolunteerActivity volunteerActivity) {
        this.volunteerActivity = volunteerActivity;
    }

    @Override
    public void onResponse(Call<LocationListResponse> call, Response<LocationListResponse> response) {
        try {
            // This closes the dialog that loadDistricts showed, before the body is read, so it
            // closes whatever the status turns out to be.
            volunteerActivity.submitProgressDialog.dismiss();
            LocationListResponse districts = response.body();
            if (districts != null && districts.getStatus().equalsIgnoreCase("200")) {
                // "Select" goes first, so spinner position i matches districtNames.get(i).
                volunteerActivity.districtNames = new ArrayList<>();
                volunteerActivity.districtNames.add("Select");
                // The code map is cleared in place while the name list is replaced with a new one.
                // If a name appears twice in the reply, the map keeps only the key put last, so
                // both spinner rows resolve to that one code.
                volunteerActivity.districtCodes.clear();
                for (int i = 0; i < districts.getDistrictList().size(); i++) {
                    volunteerActivity.districtNames.add(districts.getDistrictList().get(i).getValue());
                    volunteerActivity.districtCodes.put(districts.getDistrictList().get(i).getValue(), districts.getDistrictList().get(i).getKey());
                }

                // The adapter holds the newly built districtNames list, so a position in the
                // spinner and a position in the listener refer to the same list.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(volunteerActivity, android.R.layout.simple_spinner_item, volunteerActivity.districtNames);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                volunteerActivity.districtSpinner.setAdapter(spinnerArrayAdapter);
                volunteerActivity.districtSpinner.setTitle("Select District");
                volunteerActivity.districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is the "Select" row, which has no code in districtCodes.
                        if (i > 0) {
                            String districtId = volunteerActivity.districtCodes.get(volunteerActivity.districtNames.get(i));
                            // The chosen code is kept as the spinner's tag so later steps can read
                            // it; the else branch below writes "0" for no choice.
                            volunteerActivity.districtSpinner.setTag(districtId);
                            if (volunteerActivity.isNetworkAvailable()) {
                                MandalRequest mandalRequest = new MandalRequest();
                                // The version sent is the SHA-256 hex of the version stored at
                                // login, the same value loadDistricts sends.
                                mandalRequest.setVersion(volunteerActivity.sha256(PreferenceStore.getInstance(volunteerActivity).getVersion()));
                                mandalRequest.setSession(PreferenceStore.getInstance(volunteerActivity).getSession());
                                mandalRequest.setDistrictId(districtId);
                                // The same submit progress dialog is shown again for the mandal
                                // call, whose reply goes to MandalResponseCallback along with the
                                // district code.
                                volunteerActivity.submitProgressDialog.show();
                                RestAdapter.createService(ServiceApi.class).getMandal(mandalRequest).enqueue(new MandalResponseCallback(volunteerActivity, districtId));
                            } else {
                                // When offline, the tag already holds the new code but no mandals
                                // are loaded.
                                volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getResources().getString(com.welneren.R.string.no_internet));
                            }
                        } else {
                            // Select clears the choices that hang on the district.
                            volunteerActivity.districtSpinner.setTag("0");
                            volunteerActivity.mandalSpinner.setEnabled(false);
                            volunteerActivity.mandalSpinner.setTag("0");
                            volunteerActivity.secretariatSpinner.setEnabled(false);
                            volunteerActivity.secretariatSpinner.setTag("0");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else if (districts != null && districts.getStatus().equalsIgnoreCase("100")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(volunteerActivity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(districts.getMessage());
                // Closes the alert, then starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which
                // removes the activities above an existing LoginActivity in the task.
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(volunteerActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        volunteerActivity.startActivity(intent);
                    }
                });
                builder.show();
            } else if (districts != null) {
                // Any other non-null status shows only the server message and leaves the spinner
                // as it was.
                volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), districts.getMessage());
            } else {
                // Reached when there is no parsed body, as Retrofit gives for an HTTP error
                // response; only a toast is shown.
                Toast.makeText(volunteerActivity, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, ErrorLogger.startMessage(""), VolunteerActivity.TAG);
            // Dismissing again covers an exception thrown before the first dismiss ran.
            volunteerActivity.submitProgressDialog.dismiss();
            volunteerActivity.showAlert(volunteerActivity, "WelneRen", "Something went wrong, please try again");
        }
    }

    @Override
    public void onFailure(Call<LocationListResponse> call, Throwable t) {
        // Dismiss runs only while the activity is not finishing. The alert below is requested in
        // either case.
        if (!volunteerActivity.isFinishing()) {
            volunteerActivity.submitProgressDialog.dismiss();
        }
        // A SocketTimeoutException gets the time-out text. Any other failure, such as no
        // connection, gets the retry text.
        if (t instanceof SocketTimeoutException) {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getResources().getString(com.welneren.R.string.time_out));
        } else {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getResources().getString(com.welneren.R.string.please_retry));
        }
    }
}
