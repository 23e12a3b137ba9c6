package in.zeta.android.zms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ZmsDoorClientModule implements Factory<ZmsDoorClient> {
    private final ZmsModule module;
    private final Provider<HandyDoorApi> handyDoorProvider;

    public ZmsDoorClientModule(ZmsModule module, Provider<HandyDoorApi> handyDoorProvider) {
        assert module != null;
        this.module = module;
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
    }

    @Override
    public ZmsDoorClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideZmsDoorClient(handyDoorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ZmsDoorClient> provideZmsDoorClient(ZmsModule module, Provider<HandyDoorApi> handyDoorProvider) {
        return new ZmsDoorClientModule(module, handyDoorProvider);
    }
}
