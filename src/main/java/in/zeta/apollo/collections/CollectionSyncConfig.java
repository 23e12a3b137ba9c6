/*
 * Holds the switches that decide, for each trigger, whether collections are synced or their latest
 * items fetched. The triggers are fresh install, door auth, door connect, config update, on demand
 * and lazy loading, and the config also says whether live updates are subscribed and how many
 * items go in one batch. Instances are made only through the nested builder, whose fields start
 * false with a batch size of 20. Its fluent setters change those values and build() copies them
 * into the private constructor. A built config has getters but no setters, and build() copies
 * primitive values, so later builder changes do not reach a config already built.
 */
package in.zeta.apollo.collections;

public class CollectionSyncConfig {
  /**
   * Batch size used when setItemsBatchSize is never called on the builder, so a config built with
   * only boolean setters reports getItemsBatchSize() of 20.
   */
  private static final int DEFAULT_COLLECTION_BATCH_SIZE = 20;
  private boolean shouldSyncOnFreshInstall;
  private boolean shouldFetchLatestOnFreshInstall;
  private boolean shouldSyncOnDoorAuth;
  private boolean shouldFetchLatestOnDoorAuth;
  private boolean shouldSyncOnDoorConnect;
  private boolean shouldFetchLatestOnDoorConnect;
  private boolean shouldSyncOnConfigUpdate;
  private boolean shouldFetchOnConfigUpdate;
  private boolean shouldSyncOnDemand;
  private boolean shouldFetchLatestOnDemand;
  private boolean shouldSubscribeToLiveUpdates;
  private int itemsBatchSize = DEFAULT_COLLECTION_BATCH_SIZE;
  private boolean shouldSyncOnLazyLoadingMode;

  /**
   * Parameters are positional and all but one are boolean, so the compiler cannot catch two
   * swapped flags. The door-connect pair comes before the door-auth pair here, unlike the field
   * order, and build() must pass its values in exactly this order.
   */
  private CollectionSyncConfig(boolean shouldSyncOnFreshInstall,
      boolean shouldFetchLatestOnFreshInstall, boolean shouldSyncOnDoorConnect,
      boolean shouldFetchLatestOnDoorConnect, boolean shouldSyncOnDoorAuth,
      boolean shouldFetchLatestOnDoorAuth, boolean shouldSyncOnConfigUpdate,
      boolean shouldFetchOnConfigUpdate, boolean shouldSyncOnDemand,
      boolean shouldFetchLatestOnDemand, boolean shouldSubscribeToLiveUpdates, int itemsBatchSize,
      boolean shouldSyncOnLazyLoadingMode) {

    this.shouldSyncOnFreshInstall = shouldSyncOnFreshInstall;
    this.shouldFetchLatestOnFreshInstall = shouldFetchLatestOnFreshInstall;
    this.shouldSyncOnDoorConnect = shouldSyncOnDoorConnect;
    this.shouldFetchLatestOnDoorConnect = shouldFetchLatestOnDoorConnect;
    this.shouldSyncOnDoorAuth = shouldSyncOnDoorAuth;
    this.shouldFetchLatestOnDoorAuth = shouldFetchLatestOnDoorAuth;
    this.shouldSyncOnConfigUpdate = shouldSyncOnConfigUpdate;
    this.shouldFetchOnConfigUpdate = shouldFetchOnConfigUpdate;
    this.shouldSubscribeToLiveUpdates = shouldSubscribeToLiveUpdates;
    this.shouldSyncOnDemand = shouldSyncOnDemand;
    this.shouldFetchLatestOnDemand = shouldFetchLatestOnDemand;
    // Stored with no range check, so a zero or negative batch size set on the builder reaches
    // callers of getItemsBatchSize() unchanged.
    this.itemsBatchSize = itemsBatchSize;
    this.shouldSyncOnLazyLoadingMode = shouldSyncOnLazyLoadingMode;
  }

  public boolean getShouldSyncOnDoorConnect() {
    return this.shouldSyncOnDoorConnect;
  }

  public boolean getShouldFetchLatestOnDoorConnect() {
    return this.shouldFetchLatestOnDoorConnect;
  }

  public boolean getShouldSyncOnDoorAuth() {
    return this.shouldSyncOnDoorAuth;
  }

  public boolean getShouldFetchLatestOnDoorAuth() {
    return this.shouldFetchLatestOnDoorAuth;
  }

  public boolean getShouldSyncOnConfigUpdate() {
    return this.shouldSyncOnConfigUpdate;
  }

  public boolean getShouldFetchOnConfigUpdate() {
    return this.shouldFetchOnConfigUpdate;
  }

