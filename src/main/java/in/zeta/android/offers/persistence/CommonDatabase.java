package in.zeta.android.offers.persistence;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * The app's common Room database; CommonDatabase_Impl is its generated implementation.
 */
@Database(entities = {OfferEntity.class}, version = CommonDatabaseProvider.COMMON_DATABASE_VERSION)
public abstract class CommonDatabase extends RoomDatabase {

    public abstract OfferDao getOffersDAO();
}
