/*
 * Sends a prepared request through the client and returns its body, read as a String, inside a
 * success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import kotlin.reflect.typeOf

/**
 * Runs the prepared request and wraps the received body in a success result.
 */
internal suspend fun deleteBoard(client: HttpClient, requestBuilder: HttpRequestBuilder): ApiResult<String> {
    val call = HttpStatement(requestBuilder, client).receive<HttpStatement>()
    
            // The text is read within the block while the response is still open.
            var body = call.execute {
                it.receiveString()
            }
    // Only a success result is built here; anything thrown by execute goes to the caller.
    return ApiResult.Success(body)
}

private suspend fun HttpResponse.receiveString(): String = call.receive(TypeInfo(String::class, String::class.java, typeOf<String>())) as String
