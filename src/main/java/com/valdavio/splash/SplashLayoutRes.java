/*
 * Holds one int constant, layoutId, assigned once when the class initializes.
 */
package com.valdavio.splash;

public final class SplashLayoutRes {
    public static final int layoutId;

    static {
        layoutId = 2131558474;
    }
}
