/*
 * Declares one accessor that returns the LogoutComponent used for logout injection.
 */
package in.apollo.android;

public interface LogoutComponentProvider {
    LogoutComponent logoutComponent();
}
