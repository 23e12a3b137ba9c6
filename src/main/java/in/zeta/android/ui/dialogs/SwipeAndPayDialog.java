/*
 * Shows an incoming pull-payment request and lets the user pay it by swiping the pay button or
 * turn it down with the close control. The request arrives as a PaymentNotification serialised
 * with Gson into the fragment arguments. onCreateView injects the services and fills in the
 * merchant and amount views. onViewCreated then starts the swipe hint animation, attaches the
 * swipe listener and builds a card view for each non-zero payment suggestion. The notification
 * field is the shared state: removing a card either merges its amount into the card returned by
 * PaymentSuggestion.findZetaCard or switches to an insufficient-funds layout, and a swipe drops
 * zero suggestions before the notification goes to PaymentService.initiatePayment under a
 * 15-second timeout.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.PaymentService;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.ImageLoader;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.animation.AnimationUtils2;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.payment.PaymentNotification;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.payment.PaymentSuggestion;
import in.zeta.android.payment.PullPaymentRequest;
import in.zeta.android.ui.activity.AddFundEnterAmountActivity;
import in.zeta.android.ui.widgets.CardBriefView;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.wallet.WalletManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * Each CardBriefView added by refreshCardSuggestions reports card removals back through this
 * listener, in onRemoveSuggestion.
 */
public class SwipeAndPayDialog extends BaseBindingDialog implements CardBriefView.RemoveSuggestionListener
{
	/**
	 * Bundle key under which show() stores the notification JSON and from which loadNotification
	 * reads it back.
	 */
	private static final String					ARG_PAYMENT_NOTIFICATION				= "ARG_PAYMENT_NOTIFICATION";

	/**
	 * Checked in onActivityResult: an OK result for code 1 submits the payment.
	 */
	private static final int					APPROVE_PAYMENT_REQUEST_CODE			= 1;
	/**
	 * An OK result for code 2 declines the request, as the close control does.
	 */
	private static final int					DENY_PAYMENT_REQUEST_CODE				= 2;

	/**
	 * The injected fields stay null until onCreateView injects the component, and they stay null
	 * if the host activity was already finishing at that point.
	 */
	@Inject
	PaymentService								paymentService;

	@Inject
	WalletManager								walletService;

	@Inject
	CorpConfigService							corpConfigService;
	
	@Inject
	CurrencyRepository							currencyService;

	/**
	 * View fields are bound in onCreateView under the same not-finishing condition as injection.
	 */
	@BindView(R.id.tv_merchant_name)
	TextView									merchantName;

	@BindView(R.id.tv_merchant_location)
	TextView									merchantLocation;

	@BindView(R.id.iv_merchant_profile_pic)
	ImageView									merchantLogo;

	@BindView(R.id.notification_amount)
	TextView									amount;

	@BindView(R.id.tv_insufficient_funds)
	TextView									insufficientFundsTv;

	@BindView(R.id.iv_insufficient_funds)
	ImageView									insufficientFundsIv;

	@BindView(R.id.swipe_to_pay_trigger)
	ImageView									swipeTriggerView;

	@BindView(R.id.swipe_to_pay_btn)
	Button										swipeToPayBtn;

	@BindView(R.id.add_funds_btn)
	Button										addFundsBtn;

	@BindView(R.id.cards_layout)
	LinearLayout								cardsContainer;

	@BindView(R.id.pay_title)
	TextView									payTitle;

	/**
	 * Decoded request whose payload.suggestions list is read and replaced by the card, merge and
	 * submit code, so it must be loaded before onViewCreated builds the cards.
	 */
	private PaymentNotification					notification;

	/**
	 * Duration passed to AnimationUtils2.animateSwipeHint for the one-time swipe hint.
	 */
	private static final int					SWIPE_TRIGGER_ANIMATION_DURATION		= 1200;

	/**
	 * Only a JSON String goes into the arguments Bundle, and loadNotification parses it back into
	 * a new PaymentNotification.
	 */
	public static void show(FragmentActivity activity, PaymentNotification paymentNotification)
	{
		SwipeAndPayDialog swipePayDialog = new SwipeAndPayDialog();
		Bundle arguments = new Bundle();
		arguments.putString(ARG_PAYMENT_NOTIFICATION, new Gson().toJson(paymentNotification));
		swipePayDialog.setArguments(arguments);

		FragmentUtils.showDialog(activity, swipePayDialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dialog_swipe_to_pay, container, false);

		// When the activity is finishing, the view is still returned but nothing is bound,
		// injected or loaded.
		if (!getActivity().isFinishing())
		{
			ButterKnife.bind(this, view);
			ZetaApplication.getComponent(getContext()).inject(this);

			// Must run after injection because it formats the amount through currencyService.
			loadNotification();
		}

		return view;
	}

	/**
	 * Opens the add-funds screen and closes this dialog without denying the pending payment.
	 */
	@OnClick(R.id.add_funds_btn)
	protected void onAddFundsClick()
	{
		startActivity(new Intent(getActivity(), AddFundEnterAmountActivity.class));
		dismiss();
	}

