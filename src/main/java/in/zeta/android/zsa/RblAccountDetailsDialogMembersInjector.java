/*
 * Dagger members injector for RBLAccountDetailsDialog: injectMembers fills the dialog's zsaService
 * and userAuthManager fields, asking each provider anew on every call. create is the static entry
 * point used to build it.
 */
package in.zeta.android.zsa;

import dagger.MembersInjector;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of RBLAccountDetailsDialog on each injection.
 */
public final class RblAccountDetailsDialogMembersInjector implements MembersInjector<RBLAccountDetailsDialog> {
    private final Provider<ZsaService> zsaServiceProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    /**
     * The asserts run only when assertions are enabled, so a null provider otherwise surfaces at
     * injectMembers.
     */
    public RblAccountDetailsDialogMembersInjector(Provider<ZsaService> zsaServiceProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        assert zsaServiceProvider != null;
        this.zsaServiceProvider = zsaServiceProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }

    @Override
    public void injectMembers(RBLAccountDetailsDialog instance) {
        // A null instance fails at once, before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.zsaService = zsaServiceProvider.get();
        instance.userAuthManager = userAuthManagerProvider.get();
    }

    public static MembersInjector<RBLAccountDetailsDialog> create(Provider<ZsaService> zsaServiceProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        return new RblAccountDetailsDialogMembersInjector(zsaServiceProvider, userAuthManagerProvider);
    }
}
