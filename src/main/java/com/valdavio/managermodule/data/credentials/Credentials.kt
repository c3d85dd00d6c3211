/*
 * Holds connection and sign-in details as mutable, nullable fields, plus string constants for key
 * names. Validity needs a non-empty API base URL, instance URL and OTP token, and subclasses may
 * override that rule.
 */
package com.valdavio.managermodule.data.credentials

import com.valdavio.rtl.AuthToken

const val API_BASE_URL = "api_base_url"
const val INSTANCE_URL = "instance_url"
const val NAME = "name"
const val TIMESTAMP = "timestamp"

open class Credentials(
        var api_base_url: String?  = null,
        var instance_url: String? = null,
        var clientId: String? = null,
        var androidOtpToken: String? = null,
        var name: String? = null,
        var redirect_uri: String? = null,
        var authToken: AuthToken? = null,
        var expiresAt: String? = null,
        var timestamp: String? = null,
        var isTesting: Boolean = false
) {
    /**
     * Client id, auth token, expiry and the other fields play no part in this check.
     */
    open val isValid: Boolean
        get() = !api_base_url.isNullOrEmpty() && !instance_url.isNullOrEmpty() && !androidOtpToken.isNullOrEmpty()
}
