/*
 * Carries two required arguments, a Folder and a User, for the subfolder destination and restores
 * them from a navigation Bundle under the keys "Folder" and "User". fromBundle reads Folder before
 * User, so a Bundle missing both keys reports the Folder error first.
 */
package com.valdavio.droid.flows.main.folders.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User
import java.io.Serializable

class SubFolderFragmentArgs(
    val folder: Folder,
    val user: User
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as SubFolderFragmentArgs

        if (folder != other.folder) return false
        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is computed as 31 * hash(folder) + hash(user), so pairing the same folder with
        // a different user changes the result. This agrees with equals, which compares both
        // fields.
        var result = folder.hashCode()
        result = 31 * result + user.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubFolderFragmentArgs(Folder=$folder, User=$user)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubFolderFragmentArgs {
            // Set before either read so the Bundle resolves the Folder and User classes with the
            // app's loader.
            bundle.classLoader = SubFolderFragmentArgs::class.java.classLoader
            val __Folder : Folder?
            if (bundle.containsKey("Folder")) {
                if (Parcelable::class.java.isAssignableFrom(Folder::class.java) ||
                        Serializable::class.java.isAssignableFrom(Folder::class.java)) {
                    __Folder = bundle.get("Folder") as Folder?
                    if (__Folder == null) {
                        throw IllegalArgumentException("Argument \"Folder\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Folder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"Folder\" is missing and does not have an android:defaultValue")
            }
            val __User : User?
            if (bundle.containsKey("User")) {
                if (Parcelable::class.java.isAssignableFrom(User::class.java) ||
                        Serializable::class.java.isAssignableFrom(User::class.java)) {
                    __User = bundle.get("User") as User?
                    if (__User == null) {
                        throw IllegalArgumentException("Argument \"User\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(User::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"User\" is missing and does not have an android:defaultValue")
            }
            return SubFolderFragmentArgs(__Folder, __User)
        }
    }
}
