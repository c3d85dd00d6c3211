/*
 * Declares the authentication operations: login, setup, user refresh and status, SSO, credential
 * and session storage, sign-out, server info and URL resolution. Results come back through
 * AuthStateListener, AuthCallback, DomainValidationCallback or a ResponseState lambda, while
 * userSignOut suspends and returns a Boolean.
 */
package com.valdavio.managermodule.authentication

import android.content.Context
import com.valdavio.managermodule.data.credentials.Credentials
import com.valdavio.managermodule.lookersdk.AuthenticationType
import com.valdavio.managermodule.model.ResponseState
import callbacks.AuthStateListener
import callbacks.DomainValidationCallback

interface Authenticator {
    /**
     * isSilent and isRetry default to false, so callers may omit them.
     */
    fun loginUser(
        context: Context,
        credentials: Credentials,
        listener: AuthStateListener,
        type: AuthenticationType,
        isSilent: Boolean = false,
        isRetry: Boolean = false
    )
    fun setupAuthentication(
        context: Context,
        credentials: Credentials,
        forceLogin: Boolean,
        callback: AuthCallback
    )
    fun updateUser(context: Context, listener: AuthStateListener)
    fun getUserStatus(context: Context, listener: AuthStateListener)
    fun loginWithSso(context: Context, url: String, callback: DomainValidationCallback)
    fun saveCredentials(context: Context, credentials: Credentials, listener: AuthStateListener)
    fun getCredentials(host: String): Credentials?
    fun storeSession(session: String?, persistent: Boolean)
    /**
     * Must be called from a coroutine or another suspend function.
     */
    suspend fun userSignOut(): Boolean
    fun requestServerInfo(url: String, callback: (ResponseState) -> Unit)
    fun logout2()
    fun resolveUrl(urlUnderTest: String): String
}
