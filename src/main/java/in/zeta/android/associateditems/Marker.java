package in.zeta.android.associateditems;

/**
 * Marker interface without members.
 */
public interface Marker {
}
