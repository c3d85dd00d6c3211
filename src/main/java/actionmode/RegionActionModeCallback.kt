package actionmode

import android.annotation.TargetApi
import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import geometry.RegionOfInterest

/**
 * An implementation of [ActionMode.Callback2] that can be used to display the action mode over a
 * specific region of a view.
 *
 * @param callback An implementation of [ActionMode.Callback] that creates, destroys, and handles
 * click actions. All calls except [onGetContentRect] are forwarded to it.
 * @see ActionMode.Callback2
 */
@TargetApi(23)
class RegionActionModeCallback(private val callback: ActionMode.Callback) : ActionMode.Callback2() {

    /**
     * The [RegionOfInterest] on screen that the action mode is positioned over.
     *
     * This is initially set to an empty region, but you can use [setRegionOfInterest] to set the
     * region on screen that you want the action mode to be positioned over.
     */
    private var regionOfInterest = RegionOfInterest.empty()

    /**
     * Set the [regionOfInterest] on screen that the [ActionMode] should be positioned over.
     *
     * @param regionOfInterest The region on screen that the [ActionMode] should be displayed above/below.
     */
    fun setRegionOfInterest(regionOfInterest: RegionOfInterest) {
        // Only later onGetContentRect calls see the new region.
        this.regionOfInterest = regionOfInterest
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return callback.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onCreateActionMode(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroyActionMode(mode)
    }

    /**
     * Not forwarded to callback, which may lack Callback2. The coordinates are truncated toward
     * zero, e.g. 10.7 becomes 10. A null rect is ignored. Before setRegionOfInterest is called,
     * the empty region supplies the bounds.
     */
    override fun onGetContentRect(mode: ActionMode?, view: View?, rect: Rect?) {
        rect?.set(
                regionOfInterest.left().toInt(),
                regionOfInterest.top().toInt(),
                regionOfInterest.right().toInt(),
                regionOfInterest.bottom().toInt()
        )
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onPrepareActionMode(mode, menu)
    }
}
