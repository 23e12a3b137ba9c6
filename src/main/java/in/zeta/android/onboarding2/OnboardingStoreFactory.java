/*
 * Dagger factory that builds a new OnboardingStore on every get() call, taking the Context from
 * the provider at that moment. The null check is an assert, so it runs only when JVM assertions
 * are enabled.
 */
package in.zeta.android.onboarding2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingStoreFactory implements Factory<OnboardingStore> {
  private final Provider<Context> contextProvider;

  public OnboardingStoreFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardingStore get() {
    return new OnboardingStore(contextProvider.get());
  }

  public static Factory<OnboardingStore> create(Provider<Context> contextProvider) {
    return new OnboardingStoreFactory(contextProvider);
  }
}
