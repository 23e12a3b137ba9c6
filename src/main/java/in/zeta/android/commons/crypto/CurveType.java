package in.zeta.android.commons.crypto;

/**
 * Elliptic curves keys can be made on.
 */
public enum CurveType {
    /** NIST P-256, also named secp256r1. */
    PRIME_256_V1
}