  public boolean getShouldSubscribeToLiveUpdates() {
    return this.shouldSubscribeToLiveUpdates;
  }

  public int getItemsBatchSize() {
    return this.itemsBatchSize;
  }

  public boolean getShouldSyncOnLazyLoadingMode() {
    return this.shouldSyncOnLazyLoadingMode;
  }

  /**
   * Each setter stores its argument and returns this so calls chain. For example, new
   * CollectionSyncConfigBuilder().setShouldSyncOnDoorAuth(true).setItemsBatchSize(50).build()
   * yields a config with door-auth sync on, batch size 50 and every other flag false.
   */
  public static class CollectionSyncConfigBuilder {
    private boolean shouldSyncOnFreshInstall = false;
    private boolean shouldFetchLatestOnFreshInstall = false;
    private boolean shouldSyncOnDoorConnect = false;
    private boolean shouldFetchLatestOnDoorConnect = false;
    private boolean shouldSyncOnDoorAuth = false;
    private boolean shouldFetchLatestOnDoorAuth = false;
    private boolean shouldSyncOnConfigUpdate = false;
    private boolean shouldFetchOnConfigUpdate = false;
    private boolean shouldSyncOnDemand = false;
    private boolean shouldFetchLatestOnDemand = false;
    private boolean shouldSubscribeToLiveUpdates = false;
    private boolean shouldSyncOnLazyLoadingMode = false;
    private int itemsBatchSize = DEFAULT_COLLECTION_BATCH_SIZE;

    /**
     * Setters only record their argument; nothing is read or checked until build().
     */
    public CollectionSyncConfigBuilder setShouldSyncOnFreshInstall(boolean shouldSyncOnFreshInstall) {
      this.shouldSyncOnFreshInstall = shouldSyncOnFreshInstall;
      return this;
    }

    public CollectionSyncConfigBuilder setShouldFetchLatestOnFreshInstall(boolean shouldFetchLatestOnFreshInstall) {
      this.shouldFetchLatestOnFreshInstall = shouldFetchLatestOnFreshInstall;
      return this;
    }

    public CollectionSyncConfigBuilder setShouldSyncOnDoorAuth(boolean shouldSyncOnDoorAuth) {
      this.shouldSyncOnDoorAuth = shouldSyncOnDoorAuth;
      return this;
    }

    public CollectionSyncConfigBuilder setShouldFetchLatestOnDoorAuth(boolean shouldFetchLatestOnDoorAuth) {
      this.shouldFetchLatestOnDoorAuth = shouldFetchLatestOnDoorAuth;
      return this;
    }

    public CollectionSyncConfigBuilder setShouldSyncOnConfigUpdate(boolean shouldSyncOnConfigUpdate) {
      this.shouldSyncOnConfigUpdate = shouldSyncOnConfigUpdate;
      return this;
    }

    public CollectionSyncConfigBuilder setShouldFetchOnConfigUpdate(boolean shouldFetchOnConfigUpdate) {
      this.shouldFetchOnConfigUpdate = shouldFetchOnConfigUpdate;
      return this;
    }

    public CollectionSyncConfigBuilder setShouldSubscribeToLiveUpdates(boolean shouldSubscribeToLiveUpdates) {
      this.shouldSubscribeToLiveUpdates = shouldSubscribeToLiveUpdates;
      return this;
    }

    public CollectionSyncConfigBuilder setShouldSyncOnLazyLoadingMode(boolean shouldSyncOnLazyLoadingMode) {
      this.shouldSyncOnLazyLoadingMode = shouldSyncOnLazyLoadingMode;
      return this;
    }

    public CollectionSyncConfigBuilder setItemsBatchSize(int itemsBatchSize) {
      this.itemsBatchSize = itemsBatchSize;
      return this;
    }

    /**
     * May be called more than once: each call makes a new, independent config from the builder's
     * current values, so one builder can serve as a template for several configs.
     */
    public CollectionSyncConfig build() {
      return new CollectionSyncConfig(
          shouldSyncOnFreshInstall, shouldFetchLatestOnFreshInstall, shouldSyncOnDoorConnect, shouldFetchLatestOnDoorConnect,
          shouldSyncOnDoorAuth, shouldFetchLatestOnDoorAuth, shouldSyncOnConfigUpdate, shouldFetchOnConfigUpdate,
          shouldSyncOnDemand, shouldFetchLatestOnDemand, shouldSubscribeToLiveUpdates, itemsBatchSize,
          shouldSyncOnLazyLoadingMode);
    }
  }
}
