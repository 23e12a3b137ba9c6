/*
 * Loads script bundles by URL as input streams on a background thread pool and reports them
 * through futures. loadScript wraps loadStream, which first asks the OkHttp client for a
 * cache-only response and, if that is not successful, makes a network-only request. prefetchScript
 * runs the same load for a shop hook and just closes whatever stream comes back.
 */
package in.apollo.android.zapps.shophooks;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Named;

public class ScriptProvider {

  private final ThreadPoolService threadPoolService;
  private final Context context;
  private final OkHttpClient client;

  @Inject
  public ScriptProvider(Context context, OkHttpClient client,
      @Named("http") ThreadPoolService threadPoolService) {
    this.context = context;
    this.client = client;
    this.threadPoolService = threadPoolService;
  }

  public ListenableFuture<InputStream> loadScript(final String scriptUrl) {

    final ListenableFuture<InputStream> result;

    // A blank or null URL never touches the network and resolves at once to an empty stream.
    if (StringUtils.isBlank(scriptUrl)) {
      result = Futures.immediateFuture((InputStream) new ByteArrayInputStream("".getBytes(Charsets.UTF_8)));
    } else {
      final SettableFuture<InputStream> future = SettableFuture.create();
      result = future;
      threadPoolService.execute(new Runnable() {
        @Override public void run() {

          try {

            // loadStream returns null when both requests fail, and the future then gets a
            // NullPointerException that names the URL.
            InputStream stream = loadStream(scriptUrl);
            if (stream == null) {
              future.setException(new NullPointerException("InputStream from url " + scriptUrl + " is null."));
            }
            future.set(stream);

          } catch (Exception e) {
            // Any exception from the requests, such as an IOException, fails the future instead of
            // escaping the pool thread.
            future.setException(e);
          }
        }
      });
    }
    return result;
  }

  private InputStream loadStream(String url) throws Exception {

    Response response = fetchCached(url);
    InputStream stream = null;

    // With FORCE_CACHE, OkHttp answers an uncached URL with an unsuccessful 504 response rather
    // than an exception, which is what sends control to the network branch.
    if (response.isSuccessful()) {
      // The body is left open because its stream goes to the caller, who must close it.
      stream = response.body().byteStream();
    } else {
      Response networkResponse = fetchFromNetwork(url);
      if (networkResponse.isSuccessful()) {
        stream = networkResponse.body().byteStream();
      } else {
        // A failed network response is closed here and the method returns null.
        networkResponse.body().close();
      }
    }
    return stream;
  }

  private Response fetchCached(String url) throws Exception {
    Request request = new Request.Builder().cacheControl(CacheControl.FORCE_CACHE).url(url).build();
    return client.newCall(request).execute();
  }

  private Response fetchFromNetwork(String url) throws Exception {
    Request request = new Request.Builder().cacheControl(CacheControl.FORCE_NETWORK).url(url).build();
    return client.newCall(request).execute();
  }

  public void release() {
  }

  void prefetchScript(ShopHook shopHook) {
    // Success closes the returned stream unread, while failures and close errors are ignored, so
    // prefetching reports nothing to its caller.
    Futures.addCallback(loadScript(shopHook.getScriptBundleUrl()), new FutureCallback<InputStream>() {
      @Override public void onSuccess(InputStream result) {
        closeStream(result);
      }

      @Override public void onFailure(Throwable t) {

      }

      private void closeStream(InputStream result) {
        try {
          result.close();
        } catch (IOException e) {

        }
      }
    });
  }
}
