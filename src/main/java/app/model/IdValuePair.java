package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Read-only pair parsed from the "Id" and "Value" keys, used for the district, mandal and
 * secretariat lists.
 */
public class IdValuePair {
    @SerializedName("Id")
    private String key;
    @SerializedName("Value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
