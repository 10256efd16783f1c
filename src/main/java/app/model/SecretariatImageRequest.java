/*
 * Uploads an image of a secretariat inside a JSON body, together with the gp and secretariat
 * codes, the device's captured coordinates and the login context. The image travels as one String
 * under "secretariate_image", so the caller must turn the picture into text before calling
 * setSecretariatImage. Nothing here encodes or checks it. Coordinates are also strings, sent as
 * the caller formats them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SecretariatImageRequest {

    @SerializedName("username")
    private String username;
    @SerializedName("version")
    private String version;
    @SerializedName("session")
    private String session;
    /**
     * Uses the same "secretariate_" key prefix as AttendanceMarkRequest.
     */
    @SerializedName("secretariate_code")
    private String secretariatCode;
    @SerializedName("secretariate_image")
    private String secretariatImage;
    @SerializedName("gp_code")
    private String gpCode;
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

    public void setGpCode(String gpCode) {
        this.gpCode = gpCode;
    }

    public void setSecretariatCode(String secretariatCode) {
        this.secretariatCode = secretariatCode;
    }

    public void setSecretariatImage(String secretariatImage) {
        this.secretariatImage = secretariatImage;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
