package app.compose.units

import androidx.compose.ui.unit.Dp

/**
 * Dp arithmetic on plain Float values, done by Compose's [Dp].
 */
object DpValue {
    fun create(value: Float): Float = Dp(value).value
    fun areEqual(a: Float, b: Float): Boolean = Dp(a) == Dp(b)
    fun hash(value: Float): Int = Dp(value).hashCode()
    fun format(value: Float): String = Dp(value).toString()
}
