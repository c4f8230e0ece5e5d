/*
 * Shares one compiled statement among callers. acquire calls c on the database, then uses an
 * atomic flag. The caller that flips it from false to true gets the cached statement, which is
 * created lazily from createQuery through database.f, and every other caller gets a new statement.
 * release clears the flag only when it is handed the cached statement.
 */
package database;

import androidx.room.r_2;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SqliteStatement;

public abstract class SharedSqlStatement {
    private final r_2 database;

    public SharedSqlStatement(r_2 db) {
        this.database = db;
    }

    protected abstract String createQuery();

    protected void assertNotMainThread() {
        database.c();
    }

    private SqliteStatement createNewStatement() {
        String query = createQuery();
        return database.f(query);
    }

    private SqliteStatement getStatement(boolean canUseCached) {
        SqliteStatement stmt;
        if (canUseCached) {
            if (cachedStatement == null) {
                cachedStatement = createNewStatement();
            }
            stmt = cachedStatement;
        } else {
            stmt = createNewStatement();
        }
        return stmt;
    }

    public SqliteStatement acquire() {
        assertNotMainThread();
        // compareAndSet succeeds only while no caller holds the cached statement; a concurrent
        // caller gets a separate statement instead of waiting.
        return getStatement(locked.compareAndSet(false, true));
    }

    public void release(SqliteStatement stmt) {
        // Statements other than the cached one are not tracked, so releasing them changes nothing.
        if (stmt == cachedStatement) {
            locked.set(false);
        }
    }

    private final AtomicBoolean locked = new AtomicBoolean(false);

    /**
     * Created on the first successful cached acquire and reused by every later holder of the flag.
     */
    private volatile SqliteStatement cachedStatement;
}
