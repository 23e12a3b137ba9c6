/*
 * Gives the JavaScript side the user's current payment instrument, saved super cards and SuperPIN
 * as JSON, and can show a floating bot. ask matches action names ignoring case and routes them.
 * The SuperPIN path chains the code provider's fetch into getSuperPinDetails, showBot triggers the
 * floater, and every other action first needs a user profile. getSuperCardDetails builds the card
 * answers, and getSecuredSuperCardDetails extends them with CVV and validity once the secured card
 * has been fetched. The current instrument is read from paymentInstrumentService on each call.
 */
package in.zeta.android.zetabridge;

import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import timber.log.Timber;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.ZetaApplication;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.ZetaSupercardFloaterManager;
import in.zeta.android.supercard.SecuredSuperCard;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.model.UserProfile;
import in.zeta.android.user.UserProfileService;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

public class SuperCardPlugin extends PluginManager.Plugin {
  private static final String SERVICE_NAME = "SuperCard";
  private static final String KEY_CARD_NUMBER = "cardNumber";
  private static final String KEY_NAME = "name";
  private static final String KEY_VALID_THROUGH = "validThrough";
  private static final String KEY_SUPER_CARDS = "superCards";
  private static final String KEY_VALID_FROM = "validFrom";
  private static final String KEY_CVV = "cvv";
  private static final String KEY_WALLET_ENTRY = "walletEntry";

  private static final String ACTION_GET_SUPER_CARD_PIN = "getCurrentSuperPin";
  private static final String ACTION_GET_CURRENT_PAYMENT_INSTRUMENT_V2 =
  "getCurrentPaymentInstrumentV2";
  private static final String ACTION_GET_CURRENT_PAYMENT_INSTRUMENT =
  "getCurrentPaymentInstrument";
  private static final String ACTION_GET_ALL_SUPER_CARDS_DETAILS = "getAllSuperCardDetails";
  private static final String ARG_INCLUDE_SENSITIVE_DATA = "includeSensitiveData";

  /**
   * Still served, always as the current super card with sensitive fields; it fails when the
   * current instrument has no wallet super card.
   */
  @Deprecated private static final String ACTION_GET_CARD_DETAILS = "getCardDetails";
  private static final String ACTION_SHOW_BOT = "showBot";

  @Inject
  CodeProviderService codeProviderService;
  @Inject
  PaymentInstrumentManager paymentInstrumentService;
  @Inject
  WalletManager walletService;
  @Inject
  UserProfileService userProfileService;
  @Inject
  ZetaSupercardFloaterManager zetaSupercardFloaterManager;
  @Inject
  SuperCardManager superCardService;
  /**
   * The same activity given to the superclass, used to open the JavaScript asset.
   */
  private FragmentActivity activity;

