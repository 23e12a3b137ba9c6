/*
 * Sets or clears the launcher icon badge count through ShortcutBadger. When the launcher rejects
 * the request, the failure is logged at debug level and the caller is not told.
 */
package in.zeta.apollo.communication.inbox.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import timber.log.Timber;

/** A wrapper over ShortCutBadger */
public class BadgeUtils {

    public static void setBadgeCount(final Context context, final int count) {
        try {
            ShortcutBadger.applyCountOrThrow(context, count);
        } catch (final ShortcutBadgeException e) {
            Timber.d("Could not apply badge with count " + count);
        }
    }

    public static void clearBadge(final Context context) {
        try {
            // Clearing the badge is done by applying a count of 0.
            ShortcutBadger.applyCountOrThrow(context, 0);
        } catch (final ShortcutBadgeException e) {
            Timber.d("Could not remove badge");
        }
    }
}
