/*
 * Declares a Dagger subcomponent that injects dependencies into the logout activity and the logout
 * bridge plugin.
 */
package in.apollo.android;

import dagger.Subcomponent;

import in.apollo.android.ui.activity.LogoutActivity;
import in.apollo.android.zetabridge.LogoutPlugin;

@Subcomponent
public interface LogoutComponent {
    void injectLogoutActivity(LogoutActivity target);
    void injectLogoutPlugin(LogoutPlugin target);
}
