/*
 * Runs the builder's request on the client and returns the body, decoded as a Command, wrapped in
 * ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

internal suspend fun updateCommandPatch(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Command> {
    val statement: HttpStatement = client.request(builder)
    // Decoding happens inside execute, so the body is read before the response is released; any
    // failure throws rather than producing another result.
    val result: Command = statement.execute { response ->
        val typeInfo = typeInfo<Command>()
        response.call.receive(typeInfo) as Command
    }
    return ApiResult.Success(result)
}
