/*
 * Builds the two navigation actions that leave the homepage screen: one goes to the homepage info
 * destination with a Board, the other to the items web view with an optional LookerItemContainer.
 * Callers get these actions only through the companion factories, because the outer constructor
 * and both action classes are private. Each action reports a fixed destination id. On every
 * getArguments call it packs its one argument into a new Bundle under a fixed key, and it compares
 * and hashes by that argument alone, so two actions built from equal arguments are equal.
 */
package com.valdavio.droid.flows.main.bottom_tab.homepage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.looker.R
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.Board
import java.io.Serializable

class HomepageDirections private constructor() {

  private class ToHomepageInfoFragmentAction(private val homepage: Board) : NavDirections {

    override fun getActionId(): Int {
      return R.id.homepage_info_fragment
    }

    override fun getArguments(): Bundle {
      val outBundle = Bundle()
      // The check looks at the declared class Board, not at the instance, so every call takes the
      // same branch. If Board implements neither interface, every call throws.
      if (Parcelable::class.java.isAssignableFrom(Board::class.java)) {
        outBundle.putParcelable("homepage", homepage as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Board::class.java)) {
        outBundle.putSerializable("homepage", homepage as Serializable)
      } else {
        throw UnsupportedOperationException(Board::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return outBundle
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ToHomepageInfoFragmentAction) {
        return false
      }
      if (homepage != other.homepage) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return homepage.hashCode()
    }

    override fun toString(): String {
      return "HomepageInfoFragment(homepage=" + homepage + ")"
    }
  }

  private class ToHomepageItemsWebViewAction(private val lookerItemContainer: LookerItemContainer?) : NavDirections {

    override fun getActionId(): Int {
      return R.id.homepage_items_webView
    }

    override fun getArguments(): Bundle {
      val outBundle = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
        // A null container passes through the cast and is stored as a null value under the key.
        outBundle.putParcelable("lookerItemContainer", lookerItemContainer as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
        outBundle.putSerializable("lookerItemContainer", lookerItemContainer as Serializable?)
      } else {
        throw UnsupportedOperationException(LookerItemContainer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return outBundle
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ToHomepageItemsWebViewAction) {
        return false
      }
      if (lookerItemContainer != other.lookerItemContainer) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // A null container hashes to 0, which matches equals, since equals treats two null
      // containers as equal.
      return lookerItemContainer?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "HomepageItemsWebView(lookerItemContainer=" + lookerItemContainer + ")"
    }
  }

  companion object {
    fun toHomepageInfoFragment(homepage: Board): NavDirections {
      return ToHomepageInfoFragmentAction(homepage)
    }

    fun toHomepageItemsWebView(lookerItemContainer: LookerItemContainer?): NavDirections {
      return ToHomepageItemsWebViewAction(lookerItemContainer)
    }
  }
}
