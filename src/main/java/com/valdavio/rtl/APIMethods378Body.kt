/*
 * Reads a response body as Any. The Java type comes from APIMethods378BodyTypeRef's superclass
 * argument, and no Kotlin type is given.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

class APIMethods378Body {
  suspend operator fun invoke(response: HttpResponse): Any? {
    return response.call.receive(TypeInfo(Any::class, (APIMethods378BodyTypeRef()::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!, null))
  }
}
