/*
 * Reply that lists gp entries under "gp_details" together with status, message, session and url.
 * It also carries a distance and accuracy pair and an informational message with its flag. Every
 * scalar is a String, so distance and accuracy need parsing before any numeric use. gpDetails
 * stays null when the key is absent, so callers need a null check before indexing it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public  class GpListResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("session")
    private String session;
    @SerializedName("url")
    private String url;
    @SerializedName("distance")
    private String distance;
    @SerializedName("accuracy")
    private String accuracy;
    /**
     * "Info_Message_Flag" and "Info_Message" use a capitalised, underscored style unlike the
     * lowercase keys beside them. The flag is text, and this class does not decide when the
     * message should be shown.
     */
    @SerializedName("Info_Message_Flag")
    private String infoMessageFlag;
    @SerializedName("Info_Message")
    private String infoMessage;
    @SerializedName("gp_details")
    private List<GpDetail> gpDetails = null;

    public String getAccuracy() {
        return accuracy;
    }

    public String getDistance() {
        return distance;
    }

    public List<GpDetail> getGpDetails() {
        return gpDetails;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public String getInfoMessageFlag() {
        return infoMessageFlag;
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

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGpDetails(List<GpDetail> gpDetails) {
        this.gpDetails = gpDetails;
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    public void setInfoMessageFlag(String infoMessageFlag) {
        this.infoMessageFlag = infoMessageFlag;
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
