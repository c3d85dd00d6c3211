/*
 * Sends a prepared request through the client and decodes the response body as an array of User,
 * returning it as a successful ApiResult.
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

private suspend fun setRoleUsersPut(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<Array<User>> {
    val statement = HttpStatement(builder, client)
    val result = statement.receive<HttpStatement>().execute { response ->
        // Capture the full generic type of the body through an anonymous subclass.
        val base = object : TypeBase<Array<User>>() {}
        val superType = base::class.java.genericSuperclass!!
        // The anonymous subclass's generic superclass is TypeBase<Array<User>>, so its first type
        // argument is the full Array<User> type.
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        val typeInfo = TypeInfo(Array<User>::class, reifiedType, typeOf<Array<User>>())
        response.call.receive(typeInfo) as Array<User>
    }
    // Errors from the call or from decoding propagate; only a decoded body is wrapped.
    return ApiResult.Success(result)
}
