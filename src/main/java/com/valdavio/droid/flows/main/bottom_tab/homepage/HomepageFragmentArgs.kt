/*
 * Rebuilds the homepage destination's argument from a Bundle and requires a non-null Board under
 * the key "homepage". Equality and hashing follow that Board.
 */
package com.valdavio.droid.flows.main.bottom_tab.homepage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdavio.sdk.Board
import java.io.Serializable

class HomepageFragmentArgs(val homepage: Board) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HomepageFragmentArgs) {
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
        return "BoardItemsFragmentArgs(homepage=" + homepage + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomepageFragmentArgs {
            // Sets this class's class loader on the bundle before reading, so a Parcelable value
            // can be unmarshalled with the app's classes.
            bundle.setClassLoader(HomepageFragmentArgs::class.java.classLoader)
            // The checks run in order: missing key, then Board's declared type, then a null value.
            // Each one throws before any Board is returned.
            if (!bundle.containsKey("homepage")) {
                throw IllegalArgumentException("Required argument \"homepage\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Board::class.java) && !Serializable::class.java.isAssignableFrom(Board::class.java)) {
                throw UnsupportedOperationException(Board::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // If the key holds a value of another type, this cast throws ClassCastException rather
            // than the IllegalArgumentException below.
            val homepage = bundle.get("homepage") as Board?
            if (homepage == null) {
                throw IllegalArgumentException("Argument \"homepage\" is marked as non-null but was passed a null value.")
            }
            return HomepageFragmentArgs(homepage)
        }
    }
}
