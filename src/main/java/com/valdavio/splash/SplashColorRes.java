/*
 * Holds one int constant, colorId, assigned once when the class initializes.
 */
package com.valdavio.splash;

public final class SplashColorRes {
    public static final int colorId;

    static {
        colorId = 2131099775;
    }
}
