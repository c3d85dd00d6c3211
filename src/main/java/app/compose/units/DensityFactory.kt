/*
 * Builds a Density by passing the context's display density and configuration font scale to
 * Densities.create.
 */
@file:JvmName("DensityFactory")

package app.compose.units

import android.content.Context

fun createDensity(context: Context): Density = Densities.create(
    context.resources.displayMetrics.density,
    context.resources.configuration.fontScale
)
