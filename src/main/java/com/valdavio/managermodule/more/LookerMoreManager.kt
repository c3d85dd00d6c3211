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
import kotlinx.coroutines.x0_2
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import app.util.LookerSqlFields

internal class LookerMoreManager(
    private val userManager: UserManager,
    private val analytics: RemoteLogger,
    private val lookerSdkManager: SessionManager
) : MoreManagerContract {

    /**
     * GlobalScope ties this load to no caller's lifetime. The callback is never called when the
     * attributes come back null.
     */
    override fun getUserAttribute(callback: UserAttributesCallback) {
        GlobalScope.launch {
            val userAttributes = withContext(x0_2.a()) { getAllUserAttributes() }
            userAttributes?.let {
                callback.onDataLoaded(it)
            }
        }
    }

    override fun getUserDetails(callback: UserCallback) {
        GlobalScope.launch {
            val user = withContext(x0_2.a()) { userManager.fetchLookerUser() }
            // Called even when no user was fetched, so the callback can receive null.
            callback.onDataLoaded(user)
        }
    }

    /**
     * Gives an empty string, not null, when no credentials or instance URL are stored. A malformed
     * stored URL makes URL() throw.
     */
    override fun getInstanceHost(instance: String?): String? =
        CredentialsStore.retrieveCredentials()?.instance_url?.let {
            URL(it).host
        } ?: ""

    suspend fun getAllUserAttributes(): Array<UserAttributeWithValue>? = withContext(x0_2.b()) {
        val user = withContext(x0_2.a()) { userManager.fetchLookerUser() }
        // A missing user turns into the literal string "null" here.
        val customParams = hashMapOf("user_id" to user?.id.toString())
        val trace =
            PerformanceTrace(
                "get_users_attribute_values",
                PerformanceType.API,
                customParams = customParams
            )
        analytics.tracePerformance(trace)
        try {
            // Without a user id no request is sent and the result is null.
            val attributes = user?.id?.let {
                val request = lookerSdkManager.getSdk().user_attribute_user_values(
                    user_id = it,
                    fields = LookerSqlFields.userAttributeColumns()
                )
                val result =
                    if (request != null) {
                        lookerSdkManager.getSdk().ok<Array<UserAttributeWithValue>>(request)
                    } else {
                        null
                    }
                result
            }
            // Reached only when the request did not throw, so a failure passes the trace just
            // once.
            analytics.tracePerformance(trace)
            return@withContext attributes
        } catch (error: Error) {
            // An Error without a message is not logged. Null is returned either way.
            error.message?.let {
                analytics.logError(
                    AnalyticsError(
                        errorCode = ErrorCode.c400,
                        tag = "Fetch User Attributes Error",
                        errorMessage = it
                    )
                )
            }
            return@withContext null
        }
    }
}
