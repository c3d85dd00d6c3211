/*
 * Provides one navigation action to the homepage web-view destination, carrying a nullable
 * LookerItemContainer under the key "lookerItemContainer".
 */
package com.valdavio.droid.flows.main.folders.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.looker.R
import com.valdavio.managermodule.model.LookerItemContainer
import java.io.Serializable

class HomepageItemsWebViewDirections {
  companion object {
    fun actionHomepageItemsWebView(lookerItemContainer: LookerItemContainer?): NavDirections =
        HomepageItemsWebViewAction(lookerItemContainer)
  }

  private class HomepageItemsWebViewAction(
    val lookerItemContainer: LookerItemContainer?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.homepage_items_webView

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as HomepageItemsWebViewAction

      // Equality and the hash below depend only on the container, so two actions with equal or
      // both-null containers are interchangeable.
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
      // The write path is picked from the declared type, not the value, so a null container is
      // stored the same way. The type must be Parcelable or Serializable, or this method throws.
      if (Parcelable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
        result.putParcelable("lookerItemContainer", this.lookerItemContainer as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
        result.putSerializable("lookerItemContainer", this.lookerItemContainer as Serializable?)
      } else {
        throw UnsupportedOperationException(LookerItemContainer::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }
}
