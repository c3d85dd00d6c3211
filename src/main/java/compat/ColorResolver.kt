package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Colours and drawables by resource id, themed by the given context.
 */
object ColorResolver {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    fun resolveDrawable(context: Context, id: Int): Drawable? = getDrawable(context, id)
}
