/*
 * Dagger members injector for AcceptMoneyFromBankAccountFragment. create, or the constructor,
 * stores one Provider per injected field, and injectMembers copies a fresh value from each into
 * the fragment's package-visible fields. The injector holds no other state and can be reused for
 * any number of fragments.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of AcceptMoneyFromBankAccountFragment on each injection.
 */
public final class AcceptMoneyFromBankAccountFragmentMembersInjector implements MembersInjector<AcceptMoneyFromBankAccountFragment> {
    private final Provider<UserProfileService> userProfileServiceProvider;
    private final Provider<IfiConfigManager> ifiServiceProvider;
    private final Provider<GatekeeperManager> gatekeeperServiceProvider;

    public AcceptMoneyFromBankAccountFragmentMembersInjector(Provider<UserProfileService> userProfileServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider) {
        // These asserts check for null only when Java assertions are enabled; otherwise a null
        // provider fails later, inside injectMembers.
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
        assert ifiServiceProvider != null;
        this.ifiServiceProvider = ifiServiceProvider;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    }

    @Override
    public void injectMembers(AcceptMoneyFromBankAccountFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The three fields are set in this order, each from a provider queried anew on this call;
        // if one provider throws, the fields after it stay unset.
        instance.userProfileService = userProfileServiceProvider.get();
        instance.ifiService = ifiServiceProvider.get();
        instance.gatekeeperService = gatekeeperServiceProvider.get();
    }

    public static MembersInjector<AcceptMoneyFromBankAccountFragment> create(Provider<UserProfileService> userProfileServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider) {
        return new AcceptMoneyFromBankAccountFragmentMembersInjector(userProfileServiceProvider, ifiServiceProvider, gatekeeperServiceProvider);
    }
}
