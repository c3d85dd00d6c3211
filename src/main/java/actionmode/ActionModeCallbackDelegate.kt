/*
 * Wraps an ActionMode.Callback and forwards each of its four calls with the same arguments,
 * returning the wrapped callback's results, so this delegate behaves exactly like the callback it
 * holds.
 */
package actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallbackDelegate(private val callback: ActionMode.Callback) : ActionMode.Callback {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return callback.onActionItemClicked(mode, item)
    }

    /**
     * The wrapped callback's result decides the outcome: returning false here aborts creation of
     * the action mode.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onCreateActionMode(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroyActionMode(mode)
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onPrepareActionMode(mode, menu)
    }
}
