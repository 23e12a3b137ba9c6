/*
 * Shows how a user can receive money by phone number and, behind a gatekeeper flag, by a store id.
 * On view creation, refreshStoreIdSection fills the phone-number subtitle from the cached profile.
 * It then either hides every store-id view, or fetches the profile and shows either the existing
 * store id or a button to generate one. Tapping that button opens a progress dialog, requests the
 * location permission scenario, and once granted asks the server for a shop id at the last known
 * location. Callbacks post their view updates to ExecutorProvider's executor rather than changing
 * views directly.
 */
package in.zeta.android.ui.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.ui.dialog.PermissionDialogs;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.MobilePhoneFragmentBinding;
import in.zeta.android.ui.activity.ViewPagerBaseActivity;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.remote.UserRemoteRepository;
import in.zeta.android.user.model.UserProfile;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;

import javax.inject.Inject;
import javax.inject.Named;

public class AcceptMoneyFromMobilePhoneFragment extends ViewPagerBaseActivity<MobilePhoneFragmentBinding> {

    @Inject UserProfileService userProfileService;
    @BindView(value = R.id.mobile_number_subtitle) TextView mobileNumberSubtitle;
    @BindView(value = R.id.generate_store_id_btn) Button generateStoreIdBtn;
    @BindView(value = R.id.store_id) TextView storeIdView;
    @BindView(value = R.id.store_id_icon) ImageView storeIdIcon;
    @BindView(value = R.id.store_id_title) TextView storeIdTitle;
    @BindView(value = R.id.store_id_subtitle) TextView storeIdSubtitle;
    @BindView(value = R.id.separator_layout) RelativeLayout separatorLayout;

    @Inject GatekeeperManager gatekeeperService;
    @Inject LocationServiceManager locationServiceManager;
    @Inject PermissionManager permissionManager;
    @Inject @Named("bgpool") ThreadPoolService threadPoolService;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = bindView(inflater, R.layout.fragment_accept_money_from_mobile, container, false);
        // The services used by refreshStoreIdSection are null until this injection runs.
        ZetaApplication.getComponent(getContext()).inject(this);
        ButterKnife.bind(this, rootView);
        refreshStoreIdSection();

