/*
 * Contact search screen: the READ_CONTACTS permission gates loading the address book, and each
 * keystroke re-filters the loaded contacts into the list shown. loadContacts fills allContacts off
 * the UI thread and filterContacts rebuilds shownContacts and the adapter rows from it in the same
 * order. Because of that shared order, a click position indexes straight into shownContacts.
 * onContactPicked then either returns the contact as JSON or starts the amount screen, depending
 * on an intent flag set by startForResult; createIntent never sets it.
 */
package in.zeta.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.userdata.calllogs.CallLogsClient;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.contacts.ContactsService;
import in.zeta.android.contacts.model.ContactItem;
import in.zeta.android.education.EducationManager;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Searches the phone's contacts by name or number. A typed number that matches no contact can be
 * used as it is. Started for a result, the picked contact is returned as JSON under
 * RESULT_ARG_CONTACT; otherwise money is sent to it (sdp://searchContacts).
 */
public class SendMoneySearchContactsActivity extends BaseActivity {
    /**
     * Deep-link authority matched by canHandle; only the authority part of the URI is compared.
     */
    private static final String DEEPLINKING_AUTHORITY = "searchContacts";
    private static final String ARG_MODE = "ARG_MODE";
    private static final String ARG_RETURN_CONTACT = "ARG_RETURN_CONTACT";
    public static final String RESULT_ARG_CONTACT = "RESULT_ARG_CONTACT";
    /**
     * Request code for the READ_CONTACTS prompt, checked again in onRequestPermissionsResult to
     * pick out this screen's own request.
     */
    private static final int REQUEST_READ_CONTACTS = 1;
    /**
     * A query must hold at least this many digits or plus signs before it is offered as a number
     * of its own; shorter strings like "12" are not treated as phone numbers.
     */
    private static final int MIN_PHONE_NUMBER_DIGITS = 7;

    /**
     * What the picked contact is for.
     */
    public enum Mode {
        SENDMONEY
    }

    @Inject
    ContactsService contactsService;
    @Inject
    RecentTxnService recentTxnService;
    @Inject
    CallLogsClient callLogsClient;
    @Inject
    @Named("bgpool")
    ThreadPoolService threadPoolService;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    EducationManager educationService;
    @Inject
    UserProfileService userProfileService;
    @Inject
    CountryCodeProvider countryCodeProvider;

    /**
     * allContacts is the full loaded list; shownContacts is the filtered subset whose order
     * matches the adapter rows one to one, which is what lets a click position index into it.
     */
    private final List<ContactItem> allContacts = new ArrayList<>();
    private final List<ContactItem> shownContacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText searchEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_search_contacts);
        // Injection has to happen before loadContacts runs further down, since that reads
        // contactsService.
        ZetaApplication.getComponent(this).inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchEt = findViewById(R.id.search_contacts_et);
        ListView contactsList = findViewById(R.id.search_contacts_list);
        // The adapter starts empty and only ever holds display strings; the ContactItem behind
        // each row lives in shownContacts at the same position.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        contactsList.setAdapter(adapter);
        // Relies on filterContacts having built the rows in the same order as shownContacts;
        // changing one order without the other picks the wrong contact.
        contactsList.setOnItemClickListener((parent, view, position, id) -> onContactPicked(shownContacts.get(position)));
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, including before contacts have loaded, when it
                // can only produce the typed-number row.
                filterContacts(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // With the permission already granted, contacts load at once; otherwise loading waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permission only a typed number can be used.
        if (requestCode == REQUEST_READ_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    /**
     * Fetches every contact asynchronously; the result is applied on the UI thread because it
     * touches the lists and the adapter. After swapping in the new list, it re-applies the current
     * search text, so anything typed before loading finished is honoured.
     */
    private void loadContacts() {
        FutureUtils.addCallback(contactsService.getAllContacts(), new FutureCallback<List<ContactItem>>() {
            @Override
            public void onSuccess(List<ContactItem> contacts) {
                runOnUiThread(() -> {
                    allContacts.clear();
                    allContacts.addAll(contacts);
                    filterContacts(searchEt.getText().toString());
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure allContacts stays empty, leaving only the typed-number row as an
                // option.
                Timber.w(throwable, "Couldn't read contacts");
            }
        });
    }

    /**
     * Rebuilds shownContacts and the adapter rows from allContacts for the given query. An empty
     * query after trimming shows everyone. Names match case-insensitively in the default locale,
     * and numbers match against the contact's number with spaces removed. Example: "+63 917 123
     * 4567" matching no one gives digits "+639171234567", 13 characters, so a single number-only
     * row is added.
     */
    private void filterContacts(String query) {
        String trimmedQuery = query.trim().toLowerCase(Locale.getDefault());
        shownContacts.clear();
        for (ContactItem contact : allContacts) {
            if (trimmedQuery.isEmpty()
                    || (contact.getContactName() != null && contact.getContactName().toLowerCase(Locale.getDefault()).contains(trimmedQuery))
                    || (contact.getContactNumber() != null && contact.getContactNumber().replace(" ", "").contains(trimmedQuery))) {
                shownContacts.add(contact);
            }
        }
        // A number nobody in the list has is offered as a contact of its own.
        String digits = trimmedQuery.replaceAll("[^0-9+]", "");
        if (shownContacts.isEmpty() && digits.length() >= MIN_PHONE_NUMBER_DIGITS) {
            shownContacts.add(new ContactItem(digits, getString(R.string.search_contacts_use_number)));
        }
        // A row whose name is blank is shown as the use-number label followed by the number; any
        // other row is shown as name, newline, number.
        List<String> rows = new ArrayList<>();
        for (ContactItem contact : shownContacts) {
            rows.add(StringUtils.isBlank(contact.getContactName())
                    ? getString(R.string.search_contacts_use_number) + " " + contact.getContactNumber()
                    : contact.getContactName() + "\n" + contact.getContactNumber());
        }
        // clear and addAll replace the rows in place so the ListView keeps the same adapter
        // instance.
        adapter.clear();
        adapter.addAll(rows);
    }

    /**
     * The screen finishes in both branches, so after a pick the user never lands back on the
     * search list.
     */
    private void onContactPicked(ContactItem contact) {
        // The flag defaults to false, so intents from createIntent or a deep link always take the
        // amount-screen branch.
        if (getIntent().getBooleanExtra(ARG_RETURN_CONTACT, false)) {
            Intent result = new Intent();
            // The caller must parse RESULT_ARG_CONTACT back with Gson into a ContactItem; there is
            // no parcelable form.
            result.putExtra(RESULT_ARG_CONTACT, new Gson().toJson(contact));
            setResult(Activity.RESULT_OK, result);
        } else {
            SendMoneyEnterAmountActivity.launchForContact(this, contact);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result comes back to the given fragment's onActivityResult under requestCode, with
     * RESULT_OK only after a pick; returnContact decides whether a pick returns data or opens the
     * amount screen.
     */
    public static void startForResult(Fragment fragment, Mode mode, boolean returnContact, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SendMoneySearchContactsActivity.class);
        intent.putExtra(ARG_MODE, mode);
        intent.putExtra(ARG_RETURN_CONTACT, returnContact);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Compares the authority only, so any scheme with authority "searchContacts" matches; a URI
     * with no authority gives false.
     */
    public static boolean canHandle(Uri uri) {
        return DEEPLINKING_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Sets no return flag, so a contact picked from this intent opens the amount screen instead of
     * returning a result.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SendMoneySearchContactsActivity.class);
        intent.putExtra(ARG_MODE, Mode.SENDMONEY);
        return intent;
    }
}
