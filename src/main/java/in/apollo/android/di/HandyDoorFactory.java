/*
 * Builds a SessionsManagementClient for Dagger by taking a HandyDoorApi from its provider and
 * passing it to ProvidersModule.provideHandyDoor. Each get() makes a fresh call, so this factory
 * caches nothing.
 */
package in.apollo.android.di;

import javax.inject.Provider;

import in.apollo.android.sessions.SessionsManagementClient;
import in.zeta.apollo.door.handy.HandyDoorApi;

public final class HandyDoorFactory implements dagger.internal.Factory<SessionsManagementClient> {
  private final ProvidersModule module;

  private final Provider<HandyDoorApi> handyDoorProvider;

  public HandyDoorFactory(ProvidersModule module, Provider<HandyDoorApi> handyDoorProvider) {
    // Java assertions are off unless enabled, so these checks normally do nothing and a null
    // argument fails only later, in get().
    assert module != null;
    this.module = module;
    assert handyDoorProvider != null;
    this.handyDoorProvider = handyDoorProvider;
  }

  @Override
  public SessionsManagementClient get() {
    return provideHandyDoor();
  }

  public static dagger.internal.Factory<SessionsManagementClient> create(ProvidersModule module, Provider<HandyDoorApi> handyDoorProvider) {
    return new HandyDoorFactory(module, handyDoorProvider);
  }

  /** Proxies {@link ProvidersModule#provideHandyDoor(HandyDoorApi)}. */
  public SessionsManagementClient provideHandyDoor() {
    // provideHandyDoor is package-private and reachable because this class shares the module's
    // package. A null result would throw NullPointerException with this message, but that method
    // always returns a new object.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideHandyDoor(handyDoorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
