/*
 * Builds the NavDirections for the homepage items web-view destination, carrying one optional
 * LookerItemContainer as its only argument. openItem wraps the container in a private action, and
 * getArguments puts it into a Bundle under the "lookerItemContainer" key. It is stored as a
 * Parcelable or a Serializable depending on which interface the class implements.
 */
package com.valdavio.droid.flows.main.bottom_tab.favorites

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.google.looker.R
import com.valdavio.managermodule.model.LookerItemContainer

import java.io.Serializable

/**
 * Navigation directions to the homepage items web view.
 */
class WebViewDirections {
    companion object {
        /**
         * A null container is accepted and sent as a null argument.
         */
        fun openItem(lookerItemContainer: LookerItemContainer?): NavDirections =
            OpenItemAction(
                lookerItemContainer
            )
    }

    private class OpenItemAction(private val lookerItemContainer: LookerItemContainer?) : NavDirections {
        override fun getActionId() =
            R.id.homepage_items_webView

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // The check is made on the class rather than the instance, so a null container
                // still takes the Parcelable or Serializable branch; if the class implements
                // neither, getArguments throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(LookerItemContainer::class.java)) {
                    result.putParcelable(
                        "lookerItemContainer",
                        lookerItemContainer as Parcelable?
                    )
                } else if (Serializable::class.java.isAssignableFrom(LookerItemContainer::class.java)
                ) {
                    result.putSerializable(
                        "lookerItemContainer",
                        lookerItemContainer as Serializable?
                    )
                } else throw UnsupportedOperationException(
                    LookerItemContainer::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
                )
                return result
            }

        /**
         * Two actions are equal exactly when their containers are equal, since the action id is
         * fixed.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) {
                return true
            }
            if (other == null || other !is OpenItemAction) {
                return false
            }
            if (lookerItemContainer != other.lookerItemContainer) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Matches equals by hashing only the container, with null giving 0.
            var result = lookerItemContainer?.hashCode() ?: 0
            return result
        }

        override fun toString(): String {
            return "HomepageItemsWebView(lookerItemContainer=$lookerItemContainer)"
        }
    }
}
