/*
 * Declares a Dagger subcomponent whose one method injects dependencies into the splash screen
 * activity.
 */
package in.apollo.android;

import dagger.Subcomponent;

import in.apollo.android.ui.activity.SplashScreenActivity;

@Subcomponent
public interface SplashComponent {
    void injectSplashScreenActivity(SplashScreenActivity target);
}
