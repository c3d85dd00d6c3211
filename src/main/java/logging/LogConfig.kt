package logging

import android.content.Context
import java.io.File

/**
 * Settings of the file log (LogFacade): lines at or above level are written to directory, keeping
 * at most maxFiles files.
 */
class LogConfig private constructor(
    val mode: Int,
    val enabled: Boolean,
    val directory: File,
    val maxFiles: Int,
    val level: Int
) {
    class Builder(context: Context) {
        private var mode = 0
        private var enabled = false
        private var directory = File(context.filesDir, "logs")
        private var maxFiles = 1
        private var level = 0

        fun setMode(mode: Int) = apply { this.mode = mode }
        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setDirectory(directory: File) = apply { this.directory = directory }
        fun setMaxFiles(maxFiles: Int) = apply { this.maxFiles = maxFiles }
        fun setLevel(level: Int) = apply { this.level = level }
        fun build() = LogConfig(mode, enabled, directory, maxFiles, level)
    }
}
