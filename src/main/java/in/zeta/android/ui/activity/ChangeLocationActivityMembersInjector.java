/*
 * Sets the single locationServiceManager field of a ChangeLocationActivity from a provider stored
 * at construction, calling that provider's get() each time injectMembers runs.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.resources.LocationServiceManager;

import javax.inject.Provider;

public final class ChangeLocationActivityMembersInjector implements MembersInjector<ChangeLocationActivity> {
  private final Provider<LocationServiceManager> locationServiceManagerProvider;

  public ChangeLocationActivityMembersInjector(Provider<LocationServiceManager> locationServiceManagerProvider) {  
    assert locationServiceManagerProvider != null;
    this.locationServiceManagerProvider = locationServiceManagerProvider;
  }

  public static MembersInjector<ChangeLocationActivity> create(Provider<LocationServiceManager> locationServiceManagerProvider) {  
      return new ChangeLocationActivityMembersInjector(locationServiceManagerProvider);
  }

  @Override
  public void injectMembers(ChangeLocationActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignment replaces any value the field already held, so injecting the same activity
    // twice leaves it with the second get() result.
    instance.locationServiceManager = locationServiceManagerProvider.get();
  }

}