        return rootView;
    }

    private void refreshStoreIdSection() {
        final UserProfile cachedProfile = userProfileService.getUserProfile();
        // When nothing is cached, the subtitle keeps whatever text the layout gave it.
        if (cachedProfile != null) {
            // The phone number fills the placeholder in the subtitle format string.
            mobileNumberSubtitle.setText(String.format(getResources().getString(R.string.share_your_mobile_number_subtitle),
                    cachedProfile.getPhoneNumber()));
        }
        boolean shouldShowStoreID = gatekeeperService.isEnabled("android_show_store_id_in_accept_money", true);
        if(shouldShowStoreID) {
            // The fetched profile, not the cached one read above, decides whether a shop id
            // already exists.
            final ListenableFuture<UserProfile> profileFuture = userProfileService.fetchProfile();
            FutureUtils.addCallback(profileFuture, new FutureCallback<UserProfile>() {
                @Override
                public void onSuccess(UserProfile userProfile) {
                    onProfileLoaded(userProfile);
                }

                public void onProfileLoaded(UserProfile userProfile) {
                    // A null profile and a blank shop id both lead to the generate button.
                    if(userProfile != null && !StringUtils.isBlank(userProfile.getShopId())) {
                        ExecutorProvider.getExecutor().execute(() -> showStoreId(userProfile.getShopId()));
                    }
                    else
                        ExecutorProvider.getExecutor().execute(() -> showGenerateStoreIdButton());

                }

                @Override
                public void onFailure(Throwable t) {
                    Logger.error(t, "User profile fetch failed. ");
                    ExecutorProvider.getExecutor().execute(() -> showGenerateStoreIdButton());
                }
            });
        } else {
            // Flag off: all six store-id views are hidden so no empty section remains.
            storeIdIcon.setVisibility(View.GONE);
            separatorLayout.setVisibility(View.GONE);
            storeIdSubtitle.setVisibility(View.GONE);
            storeIdTitle.setVisibility(View.GONE);
            storeIdView.setVisibility(View.GONE);
            generateStoreIdBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The lint check is suppressed because the subscription returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    @OnClick(value = R.id.generate_store_id_btn)
    protected void onClick() {
        final ProgressDialog progressDialog = ProgressDialog.show(this.getContext(),
                getString(R.string.please_wait), getString(R.string.generating_store_id));
        // The user cannot dismiss the dialog while the request runs; it closes only through
        // dismissSafely.
        progressDialog.setCancelable(false);
        progressDialog.show();

        permissionManager.requestPermission("LOCATION_SHOPID")
                .subscribe(permissionPair -> {
                    final PermissionScenario scenario = permissionPair.getFirst();
                    final PermissionStatus status = permissionPair.getSecond();
                    // GRANTED goes straight to generation. REQUIRES_RATIONALE shows a rationale
                    // whose accept action generates and whose reject action closes the dialog.
                    // REQUIRES_EXPLANATION shows an explanation and stops, and DENIED stops.
                    switch (status) {
                        case GRANTED:
                            generateShopId(progressDialog);
                            break;
                        case REQUIRES_RATIONALE:
                            PermissionDialogs.showRationale(getActivity(), scenario, () -> generateShopId(progressDialog),
                                    () -> {
                                        Logger.warn("Location permission denied");
                                        DialogUtils.dismissSafely(getActivity(), progressDialog);
                                    });
                            break;
                        case REQUIRES_EXPLANATION:
                            PermissionDialogs.showExplanation(getActivity(), scenario);
                            DialogUtils.dismissSafely(getActivity(), progressDialog);
                            break;
                        case DENIED:
                            Logger.warn("Location permission denied");
                            DialogUtils.dismissSafely(getActivity(), progressDialog);
                    }
                }, throwable -> {
                    // An error in the permission stream also closes the dialog, so it does not
                    // stay on screen.
                    Logger.error(throwable);
                    DialogUtils.dismissSafely(getActivity(), progressDialog);
                });
    }

    /**
     * Both callbacks dismiss the dialog first, whether or not a shop id came back.
     */
    private void generateShopId(ProgressDialog progressDialog){
        final ListenableFuture<UserRemoteRepository.ShopIdResponse> shopIdRequest = requestShopId();
        FutureUtils.addCallback(shopIdRequest, new FutureCallback<UserRemoteRepository.ShopIdResponse>() {
            @Override
            public void onSuccess(UserRemoteRepository.ShopIdResponse shopIdResponse) {
                onShopIdReceived(shopIdResponse);
            }

            public void onShopIdReceived(UserRemoteRepository.ShopIdResponse shopIdResponse) {
                DialogUtils.dismissSafely(getActivity(), progressDialog);

                // Only a non-null response with a non-blank id updates the views. Otherwise the
                // generate button stays as it was and the failure is only logged.
                if(shopIdResponse != null && !StringUtils.isBlank(shopIdResponse.getShopId())) {
                    ExecutorProvider.getExecutor().execute(() -> showStoreId(shopIdResponse.getShopId()));
                } else
                    Logger.severe("Could not generate shopId. Response from server is null");
            }

            @Override
            public void onFailure(Throwable t) {
                DialogUtils.dismissSafely(getActivity(), progressDialog);
                Logger.error(t, "Could not generate shopId.");
            }
        });
    }

    // Asks the server for a shop id at the user's last known location
    private ListenableFuture<UserRemoteRepository.ShopIdResponse> requestShopId() {
        // getLastKnownLocation runs right away. Its result is wrapped in a completed future so
        // transformAsync can chain the server call onto it.
        ListenableFuture<Location> locationFuture = Futures.immediateFuture(locationServiceManager.getLastKnownLocation());
        return Futures.transformAsync(locationFuture, location -> {
            // No known location becomes a failed future, which reaches generateShopId's onFailure
            // and closes the dialog.
            if(location == null)
                return Futures.immediateFailedFuture(new NullPointerException("Could not detect user's location"));
            else
                return userProfileService.assignShopId(location.getLatitude(), location.getLongitude());
        });
    }

    /**
     * Replaces the generate button with the id and switches the subtitle to the post-generation
     * text; showGenerateStoreIdButton does the reverse.
     */
    private void showStoreId(String shopId) {
        storeIdView.setText(shopId);
        generateStoreIdBtn.setVisibility(View.GONE);
        storeIdView.setVisibility(View.VISIBLE);
        storeIdSubtitle.setText(getResources().getString(R.string.share_your_store_id_subtitle_post_generation));
    }

    private void showGenerateStoreIdButton() {
        generateStoreIdBtn.setVisibility(View.VISIBLE);
        storeIdView.setVisibility(View.GONE);
        storeIdSubtitle.setText(getResources().getString(R.string.share_your_store_id_subtitle_pre_generation));
    }
}
