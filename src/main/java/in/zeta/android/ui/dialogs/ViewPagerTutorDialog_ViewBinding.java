/*
 * Fills the swipe hand image and its parent view in a ViewPagerTutorDialog and routes close-button
 * clicks to onCloseClicked through a debouncing listener. unbind nulls those fields and removes
 * the listener, throwing if called twice.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class ViewPagerTutorDialog_ViewBinding implements Unbinder
{
    private ViewPagerTutorDialog target;
    private View closeButtonView;
    
    public ViewPagerTutorDialog_ViewBinding( final ViewPagerTutorDialog target , final View source )
    {
        this.target = target;
        // swipeHandIv must be an ImageView, while swipeParentView may be any view; a missing id or
        // a wrong type throws IllegalStateException naming the field.
        target.swipeHandIv = Utils.findRequiredViewAsType( source , R.id.swipe_hand_iv , "field 'swipeHandIv'" ,
            ImageView.class );
        target.swipeParentView = Utils.findRequiredView( source , R.id.swipe_hand_parent_view , "field 'swipeParentView'" );
        final View view = Utils.findRequiredView( source , R.id.close_button , "method 'onCloseClicked'" );
        this.closeButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( final View clicked )
            {
                target.onCloseClicked();
            }
        } );
    }
    
    @ Override
    public void unbind()
    {
        final ViewPagerTutorDialog target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;
        target.swipeHandIv = null;
        target.swipeParentView = null;
        this.closeButtonView.setOnClickListener( null );
        this.closeButtonView = null;
    }
}
