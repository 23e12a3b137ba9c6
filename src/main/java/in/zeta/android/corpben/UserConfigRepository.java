/*
 * Fetches a card's user config through CorpBenServiceClient and keeps each successful response in
 * a map keyed by card id. Later calls for the same card get an already completed future from that
 * map and make no network call. A failed or timed-out fetch is not stored, so the next call for
 * that card tries the service again.
 */
package in.zeta.android.corpben;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.corpben.model.GetUserConfigRequest;
import in.zeta.android.corpben.model.GetUserConfigResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Repository which uses the corpben service client to fetch user configurations for cards
 * and caches successful responses per card id.
 */
public class UserConfigRepository {
    private static final int TIMEOUT_DURATION_SECONDS = 15;

    private final CorpBenServiceClient corpbenServiceClient;
    /**
     * Card id to last successful response; a ConcurrentHashMap because the success callback may
     * write from another thread than the callers.
     */
    private Map<String, GetUserConfigResponse> cardIdToResponseMap = new ConcurrentHashMap<>();

    @Inject
    public UserConfigRepository(CorpBenServiceClient corpbenServiceClient) {
        this.corpbenServiceClient = corpbenServiceClient;
    }

    public ListenableFuture<GetUserConfigResponse> fetchUserConfig(String cardId) {
        final ListenableFuture<GetUserConfigResponse> future;

        // Cache hit: for example a second fetchUserConfig("c1") after a successful first one
        // returns the stored response at once.
        if (cardIdToResponseMap.containsKey(cardId)) {
            future = Futures.immediateFuture(cardIdToResponseMap.get(cardId));
        } else {
            GetUserConfigRequest request = new GetUserConfigRequest(cardId);

            // The service future is wrapped by FutureUtils.withTimeout with a limit of 15 seconds,
            // and that wrapped future is both returned and watched below.
            future = FutureUtils.withTimeout(corpbenServiceClient.getUserConfig(request), TIMEOUT_DURATION_SECONDS,
                    TimeUnit.SECONDS);
            // The callback writes to the cache only on success; the caller still gets every
            // failure through the returned future.
            Futures.addCallback(future, new FutureCallback<GetUserConfigResponse>() {
                @Override
                public void onSuccess(GetUserConfigResponse result) {
                    cacheResponse(result);
                }

                @Override
                public void onFailure(Throwable t) {

                }

                public void cacheResponse(GetUserConfigResponse response) {
                    cardIdToResponseMap.put(cardId, response);
                }
            });
        }

        return future;
    }
}
