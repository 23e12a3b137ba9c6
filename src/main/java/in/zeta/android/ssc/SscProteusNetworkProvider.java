package in.zeta.android.ssc;

import f.c.o;

import javax.inject.Inject;
import javax.inject.Named;

public final class SscProteusNetworkProvider {

    private final String baseUrl;
    private final boolean isDebug;

    /**
     * Both values come from the named bindings and are fixed for the object's life.
     */
    @Inject public SscProteusNetworkProvider(@Named("zetaBaseEndpoint") String baseUrl, @Named("isDebug") boolean isDebug) {
        c.e.b.k.b(baseUrl, "baseUrl");
        this.baseUrl = baseUrl;
        this.isDebug = isDebug;
    }

    public interface WalletServiceApi {

        /**
         * The token travels as the X-Zeta-AuthToken value beside the request body.
         */
        @o(a = "getWalletV2") b.b.k<Object> getWallet(@f.c.i_2(a = "X-Zeta-AuthToken") String token, @f.c.a_2 WalletV2ProteusRequest request);
    }
}
