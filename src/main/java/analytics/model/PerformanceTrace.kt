package analytics.model

import com.valdavio.analytics.data.PerformanceType

/**
 * A trace keyed by its name: logged once to start it and again to finish it (PerformanceTracker).
 */
class PerformanceTrace(
    private val name: String,
    private val type: PerformanceType,
    private val limit: Int? = null,
    private val itemId: String? = null,
    private val parameters: Map<String, Any?>? = null
) {
    fun traceName(): String = name
    fun limit(): Int? = limit
    fun itemId(): String? = itemId
    fun queryParams(): Map<String, Any?>? = parameters
    fun daemon(): PerformanceType = type
}
