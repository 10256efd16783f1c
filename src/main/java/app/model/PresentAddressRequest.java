/*
 * Submits an employee's present address: the login context, the employee's uid, and the address
 * entries as a list of AddressDetails under "presentAddress". Gson writes the list as a JSON
 * array, so a single address still goes as a one-element list.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PresentAddressRequest {

    @SerializedName("username")
    private String username;
    @SerializedName("version")
    private String version;
    @SerializedName("session")
    private String session;
    @SerializedName("uid")
    private String uid;
    @SerializedName("presentAddress")
    private List<AddressDetails> presentAddress;

    public void setPresentAddress(List<AddressDetails> presentAddress) {
        this.presentAddress = presentAddress;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
