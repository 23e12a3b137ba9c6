/*
 * Bridges a Guava ListenableFuture to an RxJava Single. Each subscription registers a callback on
 * the future that forwards its value or failure to that subscriber's emitter.
 */
package in.zeta.android.commons.util;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class RxFutureUtils {

    private RxFutureUtils() {
    }

    /**
     * A Single that emits the future's value or its failure. A null value fails the Single with
     * NullPointerException, since a Single cannot carry null.
     */
    public static <T> Single<T> toSingle(final ListenableFuture<T> future) {
        // Nothing is registered until someone subscribes. Each subscriber adds its own callback to
        // the same future, so all subscribers see one result. Disposing the Single leaves the
        // future running, because no cancellation is hooked up.
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(final SingleEmitter<T> emitter) {
                // directExecutor delivers on the thread that completes the future, or on the
                // subscribing thread when the future is already done. Downstream work runs there
                // unless observeOn moves it.
                Futures.addCallback(future, new FutureCallback<T>() {
                    @Override
                    public void onSuccess(T result) {
                        if (result == null) {
                            emitter.onError(new NullPointerException("Future completed with null"));
                        } else {
                            emitter.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        emitter.onError(t);
                    }
                }, MoreExecutors.directExecutor());
            }
        });
    }
}
