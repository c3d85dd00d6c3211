/*
 * Rebuilds this screen's navigation arguments from a Bundle by reading the single
 * lookerItemContainer entry. The key must be present, but its value may be null.
 */
package com.valdavio.droid.flows.main.visualisations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdavio.managermodule.model.LookerItemContainer
import java.io.Serializable

data class VisualizationsWebViewFragmentArgs(
    val lookerItemContainer: LookerItemContainer?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VisualizationsWebViewFragmentArgs {
            // The class loader is set first so that Parcelable values stored in the bundle can be
            // unmarshalled.
            bundle.classLoader = VisualizationsWebViewFragmentArgs::class.java.classLoader
            val __lookerItemContainer: LookerItemContainer?
            if (bundle.containsKey("lookerItemContainer")) {
                // The value is read back only for Parcelable or Serializable types; any other type
                // raises UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(LookerItemContainer::class.java) || Serializable::class.java.isAssignableFrom(
                        LookerItemContainer::class.java
                    )
                ) {
                    __lookerItemContainer = bundle.get("lookerItemContainer") as LookerItemContainer?
                } else {
                    throw UnsupportedOperationException(
                        LookerItemContainer::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // A missing key is an error, while a key that is present but holds null yields
                // null.
                throw IllegalArgumentException("Required argument \"lookerItemContainer\" is missing and does not have an android:defaultValue")
            }
            return VisualizationsWebViewFragmentArgs(__lookerItemContainer)
        }
    }
}
