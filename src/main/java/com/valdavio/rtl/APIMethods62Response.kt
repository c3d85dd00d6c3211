/*
 * Response handler that decodes the body as the type argument captured by
 * APIMethods62ResponseType.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

class APIMethods62Response : suspend (HttpResponse) -> Any {
	override suspend fun invoke(it: HttpResponse): Any
		= it.call.receive(APIMethods62ResponseType().let {
			// Reflection recovers the TypeBase<Any> argument; the !! and cast throw if there is no
			// parameterized superclass.
			TypeInfo(Any::class,
				(it::class.java.getGenericSuperclass()!! as ParameterizedType).actualTypeArguments.first()!!, null)
		})
}
