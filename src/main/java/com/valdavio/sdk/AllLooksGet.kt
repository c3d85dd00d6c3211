package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * ### Get information about all Looks
 *
 * Executes the request and reads the response body as [kotlin.Array<Look>].
 *
 */
suspend fun allLooksGet(client: HttpClient, builder: HttpRequestBuilder) = ApiResult.Success(
    HttpStatement(builder, client).execute {
        // The array is decoded before execute returns, while the streamed response body is still
        // open.
        it.call.receive<Array<Look>>()
    }
)
