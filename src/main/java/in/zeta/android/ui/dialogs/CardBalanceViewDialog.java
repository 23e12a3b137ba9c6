/*
 * Shows a dialog whose window height wraps its content and that lists the user's wallet cards
 * grouped by product type, with slide animations. onCreateView inflates and binds the layout,
 * injects the services, looks up the views and fills the card list. onViewCreated then sizes the
 * window and starts the enter animations. Tapping the close button or the translucent background
 * runs dismissWithAnimation, which plays exit animations and dismisses after the same delay.
 * showDialog is the entry point for callers.
 */
package in.zeta.android.ui.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sodexo.philippines.R;

import timber.log.Timber;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.animation.AnimationUtils2;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.cloudcard.WalletCard;
import in.zeta.android.databinding.CardBalanceViewModel;
import in.zeta.android.ui.widgets.CardBriefView;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.List;

import javax.inject.Inject;

public class CardBalanceViewDialog extends BaseBindingDialog<CardBalanceViewModel>
{
    /**
     * Milliseconds used for the enter animations, the exit animations and the delay before
     * dismissal, so the dialog closes just as the exit animation ends.
     */
    private static final int CONTENTS_FADE_IN_DURATION = 300;
    LinearLayout cardsContainer;
    ScrollView cardsScrollView;
    ImageView closeBtn;
    ImageView bgView;
    @ Inject
    WalletManager walletService;
    @ Inject
    GatekeeperManager gatekeeperService;
    @ Inject
    IfiConfigManager ifiService;
    
    @ Override
    protected int getBindingVariable()
    {
        return 1;
    }
    
    @ Override
    public View onCreateView( LayoutInflater inflater , ViewGroup viewGroup , Bundle savedInstanceState )
    {
        View view = bindView( inflater , R.layout.dialog_quick_view_balance , viewGroup , false );
        // Injection has to happen before populateCards, which reads walletService; moving it later
        // would fail with NullPointerException.
        ZetaApplication.getComponent( getContext() ).inject( this );
        initViews( view );
        populateCards();
        return view;
    }
    
    private void initViews( View view )
    {
        cardsContainer = view.findViewById( R.id.cards );
        cardsScrollView = view.findViewById( R.id.list_scroll_view );
        closeBtn = view.findViewById( R.id.close_btn );
        bgView = view.findViewById( R.id.translucent_bg_view );
        closeBtn.setOnClickListener( createClickListener( view ) );
        bgView.setOnClickListener( createClickListener( view ) );
    }
    
    private View.OnClickListener createClickListener( View view )
    {
        return new View.OnClickListener()
        {
            @ Override
            public void onClick( View v )
            {
                dismissWithAnimation( view );
            }
        };
    }
    
    public void dismissWithAnimation( View view )
    {
        AnimationUtils2.startExitAnimation( cardsScrollView , R.anim.slide_out_from_top , CONTENTS_FADE_IN_DURATION );
        AnimationUtils2.startExitAnimation( view.findViewById( R.id.close_btn ) , R.anim.slide_out_from_bottom , CONTENTS_FADE_IN_DURATION );
        
        // Handler() binds to the looper of the calling thread, here the UI thread handling the
        // click, so the dismissal runs there after the delay.
        Handler handler = new Handler();
        // Unlike dismiss, dismissAllowingStateLoss does not throw if the host has saved its state
        // during the delay.
        handler.postDelayed( () -> dismissAllowingStateLoss() , CONTENTS_FADE_IN_DURATION );
    }
    
    @ Override
    public void onSaveInstanceState( Bundle outState )
    {
        // nothing is saved, so the dialog is not restored
    }
    
