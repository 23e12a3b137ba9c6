package in.zeta.android.commons.util;

public final class ByteCipher {

    private ByteCipher() {
    }

    /**
     * One-time pad: each byte XOR the key byte at the same place. The key must be at least as long
     * as the data; applying the same key again gives the data back.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (key.length < data.length) {
            throw new IllegalArgumentException("Key is shorter than the data");
        }
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i]);
        }
        return result;
    }
}
