/*
 * Stores the base endpoint and debug flag, and declares the wallet HTTP API as a Retrofit
 * interface. Its getWallet method POSTs a WalletV2ProteusRequest to getWalletV2 with an auth token
 * header.
 */
package in.zeta.android.ssc;

import retrofit2.http.POST;

import javax.inject.Inject;
import javax.inject.Named;

public final class SscProteusNetworkProvider {

    private final String baseUrl;
    private final boolean isDebug;

    @Inject public SscProteusNetworkProvider(@Named("zetaBaseEndpoint") String baseUrl, @Named("isDebug") boolean isDebug) {
        // Only baseUrl is checked, because isDebug is a primitive and cannot be null.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        this.baseUrl = baseUrl;
        this.isDebug = isDebug;
    }

    public interface WalletServiceApi {

        /**
         * The token goes in the X-Zeta-AuthToken header. The reply is delivered as a single
         * untyped object.
         */
        @POST("getWalletV2") io.reactivex.Single<Object> getWallet(@retrofit2.http.Header("X-Zeta-AuthToken") String token, @retrofit2.http.Body WalletV2ProteusRequest request);
    }
}
