/*
 * Supplies PushMessageHandler by asking PushModule.providePushMessageHandler for one, with a
 * Context and a ServerStateManager taken from the providers. The handler's namespace is fixed
 * inside the module, so nothing here controls it.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.apollo.push.PushMessageHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for PushMessageHandler. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class LocaleMapper_ProvidePushMessageHandlerFactory implements Factory<PushMessageHandler> {
  private final PushModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ServerStateManager> serverStateManagerProvider;

  /**
   * The asserts are checked only when assertions are enabled; otherwise a null provider is stored
   * and throws at the first get().
   */
  public LocaleMapper_ProvidePushMessageHandlerFactory(PushModule module, Provider<Context> contextProvider, Provider<ServerStateManager> serverStateManagerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
  }

  @Override
  public PushMessageHandler get() {
    // Both providers are called on every get() before the module runs, so a second get() builds a
    // second handler from whatever they return then.
    return Preconditions.checkNotNull(module.providePushMessageHandler(contextProvider.get(), serverStateManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushMessageHandler> create(PushModule module, Provider<Context> contextProvider, Provider<ServerStateManager> serverStateManagerProvider) {
    return new LocaleMapper_ProvidePushMessageHandlerFactory(module, contextProvider, serverStateManagerProvider);
  }
}
