/*
 * Holds the collaborators for reporting contacts: the app context, the collection sync manager,
 * the auth and gatekeeper managers, a thread pool, the server state manager, the contacts table
 * and a country code provider. All of them arrive through the constructor and are kept in final
 * fields, so an instance keeps the same collaborators for its whole life.
 */
package in.apollo.android.userdata.reporters;

import android.content.Context;
import in.apollo.android.userdata.contacts.ContactsTable;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

/**
 * Reports the user's contacts to the user's collections, when its gatekeeper allows.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class ContactsReporter {

    private final Context context;
    private final CollectionSyncManager collectionsService;
    private final UserAuthManager userAuthManager;
    private final GatekeeperManager gatekeeperManager;
    private final ThreadPoolService threadPoolService;
    private final ServerStateManager serverStateManager;
    private final ContactsTable contactsTable;
    private final CountryCodeProvider countryCodeProvider;

    /**
     * No argument is checked, so a null is stored as is. Each parameter has a different declared
     * type, so two swapped arguments fail to compile instead of wiring the wrong collaborator.
     */
    public ContactsReporter(Context context, CollectionSyncManager collectionsService, UserAuthManager userAuthManager, GatekeeperManager gatekeeperManager, ThreadPoolService threadPoolService, ServerStateManager serverStateManager, ContactsTable contactsTable, CountryCodeProvider countryCodeProvider) {
        this.context = context;
        this.collectionsService = collectionsService;
        this.userAuthManager = userAuthManager;
        this.gatekeeperManager = gatekeeperManager;
        this.threadPoolService = threadPoolService;
        this.serverStateManager = serverStateManager;
        this.contactsTable = contactsTable;
        this.countryCodeProvider = countryCodeProvider;
    }
}
