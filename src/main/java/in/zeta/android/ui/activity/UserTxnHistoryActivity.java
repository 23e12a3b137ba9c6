/*
 * Shows a card's cash transaction list. onCreate passes the card ID from the launching intent to a
 * fragment declared in the layout and sets up the toolbar. Two static helpers recognise a
 * transactions deep link and turn it into a launch intent carrying that ID.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ui.fragments.UserCashTxnsListFragment;
import in.zeta.android.viewmodel.UserTxnHistoryViewModel;

public class UserTxnHistoryActivity extends BaseActivity<UserTxnHistoryViewModel> {

    private static final String DEEPLINKING_AUTHORITY = "transactions";
    private static final String ARG_CARD_ID = "cardID";
    private static final String ARG_CARD_TYPE = "cardType";

    private Toolbar toolbar;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the intent to carry extras; the value read is the cardID extra, which
        // createIntent copies from the deep link query.
        String userId = getIntent().getExtras().getString(ARG_CARD_ID);
        setContentLayout(R.layout.activity_user_cash_txn_history);

        // The fragment comes from the layout just set, so this lookup must follow
        // setContentLayout.
        UserCashTxnsListFragment cashTxnsListFragment =
                (UserCashTxnsListFragment) getSupportFragmentManager().findFragmentById(R.id.cash_history_fragment);
        cashTxnsListFragment.setCardId(userId);
        findToolbar();
        ButterKnife.bind(this);
        setUpActionBar();
    }

    private void setUpActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void findToolbar() {
        toolbar = findViewById(R.id.txn_activity_toolbar);
    }

    /**
     * Example: a URI with authority transactions and cardID=42 matches; the same URI with cardID
     * blank or absent, or with another authority, does not.
     */
    public static boolean isTransactionsDeepLink(Uri uri) {
        return uri.getAuthority().equals(DEEPLINKING_AUTHORITY) &&
                !StringUtils.isBlank(uri.getQueryParameter(ARG_CARD_ID));
    }

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, UserTxnHistoryActivity.class);
        intent.putExtra(ARG_CARD_ID, uri.getQueryParameter(ARG_CARD_ID));
        intent.putExtra(ARG_CARD_TYPE, uri.getQueryParameter(ARG_CARD_TYPE));
        return intent;
    }
}
