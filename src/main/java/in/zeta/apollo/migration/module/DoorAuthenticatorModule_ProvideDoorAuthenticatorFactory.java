/*
 * Supplies the DoorAuthenticator by calling provideDoorAuthenticator on the held AuthManagerModule
 * with six dependencies: the door service, its auth store, user-agent info, the background pool, a
 * lazily resolved UserDataConnector and the server state. Every get() reads the providers and
 * calls the module again, so nothing is cached in this class.
 */
package in.zeta.apollo.migration.module;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.auth.DoorAuthStore;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for DoorAuthenticator. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class DoorAuthenticatorModule_ProvideDoorAuthenticatorFactory implements Factory<DoorAuthenticator> {
  private final AuthManagerModule module;
  private final Provider<DoorService> doorProvider;
  private final Provider<DoorAuthStore> doorAuthStoreProvider;
  private final Provider<UAInfoProvider> uaInfoGeneratorProvider;
  private final Provider<ThreadPoolService> threadPoolServiceProvider;
  /**
   * Not read in get(); it is wrapped so the module receives a Lazy<UserDataConnector>.
   */
  private final Provider<UserDataConnector> userDataConnectorProvider;
  private final Provider<ServerStateManager> serverStateManagerProvider;

  public DoorAuthenticatorModule_ProvideDoorAuthenticatorFactory(AuthManagerModule module, Provider<DoorService> doorProvider, Provider<DoorAuthStore> doorAuthStoreProvider, Provider<UAInfoProvider> uaInfoGeneratorProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<UserDataConnector> userDataConnectorProvider, Provider<ServerStateManager> serverStateManagerProvider) {
    // Assertions only run when enabled; with them off a null provider is kept and fails only at
    // the first get().
    assert module != null;
    this.module = module;
    assert doorProvider != null;
    this.doorProvider = doorProvider;
    assert doorAuthStoreProvider != null;
    this.doorAuthStoreProvider = doorAuthStoreProvider;
    assert uaInfoGeneratorProvider != null;
    this.uaInfoGeneratorProvider = uaInfoGeneratorProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert userDataConnectorProvider != null;
    this.userDataConnectorProvider = userDataConnectorProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
  }

  @Override
  public DoorAuthenticator get() {
    // DoubleCheck.lazy creates a new Lazy on each get() that calls the connector provider at most
    // once and caches the result, so building the authenticator does not resolve the connector.
    // Arguments follow the module method's parameter order, and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDoorAuthenticator(doorProvider.get(), doorAuthStoreProvider.get(), uaInfoGeneratorProvider.get(), threadPoolServiceProvider.get(), DoubleCheck.lazy(userDataConnectorProvider), serverStateManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point forwarding to the constructor in the same parameter order.
   */
  public static Factory<DoorAuthenticator> create(AuthManagerModule module, Provider<DoorService> doorProvider, Provider<DoorAuthStore> doorAuthStoreProvider, Provider<UAInfoProvider> uaInfoGeneratorProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<UserDataConnector> userDataConnectorProvider, Provider<ServerStateManager> serverStateManagerProvider) {
    return new DoorAuthenticatorModule_ProvideDoorAuthenticatorFactory(module, doorProvider, doorAuthStoreProvider, uaInfoGeneratorProvider, threadPoolServiceProvider, userDataConnectorProvider, serverStateManagerProvider);
  }
}
