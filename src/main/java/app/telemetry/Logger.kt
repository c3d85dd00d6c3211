/*
 * Tagged logging at info, error and verbose levels; the tag may be null.
 */
package app.telemetry

interface Logger {
    fun info(tag:String?,message: String)
    fun error(tag:String?,message: String)
    fun verbose(tag:String?,message: String)
}
