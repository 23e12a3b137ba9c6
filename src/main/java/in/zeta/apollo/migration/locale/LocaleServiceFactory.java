/*
 * Dagger-style factory that builds a new LocaleService from its provider's current HandyDoorApi on
 * each get() or createLocaleService() call; create() is the static entry point.
 */
package in.zeta.apollo.migration.locale;

import dagger.internal.Factory;

import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

public final class LocaleServiceFactory implements Factory {
  @Override
  public Object get() {
    return createLocaleService();
  }

  private final Provider<HandyDoorApi> handyDoorProvider;

  public LocaleServiceFactory(Provider<HandyDoorApi> handyDoorProvider) {
    // This null check only runs when assertions are enabled.
    assert handyDoorProvider != null;
    this.handyDoorProvider = handyDoorProvider;
  }

  public LocaleService createLocaleService() {
    return new LocaleService(handyDoorProvider.get());
  }

  public static Factory<LocaleService> create(Provider<HandyDoorApi> handyDoorProvider) {
    return new LocaleServiceFactory(handyDoorProvider);
  }
}
