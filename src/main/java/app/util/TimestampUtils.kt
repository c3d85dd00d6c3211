package app.util

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

object TimestampUtils {
    private fun toLocalDateTimeUtc(instant: Instant): LocalDateTime {
        // returns an object of type LocalDateTime
        return instant.atOffset(ZoneOffset.ofHours(0)).toLocalDateTime()
    }

    private fun parseTimestamp(atInstant: String?): LocalDateTime {
        // Requires exactly three fraction digits and a literal trailing Z; any other form throws
        // DateTimeParseException.
        val formatterRfc3339Utc = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        return LocalDateTime.parse(atInstant, formatterRfc3339Utc)
    }

    fun isExpired(atInstant: String?): Boolean {
        // True once current UTC time is more than five minutes past the parsed time.
        return parseTimestamp(atInstant).plusMinutes(5) < toLocalDateTimeUtc(Instant.now())
    }
}
