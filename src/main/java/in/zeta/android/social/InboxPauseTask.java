/*
 * Runnable that calls resetInbox on the given InboxManager; InboxFragment builds it through create
 * and hands it to its background thread pool on pause.
 */
package in.zeta.android.social;

import in.zeta.apollo.communication.inbox.InboxManager;

final class InboxPauseTask implements Runnable {

    private final InboxManager inboxManager;

    private InboxPauseTask(InboxManager inboxManager) {
        this.inboxManager = inboxManager;
    }

    static Runnable create(InboxManager inboxManager) {
        return new InboxPauseTask(inboxManager);
    }

    @Override
    public void run() {
        inboxManager.resetInbox();
    }
}
