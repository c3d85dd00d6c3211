/*
 * Decodes a response body as an untyped value. APIMethods717 passes an instance to execute, so the
 * body is read before the response is released.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

public class APIMethods719Receive : suspend (HttpResponse) -> Any? {
    override suspend operator fun invoke(response: HttpResponse): Any? {
        val reifiedType = (object : TypeBase<Any?>() {}.javaClass.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!
        val type = TypeInfo(Any::class, reifiedType, null)
        return response.call.receive(type)
    }
}
