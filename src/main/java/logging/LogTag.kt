package logging

/**
 * A log tag; prints as its name.
 */
class LogTag(private val name: String) {
    override fun toString() = name
}
