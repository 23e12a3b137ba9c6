/*
 * Supplies HandyDoorApi by pulling a Context, DoorService, DoorAuthenticator, ZetaAnalyticsManager
 * and the door-monitor flag from its providers, then passing them to
 * HandyDoorModule.provideHandyDoor. The factory holds only the module and five providers and keeps
 * no instance it has built.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.door.handy.HandyDoorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for HandyDoorApi. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class HandyDoorModule_ProvideHandyDoorFactory implements Factory<HandyDoorApi> {
  private final HandyDoorModule module;
  private final Provider<Context> contextProvider;
  private final Provider<DoorService> doorProvider;
  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
  private final Provider<Boolean> shouldEnableDoorMonitorProvider;

  public HandyDoorModule_ProvideHandyDoorFactory(HandyDoorModule module, Provider<Context> contextProvider, Provider<DoorService> doorProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Boolean> shouldEnableDoorMonitorProvider) {
    // These assert checks run only when the JVM has assertions enabled. Otherwise a null argument
    // is stored as is and surfaces as a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert doorProvider != null;
    this.doorProvider = doorProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert shouldEnableDoorMonitorProvider != null;
    this.shouldEnableDoorMonitorProvider = shouldEnableDoorMonitorProvider;
  }

  @Override
  public HandyDoorApi get() {
    // Java evaluates arguments left to right, so the providers are called in parameter order, and
    // one that throws stops the later ones from running. The Boolean from the flag provider is
    // unboxed into the module's boolean parameter, so a null flag throws a NullPointerException
    // before the module is reached.
    return Preconditions.checkNotNull(module.provideHandyDoor(contextProvider.get(), doorProvider.get(), doorAuthenticatorProvider.get(), zetaAnalyticsManagerProvider.get(), shouldEnableDoorMonitorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor but returns the Factory interface type.
   */
  public static Factory<HandyDoorApi> create(HandyDoorModule module, Provider<Context> contextProvider, Provider<DoorService> doorProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Boolean> shouldEnableDoorMonitorProvider) {
    return new HandyDoorModule_ProvideHandyDoorFactory(module, contextProvider, doorProvider, doorAuthenticatorProvider, zetaAnalyticsManagerProvider, shouldEnableDoorMonitorProvider);
  }
}
