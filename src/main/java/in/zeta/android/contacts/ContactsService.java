/*
 * Reads the phone rows of the Contacts provider on the injected background pool and returns a
 * future of the resulting list. getAllContacts queues readContacts on the pool. readContacts
 * queries the Phone table for three columns, skips rows without a number, strips formatting from
 * each number, and sorts the items in memory. Only the context and the pool are kept from the
 * constructor's arguments.
 */
package in.zeta.android.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.contacts.model.ContactItem;
import in.zeta.apollo.permissions.scenario.PermissionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Reads the phone numbers in the device's address book, one ContactItem per number, on the
 * background pool. Needs the READ_CONTACTS permission, which the screens ask for first.
 */
public class ContactsService {

    /**
     * Limits the query to the three columns readContacts reads. Their indexes are looked up by
     * name, so this order does not matter.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    };

    private final Context context;
    private final ThreadPoolService threadPoolService;

    @Inject
    public ContactsService(Context context,
                           @Named("bgpool") ThreadPoolService threadPoolService,
                           PermissionManager permissionManager,
                           CountryCodeProvider countryCodeProvider) {
        this.context = context;
        this.threadPoolService = threadPoolService;
    }

    /**
     * All contacts with a phone number, sorted by name then number. A contact with two numbers
     * gives two items.
     */
    public ListenableFuture<List<ContactItem>> getAllContacts() {
        final SettableFuture<List<ContactItem>> contactsFuture = SettableFuture.create();
        // A RuntimeException such as SecurityException, thrown when the contacts permission is
        // missing, fails the future instead of escaping on the pool thread.
        threadPoolService.execute(() -> {
            try {
                contactsFuture.set(readContacts());
            } catch (RuntimeException e) {
                contactsFuture.setException(e);
            }
        });
        return contactsFuture;
    }

    private List<ContactItem> readContacts() {
        List<ContactItem> contacts = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        // No selection or sort order is given, so every phone row is returned and the ordering
        // happens in memory below.
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION, null, null, null);
        // A null cursor yields an empty list rather than an error.
        if (cursor != null) {
            try {
                int idIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                int nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                while (cursor.moveToNext()) {
                    String number = cursor.getString(numberIndex);
                    if (number != null) {
                        // Spaces, parentheses and dashes are removed, so "(022) 1234-5678" becomes
                        // "02212345678". Other characters, such as dots or a leading plus, are
                        // kept.
                        contacts.add(new ContactItem(cursor.getLong(idIndex), cursor.getString(nameIndex),
                                number.replaceAll("[\\s()-]", "")));
                    }
                }
            } finally {
                // Runs even when a column lookup throws, so the cursor is always closed.
                cursor.close();
            }
        }
        // Sorting uses ContactItem's natural ordering, and an empty list sorts trivially.
        Collections.sort(contacts);
        return contacts;
    }
}
