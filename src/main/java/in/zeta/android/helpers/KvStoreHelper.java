package in.zeta.android.helpers;

/**
 * Key-value helper bound into the templating engine; the engine reads back the private map the
 * scripts stored.
 */
public interface KvStoreHelper {
    String getStoredPrivateMap();
}
