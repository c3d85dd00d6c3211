/*
 * Turns a raw input stream into a parsed AndroidSVG document for Glide's decode step. It accepts
 * every stream and turns parse failures into IOException, so Glide reports a load failure instead
 * of crashing.
 */
package com.valdavio.managermodule.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgDecoder : ResourceDecoder<InputStream, SVG> {

    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<SVG>? {
        try {
            val svg = SVG.getFromInputStream(source)
            return SimpleResource(svg)
        } catch (e: SVGParseException) {
            // The parse error stays attached as the cause of the failure that reaches the request
            // listener.
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
