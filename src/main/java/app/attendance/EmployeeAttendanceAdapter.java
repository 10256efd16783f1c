/*
 * Binds a list of EmployeeDetails to attendance rows and routes a tap on a row toward address
 * entry, mobile verification or attendance capture. Binding fills the employee id, name and
 * designation, then fills and colors three time slots according to the attendance type. A tap
 * checks conditions in a fixed order: the attendance flag, then whether the address is captured,
 * then whether the mobile number is verified, then the attendance type and the device's automatic
 * time setting. The view holder writes the chosen employee's fields straight into the
 * VolunteerActivity that it gets by casting the listener, so that listener must be that activity.
 * The constructor also casts its context to Activity, so the adapter can only be built from an
 * Activity.
 */
package app.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.welneren.R;
import com.welneren.welneren.VolunteerActivity;
import com.welneren.util.SearchableSpinner;

import app.attendance.listeners.MobileSubmitListener;
import app.attendance.listeners.OtpSubmitListener;
import app.attendance.listeners.PincodeTextWatcher;
import app.attendance.listeners.SubmitClickListener;
import app.model.EmployeeDetails;
import common.base.core.ActivitySupport;

import java.util.ArrayList;
import java.util.List;

/**
 * A raw RecyclerView.Adapter is used, so both binding and creation work with plain
 * RecyclerView.ViewHolder and binding casts each holder back to EmployeeViewHolder.
 */
