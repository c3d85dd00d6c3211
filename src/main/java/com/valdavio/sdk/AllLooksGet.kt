package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.typeInfo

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

// Runs the request and reads the whole response body as raw bytes.
suspend fun allLooksGetStream(client: HttpClient, builder: HttpRequestBuilder) : ApiResult.Success<ByteArray> {
    val statement = HttpStatement(builder, client)
    // The body is read inside the block because the response is released once execute returns.
    return ApiResult.Success(data = statement.execute { it.call.receive(typeInfo<ByteArray>()) as ByteArray })
}
