package in.zeta.android.inbox.model;

import in.zeta.apollo.door.model.Message;

/**
 * User trigger of action type "inbox.push": a push message delivered through the user triggers
 * collection, valid until its expiry (server time in ms; absent means it never expires).
 */
public class InboxPushTrigger {

    public final Message payload;
    public final String actionType;
    private final Long expiry;

    public InboxPushTrigger(Message payload, String actionType, Long expiry) {
        this.payload = payload;
        this.actionType = actionType;
        this.expiry = expiry;
    }

    public Long getExpiryTime() {
        return expiry;
    }
}
