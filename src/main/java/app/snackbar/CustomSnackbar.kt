/*
 * Wraps a Material Snackbar made for a view and styles it at construction: background tint and
 * drawable, text colour, and message font and size. Showing can anchor the bar to a stored custom
 * view or to a given button, but only when the context is an Activity. setAction underlines the
 * action text and gives it the same font before registering the listener. The companion helpers
 * accept nullable arguments and do nothing when the view or context is null.
 */
package app.snackbar

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import views.ViewIds
import androidx.core.content.res.ResourcesCompat
import resources.ColorResources
import resources.DimenResources
import resources.DrawableRes
import resources.FontResources

/**
 * Style a Snackbar
 * */
class CustomSnackbar(
    private val context: Context,
    view: View,
    message: String,
    private val duration: Int = context.getColor(ColorResources.snackbarBackground),
    length: Int = Snackbar.LENGTH_LONG,
    private var customView: View? = null,
    private val snackbar: Snackbar = Snackbar.make(view, message, length),
) {
    /**
     * The duration parameter carries a colour, by default the snackbar background colour, and is
     * applied as the background tint; styling reads views inside snackbar.view, so the snackbar
     * must exist first.
     */
    init {
        snackbar.setBackgroundTint(duration)
        snackbar.setTextColor(context.getColor(ColorResources.snackbarText))
        styleBackground()
        styleMessage()
    }

    /**
     * Anchors only when a customView was supplied and the context is an Activity; otherwise no
     * anchor is set by this call.
     */
    private fun applyAnchor() {
        if (context is Activity) {
            customView?.let { snackbar.setAnchorView(it) }
        }
    }

    private fun styleBackground() {
        snackbar.view.background = context.getDrawable(DrawableRes.snackbarBackground)
    }

    private fun styleMessage() {
        val textView: TextView =
            snackbar.view.findViewById(ViewIds.messageText)
        textView.typeface =
            ResourcesCompat.getFont(context, FontResources.snackbarFont)
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(DimenResources.messageTextSize)
        )
    }

    /**
     * Drops the anchor view and the action before dismissing.
     */
    fun dismiss() {
        snackbar.setAnchorView(null)
        snackbar.setAction(null, null)
        snackbar.dismiss()
    }

    /**
     * With anchor false the stored custom view is skipped for this showing, though an anchor set
     * by an earlier call stays on the snackbar.
     */
    fun show(anchor: Boolean = true) {
        if (anchor) applyAnchor()
        snackbar.show()
    }

    /**
     * Outside an Activity the button is not used as anchor and the snackbar is shown without it.
     */
    fun showAnchoredTo(button: Button) {
        if (context is Activity) {
            snackbar.setAnchorView(button)
        }
        snackbar.show()
    }

    /**
     * The underline span covers the whole message, from index 0 to its length, and is kept because
     * the spanned string is also passed to snackbar.setAction below.
     */
    fun setAction(message: String, listener: View.OnClickListener) {
        val textView: TextView =
            snackbar.view.findViewById(ViewIds.actionText)
        val string = SpannableString(message)
        string.setSpan(UnderlineSpan(), 0, string.length, 0)
        textView.text = string
        textView.typeface =
            ResourcesCompat.getFont(context, FontResources.snackbarFont)
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(DimenResources.actionTextSize)
        )

        snackbar.setAction(
            string,
            listener
        )
        snackbar.setActionTextColor(context.getColor(ColorResources.snackbarText))
    }

    companion object SnackbarCompanion {
        /**
         * Nothing is shown if view or context is null; once both are present, a null message or
         * colour throws through !!. The colour is passed in the duration slot and so becomes the
         * tint.
         */
        fun showOnView(
            context: Context?, view: View?, message: String?, color: Int? = context?.getColor(
                ColorResources.snackbarBackground), length: Int = Snackbar.LENGTH_LONG
        ) {
            view?.let { context?.let { it1 -> CustomSnackbar(it1, it, message!!, color!!, length).show() } }
        }

        fun showInActivity(
            activity: Activity?, message: String?, color: Int? = activity?.getColor(
                ColorResources.snackbarBackground)
        ) {
            // Uses the activity's content root as the host view; a null activity gives a null
            // view, so nothing is shown, and the length is fixed to LENGTH_SHORT.
            val view = activity?.findViewById<View>(android.R.id.content)
            showOnView(activity, view, message, color, Snackbar.LENGTH_SHORT)
        }
    }
}
