/*
 * Builds navigation directions from the recently viewed screen. One action carries a
 * LookerItemContainer to the items web view destination, and the other carries no arguments to the
 * domain mismatch error. Callers reach both only through the companion factories, since the
 * constructor is private.
 */
package com.valdavio.droid.flows.main.bottom_tab.recently_viewed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.google.looker.R
import com.valdavio.managermodule.model.LookerItemContainer
import java.io.Serializable

class RecentlyViewedFragmentDirections private constructor() {
    private class ItemsWebViewAction(private val lookerItemContainer: LookerItemContainer?) : NavDirections {
        override fun getActionId(): Int = R.id.homepage_items_webView

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The container is stored under "lookerItemContainer" as a Parcelable if its class
            // implements that, or else as a Serializable. A class that implements neither throws
            // only when the arguments are built, not when the action is created.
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

        /**
         * Two actions are equal when their containers are equal, and a null container hashes to 0,
         * which keeps equals and hashCode consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as ItemsWebViewAction
            if (lookerItemContainer != that.lookerItemContainer) return false
            return true
        }

        override fun hashCode(): Int {
            return if (lookerItemContainer != null) {
                lookerItemContainer.hashCode()
            } else 0
        }

        override fun toString(): String {
            return ("HomepageItemsWebView(lookerItemContainer=" + lookerItemContainer
                    + ")")
        }
    }

    companion object {
        fun actionToItemsWebView(lookerItemContainer: LookerItemContainer?): NavDirections {
            return ItemsWebViewAction(lookerItemContainer)
        }

        fun actionToDomainMismatchError(): NavDirections {
            return ActionOnlyNavDirections(R.id.domain_mismatch_error)
        }
    }
}
