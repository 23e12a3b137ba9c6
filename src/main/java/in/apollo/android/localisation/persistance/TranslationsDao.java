/*
 * Stores translation entities and looks one up by item ID.
 */
package in.apollo.android.localisation.persistance;

public interface TranslationsDao {

    void insert(TranslationsEntity translationsEntity);

    TranslationsEntity findById(String itemId);

}
