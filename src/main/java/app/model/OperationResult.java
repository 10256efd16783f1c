package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Generic reply parsed from status, message, result and reason keys. Only status and reason have
 * getters, so callers act on those two.
 */
public  class OperationResult {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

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
