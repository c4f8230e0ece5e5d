/*
 * Reads and writes rows of the `BiMisc` table through a Room database. The constructor builds an
 * insertion adapter whose SQL and binder map an entity's key, five strings and five numbers onto
 * eleven positional parameters. insert runs that adapter inside a transaction, and countByKey runs
 * a count query over a pooled statement and a cursor. Both public queries call
 * assertNotSuspendingTransaction first, and each releases what it acquires in finally blocks.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import database.EntityInsertionAdapter;
import database.RoomSqlQuery;

import dbquery.QueryRunner;

import entity.BiMisc;

import java.util.Collections;
import java.util.List;

import sqlite.SqlStatement;

public final class BiMiscDao extends MiscDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;

    public BiMiscDao(RoomDatabase database) {
        this.database = database;

        insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Column order here must match the parameter indexes used in bind below, 1 for
                // `key` through 11 for `num5`. OR ABORT makes SQLite abort this statement on a
                // constraint conflict.
                return "INSERT OR ABORT INTO `BiMisc` (`key`,`str1`,`str2`,`str3`,`str4`,`str5`,`num1`,`num2`,`num3`,`num4`,`num5`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SqlStatement statement, Object value){
                // Generic entry point from the adapter; the cast makes any value that is not a
                // BiMisc fail with ClassCastException.
                bind(statement, (BiMisc) value);
            }

            // String columns bind SQL NULL when the getter returns null, so null never reaches
            // bindString; the five numeric columns are bound unconditionally with bindLong.
            public void bind(SqlStatement statement, BiMisc value) {
                // key
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
                // str1
                if (value.getStr1() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getStr1());
                }
                // str2
                if (value.getStr2() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getStr2());
                }
                // str3
                if (value.getStr3() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getStr3());
                }
                // str4
                if (value.getStr4() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getStr4());
                }
                // str5
                if (value.getStr5() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getStr5());
                }
                // num1
                statement.bindLong(7, value.getNum1());
                // num2
                statement.bindLong(8, value.getNum2());
                // num3
                statement.bindLong(9, value.getNum3());
                // num4
                statement.bindLong(10, value.getNum4());
                // num5
                statement.bindLong(11, value.getNum5());
            }
        };
    }



    /**
     * Returns the shared immutable empty list from Collections, untyped; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList(){
        return Collections.emptyList();
    }

    @Override
    public int countByKey(String key) {
        final String _sql = "Select count(*) from bimisc where `key`=?";
        // Acquires a pooled query with one argument slot; release in the finally block hands it
        // back.
        final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds SQL NULL, and `key`=NULL is never true in SQL, so a null key always
        // counts 0 rows.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = QueryRunner.query(database, _statement, false, null);
        try {
            int _result;
            // count(*) yields exactly one row, so the 0 fallback only covers an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, also when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(BiMisc todo) {
        database.assertNotSuspendingTransaction();
        // If insertAdapter.insert throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back; otherwise endTransaction commits it.
        database.beginTransaction();
        try {
            insertAdapter.insert(todo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
