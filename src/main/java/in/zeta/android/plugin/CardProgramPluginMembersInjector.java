/*
 * Dagger members injector that fills CardProgramPlugin.cloudCardService from a provider. create
 * builds one around the given provider, and injectMembers sets the field on the plugin instance it
 * is given.
 */
package in.zeta.android.plugin;

import dagger.MembersInjector;

import in.zeta.android.cloudcard.CloudCardService;

import javax.inject.Provider;

public final class CardProgramPluginMembersInjector implements MembersInjector<CardProgramPlugin> {
  private final Provider<CloudCardService> cloudCardServiceProvider;

  public CardProgramPluginMembersInjector(Provider<CloudCardService> cloudCardServiceProvider) {
    // This check runs only when Java assertions are enabled.
    assert cloudCardServiceProvider != null;
    this.cloudCardServiceProvider = cloudCardServiceProvider;
  }

  public static MembersInjector<CardProgramPlugin> create(Provider<CloudCardService> cloudCardServiceProvider) {  
      return new CardProgramPluginMembersInjector(cloudCardServiceProvider);
  }

  @Override
  public void injectMembers(CardProgramPlugin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a fresh get() from the provider on every injection, so the provider's scope decides
    // whether instances are shared.
    instance.cloudCardService = cloudCardServiceProvider.get();
  }
}
