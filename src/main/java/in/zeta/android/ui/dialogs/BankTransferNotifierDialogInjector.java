/*
 * Fills a BankTransferNotifierDialog's ifiService and currencyService fields from two providers
 * kept since construction. Each call to injectFields asks each provider once, in field order, and
 * writes the results straight into the dialog's package-visible fields.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

public final class BankTransferNotifierDialogInjector implements MembersInjector
{
    private final Provider<IfiConfigManager> ifiServiceProvider;
    private final Provider<CurrencyRepository> currencyServiceProvider;
    
    @Override
    public void injectMembers( final Object instance )
    {
        // Any argument that is not a BankTransferNotifierDialog fails on this cast with
        // ClassCastException.
        injectFields( (BankTransferNotifierDialog) instance );
    }
    
    public BankTransferNotifierDialogInjector( final Provider<IfiConfigManager> provider ,
        final Provider<CurrencyRepository> provider2 )
    {
        // Providers are stored, not called; the asserts check them only when assertions are
        // enabled.
        assert provider != null;
        this.ifiServiceProvider = provider;
        assert provider2 != null;
        this.currencyServiceProvider = provider2;
    }
    
    public static MembersInjector<BankTransferNotifierDialog> create( final Provider<IfiConfigManager> provider ,
        final Provider<CurrencyRepository> provider2 )
    {
        return new BankTransferNotifierDialogInjector( provider , provider2 );
    }
    
    public void injectFields( final BankTransferNotifierDialog instance )
    {
        // Rejects a null dialog before either provider is consulted, so no get() call happens.
        if( instance == null )
        {
            throw new NullPointerException( "Cannot inject members into a null reference" );
        }
        instance.ifiService = this.ifiServiceProvider.get();
        instance.currencyService = this.currencyServiceProvider.get();
    }
}
