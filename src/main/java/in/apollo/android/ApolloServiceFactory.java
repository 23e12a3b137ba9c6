/*
 * Builds ApiCallManager instances for Dagger by taking one dependency from each of four injected
 * providers. The constructor only stores the providers. get() asks all four providers again on
 * every call and passes the results to a new ApiCallManager. The static create method just wraps
 * the constructor.
 */
package in.apollo.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.retrofit.RetrofitComponent;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.auth.UserAuthManager;

public final class ApolloServiceFactory implements Factory<ApiCallManager> {
  private final Provider<HandyDoorApi> handyDoorProvider;

  private final Provider<RetrofitComponent> retrofitComponentProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  public ApolloServiceFactory(
      javax.inject.Provider<HandyDoorApi> handyDoorProvider,
      javax.inject.Provider<RetrofitComponent> retrofitComponentProvider,
      javax.inject.Provider<UserAuthManager> userAuthManagerProvider,
      javax.inject.Provider<ThreadPoolService> threadPoolServiceProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null is stored and only fails later, with a NullPointerException in get().
    assert handyDoorProvider != null;
    this.handyDoorProvider = handyDoorProvider;
    assert retrofitComponentProvider != null;
    this.retrofitComponentProvider = retrofitComponentProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
  }

  @Override
  public ApiCallManager get() {
    // A new ApiCallManager is built on every call, and the arguments follow its constructor order.
    // Whether the four dependencies are shared instances depends on how each provider is scoped.
    return new ApiCallManager(
        handyDoorProvider.get(),
        retrofitComponentProvider.get(),
        userAuthManagerProvider.get(),
        threadPoolServiceProvider.get());
  }

  public static Factory<ApiCallManager> create(
      javax.inject.Provider<HandyDoorApi> handyDoorProvider,
      javax.inject.Provider<RetrofitComponent> retrofitComponentProvider,
      javax.inject.Provider<UserAuthManager> userAuthManagerProvider,
      javax.inject.Provider<ThreadPoolService> threadPoolServiceProvider) {
    return new ApolloServiceFactory(
        handyDoorProvider,
        retrofitComponentProvider,
        userAuthManagerProvider,
        threadPoolServiceProvider);
  }
}
