/*
 * Sends info, error and verbose messages to the AppLog facade, tagged when a tag is given, and
 * keeps one shared Logger in a lazily created process-wide instance. Constructing it with debug
 * true installs an AppLog printer.
 */
package app.telemetry

import android.util.Log
import logging.AppLog

class AppLogger(debug: Boolean) : Logger {

    companion object LoggerFactory {
        /**
         * Volatile so the unlocked read in getOrCreate sees an instance written by another thread.
         */
        @Volatile
        private var instance: Logger? = null

        fun getInstance(): Logger? {
            return instance
        }

        fun setInstance(value: Logger?) {
            instance = value
        }


        /**
         * Double-checked creation: only the first call builds an AppLogger, so the debug argument
         * of every later call is ignored.
         */
        @JvmStatic
        fun getOrCreate(debug: Boolean): Logger {
            if (getInstance() != null) {
                return getInstance()!!
            }
            synchronized(LoggerFactory::class.java) {
                if (getInstance() == null) {
                    setInstance(AppLogger(debug))
                }
            }
            return getInstance()!!
        }
    }


    init {
        if (debug) {
            AppLog.install(AppLog.Printer())
        }
    }

    override fun info(tag: String?, info: String) {
        logWithTag(tag, Log.INFO, info)
    }

    override fun error(tag: String?, error: String) {
        logWithTag(tag, Log.ERROR, error)
    }

    override fun verbose(tag: String?, verbose: String) {
        logWithTag(tag, Log.VERBOSE, verbose)
    }

    fun logWithPriority(level: Int, message: String) {
        when (level) {
            Log.VERBOSE -> AppLog.verbose(message)
            Log.DEBUG -> AppLog.debug(message)
            Log.INFO -> AppLog.info(message)
            Log.WARN -> AppLog.warn(message)
            Log.ERROR -> AppLog.error(message)
        }
    }

    fun logWithTag(tag: String?, level: Int, message: String) {
        // Null or empty tags fall back to untagged output; a level outside the five matched, such
        // as Log.ASSERT, logs nothing here or in logWithPriority.
        if (tag.isNullOrEmpty()) {
            logWithPriority(level, message)
            return
        }
        when (level) {
            Log.VERBOSE -> AppLog.tag(tag).verbose(message)
            Log.DEBUG -> AppLog.tag(tag).debug(message)
            Log.INFO -> AppLog.tag(tag).info(message)
            Log.WARN -> AppLog.tag(tag).warn(message)
            Log.ERROR -> AppLog.tag(tag).error(message)
        }
    }


}
