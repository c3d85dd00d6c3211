package com.valdavio.managermodule.svg

import com.bumptech.glide.load.engine.Resource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgDecoder : k2.e_2<InputStream, SVG> {

    /**
     * Every stream is accepted here. Input that is not SVG only fails later, during decoding.
     */
    override fun a(source: InputStream, options: k2.d_2): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun b(
        source: InputStream,
        width: Int,
        height: Int,
        options: k2.d_2
    ): Resource<SVG>? {
        try {
            val svg = SVG.getFromInputStream(source)
            return r2.b_2(svg)
        } catch (e: SVGParseException) {
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
