/*
 * Keeps the catalogue of education tours and the user's progress through them. Item definitions
 * arrive from the collection sync service through onItemReceived and are saved as JSON text in the
 * item DAO. startEducation later loads and parses one item asynchronously, builds the matching
 * EducationFlow and starts it. The running flow reports back through onEducationUpdated, which
 * forwards to the caller's listener and then records completion and view counts in a key-value
 * store under per-item keys. Those stored values decide which home screen items are offered, and
 * they also feed the completion map and the status listeners.
 */
package in.zeta.android.education;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.ui.ContextualViewProvider;
import in.zeta.android.education.model.CardType;
import in.zeta.android.education.model.EducationItem;
import in.zeta.android.education.db.EducationItemDao;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Tool for managing all education items and their completed/not-completed status, as well as displaying the items.
 * Uses collections service for syncing items, store for saving status of completion and dismiss and displays them
 */

public class EducationManager implements EducationStatusListener, CollectionSyncManager.CollectionListener {

  /**
   * Each store key is a prefix plus the item id, so item "abc" is marked completed under
   * "COMPLETED_EDUCATION-abc". Changing a prefix leaves values already saved on a device
   * unreachable.
   */
  private static final String STORE_KEY_COMPLETED_EDUCATION_PREFIX = "COMPLETED_EDUCATION-";
  /**
   * Read only by isDisabled, which drops an item from the home screen list.
   */
  private static final String STORE_KEY_DISABLE_EDUCATION_PREFIX = "DISABLE_EDUCATION-";
  /**
   * Counts how many times the running flow reported the item as viewed; onEducationUpdated
   * increments it.
   */
  private static final String STORE_KEY_COUNT_EDUCATION_PREFIX = "COUNT_EDUCATION-";
  /**
   * Collection id under which fetchAllEducationItems registers this manager as the sync listener.
   */
  private static final String EDUCATION_COLLECTION_ID = "education_v1";
  /**
   * The store name and version are passed together to JsonKVStore when the constructor opens the
   * store.
   */
  private static final String EDUCATION_STORE_NAME = "educationStore";
  private static final int EDUCATION_STORE_VERSION = 1;

  /**
   * One Gson instance is shared by every manager to parse stored item JSON.
   */
  private static final Gson gson = new Gson();

  private final JsonKVStore store;

  /**
   * Holds the flow built by the latest successful startEducation. isEducationInProgress reads it,
   * and nothing here clears it when the flow ends.
   */
  private EducationFlow educationClient;
  /**
   * Holds the caller's listener from the most recent startEducation. A later call replaces it, so
   * callbacks from an earlier flow that is still running reach the newer caller.
   */
  private EducationStatusListener educationStatusListener;

  @Named("collectionsService")
  private final CollectionSyncManager collectionsService;
  private final EducationItemDao educationItemsTable;
  @Named("doorAuthenticator")
  private final DoorAuthenticator doorAuthenticator;
  private EducationTourFactory educationClientProvider;

  /**
   * Copy-on-write, so notifyListeners iterates a snapshot and a listener added during notification
   * does not disturb the loop.
   */
  private List<UserEducationStatusListener> userEducationStatusListeners = new CopyOnWriteArrayList<>();

  /**
   * The order of this list is the order in which getEducationItemsForScreen offers items on the
   * home screen.
   */
  private List<String> orderedEducationItemsForHomeScreen;

  @Inject
  public EducationManager(final Context context,
                          @Named("doorAuthenticator") final DoorAuthenticator doorAuthenticator,
                          @Named("collectionsService") final CollectionSyncManager collectionsService,
                          final EducationItemDao educationItemsTable,
                          final EducationTourFactory educationClientProvider) {
    this.collectionsService = collectionsService;
    this.educationItemsTable = educationItemsTable;
    this.doorAuthenticator = doorAuthenticator;
    store = new JsonKVStore(context, EDUCATION_STORE_NAME, EDUCATION_STORE_VERSION);
    this.educationClientProvider = educationClientProvider;
    // This list must exist before getEducationItemsForScreen is called, because that method
    // iterates it without a null check.
    initHomeScreenItems();
  }

  private void initHomeScreenItems() {
    orderedEducationItemsForHomeScreen = new ArrayList<>();
    orderedEducationItemsForHomeScreen.add(CardType.MEAL_ONLY_SUPER_CARD.getName());
    orderedEducationItemsForHomeScreen.add(CardType.SUPERCARD.getName());
    orderedEducationItemsForHomeScreen.add(CardType.IFIPROFILE.getName());
  }

