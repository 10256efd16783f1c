/*
 * Minimal body carrying username, version and session. Getters for session and username let code
 * read back what was set, while version can only be written.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SessionRequest {

    @SerializedName("username")
    private String username;
    @SerializedName("version")
    private String version;
    @SerializedName("session")
    private String session;

    public String getSession() {
        return session;
    }

    public String getUsername() {
        return username;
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
