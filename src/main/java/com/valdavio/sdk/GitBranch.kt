/*
 * Sends a prepared request and returns its body as bytes inside a success result. The body is read
 * inside the execute block through a TypeInfo whose reified type is taken from
 * GitBranchBytesType's superclass argument.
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
suspend fun gitBranch(
        client: HttpClient,
        builder: HttpRequestBuilder
): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client)
    // The execute block's return value becomes the result, so any failure surfaces as a thrown
    // exception, never as a non-success result.
    return ApiResult.Success(statement.execute { response -> readGitBranchBytes(response) })
}

/**
 * Built once when the file loads; the first type argument of TypeBase<ByteArray> reflects as the
 * Java byte array type.
 */
private val gitBranchBytesTypeInfo =
        TypeInfo(
                type = ByteArray::class,
                reifiedType =
                        (GitBranchBytesType::class
                                        .java
                                        .genericSuperclass as
                                        java.lang.reflect.ParameterizedType)
                                .actualTypeArguments
                                .first(),
                kotlinType = typeOf<ByteArray>()
        )

private suspend fun readGitBranchBytes(response: HttpResponse): ByteArray =
        response.call.receive(gitBranchBytesTypeInfo) as ByteArray
