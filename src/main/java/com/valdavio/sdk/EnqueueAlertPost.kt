/*
 * Runs the prepared request and returns its body, decoded as Void by readEnqueueAlertResponse, as
 * an ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Only Success is built here, so errors propagate as exceptions.
 */
suspend fun HttpClient.enqueueAlertPost(
    builder: HttpRequestBuilder
): ApiResult.Success<Void> =
    ApiResult.Success(request<HttpStatement>(builder).execute { it.readEnqueueAlertResponse() })
