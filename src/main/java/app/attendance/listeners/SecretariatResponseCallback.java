/*
 * Receives the secretariat list for a chosen mandal, fills the secretariat spinner on
 * VolunteerActivity, and records each choice as the spinner's tag for SubmitClickListener. Status
 * "200" rebuilds secretariatNames and secretariatCodes, "100" shows the server message and returns
 * to LoginActivity on Ok, "300", "500" and "600" only show the message, and anything else shows a
 * toast. It mirrors MandalResponseCallback one level down, with the same progress-dialog and error
 * handling.
 */
package app.attendance.listeners;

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

import app.model.LocationListResponse;
import app.core.support.logging.ErrorLogger;
import androidx.appcompat.app.AlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecretariatResponseCallback implements Callback<LocationListResponse> {

    public final VolunteerActivity volunteerActivity;

    public SecretariatResponseCallback(VolunteerActivity volunteerActivity) {
        this.volunteerActivity = volunteerActivity;
    }

    @Override
    public void onResponse(Call<LocationListResponse> call, Response<LocationListResponse> response) {
        try {
            // Dismissing first closes the dialog that MandalResponseCallback opened, whatever the
            // status.
            volunteerActivity.submitProgressDialog.dismiss();
            LocationListResponse login = response.body();
            if (login != null && login.getStatus().equalsIgnoreCase("200")) {
                // "Select" goes first, so spinner position i matches secretariatNames.get(i).
                volunteerActivity.secretariatNames = new ArrayList<>();

                volunteerActivity.secretariatNames.add("Select");
                // Codes from the previous mandal are cleared. Names are the keys, so a repeated
                // secretariat name keeps only its last code.
                volunteerActivity.secretariatCodes.clear();
                for (int i = 0; i < login.getSecretariatList().size(); i++) {
                    volunteerActivity.secretariatNames.add(login.getSecretariatList().get(i).getValue());
                    volunteerActivity.secretariatCodes.put(login.getSecretariatList().get(i).getValue(), login.getSecretariatList().get(i).getKey());
                }
                // Enabling here undoes the disable that MandalResponseCallback applies for Select
                // or no network.
                volunteerActivity.secretariatSpinner.setEnabled(true);

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(volunteerActivity, android.R.layout.simple_spinner_item, volunteerActivity.secretariatNames);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A fresh adapter replaces the previous mandal's list.
                volunteerActivity.secretariatSpinner.setAdapter(spinnerArrayAdapter);

                volunteerActivity.secretariatSpinner.setTitle("Select Secretariat");

                volunteerActivity.secretariatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // A real choice stores its code as the tag; for example, position 1 stores
                        // the code of the first server entry. Position 0 stores "0", which
                        // SubmitClickListener treats as no secretariat.
                        if (i > 0) {
                            volunteerActivity.secretariatSpinner.setTag(volunteerActivity.secretariatCodes.get(volunteerActivity.secretariatNames.get(i)));
                        } else {
                            volunteerActivity.secretariatSpinner.setTag("0");

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            } else if (login != null && response.body().getStatus().equalsIgnoreCase("100")) {
                // Status "100" shows the server message, and Ok opens LoginActivity with
                // FLAG_ACTIVITY_CLEAR_TOP.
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
                // These statuses show the server message and leave the spinner as it was.
                AlertDialog.Builder builder = new AlertDialog.Builder(volunteerActivity);

                builder.setTitle(R.string.app_name);

                builder.setMessage(response.body().getMessage());

                DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                };

                builder.setPositiveButton("Ok", okClickListener);
                builder.show();


            } else {
                // A null body or an unlisted status ends here with no change to the spinner.
                Toast.makeText(volunteerActivity, "Something went wrong, please try again", Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            // Exceptions such as a null status or null list are logged and shown as a generic
            // alert after the dialog is dismissed again.
            ErrorLogger.logError(e, ErrorLogger.startMessage(""), VolunteerActivity.TAG);
            volunteerActivity.submitProgressDialog.dismiss();
            volunteerActivity.showAlert(volunteerActivity, "WelneRen", "Something went wrong, please try again");

        }
    }

    @Override
    public void onFailure(Call<LocationListResponse> call, Throwable t) {
        // The dismiss is skipped once the activity is finishing.
        if (!volunteerActivity.isFinishing()) {
            volunteerActivity.submitProgressDialog.dismiss();
        }

        // Timeouts get the time-out text; every other failure gets the retry text.
        if (t instanceof SocketTimeoutException) {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getResources().getString(com.welneren.R.string.time_out));
        } else {
            volunteerActivity.showAlert(volunteerActivity, volunteerActivity.getResources().getString(R.string.app_name), volunteerActivity.getResources().getString(com.welneren.R.string.please_retry));

        }
    }
}
