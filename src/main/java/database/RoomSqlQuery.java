/*
 * Holds a SQL string and its positional arguments so they can be replayed onto another program.
 * Each argument is stored in a typed array along with a type code, and bindTo walks indexes 1 to
 * argCount and forwards each one. Instances are pooled in a TreeMap keyed by capacity. acquire
 * takes the smallest pooled query whose capacity is at least argCount, or creates one, and release
 * puts it back.
 */
package database;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import sqlite.SqliteProgram;
import sqlite.SqliteQuery;

public class RoomSqlQuery implements SqliteQuery, SqliteProgram {
    /**
     * Argument indexes run from 1 to capacity, so each array has capacity + 1 slots and slot 0 is
     * never used.
     */
    final long[] longBindings;
    final double[] doubleBindings;
    final String[] stringBindings;
    /**
     * Type code per index: 1 null, 2 long, 3 double, 4 string, 5 blob; 0 means never bound, and
     * bindTo skips it.
     */
    private final int[] bindingTypes;
    final byte[][] blobBindings;

    final int capacity;
    int argCount;

    /**
     * Maps capacity to query, so the pool holds at most one query per capacity; a later release
     * with the same capacity replaces the earlier one.
     */
    static final TreeMap statementPool = new TreeMap<>();

    private RoomSqlQuery(int capacity) {
        this.capacity = capacity;
        int argCount = capacity + 1;
        bindingTypes = new int[argCount];
        longBindings = new long[argCount];
        doubleBindings = new double[argCount];
        stringBindings = new String[argCount];
        blobBindings = new byte[argCount][];
    }

    public static RoomSqlQuery acquire(String query, int argCount) {
        synchronized (statementPool) {
            // ceilingEntry picks the smallest capacity of at least argCount. With 3 and 8 pooled,
            // a request for 5 gets the 8 query, and a request for 9 creates a new one. The entry
            // is removed under the lock, so two callers never get the same query.
            Map.Entry<Integer, RoomSqlQuery> entry = statementPool.ceilingEntry(argCount);
            if (entry != null) {
                statementPool.remove(entry.getKey());
                RoomSqlQuery sq = entry.getValue();
                // Only the SQL and argCount are reset, and values left from an earlier use stay in
                // the arrays, so callers must bind every index from 1 to argCount.
                sq.init(query, argCount);
                return sq;
            }
        }
        RoomSqlQuery sq = new RoomSqlQuery(argCount);
        sq.init(query, argCount);
        return sq;
    }

    void init(String query, int argCount) {
        this.query = query;
        this.argCount = argCount;
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public void bindTo(SqliteProgram method) {
        // Stops at argCount rather than capacity, so slots above it that still hold earlier values
        // are not forwarded.
        for (int i = 1; i <= argCount; i++) {
            int index = bindingTypes[i];
            switch (index) {
                case 1:
                    method.bindNull(i);
                    break;
                case 2:
                    method.bindLong(i, longBindings[i]);
                    break;
                case 3:
                    method.bindDouble(i, doubleBindings[i]);
                    break;
                case 4:
                    method.bindString(i, stringBindings[i]);
                    break;
                case 5:
                    method.bindBlob(i, blobBindings[i]);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void bindLong(int index, long value) {
        // index must lie between 1 and capacity; anything outside that range overflows the arrays.
        bindingTypes[index] = 2;
        longBindings[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        bindingTypes[index] = 3;
        doubleBindings[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        bindingTypes[index] = 4;
        stringBindings[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        bindingTypes[index] = 5;
        blobBindings[index] = value;
    }

    @Override
    public void bindNull(int index) {
        bindingTypes[index] = 1;
    }

    @Override
    public void close() {
    }


    public void release() {
        synchronized (statementPool) {
            // Keyed by capacity, not argCount, so a query created for 8 arguments can serve any
            // later request for up to 8.
            statementPool.put(capacity, this);
            prune();
        }
    }

    // Keeps the pool small: once it holds more than 15 queries, drops the largest ones down to 10
    private static void prune() {
        // Removing through the descending key iterator drops the largest capacities first. For
        // example, 16 entries lose their 6 largest and 10 remain.
        if (statementPool.size() > 15) {
            int toBeRemoved = statementPool.size() - 10;
            final Iterator<Integer> iterator = statementPool.descendingKeySet().iterator();
            while (toBeRemoved > 0) {
                iterator.next();
                iterator.remove();
                toBeRemoved--;
            }
        }
    }

    private volatile String query;
}
