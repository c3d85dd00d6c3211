package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import kotlinx.coroutines.runBlocking

/** Runs API calls for a session: each call blocks until its result is in. */
open class APIMethods(val authSession: AuthSession) {
    val client: HttpClient get() = authSession.transport.client

    /** The value of a successful result; an error result is thrown as an Error. */
    fun <T> ok(response: ApiResult<T>): T = when (response) {
        is ApiResult.Success -> response.data
        is ApiResult.Error -> throw Error(response.error.message, response.error)
    }

    fun request(method: HttpMethod, path: String, query: Map<String, Any?> = mapOf(), body: Any? = null): HttpRequestBuilder =
        authSession.transport.request(method, path, authSession.getToken().accessToken(), query, body)

    /** A server's error answer becomes an error result. */
    fun <T> call(block: suspend () -> ApiResult<T>): ApiResult<T> = runBlocking {
        try { block() } catch (e: ResponseException) { ApiResult.Error(e) }
    }
}
