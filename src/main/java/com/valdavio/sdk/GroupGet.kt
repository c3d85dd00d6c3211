/*
 * Runs the prepared request on this client and decodes the response body into a Group, which is
 * returned wrapped in a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun HttpClient.groupGet(builder: HttpRequestBuilder): ApiResult<Group> {
    val statement = HttpStatement(builder, this)
    val receiver = statement.receive<HttpStatement>()
    return ApiResult.Success(receiver.execute { httpResponse ->
        val call = httpResponse.call
        val typeInfo = typeInfo<Group>()
        // The reified type info selects Group for decoding, and any error thrown here propagates
        // out uncaught.
        call.receive(typeInfo) as Group
    })
}
