/*
 * Builds the navigation action to the homepage items web view. The outer class cannot be created;
 * `toAction` returns a private `NavDirections` that carries an optional `LookerItemContainer`. Its
 * bundle stores the container under the "lookerItemContainer" key. Two actions are equal when
 * their containers are equal.
 */
package com.valdavio.droid.flows.main.folders.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.looker.R
import com.valdavio.managermodule.model.LookerItemContainer
import java.io.Serializable

class HomepageItemsWebViewFragmentDirections private constructor() {
  private class ShowHomepageItemsAction(
    private val lookerItemContainer: LookerItemContainer?
  ) : NavDirections {

    override fun getActionId(): Int = R.id.homepage_items_webView

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tried before Serializable. A null container is still put under the key, so
      // the destination receives the key with a null value.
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

    override fun hashCode(): Int {
      // A null container hashes to 0. `equals` also needs the same runtime class, so both stay
      // consistent for the nullable field.
      return lookerItemContainer?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || javaClass != other::class.java) return false

      other as ShowHomepageItemsAction
      if (lookerItemContainer != other.lookerItemContainer) return false

      return true
    }

    override fun toString(): String {
      return "HomepageItemsWebView(lookerItemContainer=$lookerItemContainer)"
    }
  }

  companion object {
    fun toAction(lookerItemContainer: LookerItemContainer?): NavDirections =
        ShowHomepageItemsAction(lookerItemContainer)
  }
}
