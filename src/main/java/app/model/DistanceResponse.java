/*
 * Reply carrying a status, a url, a reason and a distance with its accuracy, parsed by Gson from
 * lowercase keys. Distance and accuracy arrive as strings, so any numeric comparison needs the
 * caller to parse them and handle null or non-numeric text.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DistanceResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("result")
    private String result;

    @SerializedName("url")
    private String url;

    /**
     * Kept as text exactly as received; no unit conversion or rounding is applied here.
     */
    @SerializedName("distance")
    private String distance;

    @SerializedName("accuracy")
    private String accuracy;

    @SerializedName("reason")
    private String reason;

    public String getAccuracy() {
        return accuracy;
    }

    public String getDistance() {
        return distance;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
