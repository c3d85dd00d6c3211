/*
 * Undo action for the favorite snackbar: removes the favorite through the options listener without
 * another snackbar, and clears the fragment flag.
 */
package com.valdavio.droid.flows.main.visualisations

import android.view.View
import app.moreoptions.MoreOptionsListener

internal class UndoFavoriteListener(private val listener: MoreOptionsListener?, private val fragment: VisualizationsWebViewFragment?) : View.OnClickListener {
    override fun onClick(v: View) {
        listener!!.removeFromFavorites(false)
        fragment!!.favorited = false
    }

}
