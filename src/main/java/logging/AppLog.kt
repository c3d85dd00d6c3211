/*
 * Routes every log call, tagged or not, through one private print that hands it to the installed
 * Printer. The plain methods use the tag AppLog.
 */
package logging

import android.util.Log

/**
 * Local log: messages reach logcat only once a Printer is installed (AppLogger does it in debug).
 */
object AppLog {
    private const val DEFAULT_TAG = "AppLog"
    private var printer: Printer? = null

    /** Writes one line to logcat. */
    open class Printer {
        /**
         * Open, so a subclass can send lines somewhere other than logcat.
         */
        open fun print(priority: Int, tag: String, message: String) {
            Log.println(priority, tag, message)
        }
    }

    /** Logs under one tag. */
    class Tagged(private val tag: String) {
        fun verbose(message: String) = print(Log.VERBOSE, tag, message)
        fun debug(message: String) = print(Log.DEBUG, tag, message)
        fun info(message: String) = print(Log.INFO, tag, message)
        fun warn(message: String) = print(Log.WARN, tag, message)
        fun error(message: String) = print(Log.ERROR, tag, message)
    }

    /**
     * Replaces any earlier printer. It takes a non-null one, so once installed a printer cannot be
     * removed.
     */
    fun install(printer: Printer) {
        this.printer = printer
    }

    /**
     * Returns a new Tagged on each call. The printer is read at each message, so a later install
     * still reaches it.
     */
    fun tag(tag: String) = Tagged(tag)

    fun verbose(message: String) = print(Log.VERBOSE, DEFAULT_TAG, message)
    fun debug(message: String) = print(Log.DEBUG, DEFAULT_TAG, message)
    fun info(message: String) = print(Log.INFO, DEFAULT_TAG, message)
    fun warn(message: String) = print(Log.WARN, DEFAULT_TAG, message)
    fun error(message: String) = print(Log.ERROR, DEFAULT_TAG, message)
    fun log(message: String) = debug(message)

    private fun print(priority: Int, tag: String, message: String) {
        printer?.print(priority, tag, message)
    }
}