  public SuperCardPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    this.activity = activity;
    // Fills the six injected services before ask can use them.
    ZetaApplication.getComponent(activity).inject(this);
  }

  @Override public ListenableFuture<JsonElement> ask(String action, JsonElement payload) {
    ListenableFuture<JsonElement> future;
    if (ACTION_GET_CARD_DETAILS.equalsIgnoreCase(action) || ACTION_SHOW_BOT.equalsIgnoreCase(action)
    || ACTION_GET_SUPER_CARD_PIN.equalsIgnoreCase(action)
    || ACTION_GET_CURRENT_PAYMENT_INSTRUMENT.equalsIgnoreCase(action)
    || ACTION_GET_ALL_SUPER_CARDS_DETAILS.equalsIgnoreCase(action)
    || ACTION_GET_CURRENT_PAYMENT_INSTRUMENT_V2.equalsIgnoreCase(action)) {
      if (ACTION_SHOW_BOT.equalsIgnoreCase(action)) {
        // shophookId is inherited from the plugin base. The floater is shown for it, and the
        // request resolves at once to a null result without a profile check.
        zetaSupercardFloaterManager.setShophookId(shophookId);
        zetaSupercardFloaterManager.showFloater();
        return Futures.immediateFuture(null);
      }

      if (ACTION_GET_SUPER_CARD_PIN.equalsIgnoreCase(action)) {
        // fetchSuperPin's result, which may be null, is mapped by getSuperPinDetails into the
        // final JSON or a failure.
        future = Futures.transformAsync(codeProviderService.fetchSuperPin(), this::getSuperPinDetails);
      } else {
        UserProfile userProfile = userProfileService.getUserProfile();

        // Every remaining action builds its output from the profile, so a missing profile fails
        // them all alike.
        if (userProfile == null) {
          NullPointerException e = new NullPointerException("Profile is null");
          Timber.w(e);
          return Futures.immediateFailedFuture(e);
        }

        if (ACTION_GET_CURRENT_PAYMENT_INSTRUMENT.equalsIgnoreCase(action)) {
          future = getCurrentPaymentInstrumentDetails(userProfile, true);
        } else if (action.equalsIgnoreCase(ACTION_GET_ALL_SUPER_CARDS_DETAILS)) {
          future = getAllSuperCardsDetails(userProfile);
        } else if (ACTION_GET_CURRENT_PAYMENT_INSTRUMENT_V2.equalsIgnoreCase(action)) {
          boolean isSecuredCardRequired;
          try {
            // Sensitive data is returned only for a payload object whose includeSensitiveData
            // reads as true. {"includeSensitiveData":true} gives true; a missing key, a null
            // payload or a non-object payload gives false; a string such as "yes" parses as false;
            // an object value throws UnsupportedOperationException, which the catch turns into
            // false.
            isSecuredCardRequired =
            payload != null && !payload.isJsonNull() && payload.isJsonObject() && payload.getAsJsonObject()
            .has(ARG_INCLUDE_SENSITIVE_DATA) && payload.getAsJsonObject()
            .get(ARG_INCLUDE_SENSITIVE_DATA)
            .getAsBoolean();
          } catch (UnsupportedOperationException e) {
            //don't do anything,
            // fall back to default
            isSecuredCardRequired = false;
          }

          future = getCurrentPaymentInstrumentDetails(userProfile, isSecuredCardRequired);
        } else {
          // Only the deprecated getCardDetails reaches this branch.
          future = getCurrentSuperCardDetails(userProfile, true);
        }
      }
    } else {
      future = Futures.immediateFailedFuture(new Exception("Unknown action"));
    }

    return future;
  }

  private ListenableFuture<JsonElement> getCurrentPaymentInstrumentDetails(
  UserProfile userProfile, boolean isSecuredCardRequired) {
    // The item label decides the shape of the answer. "SuperCard" gives card details, "SuperTag"
    // gives the wallet entry from walletService, and any other label gives the wallet entry from
    // getOriginalItem.
    PaymentInstrumentWrapper wrapper = paymentInstrumentService.getCurrentPaymentInstrument();
    ListenableFuture<JsonElement> future;
    if (wrapper == null) {
      NullPointerException e = new NullPointerException("Current payment instrument is null");
      Timber.w(e);
      future = Futures.immediateFailedFuture(e);
    } else if ("SuperCard".equals(wrapper.getItemLabel())) {
      future = getCurrentSuperCardDetails(userProfile, isSecuredCardRequired);
    } else if ("SuperTag".equals(wrapper.getItemLabel())) {
      future = getCurrentSuperTagDetails(wrapper);
    } else {
      JsonObject currentPaymentInstrumentDetails = new JsonObject();
      currentPaymentInstrumentDetails.add(KEY_WALLET_ENTRY,
      paymentInstrumentService.getOriginalItem(wrapper.getPaymentInstrumentItem()));
      future = Futures.immediateFuture(currentPaymentInstrumentDetails);
    }

    return future;
  }

  private ListenableFuture<JsonElement> getCurrentSuperTagDetails(PaymentInstrumentWrapper wrapper) {
    JsonObject currentPaymentInstrumentDetails = new JsonObject();
    currentPaymentInstrumentDetails.add(KEY_WALLET_ENTRY,
    walletService.getPaymentInstrumentItemJson(wrapper.getPaymentInstrumentItem()));

    return Futures.immediateFuture(currentPaymentInstrumentDetails);
  }

  private ListenableFuture<JsonElement> getCurrentSuperCardDetails(UserProfile userProfile,
  boolean isSecuredCardRequired) {
    PaymentInstrumentWrapper currentPaymentInstrument =
    paymentInstrumentService.getCurrentPaymentInstrument();

    // These guards matter for getCardDetails, which reaches here without the label check and may
    // face a non-card instrument.
    if (currentPaymentInstrument == null) {
      return Futures.immediateFailedFuture(new NullPointerException("Current payment instrument is null"));
    }

    if (currentPaymentInstrument.getWalletSuperCard() == null) {
      return Futures.immediateFailedFuture(new IllegalStateException(
      "Current payment instrument is not a super card"));
    }

    // Only the secured branch is asynchronous; the plain branch wraps an object that is already
    // built.
    ListenableFuture<JsonElement> superCardFuture = isSecuredCardRequired ? getSecuredSuperCardDetails(
    userProfile, paymentInstrumentService.getCurrentPaymentInstrument()) : Futures.immediateFuture(
    getSuperCardDetails(userProfile, paymentInstrumentService.getCurrentPaymentInstrument()));

    return superCardFuture;
  }

  private ListenableFuture<JsonElement> getSuperPinDetails(Pair<String, Long> superPinDetails) {
    ListenableFuture<JsonElement> future;
    // A null pair from the provider becomes a failure; otherwise first is written as superPin and
    // second as validUntil unchanged.
    if (superPinDetails == null) {
      NullPointerException e = new NullPointerException("Couldn't get SuperPIN");
      Timber.w(e);
      future = Futures.immediateFailedFuture(e);
    } else {
      JsonObject superPinManipulatedDetails = new JsonObject();
      superPinManipulatedDetails.addProperty("superPin", superPinDetails.first);
      superPinManipulatedDetails.addProperty("validUntil", superPinDetails.second);
      future = Futures.immediateFuture(superPinManipulatedDetails);
    }

    return future;
  }

  private ListenableFuture<JsonElement> getAllSuperCardsDetails(UserProfile userProfile) {
    final JsonObject allSuperCardsDetails = new JsonObject();
    List<PaymentInstrumentWrapper> currentWrappers =
    paymentInstrumentService.getSuperCardWrappers();

    final ListenableFuture<JsonElement> future;
    // An empty list fails instead of giving an empty array. Otherwise each wrapper adds one
    // non-sensitive entry, so three saved cards give a superCards array of three objects.
    if (currentWrappers.isEmpty()) {
      future = Futures.immediateFailedFuture(new Exception("No Supercards present"));
    } else {
      JsonArray superCards = new JsonArray();

      for (PaymentInstrumentWrapper paymentInstrument : currentWrappers) {
        superCards.add(getSuperCardDetails(userProfile, paymentInstrument));
      }

      allSuperCardsDetails.add(KEY_SUPER_CARDS, superCards);
      future = Futures.immediateFuture(allSuperCardsDetails);
    }

    return future;
  }

  private JsonObject getSuperCardDetails(UserProfile userProfile,
  PaymentInstrumentWrapper paymentInstrument) {
    SuperCard superCard = paymentInstrument.getSuperCard();
    JsonObject superCardDetails = new JsonObject();

    superCardDetails.addProperty(KEY_CARD_NUMBER, superCard.getCardNumber());
    // The name is cut to its first eight characters, so "ABCDEFGHIJ" becomes "ABCDEFGH" and
    // shorter names stay whole; getName must return non-null.
    superCardDetails.addProperty(KEY_NAME,
    userProfile.getName().substring(0, Math.min(8, userProfile.getName().length())));
    superCardDetails.add(KEY_WALLET_ENTRY,
    walletService.getPaymentInstrumentItemJson(paymentInstrument.getPaymentInstrumentItem()));
    return superCardDetails;
  }

  private ListenableFuture<JsonElement> getSecuredSuperCardDetails(UserProfile userProfile,
  PaymentInstrumentWrapper paymentInstrument) {
    SettableFuture<JsonElement> future = SettableFuture.create();
    SuperCard superCard = paymentInstrument.getSuperCard();

    ListenableFuture<SecuredSuperCard> securedSuperCardFuture =
    superCardService.fetchSecuredCard(superCard.getCardId());
    Futures.addCallback(securedSuperCardFuture, new FutureCallback<SecuredSuperCard>() {
      @Override public void onSuccess(SecuredSuperCard securedSuperCard) {
        // A fetch that succeeds but yields null is still reported as a failure.
        if (securedSuperCard == null) {
          future.setException(new NullPointerException("SecuredSuperCard is null"));
        } else {
          JsonObject securedSuperCardJsonObject =
          getSuperCardDetails(userProfile, paymentInstrument);

          securedSuperCardJsonObject.addProperty(KEY_CVV, securedSuperCard.cvv);
          // validFrom is optional and left out when null, whereas validThrough is always present:
          // a null expiry becomes "" and formats to "".
          if (securedSuperCard.validFrom != null) {
            securedSuperCardJsonObject.addProperty(KEY_VALID_FROM,
            formatExpiry(securedSuperCard.validFrom));
          }
          securedSuperCardJsonObject.addProperty(KEY_VALID_THROUGH,
          formatExpiry(com.google.common.base.Strings.nullToEmpty(securedSuperCard.expiry)));

          future.set(securedSuperCardJsonObject);
        }
      }

      @Override public void onFailure(Throwable t) {
        // Fetch failures pass through unchanged to the returned future.
        future.setException(t);
      }
    });

    return future;
  }

  /**
   * @param expiryText expiry in MYY or MMYY format
   */
  private static String formatExpiry(String expiryText) {
    // For example, "123" becomes "1/23" and "1234" becomes "12/34"; any other length, including
    // the empty string from a missing expiry, yields "".
    if (expiryText.length() == 3) {
      //MYY -> M/YY
      return expiryText.substring(0, 1) + "/" + expiryText.substring(1, 3);
    } else if (expiryText.length() == 4) {
      //MMYY -> MM/YY
      return expiryText.substring(0, 2) + "/" + expiryText.substring(2, 4);
    } else {
      return "";
    }
  }

  @Override public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/super_card.js");
  }
}
