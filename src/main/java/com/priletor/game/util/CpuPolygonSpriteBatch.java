package com.priletor.game.util;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * The sprite batch the game's stages share.
 */
public class CpuPolygonSpriteBatch extends PolygonSpriteBatch {
}
