/*
 * Body for an OTP step that names the employee by id and uid, with their mobile number,
 * designation and the otp value, plus the caller's username, version and session. Setters only
 * exist, so the app builds it and Gson writes it out. As a Serializable, an instance can also be
 * carried through Java serialization, for example in an Intent extra.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtpRequest implements Serializable
{

    @SerializedName("username")
    private String username;

    @SerializedName("version")
    private String version;

    @SerializedName("employee_id")
    private String employeeId;

    /**
     * The uid key here is "employee_uid", not the plain "uid" used by AttendanceRequest.
     */
    @SerializedName("employee_uid")
    private String employeeUid;

    @SerializedName("mobile_number")
    private String mobileNumber;

    @SerializedName("otp")
    private String otp;
    @SerializedName("session")
    private String session;

    @SerializedName("designation")
    private String designation;

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeUid(String employeeUid) {
        this.employeeUid = employeeUid;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
