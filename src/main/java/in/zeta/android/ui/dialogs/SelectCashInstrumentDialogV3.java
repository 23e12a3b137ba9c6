/*
 * Hosts a child fragment for choosing or adding a cash instrument inside a dialog, playing a
 * slide-up animation on its content when it opens and a slide-down before it closes. The static
 * show methods pack their parameters into the arguments bundle. On first creation, onCreateView
 * passes that bundle unchanged to the child fragment. Tapping the dismissal view, pressing back,
 * or any other dismissal that reaches onDismiss all run through animateAndDismiss. That method's
 * animation-end callback dismisses the dialog and then hands the stored data Intent to the
 * listener. The slideDownFinished flag makes that end step run only once.
 */
package in.zeta.android.ui.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.AddMoneyFlowManager;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.animation.AnimationUtils2;
import in.zeta.android.ui.fragments.SelectOrAddCashInstrumentFragment;

import java.util.ArrayList;

import javax.inject.Inject;
import timber.log.Timber;

public class SelectCashInstrumentDialogV3 extends BaseBindingDialog {
    /**
     * Arguments key for the activation flag; every caller of showDialogInternal shown here passes
     * false for it.
     */
    public static final String ARG_ZSA_ACTIVATION = "ARG_ZSA_ACTIVATION";
    /**
     * Used as the duration of both the enter and the exit animation of the content layout.
     */
    private static final int CONTENTS_FADE_IN_DURATION = 400;
    @Inject
    AddMoneyFlowManager addMoneyFlowManager;

