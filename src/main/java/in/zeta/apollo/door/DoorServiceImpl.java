/*
 * Multiplexes request/response traffic over one reconnecting transport. Each outgoing request or
 * auth packet registers a future or callback under its request id, and the packet handler
 * completes and removes it when the matching response arrives. Optional dedupe ids let repeat
 * callers share one in-flight future, through paired forward and reverse maps cleared when the
 * response lands. On each connect a start packet with user-agent info goes out before connection
 * listeners are notified. Push messages go to the push handler and time-sync replies to one
 * listener.
 */
package in.zeta.apollo.door;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;

import timber.log.Timber;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.door.model.AuthInfo;
import in.zeta.apollo.door.model.ClientInfo;
import in.zeta.apollo.door.model.ErrorResponse;
import in.zeta.apollo.door.model.FragmentResponse;
import in.zeta.apollo.door.model.Packet;
import in.zeta.apollo.door.model.Request2;
import in.zeta.apollo.door.model.RequestData;
import in.zeta.apollo.door.model.ResponseData;
import in.zeta.apollo.door.model.SuccessResponse;
import in.zeta.apollo.push.PushMessageHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DoorServiceImpl implements DoorService {
    private static final Gson gson = new Gson();
    private final ReconnectingTransport reconnectingTransport;
    private final PushMessageHandler pushMessageHandler;
    private final UAInfoProvider uaInfoGenerator;
    /**
     * Pending plain requests by request id; an entry lives from sendRequest until a response with
     * that id arrives.
     */
    private final Map<String, SettableFuture<SuccessResponse>> requestIdToFutureMap = new ConcurrentHashMap<>();
    /**
     * Fragmented-request callbacks stay registered across fragment responses. They leave only on
     * an error or on the final non-fragment response.
     */
    private final Map<String, ResponseCallback<SuccessResponse, FragmentResponse>> requestIdToFragmentCallbackMap
        = new ConcurrentHashMap<>();
    private final Map<String, SettableFuture<AuthInfo>> authIdToFutureMap = new ConcurrentHashMap<>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    /**
     * Dedupe id to in-flight future. It is paired with requestFutureToIdMapping so the response
     * handler, which knows only the request id, can find and drop the dedupe entry.
     */
    private final Map<String, SettableFuture<SuccessResponse>> dedupableIdToFutureMap  = new ConcurrentHashMap<>();
    private final Map<String, SettableFuture<AuthInfo>> dedupableAuthIdToFutureMap = new ConcurrentHashMap<>();
    private final Map<SettableFuture<SuccessResponse>, String> requestFutureToIdMapping = new ConcurrentHashMap<>();
    private final Map<SettableFuture<AuthInfo>, String> authFutureToIdMapping = new ConcurrentHashMap<>();

    /**
     * Single time-sync listener; setting a new one replaces the old.
     */
    private TimeSyncListener timeSyncListener;

    public DoorServiceImpl(ReconnectingTransport reconnectingTransport, PushMessageHandler pushMessageHandler,
                           UAInfoProvider uaInfoGenerator) {
        this.reconnectingTransport = reconnectingTransport;
        this.pushMessageHandler = pushMessageHandler;
        this.uaInfoGenerator = uaInfoGenerator;
        this.reconnectingTransport.setListener(new ReconnectingTransport.Listener() {
            @Override
            public void onConnect() {
                Timber.d("DoorImpl onConnect ");
                // The start packet is sent before listeners are notified, so anything they send
                // follows the client info on the new connection.
                sendUaInfo();
                notifyConnected();
            }

            @Override
            public void onPacket(Packet packet) {
                // Any exception while handling a packet, such as one missing an expected field, is
                // logged and swallowed here rather than propagating into the transport.
                try {
                    handlePacket(packet);
                } catch (Exception e) {
                    Timber.w(e, "Processing received message failed");
                }
            }

            @Override
            public void onDisconnect() {
                for (ConnectionListener listener : connectionListeners) {
                    listener.onDisconnect();
                }
            }
        });
    }

    private void notifyConnected() {
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnect();
        }
    }

    private void handlePacket(Packet packet) {
        switch (packet.type) {
            case PONG:
                break;
            case ERROR:
                Timber.e("error packet received from door: %s", packet);
                break;
            case RESPONSE:
                ResponseData response = packet.responseData;
                String requestId = response.requestId;

                if (requestId == null) {
                    Timber.w("response received without a request id, %s", response);
                    break;
                }

                // The future is removed before it is completed, so a repeated response for the
                // same id falls through to the fragment map or is ignored.
                if (requestIdToFutureMap.containsKey(requestId)) {
                    SettableFuture<SuccessResponse> sf = requestIdToFutureMap.remove(requestId);
                    // The dedupe entry is cleared before completion, so a later sendRequest with
                    // the same dedupe id starts a fresh request instead of getting this finished
                    // future.
                    if (requestFutureToIdMapping.containsKey(sf)) {
                        dedupableIdToFutureMap.remove(requestFutureToIdMapping.get(sf));
                        requestFutureToIdMapping.remove(sf);
                    }

                    if (response.type.equals("error")) {
                        ErrorResponse errorResponse = ErrorResponse.fromResponse(response);
                        sf.setException(new DoorServiceException(errorResponse));
                        break;
                    }

                    sf.set(SuccessResponse.fromResponse(response));

                }
                else if(requestIdToFragmentCallbackMap.containsKey(requestId)) {
                    ResponseCallback<SuccessResponse, FragmentResponse> responseCallback = requestIdToFragmentCallbackMap.get(requestId);

                    if(response.type.equals("error")) {
                        ErrorResponse errorResponse = ErrorResponse.fromResponse(response);
                        responseCallback.onFailure(new DoorServiceException(errorResponse));
                        requestIdToFragmentCallbackMap.remove(requestId);
                        break;
                    }

                    // Example: two fragment responses and then a final one yield onSuccess twice
                    // with FragmentResponse objects, then onRequest once with a SuccessResponse,
                    // after which the callback is removed.
                    if(response.isFragment) {
                        responseCallback.onSuccess(FragmentResponse.fromResponse(response));
                    } else {
                        responseCallback.onRequest(SuccessResponse.fromResponse(response));
                        requestIdToFragmentCallbackMap.remove(requestId);
                    }
                }
                break;
            case MESSAGE:
                Timber.d("message packet received %s", packet);
                // A false return means the push handler did not take the message; it is only
                // logged.
                if (!pushMessageHandler.handlePush(SOURCE_DOOR, packet.message.from, packet.message.body,
                    packet.message.getPayloads(), packet.message.notification, packet.message.pushId, packet.message.attributes)) {
                    Timber.w("unknown message packet received %s", packet);
                }
                break;
            case AUTH_SUCCESS:
                // Auth replies are matched by the request id inside authInfo, not by a response
                // request id.
                SettableFuture<AuthInfo> authSF = authIdToFutureMap.remove(packet.authInfo.requestId);
                if (authSF == null) {
                    String errorMessage = "Something is wrong. Response received for unidentified request. "+packet;
                    Timber.e(new RuntimeException(errorMessage), errorMessage);
                    break;
                }
                if (authFutureToIdMapping.containsKey(authSF)) {
                    dedupableAuthIdToFutureMap.remove(authFutureToIdMapping.get(authSF));
                    authFutureToIdMapping.remove(authSF);
                }
                authSF.set(packet.authInfo);
                break;
            case AUTH_FAILURE:
                SettableFuture<AuthInfo> authFailureSF = authIdToFutureMap.remove(packet.authInfo.requestId);
                if(authFailureSF!=null) {
                    authFailureSF.setException(new DoorException(packet.authInfo.error));
                }
                else {
                    String errorMessage = "Something is wrong. Response received for unidentified request. "+packet;
                    Timber.e(new RuntimeException(errorMessage), errorMessage);
                }
                break;
            case TIME_SYNC_RESPONSE:
                // Time-sync replies are dropped when no listener is set.
                if (timeSyncListener != null) {
                    timeSyncListener.onTimeSync(packet.epochTime);
                }

                break;
            default:
                Timber.d("unexpected packet received %s", packet);
                break;
        }
    }

    @Override
    public ListenableFuture<SuccessResponse> sendRequest(Request2 request, String dedupeId) {
        SettableFuture<SuccessResponse> listenableFuture = SettableFuture.create();
        RequestData req = request.toRequestData();

        // When a non-blank dedupe id is already in flight, the existing future is returned and
        // nothing is sent; the new future and request data are discarded.
        if (!StringUtils.isBlank(dedupeId)) {
            if (dedupableIdToFutureMap.containsKey(dedupeId)) {
                return dedupableIdToFutureMap.get(dedupeId);
            } else {
                dedupableIdToFutureMap.put(dedupeId, listenableFuture);
                requestFutureToIdMapping.put(listenableFuture, dedupeId);
            }
        }
        // Registered before sending, so a response cannot arrive before its future is in the map.
        requestIdToFutureMap.put(req.requestId, listenableFuture);
        reconnectingTransport.send(Packet.forRequest(req));
        return listenableFuture;
    }

    @Override
    public void sendFragmentedRequest(Request2 request, ResponseCallback<SuccessResponse, FragmentResponse> callback, String dedupeId) {
        RequestData req = request.toRequestData();
        // Registered before sending. Only an error or a final non-fragment response removes it.
        requestIdToFragmentCallbackMap.put(req.requestId, callback);
        reconnectingTransport.send(Packet.forRequest(req));
    }

    @Override
    public ListenableFuture<AuthInfo> sendAuthRequest(AuthInfo authRequest, String dedupeId) {
        SettableFuture<AuthInfo> listenableFuture = SettableFuture.create();

        if (!StringUtils.isBlank(dedupeId)) {
            if (dedupableAuthIdToFutureMap.containsKey(dedupeId)) {
                return dedupableAuthIdToFutureMap.get(dedupeId);
            }
            else {
                dedupableAuthIdToFutureMap.put(dedupeId, listenableFuture);
                authFutureToIdMapping.put(listenableFuture, dedupeId);
            }
        }
        // Keyed by the auth request's own request id, which the AUTH_SUCCESS and AUTH_FAILURE
        // branches look up.
        authIdToFutureMap.put(authRequest.requestId, listenableFuture);
        reconnectingTransport.send(Packet.forAuth(authRequest));
        return listenableFuture;
    }

    private void sendUaInfo() {
        reconnectingTransport.send(Packet.forStart(gson.toJsonTree(new ClientInfo(uaInfoGenerator.buildUAInfo()))));
    }


    @Override
    public void syncTime() {
        // Nothing is sent while disconnected, so the time-sync listener is not called for that
        // attempt.
        if (isConnected()) {
            reconnectingTransport.send(Packet.TIME_SYNC);
        }
    }

    @Override
    public void setTimeSyncListener(TimeSyncListener timeSyncListener) {
        this.timeSyncListener = timeSyncListener;
    }

    @Override
    public void addConnectionListener(ConnectionListener listener) {
        // A new listener at once receives the current state, onConnect or onDisconnect, so it does
        // not wait for the next transition.
        connectionListeners.add(listener);

        if (isConnected()) {
            listener.onConnect();
        } else {
            listener.onDisconnect();
        }
    }

    @Override
    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    @Override
    public boolean isConnected() {
        return reconnectingTransport.getState() == ReconnectingTransport.State.CONNECTED;
    }

    @Override
    public String getState() {
        return reconnectingTransport.getState().toString();
    }

    @Override
    public String getDoorName() {
        // Example: host "api.example.com" yields "api"; a host without a dot is returned whole.
        String host = reconnectingTransport.getHost();
        int dot = host.indexOf('.');
        return dot < 0 ? host : host.substring(0, dot);
    }
}
