/*
 * Lists three game mode constants: times, classic and daily.
 */
package com.priletor.game.util;

public enum GameType {
    times(), classic(), daily()
}
