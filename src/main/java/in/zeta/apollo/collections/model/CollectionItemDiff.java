package in.zeta.apollo.collections.model;

import in.zeta.apollo.push.PushData;

/**
 * Adds only a type tag to CollectionChangeMessage.
 */
public class CollectionItemDiff extends CollectionChangeMessage implements PushData {
    /**
     * Equals the simple class name.
     */
    public static final String TYPE = "CollectionItemDiff";
}
