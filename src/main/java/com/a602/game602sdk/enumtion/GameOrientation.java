/*
 * Screen orientation passed to initSdk, which only stores it.
 */
package com.a602.game602sdk.enumtion;

public enum GameOrientation {
    LANDSCAPE, PORTRAIT
}
