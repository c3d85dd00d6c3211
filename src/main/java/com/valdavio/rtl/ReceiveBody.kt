/*
 * Runs the builder's request on this client and decodes the response body as the reified type T.
 * The decoding happens inside the execute block, so the body is read before the response is
 * released.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T : Any> HttpClient.receiveBody(
    builder: HttpRequestBuilder
): T =
    HttpStatement(builder, this@receiveBody).execute() {
        val call = it.call
        // The anonymous subclass keeps T as the type argument of its generic superclass
        val ref = object: com.valdavio.rtl.TypeBase<T>() {}
        // Yields T's full Java Type, with generic arguments kept, not just its raw class.
        val t = (ref::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        val tr = TypeInfo(T::class, t, typeOf<T>())
        call.receive(tr) as T
    }
