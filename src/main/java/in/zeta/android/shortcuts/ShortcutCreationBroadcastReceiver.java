/*
 * Relays the launcher's pin confirmation to the shortcut manager, reading the shortcut id from the
 * extra that addShortcut put on the callback intent.
 */
package in.zeta.android.shortcuts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.zeta.android.ZetaApplication;

import javax.inject.Inject;

/**
 * Receives the launcher's confirmation that a requested shortcut was pinned.
 */
public class ShortcutCreationBroadcastReceiver extends BroadcastReceiver {

    static final String EXTRA_SHORTCUT_ID = "shortcutID";

    @Inject
    ZetaShortcutManager zetaShortcutManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system creates receivers itself, so the field is injected here, before its first
        // use.
        ZetaApplication.getComponent(context).inject(this);
        zetaShortcutManager.onShortcutCreated(intent.getStringExtra(EXTRA_SHORTCUT_ID));
    }
}
