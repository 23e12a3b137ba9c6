/*
 * Runnable that calls resetInbox on the given InboxManager, the same call InboxPauseTask makes;
 * InboxFragment hands it to its background pool on resume.
 */
package in.zeta.android.social;

import in.zeta.apollo.communication.inbox.InboxManager;

final class InboxResumeTask implements Runnable {

    private final InboxManager inboxManager;

    private InboxResumeTask(InboxManager inboxManager) {
        this.inboxManager = inboxManager;
    }

    static Runnable create(InboxManager inboxManager) {
        return new InboxResumeTask(inboxManager);
    }

    @Override
    public void run() {
        inboxManager.resetInbox();
    }
}
