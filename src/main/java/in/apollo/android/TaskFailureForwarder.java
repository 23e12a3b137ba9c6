/*
 * Instances come only from the static create method, which hides the private constructor and
 * returns the plain OnFailureListener type.
 */
package in.apollo.android;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Passes a failed task's exception on to the given future.
 */
final class TaskFailureForwarder implements OnFailureListener {

    private final SettableFuture settableFuture;

    private TaskFailureForwarder(SettableFuture settableFuture) {
        this.settableFuture = settableFuture;
    }

    static OnFailureListener create(SettableFuture settableFuture) {
        return new TaskFailureForwarder(settableFuture);
    }

    @Override
    public void onFailure(Exception e) {
        // The future is raw, so any exception type is accepted. If the future is already complete,
        // setException returns false and this failure is dropped.
        settableFuture.setException(e);
    }
}
