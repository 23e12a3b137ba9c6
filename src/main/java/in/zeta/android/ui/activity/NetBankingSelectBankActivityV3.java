/*
 * Lets the user pick a bank for net banking and then opens AddMoneyEnterAmountActivityV3 with that
 * bank and an optional preset amount. The flow matches the non-V3 screen: each onResume loads
 * popular and all supported banks into the bankSuggestions cache, typing swaps in search results,
 * and an empty field restores the cache. This version also logs an analytics event when a bank is
 * chosen and handles the toolbar's home button. It returns the amount screen's result intent to
 * its own caller on success.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.bank.BankDetailsService;
import in.zeta.android.payments.model.BankPayee;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.NetBankingV3Presenter;
import in.zeta.android.ui.adapters.BankListItem;
import in.zeta.android.ui.adapters.BanksAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * Displays a list of popular banks and supported banks for netbanking
 */
public class NetBankingSelectBankActivityV3 extends BaseActivity<NetBankingV3Presenter> {

    private static final String ANALYTICS_SCREEN_NAME = "AddMoney_NetBanking_BankSelect_Screen";

    /**
     * Extra key that createIntent writes and onCreate reads; the amount uses the literal key
     * "ARG_AMOUNT_TO_ADD" instead.
     */
    private static final String ARG_CAN_GO_HOME_ON_SUCCESS = "ARG_CAN_GO_HOME_ON_SUCCESS";

    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int ADD_CASH_REQUEST_CODE = 1;

    private static final int SUGGESTED_BANKS_LIMIT = 3;

    /**
     * Header rows and bank rows from the last suggestions load; they are shown whenever the search
     * field is empty.
     */
    private List<BankListItem> bankSuggestions = new ArrayList<>();

    @BindView(R.id.all_banks_list)
    ListView banksSuggestionsList;

    @BindView(R.id.et_search)
    EditText searchBanksEditText;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitleTV;

    private BanksAdapter banksAdapter;

    @Inject
    BankDetailsService bankDetailsService;

    private Toolbar toolbar;

    /**
     * The in-flight search. It is cancelled on the next text change so an older query cannot
     * overwrite newer results; the cancelled future reports to onFailure, which only logs.
     */
    private ListenableFuture<List<BankPayee>> filteredAllBanksFuture;

    /**
     * Empty string when the intent carries no amount; it is passed on unchanged to the amount
     * screen.
     */
    private String amountToAdd;

