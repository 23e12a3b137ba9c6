/*
 * Injects the ifiService and appConfigService fields of a BillUploadSuccessDialog, taking one
 * value from each stored provider per injection. The create factory and the constructor do no
 * lookups, so a failing provider only shows up when a dialog is injected.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.apollo.android.config.AppConfigManager;

import javax.inject.Provider;

public final class BillUploadSuccessDialogInjector implements MembersInjector
{
    private final Provider<IfiConfigManager> ifiServiceProvider;
    private final Provider<AppConfigManager> appConfigServiceProvider;
    
    @Override
    public void injectMembers( final Object instance )
    {
        // Because of the cast, only BillUploadSuccessDialog instances can be injected; others
        // throw ClassCastException.
        injectFields( (BillUploadSuccessDialog) instance );
    }
    
    public BillUploadSuccessDialogInjector( final Provider<IfiConfigManager> provider ,
        final Provider<AppConfigManager> provider2 )
    {
        assert provider != null;
        this.ifiServiceProvider = provider;
        assert provider2 != null;
        this.appConfigServiceProvider = provider2;
    }
    
    public static MembersInjector<BillUploadSuccessDialog> create( final Provider<IfiConfigManager> provider ,
        final Provider<AppConfigManager> provider2 )
    {
        return new BillUploadSuccessDialogInjector( provider , provider2 );
    }
    
    public void injectFields( final BillUploadSuccessDialog instance )
    {
        // Null is rejected before any provider runs, leaving both providers untouched.
        if( instance == null )
        {
            throw new NullPointerException( "Cannot inject members into a null reference" );
        }
        instance.ifiService = this.ifiServiceProvider.get();
        instance.appConfigService = this.appConfigServiceProvider.get();
    }
}
