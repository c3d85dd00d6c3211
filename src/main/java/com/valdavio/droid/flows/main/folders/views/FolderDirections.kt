/*
 * Builds navigation directions for the folders screens. The companion factory wraps its arguments
 * in a private NavDirections data class, and the navigation component later reads the action id
 * and the argument Bundle from it. Each action writes its arguments under fixed keys. It picks
 * putParcelable or putSerializable by whether the type implements Parcelable or Serializable, and
 * throws UnsupportedOperationException when it implements neither.
 */
package com.valdavio.droid.flows.main.folders.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.looker.R
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User
import java.io.Serializable

class FolderDirections {
    /**
     * The companion is named, so callers can write FolderDirections.homepageItemsWebView(...)
     * without an instance, and each call returns a new action object.
     */
    companion object FolderDirectionsFactory {
        fun homepageItemsWebView(lookerItemContainer: LookerItemContainer?): NavDirections = HomepageItemsWebViewAction(lookerItemContainer)

        fun userSubfolder(Folder: Folder, User: User): NavDirections = UserSubfolderAction(Folder, User)
    }

    /**
     * Being a data class, two actions with equal containers compare equal.
     */
    private data class HomepageItemsWebViewAction(val lookerItemContainer: LookerItemContainer?) : NavDirections {
        override fun getActionId(): Int =
            R.id.homepage_items_webView

        @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
        override fun getArguments(): Bundle {
                val bundle = Bundle()
                // The check is on the declared class, not on the value, so a null container still
                // takes this branch and is stored as a null Parcelable under the key.
                if (Parcelable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
                    bundle.putParcelable("lookerItemContainer", lookerItemContainer as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
                    bundle.putSerializable("lookerItemContainer", lookerItemContainer as Serializable?)
                } else {
                    throw UnsupportedOperationException("${
                        LookerItemContainer::class.java.name
                    } must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }

        override fun toString(): String = "HomepageItemsWebView(lookerItemContainer=$lookerItemContainer)"
    }

    /**
     * Both arguments are non-null, and the Bundle keys are the literal strings Folder and User.
     */
    private data class UserSubfolderAction(val Folder: Folder, val User: User) : NavDirections {
        override fun getActionId(): Int =
            R.id.user_subfolder

        // Folder::class and User::class refer to the properties here, so the runtime classes are checked
        @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
        override fun getArguments(): Bundle {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Folder::class.java)) {
                    bundle.putParcelable("Folder", Folder as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Folder::class.java)) {
                    bundle.putSerializable("Folder", Folder as Serializable)
                } else {
                    throw UnsupportedOperationException("${
                        Folder::class.java.name
                    } must implement Parcelable or Serializable or must be an Enum.")
                }
                // Folder is written first, so if it can be neither parcelled nor serialized, the
                // exception fires before User is looked at.
                if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
                    bundle.putParcelable("User", User as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
                    bundle.putSerializable("User", User as Serializable)
                } else {
                    throw UnsupportedOperationException("${
                        User::class.java.name
                    } must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }

        override fun toString(): String = "UserSubfolder(Folder=$Folder, User=$User)"
    }
}
