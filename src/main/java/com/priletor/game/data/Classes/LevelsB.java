/*
 * Adds no members; it holds exactly the fields inherited from Levels.
 */
package com.priletor.game.data.Classes;

public class LevelsB extends Levels{

}
