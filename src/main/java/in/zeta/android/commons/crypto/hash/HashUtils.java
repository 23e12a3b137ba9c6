/*
 * Hashes text with SHA-256 over its UTF-8 bytes.
 */
package in.zeta.android.commons.crypto.hash;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public final class HashUtils {

    private HashUtils() {
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 text.
     */
    public static String hash(String text) {
        // The result is always 64 lowercase hex characters, whatever the length of the text.
        return Hashing.sha256().hashString(text, StandardCharsets.UTF_8).toString();
    }
}
