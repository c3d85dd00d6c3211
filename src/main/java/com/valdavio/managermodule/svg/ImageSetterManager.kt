package com.valdavio.managermodule.svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import a3.f_2
import a3.i_2
import c3.b_2
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.valdavio.managermodule.lookersdk.SessionManager
import java.lang.ref.WeakReference
import org.koin.core.KoinComponent
import org.koin.core.inject
import p2.g_2
import p2.j_2
import compat.ColorResolver
import resources.Drawables

/**
 * Holds one shared SVG request builder and the context. initialize must run before clearImage or
 * loadImage, or the lateinit properties throw UninitializedPropertyAccessException.
 */
object ImageSetterManager : KoinComponent {

    private val lookerSDKManager by inject<SessionManager>()

    private lateinit var svgRequestBuilder : RequestBuilder<PictureDrawable>
    private lateinit var applicationContext: Context

    fun initialize(context: Context) {
        svgRequestBuilder =
            SvgGlide.getRequestManager(context)
                .`as`(PictureDrawable::class.java)
                .V0().dontTransform()


        applicationContext = context
    }

    fun clearImage(view: WeakReference<ImageView>) {
        view.get()?.let { imageView ->
            SvgGlide.getRequestManager(applicationContext).clear(imageView)
        }
    }

    fun loadImage(
        domain: String,
        itemType: String,
        itemId: String,
        view: WeakReference<ImageView>,
        listener: RequestListener<PictureDrawable>?,
    ) {
        // Views are held weakly. If the ImageView has already been collected, nothing is
        // requested.
        view.get().let { imageView ->
            imageView?.let { image ->
                val imageUrl = buildImageUrl(domain, itemType, itemId)
                // The bearer token is read from the current SDK session each time a request is
                // built, so a refreshed session applies to the next load.
                val glideUrl = buildGlideUrl(imageUrl)
                val placeHolderImage = ColorResolver.e(
                    applicationContext,
                    Drawables.defaultThumbnail)

                svgRequestBuilder
                    .I0(glideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.b)
                    .i0(dailyCacheKey())
                    .m0(90000)
                    .l(placeHolderImage)
                    .H0(listener)
                    .into(image)
            }
        }
    }

    fun createProgressListener(progressBar: WeakReference<ProgressBar>): RequestListener<PictureDrawable> =
        ProgressBarListener(progressBar)

    private fun buildImageUrl(domain: String, itemType: String, itemId: String)
            = "$domain/api/4.0/vector_thumbnail/$itemType/$itemId"

    private fun buildGlideUrl(url: String) : g_2 = g_2(url, j_2.a_2()
        .a("Authorization", "Bearer ${getLookerSDKManager().sdk.authSession.getToken().accessToken()}")
        .c())

    private fun getLookerSDKManager() = lookerSDKManager

    /**
     * Whole days since the Unix epoch in UTC, because 86,400,000 ms is one day. For example,
     * 172,800,001 ms gives 2. The value changes at UTC midnight, not local midnight.
     */
    private fun dailyCacheKey()
            : b_2 {
        val day = System.currentTimeMillis() / 86400000
        return b_2(day)
    }

    /**
     * Both callbacks hide the progress bar and return false, so Glide still delivers the image or
     * the error to the target.
     */
    class ProgressBarListener(private val progressBar: WeakReference<ProgressBar>)
        : RequestListener<PictureDrawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: i_2<PictureDrawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // Requires the target to be an f_2 whose k() is an ImageView; any other target makes
            // the cast throw.
            val tm = target as f_2<*>
            val imageView = tm.k() as ImageView
            imageView.setLayerType(ImageView.LAYER_TYPE_NONE, null)
            progressBar.get()?.setVisibility(View.GONE)
            return false
        }

        override fun onResourceReady(
            resource: PictureDrawable?,
            model: Any?,
            target: i_2<PictureDrawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            val tm = target as f_2<*>
            val imageView = tm.k() as ImageView
            // Hardware-accelerated canvases do not support drawPicture before API 23, so a loaded
            // PictureDrawable is drawn on a software layer.
            imageView.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null)
            progressBar.get()?.setVisibility(View.GONE)
            return false
        }
    }
}
