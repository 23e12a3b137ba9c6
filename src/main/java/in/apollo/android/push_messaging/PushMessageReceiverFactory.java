/*
 * Singleton Dagger factory that returns the receiver built by the module's static provider method,
 * throwing a NullPointerException if that method returns null.
 */
package in.apollo.android.push_messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum PushMessageReceiverFactory implements Factory<PushMessageReceiver> {
  INSTANCE;

  @Override
  public PushMessageReceiver get() {
    return Preconditions.checkNotNull(
        PushMessageReceiverModule.providePushMessageReceiver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushMessageReceiver> create() {
    return INSTANCE;
  }
}
