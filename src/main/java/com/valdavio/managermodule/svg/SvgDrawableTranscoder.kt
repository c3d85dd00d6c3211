/*
 * Converts a decoded SVG into a PictureDrawable by recording it once into a Picture; drawing then
 * replays that recording and never parses the SVG again.
 */
package com.valdavio.managermodule.svg

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {

    override fun transcode(
        toTranscode: Resource<SVG>,
        options: Options
    ): Resource<PictureDrawable>? {
        val svg : SVG = toTranscode.get()
        val picture = svg.renderToPicture()

        return SimpleResource(PictureDrawable(picture))
    }

}
