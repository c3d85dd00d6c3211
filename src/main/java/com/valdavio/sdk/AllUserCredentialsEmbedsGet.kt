/*
 * Sends a caller-prepared request through a Ktor HttpClient and decodes the response body into an
 * Array<CredentialsEmbed> wrapped in ApiResult.Success. The builder and client are combined into
 * an HttpStatement. That statement is executed once, with a block that reads the body. The target
 * type comes from an anonymous TypeBase subclass, so the JVM type keeps its element type. A second
 * function sends the request and returns the body as raw bytes instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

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
import kotlin.reflect.typeOf
import io.ktor.client.call.typeInfo
import io.ktor.client.request.request

//AllUserCredentialsEmbedsGet
suspend fun allUserCredentialsEmbedsGet(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Array<CredentialsEmbed>> {
    // Only wraps the builder and client; nothing goes over the network until execute runs.
    var statement = HttpStatement(builder, client)

    // Receives the request as a statement, dispatching on the requested type
    when (HttpStatement::class) {
        HttpStatement::class -> Unit
        HttpResponse::class -> statement = statement.execute() as HttpStatement
        else -> {
            val response = statement.executeUnsafe()
            try {
                val statementType = object : TypeBase<HttpStatement>() {}
                val reifiedType = (statementType::class.java.genericSuperclass!! as ParameterizedType)
                    .actualTypeArguments.first()!!
                statement = response.call.receive(
                    TypeInfo(HttpStatement::class, reifiedType, typeOf<HttpStatement>())
                ) as HttpStatement
            } finally {
                response.complete()
            }
        }
    }

    // execute sends the request, passes the response to the block and returns the block's value,
    // so result is the decoded array.
    val result = statement.execute { response ->
        val arrayType = object : TypeBase<Array<CredentialsEmbed>>() {}
        // The anonymous subclass's generic superclass is TypeBase<Array<CredentialsEmbed>>, so its
        // first type argument is the full array type.
        val reifiedType = (arrayType::class.java.genericSuperclass!! as ParameterizedType)
            .actualTypeArguments.first()!!
        response.call.receive(
            TypeInfo(Array<CredentialsEmbed>::class, reifiedType, typeOf<Array<CredentialsEmbed>>())
        ) as Array<CredentialsEmbed>
    }

    // Only Success is built here; a failure while sending or decoding leaves as an exception.
    return ApiResult.Success(result)
}

suspend inline fun allUserCredentialsEmbedsGetStream(
    client: HttpClient,
    requestBuilder: HttpRequestBuilder
): ApiResult.Success<ByteArray> {
    val statement = client.request<HttpStatement>(requestBuilder)
    val result = statement.execute { response ->
        val typeInfo: TypeInfo = typeInfo<ByteArray>()
        // Reading the body as ByteArray skips any decoding into model types.
        response.call.receive(typeInfo) as ByteArray
    }

    return ApiResult.Success(result)
}
