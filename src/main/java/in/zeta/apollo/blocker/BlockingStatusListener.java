/*
 * Exposes a boolean status as a BehaviorSubject, which replays its latest value, plus a setter.
 */
package in.zeta.apollo.blocker;

public interface BlockingStatusListener {
    io.reactivex.subjects.BehaviorSubject<Boolean> getStatus();
    void setStatus(boolean status);
}
