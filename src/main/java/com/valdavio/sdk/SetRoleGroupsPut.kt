/*
 * Sends a prepared request through the client and decodes the response body as an array of Group,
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

private suspend fun setRoleGroupsPut(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<Array<Group>> {
    val statement = HttpStatement(builder, client)
    val result = statement.receive<HttpStatement>().execute { response ->
        // Capture the full generic type of the body through an anonymous subclass.
        val base = object : TypeBase<Array<Group>>() {}
        val superType = base::class.java.genericSuperclass!!
        // The anonymous subclass's generic superclass is TypeBase<Array<Group>>, so its first type
        // argument is the full Array<Group> type.
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        val typeInfo = TypeInfo(Array<Group>::class, reifiedType, typeOf<Array<Group>>())
        response.call.receive(typeInfo) as Array<Group>
    }
    // Errors from the call or from decoding propagate; only a decoded body is wrapped.
    return ApiResult.Success(result)
}
