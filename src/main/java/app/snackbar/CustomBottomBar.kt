/*
 * Builds a Snackbar-style transient bottom bar from an inflated layout and switches it between two
 * styles, each with its own message text, background colour and duration. The companion's create
 * inflates the bar layout without attaching it to the parent and wraps it with a content callback
 * whose animations do nothing. Callers drive the bar through updateVisibility. It sets the inner
 * layout's visibility on every call but restyles and re-shows the bar only when the requested
 * shown state differs from the stored one.
 */
package app.snackbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import compat.ColorResolver
import resources.ColorResources
import t7.IdResources
import t7.LayoutResources
import t7.StringRes

class CustomBottomBar(
    parent: ViewGroup,
    content: View,
    contentViewCallback: SnackbarContentCallback
) : BaseTransientBottomBar<CustomBottomBar>(parent, content, contentViewCallback) {

    // MARK: Factory
    companion object BottomBarFactory {
        fun create(parent: ViewGroup) = LayoutInflater.from(parent.context)
            .inflate(LayoutResources.bottomBar, parent, false)
            .let { CustomBottomBar(parent, it, SnackbarContentCallback()) }
    }

    /**
     * Last style applied; it starts true, so a first updateVisibility call with shown true neither
     * restyles nor shows the bar.
     */
    private var shown = true

    /**
     * Stores the new state first so that updateVisibility can detect the next change, then sets
     * duration, message and background for that state.
     */
    private fun updateStyle(shown: Boolean) {
        this.shown = shown
        if (!shown) {
            setDuration(ViewGroup.LayoutParams.WRAP_CONTENT)
            view.findViewById<TextView>(IdResources.textview).text =
                context.getString(StringRes.barHiddenMessage)
            view.setBackgroundColor(
                ColorResolver.getColor(
                    context,
                    ColorResources.barHiddenBackground
                )
            )
        } else {
            setDuration(0)
            view.findViewById<TextView>(IdResources.textview).text =
                context.getString(StringRes.barShownMessage)
            view.setBackgroundColor(
                ColorResolver.getColor(
                    context,
                    ColorResources.barShownBackground
                )
            )
        }
    }

    /**
     * Only collapses the inner layout; the bar is not dismissed and the stored shown state is left
     * as it was.
     */
    fun hideLayout() {
        view.findViewById<RelativeLayout>(IdResources.snackbar).visibility = View.GONE
    }

    fun updateVisibility(shown: Boolean, visible: Boolean) {
        if (!visible) view.findViewById<RelativeLayout>(IdResources.snackbar).visibility = View.GONE
        else view.findViewById<RelativeLayout>(IdResources.snackbar).visibility = View.VISIBLE
        // Example: stored true, called with false, so the hidden style is applied and the bar is
        // shown; repeating the same call then only updates the layout visibility.
        if (shown != this.shown) {
            updateStyle(shown)
            super.show()
        }
    }
}
