/*
 * Group subclass whose isUseCulling method returns true unless a subclass overrides it.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.scenes.scene2d.Group;

public class LevelActionItemBase extends Group {
    public boolean isUseCulling() {
        return true;
    }
}
