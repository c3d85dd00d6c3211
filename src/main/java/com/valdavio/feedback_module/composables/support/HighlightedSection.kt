package com.valdavio.feedback_module.composables.support

import androidx.compose.ui.graphics.Color

// This data class is used to store the start, end, color and onClick events of a highlighted
// section

data class HighlightedSection(
    val start: Int,
    val end: Int,
    val color: Color,
    val onClick: () -> Unit
)
