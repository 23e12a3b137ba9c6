/*
 * Lets the JavaScript bridge ask the user to pick a contact. ask() opens the send-money contact
 * search screen from a headless fragment and returns a future of a JSON description of the chosen
 * contact. The fragment, added once in the constructor, receives the screen's result and parses
 * the contact from the intent. It then passes that contact, or null on cancel or parse failure, to
 * a listener that completes the plugin's pending future. That future is the only state shared
 * between the two sides. getJsModuleStream supplies the module's script from the app assets.
 */
package in.zeta.android.zetabridge;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.contacts.model.ContactItem;
import in.zeta.android.ui.activity.SendMoneySearchContactsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import timber.log.Timber;

public class ContactPickerPlugin extends PluginManager.Plugin {

    /**
     * Request code that lets the fragment pick out the search screen's result from other activity
     * results.
     */
    private static final int REQUEST_SEARCH_CONTACT = 1;
    private static final String KEY_EMAILS = "emails";
    private static final String KEY_PHONE_NUMBERS = "phoneNumbers";
    private static final String KEY_NAME = "name";
    private static final String SERVICE_NAME = "ContactPicker";

    /**
     * One fragment per plugin, used by every ask(), so results always come back through its
     * onActivityResult.
     */
    private ContactPickerFragment fragment;
    /**
     * The pending request's future, replaced by each ask() and completed by the fragment listener.
     * A result arriving after it is already complete is dropped, since set() on a completed
     * SettableFuture has no effect.
     */
    private SettableFuture<ContactItem> getSelectedContact;

    public ContactPickerPlugin(@NonNull FragmentActivity activity) {
        // Uses the activity's own support fragment manager to host the picker fragment.
        this(activity, activity.getSupportFragmentManager());
    }

    public ContactPickerPlugin(@NonNull final FragmentActivity activity, @NonNull final FragmentManager fragmentManager) {
        super(SERVICE_NAME, activity);
        fragment = new ContactPickerFragment();

        FragmentUtils.addFragment(fragmentManager, 0, fragment);
        fragment.setListener(new ContactPickerFragment.ContactSelectionListener() {
            @Override
            public void onContactSelected(final ContactItem contactItem) {
                // Reads the field when the result arrives, so if a newer ask() has already
                // replaced the future, the newer one receives this contact, which may be null.
                getSelectedContact.set(contactItem);
            }
        });
    }

    @NonNull
    @Override
    public ListenableFuture<JsonElement> ask(@NonNull String method, @NonNull final JsonElement args) {

        // Each call replaces the pending future. An earlier caller whose contact never arrived is
        // completed with no contact rather than by later results.
        if (this.getSelectedContact != null) {
            this.getSelectedContact.set(null);
        }
        this.getSelectedContact = SettableFuture.create();

        // Started from the fragment rather than the activity so the result is delivered to
        // ContactPickerFragment.onActivityResult. The method name and args are not read, so every
        // call starts the same picker.
        SendMoneySearchContactsActivity.startForResult(fragment, SendMoneySearchContactsActivity.Mode.SENDMONEY, true, REQUEST_SEARCH_CONTACT);

        return Futures.transform(getSelectedContact, new com.google.common.base.Function<ContactItem, JsonElement>() {
            @Override
            public JsonElement apply(final ContactItem input) {
                final Gson gson = new Gson();
                final JsonObject result = new JsonObject();

                // input is null when no contact was selected
                if (input != null) {
                    Timber.d("Contact selected to send gift card: " + input.toString());
                    // With no contact the result stays an empty object {}. Otherwise the name
                    // falls back to the number when blank: name "" and number "12345" give
                    // {"name":"12345","emails":[],"phoneNumbers":["12345"]}, and emails is always
                    // an empty array.
                    result.addProperty(KEY_NAME, StringUtils.isBlank(input.getContactName()) ? input.getContactNumber() : input.getContactName());
                    result.add(KEY_EMAILS, gson.toJsonTree(Collections.EMPTY_LIST));
                    result.add(KEY_PHONE_NUMBERS, gson.toJsonTree(Lists.newArrayList(input.getContactNumber())));
                }
                return result;
            }
        });
    }

    /**
     * Headless fragment that receives the result of the search contacts screen.
     */
    public static class ContactPickerFragment extends Fragment {
        private ContactSelectionListener listener;

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // Other request codes are ignored and leave the pending future untouched.
            if (requestCode == REQUEST_SEARCH_CONTACT) {
                // Any code other than RESULT_OK, including cancel, is reported as a null contact.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The contact arrives as a JSON string extra and is rebuilt into a
                        // ContactItem with Gson; malformed JSON is caught below and reported as no
                        // contact.
                        final String serializedContact = data.getStringExtra("RESULT_ARG_CONTACT");
                        final ContactItem contact = gson.fromJson(serializedContact, ContactItem.class);
                        fireListener(contact);
                    } catch (JsonSyntaxException e) {
                        Timber.w(e, "Failed to select a contact");
                        fireListener(null);
                    }

                } else {
                    Timber.e("Failed to select a contact");
                    fireListener(null);
                }
            }
        }

        /**
         * Passes the selected contact to the listener, if one is set.
         *
         * @param contactItem The selected contact item
         */
        private void fireListener(ContactItem contactItem) {
            if (listener != null) {
                listener.onContactSelected(contactItem);
            }
        }

        /**
         * Sets the listener notified when a contact is picked.
         *
         * @param listener The listener to be attached
         */
        public void setListener(ContactSelectionListener listener) {
            this.listener = listener;
        }

        /**
         * Listener for the contact picked in the search contacts screen.
         */
        public interface ContactSelectionListener {
            /**
             * Callback with the picked contact.
             *
             * @param contactItem The selected contact item
             */
            void onContactSelected(@Nullable ContactItem contactItem);
        }
    }

    @NonNull
    @Override
    public InputStream getJsModuleStream() throws IOException {
        // Opens the bridge script from the app assets and throws IOException if the asset is
        // missing; the caller must close the stream.
        return activity.getAssets().open("plugins/pick_contact.js");
    }
}
