/*
 * Sends a prepared request and reads the whole response body as a String, wrapped in
 * ApiResult.Success; exceptions from execute or receive propagate to the caller.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun HttpClient.renderTaskResultsGet(builder: HttpRequestBuilder): ApiResult<String> {
    return ApiResult
        .Success(
            HttpStatement(builder, this)
                .execute {
                    // Capture the reified response type through an anonymous subclass
                    val base = object : TypeBase<String>() {}
                    val superType = base::class.java.genericSuperclass!!
                    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                    // The body is read inside execute, before the statement releases the response,
                    // and the cast holds because receive was asked for String.
                    it.call.receive(TypeInfo(String::class, reifiedType, typeOf<String>())) as String
                }
        )
}
