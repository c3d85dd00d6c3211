package com.valdavio.managermodule.svg

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.engine.Resource
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoder : w2.e_2<SVG, PictureDrawable> {

    override fun a(
        toTranscode: Resource<SVG>,
        options: k2.d_2
    ): Resource<PictureDrawable>? {
        // The options are unused, and the picture is wrapped as-is without any scaling.
        val svg : SVG = toTranscode.get()
        val picture = svg.k()

        return r2.b_2(PictureDrawable(picture))
    }

}
