/*
 * Wraps Spacer in two fixed-size helpers: one sets only a width and the other only a height, each
 * from the Dp it is given.
 */
package com.valdavio.feedback_module.composables.support

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
internal fun HorizontalSpacer(
    // Width of the space
    size: Dp
) = Spacer(Modifier.width(size))

@Composable
internal fun VerticalSpacer(
    // Height of the space
    size: Dp
) = Spacer(Modifier.height(size))
