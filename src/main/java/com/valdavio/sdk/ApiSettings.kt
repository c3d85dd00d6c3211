package com.valdavio.sdk

/** Where the API is and how to sign in to it; readConfig gives the sign-in settings. */
open class ApiSettings(private val config: () -> Map<String, String>) {
    var baseUrl: String = ""
    var apiVersion: String = "4.0"
    val headers: Map<String, String> = mapOf()

    open fun readConfig(): Map<String, String> = config()
}
