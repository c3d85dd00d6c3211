/*
 * Names the four sides on which padding can be applied.
 */
package com.valdavio.droid.utils.looker

enum class PaddingType {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
