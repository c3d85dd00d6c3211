/*
 * Resource ids that the support bar's size and look are read from.
 */
package res

import com.google.looker.R

/** Sizes of the support bar. */
object Dimens {
    const val barHeight = R.dimen.barHeight
    const val dividerThickness = R.dimen.dividerThickness
    const val navigatorIconPadding = R.dimen.navigatorIconPadding
    const val shadowHeight = R.dimen.shadowHeight
}

/**
 * Integer resources: the shadow's alpha and the title font size.
 */
object Integers {
    const val shadowAlpha = R.integer.shadowAlpha
    const val titleFontSize = R.integer.titleFontSize
}
