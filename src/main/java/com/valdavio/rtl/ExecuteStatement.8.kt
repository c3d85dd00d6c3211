/*
 * Sends builder's request through client and returns the body, decoded as T, wrapped in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * T is reified so that receive gets its runtime type, and a reified type parameter requires an
 * inline function.
 */
inline suspend fun <reified T> executeStatement(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<T> = ApiResult.Success(
    HttpStatement(builder, client).receive<HttpStatement>().execute {
        it.receive<T>()
    }
)
