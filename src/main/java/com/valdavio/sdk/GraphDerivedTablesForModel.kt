/*
 * Executes a prepared request, decodes its body into a DependencyGraph and returns it inside a
 * success result; any send or decode failure escapes as an exception.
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

suspend fun getGraphDerivedTablesForModel(client: HttpClient, _builder: HttpRequestBuilder): ApiResult.Success<DependencyGraph> {
    val statement = HttpStatement(_builder, client)
    val _response = statement.execute { response ->
        // Resolve the reified response type for the call's TypeInfo
        val base = object : TypeBase<DependencyGraph>() {}
        // The anonymous subclass keeps its type argument at runtime, so this generic superclass is
        // TypeBase<DependencyGraph>, and its first argument is the Java type of DependencyGraph.
        val superType = base::class.java.genericSuperclass!!
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        response.call.receive(TypeInfo(DependencyGraph::class, reifiedType, typeOf<DependencyGraph>())) as DependencyGraph
    }
    return ApiResult.Success(_response)
}
