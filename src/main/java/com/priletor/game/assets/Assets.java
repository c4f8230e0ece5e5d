/*
 * Declares an empty public class with no fields, constructor body or methods.
 */
package com.priletor.game.assets;

public class Assets {

}
