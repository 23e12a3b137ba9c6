package in.zeta.android.address;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Keeps the user's current address allocation. It is fetched on first use and again after each
 * payment, since a payment may move the user to a new allocation.
 */
public class AddressAllocationService {

    private final AddressAllocationClient addressAllocationClient;
    @Named("userAuthManager")
    private final UserAuthManager userAuthManager;
    private volatile AddressAllocation allocation;

    @Inject
    public AddressAllocationService(AddressAllocationClient addressAllocationClient,
                                    @Named("userAuthManager") UserAuthManager userAuthManager) {
        this.addressAllocationClient = addressAllocationClient;
        this.userAuthManager = userAuthManager;
    }

    /**
     * The cached allocation, or a fresh fetch when there is none yet.
     */
    public ListenableFuture<AddressAllocation> getAllocation() {
        AddressAllocation current = allocation;
        return current != null ? Futures.immediateFuture(current) : refresh();
    }

    /**
     * Fetches the allocation again and caches it once it arrives. A failure keeps the old one.
     */
    public ListenableFuture<AddressAllocation> refresh() {
        ListenableFuture<AddressAllocation> future = addressAllocationClient.getAllocation(userAuthManager.getUserId());
        Futures.addCallback(future, new FutureCallback<AddressAllocation>() {
            @Override
            public void onSuccess(AddressAllocation result) {
                allocation = result;
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t, "Couldn't fetch the address allocation");
            }
        });
        return future;
    }
}
