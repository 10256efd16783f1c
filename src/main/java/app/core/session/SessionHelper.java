package app.core.session;

import android.text.TextUtils;

import app.model.SessionRequest;

/**
 * Checks a session request before it is sent.
 */
public class SessionHelper {

    /** Refuses a request that does not name both the user and the session to end. */
    public void prepareRequest(SessionRequest request) {
        if (TextUtils.isEmpty(request.getUsername()) || TextUtils.isEmpty(request.getSession())) {
            throw new IllegalStateException("No user is logged in");
        }
    }
}
