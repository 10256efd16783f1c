/*
 * Reply to a request for the employee list, holding status and message strings, a session value, a
 * url, and the rows under "employee_details". Gson leaves employeeDetails at its null initial
 * value when the key is missing, so callers must check for null before iterating. An empty JSON
 * array gives an empty list instead.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public  class EmployeeDetailsResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("session")
    private String session;
    @SerializedName("url")
    private String url;
    @SerializedName("employee_details")
    private List<EmployeeDetails> employeeDetails = null;

    public List<EmployeeDetails> getEmployeeDetails() {
        return employeeDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getSession() {
        return session;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setEmployeeDetails(List<EmployeeDetails> employeeDetails) {
        this.employeeDetails = employeeDetails;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
