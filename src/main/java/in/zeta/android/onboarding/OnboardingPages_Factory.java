/*
 * Enum singleton Dagger factory; INSTANCE is shared, but get returns a new OnboardingPages on each
 * call.
 */
package in.zeta.android.onboarding;

import dagger.internal.Factory;

public enum OnboardingPages_Factory implements Factory<OnboardingPages> {
  INSTANCE;

  @Override
  public OnboardingPages get() {
    return new OnboardingPages();
  }

  public static Factory<OnboardingPages> create() {
    return INSTANCE;
  }
}
