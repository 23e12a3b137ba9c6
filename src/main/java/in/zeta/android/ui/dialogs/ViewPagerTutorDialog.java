/*
 * Shows a tutorial dialog that animates a hand image across its parent view as a swipe hint. The
 * animation starts only once the dialog's view tree has been laid out. The close button dismisses
 * the dialog without failing if the host has already saved its state.
 */
package in.zeta.android.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.commons.util.animation.AnimationUtils2;
import in.zeta.android.databinding.ViewPagerTutorViewModel;

public class ViewPagerTutorDialog extends BaseBindingDialog<ViewPagerTutorViewModel>
{
    /**
     * Length in milliseconds passed to the swipe hint animation.
     */
    private static int ANIMATION_DURATION_MS = 2000;
    @BindView( R.id.swipe_hand_iv )
    ImageView swipeHandIv;
    @BindView( R.id.swipe_hand_parent_view )
    View swipeParentView;
    
    @Override
    protected int getBindingVariable()
    {
        return 1;
    }
    
    @Override
    public View onCreateView( LayoutInflater layoutInflater , ViewGroup viewGroup , Bundle bundle )
    {
        final View v = bindView( layoutInflater , R.layout.dialog_view_pager_tutor , viewGroup , false );
        // Binding fills swipeHandIv and swipeParentView, which the layout listener below passes to
        // the animation.
        ButterKnife.bind( this , v );
        
        // start animating hand after dialog view is laid out
        v.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself, so this runs only on the first global layout pass
                // of the tree. View sizes are known by then.
                v.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                AnimationUtils2.animateSwipeHint( swipeHandIv , swipeParentView , ANIMATION_DURATION_MS );
            }
        } );
        return v;
    }
    
    @OnClick
    protected void onCloseClicked()
    {
        // Unlike dismiss, dismissAllowingStateLoss does not throw when the host's state is already
        // saved.
        dismissAllowingStateLoss();
    }
}
