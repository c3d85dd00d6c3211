/*
 * Converts sizes among pixels, dp and sp from a display density and font scale, with default
 * methods built on those two values.
 */
package app.compose.units

import androidx.compose.ui.unit.TextUnitType
import kotlin.math.roundToInt

interface Density {
    val density: Float
    val fontScale: Float

    /**
     * Pixels divided by density, e.g. 300 at density 2 gives 150 before DpValue.create.
     */
    fun toDpFromInt(size: Int): Float = DpValue.create(size / density)
    /**
     * Divides by font scale times density: 300 at scale 1.5, density 2 gives 100.
     */
    fun toSpFromFloat(size: Float): Float = DpValue.create(size / (fontScale * density))
    fun toPxFromDp(size: Float): Float = size * density
    fun roundToPxFromLong(size: Long): Int = toPxFromSp(size).roundToInt()

    fun toPxFromSp(size: Long): Float {
        return when {
            // Only packed values typed Sp convert; any other type throws IllegalStateException.
            TextUnitValue.typeOf(size) == TextUnitType.Sp -> TextUnitValue.valueOf(size) * fontScale * density
            else -> error("Only Sp can convert to Px")
        }
    }

    fun roundToPxFromFloat(size: Float): Int {
        val value = toPxFromDp(size)
        return when {
            // Infinite dp maps to Int.MAX_VALUE.
            value.isInfinite() -> Int.MAX_VALUE
            else -> value.roundToInt()
        }
    }
}
