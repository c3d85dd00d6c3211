/*
 * Wraps the system clipboard and the ACTION_SEND chooser behind calls that take the text and a
 * context; the extra names are aliases that reach the same two paths.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent

/**
 * Copies a link to the clipboard or offers it to the share sheet; a null context does nothing.
 */
object ClipboardHelper {
    fun copyToClipboard(text: String, context: Context?) {
        // The text doubles as the clip's label.
        context?.getSystemService(ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    fun copyText(text: String, context: Context?) = copyToClipboard(text, context)

    fun share(text: String, context: Context?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // chooser.
        context?.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun shareText(text: String, context: Context?) = share(text, context)
    fun shareContent(text: String, context: Context?) = share(text, context)
    fun shareLink(text: String, context: Context?) = share(text, context)
}
