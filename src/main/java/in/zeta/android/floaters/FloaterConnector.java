package in.zeta.android.floaters;

/**
 * Joins the floaters service to the app; the app module provides it.
 */
public interface FloaterConnector {
}
