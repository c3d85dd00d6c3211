/*
 * Sends the prepared request through the given client and reads the whole response body as raw
 * bytes. The bytes come back wrapped in a success result. Any failure propagates as an exception,
 * since only Success can be returned.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend fun resetProjectToProductionPost(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<ByteArray> {
    val httpStatement = HttpStatement(builder, client)

    // execute keeps the response open only while this block runs, so the body must be read inside
    // it and not after it returns.
    val content = httpStatement.execute {
        // TypeInfo joins the class, the reflected Java type and the Kotlin type, all ByteArray, so
        // the client can choose how to read the body.
        it.call.receive(
            TypeInfo(
                ByteArray::class,
                // The anonymous subclass keeps ByteArray as the type argument of its superclass
                ((object : TypeBase<ByteArray>() {})::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!,
                typeOf<ByteArray>()
            )
        ) as ByteArray
    }

    return ApiResult.Success(content)
}
