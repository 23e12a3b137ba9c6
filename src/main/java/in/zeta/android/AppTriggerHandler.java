/*
 * Turns items from the user's trigger collection into app actions and starts key and card flows.
 * The constructor only stores dependencies and links an unrecoverable encrypted store to the user
 * auth manager. registerListeners then subscribes to the "user_triggers.<userId>" collection
 * whenever the profile updates or door authentication succeeds, and runs the startup flows. Each
 * received item is parsed in turn as an inbox push, a send-logs request, a payment notification, a
 * data injection and an action request, and its action type picks exactly one branch. Signing-key
 * events resync super cards with the wallet.
 */
package in.zeta.android;

import android.content.Context;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import in.zeta.android.commons.crypto.CurveType;
import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.inbox.model.InboxPushTrigger;
import in.zeta.android.datainjection.DataInjection;
import in.zeta.android.datainjection.DataInjectionStore;
import in.zeta.android.logs.SendLogsTrigger;
import in.zeta.android.logs.ZetaLogsSender;
import in.zeta.android.payment.PaymentNotification;
import in.zeta.android.payment.PaymentNotificationEvent;
import in.zeta.android.rating.AppRatingManager;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.model.UserProfile;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.door.model.Message;
import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.auth2.AuthenticationService;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.signatory.SigningAuthorityImpl;
import logging.core.Logger;

import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

