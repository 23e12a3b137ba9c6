/*
 * Supplies ApolloUserClient instances for dependency injection by holding one provider for each
 * argument of that client's constructor. create wraps the five providers in a factory. Each get()
 * goes through newClient, which reads a current value from every provider and builds a new client.
 * Nothing is cached, so repeated calls return distinct clients, each with its own HTTP and
 * Retrofit setup.
 */
package in.zeta.apollo.apollo_user.client;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * A factory to provision the Apollo User service client.
 */
public final class ApolloUserClientFactory implements Factory {

    /**
     * Each provider is read only inside newClient, so values the providers supply later show up in
     * clients built later.
     */
    private final Provider<String> baseUrlProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Boolean> isDebugProvider;

    public ApolloUserClientFactory(Provider<String> baseUrlProvider,
                                   Provider<ThreadPoolService> threadPoolServiceProvider,
                                   Provider<UserAuthManager> userAuthManagerProvider,
                                   Provider<Gson> gsonProvider,
                                   Provider<Boolean> isDebugProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails at its first get().
        assert  baseUrlProvider != null;
        this.baseUrlProvider = baseUrlProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert isDebugProvider != null;
        this.isDebugProvider = isDebugProvider;
    }

    /**
     * isDebugProvider.get() is unboxed to a boolean, so a provider that returns null throws a
     * NullPointerException here.
     */
    public ApolloUserClient newClient() {
        return new ApolloUserClient(baseUrlProvider.get(),
                threadPoolServiceProvider.get(),
                userAuthManagerProvider.get(),
                gsonProvider.get(),
                isDebugProvider.get());
    }

    /**
     * Static entry point that returns the same object a direct constructor call would, typed as a
     * factory of ApolloUserClient.
     */
    public static Factory<ApolloUserClient> create(Provider<String> baseUrlProvider,
                                                   Provider<ThreadPoolService> threadPoolServiceProvider,
                                                   Provider<UserAuthManager> userAuthManagerProvider,
                                                   Provider<Gson> gsonProvider,
                                                   Provider<Boolean> isDebugProvider) {
        return new ApolloUserClientFactory(baseUrlProvider,
                threadPoolServiceProvider,
                userAuthManagerProvider,
                gsonProvider,
                isDebugProvider);
    }

    /**
     * Delegates to newClient, so every lookup through the factory interface yields a new client.
     */
    @Override
    public Object get() {
        return newClient();
    }
}
