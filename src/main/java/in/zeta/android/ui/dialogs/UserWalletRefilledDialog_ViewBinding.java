/*
 * Binds the five display views of a UserWalletRefilledDialog layout into the dialog's fields and
 * routes clicks on the OK button to onDismissButtonClick. Views are found by id and type-checked.
 * unbind clears the fields and the button listener and may run only once.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserWalletRefilledDialog_ViewBinding implements Unbinder
{
    /**
     * Set at construction and cleared by unbind, which treats null as already unbound.
     */
    private UserWalletRefilledDialog target;
    private View okButtonView;
    
    public UserWalletRefilledDialog_ViewBinding( final UserWalletRefilledDialog target , final View source )
    {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // is not of the given class, naming the field in its message.
        target.deliveryMessageView = Utils.findRequiredViewAsType( source , R.id.tv_delivery_message ,
            "field 'deliveryMessageView'" , TextView.class );
        target.refilledAmountView = Utils.findRequiredViewAsType( source , R.id.refilled_amount_view , "field 'refilledAmountView'" ,
            TextView.class );
        target.receiverNameView = Utils.findRequiredViewAsType( source , R.id.tv_receiver_name , "field 'receiverNameView'" ,
            TextView.class );
        target.transferTimeStamp = Utils.findRequiredViewAsType( source , R.id.tv_transfer_date ,
            "field 'transferTimeStamp'" , TextView.class );
        target.profilePicView = Utils.findRequiredViewAsType( source , R.id.civ_receiver_image , "field 'profilePicView'" ,
            CircleImageView.class );
        final View view = Utils.findRequiredView( source , R.id.refill_wallet_ok_button ,
            "method 'onDismissButtonClick'" );
        this.okButtonView = view;
        // Clicks pass through a debouncing listener, so rapid repeated taps call
        // onDismissButtonClick once.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( final View clicked )
            {
                target.onDismissButtonClick();
            }
        } );
    }
    
    @ Override
    public void unbind()
    {
        final UserWalletRefilledDialog target = this.target;
        if( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;
        // Fields are nulled so the unbound dialog no longer refers to views from the old layout.
        target.deliveryMessageView = null;
        target.refilledAmountView = null;
        target.receiverNameView = null;
        target.transferTimeStamp = null;
        target.profilePicView = null;
        this.okButtonView.setOnClickListener( null );
        this.okButtonView = null;
    }
}
