/*
 * Turns an Error into a LookerError by its message: no message gives a generic error with empty
 * text, and other messages are matched below.
 */
package app.embed.errors

object LookerErrorFactory {

    @JvmStatic
    fun fromError(error: Error): LookerError {
        return createError(error)
    }

    private fun createError(error: Error): LookerError {
        val message = error.message
        return when {
            message == null -> {
                LookerGenericError(
                    message = "",
                    throwable = error
                )
            }
            // Both substrings must appear somewhere in the message; for example, a 404 on this
            // path stays generic.
            message.contains("embed/token_url/me") && message.contains("400") -> {
                LookerEmbedError(
                    message = message,
                    throwable = error
                )
            }
            else -> LookerGenericError(
                message = message,
                throwable = error
            )
        }
    }
}
