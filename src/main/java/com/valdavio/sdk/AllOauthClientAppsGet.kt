/*
 * Runs a prepared request on the given client and decodes the response body into an Array of
 * OauthClientApp, returned as ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun allOauthClientAppsGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Array<OauthClientApp>> =
    ApiResult.Success(HttpStatement(builder, client).execute { it.call.receive<Array<OauthClientApp>>() })
