/*
 * Rebuilds the item info screen's navigation arguments from a Bundle, where both the board item
 * and the item container are optional. fromBundle reads the two keys in turn by one rule: a
 * missing key or a stored null gives null, and a value of another type fails the cast. The
 * Parcelable or Serializable check throws only if the class implements neither. The fragment's
 * navArgs delegate calls fromBundle to build its arguments.
 */
package com.valdavio.droid.flows.main.bottom_tab.get_info

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.BoardItem
import java.io.Serializable

data class HomepageItemsInfoFragmentArgs(
    val homepageItem: BoardItem? = null,
    val lookerItemContainer: LookerItemContainer? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomepageItemsInfoFragmentArgs {
            // Must run before the first read so the app's classes inside the bundle can be
            // unparceled.
            bundle.setClassLoader(HomepageItemsInfoFragmentArgs::class.java.classLoader)
            val __homepageItem: BoardItem?
            if (bundle.containsKey("homepageItem") == true) {
                if (Parcelable::class.java.isAssignableFrom(BoardItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(BoardItem::class.java)
                ) {
                    __homepageItem = bundle.get("homepageItem") as BoardItem?
                } else {
                    throw UnsupportedOperationException(BoardItem::class.java
                        .name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __homepageItem = null
            }
            // Read independently of homepageItem, so either one, both or neither may be set.
            val __lookerItemContainer: LookerItemContainer?
            if (bundle.containsKey("lookerItemContainer") == true) {
                if (Parcelable::class.java.isAssignableFrom(LookerItemContainer::class.java) ||
                    Serializable::class.java.isAssignableFrom(LookerItemContainer::class
                    .java)
                ) {
                    __lookerItemContainer = bundle.get("lookerItemContainer") as LookerItemContainer?
                } else {
                    throw UnsupportedOperationException(LookerItemContainer::class.java
                        .name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __lookerItemContainer = null
            }
            return HomepageItemsInfoFragmentArgs(
                homepageItem = __homepageItem,
                lookerItemContainer = __lookerItemContainer
            )
        }
    }
}
