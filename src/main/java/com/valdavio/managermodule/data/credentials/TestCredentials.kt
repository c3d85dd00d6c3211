/*
 * Credentials variant that adds an API version and a client secret and always counts as valid.
 */
package com.valdavio.managermodule.data.credentials

class TestCredentials(var apiVersion: String? = null, var clientSecret: String? = null) : Credentials() {
    override val isValid: Boolean
    get() = true
}
