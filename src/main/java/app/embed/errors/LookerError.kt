/*
 * Sealed root of the error types, so a when over its subclasses can be exhaustive.
 */
package app.embed.errors

sealed class LookerError : ErrorInfo
