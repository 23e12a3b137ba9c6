/*
 * Encodes bytes as standard Base64 text with no line breaks, using Android's Base64 class.
 */
package in.zeta.android.commons.util;

import android.util.Base64;

public final class Base64Encoder {

    private Base64Encoder() {
    }

    /**
     * Standard Base64 on one line.
     */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
