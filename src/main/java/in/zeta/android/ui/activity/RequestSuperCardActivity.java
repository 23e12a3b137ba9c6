/*
 * Collects a delivery address for a physical card and validates it. It then fetches the user
 * profile and sends the request by one of two paths, chosen by a gatekeeper flag. One path is an
 * order call on requestSuperCardClient; the other stores an item in the collections store under a
 * user-and-time key. Both paths record the server time and a requested flag on superCardService,
 * then show a success dialog whose dismissal finishes the activity. isRequestDeepLink decides
 * whether a deep link should open this screen.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.AppConstants;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.supercard.CreateOrderRequest;
import in.zeta.android.supercard.RequestSuperCardClient;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.supercard.SuperCardAddress;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.dialogs.CardRequestSuccessDialog;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.model.UserProfile;
import in.zeta.android.viewmodel.RequestSuperCardComponent;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class RequestSuperCardActivity extends BaseActivity<RequestSuperCardComponent> implements CardRequestSuccessDialog.DismissListener {

    /**
     * isRequestDeepLink matches this authority without regard to letter case.
     */
    private static final String DEEPLINKING_AUTHORITY = "requestSupercard";

    @Inject WalletManager walletService;
    @Inject PaymentInstrumentManager paymentInstrumentService;
    @Inject @Named("serverStateManager") ServerStateManager serverStateManager;
    @Inject @Named("collectionsService") CollectionSyncManager collectionsService;
    @Inject IfiConfigManager ifiService;
    @Inject RequestSuperCardClient requestSuperCardClient;
    @Inject GatekeeperManager gatekeeperService;
    @Inject @Named("userAuthManager") UserAuthManager userAuthManager;
    @Inject SuperCardManager superCardService;
    @Inject UserProfileService userProfileService;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.et_address_1) EditText addressLine1ET;
    @BindView(R.id.et_address_2) EditText addressLine2ET;
    @BindView(R.id.et_city) EditText cityET;
    @BindView(R.id.et_pincode) EditText pincodeET;
    @BindView(R.id.et_state) AutoCompleteTextView stateView;

    /**
     * Created once in onCreate and shared by every request callback; each failure or success path
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_request_super_card);
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);
        // Runs after binding because it uses the bound state and address fields.
        setupStateDropdown();
        setupToolbar();
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupStateDropdown() {
        ArrayAdapter adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, AppConstants.statesList);
        // State suggestions appear after the first typed character.
        stateView.setThreshold(1);
        stateView.setAdapter(adapter);
        addressLine1ET.requestFocus();
    }

    /**
     * The view binding wires this to the submit button; all checks here are local and happen
     * before any network call.
     */
    @OnClick
    public void onSubmitButtonClicked() {
        String addressLine1 = ToastUtils.getText(addressLine1ET);
        String addressLine2 = ToastUtils.getText(addressLine2ET);
        String city = ToastUtils.getText(cityET);
        String pincode = ToastUtils.getText(pincodeET);
        String state= ToastUtils.getText(stateView);
        // Either address line alone is enough because the two are checked together. The pincode
        // must be exactly 6 characters, so "56001" fails and "560001" passes, and only its length
        // is checked.
        if (StringUtils.isBlank(addressLine1 + addressLine2) || StringUtils.isBlank(city)
                || StringUtils.isBlank(pincode) || pincode.length() != 6 || StringUtils.isBlank(state)) {
            ToastUtils.showToast(this, getString(R.string.request_super_card_invalid_address_prompt));
            return;
        }
        submitCardRequest(addressLine1, addressLine2, city, pincode, state);
    }

    /**
     * Registers this activity as the listener, so dismissing the dialog calls onDismissed and
     * closes the screen.
     */
    public void showSuccessDialog() {
        CardRequestSuccessDialog dialog = new CardRequestSuccessDialog();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), CardRequestSuccessDialog.class.getSimpleName());
    }

    private void submitCardRequest(final String addressLine1, final String addressLine2,
            final String city, final String pincode, final String state) {
        // Stays on through both the profile fetch and the request that follows; the last callback
        // of whichever path runs dismisses it.
        progressDialog.show();
        FutureUtils.addCallback(userProfileService.fetchProfile(), new FutureCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                handleUserProfile(userProfile);
            }

            @Override
            public void onFailure(Throwable throwable) {
                DialogUtils.dismissSafely(RequestSuperCardActivity.this, progressDialog);
                Timber.w(throwable, "Couldn't fetch user profile; couldn't send super card request");
                ToastUtils.showToast(RequestSuperCardActivity.this, getString(R.string.oops_something_went_wrong));
            }

            public void handleUserProfile(UserProfile userProfile) {
                // A null profile is treated like a failed fetch: the progress dialog is dismissed
                // and a generic error toast is shown.
                if (userProfile == null) {
                    DialogUtils.dismissSafely(RequestSuperCardActivity.this, progressDialog);
                    Timber.w(new IllegalStateException("User profile is null"),
                            "Couldn't send super card request");
                    ToastUtils.showToast(RequestSuperCardActivity.this, getString(R.string.oops_something_went_wrong));
                    return;
                }

                // The gatekeeper flag selects the HTTP order call over the collections store
                if (gatekeeperService.isEnabled("android_enable_super_card_request_http_call_v2", false)) {
                    // The HTTP path sends the email, first and last name, and the profile phone
                    // number.
                    pushCardAddress(userProfile.getPrimaryEmail(), userProfile.getFirstName(),
                            userProfile.getLastName(), userProfile.getPhoneNumber(), addressLine1,
                            addressLine2, city, pincode, state);
                    return;
                }
                // The collections path sends the full name and the verified phone, or null when
                // the profile has no verified phone.
                saveAddressToCollections(userProfile.getName(),
                        userProfile.getVerifiedPhone() != null ? userProfile.getVerifiedPhone().phoneNumber : null,
                        addressLine1, addressLine2, city, pincode, state);
            }
        });
    }

    private void pushCardAddress(String email, String firstName,
                                 String lastName, String phone,
                                 String addressLine1, String addressLine2,
                                 String city, String pincode, String state) {

        // The instrument amount goes into the order and is also passed to ifiService to get the
        // title sent with it.
        Long initialAmount = paymentInstrumentService.getAmount();
        String ifiTitle = ifiService.getIfiTitle(initialAmount);

        // Every order is sent with the address type fixed to "Home".
        CreateOrderRequest requestData = new CreateOrderRequest.Builder()
                .setAddressLine1(addressLine1)
                .setAddressLine2(addressLine2)
                .setFirstName(firstName)
                .setLastName(lastName)
                .setPhoneNumber(phone)
                .setCity(city)
                .setPincode(pincode)
                .setState(state)
                .setAddressType("Home")
                .setEmail(email)
                .setAmount(initialAmount)
                .setIfiTitle(ifiTitle)
                .build();

        ListenableFuture<Void> createOrderFuture = requestSuperCardClient.createOrder(requestData);
        FutureUtils.addCallback(createOrderFuture, new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                handleCardRequestSuccess(aVoid);
            }

            @Override
            public void onFailure(Throwable throwable) {
                DialogUtils.dismissSafely(RequestSuperCardActivity.this, progressDialog);
                ToastUtils.showToast(RequestSuperCardActivity.this, getString(R.string.oops_something_went_wrong));
                Timber.w(throwable, "Pushing physical card address data failed");
            }

            public void handleCardRequestSuccess(Void aVoid) {
                // The requested time comes from the server clock and is stored before the
                // requested flag is set.
                superCardService.setSuperCardRequestedTime(serverStateManager.getServerTime());
                DialogUtils.dismissSafely(RequestSuperCardActivity.this, progressDialog);
                superCardService.setPhysicalSuperCardRequested(true);
                showSuccessDialog();
            }
        });
    }

    private void saveAddressToCollections(String name, String phoneNumber, String addressLine1,
            String addressLine2, String city, String pincode, String state) {
        Gson gson = new Gson();
        SuperCardAddress address = new SuperCardAddress.Builder().setName(name).setPhoneNumber(phoneNumber)
                .setAddressLine1(addressLine1).setAddressLine2(addressLine2).setCity(city)
                .setPincode(pincode).setState(state).build();

        // The item goes into the "supercard.request.address" collection, so submissions made at
        // different server times get different keys.
        ListenableFuture<JsonObject> saveFuture = collectionsService.sendItem("supercard.request.address",
                buildRequestKey(), gson.toJsonTree(address).getAsJsonObject());
        Futures.addCallback(saveFuture, new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                handleCollectionSaved(jsonObject);
            }

            @Override
            public void onFailure(Throwable throwable) {
                DialogUtils.dismissSafely(RequestSuperCardActivity.this, progressDialog);
                ToastUtils.showToast(RequestSuperCardActivity.this, getString(R.string.oops_something_went_wrong));
                Timber.w(throwable, "Pushing physical card address data failed");
            }

            // Same success steps as the HTTP path: record the server time, dismiss progress, set
            // the flag, show the dialog.
            public void handleCollectionSaved(JsonObject jsonObject) {
                superCardService.setSuperCardRequestedTime(serverStateManager.getServerTime());
                DialogUtils.dismissSafely(RequestSuperCardActivity.this, progressDialog);
                superCardService.setPhysicalSuperCardRequested(true);
                showSuccessDialog();
            }
        });
    }

    /**
     * Joins the user id and server time with an underscore, so user id u1 at server time 1700
     * gives "u1_1700".
     */
    private String buildRequestKey() {
        return userAuthManager.getUserId() + "_" + serverStateManager.getServerTime();
    }

    /**
     * Returns true only for a non-null link with the matching authority, and only when there is no
     * current card or the current card can request a physical card.
     */
    public static boolean isRequestDeepLink(Context c, Uri deepLink) {
        boolean result = false;
        if (deepLink != null && deepLink.getAuthority().equalsIgnoreCase(DEEPLINKING_AUTHORITY)) {
            SuperCard cardDetails = ZetaApplication.getComponent(c)
                    .getEnterAmountHelper().getCurrentSuperCard();
            if (cardDetails == null || cardDetails.canRequestPhysicalCard()) {
                result = true;
            }
        }
        return result;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RequestSuperCardActivity.class);
    }

    /**
     * Called when the success dialog is dismissed; finishing the activity ends the request flow.
     */
    @Override
    public void onDismissed() {
        finish();
    }
}
