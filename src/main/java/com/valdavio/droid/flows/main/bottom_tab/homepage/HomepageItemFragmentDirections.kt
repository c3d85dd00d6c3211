/*
 * Builds navigation directions that carry a Board to the homepage item destination. The companion
 * factory wraps the board in a private action, whose arguments put it in a Bundle under the key
 * "homepage" as Parcelable or Serializable, depending on what the Board class implements.
 */
package com.valdavio.droid.flows.main.bottom_tab.homepage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.looker.R
import com.valdavio.sdk.Board
import java.io.Serializable

class HomepageItemFragmentDirections private constructor() {
  private data class HomepageItemAction(
    public val homepage: Board
  ) : NavDirections {
    public override fun getActionId(): Int
      = R.id.homepage_item_fragment

    public override fun getArguments(): Bundle
      {
        val result = Bundle()
        // Parcelable is checked first, so a Board that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Board::class.java)) {
          result.putParcelable("homepage", this.homepage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Board::class.java)) {
          result.putSerializable("homepage", this.homepage as Serializable)
        } else {
          // This is thrown only when the arguments are read, not when the factory builds the
          // action.
          throw UnsupportedOperationException(Board::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is HomepageItemAction) return false
      // Equality and the hash code depend only on the board, so actions for equal boards compare
      // equal.
      if (this.homepage != other.homepage) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = homepage.hashCode()
      return result
    }

    public override fun toString(): String = "HomepageItemFragment(homepage=$homepage)"
  }

  public companion object {
    public fun actionToHomepageItemFragment(homepage: Board): NavDirections =
        HomepageItemAction(homepage)
  }
}
