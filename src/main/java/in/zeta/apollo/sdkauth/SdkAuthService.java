package in.zeta.apollo.sdkauth;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.apollo.sdkauth.model.CreateResourceRequest;
import in.zeta.apollo.sdkauth.model.CreateResourceResponse;
import in.zeta.apollo.sdkauth.model.CreateSessionRequest;
import in.zeta.apollo.sdkauth.model.CreateSessionResponse;

/**
 * The SDK auth service: registers a resource (the app installation) and opens a session for it.
 */
public interface SdkAuthService {

    ListenableFuture<CreateResourceResponse> createResource(CreateResourceRequest request);

    ListenableFuture<CreateSessionResponse> createSession(CreateSessionRequest request);
}
