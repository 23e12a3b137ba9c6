/*
 * Wires six views of an UpdateCardStateDialog layout to two click handlers. The pause-card icon,
 * title and subtitle all call onChangeStateClicked, and the pause-other-cards icon, title and
 * subtitle all call onChangeOtherCardStatesClicked. The constructor looks each view up in the
 * source view, attaches a debouncing click listener and keeps the view so unbind can detach it
 * later. unbind reverses this once; a second call throws.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class UpdateCardStateDialog_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind; unbind uses null to detect a repeated call.
     */
    private UpdateCardStateDialog target;
    /**
     * Each view field is kept only so unbind can remove its click listener.
     */
    private View pauseCardIconView;
    private View pauseCardTitleView;
    private View pauseCardSubtitleView;
    private View pauseOtherCardsIconView;
    private View pauseOtherCardsTitleView;
    private View pauseOtherCardsSubtitleView;
    
    public UpdateCardStateDialog_ViewBinding( final UpdateCardStateDialog target , final View source )
    {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException if the id is missing from source, naming
        // the method in the message, so the layout must contain all six ids.
        view = Utils.findRequiredView( source , R.id.pause_card_icon , "method 'onChangeStateClicked'" );
        this.pauseCardIconView = view;
        // A debouncing listener ignores clicks that arrive while a previous click is still being
        // handled, so a fast double tap runs the handler once.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( final View clicked )
            {
                target.onChangeStateClicked();
            }
        } );
        view = Utils.findRequiredView( source , R.id.pause_card_title , "method 'onChangeStateClicked'" );
        this.pauseCardTitleView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( final View clicked )
            {
                target.onChangeStateClicked();
            }
        } );
        view = Utils.findRequiredView( source , R.id.pause_card_subtitle , "method 'onChangeStateClicked'" );
        this.pauseCardSubtitleView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( final View clicked )
            {
                target.onChangeStateClicked();
            }
        } );
        // The three pause-other-cards views follow the same pattern but route to
        // onChangeOtherCardStatesClicked.
        view = Utils.findRequiredView( source , R.id.pause_other_cards_icon , "method 'onChangeOtherCardStatesClicked'" );
        this.pauseOtherCardsIconView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( final View clicked )
            {
                target.onChangeOtherCardStatesClicked();
            }
        } );
        view = Utils.findRequiredView( source , R.id.pause_other_cards_title , "method 'onChangeOtherCardStatesClicked'" );
        this.pauseOtherCardsTitleView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( final View clicked )
            {
                target.onChangeOtherCardStatesClicked();
            }
        } );
        view = Utils.findRequiredView( source , R.id.pause_other_cards_subtitle , "method 'onChangeOtherCardStatesClicked'" );
        this.pauseOtherCardsSubtitleView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( final View clicked )
            {
                target.onChangeOtherCardStatesClicked();
            }
        } );
    }
    
    @Override
    public void unbind()
    {
        // A second unbind finds target already null and throws instead of running the teardown
        // twice.
        if( this.target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        // Listeners are removed as well as references dropped, so after teardown the views no
        // longer hold callbacks into the dialog.
        this.target = null;
        this.pauseCardIconView.setOnClickListener( null );
        this.pauseCardIconView = null;
        this.pauseCardTitleView.setOnClickListener( null );
        this.pauseCardTitleView = null;
        this.pauseCardSubtitleView.setOnClickListener( null );
        this.pauseCardSubtitleView = null;
        this.pauseOtherCardsIconView.setOnClickListener( null );
        this.pauseOtherCardsIconView = null;
        this.pauseOtherCardsTitleView.setOnClickListener( null );
        this.pauseOtherCardsTitleView = null;
        this.pauseOtherCardsSubtitleView.setOnClickListener( null );
        this.pauseOtherCardsSubtitleView = null;
    }
}
