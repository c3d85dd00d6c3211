/*
 * Sends one request built from the client and builder held in the Ref wrappers, reads the body
 * through apiMethods454Body and wraps it in ApiResult.Success; execution or reading failures
 * propagate as exceptions.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf

/**
 * The opt-in covers the typeOf call.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun apiMethods454(
	client: Ref.ObjectRef<HttpClient>,
	builder: Ref.ObjectRef<HttpRequestBuilder>
): ApiResult<Any?> {
	val response = HttpStatement(builder.element, client.element)
	// Receiving an HttpStatement hands back the statement itself; other types are read from a response
	val statement = when (HttpStatement::class) {
		// The subject is HttpStatement::class, so this branch yields the unexecuted statement.
		HttpStatement::class -> response
		HttpResponse::class -> response.execute() as HttpStatement
		else -> {
			val unsafeResponse = response.executeUnsafe()
			try {
				unsafeResponse.call.receive(TypeInfo(
					HttpStatement::class,
					APIMethods454Type::class.java.genericSuperclass!!.let { it as ParameterizedType }.let { it.actualTypeArguments.first() },
					typeOf<HttpStatement>())) as HttpStatement
			} finally {
				unsafeResponse.complete()
			}
		}
	}
	// The body is read inside the block because execute releases the response once the block
	// returns.
	return ApiResult.Success(statement.execute { apiMethods454Body(it) })
}
