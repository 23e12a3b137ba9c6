/*
 * Shows a floating panel with a card's number and holder name, which the user can copy. The user
 * can also switch between the full number and a masked number shown with the CVV and expiry. show
 * fills the view from a Bundle, so it must run after onFinishInflate has bound the text views and
 * injected the managers. showFullPan sets the full-number state; showSecuredCard, reached only
 * after fetchSecuredCard succeeds, sets the masked state. Each tap is tracked through the
 * analytics manager before its action runs.
 */
package in.zeta.android.supercard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.sodexo.philippines.R;

import in.zeta.android.CardUtils;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.floaters.Floater;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Inject;

import timber.log.Timber;

public class SupercardFloaterView extends RelativeLayout implements Floater {

  public static final String ANALYTICS_TARGET_APP = "TargetApp";
  /**
   * ARG_SUPERCARD, ARG_MERCHANT_NAME, ARG_NAME and ARG_SHOPHOOK_ID are keys read by show.
   * ARG_SUPERCARD must hold a SuperCard, because show dereferences it at once.
   */
  public static final String ARG_SUPERCARD = "ARG_SUPERCARD";
  public static final String ARG_MERCHANT_NAME = "ARG_MERCHANT_NAME";
  public static final String ARG_NAME = "ARG_NAME";
  public static final String ARG_SHOPHOOK_ID = "ARG_SHOPHOOK_ID";
  public static final String ARG_TRIGGER_TYPE = "TriggerType";
  public static final String ARG_DISMISSAL_TRIGGER_TYPE = "DismissalTriggerType";
  public static final String TRIGGER_TYPE_MANUAL = "Manual";
  public static final String TRIGGER_TYPE_AUTOMATIC = "Automatic";

  private static final String ANALYTICS_SC_BOT_PAN_COPY = "SC_Bot_Pan_Copy";
  private static final String ANALYTICS_SC_BOT_NAME_COPY = "SC_Bot_Name_Copy";
  private static final String ANALYTICS_SC_BOT_PAN_SHOW = "SC_Bot_Pan_Show";
  private static final String ANALYTICS_SC_BOT_CVV_EXPIRY_SHOW = "SC_Bot_CVV_Expiry_Show";

  @BindView(R.id.pan) TextView panTV;
  @BindView(R.id.pan_copy) TextView panCopyTV;
  @BindView(R.id.name) TextView nameTV;
  @BindView(R.id.name_copy) TextView nameCopyTV;
  @BindView(R.id.pan_show) TextView panShowTV;
  @BindView(R.id.cvv) TextView cvvTV;
  @BindView(R.id.cvv_label) TextView cvvLabelTV;
  @BindView(R.id.expiry) TextView expiryTV;
  @BindView(R.id.expiry_label) TextView expiryLabelTV;
  @BindView(R.id.show_cvv_expiry) TextView showCvvExpiryTV;
  @Inject SuperCardManager superCardService;
  @Inject ZetaAnalyticsManager zetaAnalyticsManager;

  private SuperCard superCard;
  private String shophookId;
  private String triggerType;
  private String merchantName;
  /**
   * pan is the formatted card number, and maskedPan is derived from that formatted text rather
   * than from the raw number.
   */
  private String pan;
  private String maskedPan;

  public SupercardFloaterView(Context context) {
    super(context);
  }

  public SupercardFloaterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SupercardFloaterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding must come before any use of the @BindView fields, and injection fills
    // superCardService and zetaAnalyticsManager. The view then spans its parent's width and wraps
    // its content's height.
    ButterKnife.bind(this);
    ZetaApplication.getComponent(getContext()).inject(this);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @OnClick(R.id.pan_copy) protected void onPanCopyClick() {
    // The event is tracked even when no card has been shown yet; only the copy and the toast
    // depend on superCard.
    zetaAnalyticsManager.trackEvent(ANALYTICS_SC_BOT_PAN_COPY, getAnalyticsBundle());
    if (superCard != null) {
      // Copies the raw card number, not the formatted text in panTV; the clip label is whatever
      // panTV currently shows.
      copyToClipboard(panTV, superCard.getCardNumber());
      ToastUtils.showToast(getContext(), R.string.card_number_copied);
    }
  }

  @OnClick(R.id.name_copy) protected void onNameCopyClick() {
    zetaAnalyticsManager.trackEvent(ANALYTICS_SC_BOT_NAME_COPY, getAnalyticsBundle());
    if (superCard != null) {
      copyToClipboard(nameTV, nameTV.getText() == null ? "" : nameTV.getText().toString());
      ToastUtils.showToast(getContext(), R.string.name_copied);
    }
  }

