/*
 * Lets the user pick a bank for net banking and starts AddCashWebViewActivity for the amount
 * passed in the intent. The screen shows popular banks and all supported banks as a sectioned
 * list. Each onResume reloads that list into the bankSuggestions cache. Typing replaces the
 * adapter contents with BankDetailsService search results, and an empty field brings the cache
 * back. When the add-cash screen returns, RESULT_OK is passed on only if it succeeded, and this
 * activity finishes in every case.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.NetBankingPresenter;
import in.zeta.android.ui.adapters.BankListItem;
import in.zeta.android.ui.adapters.BanksAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

public class NetBankingSelectBankActivity extends BaseActivity<NetBankingPresenter> {

    /**
     * Extra keys that createIntent writes and onCreate reads.
     */
    public static final String ARG_AMOUNT_IN_PAISA = "ARG_AMOUNT_IN_PAISA";
    public static final String ARG_CAN_GO_HOME_ON_SUCCESS = "CAN_GO_HOME_ON_SUCCESS";

    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int ADD_CASH_REQUEST_CODE = 1;

    /**
     * Maximum number of popular banks requested for the top section.
     */
    private static final int SUGGESTED_BANKS_LIMIT = 3;

    /**
     * Header rows and bank rows from the last suggestions load; they are shown whenever the search
     * field is empty.
     */
    private List<BankListItem> bankSuggestions = new ArrayList<>();

    /**
     * Holds -1 when the intent carries no amount.
     */
    private long amountInPaisa;

    private boolean canGoHomeOnSuccess;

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
     * overwrite newer results; a cancelled future reports to onFailure, which only logs.
     */
    private ListenableFuture<List<BankPayee>> filteredAllBanksFuture;


    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_net_banking_select_bank);
        // Injection must finish before onResume uses bankDetailsService.
        ZetaApplication.getComponent(this).inject(this);
        ButterKnife.bind(this);

        searchBanksEditText.setHint(R.string.net_banking_search_hint);
        toolbarTitleTV.setText(R.string.net_banking_title);

        // The adapter starts empty and is filled once onResume's load completes.
        banksAdapter = new BanksAdapter(this, new ArrayList<>(), false);
        banksSuggestionsList.setAdapter(banksAdapter);
        setupItemClickListener();

        amountInPaisa = getIntent().getLongExtra(NetBankingSelectBankActivity.ARG_AMOUNT_IN_PAISA, -1);
        canGoHomeOnSuccess = getIntent().getBooleanExtra(NetBankingSelectBankActivity.ARG_CAN_GO_HOME_ON_SUCCESS, true);

        setupToolbar();
    }

    private void setupItemClickListener() {
        banksSuggestionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BankListItem item = (BankListItem) banksSuggestionsList.getItemAtPosition(position);
                // Only rows whose data is exactly BankPayee start a payment. Section header rows
                // built from a string are ignored.
                if (item.getData().getClass().equals(BankPayee.class)) {
                    // Passes the amount, the go-home flag, the selected bank's instrument type
                    // code and the request code to the add-cash screen.
                    Intent intent = AddCashWebViewActivity.createIntent(
                            NetBankingSelectBankActivity.this,
                            null,
                            canGoHomeOnSuccess,
                            amountInPaisa,
                            2,
                            false,
                            ((BankPayee) item.getData()).getInstrumentTypeCode(),
                            ADD_CASH_REQUEST_CODE);
                    startActivityForResult(intent, ADD_CASH_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADD_CASH_REQUEST_CODE) {
            finishWithResult(resultCode == Activity.RESULT_OK);
        }
    }

    private void finishWithResult(boolean success) {
        // If the add-cash screen failed or was cancelled, no result is set, so the caller receives
        // the default RESULT_CANCELED.
        if (success) {
            setResult(RESULT_OK);
        }
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first leaves the list empty until the reload arrives; filtered results are kept
        // while search text is present. Reloading on every resume refreshes it after returning
        // from add cash.
        if (ToastUtils.getText(searchBanksEditText).length() == 0) {
            banksAdapter.clear();
        }
        loadBankSuggestions();
    }

    private void loadBankSuggestions() {
        // allAsList keeps the argument order, so index 0 holds all banks (empty query) and index 1
        // holds the popular banks. If either request fails, onFailure runs and neither list is
        // used.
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
                // supported banks give 2 headers plus 23 bank rows, 25 items in all.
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
                // On failure the cache and the list stay as they were; after onResume has cleared
                // the list, it stays empty.
                Timber.w(t, "Couldn't get banks with netbanking options");
            }
        });
    }

    private void updateBankList() {
        // Skipped while search text is present, so a late suggestions load does not replace the
        // search results on screen.
        if (ToastUtils.getText(searchBanksEditText).length() == 0) {
            // Turning off automatic notification lets clear and addAll run without redrawing the
            // list twice; the single notifyDataSetChanged then refreshes it once.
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
        // A touch counts as a tap on the icon when its x is within the icon width plus the right
        // padding of the view's right edge. For example, with right = 1000, icon width 48 and
        // padding 16, any x of 936 or more clears the field. Returning false leaves other touches
        // to the EditText.
        if (motionEvent.getRawX() >= (searchBanksEditText.getRight() - searchBanksEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()) - searchBanksEditText.getPaddingRight()) {
            // Clearing the text fires filterSuggestions with an empty string, which brings the
            // suggestions back.
            searchBanksEditText.setText("");
            return true;
        }
        return false;
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.search_page_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that was just set, so it is not null here.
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

            // While text is present, the right icon becomes the cancel icon that
            // clearSearchEditText reacts to.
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
            // With no search text, the search icon comes back and the list shows the cached
            // suggestions again.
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
     * Builds the intent this activity expects; the amount is in paisa, as the extra key says.
     */
    public static Intent createIntent(Context context, long amountInPaisa, boolean canGoHomeOnSuccess) {
        Intent intent = new Intent(context, NetBankingSelectBankActivity.class);
        intent.putExtra(NetBankingSelectBankActivity.ARG_AMOUNT_IN_PAISA, amountInPaisa);
        intent.putExtra(NetBankingSelectBankActivity.ARG_CAN_GO_HOME_ON_SUCCESS, canGoHomeOnSuccess);
        return intent;
    }

    /**
     * Wraps each bank in a row and appends it to listItems, keeping the input order.
     */
    public void addBanksToList(List<BankPayee> banks, List<BankListItem> listItems) {
        for (BankPayee bankPayee : banks) {
            listItems.add(new BankListItem(bankPayee));
        }
    }
}
