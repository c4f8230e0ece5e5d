package registry;

import y3.GameSource;

/**
 * Hands the loaded catalog source on to the level catalog.
 */
public abstract class SourceRegistry {
	public static void register(GameSource source) {
		board.GameData.init(source);
	}
}
