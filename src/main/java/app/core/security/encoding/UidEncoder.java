package app.core.security.encoding;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a UID for the attendance request, as the server expects it: Base64 of its UTF-8
 * digits, on one line.
 */
public final class UidEncoder {

    private UidEncoder() {
    }

    public static String encode(String uid) {
        return Base64.encodeToString(uid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
