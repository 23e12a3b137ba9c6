package in.apollo.android;

import com.google.android.gms.h.d_2;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Passes a failed task's exception on to the given future.
 */
final class TaskFailureForwarder implements d_2 {

    private final SettableFuture settableFuture;

    private TaskFailureForwarder(SettableFuture settableFuture) {
        this.settableFuture = settableFuture;
    }

    static d_2 create(SettableFuture settableFuture) {
        return new TaskFailureForwarder(settableFuture);
    }

    @Override
    public void a(Exception e) {
        settableFuture.setException(e);
    }
}
