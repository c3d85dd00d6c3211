package com.valdavio.managermodule.svg;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class SvgGlide {

    /**
     * The cast succeeds only if Glide.with returns an SvgRequestManager; otherwise it throws
     * ClassCastException.
     */
    public static SvgRequestManager getRequestManager(Context context) {
        return (SvgRequestManager) Glide.with(context);
    }
}
