/*
 * Declares one accessor that returns the SplashComponent for splash screen injection.
 */
package in.apollo.android;

public interface SplashComponentProvider {
    SplashComponent splashComponent();
}
