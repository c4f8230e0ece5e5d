/*
 * Builds the statement that stores an identity hash in room_master_table under the fixed id 42,
 * replacing any existing row with that id.
 */
package database;

public abstract class RoomMasterTableQueries {

    public static String insertIdentityQuery(String hash) {
        return "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + hash + "')";
    }
}
