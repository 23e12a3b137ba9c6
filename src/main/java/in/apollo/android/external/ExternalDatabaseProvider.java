package in.apollo.android.external;

import android.arch.persistence.room.RoomDatabase;

/**
 * Gives template lists access to a parent app's Room database, by database name.
 */
public interface ExternalDatabaseProvider {
    RoomDatabase getViewModel(String databaseName);
}
