/*
 * Holds the single required `Folder` argument for the folder info destination. `fromBundle`
 * rebuilds it from a navigation bundle and rejects a missing key or a null value. Equality, hash
 * and string form depend only on `folder`.
 */
package com.valdavio.droid.flows.main.folders.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdavio.sdk.Folder
import java.io.Serializable
import kotlin.jvm.JvmStatic

class FolderInfoFragmentArgs(
  val folder: Folder
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FolderInfoFragmentArgs) return false
    if (folder != other.folder) return false
    return true
  }

  override fun hashCode(): Int {
    return folder.hashCode()
  }

  override fun toString(): String {
    return "FolderInfoFragmentArgs(folder=$folder)"
  }

  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): FolderInfoFragmentArgs {
      // The class loader is set first so a parcelled or serialized `Folder` can be read back.
      bundle.setClassLoader(FolderInfoFragmentArgs::class.java.classLoader)
      val folder: Folder?
      if (bundle.containsKey("folder")) {
        // The value is read only if `Folder` implements Parcelable or Serializable; otherwise an
        // UnsupportedOperationException is thrown.
        if (Parcelable::class.java.isAssignableFrom(Folder::class.java) ||
            Serializable::class.java.isAssignableFrom(Folder::class.java)) {
          folder = bundle.get("folder") as Folder?
        } else {
          throw UnsupportedOperationException(Folder::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but null and a key that is absent raise different
        // IllegalArgumentException messages.
        if (folder == null) {
          throw IllegalArgumentException("Argument \"folder\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"folder\" is missing and does not have an android:defaultValue")
      }
      return FolderInfoFragmentArgs(folder)
    }
  }
}
