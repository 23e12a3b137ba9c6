/*
 * Shows a pay code from CodeProviderService with a seconds countdown and keeps it current through
 * a cycle. fetchPayCode asks for a code and its expiry, showPayCode displays the code and starts a
 * CountDownTimer, and the timer's onFinish calls fetchPayCode again. The cycle starts in onResume
 * and from the refresh button, and stops in onPause when the timer is cancelled. At most one timer
 * is live at a time, because showPayCode, the only place one is started, cancels the previous one
 * first.
 */
package in.zeta.android.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.resources.LocationServiceManager;
import in.zeta.android.PaymentService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.apptour.AppTourController;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.util.Blurrer;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * The pay code tab of the pay screen, also reached on its own through sdp://payPage: shows the
 * user's current pay code (super PIN), which a merchant enters to charge the current payment
 * instrument, with the time it stays valid. An expired code is replaced by a fresh one.
 */
public class SendMoneyFragmentPayPageV4 extends Fragment {
    private static final String DEEPLINKING_AUTHORITY = "payPage";
    /**
     * Serves both as the tick interval and as the divisor that turns remaining milliseconds into
     * whole seconds. Changing it changes the displayed unit as well as the update rate.
     */
    private static final long COUNTDOWN_INTERVAL_MS = 1000L;

    @Inject
    UserProfileService userProfileService;
    @Inject
    AppTourController appTourService;
    @Inject
    BlockingScreenManager blockingSpotlightService;
    @Inject
    Blurrer blurrer;
    @Inject
    @Named("door")
    DoorService door;
    @Inject
    @Named("pushMessageHandler")
    PushMessageHandler pushMessageHandler;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    LocationServiceManager locationServiceManager;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    CodeProviderService codeProviderService;
    @Inject
    PaymentService paymentService;
    @Inject
    AddressAllocationService addressAllocationService;
    @Inject
    @Named("bgpool")
    ThreadPoolService threadPoolService;
    @Inject
    PermissionManager permissionManager;
    @Inject
    ServerStateManager serverStateManager;
    @Inject
    CurrencyRepository currencyService;
    @Inject
    PaymentInstrumentManager paymentInstrumentService;

    private TextView payCodeTv;
    private TextView validityTv;
    private CountDownTimer validityTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_money_pay_page_v4, container, false);
        // The injected services are first needed in fetchPayCode, which runs no earlier than
        // onResume, after this injection.
        ZetaApplication.getComponent(getActivity()).inject(this);
        payCodeTv = view.findViewById(R.id.pay_code_tv);
        validityTv = view.findViewById(R.id.pay_code_validity_tv);
        // A tap fetches a new code at once, cancelling the running countdown instead of waiting
        // for expiry.
        view.findViewById(R.id.pay_code_refresh_btn).setOnClickListener(v -> fetchPayCode());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh code is fetched on every resume, since onPause cancelled the timer that would
        // have renewed it.
        fetchPayCode();
    }

    @Override
    public void onPause() {
        // Cancelling here keeps onFinish from fetching new codes while the fragment is not in the
        // foreground.
        stopTimer();
        super.onPause();
    }

    private void fetchPayCode() {
        // Stopping the old countdown first keeps its ticks from overwriting the loading text. It
        // also keeps its onFinish from starting a second fetch while this one is pending.
        stopTimer();
        validityTv.setText(R.string.loading);
        // The pair's first value is the code to show. showPayCode treats its second value as an
        // expiry instant on the same clock and unit as the server time.
        FutureUtils.addCallback(codeProviderService.fetchSuperPin(), new FutureCallback<Pair<String, Long>>() {
            @Override
            public void onSuccess(Pair<String, Long> payCode) {
                // The callback can arrive after the fragment has left its activity; getActivity is
                // then null and nothing is drawn.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> showPayCode(payCode));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Couldn't get the pay code");
                if (getActivity() != null) {
                    // On failure the old code stays on screen with the error text, and no timer
                    // runs until the next resume or refresh.
                    getActivity().runOnUiThread(() -> validityTv.setText(R.string.something_went_wrong));
                }
            }
        });
    }

    /**
     * The code is shown until its validity, counted against server time, runs out; then a new
     * code is fetched.
     */
    private void showPayCode(Pair<String, Long> payCode) {
        // isAdded guards the views and the getString call in onTick. A null pair leaves the
        // loading text showing.
        if (!isAdded() || payCode == null) {
            return;
        }
        payCodeTv.setText(payCode.first);
        // Two fetches can both be pending, for example after two refresh taps, and each success
        // reaches here. Stopping first keeps only the latest timer.
        stopTimer();
        // Example: an expiry of 1,000,090,500 with a server time of 1,000,000,000 gives 90,500 ms,
        // shown as 90 seconds because the division truncates.
        long remainingMs = payCode.second - serverStateManager.getServerTime();
        // A code already past its expiry gives a negative remainder, which is clamped to 0. The
        // timer then finishes at once, and onFinish fetches a replacement.
        validityTimer = new CountDownTimer(Math.max(remainingMs, 0L), COUNTDOWN_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                validityTv.setText(getString(R.string.pay_code_valid_for, millisUntilFinished / COUNTDOWN_INTERVAL_MS));
            }

            @Override
            public void onFinish() {
                fetchPayCode();
            }
        }.start();
    }

    private void stopTimer() {
        if (validityTimer != null) {
            validityTimer.cancel();
            validityTimer = null;
        }
    }

    /**
     * Only the authority is checked; a URI with no authority gives false.
     */
    public static boolean isPayPageUri(Uri uri) {
        return DEEPLINKING_AUTHORITY.equals(uri.getAuthority());
    }

    public static DeeplinkWidget createPayPageFragment(Uri uri) {
        // The URI is ignored; each createFragment call builds a new fragment instance.
        return new DeeplinkWidget() {
            @Override
            public Fragment createFragment() {
                return new SendMoneyFragmentPayPageV4();
            }
        };
    }
}
