/*
 * Fills the zetaEndpoint field of a GettingStartedWithZetaPlusActivity from a String provider. The
 * constructor or create builds the injector once, and injectMembers then runs once for each
 * activity instance.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;


import javax.inject.Provider;

/**
 * Sets the injected fields of GettingStartedWithZetaPlusActivity on each injection.
 */
public final class GettingStartedWithZetaPlusActivity_MembersInjector implements MembersInjector<GettingStartedWithZetaPlusActivity> {
  private final Provider<String> zetaEndpointProvider;

  @Override
  public void injectMembers(GettingStartedWithZetaPlusActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so each activity gets whatever String the
    // binding yields at that moment.
    instance.zetaEndpoint = zetaEndpointProvider.get();
  }

  public GettingStartedWithZetaPlusActivity_MembersInjector(Provider<String> zetaEndpointProvider) {
    assert zetaEndpointProvider != null;
    this.zetaEndpointProvider = zetaEndpointProvider;
  }

  public static MembersInjector<GettingStartedWithZetaPlusActivity> create(Provider<String> zetaEndpointProvider) {
    return new GettingStartedWithZetaPlusActivity_MembersInjector(zetaEndpointProvider);
  }
}
