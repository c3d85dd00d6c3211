/*
 * Copies R ids into constants for a snackbar view and a text view, a bottom bar layout, and the
 * messages for the bar shown and hidden.
 */
package t7

import com.google.looker.R

/** Resource ids of the connection bar. */
object IdResources {
    const val snackbar = R.id.snackbar
    const val textview = R.id.textview
}

object LayoutResources {
    const val bottomBar = R.layout.bottom_bar
}

object StringRes {
    const val barHiddenMessage = R.string.bar_hidden_message
    const val barShownMessage = R.string.bar_shown_message
}
