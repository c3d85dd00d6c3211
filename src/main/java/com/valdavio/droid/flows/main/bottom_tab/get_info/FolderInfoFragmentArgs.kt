/*
 * Rebuilds the folder info screen's navigation arguments from a Bundle, where the one item
 * container is optional. fromBundle reads a single key and wraps the result, so a missing key and
 * a stored null both give a null container.
 */
package com.valdavio.droid.flows.main.bottom_tab.get_info

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdavio.managermodule.model.LookerItemContainer
import java.io.Serializable

data class FolderInfoFragmentArgs(
    val lookerItemContainer: LookerItemContainer? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FolderInfoFragmentArgs {
            // Set before the read so the bundle can unparcel the app's own classes, which its
            // default class loader may not find.
            bundle.setClassLoader(FolderInfoFragmentArgs::class.java.classLoader)
            val __lookerItemContainer: LookerItemContainer?
            if (bundle.containsKey("lookerItemContainer") == true) {
                if (Parcelable::class.java.isAssignableFrom(LookerItemContainer::class.java) ||
                    Serializable::class.java.isAssignableFrom(LookerItemContainer::class
                    .java)
                ) {
                    // A stored value of any other type fails this cast with ClassCastException.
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
            return FolderInfoFragmentArgs(lookerItemContainer = __lookerItemContainer)
        }
    }
}