  /**
   * Creates a {@link EducationFlow} for the given education item and starts the tour
   */
  public void startEducation(final String itemId, final ContextualViewProvider contextualViewProvider,
                             final String educationStartScreen,
                             EducationStatusListener educationStatusListener,
                             final FragmentActivity activity,
                             final JsonObject modelToBind) {
    // Stored before the asynchronous load, so whichever flow starts reports to this caller.
    this.educationStatusListener = educationStatusListener;
    // Computed synchronously from the start screen, before the item has loaded.
    final int startStepIndex = getStartStepIndex(educationStartScreen, itemId);
    Futures.addCallback(loadEducationItem(itemId), new FutureCallback<EducationItem>() {
      @SuppressWarnings("ConstantConditions")
      @Override
      public void onSuccess(EducationItem educationItem) {
        // A null item comes, among other cases, from parseEducationItem turning malformed JSON
        // into null; nothing is started then.
        if (educationItem == null) {
          Timber.w(new IllegalArgumentException("null education item received"),
                      "null education item received for itemId %s, can't start education", itemId);
        } else {
          educationClient = createEducationClient(itemId, educationItem, contextualViewProvider,
                                                  startStepIndex, activity, educationStartScreen, modelToBind);
          if (educationClient == null) {
            Timber.e("no education client received for item id %s, can't start education", itemId);
          } else {
            // Registering the manager as the flow's listener routes updates through
            // onEducationUpdated. That method forwards them to the caller and then records
            // completion and view counts.
            educationClient.setListener(EducationManager.this);
            educationClient.start();
          }
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        // A failed DAO future lands here. Nothing is started and the caller's listener gets no
        // callback.
        Timber.e("failed to get education item received for itemId %s", itemId);
      }
    });
  }

  private int getStartStepIndex(final String educationStartScreen, final String itemId) {
    // Starting from the help screen, in any letter case, skips step 0, so the tour opens at its
    // second step.
    return "HelpScreen".equalsIgnoreCase(educationStartScreen) ? 1 : 0;
  }

  public List<String> getEducationItemsForScreen(final String screenName) {
    List<String> items = new ArrayList<>();
    // Only "Home", in any letter case, has items; every other screen name gets an empty list.
    if (!"Home".equalsIgnoreCase(screenName)) {
      return items;
    }
    items = new ArrayList<>();
    for (String itemId : orderedEducationItemsForHomeScreen) {
      // An item is offered only while it is not disabled and its view count is 0. Once a flow
      // reports it viewed (count 1), it leaves the home screen even if it was never completed.
      if (!isDisabled(itemId) && getCount(itemId) == 0) {
        items.add(itemId);
      }
    }
    return items;
  }

  /**
   * Marks given education item as completed in store
   */
  public void markCompleted(final String itemId) {
    // Completion is a single flag, so marking an item twice leaves the same state but notifies the
    // listeners each time.
    store.putBoolean(STORE_KEY_COMPLETED_EDUCATION_PREFIX + itemId, true);
    notifyListeners();
  }

  public boolean isCompleted(final String itemId) {
    return store.getBoolean(STORE_KEY_COMPLETED_EDUCATION_PREFIX + itemId);
  }

  /**
   * Whether the given education item has been disabled in store
   * Disabled items are left out of the home screen items
   * @return true, if it has been disabled, false otherwise
   */
  private boolean isDisabled(final String itemId) {
    return store.getBoolean(STORE_KEY_DISABLE_EDUCATION_PREFIX + itemId);
  }

  private void incrementCount(final String itemId) {
    // Reads the stored count and writes it back plus one, e.g. a stored 2 becomes 3.
    int currentCount = store.getInt(STORE_KEY_COUNT_EDUCATION_PREFIX + itemId);
    store.putInt(STORE_KEY_COUNT_EDUCATION_PREFIX + itemId, currentCount + 1);
  }

  public int getCount(final String itemId) {
    return store.getInt(STORE_KEY_COUNT_EDUCATION_PREFIX + itemId);
  }

  /**
   * How many definitions of the item are stored on the device, 0 or 1. A tour can start without
   * the network only when this is not 0.
   */
  public int getCachedAssetCount(final String itemId) {
    // The DAO returns a long count, which the cast narrows to int.
    return (int) educationItemsTable.countItems(itemId);
  }

  /**
   * Loads item definition from db table
   */
  private ListenableFuture<EducationItem> loadEducationItem(final String itemId) {
    // A failure of the DAO future passes through the transform to the caller's onFailure. Parsing
    // runs only on a successfully loaded JSON string.
    return Futures.transform(educationItemsTable.loadItem(itemId), new Function<String, EducationItem>() {
      @Override
      public EducationItem apply(final String educationItemJson) {
        return parseEducationItem(educationItemJson);
      }
    });
  }

  private EducationItem parseEducationItem(final String educationItemJson) {
    EducationItem educationItem = null;
    // Only syntax errors are turned into null. Any other runtime exception thrown while parsing
    // escapes apply and fails the transformed future.
    try {
      educationItem = gson.fromJson(educationItemJson, EducationItem.class);
    } catch (JsonSyntaxException e) {
      // malformed json is returned as null
    }
    return educationItem;
  }

  @Override
  public void onFetchProgress(final String collectionId, int i) {
    // no-op
  }

  @Override
  public void onItemReceived(final String collectionId, final JsonElement jsonElement, final CollectionChange collectionChange) {
    // The item id comes from the change record, not the payload, so deletions work even when the
    // element is null.
    final String itemId = collectionChange.getItemID();
    Timber.i("Updating %s education item", itemId);
    // A deleted change removes the stored definition. Otherwise a non-null payload is saved as its
    // JSON text, and a null payload on a non-deleted change is ignored.
    if (collectionChange.isDeleted()) {
      if (educationItemsTable.deleteItem(itemId)) {
        Timber.i("Successfully deleted %s education item", itemId);
      }
    } else if (jsonElement != null) {
      if (educationItemsTable.saveItem(itemId, jsonElement.toString())) {
        Timber.i("Successfully added %s education item", itemId);
      }
    }
  }

  /**
   * Registers the education collection, synced only on config updates
   */
  public void fetchAllEducationItems() {
    Timber.i("fetching all education items");
    // Of these flags only setShouldSyncOnConfigUpdate is true; auth, fresh install, live updates
    // and fetch-on-config triggers are all turned off.
    CollectionSyncConfig config = new CollectionSyncConfig.CollectionSyncConfigBuilder()
        .setShouldFetchLatestOnDoorAuth(false)
        .setShouldFetchLatestOnFreshInstall(false)
        .setShouldSubscribeToLiveUpdates(false)
        .setShouldSyncOnDoorAuth(false)
        .setShouldSyncOnFreshInstall(false)
        .setShouldFetchOnConfigUpdate(false)
        .setShouldSyncOnConfigUpdate(true)
        .build();
    // Registering this manager as the collection listener is what routes synced items into
    // onItemReceived.
    collectionsService.registerCollection(EDUCATION_COLLECTION_ID, config, this);
  }

  @Override
  public void onEducationDismissed(final String itemId) {
    // A dismissal is only forwarded here; unlike onEducationUpdated, it writes nothing to the
    // store.
    if (educationStatusListener != null) {
      educationStatusListener.onEducationDismissed(itemId);
    }
  }

  @Override
  public void onEducationUpdated(final String itemId, final boolean dismissed, final boolean viewed) {
    // The caller hears first, so isCompleted still returns the old value while its callback runs
    // for a dismissal.
    if (educationStatusListener != null) {
      educationStatusListener.onEducationUpdated(itemId, dismissed, viewed);
    }
    // A dismissal counts as completion. One update can both mark the item completed and increment
    // its view count.
    if (dismissed) {
      markCompleted(itemId);
    }
    if (viewed) {
      incrementCount(itemId);
    }
  }

  private void notifyListeners() {
    // Notified only from markCompleted, once per registered listener.
    for (UserEducationStatusListener statusListener : userEducationStatusListeners) {
      statusListener.onEducationChanged();
    }
  }

  private EducationFlow createEducationClient(final String itemId, final EducationItem educationItem,
                                              final ContextualViewProvider contextualViewProvider,
                                              final int startStepIndex, final FragmentActivity activity,
                                              final String educationStartScreen,
                                              final JsonObject modelToBind) {
    EducationFlow educationFlow;
    // The card type matched from the item id selects which createTour overload builds the flow.
    CardType cardType = CardType.matchCard(itemId);
    switch (cardType) {
      case SUPERCARD:
        // The final boolean is false for SUPERCARD and true for MEAL_ONLY_SUPER_CARD; everything
        // else passed is the same.
        educationFlow = educationClientProvider.createTour(itemId, educationItem, contextualViewProvider,
                                                           startStepIndex, activity, educationStartScreen, false);
        break;
      case MEAL_ONLY_SUPER_CARD:
        educationFlow = educationClientProvider.createTour(itemId, educationItem, contextualViewProvider,
                                                           startStepIndex, activity, educationStartScreen, true);
        break;
      case IFIPROFILE:
        // Only IFIPROFILE receives the caller's modelToBind; every other branch ignores it.
        educationFlow = educationClientProvider.createTour(itemId, educationItem, activity, modelToBind);
        break;
      default:
        // Any other card type gets the plain tour, which receives no view provider, start index or
        // start screen.
        educationFlow = educationClientProvider.createTour(itemId, educationItem, activity);
        break;
    }
    return educationFlow;
  }

  public boolean isEducationInProgress() {
    // True only while the most recent flow reports itself active; false before any flow has been
    // created.
    return educationClient != null && educationClient.isActive();
  }

  /**
   * Called after markCompleted stores a completion; it carries no item id, so listeners re-read
   * whatever state they need.
   */
  public interface UserEducationStatusListener {
    void onEducationChanged();
  }

  public Map<String, Boolean> getCompletionStatus() {
    // Builds one entry per CardType, keyed by the type's name and holding its stored completion
    // flag.
    Map<String, Boolean> statusMap = new HashMap<>();
    for (CardType cardType: CardType.values()) {
      statusMap.put(cardType.getName(), isCompleted(cardType.getName()));
    }
    return statusMap;
  }

  public void addStatusListener(final UserEducationStatusListener educationStatusListener) {
    // Duplicates are kept, so a listener added twice is notified twice.
    userEducationStatusListeners.add(educationStatusListener);
  }
}
