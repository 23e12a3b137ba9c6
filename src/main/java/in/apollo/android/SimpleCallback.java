/*
 * Declares a single completion callback that takes and returns nothing.
 */
package in.apollo.android;

/**
 * Generic callback.
 */
public interface SimpleCallback {
    void onComplete();
}
