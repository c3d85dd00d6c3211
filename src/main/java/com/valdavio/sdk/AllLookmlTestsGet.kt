package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * ### Get information about all lookml tests.
 *
 * Executes the request and reads the response body as [kotlin.Array<LookmlTest>].
 *
 */
suspend fun allLookmlTestsGet(client: HttpClient, builder: HttpRequestBuilder) = ApiResult.Success(
    HttpStatement(builder, client).execute {
        // Any request or decoding exception propagates, since this function only ever returns
        // ApiResult.Success.
        it.call.receive<Array<LookmlTest>>()
    }
)
