package analytics.model

import com.valdavio.analytics.data.ErrorCode

/**
 * An error sent to crash reports and the log by RemoteLogger.logErrorInfo; details, when present,
 * go on a second line.
 */
data class AnalyticsError(val errorCode: ErrorCode, val message: String, val details: String? = null)
