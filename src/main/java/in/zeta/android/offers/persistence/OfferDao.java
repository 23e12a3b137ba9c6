/*
 * Room data access for cached offers. It inserts or replaces a row, deletes a row by item and
 * collection, and reads unexpired offers for one cell or either of two cells. The reads return
 * only rows whose collection id starts with the literal text "inbox.offers_v3_".
 */
package in.zeta.android.offers.persistence;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Offers kept in OFFER_TABLE; OfferDao_Impl holds the generated SQL.
 */
@Dao
public interface OfferDao {

    /**
     * A row that conflicts with an existing key is overwritten rather than making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OfferEntity offer);

    /**
     * Returns the number of rows deleted. This is 0 when no row matches both ids.
     */
    @Query("DELETE FROM OFFER_TABLE WHERE ITEM_ID = :itemId AND COLLECTION_ID = :collectionId")
    int deleteItem(String itemId, String collectionId);

    /**
     * In the LIKE pattern, '!' escapes '_' so each underscore is literal, not a one-character
     * wildcard. Rows come back with the lowest SORT_ORDER first, and rows with equal SORT_ORDER
     * come back most recently updated first.
     */
    @Query("SELECT * FROM OFFER_TABLE WHERE EXPIRY > :expiry AND IS_FEATURED = :isFeatured AND CELL_ID = :cellId AND COLLECTION_ID LIKE 'inbox.offers!_v3!_%' escape '!' ORDER BY SORT_ORDER ASC, UPDATED_TIME DESC")
    List<OfferEntity> getFeaturedOffers(String expiry, String cellId, int isFeatured);

    /**
     * Matches a row whose cell is either id, with the same filters and ordering as
     * getFeaturedOffers.
     */
    @Query("SELECT * FROM OFFER_TABLE WHERE EXPIRY > :expiry AND IS_FEATURED = :isFeatured AND (CELL_ID = :cellId2 OR CELL_ID = :cellId1) AND COLLECTION_ID LIKE 'inbox.offers!_v3!_%' escape '!' ORDER BY SORT_ORDER ASC, UPDATED_TIME DESC")
    List<OfferEntity> getOffersByCells(String expiry, String cellId1, String cellId2, int isFeatured);
}
