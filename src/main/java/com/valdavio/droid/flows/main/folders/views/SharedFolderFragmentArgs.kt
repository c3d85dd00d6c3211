/*
 * Holds the one required argument, a User, for the shared-folder destination and rebuilds it from
 * a navigation Bundle under the key "User".
 */
package com.valdavio.droid.flows.main.folders.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdavio.sdk.User
import java.io.Serializable

class SharedFolderFragmentArgs(
    val user: User
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as SharedFolderFragmentArgs

        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals, which compares only the user.
        return user.hashCode()
    }

    override fun toString(): String {
        return "SharedFolderFragmentArgs(User=$user)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedFolderFragmentArgs {
            // The class loader is set before any read so the Bundle can unmarshal the app's User
            // type.
            bundle.classLoader = SharedFolderFragmentArgs::class.java.classLoader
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
            return SharedFolderFragmentArgs(__User)
        }
    }
}
