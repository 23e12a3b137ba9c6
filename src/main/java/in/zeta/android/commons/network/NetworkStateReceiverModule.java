/*
 * Dagger module whose provider creates a fresh receiver on every call, with no listeners and an
 * unknown state.
 */
package in.zeta.android.commons.network;

import dagger.Module;
import dagger.Provides;

@Module
public class NetworkStateReceiverModule {
    @Provides
    public NetworkStateReceiver provideNetworkStateReceiver() {
        return new NetworkStateReceiver();
    }
}
