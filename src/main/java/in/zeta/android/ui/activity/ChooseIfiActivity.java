/*
 * On creation the injected IfiConfigManager is walked key by key to build the pickable list. A tap
 * records the institution in chosenInstitution and starts issueCashCard, which covers the screen
 * with a progress dialog while CloudCardService works. Success returns RESULT_OK and closes the
 * screen. Failure shows CashCardIssuanceFailedDialog with this activity as its RetryListener, and
 * its onRetry reissues for the same chosenInstitution. Injection must run before the loop, because
 * ifiService is read there.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ui.dialogs.CashCardIssuanceFailedDialog;
import in.zeta.android.wallet.CloudCardService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.InstitutionConfig;
import in.zeta.apollo.auth.UserAuthManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Lists the institutions (IFIs) whose config the app holds. Choosing one issues a cash card of that
 * institution to the user's phone with the institution's invite code, and the screen finishes with
 * RESULT_OK. A failed issue offers a retry.
 */
public class ChooseIfiActivity extends BaseActivity implements CashCardIssuanceFailedDialog.RetryListener {

    @Inject
    IfiConfigManager ifiService;
    @Inject
    UserAuthManager userAuthManager;
    @Inject
    CloudCardService walletCloudCardService;

    /**
     * Kept parallel to the names list shown in the ListView: both are appended in the same loop
     * iteration, so a row position indexes the matching config here. Example: if the second stored
     * key has a blank invite code, row 1 holds the third key's config.
     */
    private final List<InstitutionConfig> institutions = new ArrayList<>();
    /**
     * Kept after a failed issue so that onRetry resends with the same invite code. It is set only
     * by a row tap, which comes before any issueCashCard call.
     */
    private InstitutionConfig chosenInstitution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ifi);
        ZetaApplication.getComponent(this).inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<String> names = new ArrayList<>();
        for (String key : ifiService.getStoredIfiKeys()) {
            InstitutionConfig config = ifiService.getIfiConfig(key);
            // Only institutions that hand out cards by invite code can be chosen.
            if (config != null && !StringUtils.isBlank(config.getInviteCode())) {
                institutions.add(config);
                names.add(config.getDisplayName());
            }
        }
        ListView ifiList = findViewById(R.id.ifi_list);
        // If no stored config passes the filter, the list is empty and nothing can be chosen.
        ifiList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        ifiList.setOnItemClickListener((parent, view, position, id) -> {
            chosenInstitution = institutions.get(position);
            issueCashCard();
        });
    }

    private void issueCashCard() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), null);
        // Not cancelable, so another row cannot be tapped while an issue request is in flight.
        progressDialog.setCancelable(false);
        FutureUtils.addCallback(walletCloudCardService.issueCashCard(userAuthManager.getUserId(),
                chosenInstitution.getInviteCode()), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                DialogUtils.dismissSafely(ChooseIfiActivity.this, progressDialog);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Couldn't issue cash card");
                DialogUtils.dismissSafely(ChooseIfiActivity.this, progressDialog);
                FragmentUtils.showDialog(getSupportFragmentManager(),
                        CashCardIssuanceFailedDialog.newInstance(ChooseIfiActivity.this),
                        CashCardIssuanceFailedDialog.class.getSimpleName());
            }
        });
    }

    @Override
    public void onRetry() {
        issueCashCard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving through the up arrow sets no result, so the caller sees Android's default
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
