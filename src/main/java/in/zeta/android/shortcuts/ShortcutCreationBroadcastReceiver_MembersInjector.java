/*
 * Fills the injected field of ShortcutCreationBroadcastReceiver. injectMembers rejects a null
 * target and otherwise assigns whatever manager the provider returns at that call, so whether
 * receivers share one manager depends on how the provider is scoped.
 */
package in.zeta.android.shortcuts;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShortcutCreationBroadcastReceiver_MembersInjector
    implements MembersInjector<ShortcutCreationBroadcastReceiver> {
  /**
   * Kept as a provider rather than a resolved manager, so each injectMembers call asks it afresh.
   */
  private final Provider<ZetaShortcutManager> zetaShortcutManagerProvider;

  public ShortcutCreationBroadcastReceiver_MembersInjector(
      Provider<ZetaShortcutManager> zetaShortcutManagerProvider) {
    assert zetaShortcutManagerProvider != null;
    this.zetaShortcutManagerProvider = zetaShortcutManagerProvider;
  }

  public static MembersInjector<ShortcutCreationBroadcastReceiver> create(
      Provider<ZetaShortcutManager> zetaShortcutManagerProvider) {
    return new ShortcutCreationBroadcastReceiver_MembersInjector(zetaShortcutManagerProvider);
  }

  @Override
  public void injectMembers(ShortcutCreationBroadcastReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.zetaShortcutManager = zetaShortcutManagerProvider.get();
  }
}
