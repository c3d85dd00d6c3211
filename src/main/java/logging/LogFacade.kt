package logging

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * File log: does nothing until init is given a config and logging is enabled. Levels: info 10,
 * warning 20, error 30; one file a day, the oldest removed past the config's maxFiles.
 */
object LogFacade {
    private var config: LogConfig? = null
    private var enabled = false

    fun init(config: LogConfig) {
        this.config = config
        enabled = config.enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun error(tag: String?, message: String) = write(30, "E", tag, message)
    fun warning(tag: String?, message: String) = write(20, "W", tag, message)
    fun info(tag: String?, message: String) = write(10, "I", tag, message)

    @Synchronized
    private fun write(level: Int, letter: String, tag: String?, message: String) {
        val config = config ?: return
        if (!enabled || level < config.level) return
        val now = Date()
        val dir = config.directory.apply { mkdirs() }
        val file = File(dir, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log")
        val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
        runCatching {
            file.appendText("$time $letter/${tag ?: ""}: $message\n")
            dir.listFiles()?.sortedBy { it.name }?.dropLast(config.maxFiles)?.forEach { it.delete() }
        }
    }
}
