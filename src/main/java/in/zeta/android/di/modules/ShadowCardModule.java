/*
 * Supplies a ShadowCardService by passing the current Context, HandyDoorApi and WalletManager to
 * AppModule.provideShadowCardService. get() reads the three providers in that order, calls the
 * module, and turns a null result into a NullPointerException so it never reaches an injection
 * site. The static provideShadowCardService only wraps the constructor, and no instance is kept
 * between calls.
 */
package in.zeta.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ShadowCardModule implements Factory<ShadowCardService> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<HandyDoorApi> handyDoorProvider;
    private final Provider<WalletManager> walletManagerProvider;

    /**
     * With assertions disabled, the null checks here are skipped and a null provider fails only
     * when get() calls it.
     */
    public ShadowCardModule(AppModule module, Provider<Context> contextProvider, Provider<HandyDoorApi> handyDoorProvider, Provider<WalletManager> walletManagerProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
        assert walletManagerProvider != null;
        this.walletManagerProvider = walletManagerProvider;
    }

    /**
     * A provider that throws stops the later providers from being read, and the module is not
     * called.
     */
    @Override
    public ShadowCardService get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideShadowCardService(contextProvider.get(), handyDoorProvider.get(), walletManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShadowCardService> provideShadowCardService(AppModule module, Provider<Context> contextProvider, Provider<HandyDoorApi> handyDoorProvider, Provider<WalletManager> walletManagerProvider) {
        return new ShadowCardModule(module, contextProvider, handyDoorProvider, walletManagerProvider);
    }
}
