/*
 * String.format shorthand using this string as pattern and the default locale.
 */
package app.text

fun String.format2(vararg args: Any): String {
    return String.format(this, *args)
}