public class AppTriggerHandler implements CollectionSyncManager.CollectionListener,
    EncryptedStoreService.StoreListener, SigningAuthority.SigningListener {

  /**
   * Passed to the push handler as the source of pushes that arrive through triggers.
   */
  public static final String SOURCE_COLLECTION = "AppTrigger";
  /**
   * Prefix for the per-user trigger collection id; for user id 42 the id is "user_triggers.42".
   */
  public static final String USER_ACTIONS_PREFIX = "user_triggers.";
  private static final String INBOX_PUSH_TRIGGER_TYPE = "inbox.push";
  private static final String APP_RESTART_USER_TRIGGER = "app.restartApp";
  /**
   * Action type that makes the handler wipe authentication data.
   */
  private static final String CLEAR_DISABLE_DEVICE_LOCK_KEY_TRIGGER = "app.clearDisableDeviceLockKey";

  private final in.zeta.android.user.UserProfileService userProfileService;
  private final SuperCardManager superCardService;
  @Named("doorAuthenticator")
  private final in.zeta.apollo.auth.DoorAuthenticator doorAuthenticator;
  private final in.zeta.android.shadowcard.ShadowCardService shadowCardService;
  private final EncryptedStoreService encryptedStoreService;
  private final WalletManager walletService;
  private final in.zeta.apollo.wallet.WalletAuthService walletAuthService;
  @Named("signingAuthority")
  private final in.zeta.apollo.signatory.SigningAuthority signingAuthority;
  @Named("collectionsService")
  private final in.zeta.apollo.collections.CollectionSyncManager collectionsService;
  private final PaymentService paymentService;
  private final in.zeta.android.user.CorpConfigService corpConfigService;
  private final in.zeta.android.wallet.IfiConfigManager ifiService;
  private final in.zeta.android.rating.AppRatingManager appRatingService;
  @Named("pushMessageHandler")
  private final PushMessageHandler pushMessageHandler;
  private final in.zeta.android.datainjection.DataInjectionStore userTriggerDataInjectionService;
  private final in.zeta.android.logs.ZetaLogsSender zetaLogsSender;
  private final GatekeeperManager gatekeeperService;
  private final LifecycleManager zetaLifecycleManager;
  @Named("serverStateManager")
  private final ServerStateManager serverStateManager;

  private final AuthenticationService authenticationManager;

  /**
   * Only stores dependencies and adds the unrecoverable-store handler here; the other listeners
   * wait for registerListeners.
   */
  @Inject
  public AppTriggerHandler(Context context,
                           in.zeta.android.user.UserProfileService userProfileService,
                           SuperCardManager superCardService,
                           @Named("doorAuthenticator")
                               DoorAuthenticator doorAuthenticator,
                           in.zeta.android.shadowcard.ShadowCardService
                               shadowCardService,
                           EncryptedStoreService encryptedStoreService,
                           WalletManager walletService,
                           in.zeta.apollo.wallet.WalletAuthService
                               walletAuthService,
                           @Named("signingAuthority")
                               SigningAuthority signingAuthority,
                           @Named("collectionsService")
                               CollectionSyncManager collectionsService,
                           PaymentService paymentService,
                           in.zeta.android.user.CorpConfigService
                               corpConfigService,
                           IfiConfigManager ifiService,
                           AppRatingManager appRatingService,
                           @Named("pushMessageHandler")
                               PushMessageHandler pushMessageHandler,
                           DataInjectionStore userTriggerDataInjectionService,
                           ZetaLogsSender zetaLogsSender,
                           GatekeeperManager gatekeeperService,
                           LifecycleManager zetaLifecycleManager,
                           @Named("serverStateManager")
                               ServerStateManager serverStateManager,
                           AuthenticationService authenticationManager,
                           @Named("userAuthManager")
                      in.zeta.apollo.auth.UserAuthManager userAuthManager) {
    this.userProfileService = userProfileService;
    this.superCardService = superCardService;
    this.doorAuthenticator = doorAuthenticator;
    this.shadowCardService = shadowCardService;
    this.encryptedStoreService = encryptedStoreService;
    this.walletService = walletService;
    this.walletAuthService = walletAuthService;
    this.signingAuthority = signingAuthority;
    this.collectionsService = collectionsService;
    this.paymentService = paymentService;
    this.corpConfigService = corpConfigService;
    this.ifiService = ifiService;
    this.appRatingService = appRatingService;
    this.pushMessageHandler = pushMessageHandler;
    this.userTriggerDataInjectionService = userTriggerDataInjectionService;
    this.zetaLogsSender = zetaLogsSender;
    this.gatekeeperService = gatekeeperService;
    this.zetaLifecycleManager = zetaLifecycleManager;
    this.serverStateManager = serverStateManager;
    this.authenticationManager = authenticationManager;
    // The handler runs on a direct executor, so userAuthManager reacts on the thread that fires
    // the store event.
    encryptedStoreService.storeInUnrecoverableState.addHandler(new Callbacks.EventHandler<Void>() {
      @Override
      public void run(Void data) {
        userAuthManager.onStoreUnrecoverable();
      }

      @Override
      public Executor getExecutor() {
        return MoreExecutors.directExecutor();
      }
    });
  }

  /**
   * Adds profile and door-auth subscriptions, runs the startup flows, and only then adds this
   * object as store and signing listener.
   */
  public void registerListeners() {
    UserProfileService.userProfileUpdatedEvent.addHandler(new Callbacks
        .EventHandler<UserProfile>() {
      @Override
      public void run(UserProfile data) {
        onUserProfileUpdated(data);
      }

      @Override
      public Executor getExecutor() {
        return MoreExecutors.directExecutor();
      }
    });
    // After each door authentication, it resubscribes using the cached profile; when no profile is
    // cached yet, the profile-updated handler covers it later.
    doorAuthenticator.addAuthenticationListener(new DoorAuthenticator.AuthenticationListener() {
      @Override
      public void onAuthenticated() {
        UserProfile userProfile = userProfileService.getUserProfile();
        if (userProfile != null) {
          onUserProfileUpdated(userProfile);
        }
      }

      @Override
      public void onUnauthenticated() {
        AuthenticationListenerUtils.ignore(this);
      }
    });

    initFlows();
    encryptedStoreService.addListener(this);
    signingAuthority.addListener(this);
  }

  /**
   * Builds the collection id from the prefix and user id and makes this object the listener for
   * that collection's items.
   */
  private void onUserProfileUpdated(UserProfile userProfile) {
    String collectionId = USER_ACTIONS_PREFIX + userProfile.getUserId();
    collectionsService.subscribeListener(collectionId, this);
  }

  /**
   * The encrypted store is initialized only for onboarded users; the door flow and key migration
   * run in both cases.
   */
  private void initFlows() {
    if (userProfileService.isOnboarded()) {
      encryptedStoreService.initialize();
    }
    startDoorFlow();
    migrateKeysIfNeeded();
  }

  /**
   * Does nothing once keys are migrated. With a profile, it migrates only for an onboarded user;
   * with no profile, it defers to a profile-change listener. Porting assumes the injected
   * authority is a SigningAuthorityImpl, since the cast throws for any other implementation, and
   * port errors are logged without undoing the store migration.
   */
  private void migrateKeysIfNeeded() {
    if (!encryptedStoreService.areKeysMigrated()) {
      if (userProfileService.getUserProfile() != null) {
        if (userProfileService.isOnboarded()) {
          encryptedStoreService.migrateKeys();
          try {
            ((SigningAuthorityImpl) signingAuthority)
                .portKeys(CurveType.PRIME_256_V1);
          } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            Logger.error(e, "Couldn't port keys");
          }
        }
      } else {
        // Wait for the profile before porting keys
        userProfileService.addChangeListener(new UserProfileService.ChangeListener() {
          @Override
          public void onUserProfileChanged(UserProfile userProfile) {
            // Migrates and ports keys only when the changed profile exists and the user is
            // onboarded; other changes are ignored.
            if (userProfile != null && userProfileService.isOnboarded()) {
              encryptedStoreService.migrateKeys();
              try {
                ((SigningAuthorityImpl) signingAuthority)
                    .portKeys(CurveType.PRIME_256_V1);
              } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
                Logger.error(e, "Couldn't port keys");
              }
            }
          }
        });
      }
    }
  }

  /**
   * When a PIN is already set, no listener is added here. Otherwise, on each door authentication
   * it fetches super cards if the manager asks for them, always fetches shadow cards, and
   * authenticates the wallet only when the store is unlocked and the wallet is not yet
   * authenticated.
   */
  private void startDoorFlow() {
    if (encryptedStoreService.isPinSet()) {
      Logger.info("Pin set already triggers the flows, skipping the flow");
    } else {
      doorAuthenticator.addAuthenticationListener(new DoorAuthenticator.AuthenticationListener() {
        @Override
        public void onAuthenticated() {
          if (superCardService.shouldFetchSuperCards()) {
            superCardService.fetchSuperCards();
          }
          shadowCardService.fetchShadowCards();
          if (encryptedStoreService.isUnlocked() && !walletAuthService.isAuthenticated()) {
            walletAuthService.authenticate();
          }
        }

        @Override
        public void onUnauthenticated() {
          AuthenticationListenerUtils.ignore(this);
        }
      });
    }
  }

  /**
   * Fetch progress is not used.
   */
  @Override
  public void onFetchProgress(String collectionID, int percentage) {
  }

  /**
   * Deleted items, null elements and non-object elements are ignored. The same element is parsed
   * against one type after another. Gson skips unknown fields, so a parse usually succeeds with
   * missing fields left null, and the action type is what picks the branch.
   */
  @Override
  public void onItemReceived(String collectionID, JsonElement element,
                             CollectionChange collectionChange) {
    Logger.info("Item updated for collectionID %s", collectionID);
    Gson gson = new Gson();
    if (!collectionChange.isDeleted() && element != null && element.isJsonObject()) {

      // Server time is taken as the current time for both the inbox expiry check and the payment
      // dueBy check.
      long currentTime = serverStateManager.getServerTime();
      Type inboxPushTriggerType = new TypeToken<InboxPushTrigger>() {}.getType();
      InboxPushTrigger inboxPushTrigger = null;
      try {
        inboxPushTrigger = gson.fromJson(element, inboxPushTriggerType);
      } catch (Exception e) {
        Logger.error(e, "Unable to create inbox push trigger object");
      }
      if (inboxPushTrigger != null && INBOX_PUSH_TRIGGER_TYPE.equals(
          inboxPushTrigger.actionType)) {
        // The push is delivered when its payload exists and its expiry is absent or not earlier
        // than now. With expiry 1000, it is delivered at now = 999 and dropped at now = 1001.
        if (inboxPushTrigger.payload != null
            && (inboxPushTrigger.getExpiryTime() == null || (inboxPushTrigger.getExpiryTime() != null
            && inboxPushTrigger.getExpiryTime() >= currentTime))) {
          Message message = inboxPushTrigger.payload;
          pushMessageHandler.handlePush(SOURCE_COLLECTION,
              message.from, message.body, message.payloads,
              message.notification, message.pushId,
              message.attributes);
        }
      } else {
        Type sendLogsTriggerType = new TypeToken<SendLogsTrigger>() {}
            .getType();
        SendLogsTrigger sendLogsTrigger = null;
        try {
          sendLogsTrigger = gson.fromJson(element, sendLogsTriggerType);
        } catch (Exception e) {
          Logger.error(e, "Unable to create send logs trigger object");
        }
        if (sendLogsTrigger != null && "app.sendLogs"
            .equals(sendLogsTrigger.actionType)) {
          // The gatekeeper flag defaults to enabled when it is not known.
          boolean shouldSendLogs = gatekeeperService.isEnabled(
              "app.enable_send_logs_via_trigger", true);
          // Logs are sent when the payload is missing or reports that logs were not sent yet, and
          // only if the flag is on.
          if ((sendLogsTrigger.payload == null
              || (sendLogsTrigger.payload != null && !sendLogsTrigger.payload.isDidSendLogs()))
              && shouldSendLogs) {
            zetaLogsSender.sendLogsSilently();
          }
        } else {
          Type paymentTriggerType = new TypeToken<PaymentNotification>() {}.getType();
          PaymentNotification paymentNotification = null;
          try {
            paymentNotification = gson.fromJson(element, paymentTriggerType);
          } catch (Exception e) {
            Logger.error(e, "Unable to create app payment notification object");
          }
          // Any element that parses to a non-null PaymentNotification reaches this branch, so data
          // injection and action requests are also handled inside it.
          if (paymentNotification != null) {

            // Reject if the trigger is older than due by time limit
            if (paymentNotification.payload != null
                && paymentNotification.payload.paymentRequest != null
                && paymentNotification.payload.paymentRequest.getDueBy() != 0
                && paymentNotification.payload.paymentRequest.getDueBy() < currentTime) {
              Logger.info("Skipping the notification as it is older than dueBy time limit.");
            } else {
              Type userTriggersDataInjectionType = new TypeToken<DataInjection>() {}.getType();
              DataInjection dataInjection = null;
              try {
                dataInjection = gson.fromJson(element, userTriggersDataInjectionType);
              } catch (Exception e) {
                Logger.error(e, "Unable to create user triggers data injection trigger object");
              }
              if (dataInjection != null && "app.injectData"
                  .equals(dataInjection.actionType)) {
                // The injection is stored under the collection item id, and only when it has a
                // payload.
                if (dataInjection.payload != null) {
                  userTriggerDataInjectionService.saveInjection(
                      collectionChange.getItemID(), dataInjection);
                }
              } else if ("wallet.PaymentNotification"
                  .equalsIgnoreCase(paymentNotification.actionType)) {
                paymentService.handlePaymentNotification(paymentNotification);
              } else if ("wallet.InsufficientBalance"
                  .equalsIgnoreCase(paymentNotification.actionType)) {
              // The event carries the notification payload together with its action type.
              PaymentNotificationEvent paymentNotificationEvent =
                  new PaymentNotificationEvent(
                      paymentNotification.payload, paymentNotification.actionType);
                paymentService.notifyInsufficientBalance(paymentNotificationEvent);
              } else if ("zetauser.getKyc"
                  .equalsIgnoreCase(paymentNotification.actionType)) {
                userProfileService.fetchKyc();
              } else if ("zetauser.getProfile"
                      .equalsIgnoreCase(paymentNotification.actionType)) {
                userProfileService.fetchProfile();
              } else {
                // These two action types refresh the wallet and then still fall through to the
                // action-request checks below.
                if ("wallet.RefreshWallet"
                    .equalsIgnoreCase(paymentNotification.actionType) ||
                    "corpben.getUserConfig"
                        .equalsIgnoreCase(paymentNotification.actionType)) {
                  walletService.fetchWallet();
                }
                ActionRequest actionRequest = null;
                try {
                  actionRequest = gson.fromJson(element, ActionRequest.class);
                } catch (Exception e) {
                  Logger.error(e, "Unable to match payload data with any trigger payload");
                }

                // The restart check and the wipe check are independent, but an action request
                // holds only one action type, so at most one of them fires.
                if (actionRequest!= null && APP_RESTART_USER_TRIGGER.equals(actionRequest.actionType)) {
                  zetaLifecycleManager.restartApp();
                }

                if (actionRequest != null && CLEAR_DISABLE_DEVICE_LOCK_KEY_TRIGGER.equals(actionRequest.actionType)) {
                  authenticationManager.wipeData();
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Cards are resynced with the wallet only when the signing authority already holds keys.
   */
  @Override
  public void onSigningReady() {
    if (signingAuthority.hasKeys()) {
      superCardService.syncCardsWithWallet();
    }
  }

  /**
   * After a key reset, cards are always resynced with the wallet.
   */
  @Override
  public void onKeysReset() {
    superCardService.syncCardsWithWallet();
  }
}
