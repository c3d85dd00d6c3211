/*
 * Sends one request from the given client and builder, decodes the response body into a User, and
 * wraps it in ApiResult.Success. Decoding happens inside the execute block, where the response is
 * still open; any failure is thrown as an exception, since only Success can be returned.
 */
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

suspend fun meGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult.Success<User> {
    // Wrapping the builder sends nothing yet; the request goes out only when execute is called.
    val httpStatement = HttpStatement(builder, client)
    return ApiResult.Success(when (HttpStatement::class) {
        HttpStatement::class -> httpStatement
        HttpResponse::class -> httpStatement.execute() as HttpStatement
        else -> {
            val response = httpStatement.executeUnsafe()
            try {
                // The anonymous subclass keeps the type argument readable through its generic superclass.
                val base = object : TypeBase<HttpStatement>() {}
                val superType = base::class.java.genericSuperclass!!
                val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                response.call.receive(
                    TypeInfo(HttpStatement::class, reifiedType, typeOf<HttpStatement>())
                ) as HttpStatement
            } finally {
                response.complete()
            }
        }
    }.execute { response ->
        val base = object : TypeBase<User>() {}
        // The anonymous object's generic superclass is TypeBase<User>, so the cast holds and its
        // first type argument is User.
        val superType = base::class.java.genericSuperclass!!
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        // TypeInfo gives the client's content conversion both the Java Type and the Kotlin type
        // for picking a deserializer; the cast only fixes the static type.
        response.call.receive(TypeInfo(User::class, reifiedType, typeOf<User>())) as User
    })
}
