package analytics.settings

import com.google.firebase.perf.metrics.Trace

/**
 * Makes the performance traces that PerformanceTracker starts and stops.
 */
interface PerformanceProvider {
    fun newTrace(name: String): Trace
}
