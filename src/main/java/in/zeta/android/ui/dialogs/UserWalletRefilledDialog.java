/*
 * Shows a fixed-size dialog reporting a wallet refill: status, amount, receiver name, timestamp
 * and, when given, the receiver's picture, all read from the fragment arguments. The OK button
 * dismisses it. Every dismissal is reported to a DismissListener found on attach, preferring the
 * parent fragment over the host context. Callers must supply the arguments under the key constants
 * below.
 */
package in.zeta.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sodexo.philippines.R;

import de.hdodenhof.circleimageview.CircleImageView;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.WalletRefilledViewModel;

public class UserWalletRefilledDialog extends BaseBindingDialog<WalletRefilledViewModel>
{
    /**
     * Argument keys; onCreateView reads the same strings as literals, so any change to a key must
     * be made in both places.
     */
    public static final String AMOUNT="amount";
    public static final String STATUS="status";
    public static final String TIMESTAMP="timestamp";
    public static final String RECEIVER_NAME="receiverName";
    public static final String RECEIVER_PIC_URL="receiverPicUrl";
    @ BindView( R.id.refilled_amount_view )
    TextView refilledAmountView;
    @ BindView( R.id.civ_receiver_image )
    CircleImageView profilePicView;
    @ BindView( R.id.tv_receiver_name )
    TextView receiverNameView;
    @ BindView( R.id.tv_transfer_date )
    TextView transferTimeStamp;
    @ BindView( R.id.tv_delivery_message )
    TextView deliveryMessageView;
    private DismissListener listener;
    
    @ Override
    protected int getBindingVariable()
    {
        return 1;
    }
    
    @ Override
    public View onCreateView( LayoutInflater layoutInflater , final ViewGroup viewGroup , final Bundle bundle )
    {
        final View view = bindView( layoutInflater , R.layout.user_wallet_refill_dialog , viewGroup , false );
        // Binding must come before the setText calls, since it fills the TextView fields they use.
        ButterKnife.bind( this , view );
        final Bundle arguments = this.getArguments();
        this.deliveryMessageView.setText( arguments.getString( "status" ) );
        this.refilledAmountView.setText( arguments.getString( "amount" ) );
        this.receiverNameView.setText( arguments.getString( "receiverName" ) );
        this.transferTimeStamp.setText( arguments.getString( "timestamp" ) );
        final String targetPicUrl = arguments.getString( "receiverPicUrl" );
        // A blank URL skips the Glide load, leaving the image that profilePicView has from the
        // layout.
        if( !StringUtils.isBlank( targetPicUrl ) )
        {
            Glide.with( this ).load( targetPicUrl ).into( this.profilePicView );
        }
        return view;
    }
    
    @ OnClick
    protected void onDismissButtonClick()
    {
        this.getDialog().dismiss();
    }
    
    @ Override
    public Dialog onCreateDialog( final Bundle bundle )
    {
        final Dialog onCreateDialog = super.onCreateDialog( bundle );
        onCreateDialog.getWindow().requestFeature( 1 );
        // The window size is set to fixed width and height values rather than wrapping the
        // content.
        onCreateDialog.getWindow().setLayout( 340 , 400 );
        return onCreateDialog;
    }
    
    @ Override
    public void onDismiss( final DialogInterface dialogInterface )
    {
        // The listener is told after the base class has handled the dismissal, and only if one was
        // found in onAttach.
        super.onDismiss( dialogInterface );
        if( this.listener != null )
        {
            this.listener.onDismissed();
        }
    }
    
    @ Override
    public void onAttach( final Context context )
    {
        super.onAttach( context );
        // The parent fragment is checked first, so when both it and the host implement
        // DismissListener, only the parent is notified.
        if( this.getParentFragment() instanceof DismissListener )
        {
            this.listener = ( DismissListener ) this.getParentFragment();
        }
        else if( context instanceof DismissListener )
        {
            this.listener = ( DismissListener ) context;
        }
    }
    
    @ Override
    public void onDetach()
    {
        // Dropping the listener on detach keeps the dialog from calling into a host it no longer
        // belongs to.
        this.listener = null;
        super.onDetach();
    }
    
    public interface DismissListener
    {
        void onDismissed();
    }
}
