/*
 * Lets the user pick a saved UPI ID or type a new one, enter an amount, and then hands the payment
 * to AddCashWebViewActivity, returning its result to the caller. The screens are layouts switched
 * by visibility: the saved-ID list, the new-ID form, and the details view with the amount entry.
 * previousViewID records which screen opened the details view, and navigateBack uses it to decide
 * where back leads. On submit, the chosen ID is saved in UpiIdStore with the current time.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.UpiPresenter;
import in.zeta.android.storage.UpiIdStore;
import in.zeta.android.ui.adapters.UsedUPIListAdapter;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

public class UpiSelectIDAndAddMoneyActivity extends BaseActivity<UpiPresenter> {

	/**
	 * Both bounds are inclusive and apply to the whole-number part of the entered amount.
	 */
	private static final int MIN_ADDABLE_AMOUNT = 1;
	private static final int MAX_ADDABLE_AMOUNT = 100000;
	private static final String ARG_CAN_GO_HOME_ON_SUCCESS = "ARG_CAN_GO_HOME_ON_SUCCESS";
	/**
	 * A local part and a handle joined by a single @, each made of letters, digits, underscore,
	 * hyphen or dot. For example, "name.1@bank" matches, but "a@b@c" does not.
	 */
	private static final String UPI_REGEX = "(^[a-zA-Z0-9_\\-\\.]+)@([a-zA-Z0-9_\\-\\.]+$)";
	/**
	 * Appended as the last row of the saved-ID list. Clicking that row opens the new-ID form
	 * instead of selecting an ID.
	 */
	private static final String ADD_NEW_UPI_BUTTON = "ADD_NEW_UPI_BUTTON";

	@BindView(R.id.upi_id)
	EditText upiId;

	@BindView(R.id.txt_amount)
	TextView wrongMoneyEntered;

	@BindView(R.id.enter_upi_layout)
	LinearLayout newUpiLayout;

	@BindView(R.id.used_id_layout)
	LinearLayout usedUpiIDLayout;

	@BindView(R.id.upi_list_view)
	ListView upiList;

	@BindView(R.id.selected_upi_id)
	TextView selectedUpiId;

	@BindView(R.id.upi_details)
	RelativeLayout upiIdDetailsLayout;

	@BindView(R.id.txt_desc)
	TextView headerTitle;

	@BindView(R.id.enter_money_layout)
	LinearLayout enterAmoutLayout;

	@BindView(R.id.money)
	EditText moneyToBeAdded;

	@BindView(R.id.enter_money_btn)
	Button enterMoneyBtn;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private static final String UPI_INSTRUMENT_TYPE = "UPI_PG";
	private boolean canGoHomeOnFinishing;
	private UsedUPIListAdapter upiListAdapter;
	private List<String> upiIdList;
	private  UpiIdStore upiIdStore;
	/**
	 * -1 means the details view was not opened from either screen.
	 */
	private int previousViewID=-1;
	/**
	 * Cleared once saved IDs exist. editID then returns to the list instead of the new-ID form.
	 */
	private boolean firstTimeUse=true;

	@Override
	protected int getBindingVariable() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentLayout(R.layout.upi_select_id_add_money);
		ButterKnife.bind(this);
		ZetaApplication.getComponent(this).inject(this);
		// Defaults to true when the caller gave no extra.
		canGoHomeOnFinishing = getIntent().getBooleanExtra(ARG_CAN_GO_HOME_ON_SUCCESS, true);
		upiIdStore=new UpiIdStore(this);
		setupToolbar();
		setupAmountWatcher();
		// False means no saved IDs, so the new-ID form is the first screen.
		if(!loadUpiIds())
		{
			newUpiLayout.setVisibility(View.VISIBLE);
		}
	}

	private void setupAmountWatcher() {

		moneyToBeAdded.addTextChangedListener( new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {

			}

			@Override
			public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {

			}

			@Override
			public void afterTextChanged( Editable editable ) {
				updateAmountWarning( editable.toString() );
			}
		} );
	}

	/**
	 * longValue drops the fraction before the range check. For example, "0.5" gives 0 and is
	 * rejected, while "100000.99" gives 100000 and is accepted. Blank input is also rejected.
	 */
	private boolean isAmountValid(String amount) {

		boolean result = false;

			if(!StringUtils.isBlank( amount ))
			{
				try {
					BigDecimal amountBigDecimal = new BigDecimal( amount );
					long amountLong = amountBigDecimal.longValue();
					if ( amountLong >= MIN_ADDABLE_AMOUNT && amountLong<= MAX_ADDABLE_AMOUNT)
					{
						result=true;
					}
				} catch (NumberFormatException e) {
					// Partial input such as "." is not a valid amount
					result = false;
				}
			}

		return result;
	}

	private void updateAmountWarning(String amount) {

		if(!isAmountValid( amount.toString() ))
		{
			wrongMoneyEntered.setVisibility( View.VISIBLE );
		}
		else
		{
			wrongMoneyEntered.setVisibility( View.GONE );
		}

	}

	/**
	 * Returns true when the store yields a list. It appends the add-new row and then immediately
	 * opens the details view for the first saved ID, so the list stays hidden until the user edits
	 * the ID.
	 */
	private boolean loadUpiIds() {

		boolean result =false;

		upiIdList = upiIdStore.getAllUpiValues();
		if(upiIdList!=null) {
			result =true;
			firstTimeUse = false;
			usedUpiIDLayout.setVisibility(View.VISIBLE);
			headerTitle.setText(getResources().getString( R.string.used_upi_ids ));
			upiIdList.add( ADD_NEW_UPI_BUTTON );
			upiListAdapter = new UsedUPIListAdapter( this,upiIdList);
			upiList.setAdapter( upiListAdapter );
			upiList.setOnItemClickListener( new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick( AdapterView<?> adapterView, View view, int position, long l ) {

					if(upiIdList.get( position).equalsIgnoreCase( ADD_NEW_UPI_BUTTON )) {
						showNewUpiLayout();
					}
					else showUpiDetails(upiIdList.get( position ));
				}
			} );
			showUpiDetails( upiIdList.get(0) );
		}

		return (result);
	}

	public static Intent createIntent(Context context, boolean canGoHomeOnSuccess) {

		Intent intent = new Intent( context, UpiSelectIDAndAddMoneyActivity.class );
		intent.putExtra(ARG_CAN_GO_HOME_ON_SUCCESS, canGoHomeOnSuccess);
		return intent;
	}

	private void showUpiDetails(String upiId)
	{
		// Marks the list as the origin, so back from the details view closes the activity.
		previousViewID = R.id.used_id_layout;
		usedUpiIDLayout.setVisibility( View.GONE );
		headerTitle.setText( getResources().getString( R.string.transaction_desc ));
		upiIdDetailsLayout.setVisibility( View.VISIBLE );
		selectedUpiId.setText( upiId );
		enterAmoutLayout.setVisibility( View.VISIBLE );
	}

	private void setupToolbar() {
		setSupportActionBar(toolbar);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		getSupportActionBar().setHomeAsUpIndicator( R.drawable.back_arrow );
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home){
			return navigateBack();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		navigateBack();
	}

	/**
	 * Back from the list or the new-ID form closes the activity. From the details view, back
	 * returns to the form when the details came from it, and otherwise closes. Always reports the
	 * event as consumed.
	 */
	private boolean navigateBack() {
		if(newUpiLayout.getVisibility()==View.VISIBLE|| usedUpiIDLayout.getVisibility()==View.VISIBLE)
		{
			finish();
		}
		if(upiIdDetailsLayout.getVisibility()==View.VISIBLE)
		{
			upiIdDetailsLayout.setVisibility( View.GONE );
			enterAmoutLayout.setVisibility( View.GONE );
			if(previousViewID == R.id.enter_upi_layout)
			{
				newUpiLayout.setVisibility( View.VISIBLE );
			}
			else if(previousViewID == R.id.used_id_layout)
			{
				finish();
			}
			previousViewID=-1;
		}
		return true;
	}

	@OnClick(R.id.newUpiConfimBtn)
	public void onUpiIdEntered(){

		String upiIdString = upiId.getText().toString();
		// A blank or non-matching ID keeps the form open and shows a toast.
		if (!StringUtils.isBlank( upiIdString ) && isValidUpi( upiIdString )) {
			previousViewID = R.id.enter_upi_layout;
			newUpiLayout.setVisibility( View.GONE );
			upiIdDetailsLayout.setVisibility( View.VISIBLE );
			selectedUpiId.setText( upiIdString );
			enterAmoutLayout.setVisibility( View.VISIBLE );

		} else {
			Toast.makeText( this, getResources().getString( R.string.enter_correct_upi ), Toast.LENGTH_SHORT ).show();
		}
	}

	private boolean isValidUpi(String upiId) {

		return Pattern.matches( UPI_REGEX,upiId );
	}

	@OnClick(R.id.enter_money_btn)
	public void onMoneyAdded() {
		String upiIdString = selectedUpiId.getText().toString().trim();
		String money = moneyToBeAdded.getText().toString();
		if (!StringUtils.isBlank( money )) {
			submitAmount(upiIdString , money);
		}
	}

	/**
	 * Re-checks the range because the button does not check it. The ID is saved before the
	 * hand-off, whatever the payment's outcome.
	 */
	private void submitAmount(String upiId , String amount) {

		if( isAmountValid( amount ))
		{
			BigDecimal amountBigDecimal = new BigDecimal( amount );
			upiIdStore.putUpiId(upiId , System.currentTimeMillis());
			// Amount in the smallest currency unit
			long amountInPaisa = amountBigDecimal.scaleByPowerOfTen( 2 ).longValue();
			trackAmountInitiated( amount );
			// Request code 3 is the one that onActivityResult forwards.
			startActivityForResult(
					AddCashWebViewActivity.createIntent( this, canGoHomeOnFinishing, amountInPaisa, 34, UPI_INSTRUMENT_TYPE, 3,upiId ),
					3 );
		}
	}

	private void trackAmountInitiated(String amount) {
		Bundle p = new Bundle();
		p.putString( "amount", amount);
		zetaAnalyticsManager.trackEvent( "AddMoney_UPI_Amount_Initiated", p );
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK closes this screen without setting a result. An OK result for
		// request 3 passes the returned data on to the caller.
		if (resultCode != RESULT_OK) {
			finish();
		} else {
			switch (requestCode) {
				case 3:
					setResult(RESULT_OK , data);
					finish();
					break;
			}
		}
	}

	@OnClick(R.id.edit_upi_id)
	public void editID()
	{
		// First-time users go back to the new-ID form. Others go back to the saved-ID list.
		if(firstTimeUse) {
			newUpiLayout.setVisibility( View.VISIBLE );
			headerTitle.setText( getResources().getString( R.string.transaction_desc ) );
			upiIdDetailsLayout.setVisibility( View.GONE );
			enterAmoutLayout.setVisibility( View.GONE );
		}
		else
		{
			headerTitle.setText( getResources().getString( R.string.used_upi_ids) );
			upiIdDetailsLayout.setVisibility( View.GONE );
			enterAmoutLayout.setVisibility( View.GONE );
			usedUpiIDLayout.setVisibility( View.VISIBLE );
		}
	}

	/**
	 * Called from the add-new row. Hides the list and shows the entry form.
	 */
	public void showNewUpiLayout()
	{
		newUpiLayout.setVisibility( View.VISIBLE );
		headerTitle.setText( getResources().getString( R.string.transaction_desc ) );
		usedUpiIDLayout.setVisibility( View.GONE );
	}
}
