package in.zeta.android.codeprovider;

import android.util.Pair;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.address.AddressAllocation;
import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.wallet.WalletManager;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Produces the super PIN: a one-time code (HOTP over the current time step, keyed with the wallet
 * secret) that stands for the user's allocated payment address at a till, with the moment it
 * stops being valid.
 */
public class CodeProviderService {

    private final AddressAllocationService addressAllocationService;
    @Named("serverStateManager")
    private final ServerStateManager serverStateManager;
    private final WalletManager walletService;

    @Inject
    public CodeProviderService(AddressAllocationService addressAllocationService,
                               @Named("serverStateManager") ServerStateManager serverStateManager,
                               WalletManager walletService) {
        this.addressAllocationService = addressAllocationService;
        this.serverStateManager = serverStateManager;
        this.walletService = walletService;
    }

    /**
     * The code and its expiry (server time, epoch ms). With a validity of 60 s, a code made at
     * 10:00:20 is valid until 10:01:00.
     */
    public ListenableFuture<Pair<String, Long>> fetchSuperPin() {
        return Futures.transformAsync(addressAllocationService.getAllocation(),
                new AsyncFunction<AddressAllocation, Pair<String, Long>>() {
                    @Override
                    public ListenableFuture<Pair<String, Long>> apply(AddressAllocation allocation) {
                        long now = serverStateManager.getServerTime();
                        long step = allocation.hotpValidityMs;
                        final long validUntil = now - (now % step) + step;
                        return Futures.transform(walletService.generateHotp(allocation.hotpLength, now, step, allocation.address),
                                new Function<String, Pair<String, Long>>() {
                                    @Override
                                    public Pair<String, Long> apply(String superPin) {
                                        return Pair.create(superPin, validUntil);
                                    }
                                });
                    }
                });
    }
}
