package listeners

import com.valdavio.sdk.Folder

/**
 * Told which folder row was tapped.
 */
interface FolderClickListener {
    fun onFolderClick(folder: Folder)
}
