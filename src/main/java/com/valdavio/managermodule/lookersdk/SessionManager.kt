/*
 * Defines the session lifecycle callers use: start a test SDK, begin an instance login, complete a
 * token login, read the SDK, and clear the session.
 */
package com.valdavio.managermodule.lookersdk

import android.content.Context
import com.valdavio.managermodule.data.credentials.Credentials
import com.valdavio.managermodule.data.credentials.TestCredentials
import com.valdavio.rtl.AuthSession
import com.valdavio.sdk.LookerSDK

interface SessionManager {
    val authSession: AuthSession?
    val isSdkInitialized: Boolean

    fun initTestSdk(context: Context, credentials: TestCredentials)

    /**
     * Returns the authorization URL to open before calling loginWithToken.
     */
    fun loginInstance(context: Context, credentials: Credentials): String

    fun loginWithToken(
        context: Context,
        credentials: Credentials,
        library: Boolean
    )

    val sdk: LookerSDK

    fun clearSession()
}
