/*
 * Factory that builds a new ApiRequestExecutor on each get() call, taking one instance from each
 * of five providers and passing them in the constructor's parameter order.
 */
package in.zeta.android;

import dagger.internal.Factory;

import in.apollo.android.ApiCallManager;

import javax.inject.Provider;

public final class ApiRequestExecutorFactory implements Factory<ApiRequestExecutor> {
  private final Provider<in.zeta.apollo.door.handy.HandyDoorApi> handyDoorProvider;

  private final Provider<in.zeta.android.commons.util.retrofit.RetrofitComponent>
      retrofitComponentProvider;

  private final Provider<in.zeta.apollo.auth.UserAuthManager> userAuthManagerProvider;

  private final Provider<in.zeta.android.commons.threading.ThreadPoolService>
      threadPoolServiceProvider;

  /**
   * Supplies the ApiCallManager that each new executor registers itself with as parent router.
   */
  private final Provider<ApiCallManager> genericNetworkOperationsManagerProvider;

  public ApiRequestExecutorFactory(
      Provider<in.zeta.apollo.door.handy.HandyDoorApi> handyDoorProvider,
      Provider<in.zeta.android.commons.util.retrofit.RetrofitComponent> retrofitComponentProvider,
      Provider<in.zeta.apollo.auth.UserAuthManager> userAuthManagerProvider,
      Provider<in.zeta.android.commons.threading.ThreadPoolService> threadPoolServiceProvider,
      Provider<ApiCallManager> genericNetworkOperationsManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert handyDoorProvider != null;
    this.handyDoorProvider = handyDoorProvider;
    assert retrofitComponentProvider != null;
    this.retrofitComponentProvider = retrofitComponentProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert genericNetworkOperationsManagerProvider != null;
    this.genericNetworkOperationsManagerProvider = genericNetworkOperationsManagerProvider;
  }

  /**
   * Each call builds a new executor, and that executor's constructor sets itself again as the
   * ApiCallManager's parent router.
   */
  @Override
  public ApiRequestExecutor get() {
    return new ApiRequestExecutor(
        handyDoorProvider.get(),
        retrofitComponentProvider.get(),
        userAuthManagerProvider.get(),
        threadPoolServiceProvider.get(),
        genericNetworkOperationsManagerProvider.get());
  }

  /**
   * Static entry point that wraps the same five providers and exposes the factory through the
   * Factory interface.
   */
  public static Factory<ApiRequestExecutor> create(
      Provider<in.zeta.apollo.door.handy.HandyDoorApi> handyDoorProvider,
      Provider<in.zeta.android.commons.util.retrofit.RetrofitComponent> retrofitComponentProvider,
      Provider<in.zeta.apollo.auth.UserAuthManager> userAuthManagerProvider,
      Provider<in.zeta.android.commons.threading.ThreadPoolService> threadPoolServiceProvider,
      Provider<ApiCallManager> genericNetworkOperationsManagerProvider) {
    return new ApiRequestExecutorFactory(
        handyDoorProvider,
        retrofitComponentProvider,
        userAuthManagerProvider,
        threadPoolServiceProvider,
        genericNetworkOperationsManagerProvider);
  }
}
