package com.valdavio.rtl

import com.valdavio.sdk.ApiSettings

/** Holds the session's token; signs in with the client id and secret when it has none. */
open class AuthSession(val apiSettings: ApiSettings, val transport: Transport = Transport(apiSettings)) {
    var authToken: AuthToken? = null
        protected set

    open fun getToken(): AuthToken = authToken?.takeIf { it.isActive() } ?: login().also { authToken = it }

    protected open fun login(): AuthToken {
        val config = apiSettings.readConfig()
        return transport.token(
            "${apiSettings.baseUrl}/api/${apiSettings.apiVersion}/login",
            mapOf("client_id" to config["client_id"], "client_secret" to config["client_secret"])
        )
    }
}
