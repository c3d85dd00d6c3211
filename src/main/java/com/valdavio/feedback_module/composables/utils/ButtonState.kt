/*
 * Enumerates whether a button is idle or pressed, visible only inside this module.
 */
package com.valdavio.feedback_module.composables.utils

internal enum class ButtonState {
    IDLE,
    PRESSED
}
