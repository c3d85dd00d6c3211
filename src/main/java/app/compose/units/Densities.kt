package app.compose.units

/**
 * Makes a [Density] from the pixels-per-dp factor and the font scale.
 */
object Densities {
    fun create(density: Float, fontScale: Float): Density = DensityImpl(density, fontScale)

    private data class DensityImpl(override val density: Float, override val fontScale: Float) : Density
}
