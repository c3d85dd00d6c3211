/*
 * Linear interpolation; for example, lerpInt(0, 10, 0.25f) gives 0 + round(2.5) = 3.
 */
package app.text

import kotlin.math.roundToInt

fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
    return start + ((stop - start).toDouble() * fraction).roundToInt()
}

fun lerpFloat(a: Float, b: Float, t: Float): Float {
    return (1 - t) * a + t * b
}
