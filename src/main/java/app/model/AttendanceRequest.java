/*
 * Request body with the same login context and location fields as AttendanceMarkRequest, but
 * without attendance type, time or authentication data. It identifies the employee by uid rather
 * than employee id. Gson writes it with the keys in its annotations, and only setters exist.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public  class AttendanceRequest {

    @SerializedName("username")
    private String username;
    @SerializedName("version")
    private String version;
    @SerializedName("session")
    private String session;
    @SerializedName("uid")
    private String uid;
    @SerializedName("employee_type")
    private String employeeType;
    @SerializedName("gp_code")
    private String gpCode;
    /**
     * The key here is "Secretariat_code", capitalised and spelled differently from the
     * "secretariate_code" key that AttendanceMarkRequest and SecretariatImageRequest send. Code
     * that copies one into the other must keep both annotations as written.
     */
    @SerializedName("Secretariat_code")
    private String secretariatCode;
    @SerializedName("captured_latitude")
    private String capturedLatitude;
    @SerializedName("captured_longitude")
    private String capturedLongitude;

    public void setCapturedLatitude(String capturedLatitude) {
        this.capturedLatitude = capturedLatitude;
    }

    public void setCapturedLongitude(String capturedLongitude) {
        this.capturedLongitude = capturedLongitude;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public void setGpCode(String gpCode) {
        this.gpCode = gpCode;
    }

    public void setSecretariatCode(String secretariatCode) {
        this.secretariatCode = secretariatCode;
    }

    public void setSession(String session) {
        this.session = session;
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
