/*
 * Adapts a Context provider into BankStore instances for Dagger. The provider is asked for a
 * Context at each get() call, not at construction, so each store receives whatever Context the
 * provider gives at that moment.
 */
package in.zeta.android.send.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new BankStore on every get().
 */
public final class BankStoreFactory implements Factory<BankStore> {
    private final Provider<Context> contextProvider;

    public BankStoreFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public BankStore get() {
        return new BankStore(contextProvider.get());
    }

    public static Factory<BankStore> create(Provider<Context> contextProvider) {
        return new BankStoreFactory(contextProvider);
    }
}
