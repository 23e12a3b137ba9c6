/*
 * Caches ledger transactions in one SQLite table keyed by ledger ID and transaction ID. save and
 * saveAll upsert rows, exists checks one key, query and getLatest read newest-first pages back
 * into LedgerTransaction objects, and deleteByLedgerId clears one ledger. otherLegInfo and
 * attributes are stored as Gson JSON text and parsed back into JsonObjects on read. The table from
 * getCreateTableSql must exist before any other call, and the caller supplies the database handle.
 */
package in.zeta.android.ledger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LedgerTable {
    private static final String TABLE_NAME = "LEDGER_TABLE";
    private static final String COLUMN_LEDGER_ID = "LEDGER_ID";
    private static final String COLUMN_POSTING_ID = "POSTING_ID";
    private static final String COLUMN_TRANSACTION_ID = "TRANSACTION_ID";
    private static final String COLUMN_PREVIOUS_BALANCE = "PREVIOUS_BALANCE";
    private static final String COLUMN_TIMESTAMP = "TIMESTAMP";
    private static final String COLUMN_AMOUNT = "AMOUNT";
    private static final String COLUMN_RECORD_TYPE = "RECORD_TYPE";
    private static final String COLUMN_REMARKS = "REMARKS";
    private static final String COLUMN_OTHER_LEG_INFO = "OTHER_LEG_INFO";
    private static final String COLUMN_ATTRIBUTES = "ATTRIBUTES";
    private static final Gson gson = new Gson();

    private final SQLiteDatabase database;

    public LedgerTable(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * The row's ledger ID comes from the ledgerID argument, not from transaction.getLedgerId().
     * Because of the composite primary key, replace overwrites an existing row for the same
     * transaction instead of adding a duplicate. A null otherLegInfo or attributes is written as
     * Gson's text for null and reads back as null in query.
     */
    public void save(String ledgerID, LedgerTransaction transaction) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_LEDGER_ID, ledgerID);
        contentValues.put(COLUMN_POSTING_ID, transaction.getPostingId());
        contentValues.put(COLUMN_TRANSACTION_ID, transaction.getTransactionId());
        contentValues.put(COLUMN_PREVIOUS_BALANCE, transaction.getPreviousBalance());
        contentValues.put(COLUMN_TIMESTAMP, transaction.getTimestamp());
        contentValues.put(COLUMN_AMOUNT, transaction.getAmountInPaise());
        contentValues.put(COLUMN_RECORD_TYPE, transaction.getRecordType());
        contentValues.put(COLUMN_REMARKS, transaction.getRemarks());
        contentValues.put(COLUMN_OTHER_LEG_INFO, gson.toJson(transaction.getOtherLegInfo()));
        contentValues.put(COLUMN_ATTRIBUTES, gson.toJson(transaction.getAttributes()));

        database.replace(TABLE_NAME, null, contentValues);
    }

    /**
     * Each row is written by its own replace call with no enclosing database transaction, so an
     * exception partway through leaves the earlier rows saved.
     */
    public void saveAll(String ledgerID, List<LedgerTransaction> transactions) {
        for (LedgerTransaction transaction : transactions) {
            save(ledgerID, transaction);
        }
    }

    /**
     * Returns true when a row with this ledger and transaction ID is present; a null cursor counts
     * as absent.
     */
    public boolean exists(String ledgerID, String txnID) {
        String whereClause = String.format("%s = ? AND %s = ?", COLUMN_LEDGER_ID, COLUMN_TRANSACTION_ID);
        String[] whereValues = {ledgerID, txnID};
        Cursor cursor = database.query(TABLE_NAME, null, whereClause, whereValues, null, null, null);
        boolean exists = false;
        if (cursor != null) {
            exists = cursor.getCount() > 0;
            cursor.close();
        }
        return exists;
    }

    /**
     * Up to 100 rows of the ledger with a transaction ID below toTxnID, newest timestamp first,
     * with no timestamp bound.
     */
    public List<LedgerTransaction> getLatest(String ledgerID, String toTxnID) {
        return query(ledgerID, toTxnID, null, 100);
    }

    /**
     * Builds the where clause piece by piece, adding a placeholder and an argument for each
     * non-null filter. Example: ledgerID "L1", before "T5" and afterExclusive 1000 give "LEDGER_ID
     * = ? AND TRANSACTION_ID < ? AND TIMESTAMP >= ?" with args ["L1", "T5", "1000"]. before is
     * compared against a TEXT column, so it uses string order. Rows whose timestamp equals
     * afterExclusive are included.
     */
    public List<LedgerTransaction> query(String ledgerID, String before,
                                         Long afterExclusive, int maxCount) {
        String whereClause = String.format("%s = ?", COLUMN_LEDGER_ID);
        ArrayList<String> whereValuesList = Lists.newArrayList(ledgerID);
        if (before != null) {
            whereClause += String.format(" AND %s < ?", COLUMN_TRANSACTION_ID);
            whereValuesList.add(before);
        }
        if (afterExclusive != null) {
            whereClause += String.format(" AND %s >= ?", COLUMN_TIMESTAMP);
            whereValuesList.add(String.valueOf(afterExclusive));
        }
        Timber.d("where %s", whereClause);
        final String[] whereArgs = whereValuesList.toArray(new String[whereValuesList.size()]);
        Timber.d("whereArgs %s", whereValuesList);

        final String orderBy = COLUMN_TIMESTAMP + " DESC";
        // Sorted by timestamp, newest first, and cut to maxCount rows through the limit argument;
        // a null cursor yields an empty list.
        Cursor cursor = database.query(TABLE_NAME, null, whereClause, whereArgs, null, null,
                orderBy, String.valueOf(maxCount));
        List<LedgerTransaction> transactions = new ArrayList<>();
        if (cursor == null) {
            return transactions;
        }
        while (cursor.moveToNext()) {
            transactions.add(new LedgerTransaction(
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LEDGER_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_POSTING_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TRANSACTION_ID)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_PREVIOUS_BALANCE)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_PREVIOUS_BALANCE)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIMESTAMP)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_AMOUNT)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_RECORD_TYPE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_REMARKS)),
                    gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_OTHER_LEG_INFO)), JsonObject.class),
                    gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ATTRIBUTES)), JsonObject.class)
            ));
        }
        cursor.close();

        return transactions;
    }

    /**
     * The composite primary key is what makes save an upsert; AMOUNT, RECORD_TYPE and both key
     * columns reject null.
     */
    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " +
                COLUMN_LEDGER_ID + " TEXT NOT NULL, " +
                COLUMN_POSTING_ID + " TEXT, " +
                COLUMN_TRANSACTION_ID + " TEXT NOT NULL, " +
                COLUMN_PREVIOUS_BALANCE + " INTEGER, " +
                COLUMN_TIMESTAMP + " INTEGER, " +
                COLUMN_AMOUNT + " INTEGER NOT NULL, " +
                COLUMN_RECORD_TYPE + " TEXT NOT NULL, " +
                COLUMN_REMARKS + " TEXT, " +
                COLUMN_OTHER_LEG_INFO + " TEXT, " +
                COLUMN_ATTRIBUTES + " TEXT, " +
                "PRIMARY KEY ( " + COLUMN_LEDGER_ID + ", " + COLUMN_TRANSACTION_ID + ")" +
                " )";
    }

    /**
     * Removes every cached row of the ledger. The repository calls this before storing a page that
     * shares neither end with the cached rows.
     */
    public void deleteByLedgerId(String ledgerID) {
        String whereClause = String.format("%s=?", COLUMN_LEDGER_ID);
        String[] whereValues = {ledgerID};
        database.delete(TABLE_NAME, whereClause, whereValues);
    }
}
