/*
 * Sends the request described by builder through client and returns its body decoded as T, wrapped
 * in ApiResult.Success. An HttpStatement is built first and chosen by the when block, then
 * executed with statementBlock451 decoding the body inside the execute lambda. Errors from sending
 * or decoding propagate as exceptions, and no failure result is produced here.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T> statementRequest450(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> {

    var statement = HttpStatement(builder, client)
    // The statement is obtained according to the requested type; a response read for it is always cleaned up.
    val requestedType: KClass<*> = HttpStatement::class
    statement = when (requestedType) {
        HttpStatement::class -> statement
        HttpResponse::class -> statement.execute() as HttpStatement
        else -> {
            val response = statement.executeUnsafe()
            try {
                val call = response.call
                val typeBase = object : TypeBase<HttpStatement>() {}
                val superType = typeBase::class.java.genericSuperclass!!
                val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                call.receive(TypeInfo(HttpStatement::class, reifiedType, typeOf<HttpStatement>())) as HttpStatement
            } finally {
                response.complete()
            }
        }
    }

    // The body must be decoded inside this block, because Ktor releases the response once
    // execute's block returns.
    val r = statement.execute { statementBlock451<T>(it) }
    return ApiResult.Success(data = r)
}
