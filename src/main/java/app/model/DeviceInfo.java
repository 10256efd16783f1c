/*
 * Describes the device and its user in a Gson-serialised body whose keys are PascalCase
 * ("Application", "DeviceId", "ModelName" and so on), unlike the snake_case keys of most request
 * classes. Only setters exist, and fields left unset stay null. The three Remarks fields are free
 * strings whose meaning this class does not fix.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("Application")
    private String application;
    @SerializedName("EmployeeName")
    private String employeeName;
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("ModelName")
    private String modelName;
    @SerializedName("Remarks1")
    private String remarks1;
    @SerializedName("Remarks2")
    private String remarks2;
    @SerializedName("Remarks3")
    private String remarks3;

    public void setApplication(String application) {
        this.application = application;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setRemarks1(String remarks1) {
        this.remarks1 = remarks1;
    }

    public void setRemarks2(String remarks2) {
        this.remarks2 = remarks2;
    }

    public void setRemarks3(String remarks3) {
        this.remarks3 = remarks3;
    }

}
