/*
 * Sends a prepared request and wraps its whole body, read as a ByteArray, in a success result. The
 * body is decoded through a TypeInfo built once from GetSettingBytesType's superclass type
 * argument.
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
 * Runs the prepared request with [client] and wraps the whole response body, read as bytes, in a success result.
 */
suspend fun getSetting(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<ByteArray> {
    // Set inside the execute block; if executing or reading throws, the exception propagates
    // before this is read.
    lateinit var result: ByteArray
    with(client) {
        val statement = HttpStatement(builder, this)
        // The body is read inside execute, while the response is still open.
        statement.execute { response -> result = readGetSettingBytes(response) }
    }
    return ApiResult.Success(result)
}

private val getSettingBytesTypeInfo = TypeInfo(
	type = ByteArray::class,
	reifiedType = (GetSettingBytesType::class.java.genericSuperclass as java.lang.reflect.ParameterizedType).actualTypeArguments.first(),
	kotlinType = typeOf<ByteArray>()
)

private suspend fun readGetSettingBytes(
	response: HttpResponse
): ByteArray =
	response.call.receive(getSettingBytesTypeInfo) as ByteArray
