/*
 * Provides one process-wide Room database for translations, built lazily on the application
 * context, and hands out its DAO. Callers are meant to go through getTranslationsDao, which
 * ensures the instance exists first.
 */
package in.apollo.android.localisation.persistance;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class TranslationsDatabase extends RoomDatabase {

    public static final int TRANSLATIONS_DATABASE_VERSION = 1;
    public static final String TRANSLATIONS_DATABASE_NAME = "sample.translations.db";

    public abstract TranslationsDao translationsDao();

    public static TranslationsDatabase INSTANCE;

    /**
     * Synchronised so that concurrent first calls build only one database. The application context
     * is used so the instance does not hold on to the caller's context.
     */
    private static synchronized void ensureInstance(Context context) {
        if (INSTANCE == null) {
            Context appContext = context.getApplicationContext();
            INSTANCE = Room.databaseBuilder(appContext, TranslationsDatabase.class, TRANSLATIONS_DATABASE_NAME).build();
        }
    }

    public static TranslationsDao getTranslationsDao(Context context) {
        ensureInstance(context);
        return INSTANCE.translationsDao();
    }

}
