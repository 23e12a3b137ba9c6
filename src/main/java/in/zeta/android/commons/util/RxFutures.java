/*
 * Bridges an RxJava Single into a Guava ListenableFuture by subscribing once and completing a
 * SettableFuture with either the success value or the error.
 */
package in.zeta.android.commons.util;

import android.annotation.SuppressLint;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

public final class RxFutures {
    @SuppressLint({"CheckResult"})
    public static final <T> ListenableFuture<T> toListenableFuture(Single<T> source) {
        final SettableFuture future = SettableFuture.create();
        // Subscription starts immediately, so the Single runs when this method is called rather
        // than when the future is read. The returned Disposable is not kept, which the CheckResult
        // suppression covers.
        source.subscribe(new Consumer() {
            @Override
            public final void accept(Object value) {
                future.set(value);
            }
        }, new Consumer() {
            public final void accept(Throwable error) {
                future.setException(error);
            }

            // The raw Consumer's accept(Object) forwards to the typed overload by casting the
            // error to Throwable.
            @Override
            public void accept(Object error) {
                accept((Throwable) error);
            }
        });
        return (ListenableFuture) future;
    }
}
