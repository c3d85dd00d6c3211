/*
 * Sends a prepared request, reads its body as a String and wraps it in a success result; failures
 * propagate as exceptions, since nothing here catches them.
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

suspend fun getGitDeployKey(client: HttpClient, _builder: HttpRequestBuilder): ApiResult.Success<String> {
    val statement = HttpStatement(_builder, client)
    val _response = statement.execute { response ->
        // Resolve the reified response type for the call's TypeInfo
        val base = object : TypeBase<String>() {}
        // The anonymous subclass keeps its type argument, so its generic superclass is
        // TypeBase<String> and its first argument is String.
        val superType = base::class.java.genericSuperclass!!
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        response.call.receive(TypeInfo(String::class, reifiedType, typeOf<String>())) as String
    }
    return ApiResult.Success(_response)
}
