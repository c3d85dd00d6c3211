/*
 * Error the factory picks for a 400 on the embed token URL; its title and description are fixed
 * text, and message is not shown.
 */
package app.embed.errors

data class LookerEmbedError internal constructor(
    val message: String,
    val throwable: Throwable
) : LookerError() {

    override val title: String
        get() = "Embed Authentication is not\nenabled"
    override val description: String
        get() = "Your administrator can enable authentication \n through Admin > Embed in your Looker \n instance."
}