    @BindView(R.id.select_or_add_cash_layout)
    LinearLayout selectOrAddCashLayout;
    /**
     * Called with data after the exit animation ends; when it is null, closing reports nothing.
     */
    private SelectCashInstrumentDialogV3.ResultListener listener;
    /**
     * Intent delivered to the listener on close; it stays null unless setData runs before the exit
     * animation finishes.
     */
    private Intent data;
    /**
     * Becomes true when the first exit animation completes. It stops onDismiss from starting
     * another animation and stops a second end callback from repeating the dismiss and the
     * listener call.
     */
    private boolean slideDownFinished;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_cash_instruments, container, false);
        ZetaApplication.getComponent(getContext()).inject(this);
        ButterKnife.bind(this, view);
        // The select fragment's container is found inside the view just bound, so the fragment is
        // added after binding.
        addSelectFragment(savedInstanceState);
        return view;
    }

    /**
     * Consumes only the ACTION_UP event of the back key, so the press runs the exit animation
     * instead of the dialog's default cancel. Other keys and the down event return false and keep
     * their usual handling. Nothing is registered when there is no dialog.
     */
    private void registerBackKeyListener() {
        if (getDialog() != null) {
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    animateAndDismiss();
                    return true;
                } else {
                    return false;
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Window and attributes are checked for null because the fragment may have no dialog
        // window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.FadeInDialogAnimation;
        }

        // Starts the content animation and hooks the back key once the view exists and the dialog
        // is available.
        slideUpContents();
        registerBackKeyListener();

    }

    private void slideUpContents() {

        // Cancels any running animation on the layout so the enter animation does not overlap a
        // leftover one.
        selectOrAddCashLayout.clearAnimation();
        AnimationUtils2.startEnterAnimation(selectOrAddCashLayout, R.anim.accelerated_slide_up, CONTENTS_FADE_IN_DURATION);
    }

    /**
     * Shared exit path, reached from the dismissal view's click, the back-key listener and
     * onDismiss.
     */
    @OnClick(R.id.dismissal_view)
    public void animateAndDismiss() {

        selectOrAddCashLayout.clearAnimation();
        // The exit animation is returned so the end listener below can be attached to it.
        Animation animation = AnimationUtils2.startExitAnimation(selectOrAddCashLayout, R.anim.accelerated_slide_down, CONTENTS_FADE_IN_DURATION);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A repeated end callback, for example from a second exit animation started before
                // the first finished, returns here without side effects.
                if (slideDownFinished) {
                    return;
                }
                // The flag is set before dismissing because dismissal calls onDismiss, which must
                // see true so it does not animate again.
                slideDownFinished = true;
                FragmentUtils.dismissDialog(getActivity(), SelectCashInstrumentDialogV3.this);
                if (listener != null) {
                    // The listener runs after the dialog has been asked to close and receives
                    // data, which may be null.
                    listener.onResult(data);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }
        });
    }

    /**
     * After recreation the child fragment manager restores the earlier fragment. Adding one only
     * when savedInstanceState is null avoids stacking a second copy in the container.
     */
    private void addSelectFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            SelectOrAddCashInstrumentFragment fragmentAdd = new SelectOrAddCashInstrumentFragment();
            fragmentAdd.setArguments(args);
            FragmentUtils.addFragment(getChildFragmentManager(), R.id.select_or_add_cash_layout, fragmentAdd);
        }
    }

    /**
     * Exposes every argument except the activation flag, which is passed as false.
     */
    public static void showWithOptions(FragmentManager fragmentManager, String amountToAddStr, String bankNameSource, ArrayList<String> cardInstrumentTypes,
                                       ResultListener resultListener, String headerText, boolean finishActivity, boolean isToEnterAmount) {
        showDialogInternal(fragmentManager, false, amountToAddStr, bankNameSource, cardInstrumentTypes, resultListener, headerText, finishActivity, isToEnterAmount);
    }

    /**
     * Same as showDialogWithListener with no listener, so closing reports nothing.
     */
    public static void showDialog(FragmentManager fragmentManager) {
        SelectCashInstrumentDialogV3.showDialogWithListener(fragmentManager, null);
    }

    /**
     * Uses defaults: empty amount and source strings, no instrument types or header text, and both
     * flags false.
     */
    public static void showDialogWithListener(FragmentManager fragmentManager, ResultListener resultListener) {
        showDialogInternal(fragmentManager, false, "", "", null, resultListener, null, false, false);
    }

    private static void showDialogInternal(FragmentManager fragmentManager, boolean isZsaActivation, String amountToAddStr, String bankNameSource,
                                           ArrayList<String> cardInstrumentTypes,
                                           ResultListener resultListener, String headerText, boolean finishActivity, boolean isToEnterAmount) {
        // show can throw IllegalStateException when the fragment manager has already saved its
        // state. The exception is logged and swallowed, so the dialog simply does not appear.
        try {
            SelectCashInstrumentDialogV3 selectCashInstrumentDialog = new SelectCashInstrumentDialogV3();
            Bundle args = new Bundle();
            args.putBoolean(ARG_ZSA_ACTIVATION, isZsaActivation);
            args.putString("ARG_AMOUNT_TO_ADD", amountToAddStr);
            args.putString("ARG_SOURCE_TYPE", bankNameSource);
            args.putStringArrayList("ARG_CARD_INSTRUMENT_TYPES", cardInstrumentTypes);
            // The header text is stored under the key "creditAddress", which is the key the child
            // fragment receives.
            args.putString("creditAddress", headerText);
            args.putBoolean("finishActivity", finishActivity);
            // isToEnterAmount is stored under the key "ARG_IS_THROUGH_PLUGIN".
            args.putBoolean("ARG_IS_THROUGH_PLUGIN", isToEnterAmount);
            selectCashInstrumentDialog.setArguments(args);
            // The listener is held only in an instance field, not in the arguments bundle.
            selectCashInstrumentDialog.setListener(resultListener);
            selectCashInstrumentDialog.show(fragmentManager, SelectCashInstrumentDialogV3.class.getSimpleName());
        } catch (IllegalStateException ex) {
            Timber.w(ex, "Couldn't show SelectCashInstrumentDialog");
        }
    }


    /**
     * Any dismissal not caused by the finished slide-down is routed through the slide-down and
     * the listener callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

        // When the flag is already true, this dismissal came from the animation-end callback, so
        // nothing more is done.
        if (!slideDownFinished) {
            animateAndDismiss();
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the exit animation ends for the value to reach the listener.
     */
    public void setData(Intent data) {
        this.data = data;
    }

    public interface ResultListener {
        void onResult(Intent data);
    }
}
