/*
 * Request body for location lookups that sends version, session and the chosen districtId and
 * mandalId. Unlike most requests here, it carries no username. Its keys are camelCase, matching
 * AddressDetails.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class MandalRequest {
    @SerializedName("version")
    private String version;
    @SerializedName("session")
    private String session;
    @SerializedName("districtId")
    private String districtId;
    @SerializedName("mandalId")
    private String mandalId;

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setMandalId(String mandalId) {
        this.mandalId = mandalId;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
