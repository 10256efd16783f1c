/*
 * Serializable reply parsed from status, result and reason keys; callers read status and reason
 * through its getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public  class ResultStatus implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private String result;
    @SerializedName("reason")
    private String reason;

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }
}
