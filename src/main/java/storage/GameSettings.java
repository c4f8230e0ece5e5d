package storage;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * The one batch MainGame shares among its stages. A polygon batch, so Spine meshes draw too.
 */
public class GameSettings extends PolygonSpriteBatch {
}
