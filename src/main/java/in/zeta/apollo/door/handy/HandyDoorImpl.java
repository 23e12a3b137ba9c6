/*
 * Holds outgoing service requests until the door connection or authentication is ready, sends them
 * through DoorService, and decodes the replies into caller types with Gson. Each public send
 * builds a Request2 from the JSON tree of its payload and bumps a per-method counter when
 * monitoring is on. It then adds a HandyDoorRequest to one of two queues and drains that queue at
 * once. Connect and authenticate listeners registered in the constructor drain the queues too, so
 * requests added while offline go out on the next event. A Futures.transform stage decodes each
 * reply for the caller.
 */
package in.zeta.apollo.door.handy;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import logging.core.Logger;
import in.zeta.android.commons.kvstore.BasicKVStore;
import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.door.ErrorBundles;
import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.door.JsonMessageListener;
import in.zeta.apollo.door.ResponseCallback;
import in.zeta.apollo.door.model.FragmentResponse;
import in.zeta.apollo.door.model.Request2;
import in.zeta.apollo.door.model.SuccessResponse;

import java.lang.reflect.Type;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HandyDoorImpl implements HandyDoorApi {

  /**
   * Requests held until DoorService reports a connection. The concurrent FIFO queue lets callers
   * enqueue from any thread while a listener drains it.
   */
  private final Queue<HandyDoorRequest> sendWhenConnectedQueue = new ConcurrentLinkedQueue<>();
  /**
   * Requests held until DoorAuthenticator reports authentication, fragment subscriptions included.
   * They are drained in FIFO order like the connected queue.
   */
  private final Queue<HandyDoorRequest> sendWhenAuthenticatedQueue = new ConcurrentLinkedQueue<>();

  private final DoorService door;
  private final DoorAuthenticator doorAuthenticator;

  /**
   * Per-method request counters, written only when isDoorMonitorEnabled is true.
   */
  private final BasicKVStore doorMonitorStore;
  private final boolean isDoorMonitorEnabled;
  /**
   * One instance serves every send path, both to turn payloads into JSON trees and to decode
   * response payloads into caller types.
   */
  private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private AnalyticsManager zetaAnalyticsManager;

  public HandyDoorImpl(final BasicKVStore doorMonitorStore, DoorService door,
      DoorAuthenticator doorAuthenticator, boolean isDoorMonitorEnabled,
      AnalyticsManager zetaAnalyticsManager) {
    this.door = door;
    this.doorAuthenticator = doorAuthenticator;

    this.doorMonitorStore = doorMonitorStore;
    this.isDoorMonitorEnabled = isDoorMonitorEnabled;
    // Any counts left in the store are wiped before this instance counts its first request.
    this.doorMonitorStore.clearAll();

    // Once authentication succeeds, this flushes the requests queued by the sendWhenAuthenticated
    // family and by subscribeFragments.
    this.doorAuthenticator.addAuthenticationListener(new DoorAuthenticator.AuthenticationListener() {
      @Override public void onAuthenticated() {
        Logger.debug("HandyDoorImpl onAuthenticate");
        drainAuthenticatedQueue();
      }

      @Override public void onUnauthenticated() {
        AuthenticationListenerUtils.ignore(this);
      }
    });

    // Each new connection flushes the sendWhenConnected queue. Without this listener, requests
    // added while offline would go out only when a later send happens while connected.
    this.door.addConnectionListener(new DoorService.ConnectionListener() {
      @Override public void onConnect() {
        Logger.debug("HandyDoorImpl onConnect");
        drainConnectedQueue();
      }
    });
    this.zetaAnalyticsManager = zetaAnalyticsManager;
  }

  /**
   * Sends queued requests in FIFO order until the queue is empty or the connection drops. The
   * connection is checked before each poll. For example, with three requests queued and the link
   * lost after the first is sent, the other two stay queued for the next onConnect.
   */
  private void drainConnectedQueue() {
    while (door.isConnected()) {
      HandyDoorRequest handyDoorRequest = sendWhenConnectedQueue.poll();
      if (handyDoorRequest == null) break;
      dispatchQueued(handyDoorRequest);
    }
  }

  /**
   * Runs the same loop as drainConnectedQueue but checks authentication instead. If authentication
   * is lost mid-drain, the remaining requests wait for the next onAuthenticated or enqueue.
   */
  private void drainAuthenticatedQueue() {
    while (doorAuthenticator.isAuthenticated()) {
      HandyDoorRequest handyDoorRequest = sendWhenAuthenticatedQueue.poll();
      if (handyDoorRequest == null) break;
      dispatchQueued(handyDoorRequest);
    }
  }

  /**
   * Tells the two HandyDoorRequest shapes apart by responseFuture. Future-backed requests keep
   * their stored dedup id. Fragment subscriptions store none, so theirs is derived from the queued
   * request's payload through dedupableIdOf.
   */
  private void dispatchQueued(HandyDoorRequest handyDoorRequest) {
    if (handyDoorRequest.responseFuture != null) {
      sendRequest(handyDoorRequest.request, handyDoorRequest.responseFuture,
          handyDoorRequest.dedupableId);
    } else {
      sendFragmentRequest(handyDoorRequest.request, handyDoorRequest.fragmentCallback,
          dedupableIdOf(handyDoorRequest.request.payload));
    }
  }

  private void sendRequest(final Request2 request, SettableFuture<SuccessResponse> responseFuture,
      String dedupableId) {
    // A caller that cancelled its future while the request sat in a queue never reaches the door,
    // so no call is made for it.
    if (responseFuture.isCancelled()) {
      Logger.debug("future cancelled, skip sending " + request);
    } else {
      Logger.debug("sending request " + request);
      ListenableFuture<SuccessResponse> res = door.sendRequest(request, dedupableId);
      // Success and failure both reach the caller's SettableFuture through toFutureCallback, which
      // also reports failures to analytics.
      Futures.addCallback(res, toFutureCallback(request, responseFuture));
    }
  }

  /**
   * Fragment requests have no future to check for cancellation. The door delivers the first
   * response and each fragment through the callback.
   */
  private void sendFragmentRequest(final Request2 request,
      ResponseCallback<SuccessResponse, FragmentResponse> fragmentCallback, String dedupableId) {
    Logger.debug("sending request " + request);
    door.sendFragmentedRequest(request, fragmentCallback, dedupableId);
  }

  /**
   * Waits for a connection and decodes the reply with a reflective Type, so generic targets such
   * as a parameterized list can be decoded. The dedup id comes from the payload when the payload
   * is Identifiable.
   */
  @Override
  public <T> ListenableFuture<T> sendWhenConnectedType(String serviceAddress, String packageUrl,
      String methodName, Object payload, final Type responseType) {
    final Request2 request = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(payload));
    Logger.debug("sendWhenConnected " + request);
    final ListenableFuture<SuccessResponse> responseFuture =
        enqueueWhenConnected(request, dedupableIdOf(payload));
    ListenableFuture<T> retFuture = Futures.transform(responseFuture,
        new Function<SuccessResponse, T>() {
          public T apply(SuccessResponse successResponse) {
            // A decoded object that implements JsonMessageListener also receives the raw JSON
            // payload, after Gson has filled its fields.
            Object ret = gson.fromJson(successResponse.payload, responseType);
            if (ret instanceof JsonMessageListener) {
              ((JsonMessageListener) ret).onMessage(successResponse.payload);
            }
            return (T) ret;
          }
        });
    return retFuture;
  }

  /**
   * Works like sendWhenConnectedType but decodes into a Class. The caller supplies the dedup id
   * instead of it being read from the payload.
   */
  @Override
  public <T> ListenableFuture<T> sendWhenConnectedWithDedupId(String serviceAddress,
      String packageUrl, String methodName, String dedupId, Object request,
      final Class<T> responseType) {
    final Request2 request2 = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(request));
    Logger.debug("sendWhenConnected " + request2);
    final ListenableFuture<SuccessResponse> responseFuture =
        enqueueWhenConnected(request2, dedupId);
    ListenableFuture<T> retFuture = Futures.transform(responseFuture,
        new Function<SuccessResponse, T>() {
          public T apply(SuccessResponse successResponse) {
            Object ret = gson.fromJson(successResponse.payload, responseType);
            if (ret instanceof JsonMessageListener) {
              ((JsonMessageListener) ret).onMessage(successResponse.payload);
            }
            return (T) ret;
          }
        });
    return retFuture;
  }

  /**
   * Counts, wraps and queues a request, then drains right away. A request made while already
   * connected therefore goes out without waiting for an onConnect event. The returned future
   * completes only when the door replies or fails.
   */
  private ListenableFuture<SuccessResponse> enqueueWhenConnected(Request2 request,
      String dedupableId) {
    countDoorMonitorRequest(request);
    SettableFuture<SuccessResponse> responseFuture = SettableFuture.create();
    HandyDoorRequest handyDoorRequest =
        new HandyDoorRequest(request, responseFuture, dedupableId);
    sendWhenConnectedQueue.add(handyDoorRequest);
    drainConnectedQueue();
    return responseFuture;
  }

  /**
   * Waits for authentication and decodes into responseType. The dedup id is taken from the payload
   * when it implements Identifiable; otherwise none is passed.
   */
  @Override
  public <T> ListenableFuture<T> sendWhenAuthenticated(String serviceAddress, String packageUrl,
      String methodName, Object request, final Class<T> responseType) {
    final Request2 request2 = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(request));
    Logger.debug("sendWhenAuthenticated " + request2);
    // enqueueWhenAuthenticated takes the dedup id first and the request second, the reverse of
    // enqueueWhenConnected.
    final ListenableFuture<SuccessResponse> responseFuture =
        enqueueWhenAuthenticated(dedupableIdOf(request), request2);
    ListenableFuture<T> retFuture = Futures.transform(responseFuture,
        new Function<SuccessResponse, T>() {
          public T apply(SuccessResponse successResponse) {
            Object ret;
            ret = gson.fromJson(successResponse.payload, responseType);
            // The listener check uses the decoded object, so a null result skips the call.
            if (ret instanceof JsonMessageListener) {
              ((JsonMessageListener) ret).onMessage(successResponse.payload);
            }
            return (T) ret;
          }
        });
    return retFuture;
  }

  /**
   * Authenticated send with a caller-supplied dedup id, which is passed unchanged to the door when
   * the request is dispatched.
   */
  @Override
  public <T> ListenableFuture<T> sendWhenAuthenticatedWithDedupId(String serviceAddress,
      String packageUrl, String methodName, final String dedupId, Object request,
      final Class<T> responseType) {
    final Request2 request2 = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(request));
    Logger.debug("sendWhenAuthenticated " + request2);
    final ListenableFuture<SuccessResponse> responseFuture =
        enqueueWhenAuthenticated(dedupId, request2);
    ListenableFuture<T> retFuture = Futures.transform(responseFuture,
        new Function<SuccessResponse, T>() {
          public T apply(SuccessResponse successResponse) {
            Object ret;
            ret = gson.fromJson(successResponse.payload, responseType);
            if (ret instanceof JsonMessageListener) {
              ((JsonMessageListener) ret).onMessage(successResponse.payload);
            }
            return (T) ret;
          }
        });
    return retFuture;
  }

  /**
   * Queues a fragment subscription on the authenticated queue. Every result and failure arrives
   * through the callback after fragmentCallbackFor has decoded it.
   */
  @Override
  public <U, V> void subscribeFragments(String serviceAddress, String packageUrl, String methodName,
      Object request, final Class<U> responseType, final Class<V> fragmentType,
      final ResponseCallback<U, V> callback) {
    final Request2 request2 = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(request));
    Logger.debug("sendWhenAuthenticated " + request2);
    enqueueFragmentsWhenAuthenticated(request2,
        fragmentCallbackFor(responseType, fragmentType, callback));
  }

  /**
   * Authenticated send decoded with a reflective Type. Unlike the other sends, it writes no debug
   * log before queuing.
   */
  @Override
  public <T> ListenableFuture<T> sendWhenAuthenticatedType(String serviceAddress, String packageUrl,
      String methodName, Object payload, final Type responseType) {
    final Request2 request = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(payload));
    final ListenableFuture<SuccessResponse> responseFuture =
        enqueueWhenAuthenticated(dedupableIdOf(payload), request);
    ListenableFuture<T> retFuture = Futures.transform(responseFuture,
        new Function<SuccessResponse, T>() {
          public T apply(SuccessResponse successResponse) {
            Object ret = gson.fromJson(successResponse.payload, responseType);
            if (ret != null && ret instanceof JsonMessageListener) {
              ((JsonMessageListener) ret).onMessage(successResponse.payload);
            }
            return (T) ret;
          }
        });
    return retFuture;
  }

  /**
   * Counts the request and queues it with a new SettableFuture. It then drains at once in case
   * authentication is already in place.
   */
  public ListenableFuture<SuccessResponse> enqueueWhenAuthenticated(String dedupableId,
      Request2 request) {
    countDoorMonitorRequest(request);
    SettableFuture<SuccessResponse> responseFuture = SettableFuture.create();
    HandyDoorRequest handyDoorRequest =
        new HandyDoorRequest(request, responseFuture, dedupableId);
    sendWhenAuthenticatedQueue.add(handyDoorRequest);
    drainAuthenticatedQueue();
    return responseFuture;
  }

  /**
   * Queues a fragment subscription as a HandyDoorRequest with a callback and no future. That
   * missing future is how dispatchQueued later routes it to sendFragmentRequest.
   */
  public void enqueueFragmentsWhenAuthenticated(Request2 request,
      ResponseCallback<SuccessResponse, FragmentResponse> fragmentCallback) {
    countDoorMonitorRequest(request);
    HandyDoorRequest handyDoorRequest =
        new HandyDoorRequest(request, fragmentCallback);
    sendWhenAuthenticatedQueue.add(handyDoorRequest);
    drainAuthenticatedQueue();
  }

  /**
   * Bridges the door's future to the caller's SettableFuture. The request is captured so that
   * failures can be reported with its details.
   */
  private <T> FutureCallback<T> toFutureCallback(final Request2 request,
      final SettableFuture<T> delegate) {
    return new FutureCallback<T>() {
      @Override public void onSuccess(T result) {
        delegate.set(result);
      }

      @Override public void onFailure(Throwable t) {
        // The doorAPI_Failure event is tracked before the exception is set. It is therefore
        // recorded even when nothing waits on the future.
        zetaAnalyticsManager.trackEvent("doorAPI_Failure",
            ErrorBundles.bundleFromError(t, request));
        delegate.setException(t);
      }
    };
  }

  /**
   * Adapts the caller's typed callback to the raw callback the door expects. The first
   * SuccessResponse is decoded to responseType and delivered through onRequest. Each
   * FragmentResponse is decoded to fragmentType and delivered through onSuccess. Failures pass
   * through unchanged.
   */
  private <U, V> ResponseCallback<SuccessResponse, FragmentResponse> fragmentCallbackFor(
      final Class<U> responseType, final Class<V> fragmentType, final ResponseCallback<U, V> callback) {
    return new ResponseCallback<SuccessResponse, FragmentResponse>() {
      @Override public void onSuccess(FragmentResponse fragment) {
        deliverFragment(fragment);
      }

      @Override public void onRequest(SuccessResponse request) {
        deliverRequest(request);
      }

      public void deliverRequest(SuccessResponse request) {
        U payload = gson.fromJson(request.payload, responseType);
        callback.onRequest(payload);
      }

      @Override public void onFailure(Throwable t) {
        callback.onFailure(t);
      }

      public void deliverFragment(FragmentResponse fragment) {
        V payload = gson.fromJson(fragment.payload, fragmentType);
        callback.onSuccess(payload);
      }
    };
  }

  // Counts requests per target address and method while door monitoring is enabled.
  private synchronized void countDoorMonitorRequest(Request2 request) {
    // With monitoring off, nothing is read or written. For example, a request to address svc with
    // method doThing updates key svc/doThing, so a stored 4 becomes 5. The method is synchronized
    // so that the read and write of a key do not interleave between threads.
    if (isDoorMonitorEnabled) {
      String key = request.to + "/" + request.methodName;
      int count = doorMonitorStore.getInt(key);
      doorMonitorStore.putInt(key, count + 1);
    }
  }

  /**
   * For example, a payload whose getId returns req-7 yields req-7, and an object that is not
   * Identifiable yields null.
   */
  private String dedupableIdOf(Object payload) {
    return payload instanceof Identifiable ? ((Identifiable) payload).getId() : null;
  }

  /**
   * One queued item, in one of two shapes. A plain request has responseFuture set and
   * fragmentCallback null. A fragment subscription has fragmentCallback set, with both
   * responseFuture and dedupableId null.
   */
  private static class HandyDoorRequest {
    public final Request2 request;
    public final SettableFuture<SuccessResponse> responseFuture;
    public final ResponseCallback<SuccessResponse, FragmentResponse> fragmentCallback;
    public final String dedupableId;

    private HandyDoorRequest(Request2 request, SettableFuture<SuccessResponse> responseFuture,
        String dedupableId) {
      this.request = request;
      this.responseFuture = responseFuture;
      this.fragmentCallback = null;
      this.dedupableId = dedupableId;
    }

    private HandyDoorRequest(Request2 request,
        ResponseCallback<SuccessResponse, FragmentResponse> fragmentCallback) {
      this.request = request;
      this.responseFuture = null;
      this.fragmentCallback = fragmentCallback;
      this.dedupableId = null;
    }

    @Override
    public String toString() {
      return "HandyDoorRequest{" +
          "request=" + request +
          ", responseFuture=" + responseFuture +
          ", fragmentCallback=" + fragmentCallback +
          ", dedupableId='" + dedupableId + '\'' +
          '}';
    }
  }
}
