/*
 * Reports the outcome of setupAuthentication as success or an Error.
 */
package com.valdavio.managermodule.authentication

interface AuthCallback {
    fun onSuccess()
    fun onError(error: Error)
}
