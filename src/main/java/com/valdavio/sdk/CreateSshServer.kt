/*
 * Executes a prepared request on this client and returns the raw response body bytes wrapped in a
 * success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/** Sends the prepared request and reads the whole response body as bytes. */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun HttpClient.createSshServer(builder: HttpRequestBuilder): ApiResult.Success<ByteArray> {
        val statement = HttpStatement(builder, this@createSshServer).receive<HttpStatement>()
        val response = statement.execute {
            // The cast to ByteArray matches the TypeInfo, whose Java type is read from the generic
            // superclass of the body-type class.
            it.call.receive(TypeInfo(ByteArray::class, (CreateSshServerBodyType()::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!, typeOf<ByteArray>())) as ByteArray
        }
        // Only the success variant is returned, and any failure propagates as an exception.
        return ApiResult.Success(response)
    }
