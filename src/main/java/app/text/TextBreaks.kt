/*
 * Finds the character boundary after or before index with BreakIterator, which returns DONE (-1)
 * past either end.
 */
package app.text

import java.text.BreakIterator

fun String.followingBoundary(index: Int): Int {
    val b = BreakIterator.getCharacterInstance()
    b.setText(this)
    return b.following(index)
}

fun String.precedingBoundary(index: Int): Int {
    val b = BreakIterator.getCharacterInstance()
    b.setText(this)
    return b.preceding(index)
}
