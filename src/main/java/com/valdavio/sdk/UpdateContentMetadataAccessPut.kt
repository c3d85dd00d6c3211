/*
 * Sends the request described by the builder through the client and returns the whole response
 * body as bytes in ApiResult.Success. An HttpStatement is built, picked by a class check, then
 * executed, and the body is read inside the execute block with type info whose Java type comes
 * from a TypeBase subclass. Errors from sending or reading are not caught and reach the caller.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun updateContentMetadataAccessPut(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client)
    val requestedClass: KClass<*> = HttpStatement::class
    // Because requestedClass holds HttpStatement::class, prepared is simply the unexecuted
    // statement built above.
    val prepared: HttpStatement = when (requestedClass) {
        HttpStatement::class -> statement
        HttpResponse::class -> statement.execute() as HttpStatement
        else -> {
            val response = statement.executeUnsafe()
            try {
                // The reified type is read from the type reference's generic superclass.
                val superType = UpdateContentMetadataAccessPutStatementType()::class.java.genericSuperclass!!
                val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                response.call.receive(TypeInfo(HttpStatement::class, reifiedType, typeOf<HttpStatement>())) as HttpStatement
            } finally {
                response.complete()
            }
        }
    }
    // The body has to be read inside this block, since Ktor releases the response once the block
    // returns.
    return ApiResult.Success(prepared.execute { response ->
        val superType = UpdateContentMetadataAccessPutBytesType()::class.java.genericSuperclass!!
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        response.call.receive(TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())) as ByteArray
    })
}
