package in.zeta.android.commons.crypto.aes;

import dagger.internal.Factory;

/**
 * The enum holds the single factory instance. get() builds a new EncryptionService on every call.
 */
public enum EncryptionServiceFactory implements Factory<EncryptionService> {
    INSTANCE;

    @Override
    public EncryptionService get() {
        return new EncryptionService();
    }

    public static Factory<EncryptionService> create() {
        return INSTANCE;
    }
}