	/**
	 * Declines the request through PaymentService and then dismisses; a null notification skips
	 * the deny call. onActivityResult also reaches this method for DENY_PAYMENT_REQUEST_CODE.
	 */
	@OnClick
	protected void onCloseClick()
	{
		if (notification != null)
		{
			paymentService.denyPayment(notification);
		}
		dismiss();
	}

	/**
	 * Wraps submitPayment in a swipe detector attached to the root view's parent. When getView()
	 * is null it returns null, which leaves the button with no touch listener.
	 */
	private View.OnTouchListener createTouchListener()
	{
		View.OnTouchListener touchListener = null;

		View view = getView();
		if (view != null)
		{
			ToastUtils.OnSwipeListener swipeListener = new ToastUtils.OnSwipeListener()
			{
				@Override
				public void onSwipe()
				{
					submitPayment();
				}
			};

			touchListener = ToastUtils.createSwipeListener(view.getParent(), swipeListener, false, false, false, false, 100.0);
		}

		return touchListener;
	}

	private void loadNotification()
	{
		Bundle arguments = getArguments();

		// Requires the arguments set by show(). A missing key yields a null string, Gson returns
		// null for it, and the views are left unfilled.
		notification = new Gson().fromJson(arguments.getString(ARG_PAYMENT_NOTIFICATION), PaymentNotification.class);

		if (notification != null)
		{
			PullPaymentRequest paymentRequest = notification.payload.paymentRequest;

			String merchantNameText = notification.getStoreName();

			// Without a merchant name, the payment request's description is shown instead
			if (StringUtils.isBlank(merchantNameText))
			{
				merchantNameText = paymentRequest.getTowards();
			}

			merchantName.setText(merchantNameText);

			merchantLocation.setText(notification.getStoreRegion());

			ImageLoader.load(merchantLogo, notification.getStoreLogoUrl(), R.drawable.z_merchant_default_icon);

			// Only the first entry of the payment value list is displayed, and an empty list
			// throws IndexOutOfBoundsException.
			Money money = paymentRequest.getPaymentValueList().get(0);
			amount.setText(currencyService.getCurrentCurrencyUtil().formatAmount(money.getAmount()));
		}
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Keeps the trigger image drawn above the pay button it animates across.
		swipeTriggerView.bringToFront();
		ViewTreeObserver.OnGlobalLayoutListener onLayoutGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// The listener removes itself on the first layout pass, so the hint plays once,
				// after the views have their sizes.
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				AnimationUtils2.animateSwipeHint(swipeTriggerView, swipeToPayBtn, SWIPE_TRIGGER_ANIMATION_DURATION);
			}
		};

		view.getViewTreeObserver().addOnGlobalLayoutListener(onLayoutGlobalListener);
		// Set here rather than in onCreateView because createTouchListener needs getView() to be
		// non-null.
		swipeToPayBtn.setOnTouchListener(createTouchListener());

		// Add card suggestions to the view
		refreshCardSuggestions();
	}

	/**
	 * Rebuilds the card list from the current suggestions and is called again after each merge.
	 * With amounts 300, 0 and 200, two cards are added, and each gets false as its last
	 * constructor argument because hasMultipleSuggestions is true.
	 */
	private void refreshCardSuggestions()
	{
		// remove old views
		cardsContainer.removeAllViews();

		boolean hasMultipleSuggestions = hasMultipleSuggestions();

		for (PaymentSuggestion paymentSuggestion : notification.payload.suggestions)
		{
			if (paymentSuggestion.value.getAmount() != 0)
			{
				// The last argument is true only when a single non-zero card will be shown.
				CardBriefView cardBriefView = new CardBriefView(getContext(), CardBriefView.CardViewType.CARD_VIEW_TYPE_WHITE, !hasMultipleSuggestions);
				cardBriefView.bindSuggestion(paymentSuggestion);
				cardBriefView.setRemoveSuggestionClickListener(this);
				cardsContainer.addView(cardBriefView);
			}
		}
	}

	/**
	 * Returns true if there are two cards to be shown
	 */
	private boolean hasMultipleSuggestions()
	{
		// Counts only non-zero amounts, matching the filter in refreshCardSuggestions, and stops
		// at the second match.
		int count = 0;
		for (PaymentSuggestion paymentSuggestion : notification.payload.suggestions)
		{
			if (paymentSuggestion.value.getAmount() != 0)
			{
				count++;

				if (count == 2)
				{
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any other result code or request code is ignored.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == APPROVE_PAYMENT_REQUEST_CODE)
			{
				submitPayment();
			}
			else if (requestCode == DENY_PAYMENT_REQUEST_CODE)
			{
				onCloseClick();
			}
		}
	}

	private void submitPayment()
	{
		// A swipe that arrives while the dialog is not visible is only logged, and no payment is
		// sent.
		if (!isVisible())
		{
			Timber.d("Fragment is either detached or in invisible state");
		}
		else
		{
			// Drops zero-amount suggestions so that only the cards the user saw are sent with the
			// payment.
			removeZeroSuggestions();
			final ProgressDialog progressDialog = ProgressDialog.show(getContext(), getString(R.string.please_wait), getString(R.string.user_payment_sending_payment));
			// A non-cancelable progress dialog keeps the user from leaving it while the request is
			// pending.
			progressDialog.setCancelable(false);
			progressDialog.show();

            // The payment future is wrapped with a 15-second timeout, and both callbacks below
            // dismiss the progress dialog.
            FutureUtils.addCallback(FutureUtils.withTimeout(paymentService.initiatePayment(notification), 15L, TimeUnit.SECONDS),
                    new FutureCallback<PaymentReceipt>()
            {
				@Override
                public void onSuccess(PaymentReceipt result)
                {

                    // The progress dialog is dismissed before the visibility check, so it is
                    // removed even when this fragment is gone.
                    DialogUtils.dismissSafely(getActivity(), progressDialog);

                    if (!isVisible())
                    {
                        Timber.d("Fragment is invisible or detached. Couldn't dismiss dialog");
                    }
                    else
                    {
                        ToastUtils.showToast(getContext(), getString(R.string.payment_successful));
                        dismiss();
                    }
                }

                @Override
                public void onFailure(@NonNull Throwable t)
                {
                    DialogUtils.dismissSafely(getActivity(), progressDialog);

                    if (!isVisible())
                    {
                        Timber.d("Fragment is invisible or detached. Couldn't dismiss dialog");
                    }
                    else
                    {
                        // On failure the throwable's message is shown as a toast, and the dialog
                        // closes just as it does on success.
                        ToastUtils.showToast(getContext(), t.getMessage());
                        dismiss();
                    }
				}
			});
		}
	}

	private void removeZeroSuggestions()
	{
		// Replaces the list with the filtered copy returned by filterNonZeroValue.
		List<PaymentSuggestion> paymentSuggestions = PaymentSuggestion.filterNonZeroValue(notification.payload.suggestions);
		notification.payload.suggestions = paymentSuggestions;
	}

	@Override
	public void onRemoveSuggestion(PaymentSuggestion suggestion)
	{
		mergeSuggestion(suggestion);
	}

	/**
	 * Folds the removed card's amount into the findZetaCard suggestion when that card's
	 * allowedValue covers the sum in the same currency, and otherwise shows the insufficient-funds
	 * layout. For example, removing 300 with a value of 200 and an allowedValue of 600 leaves one
	 * suggestion of 500, while an allowedValue of 400 switches to insufficient funds.
	 */
	private void mergeSuggestion(PaymentSuggestion toBeRemovedSuggestion)
	{
		List<PaymentSuggestion> suggestions = notification.payload.suggestions;

		PaymentSuggestion zetaCardSuggestion = PaymentSuggestion.findZetaCard(suggestions);

		boolean eligibleForMerge = zetaCardSuggestion != null
				&& canMergeSuggestions(zetaCardSuggestion.allowedValue, toBeRemovedSuggestion.value, zetaCardSuggestion.value);

		if (eligibleForMerge)
		{
			// remove both cards
			suggestions.remove(toBeRemovedSuggestion);
			// Removing the zeta card and adding it back moves that same, now updated, object to
			// the end of the list.
			suggestions.remove(zetaCardSuggestion);

			// Values to build the new suggestion
			String currency = zetaCardSuggestion.value.getCurrencyCode();
			// The sum is a long and uses the zeta card's currency code.
			long amount = zetaCardSuggestion.value.getAmount() + toBeRemovedSuggestion.value.getAmount();

			// Update value of the suggestion
			zetaCardSuggestion.value = new Money(currency, amount);

			// add merged suggestion to payment notification
			suggestions.add(zetaCardSuggestion);
			notification.payload.suggestions = suggestions;

			refreshCardSuggestions();
		}
		else
		{
			showInsufficientFunds();
		}
	}

	/**
	 * Hides the payment views with INVISIBLE, so they keep their layout space. Add funds is
	 * offered only when the wallet has a cash card and the corporate config allows adding funds.
	 */
	private void showInsufficientFunds()
	{
		amount.setVisibility(View.INVISIBLE);
		swipeTriggerView.setVisibility(View.INVISIBLE);
		swipeToPayBtn.setVisibility(View.INVISIBLE);
		cardsContainer.setVisibility(View.INVISIBLE);
		payTitle.setVisibility(View.INVISIBLE);

		insufficientFundsTv.setVisibility(View.VISIBLE);
		insufficientFundsIv.setVisibility(View.VISIBLE);

		if (walletService.hasCashCard() && corpConfigService.isAddFundsAllowed())
		{
			addFundsBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Compares the allowed value's currency with the removed suggestion's currency, ignoring case,
	 * and requires the allowed amount to be at least the sum. For example, 500 against 300 + 200
	 * passes because equality is accepted.
	 */
	private boolean canMergeSuggestions(Money zetaCardMaxAllowed, Money removeSuggestion, Money mergeWithSuggestion)
	{
		return zetaCardMaxAllowed.getCurrencyCode().equalsIgnoreCase(removeSuggestion.getCurrencyCode())
				&& zetaCardMaxAllowed.getAmount() >= (removeSuggestion.getAmount() + mergeWithSuggestion.getAmount());
	}
}
