// Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (firebase-perf, not served
// on Maven Central). Written from its callers ApiCallManager and ApiRequestExecutor.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Enqueues an OkHttp call, timing it from enqueue to its answer. */
public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, final Callback callback) {
        final com.google.firebase.perf.metrics.Trace trace =
                new com.google.firebase.perf.metrics.Trace(call.request().method() + " " + call.request().url());
        trace.start();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                trace.putAttribute("failure", String.valueOf(e));
                trace.stop();
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                trace.putAttribute("code", String.valueOf(response.code()));
                trace.stop();
                callback.onResponse(call, response);
            }
        });
    }
}
