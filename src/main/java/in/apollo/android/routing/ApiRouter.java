package in.apollo.android.routing;

import com.google.common.util.concurrent.ListenableFuture;

import in.apollo.android.zetlet.model.Api;
import in.apollo.android.zetlet.model.ApiResponse;

/**
 * A parent app's executor for template API calls. When one is set, ApiCallManager hands it every
 * call instead of sending it itself.
 */
public interface ApiRouter {
    ListenableFuture<ApiResponse> send(Api api);
}
