package alerts

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Error messages shown to the user in a dialog.
 */
object AlertHelper {
    fun showError(activity: Activity?, message: String) {
        activity ?: return
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
