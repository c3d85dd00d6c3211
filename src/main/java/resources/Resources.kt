/*
 * Copies generated R ids into compile-time constants, grouped in small objects by kind: biometric
 * dialog and prompt strings, colours, dimensions, drawables and fonts. Each value is the same int
 * as the R field it names, so other code can refer to a resource through these objects.
 */
package resources

import com.google.looker.R

/** Resource ids of the app's shared look. */
object BiometricsStrings {
    const val biometrics_enable_message = R.string.biometrics_enable_message
    const val biometrics_enable_positive_button = R.string.biometrics_enable_positive_button
    const val biometrics_enable_title = R.string.biometrics_enable_title
    const val biometrics_prompt_subtitle = R.string.biometrics_prompt_subtitle
    const val biometrics_prompt_title = R.string.biometrics_prompt_title
    const val biometrics_setup_message = R.string.biometrics_setup_message
    const val biometrics_setup_positive_button = R.string.biometrics_setup_positive_button
    const val biometrics_setup_title = R.string.biometrics_setup_title
    const val cancel = R.string.cancel
}

object ColorResources {
    const val actionBarText = R.color.actionBarText
    const val barHiddenBackground = R.color.barHiddenBackground
    const val barShownBackground = R.color.barShownBackground
    const val snackbarBackground = R.color.snackbarBackground
    const val snackbarText = R.color.snackbarText
    const val statusBarColor = R.color.statusBarColor
}

object DimenResources {
    const val actionBarTextSize = R.dimen.actionBarTextSize
    const val actionTextSize = R.dimen.actionTextSize
    const val messageTextSize = R.dimen.messageTextSize
}

object DrawableRes {
    const val iconOnly = R.drawable.action_bar_icon
    const val iconWithText = R.drawable.action_bar_icon_text
    /**
     * Has the same name as ColorResources.snackbarBackground, but it holds a drawable id rather
     * than a colour id.
     */
    const val snackbarBackground = R.drawable.snackbar_background
}

object Drawables {
    const val defaultThumbnail = R.drawable.default_thumbnail
    const val navigationIcon = R.drawable.navigation_icon
}

object FontResources {
    const val regular = R.font.regular
    /**
     * Both this and regular are R.font.regular, so the two names give the same font.
     */
    const val snackbarFont = R.font.regular
}