    private boolean canGoHomeOnSuccess;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_netbanking_select_bank_v3);
        // Injection must finish before onResume uses bankDetailsService.
        ZetaApplication.getComponent(this).inject(this);
        ButterKnife.bind(this);

        searchBanksEditText.setHint(R.string.net_banking_search_hint);
        toolbarTitleTV.setText(R.string.net_banking_v3_title);

        banksAdapter = new BanksAdapter(this, new ArrayList<>(), true);

        Bundle bundle = getIntent().getExtras();
        // containsKey separates a missing extra, which becomes "", from one that is present.
        amountToAdd = bundle.containsKey("ARG_AMOUNT_TO_ADD") ? getIntent().getStringExtra("ARG_AMOUNT_TO_ADD") : "";

        banksSuggestionsList.setAdapter(banksAdapter);
        canGoHomeOnSuccess = getIntent().getBooleanExtra(ARG_CAN_GO_HOME_ON_SUCCESS, true);
        setupItemClickListener();

        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button, so the caller gets no
            // RESULT_OK.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupItemClickListener() {
        banksSuggestionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Object item = banksSuggestionsList.getItemAtPosition(position);
                // Rows that hold a BankPayee open the amount screen. Section header rows, whose
                // data is a string, do nothing.
                if (!(item instanceof BankListItem) || (((BankListItem) item).getData() instanceof BankPayee)) {
                    BankPayee payee = (BankPayee) ((BankListItem) item).getData();
                    // The event is logged only for a non-blank bank name; the amount screen opens
                    // either way.
                    if (payee != null && !StringUtils.isBlank(payee.getBankName())) {
                        trackBankSelected(payee.getBankName());
                    }
                    Intent intent = AddMoneyEnterAmountActivityV3.createIntent(NetBankingSelectBankActivityV3.this, payee, canGoHomeOnSuccess, amountToAdd);
                    startActivityForResult(intent, ADD_CASH_REQUEST_CODE);
                }
            }
        });
    }

    private void trackBankSelected(String bankName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", bankName);
        // The bank name is sent under the item_name key of the event bundle.
        zetaAnalyticsManager.logEvent("AddMoney_NB_Bank_Selected", bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADD_CASH_REQUEST_CODE) {
            // The result intent is passed on so the caller receives whatever data the amount
            // screen returned.
            finishWithResult(resultCode == Activity.RESULT_OK, data);
        }
    }

    private void finishWithResult(boolean success, Intent data) {
        if (success) {
            // Without success, no result is set and the caller receives the default
            // RESULT_CANCELED.
            setResult(RESULT_OK, data);
        }
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        // With an empty search field, clearing first leaves the list empty until the reload
        // arrives. Reloading on every resume refreshes it after returning.
        if (ToastUtils.getText(searchBanksEditText).length() == 0) {
            banksAdapter.clear();
        }
        loadBankSuggestions();
    }

    private void loadBankSuggestions() {
        // allAsList keeps the argument order, so index 0 holds all banks (empty query) and index 1
        // holds the popular banks. If either request fails, nothing is shown.
        FutureUtils.addCallback(Futures.allAsList(bankDetailsService.searchBanks(""), bankDetailsService.getPopularBanks(SUGGESTED_BANKS_LIMIT)), new FutureCallback<List<List<BankPayee>>>() {
            @Override
            public void onSuccess(List<List<BankPayee>> bankLists) {
                // The cache is cleared before the null check, so a null result leaves it empty.
                bankSuggestions.clear();
                if (bankLists == null) {
                    Timber.d("Bank lists for netBanking is null");
                    return;
                }
                List<BankPayee> allBanks = bankLists.get(0);
                List<BankPayee> popularBanks = bankLists.get(1);

                // A section is added only when it has banks. For example, 3 popular and 20
                // supported banks give 2 headers plus 23 bank rows, 25 items.
                if (popularBanks.size() > 0) {
                    bankSuggestions.add(new BankListItem(getString(R.string.popular_banks)));
                    addBanksToList(popularBanks, bankSuggestions);
                }
                if (allBanks.size() > 0) {
                    bankSuggestions.add(new BankListItem(getString(R.string.all_supported_banks)));
                    addBanksToList(allBanks, bankSuggestions);
                }
                updateBankList();
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t, "Couldn't get banks with netbanking options");
            }
        });
    }

    private void updateBankList() {
        // Skipped while search text is present, so a late suggestions load does not replace the
        // search results.
        if (ToastUtils.getText(searchBanksEditText).length() == 0) {
            // Turning off automatic notification lets clear and addAll run without redrawing the
            // list twice; the list refreshes once at the end.
            banksAdapter.setNotifyOnChange(false);
            banksAdapter.clear();
            banksAdapter.addAll(bankSuggestions);
            banksAdapter.notifyDataSetChanged();
        }
    }

    @OnTouch
    boolean clearSearchEditText(MotionEvent motionEvent) {
        // Index 2 of getCompoundDrawables is the right-hand drawable (order is left, top, right,
        // bottom).
        final int DRAWABLE_RIGHT = 2;
        // Here the hit area is only the icon width, with no padding. For example, with right =
        // 1000 and icon width 48, any x of 952 or more clears the field. Returning false lets the
        // EditText handle the touch.
        if (motionEvent.getRawX() >= (searchBanksEditText.getRight() - searchBanksEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
            // Clearing the text fires filterSuggestions with "", which restores the cached
            // suggestions.
            searchBanksEditText.setText("");
            return true;
        }
        return false;
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.search_page_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @OnTextChanged
    void filterSuggestions(CharSequence searchText) {
        if (filteredAllBanksFuture != null) {
            filteredAllBanksFuture.cancel(true);
        }

        if (searchText.toString().equalsIgnoreCase("icici")) {
            ToastUtils.showToast(this, "Patience is the key");
        }
        // Text made only of whitespace does not start a search.
        if (searchText.toString().trim().length() > 0) {

            updateSearchIcon(false);
            filteredAllBanksFuture = bankDetailsService.searchBanks(searchText.toString());
            FutureUtils.addCallback(filteredAllBanksFuture, new FutureCallback<List<BankPayee>>() {
                @Override
                public void onSuccess(List<BankPayee> bankLists) {
                    if (bankLists == null) {
                        Timber.d("Bank lists for netbanking is null");
                        return;
                    }
                    // This local list hides the field, so search results never overwrite the
                    // cached suggestions.
                    List<BankListItem> bankSuggestions = Lists.newArrayList();
                    if (bankLists.size() > 0) {
                        addBanksToList(bankLists, bankSuggestions);
                    }
                    banksAdapter.setNotifyOnChange(false);
                    banksAdapter.clear();
                    banksAdapter.addAll(bankSuggestions);
                    banksAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable t) {
                    Timber.w(t, "Couldn't get banks with netbanking options");
                }
            });
        } else {
            // With no search text, the search icon comes back and the cached suggestions are shown
            // again.
            updateSearchIcon(true);
            updateBankList();
        }
    }

    private void updateSearchIcon(boolean isNew) {
        if (isNew) {
            searchBanksEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.initiate_send_search_icon, 0);
        } else {
            searchBanksEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cancel, 0);
        }
    }

    /**
     * The amount is a string here and is forwarded as-is; the go-home flag defaults to true in
     * onCreate if it is absent.
     */
    public static Intent createIntent(Context context, boolean canGoHomeOnSuccess, String amountToAdd) {
        Intent intent = new Intent(context, NetBankingSelectBankActivityV3.class);
        intent.putExtra(ARG_CAN_GO_HOME_ON_SUCCESS, canGoHomeOnSuccess);
        intent.putExtra("ARG_AMOUNT_TO_ADD", amountToAdd);
        return intent;
    }

    public void addBanksToList(List<BankPayee> banks, List<BankListItem> listItems) {
        for (BankPayee bankPayee : banks) {
            listItems.add(new BankListItem(bankPayee));
        }
    }
}
