/*
 * Sets the zetaShortcutManager field of a ShortcutsPlugin from its provider on each injectMembers
 * call, after rejecting a null target. create only forwards to the constructor.
 */
package in.zeta.android.zetabridge;

import dagger.MembersInjector;

import in.zeta.android.shortcuts.ZetaShortcutManager;

import javax.inject.Provider;

public final class ShortcutsPlugin_MembersInjector implements MembersInjector<ShortcutsPlugin> {
  private final Provider<ZetaShortcutManager> zetaShortcutManagerProvider;

  public ShortcutsPlugin_MembersInjector(Provider<ZetaShortcutManager> zetaShortcutManagerProvider) {
    // This null check runs only with assertions enabled.
    assert zetaShortcutManagerProvider != null;
    this.zetaShortcutManagerProvider = zetaShortcutManagerProvider;
  }

  public static MembersInjector<ShortcutsPlugin> create(Provider<ZetaShortcutManager> zetaShortcutManagerProvider) {
    return new ShortcutsPlugin_MembersInjector(zetaShortcutManagerProvider);
  }

  @Override
  public void injectMembers(ShortcutsPlugin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any earlier value, so injecting twice leaves whatever the provider returned the
    // second time.
    instance.zetaShortcutManager = zetaShortcutManagerProvider.get();
  }
}
