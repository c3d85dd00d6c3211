package geometry

/**
 * A region on screen given by its edges in pixels; [empty] is the zero-size region at the origin.
 */
class RegionOfInterest(private val left: Float, private val top: Float, private val right: Float, private val bottom: Float) {
    fun left(): Float = left
    fun top(): Float = top
    fun right(): Float = right
    fun bottom(): Float = bottom

    companion object {
        fun empty(): RegionOfInterest = RegionOfInterest(0f, 0f, 0f, 0f)
    }
}
