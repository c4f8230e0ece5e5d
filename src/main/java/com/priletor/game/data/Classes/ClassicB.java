/*
 * Adds no members; it holds exactly the fields inherited from Classic.
 */
package com.priletor.game.data.Classes;

public class ClassicB extends Classic{

}
