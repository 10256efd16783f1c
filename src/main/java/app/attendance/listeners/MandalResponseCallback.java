/*
 * Receives the mandal list for a chosen district and builds the mandal spinner on
 * VolunteerActivity from it. On each mandal choice it requests that mandal's secretariats and
 * hands the reply to SecretariatResponseCallback. The status string picks the outcome: "200" fills
 * the spinner, "100" shows the server message and returns to LoginActivity on Ok, "300", "500" and
 * "600" show the message only, and anything else shows a toast. The activity's mandalNames list,
 * mandalCodes map and spinner tags are shared state that SubmitClickListener later reads, with tag
 * "0" meaning no choice.
 */
package app.attendance.listeners;

import Interface.RestAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.welneren.welneren.LoginActivity;
import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import api.ServiceApi;
import app.model.LocationListResponse;
import app.model.MandalRequest;
import app.attendance.prefs.PreferenceStore;
import app.core.support.logging.ErrorLogger;
import androidx.appcompat.app.AlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MandalResponseCallback implements Callback<LocationListResponse> {

    public final VolunteerActivity volunteerActivity;
    /**
     * District code captured when this callback was created; every secretariat request made from
     * this spinner listener sends it.
     */
    public final String districtCode;

    public MandalResponseCallback(VolunteerActivity volunteerActivity, String districtCode) {
        this.volunteerActivity = volunteerActivity;
        this.districtCode = districtCode;
    }

    @Override
    public void onResponse(Call<LocationListResponse> call, Response<LocationListResponse> response) {
        try {
            // Dismissing before any parsing closes the dialog on every status, including paths
            // that throw later.
            volunteerActivity.submitProgressDialog.dismiss();
            LocationListResponse login = response.body();
            if (login != null && login.getStatus().equalsIgnoreCase("200")) {
                // A new list with "Select" at index 0 keeps spinner position i equal to
                // mandalNames index i. Names are the map keys, so two mandals with the same name
                // keep only the last code.
                volunteerActivity.mandalNames = new ArrayList<>();

                volunteerActivity.mandalNames.add("Select");
                // Clearing drops codes from the previous district so an old name cannot resolve to
                // a stale code.
                volunteerActivity.mandalCodes.clear();
                for (int i = 0; i < login.getMandalList().size(); i++) {
                    volunteerActivity.mandalNames.add(login.getMandalList().get(i).getValue());
                    volunteerActivity.mandalCodes.put(login.getMandalList().get(i).getValue(), login.getMandalList().get(i).getKey());
                }
                volunteerActivity.mandalSpinner.setEnabled(true);

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(volunteerActivity, android.R.layout.simple_spinner_item, volunteerActivity.mandalNames);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                volunteerActivity.mandalSpinner.setAdapter(spinnerArrayAdapter);

                volunteerActivity.mandalSpinner.setTitle("Select Mandal");
                volunteerActivity.mandalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Position 0 is the "Select" entry. For example, choosing position 2 looks
                        // up mandalNames.get(2), the second server entry, and sends its code
                        // together with districtCode.
                        if (i > 0) {
                            String mandalCode = volunteerActivity.mandalCodes.get(volunteerActivity.mandalNames.get(i));

                            if (volunteerActivity.isNetworkAvailable()) {

                                MandalRequest mandalRequest = new MandalRequest();

                                // The version here is sha256 of the stored app version, not of a
                                // fixed string.
                                mandalRequest.setVersion(volunteerActivity.sha256(PreferenceStore.getInstance(volunteerActivity).getVersion()));
                                mandalRequest.setSession(PreferenceStore.getInstance(volunteerActivity).getSession());
                                mandalRequest.setDistrictId(districtCode);
                                mandalRequest.setMandalId(mandalCode);

                                // SecretariatResponseCallback dismisses this dialog on both
                                // response and failure.
                                volunteerActivity.submitProgressDialog.show();

                                // SecretariatResponseCallback loads the secretariat list into
                                // secretariatSpinner asynchronously.
                                RestAdapter.createService(ServiceApi.class).getSecretariates(mandalRequest).enqueue(new SecretariatResponseCallback(volunteerActivity));
                            } else {
                                // The earlier mandal's secretariats no longer match, as with Select.
                                volunteerActivity.secretariatSpinner.setEnabled(false);
                                volunteerActivity.secretariatSpinner.setSelection(0);
                                volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getResources().getString(com.welneren.R.string.no_internet));

                            }

                            // The tag is set on both the online and offline paths. After an
                            // offline choice the mandal therefore counts as chosen for
                            // SubmitClickListener, while the secretariat spinner stays disabled at
                            // Select.
                            volunteerActivity.mandalSpinner.setTag(volunteerActivity.mandalCodes.get(volunteerActivity.mandalNames.get(i)));

                        } else {
                            // Returning to Select clears both levels: the secretariat spinner is
                            // disabled and reset, and tag "0" makes SubmitClickListener ask for a
                            // mandal.
                            volunteerActivity.secretariatSpinner.setEnabled(false);
                            volunteerActivity.secretariatSpinner.setSelection(0);
                            volunteerActivity.mandalSpinner.setTag("0");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            } else if (login != null && response.body().getStatus().equalsIgnoreCase("100")) {
                // Status "100" shows the server message. On Ok it opens LoginActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing LoginActivity
                // in the task.
                AlertDialog.Builder builder = new AlertDialog.Builder(volunteerActivity);

                builder.setTitle(R.string.app_name);

                builder.setMessage(response.body().getMessage());
                DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(volunteerActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        volunteerActivity.startActivity(intent);
                    }

                };

                builder.setPositiveButton("Ok", okClickListener);
                builder.show();

            } else if (login != null && (response.body().getStatus().equalsIgnoreCase("300") || response.body().getStatus().equalsIgnoreCase("500") || response.body().getStatus().equalsIgnoreCase("600"))) {
                // These statuses only show the server message; the spinners keep what they held
                // before.
                AlertDialog.Builder builder = new AlertDialog.Builder(volunteerActivity);

                builder.setTitle(R.string.app_name);

                builder.setMessage(response.body().getMessage());

                DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                };

                builder.setPositiveButton("Ok", okClickListener);
                builder.show();

            } else {
                // A null body, as Retrofit gives for an unsuccessful HTTP response, or any
                // unlisted status ends here.
                Toast.makeText(volunteerActivity, "Something went wrong, please try again", Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            // Any exception while parsing or building the spinner, such as a null status or list,
            // is logged and reported as a generic alert.
            ErrorLogger.logError(e, ErrorLogger.startMessage(""), VolunteerActivity.TAG);
            volunteerActivity.submitProgressDialog.dismiss();
            volunteerActivity.showAlert(volunteerActivity, "WelneRen", "Something went wrong, please try again");

        }
    }

    @Override
    public void onFailure(Call<LocationListResponse> call, Throwable t) {
        // Skips the dismiss once the activity is finishing, when its windows are being torn down.
        if (!volunteerActivity.isFinishing()) {
            volunteerActivity.submitProgressDialog.dismiss();
        }

        // A socket timeout gets the time-out text; every other failure, such as no connection,
        // gets the retry text.
        if (t instanceof SocketTimeoutException) {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getResources().getString(com.welneren.R.string.time_out));
        } else {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getResources().getString(com.welneren.R.string.please_retry));

        }
    }
}
