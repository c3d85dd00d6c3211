/*
 * Decodes the body of a response the caller already holds, sending no request itself.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse

import java.lang.reflect.ParameterizedType

class APIMethods304Invoke {
  /**
   * Being an operator, an instance is called like a function, as in
   * APIMethods304Invoke()(response).
   */
  suspend operator fun invoke(
    it: HttpResponse
  ): Any? {
    return it.call
      .receive(
        // Resolves the type argument through an anonymous TypeBase subclass
        object : TypeBase<Any?>() {}.javaClass.genericSuperclass
          .let { type -> (type as ParameterizedType).actualTypeArguments.first() }
          .let { type -> TypeInfo(Any::class, type) }
      )
  }
}
