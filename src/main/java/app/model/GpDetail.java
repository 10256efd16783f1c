/*
 * One gp entry that pairs a gp code and name with a secretariat code and name, plus latitude,
 * longitude and a geo_tag_flag, all strings parsed by Gson. Serializable lets an entry travel
 * through Java serialization, for example in an Intent extra. The coordinates are text, so any
 * distance check must parse them and cope with null or empty values. This class does not define
 * what the flag's values mean.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GpDetail implements Serializable {
    @SerializedName("gp_code")
    private String gpCode;
    @SerializedName("secretariat_name")
    private String secretariatName;
    @SerializedName("gp_name")
    private String gpName;
    /**
     * The key here is "secretariat_code", while request classes send "secretariate_code" or
     * "Secretariat_code". A value read from this getter therefore goes out under a different key.
     */
    @SerializedName("secretariat_code")
    private String secretariatCode;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("geo_tag_flag")
    private String geoTagFlag;

    public String getGeoTagFlag() {
        return geoTagFlag;
    }

    public String getGpCode() {
        return gpCode;
    }

    public String getGpName() {
        return gpName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSecretariatCode() {
        return secretariatCode;
    }

    public String getSecretariatName() {
        return secretariatName;
    }

    public void setGeoTagFlag(String geoTagFlag) {
        this.geoTagFlag = geoTagFlag;
    }

    public void setGpCode(String gpCode) {
        this.gpCode = gpCode;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setSecretariatCode(String secretariatCode) {
        this.secretariatCode = secretariatCode;
    }

    public void setSecretariatName(String secretariatName) {
        this.secretariatName = secretariatName;
    }
}
