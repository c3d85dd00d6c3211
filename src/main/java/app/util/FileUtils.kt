/*
 * Gathers file helpers for the app's cache directory and for content URIs. A caller can read a
 * URI's display name, split off its extension, map that to a MIME type, create a temp file and
 * copy the URI's bytes into it.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.buffer
import okio.sink
import okio.source

object FileUtils {
    fun createTempFile(name: String, extension: String, context: Context): File? =
        try {
            // The extension gets a leading dot, and the file lands in the cache directory; an
            // IOException yields null.
            File.createTempFile(name, ".$extension", context.cacheDir)
        } catch (e: IOException) {
            e.printStackTrace()

            null
        }


    /**
     * Takes text after the last dot, e.g. "a.tar.gz" gives "gz"; a name without a dot gives "".
     */
    fun getFileExtension(fileName: String): String = fileName.substringAfterLast('.', "")

    fun getDisplayName(fromContentUri: Uri, context: Context): String {
        // A null cursor falls through to the empty string below; otherwise use closes the cursor
        // after the name is read from the first row.
        context.contentResolver.query(fromContentUri, null, null, null, null)?.run {

                    return use {
                        val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)

                        it.moveToFirst()

                        it.getString(nameIndex)
                    }
                }

        return ""
    }

    fun getMimeType(extension: String): String? {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /**
     * False for null, missing files and directories.
     */
    fun isRegularFile(file: File?) = file?.exists() == true && file.isFile

    fun copyUriToFile(fromContentUri: Uri, toFile: File, context: Context): Boolean {
        return try {
            // A null stream skips the copy yet still returns true.
            val inputStream = context.contentResolver.openInputStream(fromContentUri)
            val source = inputStream?.source()
            source?.use {
                // The sink writes toFile from the start, and both use blocks close their streams.
                toFile.sink().buffer().use { sink ->
                    sink.writeAll(it)
                }
            }

            true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()

            false
        } catch (e: IOException) {
            e.printStackTrace()

            false
        }
    }
}
