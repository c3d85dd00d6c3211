/*
 * Executes the prepared request on the given client, decodes the body as a Board inside execute,
 * and wraps it in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun createBoardPost(
        client: HttpClient,
        builder: HttpRequestBuilder
): ApiResult.Success<Board> {
    val statement = HttpStatement(builder, client)
    val f = statement.execute {
        val call = it.call
        // An anonymous subclass keeps the generic argument readable at runtime
        val base = object : TypeBase<Board>() {}
        // The generic superclass here is TypeBase<Board>, a ParameterizedType, so the cast below
        // holds.
        val superType = base::class.java.genericSuperclass!!
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        // The Java type, KClass and KType all describe Board for the body decoder.
        call.receive(TypeInfo(Board::class, reifiedType, typeOf<Board>())) as Board
    }
    return ApiResult.Success(f)
}
