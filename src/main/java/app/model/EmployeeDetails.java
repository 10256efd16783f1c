/*
 * One employee row as the server sends it and as the attendance list shows it: identity,
 * designation, two status flags and the in, noon and out times, all held as strings. Implementing
 * Serializable lets a row be written with Java serialization, for example into an Android Intent
 * or Bundle extra. AddressSubmitCallback matches rows by uid and changes addressCaptured to "Y" in
 * place. The activity's list of these objects is therefore the state the adapter is rebuilt from.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeDetails implements Serializable {
    @SerializedName("emp_id")
    private String employeeId;
    @SerializedName("emp_type")
    private String employeeType;
    /**
     * AddressSubmitCallback compares this value case-insensitively against
     * activity.aadhaarNumber to find the row to update.
     */
    @SerializedName("uid")
    private String uid;
    @SerializedName("emp_name")
    private String employeeName;
    @SerializedName("designation")
    private String designation;
    /**
     * The wire key is "isMobileNumberAuthenticate", which differs from the field name; the
     * setter's parameter is named Status.
     */
    @SerializedName("isMobileNumberAuthenticate")
    private String mobileNumberAuthenticated;
    /**
     * Flags are strings rather than booleans. AddressSubmitCallback writes "Y" here, so code
     * reading these should compare text values, not true/false.
     */
    @SerializedName("isAddressCaptured")
    private String addressCaptured;
    /**
     * Uses the same "attandance_type" key spelling as AttendanceMarkRequest.
     */
    @SerializedName("attandance_type")
    private String attendanceType;
    /**
     * Times stay as received strings and no parsing happens in this class, so an absent time is
     * null rather than an empty string.
     */
    @SerializedName("intime")
    private String inTime;
    @SerializedName("noontime")
    private String noonTime;
    @SerializedName("outtime")
    private String outTime;
    /**
     * attendanceFlag can be read but has no setter here, so only Gson fills it.
     */
    @SerializedName("attendanceflag")
    private String attendanceFlag;

    public String getAttendanceFlag() {
        return attendanceFlag;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public String getInTime() {
        return inTime;
    }

    public String getAddressCaptured() {
        return addressCaptured;
    }

    public String getMobileNumberAuthenticated() {
        return mobileNumberAuthenticated;
    }

    public String getNoonTime() {
        return noonTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getUid() {
        return uid;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    /**
     * AddressSubmitCallback calls this with "Y" after a "200" reply. The change is made on the
     * existing object in memory and this class sends nothing back.
     */
    public void setAddressCaptured(String addressCaptured) {
        this.addressCaptured = addressCaptured;
    }

    public void setMobileNumberAuthenticated(String Status) {
        this.mobileNumberAuthenticated = Status;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
