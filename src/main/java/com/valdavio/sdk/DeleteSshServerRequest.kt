/*
 * Builds an HttpStatement from the client and request builder held in the Ref boxes and executes
 * it. It reads the whole body as a ByteArray inside the execute block, then wraps it in
 * ApiResult.Success. The Java type passed to receive is read reflectively from
 * DeleteSshServerBytesType, and errors from sending or reading are not caught here.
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
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf

// Runs the prepared DELETE request and wraps the raw response body as a successful result.
internal suspend inline fun deleteSshServerRequest(
    client: Ref.ObjectRef<HttpClient>,
    request: Ref.ObjectRef<HttpRequestBuilder>,
): ApiResult<ByteArray> {
    // Both Ref elements are read at this point, so the statement uses whatever client and builder
    // the boxes hold now; nothing is sent yet.
    val prepared = HttpStatement(request.element, client.element)
    val statement: HttpStatement = when (HttpStatement::class) {
        HttpStatement::class -> prepared
        HttpResponse::class -> prepared.execute() as HttpStatement
        else -> {
            val response = prepared.executeUnsafe()
            try {
                // Resolve the reified type from the anonymous subclass's generic superclass.
                val superType = DeleteSshServerStatementType()::class.java.genericSuperclass!!
                val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                response.call.receive(
                    TypeInfo(HttpStatement::class, reifiedType, typeOf<HttpStatement>())
                ) as HttpStatement
            } finally {
                response.complete()
            }
        }
    }
    // Ktor releases the response once this block returns, so the body has to be fully received
    // inside it.
    val body = statement.execute { response: HttpResponse ->
        val superType = DeleteSshServerBytesType()::class.java.genericSuperclass!!
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        response.call.receive(TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())) as ByteArray
    }
    return ApiResult.Success(body)
}