  @OnClick(R.id.pan_show) protected void onPanShowClick() {
    zetaAnalyticsManager.trackEvent(ANALYTICS_SC_BOT_PAN_SHOW, getAnalyticsBundle());
    showFullPan();
  }

  @OnClick(R.id.show_cvv_expiry) protected void onShowCvvExpiryClick() {
    zetaAnalyticsManager.trackEvent(ANALYTICS_SC_BOT_CVV_EXPIRY_SHOW, getAnalyticsBundle());
    // The whole panel is hidden while the secured card is fetched and made visible again on either
    // outcome.
    setVisibility(View.GONE);
    Futures.addCallback(superCardService.fetchSecuredCard(superCard.getCardId()),
        new FutureCallback<SecuredSuperCard>() {
      @Override public void onSuccess(SecuredSuperCard result) {
        onCardSecured(result);
      }

      public void onCardSecured(SecuredSuperCard securedSuperCard) {
        if (securedSuperCard == null) {
          throw new RuntimeException("SecuredSuperCard cannot be null.");
        }
        // Futures.addCallback without an executor runs this callback on the thread that completed
        // the future, so post moves the view updates onto the UI thread.
        post(() -> {
          showSecuredCard(securedSuperCard);
          setVisibility(View.VISIBLE);
        });
      }

      @Override public void onFailure(Throwable t) {
        Timber.d(t);
        post(() -> {
          // On failure the panel reappears unchanged, still showing the full number.
          ToastUtils.showToast(getContext(), R.string.need_to_authenticate_mesage);
          setVisibility(View.VISIBLE);
        });
      }
    });
  }

  /**
   * Switches to the secured state: CVV and expiry shown, the number masked, the reveal-number
   * control shown, and the copy and reveal-CVV controls hidden. The number can therefore be copied
   * only in the full state.
   */
  private void showSecuredCard(SecuredSuperCard securedSuperCard) {
    cvvLabelTV.setText(R.string.floater_cvv_hint);
    cvvTV.setText(securedSuperCard.cvv);
    cvvTV.setVisibility(View.VISIBLE);
    expiryLabelTV.setVisibility(View.VISIBLE);
    expiryTV.setText(CardUtils.formatExpiryDate(securedSuperCard.expiry));
    expiryTV.setVisibility(View.VISIBLE);
    panShowTV.setVisibility(View.VISIBLE);
    showCvvExpiryTV.setVisibility(View.GONE);
    panCopyTV.setVisibility(View.GONE);
    panTV.setText(maskedPan);
  }

  private void showFullPan() {
    // cvvLabelTV stays visible in both states and only its text changes: this literal here, the
    // floater_cvv_hint string in the secured state.
    cvvLabelTV.setText("CVV & Expiry:");
    panTV.setText(pan);
    panCopyTV.setVisibility(View.VISIBLE);
    showCvvExpiryTV.setVisibility(View.VISIBLE);
    cvvTV.setVisibility(View.GONE);
    expiryLabelTV.setVisibility(View.GONE);
    expiryTV.setVisibility(View.GONE);
    panShowTV.setVisibility(View.GONE);
  }

  private void copyToClipboard(TextView textView, String data) {
    ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
        ClipData.newPlainText(textView.getText(), data));
  }

  private Bundle getAnalyticsBundle() {
    Bundle b = new Bundle();
    if (shophookId != null) {
      // item_name is added only when a shophook ID was given, so events may carry an empty Bundle.
      b.putString("item_name", shophookId);
    }
    return b;
  }

  @Override public void show(Bundle arguments, Floater.FloaterOptions options) {
    this.superCard = (SuperCard) arguments.getParcelable(ARG_SUPERCARD);
    this.merchantName = arguments.getString(ARG_MERCHANT_NAME);
    this.triggerType = arguments.getString(ARG_TRIGGER_TYPE);
    this.pan = CardUtils.formatCardNumber(superCard.getCardNumber());
    this.maskedPan = CardUtils.maskCardNumber(pan);
    this.shophookId = arguments.getString(ARG_SHOPHOOK_ID);
    nameTV.setText(arguments.getString(ARG_NAME));
    panTV.setText(pan);
    // Every call to show resets the panel to the full-number state, whatever state it was in
    // before.
    showFullPan();
  }
}
