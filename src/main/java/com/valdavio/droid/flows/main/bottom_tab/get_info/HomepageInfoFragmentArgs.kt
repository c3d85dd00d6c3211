/*
 * Rebuilds the homepage info screen's navigation arguments from a Bundle, where the Board is
 * required. fromBundle throws IllegalArgumentException for a missing "homepage" key and for a
 * stored null, so a built instance always holds a non-null Board.
 */
package com.valdavio.droid.flows.main.bottom_tab.get_info

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdavio.sdk.Board
import java.io.Serializable

data class HomepageInfoFragmentArgs(
    val homepage: Board
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomepageInfoFragmentArgs {
            // Set before any read so the bundle can unparcel the app's own classes.
            bundle.setClassLoader(HomepageInfoFragmentArgs::class.java.classLoader)
            val __homepage : Board?
            if (bundle.containsKey("homepage")) {
                if (Parcelable::class.java.isAssignableFrom(Board::class.java) ||
                        Serializable::class.java.isAssignableFrom(Board::class.java)) {
                    __homepage  = bundle.get("homepage") as Board?
                } else {
                    throw UnsupportedOperationException(Board::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"homepage\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // Reached when the key exists but holds null, for example after an explicit null was
            // put under it.
            if (__homepage == null) {
                throw IllegalArgumentException("Argument \"homepage\" is marked as non-null but " +
                        "was passed a null value.")
            }
            return HomepageInfoFragmentArgs(__homepage)
        }
    }
}
