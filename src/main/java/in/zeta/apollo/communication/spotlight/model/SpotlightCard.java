package in.zeta.apollo.communication.spotlight.model;

import com.google.gson.JsonObject;

import in.zeta.apollo.communication.inbox.model.CommunicationItem;

/**
 * A spotlight item ready to show: the communication fields plus the payload object that holds the
 * template data and the analytics spec.
 */
public class SpotlightCard extends CommunicationItem {

    public JsonObject getData() {
        return payload;
    }
}
