/*
 * Undo action for the unfavorite snackbar: re-adds the favorite through the options listener
 * without another snackbar, and sets the fragment flag.
 */
package com.valdavio.droid.flows.main.visualisations

import android.view.View
import app.moreoptions.MoreOptionsListener

internal class UndoUnfavoriteListener(
    private val listener: MoreOptionsListener?,
    private val fragment: VisualizationsWebViewFragment?
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener!!.addToFavorites(false)
        fragment!!.favorited = true
    }
}
