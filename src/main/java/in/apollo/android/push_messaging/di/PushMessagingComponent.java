/*
 * Dagger subcomponent whose inject call fills the injected fields of the push message receiver
 * implementation.
 */
package in.apollo.android.push_messaging.di;

import dagger.Subcomponent;

import in.apollo.android.push_messaging.PushMessageReceiverImpl;

@Subcomponent
public interface PushMessagingComponent {
    void inject(PushMessageReceiverImpl target);
}
