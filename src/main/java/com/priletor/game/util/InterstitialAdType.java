/*
 * Enumerates two interstitial ad types: exit and levelclear.
 */
package com.priletor.game.util;

public enum InterstitialAdType {
    exit(), levelclear()
}
