/*
 * Dagger factory that builds a PushTokenMediator through the module's provider method. Each get
 * calls both providers again, so whether mediators share one PushService depends on how those
 * providers are bound. Since building a PushServiceImpl can start a sync, calling get repeatedly
 * is not free of side effects.
 */
package in.apollo.android.push_messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushTokenMediatorFactory implements Factory<PushTokenMediator> {
  private final PushMessagingModule module;
  private final Provider<PushService> pushServiceProvider;
  private final Provider<PushTokenMediator.PushTokenProvider> pushTokenProvider;

  /**
   * The asserts run only when JVM assertions are enabled.
   */
  public PushTokenMediatorFactory(PushMessagingModule module, Provider<PushService> pushServiceProvider, Provider<PushTokenMediator.PushTokenProvider> pushTokenProvider) {  
    assert module != null;
    this.module = module;
    assert pushServiceProvider != null;
    this.pushServiceProvider = pushServiceProvider;
    assert pushTokenProvider != null;
    this.pushTokenProvider = pushTokenProvider;
  }

  @Override 
  public PushTokenMediator get() {  
    // Throws a NullPointerException carrying this message if the module method returns null.
    return Preconditions.checkNotNull(
        module.providePushTokenMediator(pushServiceProvider.get(), pushTokenProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushTokenMediator> create(PushMessagingModule module, Provider<PushService> pushServiceProvider, Provider<PushTokenMediator.PushTokenProvider> pushTokenProvider) {  
    return new PushTokenMediatorFactory(module, pushServiceProvider, pushTokenProvider);
  }
}
