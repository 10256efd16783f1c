/*
 * Holds one address entry for Gson to serialise. It has only setters, so it is built on the client
 * and written out, never read back by this code. PresentAddressRequest sends a list of these under
 * its presentAddress key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AddressDetails {
    @SerializedName("Hno")
    private String hno;
    @SerializedName("streetName")
    private String streetName;
    @SerializedName("pinCode")
    private String pinCode;
    @SerializedName("secretariateId")
    private String secretariatId;
    @SerializedName("districtId")
    private String districtId;
    @SerializedName("mandalId")
    private String mandalId;

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setHno(String hno) {
        this.hno = hno;
    }

    public void setMandalId(String mandalId) {
        this.mandalId = mandalId;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setSecretariatId(String secretariatId) {
        this.secretariatId = secretariatId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}
