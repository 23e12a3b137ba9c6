/*
 * Routes HandyDoorApi calls either to local mock handlers or to a real HandyDoorImpl built from
 * the same dependencies. At construction, the @MockMethod methods of every injected Service are
 * indexed by service address and method name. Each send builds a Request2 to get the target, the
 * method name and the JSON payload, then looks up that pair. With no match, the original arguments
 * go to the real door. Otherwise the mock is invoked by reflection with the JSON payload, and its
 * JSON future is decoded into the caller's type, bypassing the queues, monitoring counters and
 * dedup ids.
 */
package in.zeta.apollo.door.handy.mock;

import android.util.Pair;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import logging.core.Logger;
import in.zeta.android.commons.kvstore.BasicKVStore;
import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.door.ResponseCallback;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.door.handy.HandyDoorImpl;
import in.zeta.apollo.door.model.Request2;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class MockableHandyDoor implements HandyDoorApi {
  private final HandyDoorApi handyDoor;
  private final Gson gson = new Gson();

  /**
   * Maps a (service address, method name) pair to the Service instance and the Method to invoke.
   * android.util.Pair compares both elements, so a lookup with a freshly built Pair finds the
   * registered entry.
   */
  private final Map<Pair<String, String>, Pair<Service, Method>> mockMethods =
      new ConcurrentHashMap<>();

  @Inject
  public MockableHandyDoor(BasicKVStore doorMonitorStore, DoorService door,
      DoorAuthenticator doorAuthenticator, LedgerService ledgerService,
                           GatekeeperService gatekeeperService, WalletService walletService,
                           BusinessService businessService, QuickshopService quickshopService,
                           MerchantService merchantService,
      boolean isDoorMonitorEnabled, AnalyticsManager zetaAnalyticsManager) {

    // The real door is built here from the injected dependencies rather than being injected
    // itself. Every call without a matching mock is forwarded to it.
    handyDoor = new HandyDoorImpl(doorMonitorStore, door, doorAuthenticator, isDoorMonitorEnabled, zetaAnalyticsManager);

    // Order matters only when two entries collide: a later service with the same address and
    // method name replaces the earlier entry.
    registerMockMethods(ledgerService);
    registerMockMethods(gatekeeperService);
    registerMockMethods(walletService);
    registerMockMethods(businessService);
    registerMockMethods(quickshopService);
    registerMockMethods(merchantService);
  }

  @Override
  public <T> ListenableFuture<T> sendWhenAuthenticated(String serviceAddress, String packageUrl,
      String methodName, Object request, final Class<T> responseType) {
    ListenableFuture<T> ret;

    // Built only to read the target address, method name and JSON payload; it is never sent from
    // here.
    final Request2 request2 = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(request));

    Pair<Service, Method> mockMethod = mockMethods.get(new Pair(request2.to, request2
            .methodName));
    if (mockMethod == null) {
      Logger.debug("Calling real method " + request2.to + "/" + request2.methodName);
      Logger.debug("sendWhenAuthenticated " + request2);
      ret = handyDoor.sendWhenAuthenticated(serviceAddress, packageUrl, methodName, request,
          responseType);
    } else {
      try {
        Logger.debug("Calling mock method " + request2.to + "/" +request2.methodName);
        final Method m = mockMethod.second;
        // The mock receives the JSON payload, not the caller's object, and must return a
        // ListenableFuture of JsonElement. The catch below receives anything invoke throws,
        // including a handler's own exception wrapped in InvocationTargetException, and also a
        // failing cast.
        ListenableFuture<JsonElement> retJson = (ListenableFuture<JsonElement>) m.invoke
            (mockMethod.first, request2.payload);
        // Decoding runs when the mock's future completes, and a failed mock future fails the
        // returned future.
        ret = Futures.transform(retJson, new Function<JsonElement, T>() {
          public T apply(JsonElement jsonElement) {
            return gson.fromJson(jsonElement, responseType);
          }
        });
      } catch (Exception e) {
        Logger.error("Error in calling mock method " + e);
        // Errors raised while calling the mock come back as an already-failed future instead of
        // being thrown to the caller.
        ret = Futures.immediateFailedFuture(e);
      }
    }
    return ret;
  }

  /**
   * Uses the same routing as sendWhenAuthenticated. dedupId is used only on the forwarded path,
   * because mock handlers receive just the payload.
   */
  @Override
  public <T> ListenableFuture<T> sendWhenAuthenticatedWithDedupId(String serviceAddress,
      String packageUrl, String methodName, String dedupId, Object request,
      final Class<T> responseType) {
    ListenableFuture<T> ret;

    final Request2 request2 = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(request));

    Pair<Service, Method> mockMethod = mockMethods.get(new Pair(request2.to, request2
        .methodName));
    if (mockMethod == null) {
      Logger.debug("Calling real method " + request2.to + "/" + request2.methodName);
      Logger.debug("sendWhenAuthenticated " + request2);
      ret = handyDoor.sendWhenAuthenticatedWithDedupId(serviceAddress, packageUrl, methodName,
          dedupId, request, responseType);
    } else {
      try {
        Logger.debug("Calling mock method " + request2.to + "/" +request2.methodName);
        final Method m = mockMethod.second;
        ListenableFuture<JsonElement> retJson = (ListenableFuture<JsonElement>) m.invoke(mockMethod.first,
            request2.payload);
        ret = Futures.transform(retJson, new Function<JsonElement, T>() {
          public T apply(JsonElement jsonElement) {
            return gson.fromJson(jsonElement, responseType);
          }
        });
      } catch (Exception e) {
        Logger.error("Error in calling mock method " + e);
        ret = Futures.immediateFailedFuture(e);
      }
    }
    return ret;
  }

  @Override
  public <U, V> void subscribeFragments(String serviceAddress, String packageUrl, String methodName,
      Object request, final Class<U> responseType, final Class<V> fragmentType,
      final ResponseCallback<U, V> callback) {
    throw new RuntimeException("method not implemented");
  }

  /**
   * Uses the same routing with a reflective Type, so mock replies can also be decoded into generic
   * targets.
   */
  @Override
  public <T> ListenableFuture<T> sendWhenAuthenticatedType(String serviceAddress, String packageUrl,
      String methodName, Object request, final Type responseType) {
    ListenableFuture<T> ret;

    final Request2 request2 = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(request));

    Pair<Service, Method> mockMethod = mockMethods.get(new Pair(request2.to, request2
            .methodName));
    if (mockMethod == null) {
      Logger.debug("Calling real method " + request2.to + "/" + request2.methodName);
      Logger.debug("sendWhenAuthenticated " + request2);
      ret = handyDoor.sendWhenAuthenticatedType(serviceAddress, packageUrl, methodName, request,
          responseType);
    } else {
      try {
        Logger.debug("Calling mock method " + request2.to + "/" +request2.methodName);
        final Method m = mockMethod.second;
        ListenableFuture<JsonElement> retJson = (ListenableFuture<JsonElement>) m.invoke
            (mockMethod.first, request2.payload);
        ret = Futures.transform(retJson, new Function<JsonElement, T>() {
          public T apply(JsonElement jsonElement) {
            return gson.fromJson(jsonElement, responseType);
          }
        });
      } catch (Exception e) {
        Logger.error("Error in calling mock method " + e);
        ret = Futures.immediateFailedFuture(e);
      }
    }
    return ret;
  }

  /**
   * Connected-send routing in which a matching mock runs at once, without waiting for a
   * connection.
   */
  @Override public <T> ListenableFuture<T> sendWhenConnectedWithDedupId(String serviceAddress,
      String packageUrl, String methodName, String dedupId, Object payload, Class<T> responseType) {
    ListenableFuture<T> ret;

    final Request2 request2 = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(payload));

    Pair<Service, Method> mockMethod = mockMethods.get(new Pair(request2.to, request2
        .methodName));
    if (mockMethod == null) {
      Logger.debug("Calling real method " + request2.to + "/" + request2.methodName);
      ret = handyDoor.sendWhenConnectedWithDedupId(serviceAddress, packageUrl, methodName, dedupId, payload, responseType);
    } else {
      try {
        Logger.debug("Calling mock method " + request2.to + "/" +request2.methodName);
        final Method m = mockMethod.second;
        ListenableFuture<JsonElement> retJson = (ListenableFuture<JsonElement>) m.invoke
            (mockMethod.first, request2.payload);
        ret = Futures.transform(retJson, new Function<JsonElement, T>() {
          public T apply(JsonElement jsonElement) {
            return gson.fromJson(jsonElement, responseType);
          }
        });
      } catch (Exception e) {
        Logger.error("Error in calling mock method " + e);
        ret = Futures.immediateFailedFuture(e);
      }
    }
    return ret;
  }

  /**
   * Connected send with a reflective Type. retType decodes both the mock's JSON and the real reply
   * on the forwarded path.
   */
  @Override public <T> ListenableFuture<T> sendWhenConnectedType(String serviceAddress,
      final String packageUrl, final String methodName, final Object request,
      final Type retType) {
    ListenableFuture<T> ret;

    final Request2 request2 = new Request2(serviceAddress, packageUrl, methodName,
        gson.toJsonTree(request));

    Pair<Service, Method> mockMethod = mockMethods.get(new Pair(request2.to, request2
            .methodName));
    if (mockMethod == null) {
      Logger.debug("Calling real method " + request2.to + "/" + request2.methodName);
      ret = handyDoor.sendWhenConnectedType(serviceAddress, packageUrl, methodName, request,
              retType);
    } else {
      try {
        Logger.debug("Calling mock method " + request2.to + "/" +request2.methodName);
        final Method m = mockMethod.second;
        ListenableFuture<JsonElement> retJson = (ListenableFuture<JsonElement>) m.invoke
                (mockMethod.first, request2.payload);
        ret = Futures.transform(retJson, new Function<JsonElement, T>() {
          public T apply(JsonElement jsonElement) {
            return gson.fromJson(jsonElement, retType);
          }
        });
      } catch (Exception e) {
        Logger.error("Error in calling mock method " + e);
        ret = Futures.immediateFailedFuture(e);
      }
    }
    return ret;
  }

  /**
   * Uses reflection to register all methods annotated with @MockMethod
   */
  private void registerMockMethods(Service service) {
    // getMethods lists only public methods, inherited ones included, so a non-public method
    // annotated with @MockMethod is never registered.
    Method[] methods = service.getClass().getMethods();
    for (Method m : methods) {
      // The annotation can be found at runtime because MockMethod has RUNTIME retention.
      MockMethod mockMethod = m.getAnnotation(MockMethod.class);
      if (mockMethod != null) {
        // The key holds only the method name, so overloads of one name in a service share a single
        // entry. The one getMethods lists last is kept.
        this.mockMethods.put(new Pair(service.getAddress(), m.getName()), new Pair(service, m));
      }
    }
  }
}
