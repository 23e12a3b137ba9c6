/*
 * Dagger members injector for PushInstanceListenerService. It keeps the provider passed to create
 * or the constructor, and on injectMembers it writes one provider value into the service's
 * pushTokenMediatorService field.
 */
package in.apollo.android.push;

import dagger.MembersInjector;

import in.apollo.android.push_messaging.PushTokenMediator;

import javax.inject.Provider;

public final class PushInstanceListenerService_MembersInjector implements MembersInjector<PushInstanceListenerService> {
  private final Provider<PushTokenMediator> pushTokenMediatorServiceProvider;

  public PushInstanceListenerService_MembersInjector(Provider<PushTokenMediator> pushTokenMediatorServiceProvider) {  
    assert pushTokenMediatorServiceProvider != null;
    this.pushTokenMediatorServiceProvider = pushTokenMediatorServiceProvider;
  }

  public static MembersInjector<PushInstanceListenerService> create(Provider<PushTokenMediator> pushTokenMediatorServiceProvider) {  
      return new PushInstanceListenerService_MembersInjector(pushTokenMediatorServiceProvider);
  }

  @Override
  public void injectMembers(PushInstanceListenerService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether services share one mediator depends on how
    // the provider's binding is scoped.
    instance.pushTokenMediatorService = this.pushTokenMediatorServiceProvider.get();
  }
}
