/*
 * Builds the Room database for CommonDatabase lazily, once per provider object, under a lock
 * shared by every provider. It registers the provider itself as the creation callback, and that
 * callback's onCreate does nothing.
 */
package in.zeta.android.offers.persistence;

import android.content.Context;

import javax.inject.Inject;

public class CommonDatabaseProvider extends android.arch.persistence.room.RoomDatabase.Callback {
    private static final Object sLock = new Object();
    public static final int COMMON_DATABASE_VERSION = 2;
    public static final String COMMON_DATABASE_V2_NAME = "acme.commonV2.db";

    private CommonDatabase INSTANCE;

    @Inject
    CommonDatabaseProvider() { }

    @Override
    public void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db) { }

    public CommonDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context is used so the database holds no reference to a
                // shorter-lived context.
                INSTANCE = android.arch.persistence.room.Room.databaseBuilder(context.getApplicationContext(), CommonDatabase.class, COMMON_DATABASE_V2_NAME)
                        .addCallback(this)
                        .build();
            }
            return INSTANCE;
        }
    }
}
