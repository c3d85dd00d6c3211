/*
 * Does the same work as APIMethods717 but decodes the body in an inline lambda. Only a success
 * result is ever returned, and any exception thrown by the call propagates.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.Ref

public class APIMethods718(
    private val client: Ref.ObjectRef<HttpClient>,
    private val builder: Ref.ObjectRef<HttpRequestBuilder>,
) {
    public suspend operator fun invoke(): ApiResult<Any?> {
        val s: HttpStatement = HttpStatement(builder.element, client.element).receive<HttpStatement>()
        return ApiResult.Success(s.execute { response: HttpResponse ->
                    val type = object : TypeBase<Any?>() {}.javaClass.genericSuperclass!! as ParameterizedType
                    val reifiedType = type.actualTypeArguments.first()!!
                    response.call.receive(TypeInfo(Any::class, reifiedType, null))
    })
    }
}
