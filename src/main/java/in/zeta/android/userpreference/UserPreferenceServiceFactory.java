/*
 * Turns a Context provider into UserPreferenceService instances for Dagger. create builds the
 * factory from the provider, and get hands a Context to the UserPreferenceService constructor.
 */
package in.zeta.android.userpreference;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.android.preferences.UserPreferenceService;

import javax.inject.Provider;

/**
 * Builds a new UserPreferenceService on every get(); scoping comes from the binding.
 */
public final class UserPreferenceServiceFactory implements Factory<UserPreferenceService> {
  private final Provider<Context> contextProvider;

  public UserPreferenceServiceFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreferenceService get() {
    // The provider is asked again on each call, so every instance gets whatever Context the
    // provider returns at that moment.
    return new UserPreferenceService(contextProvider.get());
  }

  public static Factory<UserPreferenceService> create(Provider<Context> contextProvider) {
    return new UserPreferenceServiceFactory(contextProvider);
  }
}
