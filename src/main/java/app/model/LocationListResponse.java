/*
 * Reply carrying district, mandal and secretariat choices as IdValuePair lists, with PascalCase
 * "Status" and "Message" keys unlike most replies here. Each list stays null when its key is
 * absent, so a reply may fill only some of them; the secretariat key is spelled "SecratariatList".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public  class LocationListResponse {

    @SerializedName("Status")
    private String status;
    @SerializedName("Message")
    private String message;
    @SerializedName("DistrictList")
    private List<IdValuePair> districtList = null;
    @SerializedName("MandalList")
    private List<IdValuePair> mandalList = null;
    @SerializedName("SecratariatList")
    private List<IdValuePair> secretariatList = null;

    public List<IdValuePair> getDistrictList() {
        return districtList;
    }

    public List<IdValuePair> getMandalList() {
        return mandalList;
    }

    public String getMessage() {
        return message;
    }

    public List<IdValuePair> getSecretariatList() {
        return secretariatList;
    }

    public String getStatus() {
        return status;
    }
}
