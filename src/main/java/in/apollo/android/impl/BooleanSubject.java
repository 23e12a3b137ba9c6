/*
 * Holds a blocking status as a stream: each setStatus pushes the value into a behavior subject,
 * which replays the latest value to new subscribers and has none before the first call.
 */
package in.apollo.android.impl;

import in.zeta.apollo.blocker.BlockingStatusListener;

public class BooleanSubject implements BlockingStatusListener {

    private io.reactivex.subjects.BehaviorSubject<Boolean> subject;

    {
        subject = io.reactivex.subjects.BehaviorSubject.create();
    }

    @Override
    public void setStatus(boolean status) {
        subject.onNext(status);
    }

    @Override
    public io.reactivex.subjects.BehaviorSubject<Boolean> getStatus() {
        return subject;
    }

}
