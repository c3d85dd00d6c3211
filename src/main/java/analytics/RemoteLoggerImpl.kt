/*
 * Routes app logging to three sinks: an analytics contract for events, screens, performance and
 * user properties, a crash logger, and local loggers with a log facade. One process-wide instance
 * is built by initialize under a lock and read through getInstance, which throws until then. Each
 * event bundle is stamped with the registered instance URL and the last two tracked screens.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.Log
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import analytics.settings.AnalyticsSettings
import analytics.settings.PerformanceProvider
import app.crashlytics.Logger as CrashManager
import app.crashlytics.CrashlyticsLogger
import app.crashlytics.CrashlyticsProvider
import app.crashlytics.ProviderContract
import app.telemetry.AnalyticsContract
import app.telemetry.AppLogger
import app.telemetry.PerformanceTracker
import logging.LogConfig
import logging.LogFacade
import java.io.File

/**
 * Only context and verboseLogging are required; the default remoteLogger is created with the
 * performanceProviderContract argument given just before it.
 */
class RemoteLoggerImpl(
    context: Context,
    verboseLogging: Boolean = false,
    private val crashlyticsProviderContract: ProviderContract = CrashlyticsProvider,
    private val performanceProviderContract: PerformanceProvider = AnalyticsSettings,
    private val remoteLogger: AnalyticsContract =
        PerformanceTracker.getOrCreate(context,  verboseLogging, performanceProviderContract),
    private val crashManager: CrashManager = CrashlyticsLogger,
    private val localLogger: app.telemetry.Logger =
        AppLogger.getOrCreate(verboseLogging)
) : RemoteLogger {

    /**
     * Runs at construction, so crash logging uses the chosen provider contract from the first
     * call.
     */
    init {
        crashManager.setProvider(crashlyticsProviderContract)
    }

    /**
     * All three stay empty until set and are stamped on every event bundle; trackScreen shifts the
     * screens, so after tracking A then B, events carry from_screen A and to_screen B.
     */
    private var instanceUrl: String = ""
    private var currentScreen: String = ""
    private var previousScreen: String = ""

    override fun logPerformance(performanceStats: PerformanceTrace) {
        remoteLogger.trackPerformance(performanceStats)
    }

    override fun trackScreen(activity: android.app.Activity?, screenName: String) {
        previousScreen = currentScreen
        currentScreen = screenName
        remoteLogger.logScreenVisit(activity, screenName)
    }

    override fun setVersion(version: String) {
        remoteLogger.setSdkVersion(version)
    }

    /**
     * A tag picks the leveled crash call with Log.ERROR, otherwise the message is logged plainly;
     * the local logger gets it either way.
     */
    override fun logError(tag: String?, message: String) {
        if (tag != null)
            crashManager.logError(Log.ERROR, tag, message)
        else
            crashManager.log(message)

        localLogger.error(tag, message)
    }

    override fun registerInstance(name: String, value: String) {
        instanceUrl = value
        val cleanedUrl = value
            .replace("https://", "")
            .replace(".valdavio.com", "")
            .take(36) + ".LK"
        val cleanedTitle = "${name}_"
        val uniqueId = "$cleanedTitle$cleanedUrl"

        remoteLogger.setUserProperty(
            "instance",
            cleanedUrl,
            value,
        )

        setTrackingId(uniqueId)
    }

    override fun logItemEvent(tag: String, itemId: String?, itemType: String?, bundle: Bundle) {
        // Null or blank item values are skipped; the keys go into the caller's bundle.
        if (!itemId.isNullOrBlank()) bundle.putString("item_id", itemId)
        if (!itemType.isNullOrBlank()) bundle.putString("item_type", itemType)
        logEventWithBundle(tag, bundle)
    }

    override fun logEventWithBundle(tag: String, bundle: Bundle) {
        // Mutates the passed bundle, overwriting any instance or screen keys the caller set; the
        // interface default supplies a fresh Bundle per call.
        bundle.apply {
            putString("instance", instanceUrl)
            putString("from_screen", previousScreen)
            putString("to_screen", currentScreen)
        }
        remoteLogger.logEvent(tag, bundle)
    }

    override fun logErrorInfo(errorInfo: AnalyticsError) {
        // Details, when present, follow the message on a new line; the error code name is the tag
        // for all three sinks.
        val message = errorInfo.details?.let {
            "${errorInfo.message}\n$it"
        } ?: errorInfo.message
        crashManager.logError(
            Log.ERROR,
            errorInfo.errorCode.name,
            message
        )
        localLogger.error(errorInfo.errorCode.name, message)
        LogFacade.error(errorInfo.errorCode.name, "${errorInfo.errorCode.name} \n $message")
    }

    override fun logEvent(tag: String) {
        logEventWithBundle(tag)
    }

    override fun logWarning(tag: String?, message: String) {
        localLogger.verbose(tag, message)
        LogFacade.warning(
            tag,
            message
        )
    }
    override fun logInfo(tag: String?, message: String) {
        localLogger.info(tag, message)
        LogFacade.info(
            tag,
            message
        )
    }

    /**
     * Gives analytics and crash reports the same user id; registerInstance calls it with its
     * derived id.
     */
    fun setTrackingId(id: String) {
        remoteLogger.setUserId(id)
        crashManager.setUserId(id)
    }

    companion object {
        /**
         * Volatile so the unlocked checks in initialize and getInstance see an instance published
         * by another thread.
         */
        @Volatile
        private var sharedInstance: RemoteLogger? = null

        fun setInstance(instance: RemoteLogger?) {
            sharedInstance = instance
        }

        @JvmStatic
        fun getInstance(): RemoteLogger = getInstanceOrNull()
            ?: throw IllegalStateException("RemoteLogger.init needs to be called first")

        fun getInstanceOrNull(): RemoteLogger? = sharedInstance

        @JvmStatic
        fun configureLogging(context: Context, level: Int = 10) {
            LogFacade.init(
                LogConfig.Builder(context)
                    .setMode(2)
                    .setEnabled(true)
                    .setDirectory(File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "logs"))
                    .setMaxFiles(1)
                    .setLevel(level)
                    .build()
            )
            LogFacade.setEnabled(true)
        }

        @JvmStatic
        fun initialize(
            context: Context,
            verboseLogging: Boolean,
            fileLogging: Boolean,
            crashlyticsProviderContract: ProviderContract,
            performanceProviderContract: PerformanceProvider
        ): RemoteLogger {
            // Double-checked locking keeps concurrent callers from building two instances; once
            // one exists, later calls return it and ignore their arguments, including the logging
            // flags.
            if (getInstanceOrNull() == null) {
                synchronized(RemoteLoggerImpl.Companion::class.java) {
                    if (getInstanceOrNull() == null) {
                        if (verboseLogging && fileLogging) {
                            configureLogging(
                                context
                            )
                        }
                        val newInstance = RemoteLoggerImpl(
                            context,
                            verboseLogging,
                            crashlyticsProviderContract,
                            performanceProviderContract
                        )
                        setInstance(newInstance)
                    }
                }
            }
            return getInstanceOrNull()!!
        }
    }
}
