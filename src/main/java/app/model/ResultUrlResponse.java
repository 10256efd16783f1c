/*
 * Reply parsed from status, result, reason and url keys. Getters expose status, reason and url,
 * and setters for status and reason let code change those two values after parsing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ResultUrlResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("result")
    private String result;

    @SerializedName("reason")
    private String reason;

    @SerializedName("url")
    private String url;

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
