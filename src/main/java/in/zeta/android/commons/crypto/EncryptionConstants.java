package in.zeta.android.commons.crypto;

/**
 * Key material for data the app encrypts for its own storage only: a 256-bit AES key and the
 * 16-byte IV used with it.
 */
public final class EncryptionConstants {

    public static final byte[] OBFUSCATION_KEY = {
            (byte) 0x3a, (byte) 0x91, (byte) 0x5c, (byte) 0xe7, (byte) 0x08, (byte) 0x42, (byte) 0xbd, (byte) 0x6f,
            (byte) 0xd4, (byte) 0x17, (byte) 0xa8, (byte) 0x2e, (byte) 0x93, (byte) 0x5b, (byte) 0xc0, (byte) 0x71,
            (byte) 0x1f, (byte) 0xe2, (byte) 0x84, (byte) 0x39, (byte) 0x6d, (byte) 0xb5, (byte) 0x0a, (byte) 0xcf,
            (byte) 0x58, (byte) 0x23, (byte) 0x9e, (byte) 0x76, (byte) 0xf1, (byte) 0x4a, (byte) 0x05, (byte) 0xdb
    };

    public static final byte[] CARD_ENCRYPTION_IV = {
            (byte) 0x6b, (byte) 0x0e, (byte) 0xc3, (byte) 0x59, (byte) 0x27, (byte) 0xfa, (byte) 0x81, (byte) 0x14,
            (byte) 0xad, (byte) 0x3c, (byte) 0x65, (byte) 0xe9, (byte) 0x90, (byte) 0x4f, (byte) 0xd2, (byte) 0x37
    };

    private EncryptionConstants() {
    }
}
