/*
 * Fills the four service fields of an AddCreditCardDialog from providers supplied at construction.
 * The static create method and the constructor only store the providers and fetch nothing. Values
 * are fetched only when injectMembers or injectFields runs, which calls get() once per field.
 * Whether dialogs share service instances therefore depends on the providers passed in.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class AddCreditCardDialogInjector implements MembersInjector
{
    private final Provider<ShadowCardService> shadowCardServiceProvider;
    private final Provider<WalletManager> walletServiceProvider;
    private final Provider<IfiConfigManager> ifiServiceProvider;
    private final Provider<GatekeeperManager> gatekeeperServiceProvider;
    
    /**
     * Casts the argument to AddCreditCardDialog, so passing any other type fails with
     * ClassCastException before a field is set.
     */
    @Override
    public void injectMembers( final Object instance )
    {
        injectFields( (AddCreditCardDialog) instance );
    }
    
    public AddCreditCardDialogInjector( final Provider<ShadowCardService> provider ,
        final Provider<WalletManager> provider2 , final Provider<IfiConfigManager> provider3 ,
        final Provider<GatekeeperManager> provider4 )
    {
        // Each assert states the non-null precondition for its provider; asserts are evaluated
        // only when assertions are enabled.
        assert provider != null;
        this.shadowCardServiceProvider = provider;
        assert provider2 != null;
        this.walletServiceProvider = provider2;
        assert provider3 != null;
        this.ifiServiceProvider = provider3;
        assert provider4 != null;
        this.gatekeeperServiceProvider = provider4;
    }
    
    public static MembersInjector<AddCreditCardDialog> create( final Provider<ShadowCardService> provider ,
        final Provider<WalletManager> provider2 , final Provider<IfiConfigManager> provider3 ,
        final Provider<GatekeeperManager> provider4 )
    {
        return new AddCreditCardDialogInjector( provider , provider2 , provider3 , provider4 );
    }
    
    public void injectFields( final AddCreditCardDialog instance )
    {
        // A null dialog fails here, before any provider is asked for a value.
        if( instance == null )
        {
            throw new NullPointerException( "Cannot inject members into a null reference" );
        }
        // Fields are assigned in this order, so if a provider throws, the fields before it stay
        // set and the later ones keep their old values.
        instance.shadowCardService = this.shadowCardServiceProvider.get();
        instance.walletService = this.walletServiceProvider.get();
        instance.ifiService = this.ifiServiceProvider.get();
        instance.gatekeeperService = this.gatekeeperServiceProvider.get();
    }
}
