/*
 * Holds four float edges and defines equality, hashing and text form edge by edge through DpValue
 * helpers, not raw float comparison or default object identity.
 */
package app.compose.units

class Bounds(val left: Float, val top: Float, val right: Float, val bottom: Float) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bounds) return false
        if (!DpValue.areEqual(left, other.left)) return false
        if (!DpValue.areEqual(top, other.top)) return false
        if (!DpValue.areEqual(right, other.right)) return false
        if (!DpValue.areEqual(bottom, other.bottom)) return false
        return true
    }

    /**
     * Folds the four edge hashes in left, top, right, bottom order by multiplying by 31, so edge
     * order affects the result; keep it matched with equals so equal bounds hash alike.
     */
    override fun hashCode(): Int =
        ((DpValue.hash(left) * 31 + DpValue.hash(top)) * 31 + DpValue.hash(right)) * 31 + DpValue.hash(bottom)

    override fun toString(): String =
        "Bounds(left=${DpValue.format(left)}, top=${DpValue.format(top)}, right=${DpValue.format(right)}, bottom=${DpValue.format(bottom)})"

    companion object
}
