package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * ### Deletes a user's Looker OpenId login credentials.
 *
 * Runs the prepared request and returns the response body as raw bytes.
 */
suspend fun delete_user_credentials_looker_openid(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    val returnVal = statement.execute {
        // Captures the reified ByteArray type through an anonymous subclass
        val typeBase = object : TypeBase<ByteArray>() {}
        val superType = typeBase::class.java.genericSuperclass!!
        // The only type argument of TypeBase<ByteArray> is the Java type of ByteArray.
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        val typeInfo = TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())
        // The body must be read inside execute; the response is released once the block returns.
        return@execute it.call.receive(typeInfo) as ByteArray
    }
    // Always Success here; any failure surfaces as a thrown exception.
    return ApiResult.Success(returnVal)
}
