/*
 * Executes a prepared HTTP request and wraps its body, read as a String, in ApiResult.Success.
 * Nothing here catches errors, so network or decoding failures propagate as exceptions instead of
 * becoming another result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf

class DeployToProductionPost(
    private val client: Ref.ObjectRef<HttpClient>,
    private val builder: Ref.ObjectRef<HttpRequestBuilder>
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun execute(): ApiResult<kotlin.String> = ApiResult.Success(HttpStatement(
            builder = builder.element,
            client = client.element
    ).execute {
        // Reads the reified String type back from an anonymous TypeBase subclass
        val typeBase = object : TypeBase<kotlin.String>() {}
        val superType = typeBase::class.java.genericSuperclass!!
        // The first type argument is the Java class of kotlin.String, which is passed to TypeInfo
        // together with the KType.
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        it.call.receive(TypeInfo(kotlin.String::class, reifiedType, typeOf<kotlin.String>())) as kotlin.String
    })
}
