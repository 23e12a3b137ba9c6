/*
 * Sends getUserConfig calls to the CorpBen service through the injected HandyDoorApi and returns
 * the reply as a future. Each call uses the same fixed endpoint and version, and the reply body is
 * parsed into GetUserConfigResponse.
 */
package in.zeta.android.corpben;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.corpben.model.GetUserConfigRequest;
import in.zeta.android.corpben.model.GetUserConfigResponse;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Wrapper on top of {@link HandyDoorApi} for calling the CorpBen service.
 */
public class CorpBenServiceClient {

    private static final String ENDPOINT = "benefits.service.example";

    private static final String VERSION = "1.0";

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;

    @Inject
    public CorpBenServiceClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        this.handyDoor = handyDoor;
    }

    public ListenableFuture<GetUserConfigResponse> getUserConfig(GetUserConfigRequest request) {
        // The call is handed to sendWhenAuthenticated, so when it is actually sent is left to
        // HandyDoorApi. The method name string must match the name the service expects.
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "getUserConfig", request,
                GetUserConfigResponse.class);
    }
}
