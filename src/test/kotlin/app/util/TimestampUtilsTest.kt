/*
 * Builds UTC timestamps in millisecond ISO form a given number of minutes before now. It checks
 * that TimestampUtils.isExpired treats one minute ago as current and six minutes ago as expired.
 */
package app.util

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The QR code's five-minute window (LookerAuthManager.isTimestampExpired rests on it). */
class TimestampUtilsTest {
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    private fun minutesAgo(minutes: Long): String =
        Instant.now().minusSeconds(minutes * 60).atOffset(ZoneOffset.UTC).format(format)

    @Test
    fun codeInsideTheWindowIsNotExpiredAndOneOutsideIs() {
        assertFalse(TimestampUtils.isExpired(minutesAgo(1)))
        assertTrue(TimestampUtils.isExpired(minutesAgo(6)))
    }
}
