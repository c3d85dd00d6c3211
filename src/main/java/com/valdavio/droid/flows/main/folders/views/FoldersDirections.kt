/*
 * Builds navigation actions from the folders screen to two destinations, each carrying an optional
 * LookerItemContainer under the key "lookerItemContainer". The companion functions are the only
 * way to create the private action classes. Each action reports its destination id and counts as
 * equal to another when the containers are equal. The container is written into a Bundle only when
 * getArguments is called.
 */
package com.valdavio.droid.flows.main.folders.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.looker.R
import com.valdavio.managermodule.model.LookerItemContainer
import java.io.Serializable

class FoldersDirections {
  companion object {
    /**
     * Called with no argument, this gives an action whose container is null.
     */
    fun actionFoldersInfoFragment(lookerItemContainer: LookerItemContainer? = null): NavDirections =
        FoldersInfoFragmentAction(lookerItemContainer)

    fun actionHomepageItemsWebViewNav(lookerItemContainer: LookerItemContainer?): NavDirections =
        HomepageItemsWebViewNavAction(lookerItemContainer)
  }

  private class FoldersInfoFragmentAction(
    val lookerItemContainer: LookerItemContainer? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.folders_info_fragment

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as FoldersInfoFragmentAction

      if (lookerItemContainer != other.lookerItemContainer) return false

      return true
    }

    override fun hashCode(): Int {
      // A null container hashes to 0, in line with equals treating two null containers as equal.
      return lookerItemContainer?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "FoldersInfoFragment(lookerItemContainer=$lookerItemContainer)"
    }

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The Bundle writer is chosen from the declared LookerItemContainer type, not the runtime
      // value, so a null container takes the same branch. If that type is neither Parcelable nor
      // Serializable, this action returns an empty Bundle, whereas the web-view action throws.
      if (Parcelable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
        result.putParcelable("lookerItemContainer", this.lookerItemContainer as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
        result.putSerializable("lookerItemContainer", this.lookerItemContainer as Serializable?)
      }
      return result
    }
  }

  private class HomepageItemsWebViewNavAction(
    val lookerItemContainer: LookerItemContainer?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.homepage_items_webView

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as HomepageItemsWebViewNavAction

      if (lookerItemContainer != other.lookerItemContainer) return false

      return true
    }

    override fun hashCode(): Int {
      return lookerItemContainer?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "HomepageItemsWebView(lookerItemContainer=$lookerItemContainer)"
    }

    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
        result.putParcelable("lookerItemContainer", this.lookerItemContainer as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
        result.putSerializable("lookerItemContainer", this.lookerItemContainer as Serializable?)
      } else {
        // This is thrown on every getArguments call, so navigating with this action fails instead
        // of dropping the container.
        throw UnsupportedOperationException(LookerItemContainer::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }
}
