/*
 * Executes the request from the given client and builder and returns the whole response body as
 * bytes inside a success result. The body is read by dashboardLayoutComponentsGetBody inside the
 * execute callback, so the bytes are in memory before the response is released. Nothing is caught
 * here: request, cast or decoding exceptions reach the caller rather than becoming a non-success
 * result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend fun dashboardLayoutComponentsGet(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<ByteArray> {
    var statement = HttpStatement(builder, client)
    // Receives the statement as HttpStatement; only the first branch applies
    statement =
        when (HttpStatement::class) {
            HttpStatement::class -> statement
            HttpResponse::class -> statement.execute() as HttpStatement
            else -> {
                val unsafeResponse = statement.executeUnsafe()
                try {
                    val call = unsafeResponse.call
                    val type = DashboardLayoutComponentsGetType()::class.java
                    val childType = type.genericSuperclass!! as ParameterizedType
                    val kType = childType.actualTypeArguments.first()!!
                    val typeInfo =
                        TypeInfo(
                            HttpStatement::class,
                            kType,
                            typeOf<HttpStatement>(),
                        )
                    call.receive(typeInfo) as HttpStatement
                } finally {
                    unsafeResponse.complete()
                }
            }
        }
    // The block form of execute releases the response after the reader returns, so the body must
    // be fully read inside this callback.
    val response = statement.execute(::dashboardLayoutComponentsGetBody)
    // Success is the only result built here, since every failure path throws.
    return ApiResult.Success(response)
}
