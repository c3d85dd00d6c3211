/*
 * True when the two chars form one UTF-16 surrogate pair, high first.
 */
package app.text

internal fun isSurrogatePair(high: Char, low: Char): Boolean {
    return Character.isHighSurrogate(high) && Character.isLowSurrogate(low)
}
