/*
 * Supplies a CardBalanceViewDialog with its walletService, gatekeeperService and ifiService from
 * three providers held since construction. Each injectFields call asks each provider once and
 * assigns the results directly to the dialog's package-visible fields; create and the constructor
 * perform no lookups.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class CardBalanceViewDialogInjector implements MembersInjector
{
    private final Provider<WalletManager> walletServiceProvider;
    private final Provider<GatekeeperManager> gatekeeperServiceProvider;
    private final Provider<IfiConfigManager> ifiServiceProvider;
    
    @Override
    public void injectMembers( final Object instance )
    {
        // Casting to CardBalanceViewDialog makes any other argument fail with ClassCastException.
        injectFields( (CardBalanceViewDialog) instance );
    }
    
    public CardBalanceViewDialogInjector( final Provider<WalletManager> provider ,
        final Provider<GatekeeperManager> provider2 , final Provider<IfiConfigManager> provider3 )
    {
        // The asserts express that providers are non-null and run only when assertions are
        // enabled.
        assert provider != null;
        this.walletServiceProvider = provider;
        assert provider2 != null;
        this.gatekeeperServiceProvider = provider2;
        assert provider3 != null;
        this.ifiServiceProvider = provider3;
    }
    
    public static MembersInjector<CardBalanceViewDialog> create( final Provider<WalletManager> provider ,
        final Provider<GatekeeperManager> provider2 , final Provider<IfiConfigManager> provider3 )
    {
        return new CardBalanceViewDialogInjector( provider , provider2 , provider3 );
    }
    
    public void injectFields( final CardBalanceViewDialog instance )
    {
        // A null dialog is rejected before any provider is called.
        if( instance == null )
        {
            throw new NullPointerException( "Cannot inject members into a null reference" );
        }
        // Fields are set in declaration order; if a provider throws, earlier fields stay set and
        // later ones keep their old values.
        instance.walletService = this.walletServiceProvider.get();
        instance.gatekeeperService = this.gatekeeperServiceProvider.get();
        instance.ifiService = this.ifiServiceProvider.get();
    }
}
