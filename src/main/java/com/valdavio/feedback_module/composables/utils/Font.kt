/*
 * Pairs each text style, regular or title, with a Compose FontFamily built from the single font
 * resource that FeedbackFonts supplies for it.
 */
package com.valdavio.feedback_module.composables.utils

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font as ResourceFont
import com.valdavio.feedback_module.FeedbackFonts

enum class Font(
	val family: FontFamily
) {
	REGULAR(
		family = FontFamily(
			ResourceFont(FeedbackFonts.regular),
		)
	),
	TITLE(
		family = FontFamily(
			ResourceFont(FeedbackFonts.title),
		)
	)
}