public class EmployeeAttendanceAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is held by reference. Binding and taps both read it by adapter position,
     * and getItemCount returns its size.
     */
    public List<EmployeeDetails> items;
    /**
     * Handed to every view holder. The tap handler casts it to VolunteerActivity, so any other
     * implementation makes a flag-"Y" tap throw ClassCastException.
     */
    public EmployeeClickListener listener;
    /**
     * Supplies the colors used when binding and the context for the toast shown on a refused tap.
     */
    public Context context;
    /**
     * Created non-cancelable in the constructor. The tap path shows the activity's own
     * progressDialog field, not this one.
     */
    public ProgressDialog progressDialog;

    /**
     * Caches the six TextViews of one row and is the row's click handler. It is an inner class, so
     * it reads the adapter's items and context directly.
     */
    public class EmployeeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public EmployeeClickListener listener;

        public TextView empIdView;
        public TextView nameView;
        public TextView designationView;
        /**
         * The hints of these three views act as labels. Binding writes the hint followed by the
         * time or "NA".
         */
        public TextView inTimeView,noonTimeView,outTimeView;

        /**
         * The whole row view is the click target, so a tap anywhere on the row reaches onClick.
         */
        public EmployeeViewHolder(View itemView, EmployeeClickListener listener) {
            super(itemView);

            empIdView = (TextView) itemView.findViewById(R.id.tvEmpId);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            designationView = (TextView) itemView.findViewById(R.id.tvDesignation);
            inTimeView = (TextView) itemView.findViewById(R.id.tvInTime);
            noonTimeView = (TextView) itemView.findViewById(R.id.tvNoonTime);
            outTimeView  = (TextView) itemView.findViewById(R.id.tvOutTime);

            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap while the row is mid-layout change has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Only a flag equal to "Y" in any case lets the tap go on. Any other value falls
            // through to the toast at the end.
            if(items.get(getAdapterPosition()).getAttendanceFlag().equalsIgnoreCase("Y")) {
                // The position is read once here and reused for every field lookup below.
                int position = getAdapterPosition();
                // The activity is the shared state for the whole flow. Dialogs, inputs and
                // selected values are stored on its fields so that later listeners and capture
                // steps can reach them.
                VolunteerActivity activity = (VolunteerActivity) listener;
                // These two values are set before the address check, so the address dialog path
                // and the mobile path both see the tapped employee.
                activity.selectedEmployeeName = items.get(position).getEmployeeName();
                activity.aadhaarNumber = items.get(position).getUid();
                // Address capture comes first. Only an employee whose address flag is "Y" reaches
                // mobile verification or capture.
                if (items.get(position).getAddressCaptured().equalsIgnoreCase("Y")) {
                    String status = items.get(position).getAttendanceType();
                    String name = items.get(position).getEmployeeName();
                    String empId = items.get(position).getEmployeeId();
                    String referenceId = items.get(position).getUid();
                    // Boolean.valueOf(String) is true only for "true" in any case. "Y", "yes", an
                    // empty string or null all give false and open the mobile dialog.
                    Boolean mobileVerified = Boolean.valueOf(items.get(position).getMobileNumberAuthenticated());
                    String designation = items.get(position).getDesignation();
                    if (mobileVerified) {
                        // Types "A" and "B" count as already captured. They are the same types
                        // that binding shows with all three times filled.
                        if (!items.get(position).getAttendanceType().equalsIgnoreCase("A") && !items.get(position).getAttendanceType().equalsIgnoreCase("B")) {
                            // The progress dialog is shown before the automatic-time check, so it
                            // is already showing in both of the branches below.
                            activity.progressDialog.show();
                            activity.selectedEmployeeName = items.get(position).getEmployeeName();
                            activity.selectedStatus = items.get(position).getAttendanceType();
                            activity.selectedEmployeeId = items.get(position).getEmployeeId();
                            activity.selectedReferenceId = items.get(position).getUid();
                            // Clearing capturedData means startAttendanceCapture begins with no
                            // data left over from an earlier employee.
                            activity.capturedData = null;
                            // attendance is only captured while the device uses network-provided time
                            if (Settings.System.getInt(activity.getContentResolver(), "auto_time", 0) == 1) {
                                activity.startAttendanceCapture();
                            } else {
                                activity.showTimeSettingsDialog(activity,
                                        activity.getResources().getString(R.string.app_name),
                                        "Please enable automatic or network provided data & time");
                            }
                        } else {
                            activity.showMessageDialog(activity, activity.getResources().getString(R.string.app_name),
                                    "Attendance already captured for " + items.get(position).getEmployeeName());
                        }
                    } else {
                        // A new dialog is built on every tap and stored on the activity, replacing
                        // any earlier one, so the listeners below act on this dialog's inputs.
                        activity.mobileDialog = new Dialog(activity,
                                R.style.Base_Theme_MaterialComponents_Dialog_Alert);
                        activity.mobileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Full width and content height are applied to the window together with
                        // the no-title feature before the content view is set.
                        activity.mobileDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        activity.mobileDialog.setCancelable(true);
                        activity.mobileDialog.setContentView(R.layout.mobilenumberauthenticationdialog);
                        // The inputs and buttons are stored on the activity so that the listeners
                        // attached next can read the typed mobile number and OTP.
                        activity.mobileNumberInput = (EditText) activity.mobileDialog.findViewById(R.id.et_mobileNumber);
                        activity.otpInput = (EditText) activity.mobileDialog.findViewById(R.id.et_OTP);
                        activity.proceedButton = (Button) activity.mobileDialog.findViewById(R.id.btn_proceed);
                        activity.submitButton = (Button) activity.mobileDialog.findViewById(R.id.btn_submit);
                        // Proceed gets a MobileSubmitListener and submit gets an
                        // OtpSubmitListener. Both receive this row's reference id, employee id and
                        // designation, and the OTP listener also receives the status and name.
                        activity.proceedButton.setOnClickListener(new MobileSubmitListener(activity, referenceId, designation, empId));
                        activity.submitButton.setOnClickListener(new OtpSubmitListener(activity, referenceId, empId, designation, status, name));
                        activity.mobileDialog.show();
                    }
                } else {
                    // Any exception while building the address dialog is only printed. The dialog
                    // may then be left half set up, or never shown.
                    try {
                        activity.addressDialog = new Dialog(activity);
                        activity.addressDialog.setContentView(R.layout.address_dialog);
                        LinearLayout contentPanel = (LinearLayout) activity.addressDialog.findViewById(R.id.contentPanel);
                        // The three spinners and the address inputs are stored on the activity so
                        // that SubmitClickListener and loadDistricts can reach them.
                        activity.districtSpinner = (SearchableSpinner) activity.addressDialog.findViewById(R.id.disctirctSP);
                        activity.mandalSpinner = (SearchableSpinner) activity.addressDialog.findViewById(R.id.mandalSP);
                        activity.secretariatSpinner = (SearchableSpinner) activity.addressDialog.findViewById(R.id.secretariateSP);
                        activity.flatNoInput = (EditText) activity.addressDialog.findViewById(R.id.flatNo);
                        activity.streetNameInput = (EditText) activity.addressDialog.findViewById(R.id.streetName);
                        activity.pinCodeInput = (EditText) activity.addressDialog.findViewById(R.id.pinCode);
                        activity.pinCodeInput.addTextChangedListener(new PincodeTextWatcher(activity));
                        activity.declarationCheckBox = (CheckBox) activity.addressDialog.findViewById(R.id.declaration);
                        // Each spinner starts with tag "0" and only the district spinner is
                        // enabled. The mandal and secretariat spinners start disabled.
                        activity.districtSpinner.setTag("0");
                        activity.mandalSpinner.setTag("0");
                        activity.secretariatSpinner.setTag("0");
                        activity.districtSpinner.setEnabled(true);
                        activity.mandalSpinner.setEnabled(false);
                        activity.secretariatSpinner.setEnabled(false);
                        // Integer division happens first. For example, 1080 / 6 * 5 = 900, and
                        // 1081 also gives 900. The width comes from the system display.
                        contentPanel.setMinimumWidth(Resources.getSystem().getDisplayMetrics().widthPixels / 6 * 5);
                        activity.addressDialog.show();
                        // The submit listener is attached after show(). loadDistricts runs last,
                        // after every spinner field on the activity has been assigned.
                        activity.addressDialog.findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(activity));
                        activity.loadDistricts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else
                Toast.makeText(context,"Not allowed to mark attendance in current time period", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    public LayoutInflater inflater;

    /**
     * The context must be an Activity because of the cast below. The deathBenifits argument is not
     * kept by the adapter.
     */
    public EmployeeAttendanceAdapter(Context context, List<EmployeeDetails> items, ArrayList<String> deathBenifits, EmployeeClickListener listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.context = context;

        this.items = items;

        // The dialog cannot be dismissed by back or by an outside touch, and its message comes
        // from the please_wait string.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Runs an ActivitySupport.Task for the activity while the adapter is being constructed.
        // The cast throws if the context is not an Activity.
        new ActivitySupport.Task((Activity) context).run();
    }

    @Override
    public int getItemCount() {

        // The row count follows the held list, so adding to or removing from that list changes
        // what the RecyclerView sees on its next layout.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.employee_item, parent, false);
        return new EmployeeViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds because onCreateViewHolder only ever returns
        // EmployeeViewHolder.
        EmployeeViewHolder viewHolder = (EmployeeViewHolder) holder;
        // Any exception ends binding for this row silently and leaves its remaining views as
        // they were. A null status or type binds like an unknown one.
        try {
            // An empty value clears the view, so a recycled holder keeps no previous row's text.
            if (!TextUtils.isEmpty(items.get(position).getEmployeeName())) {
                viewHolder.nameView.setText(items.get(position).getEmployeeName());
            } else {
                viewHolder.nameView.setText("");
            }

            if (!TextUtils.isEmpty(items.get(position).getDesignation())) {
                viewHolder.designationView.setText(items.get(position).getDesignation());
            } else {
                viewHolder.designationView.setText("");
            }
            if (!TextUtils.isEmpty(items.get(position).getEmployeeId())){
                viewHolder.empIdView.setText(items.get(position).getEmployeeId());
            } else {
                viewHolder.empIdView.setText("");
            }


            // The branches are taken in this order: I, N, O, then A or B, then everything else.
            // For example, type "N" with inTime "09:15" shows the in slot as hint, newline,
            // "09:15" in green, the noon slot as "NA" in orange and the out slot as "NA" in red.
            if ("I".equalsIgnoreCase(items.get(position).getAttendanceType())) {
                viewHolder.inTimeView.setText(viewHolder.inTimeView.getHint() + "\n" + "NA ");
                viewHolder.noonTimeView.setText(viewHolder.noonTimeView.getHint() + "\n" + "NA ");
                viewHolder.outTimeView.setText(viewHolder.outTimeView.getHint() + "\n" + "NA ");

                viewHolder.inTimeView.setTextColor(context.getResources().getColor(R.color.orange));
                viewHolder.noonTimeView.setTextColor(context.getResources().getColor(R.color.red));
                viewHolder.outTimeView.setTextColor(context.getResources().getColor(R.color.red));
            } else if ("N".equalsIgnoreCase(items.get(position).getAttendanceType())) {
                viewHolder.inTimeView.setText(viewHolder.inTimeView.getHint() + "\n" + items.get(position).getInTime());
                viewHolder.noonTimeView.setText(viewHolder.noonTimeView.getHint() + "\n" + "NA");
                viewHolder.outTimeView.setText(viewHolder.outTimeView.getHint() + "\n" + "NA");
                // A time counts as missing when it is null, empty or "NA" in any case, and the
                // slot is then red. Any other value is green.
                if(items.get(position).getInTime()==null || items.get(position).getInTime().equalsIgnoreCase("") || items.get(position).getInTime().equalsIgnoreCase("NA"))
                 viewHolder.inTimeView.setTextColor(context.getResources().getColor(R.color.red));
                else
                    viewHolder.inTimeView.setTextColor(context.getResources().getColor(R.color.green));


                viewHolder.noonTimeView.setTextColor(context.getResources().getColor(R.color.orange));
                viewHolder.outTimeView.setTextColor(context.getResources().getColor(R.color.red));


            } else if ("O".equalsIgnoreCase(items.get(position).getAttendanceType())) {
                // Type "O" fills the in and noon times. The out slot reads "NA" and is colored
                // orange.
                viewHolder.inTimeView.setText(viewHolder.inTimeView.getHint() + "\n" + items.get(position).getInTime());
                viewHolder.noonTimeView.setText(viewHolder.noonTimeView.getHint() + "\n" + items.get(position).getNoonTime());
                viewHolder.outTimeView.setText(viewHolder.outTimeView.getHint() + "\n" + "NA");
                if(items.get(position).getInTime()==null || items.get(position).getInTime().equalsIgnoreCase("") || items.get(position).getInTime().equalsIgnoreCase("NA"))
                    viewHolder.inTimeView.setTextColor(context.getResources().getColor(R.color.red));
                else
                    viewHolder.inTimeView.setTextColor(context.getResources().getColor(R.color.green));

                if(items.get(position).getNoonTime()==null || items.get(position).getNoonTime().equalsIgnoreCase("") || items.get(position).getNoonTime().equalsIgnoreCase("NA"))
                    viewHolder.noonTimeView.setTextColor(context.getResources().getColor(R.color.red));
                else
                    viewHolder.noonTimeView.setTextColor(context.getResources().getColor(R.color.green));

                viewHolder.outTimeView.setTextColor(context.getResources().getColor(R.color.orange));

            } else if ("A".equalsIgnoreCase(items.get(position).getAttendanceType()) || "B".equalsIgnoreCase(items.get(position).getAttendanceType())) {
                // Types "A" and "B" fill all three slots, and each slot is colored separately by
                // the same missing-time test.
                viewHolder.inTimeView.setText(viewHolder.inTimeView.getHint() + "\n" + items.get(position).getInTime());
                viewHolder.noonTimeView.setText(viewHolder.noonTimeView.getHint() + "\n" + items.get(position).getNoonTime());
                viewHolder.outTimeView.setText(viewHolder.outTimeView.getHint() + "\n" + items.get(position).getOutTime());

                if(items.get(position).getInTime()==null || items.get(position).getInTime().equalsIgnoreCase("") || items.get(position).getInTime().equalsIgnoreCase("NA"))
                    viewHolder.inTimeView.setTextColor(context.getResources().getColor(R.color.red));
                else
                    viewHolder.inTimeView.setTextColor(context.getResources().getColor(R.color.green));

                if(items.get(position).getNoonTime()==null || items.get(position).getNoonTime().equalsIgnoreCase("") || items.get(position).getNoonTime().equalsIgnoreCase("NA"))
                    viewHolder.noonTimeView.setTextColor(context.getResources().getColor(R.color.red));
                else
                    viewHolder.noonTimeView.setTextColor(context.getResources().getColor(R.color.green));

                if(items.get(position).getOutTime()==null || items.get(position).getOutTime().equalsIgnoreCase("") || items.get(position).getOutTime().equalsIgnoreCase("NA"))
                    viewHolder.outTimeView.setTextColor(context.getResources().getColor(R.color.red));
                else
                    viewHolder.outTimeView.setTextColor(context.getResources().getColor(R.color.green));

            } else {
                // An unknown or null type joins the hint and "NA" with a space rather than a
                // newline, and colors all three slots red.
                viewHolder.inTimeView.setText(viewHolder.inTimeView.getHint() + " " + "NA ");
                viewHolder.noonTimeView.setText(viewHolder.noonTimeView.getHint() + " " + "NA ");
                viewHolder.outTimeView.setText(viewHolder.outTimeView.getHint() + " " + "NA ");

                viewHolder.inTimeView.setTextColor(context.getResources().getColor(R.color.red));
                viewHolder.noonTimeView.setTextColor(context.getResources().getColor(R.color.red));
                viewHolder.outTimeView.setTextColor(context.getResources().getColor(R.color.red));
            }

            // Visibility is set in both branches because holders are recycled, so a volunteer
            // row's hidden slots must be shown again for other rows. Volunteers see only the in
            // time.
            if ("volunteer".equalsIgnoreCase(items.get(position).getEmployeeType())) {
                viewHolder.inTimeView.setVisibility(View.VISIBLE);
                viewHolder.noonTimeView.setVisibility(View.GONE);
                viewHolder.outTimeView.setVisibility(View.GONE);
            }else{
                viewHolder.inTimeView.setVisibility(View.VISIBLE);
                viewHolder.noonTimeView.setVisibility(View.VISIBLE);
                viewHolder.outTimeView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Declares no methods. It only lets the caller pass itself as a listener, which the tap
     * handler then casts to VolunteerActivity.
     */
    public interface EmployeeClickListener {
    }

}
