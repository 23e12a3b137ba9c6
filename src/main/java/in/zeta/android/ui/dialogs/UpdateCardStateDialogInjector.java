/*
 * Injects walletService, ifiService and threadPoolService into an UpdateCardStateDialog using
 * three providers stored at construction. Nothing is looked up until injectFields runs, and it
 * asks each provider once per call. Separate dialogs therefore share service objects only if the
 * providers return shared ones.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;

import javax.inject.Provider;

public final class UpdateCardStateDialogInjector implements MembersInjector
{
    private final Provider<WalletManager> walletServiceProvider;
    private final Provider<IfiConfigManager> ifiServiceProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    
    @Override
    public void injectMembers( final Object instance )
    {
        // Only UpdateCardStateDialog instances pass this cast; anything else throws
        // ClassCastException.
        injectFields( (UpdateCardStateDialog) instance );
    }
    
    public UpdateCardStateDialogInjector( final Provider<WalletManager> provider ,
        final Provider<IfiConfigManager> provider2 , Provider<ThreadPoolService> provider3 )
    {
        // These asserts check the non-null precondition only when assertions are enabled.
        assert provider != null;
        this.walletServiceProvider = provider;
        assert provider2 != null;
        this.ifiServiceProvider = provider2;
        assert provider3 != null;
        this.threadPoolServiceProvider = provider3;
    }
    
    public static MembersInjector<UpdateCardStateDialog> create( final Provider<WalletManager> provider ,
        final Provider<IfiConfigManager> provider2 , Provider<ThreadPoolService> provider3 )
    {
        return new UpdateCardStateDialogInjector( provider , provider2 , provider3 );
    }
    
    public void injectFields( final UpdateCardStateDialog instance )
    {
        // Null dialogs fail before any provider is consulted.
        if( instance == null )
        {
            throw new NullPointerException( "Cannot inject members into a null reference" );
        }
        // Assignments run in order, so a throwing provider leaves earlier fields filled and later
        // ones untouched.
        instance.walletService = this.walletServiceProvider.get();
        instance.ifiService = this.ifiServiceProvider.get();
        instance.threadPoolService = this.threadPoolServiceProvider.get();
    }
}
