@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Reads a Compose [TextUnit] kept as its packed Long (unit type and value).
 */
object TextUnitValue {
    fun typeOf(packedValue: Long): TextUnitType = TextUnit(packedValue).type
    fun valueOf(packedValue: Long): Float = TextUnit(packedValue).value
}
