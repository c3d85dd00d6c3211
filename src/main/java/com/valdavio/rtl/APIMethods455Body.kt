/*
 * Deserializes a response body as Any?.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

suspend fun apiMethods455Body(response: HttpResponse): Any? {
	// The reflected type is Any, taken from APIMethods455BodyType's generic superclass signature.
	return response.call.receive(TypeInfo(
		Any::class, APIMethods455BodyType::class.java.genericSuperclass!!.let { it as ParameterizedType }.let { it.actualTypeArguments.first() }))
}
