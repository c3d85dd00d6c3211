/*
 * Fallback error with a fixed title whose description is the carried message, possibly empty.
 */
package app.embed.errors

data class LookerGenericError internal constructor(
    val message: String,
    val throwable: Throwable
) : LookerError() {

    override val title: String
        get() = "Something went wrong"
    override val description: String
        get() = message
}
