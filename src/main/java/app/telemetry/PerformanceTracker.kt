/*
 * Forwards user identity, events, screen visits and user properties to an analytics provider, and
 * runs performance traces created by a performance provider. trackPerformance toggles per trace
 * name: the first call starts a trace and stores it in activeTraces, and the next stops it after
 * attaching context attributes and removes it. User id, instance URL and SDK version are held in
 * fields and read only when a trace finishes.
 */
package app.telemetry

import analytics.AnalyticsProvider
import analytics.FirebaseAnalyticsProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.perf.metrics.Trace
import logging.AppLog
import analytics.model.PerformanceTrace
import analytics.settings.PerformanceProvider
import java.util.HashMap

class PerformanceTracker(
    context: Context,
    private val tracingEnabled : Boolean = true,
    private val performanceProviderContract: PerformanceProvider,
    private val analyticsProviderContract: AnalyticsProvider = FirebaseAnalyticsProvider(context)
) : AnalyticsContract {

    companion object TrackerFactory {
        @Volatile
        private var instance: AnalyticsContract? = null

        fun getInstance(): AnalyticsContract? {
            return instance
        }

        fun setInstance(value: AnalyticsContract?) {
            instance = value
        }

        /**
         * Only the first call constructs a tracker and later arguments are discarded; the
         * analytics provider is left at its Firebase default.
         */
        @JvmStatic
        fun getOrCreate(
            context: Context,
            tracingEnabled: Boolean,
            performanceProviderContract: PerformanceProvider
        ): AnalyticsContract {
            if (getInstance() == null) {
                synchronized(TrackerFactory::class.java) {
                    if (getInstance() == null) {
                        setInstance(
                            PerformanceTracker(
                                context,
                                tracingEnabled,
                                performanceProviderContract
                            )
                        )
                    }
                }
            }
            return getInstance()!!
        }
    }

    /**
     * Keyed by the raw traceName, not the sanitized, daemon-prefixed name passed to newTrace; an
     * entry exists only between beginTrace and finishTrace.
     */
    private val activeTraces: MutableMap<String, Trace> = HashMap()
    private var userId: String? = null
    private var instanceUrl: String? = null
    private var sdkVersion: String? = null

    override fun setUserId(id: String) {
        analyticsProviderContract.setUserId(id)
        this.userId = id
    }

    override fun logEvent(tag: String, bundle: Bundle?) {
        analyticsProviderContract.logEvent(tag, bundle)
    }

    override fun trackPerformance(performanceStats: PerformanceTrace) {
        val traceName = performanceStats.traceName()

        val existingTrace = activeTraces[traceName]
        // With tracing disabled, beginTrace stores nothing, so every call takes the start branch
        // and no trace is recorded.
        if (existingTrace != null) {
            updateTrace(performanceStats)
        } else {
            startTrace(performanceStats)
        }
    }

    override fun logScreenVisit(activity: Activity?, screenName: String) {
        AppLog.info("logScreenVisit ($screenName)")
        // The log line is written even when activity is null; only the provider call is skipped.
        val context = activity ?: return
        analyticsProviderContract.setCurrentScreen(context, screenName)
    }

    override fun setUserProperty(name: String, value: String, instanceUrl: String) {
        analyticsProviderContract.setUserProperty(name, value)
        // The URL is not forwarded here; it is kept for the instance_url attribute of traces
        // finished later.
        this.instanceUrl = instanceUrl
    }

    override fun setSdkVersion(version: String) {
        this.sdkVersion = version
    }

    fun finishTrace(performanceStats: PerformanceTrace, rawQueryParams: String) {
        if (!tracingEnabled) return
        val traceName = performanceStats.traceName()

        val trace = activeTraces[traceName] ?: return

        // Counts the attributes put on the trace; no more are added once it reaches 5
        var currentAttributeCount = 1

        this.sdkVersion?.let { sdkVersion ->
            trace.putAttribute("sdk_version", sdkVersion)
        }

        if (!instanceUrl.isNullOrEmpty() && currentAttributeCount < 5) {
            instanceUrl?.let { instanceUrl ->
                trace.putAttribute("instance_url", sanitizeTraceName(instanceUrl))
                currentAttributeCount++
            }
        }

        if (currentAttributeCount < 5) {
            performanceStats.limit()?.let {
                trace.putAttribute("limit", sanitizeTraceName(it.toInt().toString()))
            }
            currentAttributeCount++
        }

        if (!performanceStats.itemId().isNullOrEmpty() && currentAttributeCount < 5) {
            performanceStats.itemId()?.let {
                trace.putAttribute("item_id", sanitizeTraceName(it))
                currentAttributeCount++
            }
        }

        performanceStats.queryParams()?.let {
            if (it.isNotEmpty() && currentAttributeCount < 5) {
                val data = performanceStats.queryParams()
                // The attribute value comes from the rawQueryParams argument, not from the map
                // checked above; updateTrace passes that map formatted by formatParams.
                trace.putAttribute("query_params", sanitizeTraceName(rawQueryParams))
                currentAttributeCount++
            }
        }

        if (!userId.isNullOrEmpty() && currentAttributeCount < 5) {
            userId?.let {
                trace.putAttribute("user_id", it)
                currentAttributeCount++
            }
        }

        // Stop runs after all attributes are set, and removing the entry makes the next
        // trackPerformance with this name start a fresh trace.
        trace.stop()
        activeTraces.remove(traceName)
    }

     /**
      * Joins entries as "key: value" separated by comma and space, e.g. {a=1, b=null} gives "a: 1,
      * b: null"; a null or empty map gives an empty string.
      */
     fun formatParams(params:Map<String,Any?>?): String {
        val stringBuilder = StringBuilder()
        var index = 0
        params?.forEach { (key, value) ->
            val parameter  = "$key: $value"
            index++
            if (params.size == index)
                stringBuilder.append(parameter)
            else
                stringBuilder.append("$parameter, ")
        }
        return stringBuilder.toString()
    }

    /**
     * Finishes the active trace, passing its query parameters formatted by formatParams as the raw
     * text.
     */
    fun updateTrace(performanceStats: PerformanceTrace) {
        finishTrace(performanceStats,formatParams(performanceStats.queryParams()))
    }

     fun startTrace(performanceStats: PerformanceTrace) {
        beginTrace(performanceStats)
    }

    /**
     * Drops the https scheme prefix and a fixed host suffix, then keeps at most 100 characters, so
     * a 130-character result is cut to its first 100.
     */
    fun sanitizeTraceName(rawTraceName: String): String {
        var trimmedTraceName =
            rawTraceName.replace("https://", "").replace(".valdavio.com", "")
        trimmedTraceName = trimmedTraceName.substring(0, minOf(trimmedTraceName.count(), 100))
        return trimmedTraceName
    }

    fun beginTrace(performanceStats: PerformanceTrace) {
        if (!tracingEnabled) return
        val currentDaemon = performanceStats.daemon().name

        val traceName = performanceStats.traceName()
        // The created trace carries the daemon name as a prefix, e.g. daemon SYNC with trace name
        // fetch gives SYNC_fetch, cut to 100 characters.
        val santizedTraceName = sanitizeTraceName("${currentDaemon}_${traceName}")
        val trace = performanceProviderContract.newTrace(santizedTraceName)

        trace.start()
        activeTraces[traceName] = trace
    }
}
