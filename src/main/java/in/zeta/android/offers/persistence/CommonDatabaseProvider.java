package in.zeta.android.offers.persistence;

import android.content.Context;

import javax.inject.Inject;

public class CommonDatabaseProvider extends android.arch.c.b.e_2.b_2 {
    /**
     * The lock is static but INSTANCE belongs to each provider, so each provider object builds its
     * own database once.
     */
    private static final Object sLock = new Object();
    public static final int COMMON_DATABASE_VERSION = 2;
    public static final String COMMON_DATABASE_V2_NAME = "acme.commonV2.db";

    private CommonDatabase INSTANCE;

    @Inject
    CommonDatabaseProvider() { }

    @Override
    public void a(android.arch.c.a.b_2 db) { }

    public CommonDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context is kept rather than the caller's, and this provider is
                // passed in as the callback.
                INSTANCE = android.arch.c.b.d_2.a(context.getApplicationContext(), CommonDatabase.class, COMMON_DATABASE_V2_NAME)
                        .a(this)
                        .a();
            }
            return INSTANCE;
        }
    }
}
