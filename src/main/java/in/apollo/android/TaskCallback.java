/*
 * Declares a single callback for a reset signal, taking no arguments.
 */
package in.apollo.android;

public interface TaskCallback {

    void onReset();
}
