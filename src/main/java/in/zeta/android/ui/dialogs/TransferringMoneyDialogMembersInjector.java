/*
 * Fills seven dependency fields of a TransferringMoneyDialog from Dagger Providers. The static
 * create method or the constructor stores one Provider per field, and injectMembers hands the
 * dialog to injectDialog, which calls get() on each Provider and writes the result straight into
 * the dialog's fields. Each injection asks every Provider again, so whether dialogs share one
 * object depends on how each binding is scoped.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.PaymentService;
import in.zeta.android.client.PaymentDoorClient;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.apollo.door.DoorService;

import javax.inject.Provider;

public final class TransferringMoneyDialogMembersInjector implements MembersInjector<TransferringMoneyDialog> 
{
	private final Provider<PaymentService> paymentServiceProvider;
	private final Provider<PaymentDoorClient> paymentDoorClientProvider;
	private final Provider<RecentTxnService> recentTxnServiceProvider;
	private final Provider<DoorService> doorProvider;
	private final Provider<IfiConfigManager> ifiServiceProvider;
	private final Provider<String> zetaEndpointProvider;
	private final Provider<CurrencyRepository> currencyServiceProvider;

	public TransferringMoneyDialogMembersInjector(
	    Provider<PaymentService> paymentServiceProvider,
	    Provider<PaymentDoorClient> paymentDoorClientProvider,
	    Provider<RecentTxnService> recentTxnServiceProvider,
	    Provider<DoorService> doorProvider,
	    Provider<IfiConfigManager> ifiServiceProvider,
	    Provider<String> zetaEndpointProvider,
	    Provider<CurrencyRepository> currencyServiceProvider) 
	{
		
		// These asserts run only when the JVM enables assertions; otherwise a null Provider is
		// stored and fails later with a NullPointerException at its get() call in injectDialog.
		assert paymentServiceProvider != null;
		this.paymentServiceProvider = paymentServiceProvider;
		assert paymentDoorClientProvider != null;
		this.paymentDoorClientProvider = paymentDoorClientProvider;
		assert recentTxnServiceProvider != null;
		this.recentTxnServiceProvider = recentTxnServiceProvider;
		assert doorProvider != null;
		this.doorProvider = doorProvider;
		assert ifiServiceProvider != null;
		this.ifiServiceProvider = ifiServiceProvider;
		assert zetaEndpointProvider != null;
		this.zetaEndpointProvider = zetaEndpointProvider;
		assert currencyServiceProvider != null;
		this.currencyServiceProvider = currencyServiceProvider;
	}

	public static MembersInjector<TransferringMoneyDialog> create(
	    Provider<PaymentService> paymentServiceProvider,
	    Provider<PaymentDoorClient> paymentDoorClientProvider,
	    Provider<RecentTxnService> recentTxnServiceProvider,
	    Provider<DoorService> doorProvider,
	    Provider<IfiConfigManager> ifiServiceProvider,
	    Provider<String> zetaEndpointProvider,
	    Provider<CurrencyRepository> currencyServiceProvider) 
	{
		// Adds nothing beyond the constructor, but returns the MembersInjector interface so
		// callers need not name this class.
		return new TransferringMoneyDialogMembersInjector(
		    paymentServiceProvider,
		    paymentDoorClientProvider,
		    recentTxnServiceProvider,
		    doorProvider,
		    ifiServiceProvider,
		    zetaEndpointProvider,
		    currencyServiceProvider);
	}

	@Override
	public void injectMembers(TransferringMoneyDialog instance) 
	{
		injectDialog(instance);
	}

	public void injectDialog(TransferringMoneyDialog instance) 
	{
		// Checked before any Provider is touched, so a null target triggers no get() calls.
		if (instance == null) 
            throw new NullPointerException("Cannot inject members into a null reference");        
		// Fields are filled in this order; if one get() throws, fields set above it keep their
		// values and those below stay unassigned. These assignments reach the dialog's fields
		// directly, so those fields cannot be private.
		instance.paymentService = paymentServiceProvider.get();
		instance.paymentDoorClient = paymentDoorClientProvider.get();
		instance.recentTxnService = recentTxnServiceProvider.get();
		instance.door = doorProvider.get();
		instance.ifiService = ifiServiceProvider.get();
		instance.zetaEndpoint = zetaEndpointProvider.get();
		instance.currencyService = currencyServiceProvider.get();
	}
}
