/*
 * Handles the login reply, a GP list response, by branching on its status string. On 200 it saves
 * the session, accuracy, distance and URL in PreferenceStore and stores the GP list as JSON, then
 * hands the list to LoginActivity.proceedWithGpDetails. When the info flag is Y, that hand-off
 * waits for Ok on an info dialog. Statuses 401, 300/500/600 and 100 show the server message with
 * different buttons, and transport failures show a timeout or retry alert.
 */
package app.attendance.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;

import app.model.GpDetail;
import app.model.GpListResponse;
import app.attendance.prefs.PreferenceStore;
import app.core.support.logging.ErrorLogger;
import com.welneren.welneren.LoginActivity;
import com.karumi.dexter.R;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginResponseCallback implements Callback<GpListResponse> {
    public final LoginActivity activity;

    public LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<GpListResponse> call, Throwable t) {
        // The dismiss is skipped once the activity is finishing, because its window may already be
        // going away.
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        // A SocketTimeoutException gets the time_out message, and every other failure gets
        // please_retry.
        if (t instanceof SocketTimeoutException) {
            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(com.welneren.R.string.time_out));
        } else {
            activity.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(com.welneren.R.string.please_retry));
        }
    }

    @Override
    public void onResponse(Call<GpListResponse> call, Response<GpListResponse> response) {
        try {
            // Dismissed before any branch so that the wait dialog closes whatever status comes
            // back.
            activity.progressDialog.dismiss();
            GpListResponse gpListResponse = response.body();
            // A null body skips every status branch and reaches the final else. Statuses are
            // compared ignoring case.
            if (gpListResponse != null && gpListResponse.getStatus().equalsIgnoreCase("200")) {
                gpListResponse.setMessage(gpListResponse.getMessage());
                gpListResponse.setSession(gpListResponse.getSession());
                gpListResponse.setStatus(gpListResponse.getStatus());
                gpListResponse.setGpDetails(gpListResponse.getGpDetails());
                gpListResponse.setUrl(gpListResponse.getUrl());
                gpListResponse.setAccuracy(gpListResponse.getAccuracy());
                gpListResponse.setDistance(gpListResponse.getDistance());
                gpListResponse.setInfoMessage(gpListResponse.getInfoMessage());
                gpListResponse.setInfoMessageFlag(gpListResponse.getInfoMessageFlag());

                // Each key is written with its own commit(), which is synchronous, so all four
                // values are stored before the GP list is handled.
                PreferenceStore.getInstance(activity).editor.putString("session", gpListResponse.getSession()).commit();
                PreferenceStore.getInstance(activity).editor.putString("accuracy", gpListResponse.getAccuracy()).commit();
                PreferenceStore.getInstance(activity).editor.putString("distance", gpListResponse.getDistance()).commit();
                PreferenceStore.getInstance(activity).editor.putString("url", gpListResponse.getUrl()).commit();
                //Set Default GP's
                List<GpDetail> gpDetailList = gpListResponse.getGpDetails();
                for (int j = 0; j < gpDetailList.size(); j++) {
                    GpDetail gpDetail = new GpDetail();
                    gpDetail.setGeoTagFlag(gpDetailList.get(j).getGeoTagFlag());
                    gpDetail.setSecretariatCode(gpDetailList.get(j).getSecretariatCode());
                    gpDetail.setSecretariatName(gpDetailList.get(j).getSecretariatName());
                    gpDetail.setGpCode(gpDetailList.get(j).getGpCode());
                    gpDetail.setGpName(gpDetailList.get(j).getGpName());
                    gpDetail.setLatitude(gpDetailList.get(j).getLatitude());
                    gpDetail.setLongitude(gpDetailList.get(j).getLongitude());
                }
                // The list is stored under GPDETAILS exactly as it arrived from the server and
                // serialized with Gson; an empty list is saved as "[]".
                String gpDetailsJson = new Gson().toJson(gpDetailList);
                PreferenceStore.getInstance(activity).editor.putString("GPDETAILS", gpDetailsJson).commit();
                // A null flag counts as no. "Y" or "y" shows the info message in a dialog that
                // Back and outside touches cannot dismiss, so proceeding waits for Ok.
                if (gpListResponse.getInfoMessageFlag() != null && gpListResponse.getInfoMessageFlag().equalsIgnoreCase("Y")) {
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getResources().getString(R.string.app_name))
                            .setCancelable(false)
                            .setMessage(gpListResponse.getInfoMessage())
                            .setPositiveButton(activity.getString(com.welneren.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The click handler reuses the same gpDetailList that was
                                    // saved to preferences above.
                                    LoginActivity.proceedWithGpDetails(activity, gpDetailList);
                                }
                            }).show();
                } else {
                    LoginActivity.proceedWithGpDetails(activity, gpDetailList);
                }
            } else if (gpListResponse != null && gpListResponse.getStatus().equalsIgnoreCase("401")) {
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                alertDialog.setTitle(R.string.app_name);
                alertDialog.setMessage(gpListResponse.getMessage());
                alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.binding.password.setText("");
                        activity.binding.username.setText("");
                    }
                });
                alertDialog.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(gpListResponse.getUrl()));
                        activity.startActivity(intent);
                    }
                });
                alertDialog.show();
            } else if (gpListResponse != null && (gpListResponse.getStatus().equalsIgnoreCase("300") || gpListResponse.getStatus().equalsIgnoreCase("500") || gpListResponse.getStatus().equalsIgnoreCase("600"))) {
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                alertDialog.setTitle(R.string.app_name);
                alertDialog.setMessage(gpListResponse.getMessage());
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else if (gpListResponse != null && gpListResponse.getStatus().equalsIgnoreCase("100")) {
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                alertDialog.setTitle(R.string.app_name);
                alertDialog.setMessage(gpListResponse.getMessage());
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.binding.password.setText("");
                        activity.binding.username.setText("");
                    }
                });
                // Showing a dialog on a finishing activity would have no valid window, so the
                // alert is skipped in that case.
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
            } else {
                // When the body is null, reading its message throws, and the catch below shows the
                // generic alert instead of this toast.
                Toast.makeText(activity, "Something went wrong, please close app and restart. " + response.body().getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Errors are logged under the tag "Constraints", and the progress dialog is dismissed
            // only while the activity is not finishing.
            ErrorLogger.logError(e, ErrorLogger.startMessage(""), "Constraints");
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            activity.showAlert(activity, "WelneRen", "Something went wrong, please try again");
        }
    }
}
