/*
 * Runs the prepared request and returns its decoded DigestEmails body as an ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * The body is read inside execute, before the response is released.
 */
suspend fun HttpClient.digestEmailsEnabledGet(
    builder: HttpRequestBuilder
): ApiResult.Success<DigestEmails> =
    ApiResult.Success(request<HttpStatement>(builder).execute { it.readDigestEmails() })
