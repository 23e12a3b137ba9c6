/*
 * Exposes the push messaging Dagger component to code that injects a receiver.
 */
package in.apollo.android.push_messaging.di;

public interface PushMessagingComponentProvider {
    PushMessagingComponent getPushMessagingComponent();
}
