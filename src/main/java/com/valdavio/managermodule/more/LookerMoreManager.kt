/*
 * Loads the signed-in user's details, their user attribute values and the host of the stored
 * instance URL for callers of the contract. The two callback methods start a coroutine on the main
 * dispatcher, do the lookup on a background dispatcher and hand the result back on main. Attribute
 * loading fetches the user first and then asks the SDK session for that user's attribute values.
 * Each attribute fetch sends a performance trace and any error to the remote logger.
 */
package com.valdavio.managermodule.more

import analytics.RemoteLogger
import callbacks.UserAttributesCallback
import callbacks.UserCallback
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.lookersdk.SessionManager
import com.valdavio.managermodule.userData.UserManager
import com.valdavio.sdk.UserAttributeWithValue
import java.net.URL
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import app.util.LookerSqlFields

internal class LookerMoreManager(
    private val userManager: UserManager,
    private val analytics: RemoteLogger,
    private val lookerSdkManager: SessionManager
) : MoreManagerContract {

    /**
     * The callback runs only when the lookup returns a non-null array, so a failed lookup or a
     * missing user never calls it.
     */
    override fun getUserAttribute(callback: UserAttributesCallback) {
        GlobalScope.launch(Dispatchers.Main) {
            val userAttributes = withContext(Dispatchers.Default) { getAllUserAttributes() }
            userAttributes?.let {
                callback.onResult(it)
            }
        }
    }

    /**
     * Whatever the fetch returns, null included, goes straight to the callback.
     */
    override fun getUserDetails(callback: UserCallback) {
        GlobalScope.launch(Dispatchers.Main) {
            val user = withContext(Dispatchers.Default) { userManager.fetchLookerUser() }
            callback.onResult(user)
        }
    }

    /**
     * The instance argument is never read; the host comes from the stored credentials, and missing
     * credentials or a missing URL give an empty string.
     */
    override fun getInstanceHost(instance: String?): String? =
        CredentialsStore.retrieveCredentials()?.instance_url?.let {
            URL(it).host
        } ?: ""

    suspend fun getAllUserAttributes(): Array<UserAttributeWithValue>? = withContext(Dispatchers.IO) {
        val user = withContext(Dispatchers.Default) { userManager.fetchLookerUser() }
        // For a null user or id this records the text "null", as toString on a null value yields.
        val customParams = hashMapOf("user_id" to user?.id.toString())
        val trace =
            PerformanceTrace(
                "get_users_attribute_values",
                PerformanceType.API,
                parameters = customParams
            )
        // The same trace object is logged here before the request and again after it.
        analytics.logPerformance(trace)
        try {
            // Without a user id no request is made and the result is null.
            val attributes = user?.id?.let {
                val request = lookerSdkManager.sdk.user_attribute_user_values(
                    user_id = it,
                    fields = LookerSqlFields.userAttributeColumns()
                )
                val result =
                    if (request != null) {
                        lookerSdkManager.sdk.ok<Array<UserAttributeWithValue>>(request)
                    } else {
                        null
                    }
                result
            }
            analytics.logPerformance(trace)
            return@withContext attributes
        } catch (error: Error) {
            // An error with no message is not logged, but null is still returned.
            error.message?.let {
                analytics.logErrorInfo(
                    AnalyticsError(
                        errorCode = ErrorCode.c400,
                        message = "Fetch User Attributes Error",
                        details = it
                    )
                )
            }
            return@withContext null
        }
    }
}
