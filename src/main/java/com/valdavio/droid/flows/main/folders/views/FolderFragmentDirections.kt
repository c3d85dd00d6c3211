/*
 * Builds navigation actions that carry a User to the user-folder or shared-folder destination.
 * Both action classes and the outer constructor are private, so the Factory functions are the only
 * way to create them. Each action returns its destination id and packs the user into a fresh
 * Bundle under the key "User".
 */
package com.valdavio.droid.flows.main.folders.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.looker.R
import com.valdavio.sdk.User
import java.io.Serializable

class FolderFragmentDirections private constructor() {
  companion object Factory {
    fun sharedFolderAction(
      user: User
    ): NavDirections = SharedFolderAction(user)

    fun userFolderAction(
      user: User
    ): NavDirections = UserFolderAction(user)
  }

  private data class UserFolderAction(
    val user: User
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.user_folder

    /**
     * Parcelable is tried before Serializable, so a User implementing both is stored as
     * Parcelable. A User implementing neither throws UnsupportedOperationException when
     * getArguments is called, not when the action is created.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(this.user.javaClass)) {
          result.putParcelable("User", this.user as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(this.user.javaClass)) {
          result.putSerializable("User", this.user as Serializable)
        } else {
          throw UnsupportedOperationException(this.user.javaClass.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun toString(): String = "UserFolder(User=$user)"
  }

  private data class SharedFolderAction(
    val user: User
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.shared_folder

    /**
     * Packs the user exactly as UserFolderAction does; only the action id and the toString label
     * differ.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(this.user.javaClass)) {
          result.putParcelable("User", this.user as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(this.user.javaClass)) {
          result.putSerializable("User", this.user as Serializable)
        } else {
          throw UnsupportedOperationException(this.user.javaClass.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun toString(): String = "SharedFolder(User=$user)"
  }
}
