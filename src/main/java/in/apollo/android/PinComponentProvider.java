/*
 * Declares one accessor that returns the PinComponent used for PIN screen injection.
 */
package in.apollo.android;

public interface PinComponentProvider {
    PinComponent pinComponent();
}
