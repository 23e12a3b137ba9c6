package in.apollo.android.impl;

import in.zeta.apollo.blocker.BlockingStatusListener;

/**
 * Forwards every setStatus value to subject; getStatus returns that same instance.
 */
public class BooleanSubject implements BlockingStatusListener {

    private b.b.j.a_2<Boolean> subject;

    {
        subject = b.b.j.a_2.d();
    }

    @Override
    public void setStatus(boolean status) {
        subject.b_(status);
    }

    @Override
    public b.b.j.a_2<Boolean> getStatus() {
        return subject;
    }

}
