package com.valdavio.feedback_module

/** Fonts of the feedback screens. */
object FeedbackFonts {
    const val regular = R.font.regular
    const val title = R.font.regular
}
