/*
 * Holds the user auth manager, the network provider and Gson for wallet calls over the HTTP layer.
 * The constructor rejects null arguments and stores them.
 */
package in.zeta.android.ssc;

import com.google.gson.Gson;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Inject;
import javax.inject.Named;

public final class SscProteusClient {

    private io.reactivex.disposables.Disposable walletDisposable;
    private final UserAuthManager userAuthManager;
    private final SscProteusNetworkProvider sscProteusNetworkProvider;
    private final Gson gson;

    @Inject
    public SscProteusClient(@Named("userAuthManager") UserAuthManager userAuthManager, SscProteusNetworkProvider sscProteusNetworkProvider, Gson gson) {
        // Each check throws as soon as its argument is null, before any field is assigned, so a
        // half-built client is never returned.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userAuthManager, "userAuthManager");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sscProteusNetworkProvider, "sscProteusNetworkProvider");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(gson, "gson");
        this.userAuthManager = userAuthManager;
        this.sscProteusNetworkProvider = sscProteusNetworkProvider;
        this.gson = gson;
    }
}
