/*
 * Loads SVG thumbnails into ImageViews through Glide, using a request builder typed to
 * PictureDrawable. initialize must set up that builder and the stored context before loadImage or
 * clearImage is called. Each load builds an API thumbnail URL and attaches a bearer token read
 * from the injected session manager at that moment. It skips the disk cache, keys results by the
 * current day and shows a default thumbnail on error. ProgressBarListener reacts to the finished
 * request by changing the image view's layer type and hiding a progress bar.
 */
package com.valdavio.managermodule.svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.signature.ObjectKey
import com.valdavio.managermodule.lookersdk.SessionManager
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import compat.ColorResolver
import resources.Drawables

object ImageSetterManager : KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so the session manager only has to be registered
     * before the first image URL is built.
     */
    private val lookerSDKManager by inject<SessionManager>()

    private lateinit var svgRequestBuilder : RequestBuilder<PictureDrawable>
    private lateinit var applicationContext: Context

    fun initialize(context: Context) {
        // Built once and reused by every loadImage call, so the cross-fade transition and the
        // absence of transformations apply to all of them.
        svgRequestBuilder =
            SvgGlide.getRequestManager(context)
                .`as`(PictureDrawable::class.java)
                .transition(DrawableTransitionOptions.withCrossFade()).dontTransform()


        // Kept for clearImage and for resolving the placeholder drawable.
        applicationContext = context
    }

    fun clearImage(view: WeakReference<ImageView>) {
        // If the view has already been garbage collected, nothing is cleared.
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
        // Does nothing when the weak reference no longer holds a view.
        view.get().let { imageView ->
            imageView?.let { image ->
                val imageUrl = buildImageUrl(domain, itemType, itemId)
                // The token is read on each call, so a refreshed session token is used by the next
                // load.
                val glideUrl = buildGlideUrl(imageUrl)
                val placeHolderImage = ColorResolver.getDrawable(
                    applicationContext,
                    Drawables.defaultThumbnail)

                // With disk caching off, only in-memory results can be reused, and the daily
                // signature makes those miss once the day changes. The timeout of 90000 is in
                // milliseconds, so 90 seconds.
                svgRequestBuilder
                    .load(glideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(dailyCacheKey())
                    .timeout(90000)
                    .error(placeHolderImage)
                    .listener(listener)
                    .into(image)
            }
        }
    }

    fun createProgressListener(progressBar: WeakReference<ProgressBar>): RequestListener<PictureDrawable> =
        ProgressBarListener(progressBar)

    private fun buildImageUrl(domain: String, itemType: String, itemId: String)
            = "$domain/api/4.0/vector_thumbnail/$itemType/$itemId"

    private fun buildGlideUrl(url: String) : GlideUrl = GlideUrl(url, LazyHeaders.Builder()
        .addHeader("Authorization", "Bearer ${getLookerSDKManager().sdk.authSession.getToken().accessToken()}")
        .build())

    @JvmName("sdkManager")
    private fun getLookerSDKManager() = lookerSDKManager

    private fun dailyCacheKey()
            : ObjectKey {
        // Counts whole days since the Unix epoch in UTC, so 172800000 ms gives day 2. The key
        // stays the same for an entire UTC day.
        val day = System.currentTimeMillis() / 86400000
        return ObjectKey(day)
    }

    /**
     * Both callbacks return false, so Glide still applies the loaded drawable or the error
     * placeholder to the view itself.
     */
    class ProgressBarListener(private val progressBar: WeakReference<ProgressBar>)
        : RequestListener<PictureDrawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<PictureDrawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // Requires the target to be a ViewTarget whose view is an ImageView; any other target makes
            // the cast throw.
            val tm = target as ViewTarget<*, *>
            val imageView = tm.view as ImageView
            // Clears any software layer left on the same view by an earlier successful load.
            imageView.setLayerType(ImageView.LAYER_TYPE_NONE, null)
            progressBar.get()?.setVisibility(View.GONE)
            return false
        }

        override fun onResourceReady(
            resource: PictureDrawable?,
            model: Any?,
            target: Target<PictureDrawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            val tm = target as ViewTarget<*, *>
            val imageView = tm.view as ImageView
            // Switches the view to a software layer so the Picture is drawn on a software canvas.
            imageView.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null)
            progressBar.get()?.setVisibility(View.GONE)
            return false
        }
    }
}
