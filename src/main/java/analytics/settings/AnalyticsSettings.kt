package analytics.settings

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * The default PerformanceProvider: traces come from Firebase Performance.
 */
object AnalyticsSettings : PerformanceProvider {
    val instance: PerformanceProvider get() = this

    override fun newTrace(name: String): Trace = FirebasePerformance.getInstance().newTrace(name)
}
