/*
 * Handles the server's reply to an address submission made from VolunteerActivity, reading and
 * writing that activity's public fields directly. onResponse dismisses the submit progress dialog
 * first and then branches on the reply's Status string. "200" marks the matching employee rows as
 * address-captured, closes the address dialog and rebuilds the list adapter. "100", "300", "500"
 * and "600" show the server message in an alert, and anything else, including an empty body, shows
 * a toast. onFailure reports network errors, with a separate message for timeouts.
 */
package app.attendance.listeners;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.attendance.EmployeeAttendanceAdapter;
import app.model.StatusMessageResponse;
import com.welneren.welneren.VolunteerActivity;
import com.karumi.dexter.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressSubmitCallback implements Callback<StatusMessageResponse> {
    /**
     * All UI changes go through this reference, so the callback expects the activity's dialogs,
     * employee list and RecyclerView fields to be set up before a reply arrives.
     */
    public final VolunteerActivity activity;

    public AddressSubmitCallback(VolunteerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
        try{
            // Dismissed before any branching so the spinner closes whichever branch runs.
            activity.submitProgressDialog.dismiss();

            StatusMessageResponse presentAddressResponse = response.body();
            // Status matching ignores case. A null body skips every branch and reaches the final
            // toast, while a body whose status is null throws here and goes to the catch block.
            if (presentAddressResponse != null && presentAddressResponse.getStatus().equalsIgnoreCase("200")) {
                // Mark the submitted employee's address as captured and refresh the list
                for (int i = 0; i < activity.employeeDetails.size(); i++) {
                    // There is no break, so every row whose uid equals aadhaarNumber ignoring case
                    // gets "Y"; two rows with the same uid are both updated.
                    if (activity.employeeDetails.get(i).getUid().equalsIgnoreCase(activity.aadhaarNumber)) {
                        activity.employeeDetails.get(i).setAddressCaptured("Y");
                    }
                }
                activity.addressDialog.dismiss();
                Toast.makeText(activity, presentAddressResponse.getMessage(), Toast.LENGTH_SHORT).show();
                // A fresh adapter is built over the same list and headerValues and set with a new
                // layout manager, so the RecyclerView redraws from the updated flags.
                activity.employeeAdapter = new EmployeeAttendanceAdapter(activity,activity.employeeDetails, activity.headerValues, activity);
                activity.rvEmployeeList.setLayoutManager(new LinearLayoutManager(activity));
                activity.rvEmployeeList.setAdapter(activity.employeeAdapter);
            } else if (presentAddressResponse != null && response.body().getStatus().equalsIgnoreCase("100")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(response.body().getMessage());
                // The Ok button only closes the alert; no retry or state change follows.
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                builder.show();
            }else if (presentAddressResponse != null && (response.body().getStatus().equalsIgnoreCase("300")
                    || response.body().getStatus().equalsIgnoreCase("500") || response.body().getStatus().equalsIgnoreCase("600") )) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(response.body().getMessage());
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                builder.show();
            } else {
                // Reached for a null body or any status not listed above, for example "404".
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e) {
            // Any exception above, such as a null status or a row with a null uid, ends here: it
            // is logged under VolunteerActivity's tag, the progress dialog is dismissed again and
            // a generic alert is shown.
            String TAG = VolunteerActivity.TAG;
            Log.e(TAG, "" + e.getMessage(), e);
            activity.submitProgressDialog.dismiss();
            activity.showAlert(activity, "WelneRen", "Something went wrong, please try again");
        }
    }

    @Override
    public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
        // The dismiss is skipped once the activity is finishing, so a late failure does not touch
        // a window that is going away.
        if (!activity.isFinishing()) {
            activity.submitProgressDialog.dismiss();
        }
        // A SocketTimeoutException gets the time_out string. Every other Throwable gets
        // please_retry, and both alerts are titled with app_name.
        if(t instanceof SocketTimeoutException){
            activity.showAlert(activity,
                    activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(com.welneren.R.string.time_out));
        }else  {
            activity.showAlert(activity,
                    activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(com.welneren.R.string.please_retry));
        }
    }
}
