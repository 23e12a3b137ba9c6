package in.zeta.apollo.door;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.apollo.door.model.AuthInfo;
import in.zeta.apollo.door.model.FragmentResponse;
import in.zeta.apollo.door.model.Request2;
import in.zeta.apollo.door.model.SuccessResponse;

public interface DoorService {
    String SOURCE_DOOR = "Door";

    /**
     * An abstract class with empty defaults, so listeners override only the callbacks they need.
     */
    abstract class ConnectionListener {
        public void onConnect() {
            // The default implementation of onConnect is empty.
        }

        public void onDisconnect() {
            // The default implementation of onDisconnect is empty.
        }
    }

    interface TimeSyncListener {
        void onTimeSync(long epochTime);
    }

    /**
     * The response arrives asynchronously through the returned future. dedupeId lets
     * implementations merge repeated in-flight calls.
     */
    ListenableFuture<SuccessResponse> sendRequest(Request2 request, String dedupeId);

    ListenableFuture<AuthInfo> sendAuthRequest(AuthInfo request, String dedupeId);

    /**
     * The callback receives each fragment, then the final response.
     */
    void sendFragmentedRequest(Request2 request, ResponseCallback<SuccessResponse, FragmentResponse> callback, String dedupeId);

    void syncTime();

    void setTimeSyncListener(TimeSyncListener listener);

    void addConnectionListener(ConnectionListener listener);

    void removeConnectionListener(ConnectionListener listener);

    boolean isConnected();

    String getState();

    /**
     * The door's name: the first label of its host, e.g. "alpha" for alpha.door.example.
     */
    String getDoorName();
}
