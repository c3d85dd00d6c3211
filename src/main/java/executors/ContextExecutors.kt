package executors

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/**
 * The executor a context's callbacks run on: its main thread.
 */
object ContextExecutors {
    fun from(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
