/*
 * Sends a caller-prepared request through a Ktor HttpClient and decodes the body into an
 * Array<UserLoginLockout> wrapped in ApiResult.Success. A streaming function returns the raw body
 * bytes instead. The flow matches the credentials-embeds fetch. The difference is that the generic
 * types come from the named subclasses AllUserLoginLockoutsStatementType and
 * AllUserLoginLockoutsArrayType rather than anonymous objects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import io.ktor.client.call.typeInfo
import io.ktor.client.request.request

//AllUserLoginLockoutsGet
suspend fun allUserLoginLockoutsGet(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Array<UserLoginLockout>> {
    var statement = HttpStatement(builder, client)

    // Receives the request as a statement, dispatching on the requested type
    when (HttpStatement::class) {
        HttpStatement::class -> Unit
        HttpResponse::class -> statement = statement.execute() as HttpStatement
        else -> {
            val response = statement.executeUnsafe()
            try {
                val statementType = AllUserLoginLockoutsStatementType()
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

    // execute sends the request, runs the block on the response and returns its value as result.
    val result = statement.execute { response ->
        val arrayType = AllUserLoginLockoutsArrayType()
        // AllUserLoginLockoutsArrayType extends TypeBase<Array<UserLoginLockout>>, so the first
        // type argument of its generic superclass is the full array type handed to receive.
        val reifiedType = (arrayType::class.java.genericSuperclass!! as ParameterizedType)
            .actualTypeArguments.first()!!
        response.call.receive(
            TypeInfo(Array<UserLoginLockout>::class, reifiedType, typeOf<Array<UserLoginLockout>>())
        ) as Array<UserLoginLockout>
    }

    // Errors from sending or decoding propagate as exceptions; only Success is returned.
    return ApiResult.Success(result)
}

suspend inline fun allUserLoginLockoutsGetStream(
    client: HttpClient,
    requestBuilder: HttpRequestBuilder
): ApiResult.Success<ByteArray> {
    val statement = client.request<HttpStatement>(requestBuilder)
    val result = statement.execute { response ->
        val typeInfo: TypeInfo = typeInfo<ByteArray>()
        // The body is taken as ByteArray, so no model deserialization happens.
        response.call.receive(typeInfo) as ByteArray
    }

    return ApiResult.Success(result)
}
