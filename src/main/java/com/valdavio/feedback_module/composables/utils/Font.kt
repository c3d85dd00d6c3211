package com.valdavio.feedback_module.composables.utils

import app.font.FontFamily
import app.font.FontFamilyBuilder
import app.font.ResourceFont
import com.valdavio.feedback_module.FeedbackFonts

/**
 * Each family is built once, when an entry of this enum is first used.
 */
enum class Font(
	val family: FontFamily
) {
	REGULAR(
		family = FontFamilyBuilder.build(
			font = ResourceFont(FeedbackFonts.regular),
		)
	),
	TITLE(
		family = FontFamilyBuilder.build(
			font = ResourceFont(FeedbackFonts.title),
		)
	)
}
