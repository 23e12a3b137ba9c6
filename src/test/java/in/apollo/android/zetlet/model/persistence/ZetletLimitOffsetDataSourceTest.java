/*
 * Writes five offers through OfferDao into the common Room database and reads them back through
 * ZetletLimitOffsetDataSource. It checks that the initial load reports its position and the total
 * row count, that later ranges continue in SORT_ORDER, and that each row arrives as a JsonObject
 * of column values. All the work runs in one task on a single-thread executor. get() blocks until
 * that task ends and rethrows its failure wrapped in an ExecutionException.
 */
package in.apollo.android.zetlet.model.persistence;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.arch.paging.PositionalDataSource;
import android.arch.persistence.db.SimpleSQLiteQuery;

import com.google.gson.JsonObject;

import dagger.internal.MembersInjectors;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.offers.persistence.CommonDatabase;
import in.zeta.android.offers.persistence.CommonDatabaseProviderFactory;
import in.zeta.android.offers.persistence.OfferEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Offers written through OfferDao into the common Room database (built as the app's graph builds
 * it) and paged back by the zetlet lists' LimitOffsetDataSource. Room refuses the main thread, so
 * the work runs on another, as the app's fetch executor does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZetletLimitOffsetDataSourceTest {

    @Test
    public void readsTheRowsBackPageByPage() throws Exception {
        List<String> pages = Executors.newSingleThreadExecutor().submit(() -> {
            CommonDatabase db = new DatabaseManager(RuntimeEnvironment.getApplication(),
                    CommonDatabaseProviderFactory.create(MembersInjectors.noOp()).get()).getCommonDatabase();
            // Rows are inserted from 5 down to 1 with SORT_ORDER i. Reading offer1 first therefore
            // comes from the ORDER BY, not from insertion order.
            for (int i = 5; i >= 1; i--) {
                JsonObject payload = new JsonObject();
                payload.addProperty("title", "Offer " + i);
                db.getOffersDAO().insert(new OfferEntity("offer" + i, "offerCard", "1", "2", payload,
                        "cell1", new JsonObject(), 0, "99", i, "inbox.offers_v3_1"));
            }
            ZetletLimitOffsetDataSource source = new ZetletLimitOffsetDataSource(db,
                    new SimpleSQLiteQuery("SELECT ITEM_ID, PAYLOAD, SORT_ORDER FROM OFFER_TABLE ORDER BY SORT_ORDER"),
                    false, "OFFER_TABLE");
            List<String> read = new ArrayList<>();
            // The parameters are start 0, load size 2, page size 2 and no placeholders. The
            // callback gets position 0, total 5 and offer1 and offer2, recorded as
            // "0/5:offer1,offer2".
            source.loadInitial(new PositionalDataSource.LoadInitialParams(0, 2, 2, false),
                    new PositionalDataSource.LoadInitialCallback<JsonObject>() {
                        @Override
                        public void onResult(List<JsonObject> data, int position, int totalCount) {
                            read.add(position + "/" + totalCount + ":" + ids(data));
                        }
                    });
            // loadRange(start, count) continues after the initial page, giving offer3 and offer4.
            read.add(ids(source.loadRange(2, 2)));
            // Asks for two rows from position 4, but only one of the five rows is left, so just
            // offer5 comes back.
            read.add(ids(source.loadRange(4, 2)));
            // Keeps the whole first row to check that each column, numbers and JSON included,
            // comes back as a string.
            read.add(source.loadRange(0, 1).get(0).toString());
            return read;
        }).get();

        assertEquals("0/5:offer1,offer2", pages.get(0));
        assertEquals("offer3,offer4", pages.get(1));
        assertEquals("offer5", pages.get(2));
        // Every column comes back as text.
        assertEquals("{\"ITEM_ID\":\"offer1\",\"PAYLOAD\":\"{\\\"title\\\":\\\"Offer 1\\\"}\",\"SORT_ORDER\":\"1\"}",
                pages.get(3));
    }

    /**
     * Joins each row's ITEM_ID with commas; an empty page gives an empty string.
     */
    private static String ids(List<JsonObject> rows) {
        List<String> ids = new ArrayList<>();
        for (JsonObject row : rows) {
            ids.add(row.get("ITEM_ID").getAsString());
        }
        return String.join(",", ids);
    }
}
