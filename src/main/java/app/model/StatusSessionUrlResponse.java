/*
 * Reply holding status, message, session and url strings under lowercase keys, all readable and
 * writable. Nothing here validates them, so a missing key leaves its getter returning null.
 * Callers must check for null before comparing the status or using the session.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public  class StatusSessionUrlResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("session")
    private String session;
    @SerializedName("url")
    private String url;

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
