package in.zeta.apollo.collections.model;

import in.zeta.apollo.push.PushData;

/**
 * Adds only a type tag to CollectionChange2.
 */
public class CollectionItemDiff extends CollectionChange2 implements PushData {
    /**
     * Equals the simple class name.
     */
    public static final String TYPE = "CollectionItemDiff";
}
