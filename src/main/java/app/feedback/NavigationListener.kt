/*
 * Callback asked to move from one named destination to another.
 */
package app.feedback

interface NavigationListener {
    fun navigate(from: String, to: String)
}