    @ Override
    public void onViewCreated( View view , Bundle savedInstanceState )
    {
        super.onViewCreated( view , savedInstanceState );
        wrapDialogHeight();
        // Clearing leftover animations first makes the enter animations start from their initial
        // frame.
        cardsScrollView.clearAnimation();
        closeBtn.clearAnimation();
        AnimationUtils2.startEnterAnimation( cardsScrollView , R.anim.slide_in_from_top , CONTENTS_FADE_IN_DURATION );
        AnimationUtils2.startEnterAnimation( closeBtn , R.anim.slide_in_from_bottom , CONTENTS_FADE_IN_DURATION );
    }
    
    private void wrapDialogHeight()
    {
        Window run = getDialog().getWindow();
        WindowManager.LayoutParams params = run.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        run.setAttributes( params );
    }
    
    private void populateCards()
    {
        // Clearing first keeps repeated calls from stacking duplicate card views.
        cardsContainer.removeAllViews();
        // The same list is scanned three times so that cards appear grouped: Cash first, then
        // ZetaRewards, then everything else, each group in list order. For example, a list of
        // Rewards, Gift and Cash cards is shown as Cash, Rewards, Gift.
        List<WalletCard> cloudCards = walletService.getCloudCards();
        addCashCards( cloudCards );
        addRewardsCards( cloudCards );
        addOtherCards( cloudCards );
    }
    
    private void addCashCards( List<WalletCard> cloudCards )
    {
        for( WalletCard card : cloudCards )
        {
            // Matching ignores case, so "CASH" or "cash" also count. Cards with no
            // walletCardProgramData are skipped here and in the other two passes, so they are
            // never shown.
            if( card.walletCardProgramData != null && "Cash".equalsIgnoreCase( card.walletCardProgramData.productType ) )
            {
                // The last argument is true only when the whole list has fewer than two cards,
                // counting every type and cards without program data; with three cards of
                // different types, every view gets false.
                CardBriefView cardBriefView =
                        new CardBriefView( getContext() , CardBriefView.CardViewType.CARD_VIEW_TYPE_TRANSPARENT ,
                                cloudCards.size() < 2 );
                cardBriefView.bindCard( card );
                cardsContainer.addView( cardBriefView );
            }
        }
    }
    
    private void addRewardsCards( List<WalletCard> cloudCards )
    {
        for( WalletCard card : cloudCards )
        {
            // Same rule as the Cash pass, matching "ZetaRewards" regardless of case.
            if( card.walletCardProgramData != null && "ZetaRewards".equalsIgnoreCase( card.walletCardProgramData
                    .productType ) )
            {
                CardBriefView cardBriefView =
                        new CardBriefView( getContext() , CardBriefView.CardViewType.CARD_VIEW_TYPE_TRANSPARENT ,
                                cloudCards.size() < 2 );
                cardBriefView.bindCard( card );
                cardsContainer.addView( cardBriefView );
            }
        }
    }
    
    private void addOtherCards( List<WalletCard> cloudCards )
    {
        for( WalletCard card : cloudCards )
        {
            // A null productType fails both equalsIgnoreCase checks, so such cards land in this
            // last group.
            if( card.walletCardProgramData != null &&
                    !"Cash".equalsIgnoreCase( card.walletCardProgramData.productType ) &&
                    !"ZetaRewards".equalsIgnoreCase( card.walletCardProgramData.productType ) )
            {
                CardBriefView cardBriefView =
                        new CardBriefView( getContext() , CardBriefView.CardViewType.CARD_VIEW_TYPE_TRANSPARENT ,
                                cloudCards.size() < 2 );
                cardBriefView.bindCard( card );
                cardsContainer.addView( cardBriefView );
            }
        }
    }
    
    public static void showDialog( FragmentManager fragmentManager )
    {
        // If show throws IllegalStateException, the dialog is not shown and the exception is only
        // logged at debug level, so the caller carries on normally.
        try
        {
            CardBalanceViewDialog dialog = new CardBalanceViewDialog();
            dialog.show( fragmentManager , dialog.getClass().getSimpleName() );
        }
        catch( IllegalStateException IE )
        {
            Timber.d( IE , "Couldn't show CardBalanceViewDialog" );
        }
    }
}
