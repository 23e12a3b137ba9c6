package in.zeta.android.commons.util;

import android.annotation.SuppressLint;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class RxFutures {
    @SuppressLint({"CheckResult"})
    public static final <T> ListenableFuture<T> toListenableFuture(b.b.k<T> source) {
        final SettableFuture future = SettableFuture.create();
        source.a(new b.b.d.f_2() {
            @Override
            public final void accept(Object it) {
                future.set(it);
            }
        }, new b.b.d.f_2() {
            public final void accept(Throwable it) {
                future.setException(it);
            }

            // Casts and forwards to the Throwable overload above.
            @Override
            public void accept(Object it) {
                accept((Throwable) it);
            }
        });
        return (ListenableFuture) future;
    }
}
