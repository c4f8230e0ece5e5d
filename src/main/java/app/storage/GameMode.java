/*
 * Lists the three play modes; their names also appear inside GameData's preference keys.
 */
package app.storage;

public enum GameMode {
    classic,
    daily,
    master;

}
