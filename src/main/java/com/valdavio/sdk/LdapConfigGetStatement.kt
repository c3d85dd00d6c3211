/*
 * Builds an HttpStatement from the given client and request, executes it, and decodes the body
 * into an LDAPConfig wrapped in ApiResult.Success. Both the fallback path and the decoding step
 * build a TypeInfo from an anonymous TypeBase subclass. Visibility checks are suppressed so Ktor
 * members hidden from this module can be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

class LdapConfigGetStatement(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun get(): ApiResult.Success<LDAPConfig> {
        val statement = HttpStatement(builder, client)
        val requestedType: KClass<*> = HttpStatement::class
        // The statement is requested as an HttpStatement, so the first branch is always taken
        val received: HttpStatement = when (requestedType) {
            HttpStatement::class -> statement
            HttpResponse::class -> statement.execute() as HttpStatement
            else -> {
                // The finally block completes the response even when receive throws.
                val response = statement.executeUnsafe()
                try {
                    // The Java type is read from the anonymous subclass's generic superclass,
                    // which keeps the type argument at runtime; the cast and the !! throw if it is
                    // not parameterized.
                    val typeInfo = TypeInfo(
                        HttpStatement::class,
                        ((object : TypeBase<HttpStatement>() {})::class.java.genericSuperclass!! as ParameterizedType)
                            .actualTypeArguments
                            .first()!!,
                        typeOf<HttpStatement>()
                    )
                    response.call.receive(typeInfo) as HttpStatement
                } finally {
                    response.complete()
                }
            }
        }
        // The body must be received inside this block, since execute releases the response once
        // the block returns.
        val result = received.execute { response ->
            val typeInfo = TypeInfo(
                LDAPConfig::class,
                ((object : TypeBase<LDAPConfig>() {})::class.java.genericSuperclass!! as ParameterizedType)
                    .actualTypeArguments
                    .first()!!,
                typeOf<LDAPConfig>()
            )
            response.call.receive(typeInfo) as LDAPConfig
        }
        // Request or decoding errors surface as exceptions, not as a failure result.
        return ApiResult.Success(result)
    }
}
