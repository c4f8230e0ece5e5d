/*
 * Inserts one entity through the shared statement. It acquires a statement, lets the subclass bind
 * the entity's values, and runs the insert. The statement is released in a finally block, so the
 * cached statement is freed even when binding or execution throws.
 */
package database;

import androidx.room.r_2;

import sqlite.SqliteStatement;

public abstract class EntityInsertionAdapter extends SharedSqlStatement {
    public EntityInsertionAdapter(r_2 db) {
        super(db);
    }

    /**
     * Maps the entity onto the statement's parameters; called once per insert on either the cached
     * statement or a fresh one.
     */
    protected abstract void bind(SqliteStatement stmt, Object entity);

    public final void insert(Object entity) {
        SqliteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }
}
