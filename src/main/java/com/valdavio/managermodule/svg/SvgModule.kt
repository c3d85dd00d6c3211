package com.valdavio.managermodule.svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.caverock.androidsvg.SVG
import java.io.InputStream

class SvgModule : y2.a_2() {

    /**
     * Lets requests made with as(PictureDrawable) decode an InputStream to SVG and then turn that
     * SVG into a PictureDrawable.
     */
    override fun a(context: Context, glide: Glide, registry: Registry) {
        registry.p(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .a(InputStream::class.java, SVG::class.java, SvgDecoder())
    }

    override fun c() = false
}
