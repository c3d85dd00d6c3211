/*
 * Runs a prepared request on the given client and returns the body either decoded into an Array of
 * ModelSet or as raw bytes; both paths only build ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.typeInfo

suspend fun allModelSetsGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Array<ModelSet>> =
    ApiResult.Success(HttpStatement(builder, client).execute { it.call.receive<Array<ModelSet>>() })

// Runs the request and reads the whole response body as raw bytes.
suspend fun allModelSetsGetStream(client: HttpClient, builder: HttpRequestBuilder) : ApiResult.Success<ByteArray> {
    val statement = HttpStatement(builder, client)
    // The body is received inside execute, because the response is released once that block ends.
    return ApiResult.Success(data = statement.execute { it.call.receive(typeInfo<ByteArray>()) as ByteArray })
}
