/*
 * Reply with PascalCase "Status" and "Message" keys. AddressSubmitCallback compares the status
 * string against "200", "100", "300", "500" and "600".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StatusMessageResponse {

    @SerializedName("Status")
    private String status;
    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
