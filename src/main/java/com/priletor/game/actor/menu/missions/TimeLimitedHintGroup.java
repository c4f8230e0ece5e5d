/*
 * Bare Scene2D group type that adds no members or behaviour of its own.
 */
package com.priletor.game.actor.menu.missions;

import com.badlogic.gdx.scenes.scene2d.Group;

public class TimeLimitedHintGroup extends Group {
}
