/*
 * Builds paged data sources that run one raw SQL query against a Room database, which is looked up
 * by name through TemplateHost. Each result row becomes a JSON object of column strings.
 * createZetletFactory maps those rows to ZetletEntity by reading the TEMPLATE_ID, PAYLOAD and
 * ITEM_ID columns. Validation and the database lookup run in createRawDataSource each time the
 * paging library calls create, so a bad configuration surfaces there as a NullPointerException.
 */
package in.apollo.android.zetlet.model.persistence;

import android.app.Application;
import android.arch.paging.DataSource;
import android.arch.persistence.db.SimpleSQLiteQuery;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.paging.LimitOffsetDataSource;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.zetlet.TemplateHost;
import in.zeta.android.commons.util.StringUtils;

import java.util.List;

public class ZetletDataSourceFactory extends DataSource.Factory<Integer, JsonObject> {

    private String databaseName;
    private RoomDatabase db;
    private SimpleSQLiteQuery query;

    private List<String> tableNames;
    private TemplateHost zetletConnector;
    private Gson gson;

    public ZetletDataSourceFactory(Application application, String dbName, String sql, List<String> tableNames) {
        databaseName = dbName;
        this.query =  new SimpleSQLiteQuery(sql);
        this.tableNames = tableNames;
        // The application context must implement ZetletComponentProvider, or this cast throws
        // ClassCastException.
        this.zetletConnector = ((ZetletComponentProvider) application.getApplicationContext()).zetletComponent().getZetletScreen();

        gson = new Gson();
    }

    @Override
    public DataSource create() {
        return createRawDataSource();
    }

    public LimitOffsetDataSource<JsonObject> createRawDataSource() {
        // Rejects a blank database name, a null or empty table list, or blank SQL before any
        // lookup. The tables are passed to Room so the data source invalidates when those tables
        // change.
        if (StringUtils.isBlank(databaseName) || tableNames == null ||
                tableNames.isEmpty() || StringUtils.isBlank(query.getSql())) {
            throw new NullPointerException("Db/SQL not specified/tables is null or empty.");
        }

        // The database is fetched from the host on every create, so each new data source gets
        // whatever instance the host currently returns. A null result means the host has no
        // database under that name.
        db = zetletConnector.getViewModel(databaseName);
        if (db != null) {
            // The false argument runs the count and page queries outside a transaction.
            return new ZetletLimitOffsetDataSource(
                    db,
                    query,
                    false,
                    tableNames.toArray(new String[tableNames.size()])

            );
        } else {
            throw new NullPointerException("Db not found");
        }
    }


    DataSource.Factory<Integer, ZetletEntity> createZetletFactory() {
        // Every row needs non-null TEMPLATE_ID, PAYLOAD and ITEM_ID values, and PAYLOAD must parse
        // as a JSON object, otherwise mapping throws while a page loads. Only the payload's
        // templateData member is kept as the data template, and a missing member gives a null
        // template.
        return map(cursor -> new ZetletEntity(
                cursor.get("TEMPLATE_ID").getAsString(),
                gson.fromJson(cursor.get("PAYLOAD").getAsString(), JsonObject.class)
                        .getAsJsonObject("templateData"),
                cursor.get("ITEM_ID").getAsString()
        ));
    }


}
