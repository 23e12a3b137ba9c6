/*
 * Dagger factory that supplies NetworkStateReceiver instances by delegating to the module on each
 * get call, and rejects a null result from the provider method.
 */
package in.zeta.android.commons.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkStateReceiverFactory implements Factory<NetworkStateReceiver> {
    private final NetworkStateReceiverModule module;

    public NetworkStateReceiverFactory(NetworkStateReceiverModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public NetworkStateReceiver get() {
        // Each call invokes the module method again, so with the shown module every get yields a
        // new receiver.
        return Preconditions.checkNotNull(
                module.provideNetworkStateReceiver(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NetworkStateReceiver> create(NetworkStateReceiverModule module) {
        return new NetworkStateReceiverFactory(module);
    }
}
