/*
 * Contract for an error's display text: a title and a description.
 */
package app.embed.errors

interface ErrorInfo {
    val title: String
    val description: String
}
