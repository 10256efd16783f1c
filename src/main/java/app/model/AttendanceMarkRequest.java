/*
 * Request body that marks one employee's attendance, serialised by Gson under the snake_case keys
 * given in each @SerializedName. It bundles the caller's login context (username, version,
 * session), the employee and their office codes, two coordinate pairs, a time, and the
 * authentication data: type, uid and the PIDXML string. The class exposes setters only. Every
 * value is a String, including coordinates and time, so callers format numbers themselves before
 * setting them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public  class AttendanceMarkRequest {

    @SerializedName("username")
    private String username;
    @SerializedName("version")
    private String version;
    @SerializedName("session")
    private String session;
    @SerializedName("employee_id")
    private String employeeId;
    @SerializedName("employee_type")
    private String employeeType;
    @SerializedName("gp_code")
    private String gpCode;
    @SerializedName("secretariate_code")
    private String secretariateCode;
    /**
     * The wire key is spelled "attandance_type", unlike the field name; EmployeeDetails reads a
     * key with the same spelling.
     */
    @SerializedName("attandance_type")
    private String attendanceType;
    /**
     * Two coordinate pairs are sent side by side, gsws_* and captured_*. Setting one pair does not
     * fill the other, so the caller must set all four values.
     */
    @SerializedName("gsws_latitude")
    private String gswsLatitude;
    @SerializedName("gsws_longitude")
    private String gswsLongitude;
    @SerializedName("captured_latitude")
    private String capturedLatitude;
    @SerializedName("captured_longitude")
    private String capturedLongitude;
    @SerializedName("authentication_type")
    private String authenticationType;
    @SerializedName("otp")
    private String otp;
    @SerializedName("uid")
    private String uid;
    /**
     * time is a plain String, sent in whatever format the caller writes.
     */
    @SerializedName("time")
    private String time;
    /**
     * "PIDXML" is the only upper-case key here and travels as a single string field.
     */
    @SerializedName("PIDXML")
    private String pidXml;

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    public void setCapturedLatitude(String capturedLatitude) {
        this.capturedLatitude = capturedLatitude;
    }

    public void setCapturedLongitude(String capturedLongitude) {
        this.capturedLongitude = capturedLongitude;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public void setGpCode(String gpCode) {
        this.gpCode = gpCode;
    }

    public void setGswsLatitude(String gswsLatitude) {
        this.gswsLatitude = gswsLatitude;
    }

    public void setGswsLongitude(String gswsLongitude) {
        this.gswsLongitude = gswsLongitude;
    }

    public void setPidXml(String pidXml) {
        this.pidXml = pidXml;
    }

    public void setSecretariateCode(String secretariateCode) {
        this.secretariateCode = secretariateCode;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
