/*
 * Injects four dependencies into AppOnBoardingTourActivity. The constructor keeps one provider per
 * field, and injectMembers calls get() on each in declaration order and assigns the result
 * straight to the activity's field. The appTourService field receives an OnboardingPages, so field
 * names and types do not line up one to one.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.onboarding.OnboardingPages;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Provider;

/**
 * Sets the injected fields of AppOnBoardingTourActivity on each injection.
 */
public final class OnBoardingTourInjector implements MembersInjector<AppOnBoardingTourActivity> {
  /**
   * Supplies the OnboardingPages value stored in the activity's appTourService field.
   */
  private final Provider<OnboardingPages> appTourServiceProvider;

  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  private final Provider<SigningAuthority> signingAuthorityProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  @Override
  public void injectMembers(AppOnBoardingTourActivity instance) {
    // Nothing is injected into a null target, because the exception is thrown first.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one by one, so if a get() throws, the fields before it are already set
    // and the rest keep their old values.
    instance.appTourService = appTourServiceProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
    instance.signingAuthority = signingAuthorityProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
  }

  public OnBoardingTourInjector(Provider<OnboardingPages> appTourServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider) {
    // These asserts are inactive unless assertions are enabled.
    assert appTourServiceProvider != null;
    this.appTourServiceProvider = appTourServiceProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert signingAuthorityProvider != null;
    this.signingAuthorityProvider = signingAuthorityProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  public static MembersInjector<AppOnBoardingTourActivity> create(Provider<OnboardingPages> appTourServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider) {
    return new OnBoardingTourInjector(appTourServiceProvider, zetaAnalyticsManagerProvider, signingAuthorityProvider, userAuthManagerProvider);
  }
}
