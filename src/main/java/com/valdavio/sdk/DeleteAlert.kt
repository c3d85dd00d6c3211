/*
 * Sends a prepared request through the client and returns its body, converted to Void, wrapped in
 * a success result.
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
internal suspend fun deleteAlert(client: HttpClient, requestBuilder: HttpRequestBuilder): ApiResult<Void> {
    val call = HttpStatement(requestBuilder, client).receive<HttpStatement>()
    
            // The body must be read inside this block, because the response is released once
            // execute returns.
            var body = call.execute {
                it.receiveVoid()
            }
    return ApiResult.Success(body)
}

/**
 * Describes Void by its Kotlin class, Java class and type so the call can convert the body.
 */
private suspend fun HttpResponse.receiveVoid(): Void = call.receive(TypeInfo(Void::class, Void::class.java, typeOf<Void>())) as Void
