/*
 * Sends a prepared request through the client and returns the whole response body as a ByteArray
 * wrapped in ApiResult.Success. The body is read inside the execute block, while the response is
 * still open, and its Java type comes from a marker subclass of TypeBase.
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

private class OauthClientAppGetStatementType : TypeBase<HttpStatement>()

private class OauthClientAppGetByteArrayType : TypeBase<ByteArray>()

suspend fun oauthClientApp(client : HttpClient, builder : HttpRequestBuilder) : Any {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()

    val body = statement.execute { response ->
        val call = response.call
        // The reified type is read from the generic supertype of the marker class.
        val typeBase = OauthClientAppGetByteArrayType()
        val superType = typeBase::class.java.genericSuperclass!!
        // The marker class fixes TypeBase's parameter to ByteArray, so the superclass is
        // parameterized and its first type argument is ByteArray.
        val type = (superType as ParameterizedType).actualTypeArguments.first()!!
        call.receive(TypeInfo(ByteArray::class, type, typeOf<ByteArray>())) as ByteArray
    }

    return ApiResult.Success(body)
}
