/*
 * Declares asynchronous calls to a named method on a remote service address. Each payload is sent
 * as JSON, and the reply is decoded into a caller-given Class or reflective Type. The
 * sendWhenConnected variants wait for a connection and the sendWhenAuthenticated variants wait for
 * authentication, while the dedup-id variants take an explicit id.
 */
package in.zeta.apollo.door.handy;

import com.google.common.util.concurrent.ListenableFuture;
import in.zeta.apollo.door.ResponseCallback;

import java.lang.reflect.Type;

public interface HandyDoorApi {
  public <T> ListenableFuture<T> sendWhenConnectedType(final String serviceAddress,
      final String packageUrl, final String methodName, final Object payload, final Type retType);

  public <T> ListenableFuture<T> sendWhenConnectedWithDedupId(final String serviceAddress,
      final String packageUrl, final String methodName, final String dedupId, final Object payload,
      final Class<T> clazz);

  public <T> ListenableFuture<T> sendWhenAuthenticated(final String serviceAddress,
      final String packageUrl, final String methodName, final Object payload,
      final Class<T> responseType);

  /**
   * Returns nothing: the first response and each fragment reach the callback already decoded, and
   * so do failures.
   */
  public <U, V> void subscribeFragments(final String serviceAddress, final String packageUrl,
      final String methodName, final Object payload, Class<U> responseType,
      final Class<V> fragmentType, final ResponseCallback<U, V> callback);

  public <T> ListenableFuture<T> sendWhenAuthenticatedType(final String serviceAddress,
      final String packageUrl, final String methodName, final Object payload, final Type retType);

  public <T> ListenableFuture<T> sendWhenAuthenticatedWithDedupId(final String serviceAddress,
      final String packageUrl, final String methodName, final String dedupId, final Object payload,
      final Class<T> retType);
}
